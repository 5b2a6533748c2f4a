// Stand-in for the camera source that the scanner calls under this name. The camera is a device
// and is not rebuilt: when started it "sees" the picture file named by the system property
// camera.image (no property or no readable picture: it sees nothing) and hands it to its detector
// as one frame. The preview size and autofocus settings are only kept.
package b.a.b.a.j;

import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class a_2 {

    private final b_2<?> detector;
    private final int previewWidth;
    private final int previewHeight;
    private final boolean autoFocus;

    private a_2(b_2<?> detector, int previewWidth, int previewHeight, boolean autoFocus) {
        this.detector = detector;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.autoFocus = autoFocus;
    }

    /** Starts the camera on the given surface. */
    public a_2 a(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("camera.image");
        if (path == null || !new File(path).isFile()) {
            return this;
        }
        BufferedImage picture = ImageIO.read(new File(path));
        if (picture != null) {
            int width = picture.getWidth();
            int height = picture.getHeight();
            detector.receiveFrame(width, height, picture.getRGB(0, 0, width, height, null, 0, width));
        }
        return this;
    }

    /** Stops the camera; the stand-in's one frame has already been handed on. */
    public void a() {
    }

    public static class a_3 {

        private final b_2<?> detector;
        private int previewWidth = 1024;
        private int previewHeight = 768;
        private boolean autoFocus;

        public a_3(Context context, b_2<?> detector) {
            this.detector = detector;
        }

        /** Requested preview size. */
        public a_3 a(int width, int height) {
            previewWidth = width;
            previewHeight = height;
            return this;
        }

        /** Autofocus on or off. */
        public a_3 a(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public a_2 a() {
            return new a_2(detector, previewWidth, previewHeight, autoFocus);
        }
    }
}
