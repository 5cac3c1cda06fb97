// Stand-in for Google sign-in's client (a sign-in service, not rebuilt here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

	public Intent getSignInIntent() {
		// This is a bare Intent with its own action, not Google's real sign-in screen.
		return new Intent(GoogleSignIn.ACTION_SIGN_IN);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		if (GoogleSignIn.account == null)
			return Task.forException(new ApiException("not signed in"));
		return Task.forResult(GoogleSignIn.account);
	}

	public Task<Void> signOut() {
		GoogleSignIn.account = null;
		return Task.forResult(null);
	}
}
