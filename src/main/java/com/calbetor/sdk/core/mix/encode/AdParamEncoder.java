/*
 * Builds query strings from report parameters, encoding each value as UTF-8 form data.
 */
package com.calbetor.sdk.core.mix.encode;

import java.net.URLEncoder;

public class AdParamEncoder {

    /**
     * The reward report's parameters as a URL-encoded query string.
     */
    public static String buildRewardParam(String slotId, String userId, String customData, String rewardInfo) {
        return "slot_id=" + encode(slotId) + "&user_id=" + encode(userId)
                + "&custom_data=" + encode(customData) + "&reward_info=" + encode(rewardInfo);
    }

    /**
     * Null becomes an empty value, and an encoding failure also yields an empty value instead of
     * an exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
