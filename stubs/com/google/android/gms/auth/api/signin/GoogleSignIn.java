/*
 * Stand-in for Google sign-in (a sign-in service is not rebuilt here). The signed-in account is
 * the e-mail kept on this machine in the app's preferences file "google_signin" under "email";
 * with none kept, nobody is signed in. Signing in asks for the Gmail ID in a plain dialog.
 * Nothing here reaches Google.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class GoogleSignIn {
    public static final String PREFS = "google_signin";
    public static final String KEY_EMAIL = "email";

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    /**
     * Asks for the Gmail ID to sign in with; once one is given, it is kept and onSignedIn runs.
     */
    public static void signIn(Activity activity, Runnable onSignedIn) {
        EditText email = new EditText(activity);
        email.setHint("Gmail ID");
        new AlertDialog.Builder(activity).setTitle("Sign in with Google").setView(email)
                .setPositiveButton("Sign In", (dialog, which) -> {
                    if (!email.getText().toString().trim().isEmpty()) {
                        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_EMAIL, email.getText().toString().trim()).apply();
                        onSignedIn.run();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public static void signOut(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_EMAIL).apply();
    }
}
