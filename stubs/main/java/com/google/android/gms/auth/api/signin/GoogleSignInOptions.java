// Stand-in for Google sign-in's options (a sign-in service, not rebuilt here); they change nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	public static class Builder {
		public Builder(GoogleSignInOptions options) {
		}

		public GoogleSignInOptions build() {
			return DEFAULT_GAMES_SIGN_IN;
		}
	}
}
