/*
 * Unlike ConsentFormLoadListener, shows every loaded consent form without checking the status. It
 * stores the form on the activity, writes 1 under "europe" in the private "europe" preferences and
 * shows the form with a dismiss callback that does nothing.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.SharedPreferences;

import qqq.ConsentForm;
import qqq.ConsentFormLoader;

class ConsentLoadListener implements ConsentFormLoader.ConsentFormLoadCallback {
    final MainActivity activity;

    ConsentLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded(ConsentForm consentForm) {
        activity.consentForm = consentForm;
        SharedPreferences europePrefs = activity.getSharedPreferences(
                "europe", Context.MODE_PRIVATE);
        SharedPreferences.Editor europeEditor = europePrefs.edit();
        europeEditor.putInt("europe", 1);
        europeEditor.apply();
        consentForm.show(activity, new ConsentFormEmptyDismissListener(this));
    }
}
