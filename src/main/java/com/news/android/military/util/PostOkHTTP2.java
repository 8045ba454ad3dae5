/*
 * Builds, without executing, an OkHttp POST request whose body is the given string sent as UTF-8
 * JSON, authorised with a bearer token.
 */
package com.news.android.military.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostOkHTTP2 {
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * The caller must execute the returned request; the token is used exactly as given after
     * "Bearer ".
     */
    public Request post(String url, String data, String access_token) throws IOException {
        RequestBody body = RequestBody.create(JSON, data);
        return new Request.Builder()
                .addHeader("Authorization", "Bearer " + access_token )
                .url(url)
                .post(body )
                .build();
    }
}
