// Stand-in for the Mobile Vision camera source (com.google.android.gms.vision). The camera is a
// device and is not rebuilt: when started it "sees" the picture file named by the system property
// camera.image (no property or no readable picture: it sees nothing) and hands it to its detector
// as one frame. The preview size and autofocus settings are accepted and have no effect.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraSource {

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /** Starts the camera on the given surface. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("camera.image");
        if (path == null || !new File(path).isFile()) {
            return this;
        }
        BufferedImage picture = ImageIO.read(new File(path));
        if (picture != null) {
            int width = picture.getWidth();
            int height = picture.getHeight();
            // The frame goes to the detector synchronously on the calling thread, and only once;
            // the library's source keeps delivering preview frames from its own thread until
            // stopped.
            detector.receiveFrame(width, height, picture.getRGB(0, 0, width, height, null, 0, width));
        }
        return this;
    }

    /** Stops the camera; the stand-in's one frame has already been handed on. */
    public void stop() {
    }

    public static class Builder {

        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocus) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
