// Stand-in for the Unsplash picker's screen (its server can't be had here): it shows nothing
// and finishes at once with RESULT_CANCELED.
package com.unsplash.pickerandroid.photopicker.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UnsplashPickerActivity extends Activity {
    public static final Companion Companion = new Companion();

    private static final String EXTRA_IS_MULTIPLE = "EXTRA_IS_MULTIPLE";

    public static final class Companion {

        private Companion() {
        }

        public Intent getStartingIntent(Context context, boolean isMultipleSelection) {
            Intent intent = new Intent(context, UnsplashPickerActivity.class);
            intent.putExtra(EXTRA_IS_MULTIPLE, isMultipleSelection);
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
