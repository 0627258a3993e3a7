/*
 * Exercises the private folder behind the settings item. It covers the PatternLockView lock with
 * its confirm step, the backup password dialog, the hid1 folder in the app's files directory, and
 * hiding photos from the detail popup or from a selection. launchPaid passes a purchase to
 * MainActivity's billing callback. lockSet stores a pattern and backup password as a finished
 * first visit would. photos puts one picture in external storage and one in hid1. draw turns dot
 * indexes into touches, and helper, dialog and showsLock read back the lock screen.
 */
package com.norvavel.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import qqq.PatternListener;

public class PrivateFolderTest extends GalleryTestBase {

    /** Marks the app paid through MainActivity's own purchase callback. */
    static MainActivity launchPaid() throws Exception {
        MainActivity activity = launch(true);
        Purchase purchase = new Purchase("{\"productId\":\"premium\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "sig");
        // Response code 0 is BillingResponseCode.OK, passed along with a one-item purchase list.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
        return activity;
    }

    /** A stored pattern 0-1-2 and backup password "pw", as a first visit leaves them. */
    static void lockSet() {
        // commit writes synchronously, so an activity launched afterwards reads both values.
        locked().edit().putString("finalPattern", "012").putString("backupPassword", "pw").commit();
    }

    static SharedPreferences locked() {
        // Holds the lock's keys seen in these tests: finalPattern, backupPassword and reward.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LockedDetails", Context.MODE_PRIVATE);
    }

    static File hid1(String name) {
        // Called with an empty name, this gives the hid1 folder itself.
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hid1"), name);
    }

    /** A photo in external storage and a hidden one; returns the hidden one's path. */
    static String photos() throws Exception {
        picture("DCIM/Camera", "a.png", 2021, 3, 5);
        // hid1 must exist before anything can be renamed into it.
        hid1("").mkdirs();
        // picture writes only into external storage, so h.png is made in tmp and moved into hid1.
        // The test stops if the move fails.
        assertTrue(picture("tmp", "h.png", 2021, 3, 6).renameTo(hid1("h.png")));
        return hid1("h.png").getPath();
    }

    static void openPrivateFolder(MainActivity activity) {
        // navigation_settings opens the private folder's lock screen.
        activity.findViewById(R.id.navigation_settings).performClick();
        settle();
    }

    /** Drags a finger over the dots (row * 3 + col) of the pattern view, then lifts it. */
    static void draw(MainActivity activity, int... dots) {
        View view = activity.findViewById(R.id.patternView);
        // Runs dots.length + 1 times: DOWN on the first dot, MOVE on each following dot, and a
        // last UP that repeats the final dot. For 0, 1, 2 that is DOWN at 0, MOVE at 1, MOVE at 2,
        // UP at 2.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The centre of the dot's cell: column dot % 3 and row dot / 3, each plus half a cell.
            // On a 300 by 300 view dot 4 lands at (150, 150) and dot 2 at (250, 50). Event time i
            // keeps the events in order.
            MotionEvent ev = MotionEvent.obtain(0, i, action, (dot % 3 + 0.5f) * view.getWidth() / 3, (dot / 3 + 0.5f) * view.getHeight() / 3, 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
        settle();
    }

    static String helper(MainActivity activity) {
        TextView helper = activity.findViewById(R.id.passwordHelper);
        // Null when the helper is hidden, so a test can tell a hidden helper from a shown one.
        return helper.getVisibility() == View.VISIBLE ? helper.getText().toString() : null;
    }

    static AlertDialog dialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing and its title matches exactly.
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    static void answerBackup(String text) {
        AlertDialog dialog = dialog("Please enter backup password");
        ((EditText) dialog.findViewById(R.id.etComments)).setText(text);
        // Presses OK, then settle lets its handler and any toast run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void tap(MainActivity activity, int position, boolean longPress) {
        RecyclerView grid = activity.findViewById(R.id.galleryGridingView);
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) {
            // A long press starts a selection with that tile; later plain taps toggle tiles in and
            // out of it.
            tile.performLongClick();
        } else {
            tile.performClick();
        }
        settle();
    }

    /** Taps Hide in the popup of that button, ticks the dialog's checkbox or not, and taps OK. */
    static void hide(MainActivity activity, int button, boolean deleteOriginals) {
        tapMenuItem(activity, button, "Hide");
        // The checkbox with id radio decides whether the originals are deleted once copied.
        AlertDialog dialog = dialog("Add this image to private folder?");
        ((CheckBox) dialog.findViewById(R.id.radio)).setChecked(deleteOriginals);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settleLater lets the app's delayed post after a move run.
        settleLater();
    }

    static boolean showsLock(MainActivity activity) {
        // True only when the frame holds PasswordSetupFragment titled Private folder, meaning the
        // lock screen rather than the hidden photos.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PasswordSetupFragment
                && ((TextView) activity.findViewById(R.id.textView)).getText().toString().equals("Private folder");
    }

    @Test
    public void unpaidLockClearsEachPatternAndOpensNothing() throws Exception {
        MainActivity activity = launch(true);
        openPrivateFolder(activity);
        // A one-element array, so the anonymous listener can change it.
        boolean[] cleared = {false};
        ((PatternLockView) activity.findViewById(R.id.patternView)).addPatternLockListener(new PatternListener() {
            // Only onCleared is recorded; the other callbacks do nothing.
            public void onStarted() { }
            public void maybeShowAd(List<Integer> ids) { }
            public void onPatternComplete(List<Integer> ids) { }
            public void onCleared() { cleared[0] = true; }
        });

        // Unpaid, even the same pattern drawn twice stores nothing.
        draw(activity, 0, 1, 2);
        draw(activity, 0, 1, 2);

        assertTrue(cleared[0]);
        // Without a purchase, reward reads "0", and no pattern, dialog or change of screen
        // follows.
        assertEquals("0", locked().getString("reward", null));
        assertEquals("Please set your password", helper(activity));
        assertFalse(locked().contains("finalPattern"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(showsLock(activity));
    }

    @Test
    public void firstVisitSetsPatternAndBackupPasswordThenShowsHiddenPhotos() throws Exception {
        String hidden = photos();
        MainActivity activity = launchPaid();
        openPrivateFolder(activity);
        assertEquals("Please set your password", helper(activity));

        // The first draw sets the pattern and the second must confirm it.
        draw(activity, 0, 1, 2);
        assertEquals("Confirm your password", helper(activity));
        // A confirm that differs shows a toast and goes back to the set step.
        draw(activity, 0, 4, 8);
        assertEquals("Wong password please try  again", ShadowToast.getTextOfLatestToast());
        assertEquals("Please set your password", helper(activity));
        // 0-4-8 is set and then confirmed; the stored pattern is the dot indexes joined together,
        // "048".
        draw(activity, 0, 4, 8);
        draw(activity, 0, 4, 8);
        assertEquals("048", locked().getString("finalPattern", null));
        // The backup password dialog follows the pattern; once answered, the value is saved and
        // the hidden photo is listed.
        answerBackup("pw");

        assertEquals("pw", locked().getString("backupPassword", null));
        assertEquals(Arrays.asList(hidden), rows(activity));
    }

    @Test
    public void laterVisitRightPatternShowsHiddenPhotos() throws Exception {
        lockSet();
        String hidden = photos();
        MainActivity activity = launchPaid();
        openPrivateFolder(activity);
        // With a pattern already stored, the helper text is hidden.
        assertNull(helper(activity));

        // Matches the stored 012, which opens the folder straight away.
        draw(activity, 0, 1, 2);

        assertEquals(Arrays.asList(hidden), rows(activity));
    }

    @Test
    public void thirdWrongPatternAsksBackupPasswordWhichResetsThePattern() throws Exception {
        lockSet();
        MainActivity activity = launchPaid();
        openPrivateFolder(activity);

        // The first two wrong tries only show a toast, with no dialog yet.
        draw(activity, 3, 4, 5);
        draw(activity, 3, 4, 5);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The third wrong try opens the backup dialog.
        draw(activity, 3, 4, 5);
        answerBackup("pw");

        // The right backup password blanks both keys to empty strings, and the lock goes back to
        // its set step.
        assertEquals("", locked().getString("finalPattern", null));
        assertEquals("", locked().getString("backupPassword", null));
        assertEquals("Please set your password", helper(activity));
        draw(activity, 6, 7, 8);
        assertEquals("Confirm your password", helper(activity));
    }

    @Test
    public void backupPasswordDialogsRefuseEmptyAndWrongEntries() throws Exception {
        MainActivity activity = launchPaid();
        openPrivateFolder(activity);
        // 012 is set and confirmed; an empty backup password is then refused and not stored, while
        // finalPattern keeps 012.
        draw(activity, 0, 1, 2);
        draw(activity, 0, 1, 2);
        answerBackup("");
        assertEquals("Please enter backup password", ShadowToast.getTextOfLatestToast());
        assertFalse(locked().contains("backupPassword"));

        // 2-1-0 differs from 012, so the third try opens the backup dialog.
        for (int i = 0; i < 3; i++) {
            draw(activity, 2, 1, 0);
        }
        answerBackup("");
        assertEquals("Please enter your backup password", ShadowToast.getTextOfLatestToast());
        // Once an empty answer is refused, another wrong pattern must show a new dialog rather
        // than reuse the old one.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        draw(activity, 2, 1, 0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        answerBackup("nope");
        assertEquals("Incorrect backup password", ShadowToast.getTextOfLatestToast());
        // A wrong backup password leaves the stored pattern and the lock screen as they were.
        assertEquals("012", locked().getString("finalPattern", null));
        assertTrue(showsLock(activity));
    }

    @Test
    public void hidingAPhotoFromItsDetailMovesItIntoThePrivateFolder() throws Exception {
        lockSet();
        File a = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        File b = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        MainActivity activity = launchPaid();
        // Tile 0 is b, the newest photo.
        tap(activity, 0, false);

        // Ticked: b is moved into hid1 and removed from DCIM, while a stays.
        hide(activity, R.id.imageDetailButton, true);

        assertTrue(hid1("b.png").exists());
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertTrue(showsLock(activity));
        // Hiding ends on the lock screen; the stored 012 opens it on the moved file.
        draw(activity, 0, 1, 2);
        assertEquals(Arrays.asList(hid1("b.png").getPath()), rows(activity));
    }

    @Test
    public void hidingAPhotoFromItsDetailUntickedKeepsTheOriginalAndOpensThePrivateFolder() throws Exception {
        // No lockSet here, so the lock opens on its set step, which showsLock also accepts.
        File a = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        MainActivity activity = launchPaid();
        tap(activity, 0, false);

        hide(activity, R.id.imageDetailButton, false);

        assertTrue(hid1("a.png").exists() && a.exists());
        assertTrue(showsLock(activity));
    }

    @Test
    public void hidingSelectedPhotosCopiesThemIntoThePrivateFolder() throws Exception {
        File a = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        File b = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        File c = picture("DCIM/Camera", "c.png", 2021, 3, 7);
        MainActivity activity = launch(true);
        // Tiles 0 and 2 are c and a in newest-first order; b at tile 1 stays unselected.
        tap(activity, 0, true);
        tap(activity, 2, false);

        // Unticked, the selected photos are only copied and every original stays.
        hide(activity, R.id.selectedTopButtoon, false);

        assertTrue(hid1("a.png").exists() && hid1("c.png").exists() && !hid1("b.png").exists());
        assertTrue(a.exists() && b.exists() && c.exists());
        assertTrue(showsLock(activity));
    }

    @Test
    public void aPhotoWhoseCopyFailsKeepsItsOriginalWhenTicked() throws Exception {
        File a = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        File b = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        assertTrue(hid1("b.png").mkdirs()); // no file can be written under b.png's name
        MainActivity activity = launchPaid();
        tap(activity, 0, false);

        // Ticked, yet b's copy cannot be written, so the original must survive.
        hide(activity, R.id.imageDetailButton, true);
        assertTrue(b.exists());

        // Back to the photos tab to select both photos.
        activity.findViewById(R.id.navigation_photos).performClick();
        settle();
        // With both selected and the box ticked, a is copied and deleted while b fails and stays,
        // so each photo is handled on its own.
        tap(activity, 0, true);
        tap(activity, 1, false);
        hide(activity, R.id.selectedTopButtoon, true);
        assertTrue(b.exists());
        assertTrue(hid1("a.png").exists());
        assertFalse(a.exists());
    }

    @Test
    public void hidingASelectionRefusesNoneAndDeletesTheOriginalsWhenTicked() throws Exception {
        File a = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        File b = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        MainActivity activity = launch(true);
        // A long press selects tile 0, and a tap on the same tile unselects it, leaving an empty
        // selection.
        tap(activity, 0, true);
        tap(activity, 0, false);
        tapMenuItem(activity, R.id.selectedTopButtoon, "Hide");
        // Hide with nothing selected shows a toast and opens no dialog.
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Tile 1 is a, the older photo.
        tap(activity, 1, false);
        hide(activity, R.id.selectedTopButtoon, true);

        assertTrue(hid1("a.png").exists());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(showsLock(activity));
    }

    @Test
    public void securityQuestionsListTheirEntriesAndToastTheChosenOne() throws Exception {
        MainActivity activity = launch(true);
        openPrivateFolder(activity);
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Before any choice the spinner shows the prompt text, which is not among its four
        // entries.
        assertEquals("Please enter a security question", ((TextView) spinner.getSelectedView()).getText().toString());
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            entries.add(((TextView) spinner.getAdapter().getDropDownView(i, null, spinner)).getText().toString());
        }
        assertEquals(Arrays.asList("India", "USA", "China", "Japan"), entries);

        // Index 2 is China; choosing it toasts that entry's text.
        spinner.setSelection(2);
        settle();

        assertEquals("China", ShadowToast.getTextOfLatestToast());
    }
}
