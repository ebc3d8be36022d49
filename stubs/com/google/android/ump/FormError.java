// Stand-in for Google's consent SDK (UMP), which no registry serves: consent is never required here.
package com.google.android.ump;

/** An error of the consent form. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
