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
        SharedPreferences prefs24 = activity.getSharedPreferences(
                "europe", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor24 = prefs24.edit();
        prefsEditor24.putInt("europe", 1);
        prefsEditor24.apply();
        consentForm.show(activity, new ConsentFormEmptyDismissListener(this));
    }
}
