/*
 * Acts on popup menu choices by comparing each item's title text with fixed strings. Grouping and
 * sort choices set the matching AlbumState flag, store a code in the "MyPrefsFile" preferences
 * ("order" 0 to 4, "asc" 0 or 1) and ask the activity to refresh the photo fragment;
 * LoadPhotosTask reads those AlbumState flags when it builds the list. Other titles start view,
 * send or mail intents, show a "Coming soon" toast or call purchase and consent methods on the
 * activity. Every path returns true, so an unknown or renamed title is consumed with no effect.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import qqq.AlbumState;

class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PhotoMenuClickListener owner;
    final View anchorView;

    SortMenuListener(PhotoMenuClickListener owner, View view) {
        this.owner = owner;
        this.anchorView = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        this.owner.activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = this.owner.activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // One editor per click; branches that store nothing never commit it.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (it.getTitle().toString().equals("Day")) {
            // Only the Day branch marks its item checked; the codes stored are Day 1, Month 2,
            // Year 3, Album 4 and none 0.
            it.setChecked(true);
            AlbumState.setGroupByDay(true);
            // apply() writes to disk asynchronously. The AlbumState setter just above is what
            // changes the in-memory grouping before refreshPhotoFragment runs.
            edit.putString("order", "1");
            edit.apply();
            this.owner.activity.refreshPhotoFragment();
            return true;
        } else if (it.getTitle().toString().equals("Month")) {
            AlbumState.setGroupByMonth(true);
            edit.putString("order", "2");
            edit.apply();
            this.owner.activity.refreshPhotoFragment();
            return true;
        } else if (it.getTitle().toString().equals("Year")) {
            AlbumState.setGroupByYear(true);
            edit.putString("order", "3");
            edit.apply();
            this.owner.activity.refreshPhotoFragment();
            return true;
        } else if (it.getTitle().toString().equals("Album")) {
            AlbumState.setGroupByAlbum(true);
            // Here the refresh runs before the preference is written, unlike the other grouping
            // branches.
            this.owner.activity.refreshPhotoFragment();
            edit.putString("order", "4");
            edit.apply();
            return true;
        } else if (it.getTitle().toString().equals("\"Nothing\"")) {
            AlbumState.resetGrouping();
            AlbumState.resetGrouping();
            edit.putString("order", "0");
            edit.apply();
            this.owner.activity.refreshPhotoFragment();
            return true;
        } else if (it.getTitle().toString().equals("Wallpapers")) {
            this.owner.activity.openUnsplashPicker();
            return true;
        } else if (it.getTitle().toString().equals("Location")) {
            Toast.makeText(this.owner.activity.getApplicationContext(), "Coming soon", 1).show();
            return true;
        } else if (it.getTitle().toString().equals("Ascending")) {
            // Ascending is stored as "asc" = "0" and Descending as "1"; LoadPhotosTask turns
            // AlbumState.isAscending into the sort text for its queries.
            AlbumState.setAscending(true);
            edit.putString("asc", "0");
            edit.apply();
            this.owner.activity.refreshPhotoFragment();
            return true;
        } else if (it.getTitle().toString().equals("Descending")) {
            AlbumState.setDescending(true);
            edit.putString("asc", "1");
            edit.apply();
            this.owner.activity.refreshPhotoFragment();
            return true;
        } else if (it.getTitle().toString().equals("Box mode") || it.getTitle().toString().equals("Original image") || it.getTitle().toString().equals("Zoom in") || it.getTitle().toString().equals("Zoom out")) {
            Toast.makeText(this.owner.activity.getApplicationContext(), "Coming soon", 1).show();
            return true;
        } else if (it.getTitle().toString().equals("Color scheme")) {
            Toast.makeText(this.owner.activity.getApplicationContext(), "Coming soon", 1).show();
            return true;
        } else if (it.getTitle().toString().equals("Premium version")) {
            // The anchor view given to the constructor is passed on to the purchase flow.
            View view = this.anchorView;
            this.owner.activity.purchaseNoAdsVersion(view);
            return true;
        } else {
            // This branch does not return, so after the rating page opens the remaining title
            // checks run and fall through to the final return true.
            if (it.getTitle().toString().equals("Rate us")) {
                this.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norvavel.photos")));
            }
            if (it.getTitle().toString().equals("Leave a feedback")) {
                this.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://feedback.example/form")));
                return true;
            } else if (it.getTitle().toString().equals("Share")) {
                try {
                    // An empty chooser title is used; a failure to start the chooser is swallowed
                    // and still reported as handled.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "Seasons Photo Gallery");
                    intent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + "com.norvavel.photos" + "\n\n");
                    this.owner.activity.startActivity(Intent.createChooser(intent, ""));
                    return true;
                } catch (Exception unused) {
                    return true;
                }
            } else if (it.getTitle().toString().equals("Support")) {
                try {
                    // If no app handles mailto, startActivity throws ActivityNotFoundException,
                    // which is swallowed.
                    Intent supportIntent = new Intent("android.intent.action.VIEW");
                    supportIntent.setData(Uri.parse("mailto:support@mail.example?subject=Scheme Gallery&body=  "));
                    this.owner.activity.startActivity(supportIntent);
                } catch (Exception unused) {
                }
                return true;
            } else {
                // The policy address comes from a string resource, so it can change without
                // touching this code.
                if (it.getTitle().toString().equals("Privacy policy")) {
                    this.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.owner.activity.getString(R.string.privacy_policy_link))));
                }
                if (it.getTitle().toString().equals("Personalized Ads")) {
                    // Consent handling is left to the activity's loadConsentFormSecondary.
                    this.owner.activity.loadConsentFormSecondary();
                    this.owner.activity.getSharedPreferences("purchase", 0);
                }
                // Titles matching nothing above end here and are still reported as handled.
                return true;
            }
        }
    }
}
