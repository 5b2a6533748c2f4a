// Stand-in for the ad service's request (not served here, and not rebuilt): it only carries the
// test device id that the screens set.
package com.google.android.gms.ads;

public class AdRequest {

    private final String testDevice;

    private AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class Builder {

        private String testDevice;

        public Builder addTestDevice(String deviceId) {
            // Keeps only the last id; the library collects all.
            testDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}
