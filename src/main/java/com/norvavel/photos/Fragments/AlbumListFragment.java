/*
 * Shows the device's image albums as one horizontally scrolling row of tiles. A background task
 * queries the external and internal image stores and builds one map per bucket into albums. It
 * sorts them by timestamp, and then, on the main thread, binds them to a grid whose column count
 * equals the entry count. It also widens the grid's parent so the row can scroll sideways. The
 * horizontal scroll offset is kept in AlbumState across pause and reload. Loading starts from
 * onCreateView when storage permissions are held, or from loadAlbums.
 */
package com.norvavel.photos.Fragments;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.norvavel.photos.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import qqq.AlbumState;

public class AlbumListFragment extends Fragment {
    /**
     * Filled by LoadAlbumsTask: cleared in onPreExecute, appended in doInBackground and read by
     * the adapter in onPostExecute. Holds one map per bucket plus a trailing entry with empty name
     * and path.
     */
    ArrayList<HashMap<String, String>> albums = new ArrayList<>();

    /**
     * Stores the given fragment and starts a fresh load; a new task is made on each call because
     * an AsyncTask instance can run only once.
     */
    public void loadAlbums(Fragment f) {
        fragment = f;
        loadTask = new LoadAlbumsTask();
        loadTask.execute();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (GridView) getView().findViewById(R.id.galleryGridView);
        // Screen width in dp is the pixel width divided by densityDpi / 160; for example 1080 px
        // at 480 dpi gives 1080 / 3 = 360 dp.
        float dpWidth = (float) (getResources().getDisplayMetrics().widthPixels / (getActivity().getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160f));

        // Screens under 360 dp get a column of half the width less 17 dp, converted to pixels; 320
        // dp gives (320 - 17) / 2 = 151.5 dp.
        if (dpWidth < 360) {
            float width = GalleryUtils.dpToPx((dpWidth - 17) / 2, getActivity().getApplicationContext());
            gridView.setColumnWidth(Math.round(width));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        float scale = getView().getResources().getDisplayMetrics().density;

        // Each column is the window width less 40 dp, so one tile nearly fills the screen; 1080 px
        // at density 3 gives 1080 - 120 = 960 px.
        gridView.setColumnWidth((int) (width - (40 * scale)));
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Asks again with request code 1 when GalleryUtils reports the storage permissions as not
        // held.
        if (!GalleryUtils.hasPermissions(getActivity(), perms)) {
            ActivityCompat.requestPermissions(getActivity(), perms, 1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Albums load here only when the permissions are already held; otherwise the request goes
        // out and no task starts in this method.
        if (!GalleryUtils.hasPermissions(getActivity(), perms)) {
            ActivityCompat.requestPermissions(getActivity(), perms, 1);
        } else {
            loadTask = new LoadAlbumsTask();
            loadTask.execute();

        }

        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_b, container, false);


        return rootView;
    }

    @Override
    public void onPause() {
        // Saves the row's horizontal offset so onPostExecute can scroll back to it after the next
        // load; this needs the fragment's view to still exist.
        AlbumState.setAlbumScrollX(((HorizontalScrollView)getView().findViewById(R.id.horizontalScroll)).getScrollX());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        int k = 2;
        bundle.putInt("position", k);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    LayoutInflater inflater;
    View rootView;
    Fragment fragment;
    LoadAlbumsTask loadTask;
    GridView gridView;

    /**
     * onPreExecute clears albums on the main thread, doInBackground fills and sorts it, and
     * onPostExecute binds it to the grid.
     */
    class LoadAlbumsTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the outer fragment to AlbumTileClickListener.
         */
        final AlbumListFragment albumListFragment = AlbumListFragment.this;

        @Override
        protected void onPostExecute(String result) {
            // Any exception while binding is swallowed, leaving the steps after the failing one
            // undone.
            try {
                AlbumListAdapter adapter = new AlbumListAdapter(getActivity(), albums);
                gridView.setAdapter(adapter);
                // One column per entry makes the grid a single row; the trailing entry counts as a
                // column too.
                gridView.setNumColumns(albums.size());

                HorizontalScrollView scrollView = null;
                if (getView() != null) {
                    scrollView = (HorizontalScrollView) getView().findViewById(R.id.horizontalScroll);
                }
                if(scrollView!=null) {
                    scrollView.scrollTo(AlbumState.getAlbumScrollX(), 0);
                }
                if (getView() != null) {
                    LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.linearLayout_gridtableLayout); //it's your grid view parent container

                    float scale = getView().getResources().getDisplayMetrics().density;

                    ViewGroup.LayoutParams gridLayoutParam = (linearLayout).getLayoutParams();
                    // The parent must span every column plus 20 dp of spacing each, plus 15 dp,
                    // for the scroll to reach the end; 4 entries of 960 px at density 3 give 4 *
                    // (960 + 60) + 45 = 4125 px.
                    gridLayoutParam.width = (int) (albums.size() * (gridView.getColumnWidth() + (20 * scale))) + (int) (15 * scale);
                    linearLayout.setLayoutParams(gridLayoutParam);
                }

                // The scroll view passed here is null when the fragment had no view.
                gridView.setOnItemClickListener(new AlbumTileClickListener(this,scrollView));


            } catch (Exception ignore) {
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Both calls ask the system to rescan external storage; scanFile returns at once and
            // reports to AlbumListScanListener, so the query below reads the store as it is now.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

            MediaScannerConnection.scanFile(getContext(), new String[]{Environment.getExternalStorageDirectory().toString()}, null, new AlbumListScanListener(this));

            Uri uri, iuri;

            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            iuri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED
            };

            Cursor cursor;
            // The selection closes the WHERE parenthesis and adds GROUP BY, giving one row per
            // bucket. If the provider rejects it, the catch queries with an empty selection.
            String selection = MediaStore.Images.Media.DATA + " IS NOT NULL) GROUP BY (bucket_display_name";
            try {
                // Same projection on external and internal images, merged so external rows come
                // first.
                Cursor cursor1 = getActivity().getContentResolver().query(uri, projection, selection, null, null);
                Cursor cursor2 = getActivity().getContentResolver().query(iuri, projection, selection, null, null);
                cursor = new MergeCursor(new Cursor[]{cursor1, cursor2});
            } catch (Exception ignored) {
                Cursor cursor1 = getActivity().getContentResolver().query(uri, projection, "", null, null);
                Cursor cursor2 = getActivity().getContentResolver().query(iuri, projection, "", null, null);
                cursor = new MergeCursor(new Cursor[]{cursor1, cursor2});
            }
            String previousBucket = "";
            // Ends as the timestamp of the last row read and feeds the trailing entry; stays null
            // when no rows come back.
            String previousTimestamp = null;
            List<String> albumBuckets = new ArrayList<>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String bucket = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String timestamp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                // A new entry starts at the first row of a bucket not yet seen. It takes its name,
                // path and timestamp from that row, and its count from all rows of the bucket.
                if (!albumBuckets.contains(bucket)) {
                    albums.add(GalleryUtils.createItemMap(bucket, path, timestamp, GalleryUtils.formatTimestamp(timestamp), GalleryUtils.countPhotos(getContext(), bucket)));
                    albumBuckets.add(bucket);
                }
                previousBucket = bucket;
                previousTimestamp = timestamp;
            }
            cursor.close();
            try {
                // MapKeyComparator orders by the timestamp key with direction dsc; any exception
                // from sorting is ignored.
                Collections.sort(albums, new MapKeyComparator("timestamp", "dsc"));
            } catch (Exception ignore) {
            }
            // Added after sorting, so this entry with empty name and path is always last.
            albums.add(GalleryUtils.createItemMap("", "", previousTimestamp, GalleryUtils.formatTimestamp(previousTimestamp), ""));

            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before doInBackground runs keeps a reload from appending to the previous
            // list.
            albums.clear();
        }
    }
}
