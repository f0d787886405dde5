// Stand-in for ByteDance Pangolin's TTAdConstant (not served); only the members this project calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
