// Stand-in for the AIHelp customer-support SDK (net.aihelp; not served); only the members this project calls.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}
