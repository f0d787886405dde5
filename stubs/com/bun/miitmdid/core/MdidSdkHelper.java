// Stand-in for the MIIT MSA OAID SDK (com.bun.miitmdid; not served); only the members this project calls.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** Answers as a device without OAID support: code 1008612 and no listener call. */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
