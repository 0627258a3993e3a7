/*
 * Feeds a RecyclerView from a list of string maps: each entry with an empty "path" becomes a
 * full-width header row, and every other entry becomes a photo cell. getItemViewType picks the row
 * kind through hasPath, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Binding reads the shared AlbumState for selection marks, selection mode and the
 * grouping that sets the header text. Headers use StaggeredGridLayoutManager full-span params, and
 * photo cells are scaled to the fixed column width while keeping the image's aspect ratio.
 */
package com.norvavel.photos.Fragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvavel.photos.R;
import com.norvavel.photos.RoundRectCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import qqq.AlbumState;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>{

    /**
     * Row source, read by position on every bind. An empty "path" marks a header row, whose text
     * comes from its "timestamp" or "album_name" entry.
     */
    ArrayList<HashMap<String, String>> data;

    Context context;
    /**
     * Column width in pixels. Every photo cell gets this width and a height derived from it.
     */
    float width;
    final OnItemClickListener listener;


    /**
     * Holds the selection mark and the photo view. findViewById returns null for an id the
     * inflated layout lacks, and onBindViewHolder uses a null galleryImage to tell a header from a
     * photo.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImage;
        ImageView selectedImage;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.selected_image);
            galleryImage = itemView.findViewById(R.id.galleryImage);
        }
    }

    /**
     * Inner rather than static so it can reach the adapter's context to load the header font from
     * assets. The font is loaded again for each header holder created.
     */
    class HeaderViewHolder extends AlbumViewHolder{
        TextView headerText;
        int type = 0;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txtHeader);

            Typeface font_header = Typeface.createFromAsset(context.getAssets(),"font/montserrat_extra_light.otf");
            headerText.setTypeface(font_header);
        }
    }

    public AlbumAdapter(Context context, ArrayList<HashMap<String, String>> data, float width, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.width = width;
        this.listener = listener;

    }

    /**
     * True for photo entries and false for headers, whose "path" is the empty string. Every entry
     * needs a non-null "path".
     */
    private boolean hasPath(int position){

        String path = data.get(position).get("path");
        if (path.equals("")){
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int i) {

        // Photo versus header is decided here by whether the holder found a galleryImage, not by
        // the view type.
        if (holder.galleryImage != null) {

        // Both branches set an image, so a recycled holder never keeps the previous row's mark.
        if (AlbumState.isSelected(data.get(i)) == false){
            holder.selectedImage.setImageResource(R.drawable.ic_blank);
        } else {
            holder.selectedImage.setImageResource(R.drawable.ic_checked);
        }

        HashMap<String, String> gallery = new HashMap<String, String>();

        gallery = data.get(i);

        // Glide loads the file asynchronously with DiskCacheStrategy.ALL. If setting up the
        // request throws, the rest of the bind, including sizing and listeners, is skipped.
        try {
            Glide.with(context).load(new File(gallery.get("path")))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.galleryImage);
        } catch (Exception e){
            return;
        }

        // With inJustDecodeBounds set, only the image header is read into outWidth and outHeight,
        // and no pixels are allocated.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(gallery.get("path")).getAbsolutePath(), bmOptions);
            float imageHeight = bmOptions.outHeight;
            float imageWidth = bmOptions.outWidth;
            float aspectRatio = imageWidth / imageHeight;

            holder.galleryImage.getLayoutParams();
            // Height follows the image's aspect ratio at the column width: width 540 and a
            // 4000x3000 image give a ratio of 1.333 and a height of 405.
            holder.galleryImage.getLayoutParams().height = (int) (width / aspectRatio);
            // The cast below requires galleryImage to be a RoundRectCornerImageView. Its corner
            // radius is the cell height divided by 20, so the 405 px cell above gets 20.25 px.
            holder.galleryImage.getLayoutParams().width = (int) width;

            ((RoundRectCornerImageView) holder.galleryImage).setRadius((((float) holder.galleryImage.getLayoutParams().width) / aspectRatio) / 10 / 2);

            // Listeners are replaced on each bind, so they carry this row's position and holder.
            holder.itemView.setOnClickListener(new ZoomClickListener(this, i, holder));

            holder.itemView.setOnLongClickListener(new ZoomLongClickListener(this, holder));

            // The mark shows only in selection mode; INVISIBLE keeps its space in the layout.
            if (AlbumState.isSelectionMode()) {
                holder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImage.setVisibility(View.INVISIBLE);
            }

        } else {

            // formatTimestamp gives "dd, MMM, yyyy". With a three-letter month, substring(4) keeps
            // the month and year and substring(9) keeps only the year. Album grouping shows
            // "album_name", location grouping shows the raw "timestamp" string, and any other
            // grouping shows the full date.
            if (AlbumState.isGroupByMonth()) {
                ((HeaderViewHolder) holder).headerText.setText(GalleryUtils.formatTimestamp(data.get(i).get("timestamp")).substring(4));
            } else if (AlbumState.isGroupByYear()) {
                ((HeaderViewHolder) holder).headerText.setText(GalleryUtils.formatTimestamp(data.get(i).get("timestamp")).substring(9));
            } else if (AlbumState.isGroupByAlbum()) {
                ((HeaderViewHolder) holder).headerText.setText(data.get(i).get("album_name"));
            } else if (AlbumState.isGroupByLocation()) {
                ((HeaderViewHolder) holder).headerText.setText(data.get(i).get("timestamp"));
            } else {
                ((HeaderViewHolder) holder).headerText.setText(GalleryUtils.formatTimestamp(data.get(i).get("timestamp")));
            }

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
        public int getItemViewType(int position) {
        // Type 1 is a photo cell and type 0 a header; onCreateViewHolder switches on these two
        // values.
        if (hasPath(position)){
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlbumViewHolder holder;
        // Headers get full-span staggered params so they stretch across every column.
        if (viewType == 0)
        {// inflate your layout and pass it to view holder

            View view = LayoutInflater.from(context).inflate(R.layout.header, parent, false);

            StaggeredGridLayoutManager.LayoutParams
                    params = new StaggeredGridLayoutManager.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            params.setFullSpan(true);

            holder = new HeaderViewHolder(view);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());

            // The inflater built the view's params from the header XML because a parent was
            // passed, so the header keeps its XML height while the width comes from MATCH_PARENT.
            params.height = view.getLayoutParams().height;
            holder.itemView.setLayoutParams(params);

        } else if(viewType == 1){// inflate your layout and pass it to view holder
            View view = LayoutInflater.from(context).inflate(R.layout.single_album_row, parent, false);
            holder = new AlbumViewHolder(view);
        } else {
            // Any other view type also gets a photo row.
            View view = LayoutInflater.from(context).inflate(R.layout.single_album_row, parent, false);
            holder = new AlbumViewHolder(view);
        }
        return holder;
    }

    public void zoomOut(View view){

    }



}
