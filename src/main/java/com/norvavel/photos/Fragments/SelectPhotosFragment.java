/*
 * Shows images for picking in a three-column staggered grid, where a tap toggles the item in
 * AlbumState and updates the count and check mark. LoadImagesTask builds the list off the main
 * thread from the external and internal image stores, which come sorted by date added. When a
 * grouping flag is on, it inserts header entries where the day, month, year or album changes, or
 * one per geotagged photo. It then keeps each row according to the view mode. Hidden mode also
 * lists files from the app's files directory ahead of the store rows.
 */
package com.norvavel.photos.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norvavel.photos.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import qqq.AlbumState;
import qqq.ViewMode;

public class SelectPhotosFragment extends Fragment implements OnItemClickListener {
    String albumName = "";
    /**
     * Static, so it is shared by all instances; onPause sets it to a new empty bundle, and
     * onPostExecute only checks it for null, with both branches doing the same.
     */
    private static Bundle savedBundle;
    SelectAlbumAdapter adapter;
    ArrayList<HashMap<String, String>> photos = new ArrayList<>();
    RecyclerView recyclerView;
    private final String stateKey = "recycler_state";
    private Parcelable savedLayoutState = null;
    StaggeredGridLayoutManager layoutManager;

    /**
     * Toggles the tapped map in AlbumState, shows the new selection count on the top button as "+n
     * ", and flips the row's check icon.
     */
    @Override
    public void onItemClick(int position, View v) {
        ArrayList<PhotoItem> adapterArray = new ArrayList<>();
        PhotoItem photoItem;
        // Builds a PhotoItem per photo, named by the path after its last '/': /sdcard/DCIM/a.jpg
        // gives a.jpg, and an empty header path gives an empty name.
        for (int i = 0; i < photos.size(); i++) {
            photoItem = new PhotoItem();
            String name = photos.get(i).get("path");
            photoItem.setName(name.substring(name.lastIndexOf('/') + 1));
            photoItem.setUrl(photos.get(i).get("path"));
            adapterArray.add(photoItem);
        }
        if (AlbumState.isSelected(photos.get(position))) {
            AlbumState.deselect(photos.get(position));
        } else {
            AlbumState.select(photos.get(position));
        }


        TextView nro = ((TextView) getActivity().findViewById(R.id.createAlbum));
        nro.setText("+" + AlbumState.getSelectedItems().size() + " ");

        // Drawables are compared by constant state, so any icon other than ic_blank counts as
        // checked and is switched back to blank.
        if (((ImageView) v.findViewById(R.id.selected_image)).getDrawable().getConstantState() == getResources().getDrawable(R.drawable.ic_blank).getConstantState()) {
            ((ImageView) v.findViewById(R.id.selected_image)).setImageResource(R.drawable.ic_checked);
        } else {
            ((ImageView) v.findViewById(R.id.selected_image)).setImageResource(R.drawable.ic_blank);
        }
    }

