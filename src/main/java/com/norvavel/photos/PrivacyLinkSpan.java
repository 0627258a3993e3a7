/*
 * Clickable span holding its PrivacyPolicy activity. onClick parses the address kept in the
 * privacy_policy_link string resource and starts an ACTION_VIEW intent, so Android chooses the app
 * that opens it.
 */
package com.norvavel.photos;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "processing of personal data" link of the privacy screen. A tap opens the privacy policy page.
 */
class PrivacyLinkSpan extends ClickableSpan {
    final PrivacyPolicy activity;

    PrivacyLinkSpan(PrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_link))));
    }
}
