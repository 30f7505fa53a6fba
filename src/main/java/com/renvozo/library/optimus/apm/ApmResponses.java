/*
 * Factories for failure responses that the uploader returns without contacting the server. Each
 * builds a fresh ApmResponse with code -1 and its own errorInfo. Because getErrorMessage prefers a
 * non-empty errorInfo, callers see that text, and isSuccess is false.
 */
package com.renvozo.library.optimus.apm;

public class ApmResponses {

    public static ApmResponse createCanceledResponse() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("call is canceled");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse createGdprResponse() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("call is canceled because of GDPR");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse createNullRequestResponse() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("request is null");
        response.setCode(-1);
        return response;
    }

    public static ApmResponse createLibFailedResponse() {
        ApmResponse response = new ApmResponse();
        response.setErrorInfo("lib loaded failed!");
        response.setCode(-1);
        return response;
    }
}
