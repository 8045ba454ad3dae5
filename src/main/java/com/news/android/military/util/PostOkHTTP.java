package com.news.android.military.util;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a JSON POST without a token, for the device registration that hands the token out; the
 * caller is responsible for sending it.
 */
public class PostOkHTTP {

    public Request post(String url, String json) throws IOException {
        // PostOkHTTP2.JSON sets the content type, and the string is encoded in its charset, or
        // UTF-8 if it names none.
        RequestBody body = RequestBody.create(PostOkHTTP2.JSON, json);
        return new Request.Builder()
                .url(url)
                .post(body)
                .build();
    }
}
