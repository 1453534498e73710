// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.cfg;

public class VideoOption {
    public interface AutoPlayPolicy {
        int WIFI = 0;
    }

    public interface VideoPlayPolicy {
        int AUTO = 1;
    }

    public static class Builder {
        /**
         * Ignored here, unlike GDT, which applies the policy.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
