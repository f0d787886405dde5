/*
 * Single callback that receives the AccountSession once a login attempt finishes.
 */
package com.zaltato.sdk.login;

import com.zaltato.sdk.bean.AccountSession;

public interface LoginListener {
	void onLoginFinished(AccountSession data);
}