    @Override
    public void onItemLongClick(int position, View v) {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        ((TextView) getActivity().findViewById(R.id.textView)).setText("Select images");
        ((TextView) getActivity().findViewById(R.id.show_dropdown_menu)).setVisibility(TextView.INVISIBLE);
        ((TextView) getActivity().findViewById(R.id.selectedTopButtoon)).setVisibility(TextView.INVISIBLE);
        ((TextView) getActivity().findViewById(R.id.createAlbum)).setVisibility(TextView.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.newAlbumTop)).setVisibility(TextView.INVISIBLE);
        // Null when the launching intent has no such extra.
        albumName = getActivity().getIntent().getStringExtra("name");
        recyclerView = (RecyclerView) getView().findViewById(R.id.galleryGridingView);
        // Loads only on a fresh start; a recreated instance begins with an empty photos list and
        // gets rows only from a later load, such as the one after a granted permission.
        if (savedInstanceState == null) {
            loadTask = new LoadImagesTask();
            loadTask.execute();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selecct_photos_fragment, container, false);

    }


    @Override
    public void onPause() {
        super.onPause();
        savedBundle = new Bundle();

        // Reads the layout manager attached in onPostExecute.
        savedLayoutState = recyclerView.getLayoutManager().onSaveInstanceState();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {      // If request is cancelled, the result arrays are empty
                // A load starts only when the first requested permission came back granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadTask = new LoadImagesTask();
                    loadTask.execute();

                }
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cell size is a third of the screen width in dp less 17 dp, in pixels; 360 dp gives (360
        // - 17) / 3, about 114.3 dp or 343 px at density 3.
        float size = GalleryUtils.dpToPx((((getResources().getDisplayMetrics().widthPixels) / (getActivity().getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160f)) - 17f) / 3f, getActivity().getApplicationContext());
        // Created here, before onActivityCreated starts the first load, because onPreExecute
        // notifies this adapter.
        adapter = new SelectAlbumAdapter(getActivity(), photos, size, this);

    }


    LoadImagesTask loadTask;
    /**
     * Set before a load to jump to the first item afterwards; it wins over restoredState and is
     * cleared once used.
     */
    boolean scrollToTop = false;
    /**
     * Layout state applied once after the next load when scrollToTop is not set, then cleared.
     */
    Parcelable restoredState;

    /**
     * onPreExecute empties photos, doInBackground fills the task's own items off the main thread,
     * and onPostExecute puts them into photos and attaches the grid.
     */
    class LoadImagesTask extends AsyncTask<String, Void, String> {
        /**
         * Only doInBackground writes this list and onPostExecute copies it into photos, so the
         * background thread never touches photos.
         */
        final ArrayList<HashMap<String, String>> items = new ArrayList<>();
        /**
         * Taken in onPreExecute on the main thread; doInBackground makes all its system calls
         * through it.
         */
        Activity activity;

        @Override
        protected void onPostExecute(String result) {
            // A new layout manager on every load starts the grid at the top unless restoredState
            // or scrollToTop applies below.
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Swapped only here, on the main thread, right before the adapter is notified.
            photos.clear();
            photos.addAll(items);


            if (savedBundle != null) {
                adapter.notifyDataSetChanged();
                recyclerView.requestLayout();

            } else {
                adapter.notifyDataSetChanged();
                recyclerView.requestLayout();
            }
            if (scrollToTop) {
                recyclerView.scrollToPosition(0);
                scrollToTop = false;
            } else if (restoredState != null) {
                recyclerView.getLayoutManager().onRestoreInstanceState(restoredState);
                restoredState = null;
            }
        }


        @Override
        protected String doInBackground(String... arg0) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

            MediaScannerConnection.scanFile(activity, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new PhotoScanListener(this));
            Uri uri, iuri, vuri, ivuri;

            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            iuri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            vuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ivuri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            // Hidden mode points both queries at the hid1 folder in the app's files directory and
            // first lists each file in it, with only its path set.
            if (AlbumState.getViewMode() == ViewMode.HIDDEN) {

                String pohja;

                pohja = activity.getFilesDir().getPath();
                File file = new File(pohja, "/hid1/");
                uri = Uri.fromFile(file);
                iuri = Uri.fromFile(file);
                File[] listFiles = file.listFiles();

                // the hidden folder may not exist yet
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {

                        items.add(GalleryUtils.createItemMap("", listFiles[i].getPath(), "", GalleryUtils.formatTimestamp("12"), null));

                    }
                }

            }


            String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATE_ADDED};
            // Rows arrive sorted by date added, ascending or descending per AlbumState; the
            // grouping below depends on this order to notice where a label changes.
            String orderBy = MediaStore.Images.ImageColumns.DATE_ADDED;
            String suffix = AlbumState.isAscending() ? " asc" : " desc";
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, orderBy + suffix);
            Cursor icursor = activity.getContentResolver().query(iuri, projection, null, null, orderBy + suffix);
            Cursor mergeCursor = new MergeCursor(new Cursor[]{cursor, icursor});

            String previousItem = "";
            String previousBucket = "";

            while (mergeCursor.moveToNext()) {
                String data = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String bData = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String cData = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                String dData = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));


                // A header entry with no path is added whenever the date label differs from the
                // previous row's. The label is a slice of the formatted date added: characters 0
                // to 2 for day, 4 to 7 for month, 10 to 13 for year.
                if (AlbumState.isGroupByDay() || AlbumState.isGroupByMonth() || AlbumState.isGroupByYear()) {
                    String previousItem2 = previousItem;
                    Date thisDate = new Date(Integer.parseInt(dData) * 1000);
                    String thisItem = GalleryUtils.formatTimestamp(dData);
                    if (AlbumState.isGroupByDay()) {
                        thisItem = thisItem.substring(0, 2);
                    } else if (AlbumState.isGroupByMonth()) {
                        thisItem = thisItem.substring(4, 7);
                    } else if (AlbumState.isGroupByYear()) {
                        thisItem = thisItem.substring(10, 13);
                    } else {
                        thisItem = null;

                    }

                    // previousItem takes this row's label while being compared with the saved
                    // earlier one; the first row always starts a group since its label is never
                    // the initial empty string.
                    if (!(previousItem = thisItem).equals(previousItem2)) {

                        items.add(GalleryUtils.createItemMap(bData, "", cData, GalleryUtils.formatTimestamp(cData), null));

                    }
                }

                // A header is added when the bucket differs from the previous row's; since rows
                // are in date order, a bucket can get several headers.
                if (AlbumState.isGroupByAlbum()) {

                    if (!java.util.Objects.equals(bData, previousBucket)) {
                        items.add(GalleryUtils.createItemMap(bData, "", cData, GalleryUtils.formatTimestamp(cData), null));

                    }
                    previousBucket = bData;
                }
                // Each row whose EXIF holds coordinates gets a header whose third value is
                // longitude then latitude, so 60.17, 24.94 gives "24.94 60.17"; an unreadable file
                // gets a header with a fixed marker instead.
                if (AlbumState.isGroupByLocation()) {
                    try {
                        ExifInterface eI = new ExifInterface(data);
                        float[] exif = new float[2];


                        if (eI.getLatLong(exif)) {


                            items.add(GalleryUtils.createItemMap(bData, "", exif[1] + " " + exif[0], GalleryUtils.formatTimestamp(cData), null));

                        }
                    } catch (IOException e) {
                        items.add(GalleryUtils.createItemMap(bData, "", "zickokoot", GalleryUtils.formatTimestamp(cData), null));
                    }

                }

                // After any headers the row itself is kept by view mode; album mode keeps every
                // row, or only rows of the bucket named by the filter when it is non-empty.
                if (AlbumState.getViewMode() == ViewMode.ALBUM) {
                    if ((AlbumState.getAlbumFilter()).equals("")) {
                        items.add(GalleryUtils.createItemMap(bData, data, cData, GalleryUtils.formatTimestamp(cData), null));

                    } else {
                        if ((AlbumState.getAlbumFilter()).equals(bData)) {
                            items.add(GalleryUtils.createItemMap(bData, data, cData, GalleryUtils.formatTimestamp(cData), null));

                        }
                    }
                } else if (AlbumState.getViewMode() == ViewMode.NONE) {
                    // no cursor items are listed in this mode
                } else {
                    // Every other mode, hidden included, keeps a row only when the preferences
                    // file holds true under the row's full path as key.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPrefsFile", activity.MODE_PRIVATE);
                    String sharedValue = sharedPreferences.getString("name", "No name defined");
                    boolean sharedPreference = sharedPreferences.getBoolean(data, false);

                    if (sharedPreference == true) {
                        items.add(GalleryUtils.createItemMap(bData, data, cData, GalleryUtils.formatTimestamp(cData), null));
                    }
                }
            }


            // Cleared after each load, so a filter applies to one load only.
            AlbumState.setAlbumFilter("");
            mergeCursor.close();

            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptied on the main thread before each run; the loaded items replace it in
            // onPostExecute, so a reload does not duplicate rows.
            photos.clear();
            // Notified right after the clear so the grid drops the old rows before the background
            // work starts.
            adapter.notifyDataSetChanged();
            activity = getActivity();
        }
    }
}
