// Stand-in for Tencent QQ Connect (com.tencent.tauth; not served); only the members this project calls.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError{code=" + errorCode + ", msg=" + errorMessage + "}";
    }
}
