/*
 * Keeps each loaded consent form on the activity. The form is shown only when the consent status
 * equals 2, after 1 is written under "europe". Dismissing it leads to ConsentDismissListener,
 * which asks the activity to show the form again.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.SharedPreferences;

import qqq.ConsentForm;
import qqq.ConsentFormLoader;

class ConsentFormLoadListener implements ConsentFormLoader.ConsentFormLoadCallback {
    final MainActivity activity;

    ConsentFormLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded(ConsentForm consentForm) {
        activity.consentForm = consentForm;
        // For any other status the form is stored but not shown, and the preference is not
        // touched.
        if(activity.consentInformation.getConsentStatus() == 2) {
            SharedPreferences europePrefs = activity.getSharedPreferences(
                    "europe", Context.MODE_PRIVATE);
            SharedPreferences.Editor europeEditor = europePrefs.edit();
            europeEditor.putInt("europe", 1);
            europeEditor.apply();
            consentForm.show(activity, new ConsentDismissListener(this));
        }

    }
}
