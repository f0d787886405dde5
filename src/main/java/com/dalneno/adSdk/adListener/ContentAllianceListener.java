/*
 * Hands the caller a content fragment, or reports why it failed.
 */
package com.dalneno.adSdk.adListener;

import androidx.fragment.app.Fragment;

public interface ContentAllianceListener extends BaseListener {
    void onAdFailed(String error);

    void onGetContentFragment(Fragment fragment);
}
