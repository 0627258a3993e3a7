/*
 * Lets the user pick the album that a photo or a selection goes into. onCreateView starts
 * LoadAlbumsTask when the storage permissions are already held. The task reads MediaStore image
 * buckets in the background, keeps one entry per bucket, sorts them and appends an empty-path
 * entry that stands for a new album. onPostExecute binds the list through AlbumGridAdapter in one
 * column and installs AlbumItemClickListener, whose dialogs reach the list, the inflater and
 * copyFile through the task. onActivityCreated sets the toolbar buttons and bottom navigation
 * according to AlbumState's selection mode.
 */
package com.norvavel.photos.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import qqq.AlbumState;

public class SelectAlbumFragment extends Fragment {
    /**
     * Shared with the task and the listeners. It is cleared on the main thread before a load,
     * filled in the background, then read by position from the adapter and the click listeners.
     */
    ArrayList<HashMap<String, String>> albums = new ArrayList<>();
    /**
     * Kept from onCreateView so the dialogs can inflate their layouts.
     */
    LayoutInflater inflater;
    LoadAlbumsTask loadTask;
    GridView picGallery;
    View rv;

    /**
     * Loads the album entries and also holds copyFile for the dialog listeners.
     */
    class LoadAlbumsTask extends AsyncTask<String, Void, String> {
        // Outer fragment, reached from the album dialog listeners
        final SelectAlbumFragment fragment = SelectAlbumFragment.this;

        LoadAlbumsTask() {
        }

