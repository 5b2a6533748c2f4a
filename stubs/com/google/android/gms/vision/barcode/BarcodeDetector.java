// Stand-in for the Mobile Vision barcode detector (com.google.android.gms.vision.barcode). The
// served one decodes only through Google Play services on a device; this one hands each frame on
// to ZXing and reports every barcode found, in the order found.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

public class BarcodeDetector extends Detector<Barcode> {

    @Override
    protected SparseArray<Barcode> detect(int width, int height, int[] pixels) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        BinaryBitmap frame = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(frame);
            for (int i = 0; i < results.length; i++) {
                barcodes.append(i, new Barcode(results[i].getText()));
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        return barcodes;
    }

    public static class Builder {

        /**
         * The context is ignored here, whereas the library's Builder uses it to reach Google Play
         * services.
         */
        public Builder(Context context) {
        }

        /** Barcode formats to look for; ZXing looks for all of them. */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        /**
         * This always gives a working detector, while the library's may not be operational until
         * its native code is ready.
         */
        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
