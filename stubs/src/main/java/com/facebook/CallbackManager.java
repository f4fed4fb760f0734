// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Hands an activity result to the callback registered for its request code. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    class Registry implements CallbackManager {
        private final Map<Integer, Callback> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            callback.onActivityResult(resultCode, data);
            return true;
        }
    }

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }
}
