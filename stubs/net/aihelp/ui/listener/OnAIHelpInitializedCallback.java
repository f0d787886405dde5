// Stand-in for the AIHelp customer-support SDK (net.aihelp; not served); only the members this project calls.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
