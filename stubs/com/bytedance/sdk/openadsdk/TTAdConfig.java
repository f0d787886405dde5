// Stand-in for ByteDance Pangolin's TTAdConfig (not served); only the members this project calls.
package com.bytedance.sdk.openadsdk;

/** The stand-in needs no settings, so the options change nothing. */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