        @Override
        protected String doInBackground(String... strings) {

            // Neither scan request is waited on, so the query below runs at once against the media
            // store as it stands.
            getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            MediaScannerConnection.scanFile(SelectAlbumFragment.this.getContext(), new String[]{Environment.getExternalStorageDirectory().toString()}, null, new ScanCallback(this));
            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            // Holds the file path, bucket name and modification time, the only columns the loop
            // reads.
            String[] projection = new String[]{"_data", "bucket_display_name", "date_modified"};
            Cursor cur = null;
           // The selection closes the WHERE clause early to group rows by bucket
           try {
               Cursor externalCursor = SelectAlbumFragment.this.getActivity().getContentResolver().query(externalUri, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
               Cursor internalCursor = SelectAlbumFragment.this.getActivity().getContentResolver().query(internalUri, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
               // External rows come before internal ones, so a bucket found in both takes its
               // entry from external storage.
               MergeCursor mergeCursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});
               cur = mergeCursor;
           } catch (Exception e) {
               // If either grouped query throws, every image row is fetched unfiltered; the bucket
               // check in the loop still leaves one entry per album.
               Cursor externalCursor = SelectAlbumFragment.this.getActivity().getContentResolver().query(externalUri, projection, "", null, null);
               Cursor internalCursor = SelectAlbumFragment.this.getActivity().getContentResolver().query(internalUri, projection, "", null, null);
               MergeCursor mergeCursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});
               cur = mergeCursor;
           }
            // addedBuckets collects the bucket names already added.
            String bucket = "";
            ArrayList<String> addedBuckets = new ArrayList();
            String dateModified = null;
            // The first row seen for each bucket supplies that album's thumbnail path and date.
            while (cur.moveToNext()) {
                String path = cur.getString(cur.getColumnIndexOrThrow("_data"));
                bucket = cur.getString(cur.getColumnIndexOrThrow("bucket_display_name"));
                dateModified = cur.getString(cur.getColumnIndexOrThrow("date_modified"));
                // The count is fetched for every row, including rows of buckets already added.
                String count = GalleryUtils.countPhotos(SelectAlbumFragment.this.getActivity().getApplicationContext(), bucket);
                if (!addedBuckets.contains(bucket)) {
                    SelectAlbumFragment.this.albums.add(GalleryUtils.createItemMap(bucket, path, dateModified, GalleryUtils.formatTimestamp(dateModified), count));
                    addedBuckets.add(bucket);
                }
            }
            // Closing the merged cursor closes both underlying cursors.
            cur.close();
            Collections.sort(SelectAlbumFragment.this.albums, new MapKeyComparator("timestamp", "dsc"));
            // The entry is appended after sorting so the create row is always last, which
            // AlbumItemClickListener relies on. Its date is the last row read, or null when the
            // cursor was empty.
            SelectAlbumFragment.this.albums.add(GalleryUtils.createItemMap("", "", dateModified, GalleryUtils.formatTimestamp(dateModified), ""));
            return "";
        }

        /**
         * Copies the whole source into destFile, creating or overwriting it. A missing source
         * returns without copying or throwing, and a destination that cannot be opened throws
         * IOException.
         */
        final void copyFile(File sourceFile, File destFile) throws IOException {
            if (!sourceFile.exists()) {
                return;
            }
            FileChannel src = new FileInputStream(sourceFile).getChannel();
            FileChannel dst = new FileOutputStream(destFile).getChannel();
            if (!(dst == null || src == null)) {
                // The transfer starts at position 0 and asks for src.size() bytes, the full length
                // of the source.
                dst.transferFrom(src, 0, src.size());
            }
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before each run stops a reload from appending a second set of entries.
            SelectAlbumFragment.this.albums.clear();
        }

        protected void onPostExecute(String s) {
            // picGallery is assigned in onActivityCreated, so the task must finish after that for
            // this code to find the grid.
            AlbumGridAdapter adapter = new AlbumGridAdapter(SelectAlbumFragment.this.getActivity(), SelectAlbumFragment.this.albums);
            SelectAlbumFragment.this.picGallery.setAdapter(adapter);
            SelectAlbumFragment.this.picGallery.setNumColumns(1);
            SelectAlbumFragment.this.getView().getResources().getDisplayMetrics();
            // The listener gets the task, so its dialogs can reach the fragment's list and
            // copyFile.
            SelectAlbumFragment.this.picGallery.setOnItemClickListener(new AlbumItemClickListener(this));
        }
    }

    /**
     * Draws one row per album entry, reusing a ViewHolder kept in the view tag; the empty-path
     * entry becomes the "Create new album" row.
     */
    class AlbumGridAdapter extends BaseAdapter {
        private Activity activity;
        private List<HashMap<String, String>> data;

        public AlbumGridAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            this.activity = a;
            this.data = d;
        }

        public int getCount() {
            return this.data.size();
        }

        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                vi = LayoutInflater.from(this.activity).inflate(R.layout.select_album_row, parent, false);
                holder.thumbnail = (ImageView) vi.findViewById(R.id.galleryImage);
                holder.dateView = vi.findViewById(R.id.gallery_count);
                holder.titleView = vi.findViewById(R.id.gallery_title);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.thumbnail.setId(position);
            holder.dateView.setId(position);
            holder.titleView.setId(position);
            HashMap<String, String> album = this.data.get(position);
            if (album.get("path").equals("")) {
                holder.titleView.setText("");
                holder.titleView.setVisibility(View.GONE);
                holder.dateView.setText("Create new album");
            } else {
                try {
                    // The create row hides the title, so a recycled row must make the title
                    // visible again.
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(album.get("album_name"));
                    holder.dateView.setText(album.get("date"));
                    // Binding errors are swallowed, and the row keeps whatever it showed before.
                    Glide.with(this.activity).load(new File(album.get("path"))).into(holder.thumbnail);
                } catch (Exception e) {
                }
            }
            return vi;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view;
        View backButton;
        View imageDetailButton;
        // Outside selection mode only the back button is shown. In selection mode the select and
        // share buttons are shown here and the delete button through view, which is made visible
        // just after.
        if (!AlbumState.isSelectionMode()) {
            view = getActivity().findViewById(R.id.backButton);
        } else {
            getActivity().findViewById(R.id.selectedTopButtoon).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.shareButton).setVisibility(View.VISIBLE);
            view = getActivity().findViewById(R.id.deleteButton);
        }
        view.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.show_dropdown_menu).setVisibility(View.INVISIBLE);
        BottomNavigationView navigation = (BottomNavigationView) getActivity().findViewById(R.id.nav_view);
        navigation.getMenu().clear();
        navigation.inflateMenu(R.menu.bottom_nav_menu);
        AlbumState.setInsideAlbum(true);
        navigation.setSelectedItemId(R.id.navigation_album);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(250);
        // Because fillAfter is true, the buttons just shown fade out over 250 ms and stay
        // transparent afterwards.
        alphaAnimation.setFillAfter(true);
        if (!AlbumState.isSelectionMode()) {
            backButton = getActivity().findViewById(R.id.backButton);
            imageDetailButton = getActivity().findViewById(R.id.imageDetailButton);
            backButton.startAnimation(alphaAnimation);
            imageDetailButton.startAnimation(alphaAnimation);
            // Only the non-selection path marks a single-image move in AlbumState.
            AlbumState.setSingleImageMove(true);
        } else {
            getActivity().findViewById(R.id.selectedTopButtoon).startAnimation(alphaAnimation);
            getActivity().findViewById(R.id.shareButton).startAnimation(alphaAnimation);
            getActivity().findViewById(R.id.deleteButton).startAnimation(alphaAnimation);
        }
        ((TextView) getActivity().findViewById(R.id.textView)).setText("Select album");
        this.picGallery = (GridView) getView().findViewById(R.id.galleryGridView);
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Width in dp is pixels divided by densityDpi/160. 640 px at 320 dpi gives 320 dp, which
        // is below 360, so the column becomes (320 - 17) / 2 = 151.5 dp, converted to pixels and
        // rounded. 720 px at 320 dpi gives 360 dp, and the layout's column width stays.
        float density = getActivity().getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160.0f;
        float dpWidth = ((float) deviceWidth) / density;
        if (dpWidth < 360.0f) {
            float columnWidth = GalleryUtils.dpToPx((dpWidth - 17.0f) / 2.0f, getActivity().getApplicationContext());
            this.picGallery.setColumnWidth(Math.round(columnWidth));
        }
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Permissions are only requested here, with code 1; this path does not start the load.
        if (!GalleryUtils.hasPermissions(getActivity(), permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // The load starts only when both permissions are already granted. Otherwise they are
        // requested and the list stays empty.
        if (!GalleryUtils.hasPermissions(getActivity(), permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
        } else {
            this.loadTask = new LoadAlbumsTask();
            this.loadTask.execute(new String[0]);
        }
        this.inflater = inflater;
        this.rv = inflater.inflate(R.layout.select_album, container, false);
        return this.rv;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A fixed 2 is saved under "position"; this class never reads it back.
        int select = 2;
        savedInstanceState.putInt("position", select);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
