/*
 * Grid adapter for picking photos from the same data shape as AlbumAdapter: an entry with an empty
 * "path" is a full-span header, and every other entry is a photo cell sized to the column width.
 * Photo cells show AlbumState's selection mark and send taps through AlbumClickListener to the
 * OnItemClickListener. Unlike AlbumAdapter, it uses the single_select_album_row layout, sets no
 * long-click handler, keeps Glide's default caching and never hides the mark outside selection
 * mode.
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
import com.norvavel.photos.R;
import com.norvavel.photos.RoundRectCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import qqq.AlbumState;

public class SelectAlbumAdapter extends RecyclerView.Adapter<SelectAlbumAdapter.SelectAlbumViewHolder>{

    ArrayList<HashMap<String, String>> data;

    Context context;
    float width;
    /**
     * AlbumClickListener calls this with the tapped cell's adapter position.
     */
    final OnItemClickListener listener;


    public class SelectAlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImage;
        ImageView selectedImage;
        public SelectAlbumViewHolder(View itemView) {
            super(itemView);
            galleryImage = itemView.findViewById(R.id.galleryImage);
            selectedImage = itemView.findViewById(R.id.selected_image);
        }
    }

    /**
     * Inner so it can read the adapter's context when loading the header font; the font is loaded
     * again for each holder created.
     */
    class SelectHeaderViewHolder extends SelectAlbumViewHolder {
        TextView headerText;
        int type = 0;
        public SelectHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txtHeader);

            Typeface font_header = Typeface.createFromAsset(context.getAssets(),"font/montserrat_extra_light.otf");
            headerText.setTypeface(font_header);
        }
    }

    public SelectAlbumAdapter(Context context, ArrayList<HashMap<String, String>> data, float width, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.width = width;
        this.listener = listener;
    }

    /**
     * Every entry needs a non-null "path", and an empty one marks a header.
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
    public void onBindViewHolder(SelectAlbumViewHolder holder, final int i) {

        // Photo versus header is told apart by whether the inflated layout had a galleryImage
        // view.
        if (holder.galleryImage != null) {

            PhotoItem photoItem = new PhotoItem();
            photoItem.setName(data.get(i).get("path").substring(data.get(i).get("path").lastIndexOf('/') + 1));

            if (AlbumState.isSelected(data.get(i)) == false){
                holder.selectedImage.setImageResource(R.drawable.ic_blank);
            } else {
                holder.selectedImage.setImageResource(R.drawable.ic_checked);
            }

            HashMap<String, String> gallery = new HashMap<String, String>();

            gallery = data.get(i);

            // If setting up the load throws, the bind stops before sizing and before the click
            // listener is set.
            try {
                Glide.with(context).load(new File(gallery.get("path"))).into(holder.galleryImage);
            } catch (Exception e){
                return;
            }

            // Only the bounds are decoded, which gives the image's pixel size without loading
            // pixels.
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(gallery.get("path")).getAbsolutePath(), bmOptions);
            float imageHeight = bmOptions.outHeight;
            float imageWidth = bmOptions.outWidth;
            float aspectRatio = imageWidth / imageHeight;

            holder.galleryImage.getLayoutParams();
            // Height keeps the image's aspect ratio at the column width: a 3000x4000 portrait at
            // width 540 has a ratio of 0.75 and gets 720 px.
            holder.galleryImage.getLayoutParams().height = (int) (width / aspectRatio);
            // The corner radius below is that height over 20, which is 36 px for the example
            // above; galleryImage must be a RoundRectCornerImageView.
            holder.galleryImage.getLayoutParams().width = (int) width;

            ((RoundRectCornerImageView) holder.galleryImage).setRadius((((float) holder.galleryImage.getLayoutParams().width) / aspectRatio) / 10 / 2);

            // A new listener is set on every bind, so a recycled holder never keeps its old row's
            // handler.
            holder.itemView.setOnClickListener(new AlbumClickListener(this, i, holder));

        } else {

            // Headers follow AlbumState's grouping. With formatTimestamp's "dd, MMM, yyyy" and a
            // three-letter month, substring(4) leaves the month and year and substring(9) only the
            // year. Album and location grouping show the stored "album_name" and "timestamp"
            // strings.
            if (AlbumState.isGroupByMonth()) {
                ((SelectHeaderViewHolder) holder).headerText.setText(GalleryUtils.formatTimestamp(data.get(i).get("timestamp")).substring(4));
            } else if (AlbumState.isGroupByYear()) {
                ((SelectHeaderViewHolder) holder).headerText.setText(GalleryUtils.formatTimestamp(data.get(i).get("timestamp")).substring(9));
            } else if (AlbumState.isGroupByAlbum()) {
                ((SelectHeaderViewHolder) holder).headerText.setText(data.get(i).get("album_name"));
            } else if (AlbumState.isGroupByLocation()) {
                ((SelectHeaderViewHolder) holder).headerText.setText(data.get(i).get("timestamp"));
            } else {
                ((SelectHeaderViewHolder) holder).headerText.setText(GalleryUtils.formatTimestamp(data.get(i).get("timestamp")));
            }

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a photo cell and 0 a header; onCreateViewHolder switches on these.
        if (hasPath(position)){
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public SelectAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectAlbumViewHolder holder;
        // Header rows use full-span staggered params so one header covers every column.
        if (viewType == 0)
        {// inflate your layout and pass it to view holder

            View view = LayoutInflater.from(context).inflate(R.layout.header, parent, false);

            StaggeredGridLayoutManager.LayoutParams
                    params = new StaggeredGridLayoutManager.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            params.setFullSpan(true);

            holder = new SelectHeaderViewHolder(view);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());

            // The height comes from the header XML, whose params the inflater built because a
            // parent was passed.
            params.height = view.getLayoutParams().height;
            holder.itemView.setLayoutParams(params);

        } else if(viewType == 1){// inflate your layout and pass it to view holder
            View view = LayoutInflater.from(context).inflate(R.layout.single_select_album_row, parent, false);
            holder = new SelectAlbumViewHolder(view);
        } else {
            // Unknown types fall back to the photo row.
            View view = LayoutInflater.from(context).inflate(R.layout.single_select_album_row, parent, false);
            holder = new SelectAlbumViewHolder(view);
        }
        return holder;
    }

    public void zoomOut(View view){

    }

}
