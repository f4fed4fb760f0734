// Stand-in for Facebook login and Graph requests (a sign-in service, not rebuilt; see README.md).
package com.facebook;

import java.net.HttpURLConnection;

public class GraphResponse {
    private final HttpURLConnection connection;
    private final FacebookRequestError error;

    public GraphResponse(HttpURLConnection connection, FacebookRequestError error) {
        this.connection = connection;
        this.error = error;
    }

    public HttpURLConnection getConnection() { return connection; }
    public FacebookRequestError getError() { return error; }
}
