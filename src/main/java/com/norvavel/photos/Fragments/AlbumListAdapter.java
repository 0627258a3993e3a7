/*
 * Draws album rows from a list of string maps that carry "path", "album_name" and "date" keys.
 * Rows are recycled through a ViewHolder kept as the view tag. Each call sizes the row and card
 * from the screen and parent sizes, then fills the text and loads the thumbnail with Glide. An
 * entry with an empty path is drawn as the "Create new album" row.
 */
package com.norvavel.photos.Fragments;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.norvavel.photos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class AlbumListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;

    public AlbumListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        this.activity = a;
        this.data = d;
    }

    public int getCount() {
        return this.data.size();
    }

    /**
     * Returns the boxed position rather than the map, so callers index the data list themselves.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = LayoutInflater.from(this.activity).inflate(R.layout.album_row, parent, false);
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
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // This is 20 dp in pixels. At density 2.0 it is 40, so the row is the parent's height
        // minus 40 and the card is the screen width minus 80. The card radius is the parent width
        // divided by 200 in integer math, so 1080 gives 5.
        float px = 20.0f * vi.getResources().getDisplayMetrics().density;
        android.view.ViewGroup.LayoutParams relativeParams = vi.getLayoutParams();
        relativeParams.height = (int) (((float) parent.getHeight()) - px);
        vi.setLayoutParams(relativeParams);
        ((CardView) vi.findViewById(R.id.card_view)).getLayoutParams().width = (int) (((float) width) - (px * 2.0f));
        ((CardView) vi.findViewById(R.id.card_view)).setRadius(parent.getWidth() / 200);
        HashMap<String, String> song = new HashMap();
        song = (HashMap) this.data.get(position);
        // An empty path marks the create-new entry. Every map must carry a "path" key, or the
        // equals call throws.
        if (((String) song.get("path")).equals("")) {
            holder.titleView.setText("");
            holder.titleView.setVisibility(View.GONE);
            holder.dateView.setText("Create new album");
        } else {
            // Any failure while binding the text or starting the Glide load is swallowed, and the
            // row keeps what it showed before.
            try {
                holder.titleView.setText(song.get("album_name"));
                holder.dateView.setText(song.get("date"));
                Glide.with(this.activity).load(new File((String) song.get("path"))).into(holder.thumbnail);
            } catch (Exception e) {
            }
        }
        return vi;
    }
}
