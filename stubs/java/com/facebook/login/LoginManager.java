// Stand-in for the Facebook SDK's LoginManager (no Facebook sign-in here).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * A log-in succeeds only with a token a run has made current, else it reports an error; log-out
 * clears the token.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null) {
                target.onSuccess(new LoginResult(token));
            } else {
                target.onError(new FacebookException("Facebook sign-in is not available"));
            }
        });
    }

    public void logOut() {
        // Unlike the SDK, the current profile and authentication token stay set.
        AccessToken.setCurrentAccessToken(null);
    }
}
