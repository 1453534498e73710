// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the members the app calls; see
// standin.AdStage for when answers come.
package com.sigmob.windad;

public enum WindAdError {
    ERROR_AD_NO_FILL(AdErrorCodes.NO_FILL, "no fill"),
    ERROR_AD_NOT_READY(AdErrorCodes.NOT_READY, "ad not ready");

    private final int code;
    private final String message;

    WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    private static class AdErrorCodes {
        static final int NO_FILL = 200000;
        static final int NOT_READY = 600100;
    }
}
