// Stand-in for Google's consent SDK (UMP), which no registry serves: consent is never required here.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
