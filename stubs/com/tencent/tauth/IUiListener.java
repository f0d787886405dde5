// Stand-in for Tencent QQ Connect (com.tencent.tauth; not served); only the members this project calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
