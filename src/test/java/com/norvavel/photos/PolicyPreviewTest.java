/*
 * Covers two small activities: the privacy policy that MainActivity starts on first run, and
 * GalleryPreview, which shows the picture at the path in its intent. The first test launches twice
 * to show that only the first launch starts the policy. It then builds PrivacyPolicy from the
 * captured intent, follows its link and presses Next. The second test waits for the preview image
 * to load and checks its 4:3 shape.
 */
package com.norvavel.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

public class PolicyPreviewTest extends GalleryTestBase {
    @Test
    public void firstRunShowsThePrivacyPolicyWhoseLinkOpensThePolicyAndNextClosesIt() {
        MainActivity activity = launch(true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());
        // A second launch in the same test starts nothing, so whatever marks the first run
        // outlives the first activity.
        assertNull(shadowOf(launch(true)).getNextStartedActivity());

        // Built from the captured intent, so PrivacyPolicy gets the extras MainActivity sent.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
        TextView text = policy.findViewById(R.id.textView4);
        // Robolectric's legacy text layout maps no touch inside a line's text, so the link is
        // clicked as LinkMovementMethod does on a tap
        Spanned shown = (Spanned) text.getText();
        // The first clickable span must cover exactly the phrase below.
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals("processing of personal data", shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        links[0].onClick(text);

        Intent link = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(policy.getString(R.string.privacy_policy_link), link.getDataString());
        // Following the link leaves the policy open.
        assertFalse(policy.isFinishing());
        ArrayList<View> views = new ArrayList<>();
        // Finds every view whose text contains Next; among them only Buttons are clicked.
        policy.getWindow().getDecorView().findViewsWithText(views, "Next", View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        assertTrue(policy.isFinishing());
    }

    @Test
    public void previewShowsThePictureOfItsPathWithoutActionBar() throws Exception {
        File picture = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        Intent intent = new Intent().putExtra("path", picture.getPath());

        GalleryPreview preview = Robolectric.buildActivity(GalleryPreview.class, intent).setup().get();

        assertFalse(preview.getSupportActionBar().isShowing());
        ImageView image = preview.findViewById(R.id.GalleryPreviewImg);
        // Up to 100 settle rounds while no drawable is set yet, because the image may arrive after
        // setup returns.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            settle();
        }
        Drawable shown = image.getDrawable();
        // Cross-multiplied to avoid division. The 4 by 3 picture gives 4 * 3 == 3 * 4 at any scale
        // the drawable is given.
        assertEquals(4 * shown.getIntrinsicHeight(), 3 * shown.getIntrinsicWidth());
    }
}
