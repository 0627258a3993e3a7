/*
 * Shows the data-processing notice with a tappable, coloured phrase and closes itself when the
 * user moves on. onCreate builds the text; nextView plays a short fade on the pressed view and
 * finishes the activity.
 */
package com.norvavel.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class PrivacyPolicy extends AppCompatActivity {
    private void setupPrivacyText() {
        TextView tv = findViewById(R.id.textView4);
        String intro = "By tapping Next, you agree to the ";
        String clickable = "processing of personal data";
        String last = " for better analytics and keeping this app free by showing ads.";
        SpannableStringBuilder sb = new SpannableStringBuilder(intro);
        sb.append(clickable);
        // The spans are set right after the phrase is appended, so length minus phrase length
        // covers exactly that phrase, characters 34 to 61, before the trailing sentence is added.
        sb.setSpan(new PrivacyLinkSpan(this), sb.length() - clickable.length(), sb.length(), 0);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#37A8DB")), sb.length() - clickable.length(), sb.length(), 0);
        sb.append(last);
        // LinkMovementMethod routes taps on the text to any clickable spans in it; without it the
        // link span would not react.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(sb, TextView.BufferType.SPANNABLE);
    }

    private boolean isAccepted() {
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        return true;
    }
    public void animate(View v) {

        // Fades the view from half to full opacity over 100 ms, speeding up toward the end.
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f , 1.0f );
        fadeIn.setDuration(100);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        v.setAnimation(fadeIn);
        v.startAnimation(fadeIn);
    }
    /**
     * Plays the fade and then finishes, returning to whichever activity started this one.
     */
    public void nextView(View v) {
        animate(v);
        isAccepted();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setupPrivacyText();

    }
}
