// Stand-in for the AIHelp customer-support SDK (net.aihelp; not served); only the members this project calls.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    final boolean alwaysShowHumanSupportButtonInBotPage;
    final ConversationIntent conversationIntent;

    private ConversationConfig(Builder b) {
        alwaysShowHumanSupportButtonInBotPage = b.alwaysShow;
        conversationIntent = b.intent;
    }

    public static class Builder {
        private boolean alwaysShow;
        private ConversationIntent intent = ConversationIntent.BOT_SUPPORT;

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) {
            alwaysShow = show;
            return this;
        }

        public Builder setConversationIntent(ConversationIntent intent) {
            this.intent = intent;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(this);
        }
    }

    /** The user the conversation is opened for, for the support SDK's log. */
    public static String describe(ConversationConfig c, UserConfig user) {
        return "user=" + (user == null ? "" : user.userId) + " intent=" + c.conversationIntent
                + " humanButtonInBot=" + c.alwaysShowHumanSupportButtonInBotPage;
    }
}
