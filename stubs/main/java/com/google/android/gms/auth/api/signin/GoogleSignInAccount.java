// Stand-in for Google sign-in's account (a sign-in service, not rebuilt here): a player's name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String name;

	public GoogleSignInAccount(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}
}
