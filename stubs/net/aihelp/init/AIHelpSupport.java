// Stand-in for the AIHelp customer-support SDK (net.aihelp; not served); only the members this project calls.
package net.aihelp.init;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

/**
 * init answers on the main looper through the initialised callback; updateUserInfo keeps the
 * user; showConversation logs (tag "AIHelp") the conversation it was asked to open, for that user.
 */
public class AIHelpSupport {
    private static OnAIHelpInitializedCallback sCallback;
    private static UserConfig sUser;

    public static void init(Activity activity, String appKey, String domain, String appId, String language) {
        Log.i("AIHelp", "init appKey=" + appKey + " domain=" + domain + " appId=" + appId + " language=" + language);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sCallback != null) sCallback.onAIHelpInitialized();
            }
        });
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        sCallback = callback;
    }

    public static void updateUserInfo(UserConfig user) {
        sUser = user;
    }

    public static void showConversation(ConversationConfig config) {
        Log.i("AIHelp", "showConversation " + ConversationConfig.describe(config, sUser));
    }
}
