package com.taldalio.CricketLiveLine;

/**
 * Why an ApiRequest failed: the HTTP status and body the server answered with, or the exception
 * met on the way (status 0).
 */
public class ApiError {

    private final int errorCode;
    private final String errorBody;
    private final Exception cause;

    public ApiError(int errorCode, String errorBody, Exception cause) {
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + errorCode + ", body=" + errorBody + ", cause=" + cause + "}";
    }
}
