/*
 * Builds, without executing, an OkHttp GET request with a bearer token and an accept header asking
 * for JSON.
 */
package com.news.android.military.util;

import java.io.IOException;

import okhttp3.Request;

public class GetOkHTTP {

    public  Request run(String url, String access_token) throws IOException {
        return new Request.Builder()
                .addHeader("Authorization", "Bearer "+access_token)
                .addHeader("accept", "application/json")
                .url(url)
                .build();
    }
}
