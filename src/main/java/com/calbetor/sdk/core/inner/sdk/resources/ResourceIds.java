/*
 * Holds the string names of a top bar layout and three middle card layouts (the first also with a
 * landscape variant), plus the view ids inside them, grouped by top bar, video card and button
 * animation. The fields are public and not final, so any code can change a name before it is
 * looked up.
 */
package com.calbetor.sdk.core.inner.sdk.resources;

/**
 * Names of the SDK's resources in the host app (looked up through Utils.getId).
 */
public class ResourceIds {
    public static String topBarLayout = "jm_top_bar_layout";
    public static String middleCard1Layout = "jm_middle_card1";
    public static String middleCard1LandscapeLayout = "jm_middle_card1_landscape";
    public static String middleCard2Layout = "jm_middle_card2";
    public static String middleCard3Layout = "jm_middle_card3";

    public static class TopBarIds {
        public static String topMute = "jm_top_mute";
        public static String topCountdown = "jm_top_countdown";
        public static String topText = "jm_top_text";
        /**
         * Differs from VideoCardIds.closeIcon, although both fields have the same name.
         */
        public static String closeIcon = "jm_top_close";
    }

    public static class VideoCardIds {
        public static String videoCard = "jm_video_card";
        public static String adIcon = "jm_ad_icon";
        public static String title = "jm_card_title";
        public static String des = "jm_card_des";
        public static String llComment = "jm_ll_comment";
        public static String adCommentIcon = "jm_ad_comment_icon";
        public static String ratingScore = "jm_rating_score";
        public static String comment = "jm_card_comment";
        public static String adLogo = "jm_ad_logo";
        public static String adGo = "jm_ad_go";
        public static String closeIcon = "jm_card_close";
    }

    public static class ButtonAnimIds {
        public static String buttonAnim = "jm_button_anim";
    }
}
