/*
 * Pairs an HttpRequest with the OkHttp Response it produced and reads status, headers and body
 * from it. Every accessor tolerates a null response, returning -1 for the status and null for
 * headers and body reads instead of throwing.
 */
package com.renvozo.grace.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * http response
 */
public class HttpResponse implements com.renvozo.grace.http.callback2.HttpResponse {
    private HttpRequest request;
    private Response response;

    public HttpResponse(HttpRequest request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public int getStatusCode() {
        // -1 marks a missing response, since real HTTP status codes are positive.
        return this.response != null ? this.response.code() : -1;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return this.response != null ? this.response.headers().toMultimap() : null;
    }

    /**
     * OkHttp response bodies are one-shot, so use only one of getBytes, getString or getStream per
     * response. An IOException is printed and yields null.
     */
    public byte[] getBytes() {
        byte[] bytes = null;
        if (this.response != null) {
            try {
                bytes = response.body().bytes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * The caller must close the stream, or call close, to release the connection.
     */
    public InputStream getStream() {
        return this.response != null ? this.response.body().byteStream() : null;
    }

    public String getString() {

        String resp = null;

        if (this.response != null) {
            try {
                // string() decodes with the charset from Content-Type, UTF-8 when none is given,
                // and closes the body.
                resp = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return resp;
    }

    /**
     * Any exception from closing is swallowed, so close can be called without a try block.
     */
    public void close() {
        try {
            if (this.response != null) {
                this.response.close();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Getter method for property <tt>request</tt>.
     *
     * @return property value of request
     */
    public HttpRequest getRequest() {
        return request;
    }

    /**
     * Getter method for property <tt>response</tt>.
     *
     * @return property value of response
     */
    public Response getResponse() {
        return response;
    }


    /**
     * Getter method for property <tt>url</tt>.
     *
     * @return property value of url
     */
    public String getUrl() {
        return request == null ? "" : request.getUrl();
    }

    @Override
    public String getHeader(String key) {

        return this.response != null ? this.response.header(key) : null;

    }
}
