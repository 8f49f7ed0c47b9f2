/*
 * Stand-in for the Du ad SDK's load error (the SDK is not available here).
 */
package com.duapps.ad;

public class AdError {
    public static final AdError NO_FILL = new AdError("no fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
