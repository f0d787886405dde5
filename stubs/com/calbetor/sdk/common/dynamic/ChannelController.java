// Stand-in for the JM ad service's server-side switch that allows ad requests for this channel.
// Always allows.
package com.calbetor.sdk.common.dynamic;

public class ChannelController {
    public static boolean canRequestAd() {
        return true;
    }
}
