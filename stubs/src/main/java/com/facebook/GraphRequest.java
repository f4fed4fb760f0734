// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * "me": {"id": the token's user} with a 200 response, or an error response (400) for a token
     * it can't read. Answers at once, as there is no network round trip here.
     */
    public void executeAsync() {
        String userId = accessToken == null ? null : AccessToken.userOf(accessToken.getToken());
        try {
            if (userId == null) {
                callback.onCompleted(null, new GraphResponse(answered(400), new FacebookRequestError("Invalid OAuth access token.")));
            } else {
                callback.onCompleted(new JSONObject().put("id", userId), new GraphResponse(answered(200), null));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpURLConnection answered(int code) throws IOException {
        return new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
            @Override
            public int getResponseCode() { return code; }
            @Override
            public void connect() { }
            @Override
            public void disconnect() { }
            @Override
            public boolean usingProxy() { return false; }
        };
    }
}
