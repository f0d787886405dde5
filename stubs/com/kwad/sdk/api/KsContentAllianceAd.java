// Stand-in for the Kuaishou ad SDK's KsContentAllianceAd (not served); only the members this project calls.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsContentAllianceAd {
    private final Fragment fragment = new Fragment();

    KsContentAllianceAd() {
    }

    public Fragment getFragment() {
        return fragment;
    }
}
