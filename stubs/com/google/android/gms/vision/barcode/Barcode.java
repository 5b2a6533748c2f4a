// Stand-in for the Mobile Vision barcode (com.google.android.gms.vision.barcode): displayValue is
// its decoded value.
package com.google.android.gms.vision.barcode;

public class Barcode {

    /**
     * Only displayValue is kept here; the library's Barcode also carries rawValue, format and
     * corner points.
     */
    public final String displayValue;

    public Barcode(String value) {
        displayValue = value;
    }
}
