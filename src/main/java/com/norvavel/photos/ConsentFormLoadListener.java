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
        if(activity.consentInformation.getConsentStatus() == 2) {
            SharedPreferences prefs24 = activity.getSharedPreferences(
                    "europe", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor24 = prefs24.edit();
            prefsEditor24.putInt("europe", 1);
            prefsEditor24.apply();
            consentForm.show(activity, new ConsentDismissListener(this));
        }

    }
}
