/*
 * Shows the device's images, or the app's hidden folder, in a three-column staggered grid, with
 * optional header entries between date, album or location groups. LoadPhotosTask queries
 * MediaStore off the UI thread into its own list of string maps, then on the UI thread swaps that
 * list into photoItems, which the AlbumAdapter built in onViewCreated displays. View mode,
 * grouping flags, sort order, album filter and the selection set all live in static AlbumState, so
 * other screens steer a load by setting AlbumState before onActivityCreated,
 * onRequestPermissionsResult or reloadPhotos starts the task. A tap either opens a GalleryFragment
 * over the whole list or toggles selection.
 */
package com.norvavel.photos.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import qqq.AlbumState;
import qqq.Page;
import qqq.ViewMode;

public class PhotoGridFragment extends androidx.fragment.app.Fragment implements OnItemClickListener {
    /**
     * Static, so shared by every instance; onPause replaces it with a new empty Bundle each time
     * the fragment pauses.
     */
    private static Bundle stateBundle;
    /**
     * The task most recently started by onActivityCreated, onRequestPermissionsResult or
     * reloadPhotos; each start creates a new task because an AsyncTask can run only once.
     */
    LoadPhotosTask loadTask;
    RecyclerView gridView;
    AlbumAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Grid scroll state taken in reloadPhotos before the viewer is removed; onPostExecute applies
     * it once and clears it.
     */
    Parcelable restoredState;
    String albumName = "";
    /**
     * The list passed to AlbumAdapter; loads clear and refill this same object rather than
     * assigning a new list, then notify the adapter.
     */
    ArrayList<HashMap<String, String>> photoItems = new ArrayList<>();
    private final String stateKey = "recycler_state";
    private Parcelable savedState = null;
    /**
     * Set by reloadPhotos; when true, onPostExecute scrolls to the first item instead of restoring
     * restoredState, then resets it.
     */
    boolean scrollToTop = false;

    /**
     * onPreExecute (UI thread) clears the list, doInBackground fills the task's own items, and
     * onPostExecute (UI thread) puts them into the list and tells the adapter about the new contents.
     */
    class LoadPhotosTask extends AsyncTask<String, Void, String> {
        /**
         * Filled only on the background thread and copied into photoItems in onPostExecute, so the
         * adapter's list is not changed while doInBackground runs.
         */
        final ArrayList<HashMap<String, String>> items = new ArrayList<>();
        /**
         * Set in onPreExecute on the UI thread before doInBackground reads it for the content
         * resolver, files directory and preferences.
         */
        Activity activity;

        LoadPhotosTask() {
        }

        @Override
        protected void onPostExecute(String str) {
            Bundle bundle = PhotoGridFragment.stateBundle;
            // Notifying the adapter before scrolling gives scrollToPosition and the restored state
            // the new item positions to work with.
            PhotoGridFragment.this.photoItems.clear();
            PhotoGridFragment.this.photoItems.addAll(this.items);
            PhotoGridFragment.this.adapter.notifyDataSetChanged();
            PhotoGridFragment.this.gridView.requestLayout();
            PhotoGridFragment photoGridFragment = PhotoGridFragment.this;
            // scrollToTop wins over restoredState; in that case restoredState stays set and is
            // applied by the next load that does not scroll to the top.
            if (photoGridFragment.scrollToTop) {
                photoGridFragment.gridView.scrollToPosition(0);
                PhotoGridFragment.this.scrollToTop = false;
            } else if (photoGridFragment.restoredState != null) {
                photoGridFragment.gridView.getLayoutManager().onRestoreInstanceState(PhotoGridFragment.this.restoredState);
                PhotoGridFragment.this.restoredState = null;
            }
            // Cleared only here, after the new list is in place.
            AlbumState.setLoading(false);
        }

