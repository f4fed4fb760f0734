// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return null;
        }
    }
}
