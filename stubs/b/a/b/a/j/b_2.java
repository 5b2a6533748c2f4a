// Stand-in for the detector that the scanner calls under this name (served under no such name):
// it runs its detection on each frame that a camera source hands on and reports what it found
// to its processor.
package b.a.b.a.j;

import android.util.SparseArray;

public abstract class b_2<T> {

    private b_3<T> processor;

    /** Sets the processor that receives the detections. */
    public void a(b_3<T> processor) {
        this.processor = processor;
    }

    /** Finds the items in one frame of ARGB pixels, in the order found. */
    protected abstract SparseArray<T> detect(int width, int height, int[] pixels);

    public void receiveFrame(int width, int height, int[] pixels) {
        SparseArray<T> found = detect(width, height, pixels);
        if (processor != null) {
            processor.a(new a_2<T>(found));
        }
    }

    /** The detections of one frame. */
    public static class a_2<T> {

        private final SparseArray<T> items;

        public a_2(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> a() {
            return items;
        }
    }

    /** Receives the detections; a() is called when the detector is released. */
    public interface b_3<T> {

        void a(a_2<T> detections);

        void a();
    }
}
