/*
 * Opens the photo options popup. On each click it builds a themed popup anchored at
 * activity.dropdownMenuButton rather than at the clicked view, and inflates photo_menu. It hides
 * two items once the "purchaseApp" preference equals 1, ticks the grouping items that match
 * AlbumState's flags, and passes item clicks to SortMenuListener together with the clicked view.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;

import qqq.AlbumState;

class PhotoMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    PhotoMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The theme wrapper applies MyPopupMenu only to this popup, without changing the
        // activity's own theme.
        final android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(activity.getBaseContext(), R.style.MyPopupMenu);
        PopupMenu popup = new PopupMenu(ctw, activity.dropdownMenuButton);

        popup.getMenuInflater().inflate(R.menu.photo_menu, popup.getMenu());
        SharedPreferences purchase = activity.getSharedPreferences("purchase", Context.MODE_PRIVATE);
        // A missing key reads as 0, so premium and personal stay visible unless the stored value
        // is exactly 1.
        if (purchase.getInt("purchaseApp", 0) == 1) {
            popup.getMenu().findItem(R.id.premium).setVisible(false);
            popup.getMenu().findItem(R.id.personal).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new SortMenuListener(this, v));
        // Each flag is tested on its own and can only tick an item. Nothing is unticked here, so
        // any flag that is false leaves its item in the state given by the menu resource.
        if (AlbumState.isGroupByDay())
            popup.getMenu().findItem(R.id.groupByDay).setChecked(true);
        if (AlbumState.isGroupByMonth())
            popup.getMenu().findItem(R.id.groupByMonth).setChecked(true);
        if (AlbumState.isGroupByYear())
            popup.getMenu().findItem(R.id.groupByYear).setChecked(true);
        if (AlbumState.isGroupByAlbum())
            popup.getMenu().findItem(R.id.groupByAlbum).setChecked(true);
        if (AlbumState.isUngrouped())
            popup.getMenu().findItem(R.id.groupByNothing).setChecked(true);
        popup.show();


    }
}
