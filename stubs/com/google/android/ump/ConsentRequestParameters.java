// Stand-in for Google's consent SDK (UMP), which no registry serves: consent is never required here.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
