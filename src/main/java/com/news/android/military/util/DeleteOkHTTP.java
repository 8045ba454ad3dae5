/*
 * Builds, without sending, an OkHttp DELETE request that carries a JSON body and a bearer token.
 */
package com.news.android.military.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DeleteOkHTTP {
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * The token is appended after "Bearer " exactly as given, so a null token becomes the text
     * "null"; the caller must execute the request.
     */
    public Request run(String url, String data, String access_token) throws IOException {
        RequestBody body = RequestBody.create(JSON, data);
        return new Request.Builder()
                .addHeader("Authorization", "Bearer " + access_token)
                .url(url)
                .delete( body)
                .build();
    }
}