        @Override
        protected String doInBackground(String... strArr) {
            // Both a scan broadcast for the storage root and a MediaScannerConnection scan are
            // started; scanFile is asynchronous, so the queries below read MediaStore as it is now
            // rather than after this scan.
            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            MediaScannerConnection.scanFile(this.activity, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScanListener(this));
            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            Uri externalVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Uri internalVideoUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            // previousAlbum starts empty, so with album grouping on the first photo with a
            // non-empty album name gets a header; it is also passed as the album name for
            // hidden-folder entries.
            String previousAlbum = "";
            // Hidden photos are kept in a folder inside the app's private storage
            if (AlbumState.getViewMode() == ViewMode.HIDDEN) {
                // Hidden files live in "hid1" under getFilesDir, created if missing. externalUri and
                // internalUri are then replaced with that folder's file URI for the queries below.
                File file = new File(this.activity.getFilesDir().getPath(), "/hid1/");
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                internalUri = Uri.fromFile(file);
                externalUri = Uri.fromFile(file);
                try {
                    // Each file in the folder becomes one item; any exception, including a null
                    // listing, stops the loop and keeps what was added so far.
                    File[] listFiles = file.listFiles();
                    for (int i = 0; i < listFiles.length; i++) {
                        ArrayList<HashMap<String, String>> arrayList = this.items;
                        arrayList.add(GalleryUtils.createItemMap(previousAlbum, listFiles[i].getPath(), previousAlbum, GalleryUtils.formatTimestamp("12"), null));
                    }
                } catch (Exception unused) {
                }
            }
            String[] projection = {"_data", "bucket_display_name", "date_modified", "date_added"};
            // The sort text is the column plus the direction, for example "date_added desc" when
            // AlbumState.isAscending is false.
            String sortDirection = AlbumState.isAscending() ? " asc" : " desc";
            Cursor externalCursor = this.activity.getContentResolver().query(externalUri, projection, null, null, "date_added" + sortDirection);
            Cursor internalCursor = this.activity.getContentResolver().query(internalUri, projection, null, null, "date_added" + sortDirection);
            // Rows come from the first cursor, then the second; outside hidden mode that is
            // external images then internal ones, each sorted on its own, so the combined rows are
            // not sorted as a whole.
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});
            // previousGroupKey (the previous date-group key) and previousAlbum (the previous album
            // name) both start empty.
            String previousGroupKey = previousAlbum;
            while (mergeCursor.moveToNext()) {
                String path = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("_data"));
                String bucketName = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("bucket_display_name"));
                String dateModified = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("date_modified"));
                // When a mini thumbnail exists, path becomes the thumbnail's path, and every later
                // use of path in this row, including the Exif read, the favorites key and the item
                // itself, uses that thumbnail path.
                Cursor queryMiniThumbnails = MediaStore.Images.Thumbnails.queryMiniThumbnails(this.activity.getContentResolver(), Uri.fromFile(new File(path)), MediaStore.Images.Thumbnails.MINI_KIND, null);
                if (queryMiniThumbnails != null && queryMiniThumbnails.getCount() > 0) {
                    queryMiniThumbnails.moveToFirst();
                    path = queryMiniThumbnails.getString(queryMiniThumbnails.getColumnIndex("_data"));
                }
                String dateAdded = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow("date_added"));
                // A header entry (empty path) is inserted whenever the date group changes
                if (!(AlbumState.getViewMode() == ViewMode.FAVORITES_UNGROUPED || (!AlbumState.isGroupByDay() && !AlbumState.isGroupByMonth() && !AlbumState.isGroupByYear()))) {
                    new Date(Integer.parseInt(dateAdded) * 1000);
                    String formatTimestamp = GalleryUtils.formatTimestamp(dateAdded);
                    // Day is checked first, then month, then year, so with both the day and month
                    // flags set the key is the day slice.
                    if (AlbumState.isGroupByDay() && AlbumState.getViewMode() != ViewMode.FAVORITES_UNGROUPED) {
                        // The group key is a slice of the formatTimestamp text: characters [0,2)
                        // for day, [4,7) for month and [10,13) for year. Changing that text layout
                        // changes the grouping.
                        formatTimestamp = formatTimestamp.substring(0, 2);
                    } else if (AlbumState.isGroupByMonth() && AlbumState.getViewMode() != ViewMode.FAVORITES_UNGROUPED) {
                        formatTimestamp = formatTimestamp.substring(4, 7);
                    } else if (!AlbumState.isGroupByYear() || AlbumState.getViewMode() == ViewMode.FAVORITES_UNGROUPED) {
                        formatTimestamp = null;
                    } else {
                        formatTimestamp = formatTimestamp.substring(10, 13);
                    }
                    // A header is added whenever the key differs from the previous row's key; keys
                    // A, A, B give headers before the first and third photos. The header's fields
                    // come from date_modified although the key comes from date_added.
                    if (!formatTimestamp.equals(previousGroupKey)) {
                        this.items.add(GalleryUtils.createItemMap(bucketName, "", dateModified, GalleryUtils.formatTimestamp(dateModified), null));
                    }
                    previousGroupKey = formatTimestamp;
                }
                // Album headers follow the same rule on bucketName, compared with Objects.equals
                // so a null name is handled; since rows are ordered by date, an album that
                // reappears later gets another header.
                if (AlbumState.isGroupByAlbum() && AlbumState.getViewMode() != ViewMode.FAVORITES_UNGROUPED) {
                    if (!java.util.Objects.equals(bucketName, previousAlbum)) {
                        this.items.add(GalleryUtils.createItemMap(bucketName, "", dateModified, GalleryUtils.formatTimestamp(dateModified), null));
                    }
                    previousAlbum = bucketName;
                }
                if (AlbumState.isGroupByLocation()) {
                    try {
                        ExifInterface exifInterface = new ExifInterface(path);
                        float[] latLong = new float[2];
                        // getLatLong fills latitude at index 0 and longitude at 1, so the text is
                        // longitude then latitude, e.g. "11.5 48.1" for latitude 48.1 and
                        // longitude 11.5; a photo with no position adds no location entry.
                        if (exifInterface.getLatLong(latLong)) {
                            this.items.add(GalleryUtils.createItemMap(bucketName, "", new StringBuilder().append(latLong[1]).append(" ").append(latLong[0]).toString(), GalleryUtils.formatTimestamp(dateModified), null));
                        }
                    } catch (IOException e) {
                        // An unreadable file still gets a location entry, with fixed text in place
                        // of coordinates.
                        this.items.add(GalleryUtils.createItemMap(bucketName, "", "zickokoot", GalleryUtils.formatTimestamp(dateModified), null));
                    }
                }
                // Favorite modes add a photo only when the preferences file holds true under its
                // path key.
                if (AlbumState.getViewMode() == ViewMode.FAVORITES || AlbumState.getViewMode() == ViewMode.FAVORITES_UNGROUPED) {
                    if (AlbumState.getViewMode() != ViewMode.HIDDEN) {
                        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("MyPrefsFile", 0);
                        sharedPreferences.getString("name", "No name defined");
                        if (sharedPreferences.getBoolean(path, false)) {
                            this.items.add(GalleryUtils.createItemMap(bucketName, path, dateModified, GalleryUtils.formatTimestamp(dateModified), null));
                        }
                    }
                } else if (AlbumState.getAlbumFilter().equals("")) {
                    this.items.add(GalleryUtils.createItemMap(bucketName, path, dateModified, GalleryUtils.formatTimestamp(dateModified), null));
                } else if (AlbumState.getAlbumFilter().equals(bucketName)) {
                    this.items.add(GalleryUtils.createItemMap(bucketName, path, dateModified, GalleryUtils.formatTimestamp(dateModified), null));
                }
            }
            // The filter applies to one load only; clearing it means the next load shows all
            // albums unless something sets it again.
            AlbumState.setAlbumFilter("");
            mergeCursor.close();
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Three spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL; a
            // fresh manager each load drops the old scroll state, which onPostExecute may restore.
            PhotoGridFragment.this.layoutManager = new StaggeredGridLayoutManager(3, 1);
            final PhotoGridFragment photoGridFragment = PhotoGridFragment.this;
            photoGridFragment.gridView.setLayoutManager(photoGridFragment.layoutManager);
            photoGridFragment.gridView.setAdapter(photoGridFragment.adapter);
            // The list is cleared on the UI thread, and the loaded items replace it in onPostExecute.
            PhotoGridFragment.this.photoItems.clear();
            // Taken on the UI thread so doInBackground does not call getActivity itself.
            this.activity = PhotoGridFragment.this.getActivity();
        }
    }

    /**
     * In normal mode opens the full-screen viewer; in selection mode toggles the tapped item in
     * AlbumState and flips its check icon.
     */
    @Override
    public void onItemClick(int position, View view) {
        if (!AlbumState.isSelectionMode()) {
            ArrayList<PhotoItem> arrayList = new ArrayList<>();
            // Every entry, headers included, becomes a PhotoItem so that position indexes the same
            // element in the new list; 47 is the code of '/', so "/sdcard/DCIM/a.jpg" gives the
            // name "a.jpg", and an empty path gives lastIndexOf = -1 and an empty name.
            for (int i = 0; i < this.photoItems.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                String str = this.photoItems.get(i).get("path");
                photoItem.setName(str.substring(str.lastIndexOf(47) + 1));
                photoItem.setUrl(this.photoItems.get(i).get("path"));
                arrayList.add(photoItem);
            }
            getActivity().findViewById(R.id.backButton).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.imageDetailButton).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.content).setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(250);
            alphaAnimation.setFillAfter(true);
            View backButton = getActivity().findViewById(R.id.backButton);
            View imageDetailButton = getActivity().findViewById(R.id.imageDetailButton);
            backButton.startAnimation(alphaAnimation);
            imageDetailButton.startAnimation(alphaAnimation);
            // Only ALBUM changes to ALBUM_DETAIL; other modes are kept.
            if (AlbumState.getViewMode() == ViewMode.ALBUM) {
                AlbumState.setViewMode(ViewMode.ALBUM_DETAIL);
            }
            AlbumState.setDetailShown(true);
            GalleryFragment detailFragment = GalleryFragment.newInstance(position, arrayList, view);
            androidx.fragment.app.FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            // On the back stack, so Back removes the viewer and shows the grid again.
            beginTransaction.addToBackStack("123");
            beginTransaction.replace(R.id.content, detailFragment, "photoDetail");
            beginTransaction.commit();
            return;
        } else if (AlbumState.isSelected(this.photoItems.get(position))) {
            AlbumState.deselect(this.photoItems.get(position));
        } else {
            AlbumState.select(this.photoItems.get(position));
        }
        ((TextView) getActivity().findViewById(R.id.createAlbum)).setText("+" + AlbumState.getSelectedItems().size() + " ");
        // The icon is flipped by comparing its drawable's constant state with ic_blank's, not by
        // reading the selection set; the count text above reads "+2 " with two items selected.
        if (((ImageView) view.findViewById(R.id.selected_image)).getDrawable().getConstantState() == getResources().getDrawable(R.drawable.ic_blank).getConstantState()) {
            ((ImageView) view.findViewById(R.id.selected_image)).setImageResource(R.drawable.ic_checked);
        } else {
            ((ImageView) view.findViewById(R.id.selected_image)).setImageResource(R.drawable.ic_blank);
        }
    }

    @Override
    public void onItemLongClick(int i, View view) {
        // Shows the selection toolbar with a 250 ms fade-in, toggles the pressed item and flips
        // its icon; any exception ends the method with the UI partly updated.
        try {
            getActivity().findViewById(R.id.show_dropdown_menu).setVisibility(View.INVISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(250);
            alphaAnimation.setFillAfter(true);
            getActivity().findViewById(R.id.selectedTopButtoon).startAnimation(alphaAnimation);
            getActivity().findViewById(R.id.shareButton).startAnimation(alphaAnimation);
            getActivity().findViewById(R.id.deleteButton).startAnimation(alphaAnimation);
            getActivity().findViewById(R.id.selectedTopButtoon).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.shareButton).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.deleteButton).setVisibility(View.VISIBLE);
            // Only views currently attached to the grid are changed; item views bound later are
            // not touched here.
            for (int j = 0; j < this.gridView.getChildCount(); j++) {
                this.gridView.getChildAt(j).findViewById(R.id.selected_image).setVisibility(View.INVISIBLE);
            }
            if (AlbumState.isSelected(this.photoItems.get(i))) {
                AlbumState.deselect(this.photoItems.get(i));
            } else {
                AlbumState.select(this.photoItems.get(i));
            }
            ((TextView) getActivity().findViewById(R.id.createAlbum)).setText("+" + AlbumState.getSelectedItems().size() + " ");
            if (((ImageView) view.findViewById(R.id.selected_image)).getDrawable().getConstantState() == getResources().getDrawable(R.drawable.ic_blank).getConstantState()) {
                ((ImageView) view.findViewById(R.id.selected_image)).setImageResource(R.drawable.ic_checked);
            } else {
                ((ImageView) view.findViewById(R.id.selected_image)).setImageResource(R.drawable.ic_blank);
            }
            this.gridView.refreshDrawableState();
        } catch (Exception e) {
        }
    }

    public void refreshGrid() {
        // Redraws the grid from the current photoItems without loading again.
        this.gridView.getAdapter().notifyDataSetChanged();
        this.gridView.refreshDrawableState();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A non-empty album filter puts the grid in ALBUM mode on the album's page, so Back
        // returns to the albums, and shows the album name before loading.
        if (!AlbumState.getAlbumFilter().equals("")) {
            ((TextView) getActivity().findViewById(R.id.textView)).setText(AlbumState.getAlbumFilter());
            AlbumState.setViewMode(ViewMode.ALBUM);
            AlbumState.setCurrentPage(Page.albumPhotos);
        }
        this.albumName = getActivity().getIntent().getStringExtra("name");
        // By now onViewCreated has built the adapter, and gridView is set here, so onPreExecute
        // can attach both.
        this.gridView = (RecyclerView) getView().findViewById(R.id.galleryGridingView);
        String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Request code 1 is answered in onRequestPermissionsResult, which starts the load; with
        // permissions already held, a load starts only on a fresh start with no saved state.
        if (!GalleryUtils.hasPermissions(getActivity(), strArr)) {
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), strArr, 1);
        } else if (bundle == null) {
            this.loadTask = new LoadPhotosTask();
            this.loadTask.execute(new String[0]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.photos_fragment, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        stateBundle = new Bundle();
        // Any failure while saving, such as a grid without a layout manager, is ignored.
        try {
            this.savedState = this.gridView.getLayoutManager().onSaveInstanceState();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 0 is PackageManager.PERMISSION_GRANTED; only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                this.loadTask = new LoadPhotosTask();
                this.loadTask.execute(new String[0]);
            } else {
                // Duration 1 is Toast.LENGTH_LONG; no load starts here.
                Toast.makeText(getActivity(), "You must accept permissions.", 1).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Column width: screen pixels over densityDpi/160 gives dp, minus 17, divided by three
        // columns, then converted with dpToPx; for 1080 px at 480 dpi that is (360 - 17) / 3,
        // about 114.3 dp.
        float applyDimension = GalleryUtils.dpToPx((getResources().getDisplayMetrics().widthPixels / (((float) getActivity().getApplicationContext().getResources().getDisplayMetrics().densityDpi) / 160.0f) - 17.0f) / 3.0f, getActivity().getApplicationContext());
        // Built before onActivityCreated starts any load, which attaches it to the grid in
        // onPreExecute.
        this.adapter = new AlbumAdapter(getActivity(), this.photoItems, applyDimension, this);
    }

    public void reloadPhotos(boolean scrollToTop) {
        // Closes a visible viewer first, keeping the grid's scroll state for onPostExecute, then
        // loads again if permissions are held; any exception is dropped.
        try {
            androidx.fragment.app.Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("photoDetail");
            if (fragment != null && fragment.isVisible()) {
                this.restoredState = this.gridView.getLayoutManager().onSaveInstanceState();
                androidx.fragment.app.FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                beginTransaction.remove(fragment);
                // commitNow removes the viewer synchronously, before the menu reset and the new
                // load.
                beginTransaction.commitNow();
                BottomNavigationView bottomNavigationView = (BottomNavigationView) getActivity().findViewById(R.id.nav_view);
                bottomNavigationView.getMenu().clear();
                bottomNavigationView.inflateMenu(R.menu.bottom_nav_menu);
            }
            this.scrollToTop = scrollToTop;
            String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            // Without permissions the request goes out and this call loads nothing; the grant path
            // in onRequestPermissionsResult loads instead, with scrollToTop already set.
            if (!GalleryUtils.hasPermissions(getActivity(), strArr)) {
                androidx.core.app.ActivityCompat.requestPermissions(getActivity(), strArr, 1);
                return;
            }
            this.loadTask = new LoadPhotosTask();
            this.loadTask.execute(new String[0]);
        } catch (Exception e) {
        }
    }
}
