// Stand-in for the consent SDK's consent form (not served here): showing it marks consent as
// obtained and dismisses it at once with no error.
package qqq;

import android.app.Activity;

public class ConsentForm {

    public interface ConsentDismissCallback {
        void onDismissed(ConsentError error);
    }

    public void show(Activity activity, ConsentDismissCallback callback) {
        ConsentInformation.prefs(activity).edit()
                .putBoolean(ConsentInformation.KEY_FORM_SHOWN, true)
                .commit();
        callback.onDismissed(null);
    }
}
