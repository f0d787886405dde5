// Stand-in for Tencent GDT's VideoOption (not served); only the members this project calls.
package com.qq.e.ads.cfg;

/**
 * Keeps only the auto-play policy, WIFI unless set; build returns the builder's one instance,
 * which later setters change.
 */
public class VideoOption {
    private int autoPlayPolicy = AutoPlayPolicy.WIFI;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        // The options below change nothing in the stand-in.
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }

    public static class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    public static class VideoPlayPolicy {
        public static final int UNKNOWN = 0;
        public static final int AUTO = 1;
        public static final int MANUAL = 2;
    }
}
