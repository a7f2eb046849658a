/*
 * Stand-in for Google sign-in (a sign-in service is not rebuilt here). The signed-in account is
 * the e-mail kept on this machine in the app's preferences file "google_signin" under "email";
 * with none kept, nobody is signed in. Nothing here reaches Google.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    public static final String PREFS = "google_signin";
    public static final String KEY_EMAIL = "email";

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }
}
