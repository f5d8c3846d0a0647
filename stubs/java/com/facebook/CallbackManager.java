// Stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.content.Intent;

/**
 * No Facebook activity returns results here, so it handles no activity result; LoginManager holds
 * the login callback.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
