/*
 * A preview activity for a single image. It hides the action bar, reads a file path from the
 * launching intent's "path" extra, and has Glide load that file into the layout's only image view.
 */
package com.norvavel.photos;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import com.bumptech.glide.Glide;

public class GalleryPreview extends AppCompatActivity
{
    String path;
    ImageView previewImageView;
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        getSupportActionBar().hide();
        setContentView( R.layout.gallery_preview );
        // The "path" extra must be present, because new File(null) throws NullPointerException.
        path = getIntent().getStringExtra( "path" );
        previewImageView = findViewById( R.id.GalleryPreviewImg );
        Glide.with( this ).load( new File( path ) ).into( previewImageView );
    }
}
