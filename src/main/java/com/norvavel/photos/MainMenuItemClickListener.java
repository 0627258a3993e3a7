/*
 * Dispatches clicks from the main popup menu. Items matched by id favorite the selected photos,
 * open the album picker, offer the detail photo to other apps through a "Set as" chooser, or hide
 * photos after a confirmation dialog. The remaining items are matched by title text: they change
 * grouping or sort order in AlbumState, store the choice in MyPrefsFile and refresh the photo
 * list. Selections come from the shared AlbumState, and the detail fragment tagged "photoDetail",
 * when visible, supplies the current photo.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.Fragments.CustomViewPager;
import com.norvavel.photos.Fragments.PhotoItem;
import com.norvavel.photos.Fragments.PhotoPagerAdapter;
import com.norvavel.photos.Fragments.SelectAlbumFragment;

import java.io.File;

import qqq.AlbumAction;
import qqq.AlbumState;

class MainMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Favorite, addto and setas do not return, so they fall through to the title checks below;
        // only hide returns early.
        if(item.getItemId() == R.id.favorite) {
            if(AlbumState.getSelectedItems().size() > 0) {
                // Each selected path becomes a boolean key set to true in MyPrefsFile, so the file
                // path itself serves as the favorite marker.
                for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                    Uri uri = Uri.fromFile(new File(AlbumState.getSelectedItems().get(i).get("path")));

                    File selectedFile = new File(AlbumState.getSelectedItems().get(i).get("path"));
                    PhotoItem oldItem = new PhotoItem();
                    String path = AlbumState.getSelectedItems().get(i).get("path");
                    String filename = path.substring(path.lastIndexOf('/') + 1);
                    oldItem.setName(filename);
                    oldItem.setUrl(AlbumState.getSelectedItems().get(i).get("path"));

                    final SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                    // Only an unmarked path gets a put; apply() updates the in-memory preferences
                    // at once, so a duplicate path later in the loop already reads true and is
                    // left alone.
                    if(prefs.getBoolean(oldItem.getUrl(), false) == false) {
                        editor.putBoolean(oldItem.getUrl(), true);
                    }
                    editor.apply();

                }
                // Selection mode is switched off before the grid refresh, so the refreshed grid is
                // drawn without it.
                AlbumState.setSelectionMode(false);
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(250);
                fadeOut.setFillAfter(true);
                activity.findViewById(R.id.selectedTopButtoon).startAnimation(fadeOut);
                activity.findViewById(R.id.shareButton).startAnimation(fadeOut);
                activity.findViewById(R.id.deleteButton).startAnimation(fadeOut);
                activity.findViewById(R.id.selectedTopButtoon).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.deleteButton).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
                activity.photoFragment.refreshGrid();
                BottomNavigationView bottomNavigationView = activity.findViewById(R.id.nav_view);
                bottomNavigationView.setSelectedItemId(R.id.navigation_favorite);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Nothing selected", Toast.LENGTH_SHORT).show();
            }
        }
        if(item.getItemId() == R.id.addto) {
            Fragment detailFragement = activity.getSupportFragmentManager().findFragmentByTag("photoDetail");
            FragmentManager fm = activity.getSupportFragmentManager();


            // When the detail pager is showing, its current photo becomes AlbumState's current
            // photo. The detail fragment is then detached in its own back-stack transaction,
            // before the picker transaction below is committed.
            if(detailFragement != null && detailFragement.isVisible()) {




                CustomViewPager  viewPager = detailFragement.getView().findViewById(R.id.animal_view_pager);
                PhotoPagerAdapter adapter = (PhotoPagerAdapter) viewPager.getAdapter();
                PhotoItem tmpphoto = adapter.getPhoto(viewPager.getCurrentItem());
                AlbumState.setCurrentPhoto(tmpphoto);

                FragmentTransaction ft = fm.beginTransaction();

                ft.detach(detailFragement);
                ft.addToBackStack(null);

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

            // Selection mode with nothing selected only shows a toast; outside selection mode the
            // picker opens even when no detail photo was recorded.
            if (AlbumState.isSelectionMode() && AlbumState.getSelectedItems().size() == 0) {
                Toast.makeText(activity.getApplicationContext(), "Nothing selected", Toast.LENGTH_SHORT).show();
            } else {
                // The action is set before the picker transaction is built and committed.
                AlbumState.setAction(AlbumAction.SELECT_ALBUM);
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new SelectAlbumFragment();
                ft.replace(R.id.frame, fragment, "selectAlbumFragment");
                ft.addToBackStack(null);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

        }
        if(item.getItemId() == R.id.setas) {
            Fragment detailFragement = activity.getSupportFragmentManager().findFragmentByTag("photoDetail");

            // Without a visible detail fragment this item does nothing.
            if(detailFragement != null && detailFragement.isVisible()) {

                CustomViewPager  viewPager = detailFragement.getView().findViewById(R.id.animal_view_pager);
                PhotoPagerAdapter adapter = (PhotoPagerAdapter) viewPager.getAdapter();
                PhotoItem tmpphoto = adapter.getPhoto(viewPager.getCurrentItem());


                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(new File(tmpphoto.getUrl())), "image/*");
                intent.putExtra("mimeType", "image/*");
                activity.startActivity(Intent.createChooser(intent, "Set as"));
            }

        }
        if(item.getItemId() == R.id.hide) {
            if (AlbumState.isSelectionMode() && AlbumState.getSelectedItems().size() == 0) {
                Toast.makeText(activity.getApplicationContext(), "Nothing selected", Toast.LENGTH_SHORT).show();
            } else {
                AlbumState.getSelectedItems().size();
                Fragment detailFragement = activity.getSupportFragmentManager().findFragmentByTag("photoDetail");
                PhotoItem photo;
                // When no detail view is visible, photo is an empty PhotoItem, and
                // HidePhotosDialogListener works from the selected items instead.
                if (detailFragement != null && detailFragement.isVisible()) {
                    CustomViewPager  viewPager = detailFragement.getView().findViewById(R.id.animal_view_pager);
                    PhotoPagerAdapter adapter = (PhotoPagerAdapter) viewPager.getAdapter();
                    PhotoItem tmpphoto = adapter.getPhoto(viewPager.getCurrentItem());
                    photo = tmpphoto;
                } else {
                     photo = new PhotoItem();
                }
                View dialogView = activity.getLayoutInflater().inflate(R.layout.add_to_album_dialog, null);
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Add this image to private folder?");
                // The dialog is not cancelable, so it closes only through OK or Cancel; the
                // checkbox in dialogView is read when OK is pressed.
                alertDialog.setCancelable(false);
                alertDialog.setView(dialogView);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new HidePhotosDialogListener(this, photo, dialogView));

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogListener(this));

                alertDialog.show();
            }
            return true;
        }

        // The remaining items are told apart by their displayed titles, so changing a menu title
        // string stops its handler from matching.
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();

        // Codes stored under "order" are 0 for none, 2 for month, 3 for year and 4 for album;
        // "asc" holds 0 for ascending and 1 for descending.
        if (item.getTitle().toString().equals("Month")) {
            AlbumState.setGroupByMonth(true);
            editor.putString("order", "2");
            editor.apply();
            activity.refreshPhotoFragment();
            return true;
        }
        // Year refreshes before writing its preference, the reverse of the other items.
        if (item.getTitle().toString().equals("Year")) {
            AlbumState.setGroupByYear(true);
            activity.refreshPhotoFragment();
            editor.putString("order", "3");
            editor.apply();
            return true;
        }
        if (item.getTitle().toString().equals("Album")) {
            AlbumState.setGroupByAlbum(true);
            editor.putString("order", "4");
            editor.apply();
            activity.refreshPhotoFragment();
            return true;
        }
        // The matched title includes literal quotation marks around Nothing.
        if (item.getTitle().toString().equals("\"Nothing\"")) {
            AlbumState.resetGrouping();
            editor.putString("order", "0");
            editor.apply();
            AlbumState.resetGrouping();
            activity.refreshPhotoFragment();
            return true;
        }
        // Location grouping is set only in AlbumState and is not written under "order", so the
        // choice is not saved.
        if (item.getTitle().toString().equals("Location")) {
            AlbumState.setGroupByLocation(true);
            activity.refreshPhotoFragment();
            return true;
        }
        if (item.getTitle().toString().equals("Ascending")) {
            AlbumState.setAscending(true);
            editor.putString("asc", "0");
            editor.apply();
            activity.refreshPhotoFragment();
            return true;
        }
        if (item.getTitle().toString().equals("Descending")) {
            AlbumState.setDescending(true);
            editor.putString("asc", "1");
            editor.apply();
            activity.refreshPhotoFragment();
            return true;
        }
        // Settings closes this activity and then falls through to return true.
        if (item.getTitle().toString().equals("Settings")) {
            activity.finish();
        }
        return true;
    }
}
