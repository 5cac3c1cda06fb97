// Stand-in for Google sign-in (a sign-in service, not rebuilt here). The sign-in screen is an
// Intent of ACTION_SIGN_IN; its result signs the player in when it carries an account name in
// EXTRA_ACCOUNT, and fails when it carries none. The signed-in account is kept for this process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
	public static final String EXTRA_ACCOUNT = "account";

	static GoogleSignInAccount account;

	/**
	 * The options are ignored in this stub; the real client is built from them.
	 */
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return account;
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (name == null)
			return Task.forException(new ApiException("sign-in cancelled"));
		account = new GoogleSignInAccount(name);
		return Task.forResult(account);
	}
}
