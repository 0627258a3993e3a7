/*
 * Handles taps on MainActivity's bottom navigation bar. The photos, favorites, albums and settings
 * items swap the fragment shown in the activity's frame, set the title and top buttons, and record
 * the new page in the static AlbumState. The share, edit, delete and favorite items act on the
 * photo currently shown in the pager of the "photoDetail" fragment. When AlbumState's insideAlbum
 * flag is set, a tab tap clears the flag instead of navigating. Action items are marked checked,
 * and a task is posted to run 250 ms later with that item.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.Fragments.CustomViewPager;
import com.norvavel.photos.Fragments.PhotoGridFragment;
import com.norvavel.photos.Fragments.PhotoItem;
import com.norvavel.photos.Fragments.PhotoPagerAdapter;

import java.io.File;
import java.util.ArrayList;

import qqq.AlbumState;
import qqq.Page;
import qqq.ViewMode;

class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity owner;

    BottomNavigationListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        SharedPreferences purchase = owner.getSharedPreferences("purchase", Context.MODE_PRIVATE);
        int purchaseAd = purchase.getInt("purchaseApp", 0);

        // This runs for every item except edit, action items included, and it runs before any
        // navigation below.
        if (item.getItemId() != R.id.navigation_edit)
            owner.showSwitchInterstitial();

        // When not inside an album, the selection-mode top buttons are removed. Both alpha
        // endpoints of the animation are 0, so the views draw fully transparent while it runs. The
        // GONE calls then take them out of the layout.
        if (!AlbumState.isInsideAlbum()) {//не в обложке альбомов
            AlphaAnimation hideAnimation = new AlphaAnimation(0f, 0f);
            hideAnimation.setDuration(250);
            hideAnimation.setFillAfter(false);
            owner.findViewById(R.id.selectedTopButtoon).startAnimation(hideAnimation);
            owner.findViewById(R.id.shareButton).startAnimation(hideAnimation);
            owner.findViewById(R.id.deleteButton).startAnimation(hideAnimation);

            owner.findViewById(R.id.selectedTopButtoon).setVisibility(View.GONE);
            owner.findViewById(R.id.shareButton).setVisibility(View.GONE);
            owner.findViewById(R.id.deleteButton).setVisibility(View.GONE);
        }

        FragmentManager manager = owner.getSupportFragmentManager();

        switch (item.getItemId()) {
            case R.id.navigation_photos:
                // While inside an album, this tap only clears the flag and shows nothing new.
                if (!AlbumState.isInsideAlbum()) {//не в обложке альбомов
                    AlbumState.setViewMode(ViewMode.ALBUM);
                    owner.pageIndex = AlbumState.getCurrentPage();
                    // The slide animation runs only when arriving from a page numbered above
                    // Page.photos. From any other page, no fragment is shown, but the title and
                    // buttons are still reset. The grid fragment is created once and kept in
                    // owner.photoFragment, which MediaRescanReceiver later reloads.
                    if (owner.pageIndex > Page.photos) {
                        if (owner.photoFragment == null) {
                            owner.photoFragment = new PhotoGridFragment();
                        }
                        owner.showFragment(
                                R.anim.enter_left_to_right,
                                R.anim.exit_left_to_right,
                                owner.photoFragment,
                                "photoFragment");
                    }
                    // The new page is stored only after the comparison above, because pageIndex
                    // must still hold the previous page to pick the animation direction.
                    AlbumState.setCurrentPage(Page.photos);//фрагментыпросмотра
                    ((TextView) owner.findViewById(R.id.textView)).setText("Photos");
                    owner.findViewById(R.id.createAlbum).setVisibility(View.INVISIBLE);
                    owner.findViewById(R.id.newAlbumTop).setVisibility(View.INVISIBLE);
                    owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
                    AlbumState.setSelectionMode(false);//снять флаг выделения
                } else {
                    AlbumState.setInsideAlbum(false);//снять флаг сворачивания
                }
                return true;
            case R.id.navigation_favorite:
                // Favorites has no insideAlbum check, so this branch navigates even while that
                // flag is set and leaves the flag untouched.
                AlbumState.setViewMode(ViewMode.FAVORITES);
                owner.pageIndex = AlbumState.getCurrentPage();
                // Direction comes from the previous page. Coming from a page numbered below
                // Page.favorites slides right-to-left, and coming from above slides left-to-right.
                // Re-tapping favorites shows nothing but still resets the title and buttons.
                if (owner.pageIndex != Page.favorites) {
                    if (owner.pageIndex < Page.favorites) {
                        owner.showFragment(
                                R.anim.enter_right_to_left,
                                R.anim.exit_right_to_left,
                                owner.favoriteFragment,
                                "photoFragment");
                    } else {
                        owner.showFragment(
                                R.anim.enter_left_to_right,
                                R.anim.exit_left_to_right,
                                owner.favoriteFragment,
                                "photoFragment");
                    }
                }
                AlbumState.setCurrentPage(Page.favorites);
                ((TextView) owner.findViewById(R.id.textView)).setText("Hearted stuff");
                owner.findViewById(R.id.createAlbum).setVisibility(View.INVISIBLE);
                owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.INVISIBLE);
                owner.findViewById(R.id.newAlbumTop).setVisibility(View.INVISIBLE);
                return true;
            case R.id.navigation_album:
                if (!AlbumState.isInsideAlbum()) {//не в обложке альбомов
                    AlbumState.setViewMode(ViewMode.ALBUM);
                    owner.pageIndex = AlbumState.getCurrentPage();
                    if (owner.pageIndex != Page.albums) {
                        if (owner.pageIndex < Page.albums) {
                            // The album fragment is passed the empty string as its tag. That is
                            // the same string ShowSettingsTask and LastItemScanListener look up.
                            owner.showFragment(
                                    R.anim.enter_right_to_left,
                                    R.anim.exit_right_to_left,
                                    owner.albumFragment,
                                    "");
                        } else {
                            owner.showFragment(
                                    R.anim.enter_left_to_right,
                                    R.anim.exit_left_to_right,
                                    owner.albumFragment,
                                    "");
                        }
                    }

                    AlbumState.setCurrentPage(Page.albums);//фрагментыпросмотра
                    ((TextView) owner.findViewById(R.id.textView)).setText("Albums");
                    owner.findViewById(R.id.createAlbum).setVisibility(View.INVISIBLE);
                    // The new-album button is made visible only on the albums page.
                    owner.findViewById(R.id.newAlbumTop).setVisibility(View.VISIBLE);
                    owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.INVISIBLE);
                } else {
                    AlbumState.setInsideAlbum(false);//снять флаг сворачивания
                }
                return true;
            case R.id.navigation_share:
                // Share acts only when a "photoDetail" fragment is both present and visible.
                // Otherwise, only the item check and the delayed task happen.
                item.setCheckable(true);
                item.setChecked(true);
                Handler handlerShare = new Handler();
                FirstMenuItemUncheckTask shareTask = new FirstMenuItemUncheckTask(this, item);
                handlerShare.postDelayed(shareTask, 250);
                Fragment shareDetailFragment = owner.getSupportFragmentManager().findFragmentByTag("photoDetail");
                if (shareDetailFragment != null && shareDetailFragment.isVisible()) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    // Because the fragment is visible, its view is assumed to be non-null. The
                    // pager's adapter must be a PhotoPagerAdapter, and the pager's current index
                    // selects the photo to share.
                    CustomViewPager mViewPager = shareDetailFragment.getView().findViewById(R.id.animal_view_pager);
                    PhotoPagerAdapter adapter = (PhotoPagerAdapter) mViewPager.getAdapter();

                    PhotoItem photo = adapter.getPhoto(mViewPager.getCurrentItem());
                    Uri uri = Uri.fromFile(new File(photo.getUrl()));
                    // The multiple-send action receives its stream as a list, so the single photo
                    // Uri is wrapped in a one-element ArrayList.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                    File dir = new File("lkn", "foo.jpg");
                    ArrayList<Uri> files = new ArrayList<>();
                    files.add(uri);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, files);
                    owner.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
                return true;
            case R.id.navigation_settings:
                // The dropdown is hidden even when this tap only clears the insideAlbum flag.
                owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.INVISIBLE);
                if (!AlbumState.isInsideAlbum()) {
                    // A new PasswordSetupFragment replaces the frame on every settings tap. The
                    // transaction is added to the back stack, so Back returns to the previous
                    // fragment with the last two animations.
                    FragmentTransaction settings = manager.beginTransaction();
                    settings.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left, R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                    settings.replace(R.id.frame, new PasswordSetupFragment());
                    settings.addToBackStack(null);
                    settings.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    settings.commit();

                    AlbumState.setCurrentPage(Page.settings);//фрагментыпросмотра
                    ((TextView) owner.findViewById(R.id.textView)).setText("Private folder");
                    owner.findViewById(R.id.createAlbum).setVisibility(View.INVISIBLE);
                    owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
                } else {
                    AlbumState.setInsideAlbum(false);//снять флаг сворачивания
                }
                return true;
            case R.id.navigation_delete:
                item.setCheckable(true);
                item.setChecked(true);
                Handler handlerDelete = new Handler();
                ThirdMenuItemUncheckTask deleteItemTask = new ThirdMenuItemUncheckTask(this, item);
                handlerDelete.postDelayed(deleteItemTask, 250);
                // The confirmation dialog opens whether or not a photo detail is visible. Only
                // "Yes" runs DeletePhotoDialogListener, while the null listener on "Cancel" just
                // dismisses the dialog.
                AlertDialog.Builder builderDelete = new AlertDialog.Builder(owner);
                builderDelete.setTitle("Delete");

                builderDelete.setMessage("Are you sure you want to delete this file from device?");
                builderDelete.setPositiveButton("Yes", new DeletePhotoDialogListener(this));

                builderDelete.setNegativeButton("Cancel", null);

                AlertDialog deleteDialog = builderDelete.show();
                return true;
            case R.id.navigation_edit:
                // Edit is the one item that skips the interstitial shown above.
                item.setCheckable(true);
                item.setChecked(true);
                Handler handlerEdit = new Handler();
                SecondMenuItemUncheckTask editItemTask = new SecondMenuItemUncheckTask(this, item);
                handlerEdit.postDelayed(editItemTask, 250);
                FragmentManager editFragmentManager = owner.getSupportFragmentManager();
                Fragment fragment = editFragmentManager.findFragmentByTag("photoDetail");
                if (fragment != null && fragment.isVisible()) {
                    CustomViewPager mViewPager = fragment.getView().findViewById(R.id.animal_view_pager);
                    PhotoPagerAdapter adapter = (PhotoPagerAdapter) mViewPager.getAdapter();
                    PhotoItem photo = adapter.getPhoto(mViewPager.getCurrentItem());
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    Uri uri = Uri.fromFile(new File(photo.getUrl()));
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setDataAndType(uri, "image/*");
                    // The chosen editor's result comes back to MainActivity's onActivityResult
                    // with request code 111.
                    owner.startActivityForResult(Intent.createChooser(intent, null), 111);
                }
                return true;
            case R.id.navigation_makeFav:
                Fragment favoriteDetailFragment = owner.getSupportFragmentManager().findFragmentByTag("photoDetail");
                if (favoriteDetailFragment != null && favoriteDetailFragment.isVisible()) {
                    CustomViewPager mViewPager = favoriteDetailFragment.getView().findViewById(R.id.animal_view_pager);
                    PhotoPagerAdapter adapter = (PhotoPagerAdapter) mViewPager.getAdapter();
                    PhotoItem photo = adapter.getPhoto(mViewPager.getCurrentItem());

                    // Favorites are stored as booleans in "MyPrefsFile", keyed by the photo's file
                    // path. For example, the first tap on a path finds no key, reads false, writes
                    // true and checks the item; a second tap writes false and unchecks it.
                    SharedPreferences prefs = owner.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = owner.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();

                    if (!prefs.getBoolean(photo.getUrl(), false)) {
                        editor.putBoolean(photo.getUrl(), true);
                        item.setCheckable(true);
                        item.setChecked(true);
                    } else {
                        editor.putBoolean(photo.getUrl(), false);
                        item.setCheckable(false);
                        item.setChecked(false);
                    }
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                } else {
                    // With no visible detail, a favorite tap only clears the insideAlbum flag.
                    AlbumState.setInsideAlbum(false);//снять флаг сворачивания
                }
                return true;
        }
        // Returning false tells the bottom navigation view not to show the item as selected.
        return false;
    }
}
