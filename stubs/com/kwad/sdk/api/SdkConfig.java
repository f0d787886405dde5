// Stand-in for the Kuaishou ad SDK's SdkConfig (not served); only the members this project calls.
package com.kwad.sdk.api;

/** The stand-in needs no settings, so the options change nothing. */
public class SdkConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
