// Stand-in for the barcode detector that the scanner calls under this name (served under no such
// name): it hands each frame on to ZXing and reports every barcode found, in the order found.
package b.a.b.a.j.d;

import android.content.Context;
import android.util.SparseArray;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

public class b_2 extends b.a.b.a.j.b_2<b.a.b.a.j.d.a_2> {

    private final int formats;

    private b_2(int formats) {
        this.formats = formats;
    }

    @Override
    protected SparseArray<b.a.b.a.j.d.a_2> detect(int width, int height, int[] pixels) {
        SparseArray<b.a.b.a.j.d.a_2> barcodes = new SparseArray<>();
        BinaryBitmap frame = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(frame);
            for (int i = 0; i < results.length; i++) {
                barcodes.append(i, new b.a.b.a.j.d.a_2(results[i].getText()));
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        return barcodes;
    }

    public static class a_2 {

        private int formats;

        public a_2(Context context) {
        }

        /** Barcode formats to look for; 0 is all of them. */
        public a_2 a(int formats) {
            this.formats = formats;
            return this;
        }

        public b_2 a() {
            return new b_2(formats);
        }
    }
}
