// Stand-in for the Mobile Vision detector (com.google.android.gms.vision): it runs its detection
// on each frame that a camera source hands on and reports what it found to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    /** Sets the processor that receives the detections. */
    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Finds the items in one frame of ARGB pixels, in the order found. */
    protected abstract SparseArray<T> detect(int width, int height, int[] pixels);

    public void receiveFrame(int width, int height, int[] pixels) {
        SparseArray<T> found = detect(width, height, pixels);
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(found));
        }
    }

    /** The detections of one frame. */
    public static class Detections<T> {

        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    /** Receives the detections; release() is called when the detector is released. */
    public interface Processor<T> {

        void receiveDetections(Detections<T> detections);

        /**
         * Nothing here calls release, as this Detector has no release method; the library's
         * Detector.release calls it.
         */
        void release();
    }
}
