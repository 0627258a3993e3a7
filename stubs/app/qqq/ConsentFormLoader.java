// Stand-in for the consent SDK's entry point (not served here): consent information and
// forms are had at once.
package qqq;

import android.app.Activity;
import android.content.Context;

public class ConsentFormLoader {

    public interface ConsentFormLoadCallback {
        void onConsentFormLoaded(ConsentForm consentForm);
    }

    public interface ConsentFormLoadFailCallback {
        void onLoadFailed(ConsentError consentError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Loads at once: the load callback gets a new form. */
    public static void loadConsentForm(Activity activity, ConsentFormLoadCallback load, ConsentFormLoadFailCallback fail) {
        // The fail callback is never called here, though the SDK reports load errors through it.
        load.onConsentFormLoaded(new ConsentForm());
    }
}
