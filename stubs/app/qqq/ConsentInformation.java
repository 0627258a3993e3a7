// Stand-in for the consent SDK's consent information (not served here): answers at once,
// a form is always available, and the status is 2 (required) until a form has been shown,
// then 3 (obtained). The "shown" flag lives in the app's SharedPreferences.
package qqq;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    static final String PREFS_NAME = "consent_stand_in";
    static final String KEY_FORM_SHOWN = "form_shown";

    public interface ConsentInfoReadyCallback {
        void onConsentReady();
    }

    public interface ConsentInfoErrorCallback {
        void onError(ConsentError error);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Answers synchronously: the ready callback is called at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, ConsentInfoReadyCallback ready, ConsentInfoErrorCallback error) {
        // The parameters are ignored and the error callback is never called.
        ready.onConsentReady();
    }

    /** 2 (required) until a form has been shown, then 3 (obtained). */
    public int getConsentStatus() {
        return prefs(context).getBoolean(KEY_FORM_SHOWN, false) ? 3 : 2;
    }

    public boolean isConsentFormAvailable() {
        return true;
    }
}
