package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL and returns its body as text, or null when the request fails.
 */
public class HttpHandler {
    private final OkHttpClient client = new OkHttpClient();

    public String makeServiceCall(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
