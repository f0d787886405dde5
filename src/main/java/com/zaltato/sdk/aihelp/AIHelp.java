/*
 * Wraps the AIHelp support SDK. init registers the app keys with the language fixed to zh_CN and
 * only logs when setup finishes; clickShow tags the session with a user id and opens a
 * conversation. The two methods share no fields, and clickShow acts on the AIHelpSupport state
 * that init set up.
 */
package com.zaltato.sdk.aihelp;

import android.app.Activity;

import com.zaltato.sdk.util.StringUtil;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AIHelp {
    public static void init(final Activity activity,String appKey, String aiHelpDomain, String appId) {
        StringUtil.showLog("AIHelp-init-Appkey:"+appKey+"-----aiHelpDomain:"+aiHelpDomain+"------AppId:"+appId);
        AIHelpSupport.init(activity, appKey, aiHelpDomain, appId, "zh_CN");
        AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
            @Override
            public void onAIHelpInitialized() {
                StringUtil.showLog("AIHelp-onAIHelpInitialized");
            }
        });
    }
    public static void clickShow(String userId) {
            // Runs before showConversation, so the user id is passed in before the conversation
            // opens.
            AIHelpSupport.updateUserInfo(new UserConfig.Builder().setUserId(userId).build());
            ConversationConfig.Builder builder = new ConversationConfig.Builder();
            // Because the intent below goes straight to human support, the bot page's
            // human-support button is turned off.
            builder.setAlwaysShowHumanSupportButtonInBotPage(false);
            builder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);//直接进入人工客服页面
            AIHelpSupport.showConversation(builder.build());

    }
}
