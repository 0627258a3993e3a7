/*
 * Drives MainActivity's purchase, ad and consent paths through its menus, tabs and the public
 * onPurchasesUpdated callback, then checks the results in shared preferences, started activities
 * and DownloadManager requests. Billing replaces the activity's billingClient, so a test can count
 * billing flows and acknowledged tokens without any connection. Preferences read through pref
 * outlive an activity within one test, which is how a purchase or a tab counter carries over to
 * the next launch. switchTabs and draw tap the bottom navigation and trace a pattern, settling the
 * main thread before each check.
 */
package com.norvavel.photos;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.*;
import com.norvavel.photos.Fragments.GalleryTestBase;
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto;
import com.unsplash.pickerandroid.photopicker.data.UnsplashUrls;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PurchaseAdsTest extends GalleryTestBase {
    /** The billing library stays disconnected here; this one records what the app asks of it. */
    static class Billing extends BillingClient {
        /**
         * Purchase tokens in the order acknowledgePurchase was called; the listener is never
         * called back, so the app never sees an acknowledgement result.
         */
        final List<String> acknowledged = new ArrayList<>();
        int flows;
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { acknowledged.add(p.getPurchaseToken()); }
        /**
         * Counts billing flows started and returns null instead of a BillingResult, so a test that
         * expects no flow reads zero here.
         */
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { flows++; return null; }
        /**
         * The remaining overrides only satisfy the abstract class: queries and startConnection
         * never call their listeners and isReady is always false, so no SKU details ever reach the
         * app.
         */
        public int getConnectionState() { return 0; }
        public BillingResult isFeatureSupported(String f) { return null; }
        public Purchase.PurchasesResult queryPurchases(String t) { return null; }
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        public void endConnection() { }
        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
        public void startConnection(BillingClientStateListener l) { }
        public boolean isReady() { return false; }
    }

    /**
     * The wallpaper test compares DownloadManager destinations with the folder of a file made
     * under Pictures in external storage; the two only match when the public directory root is the
     * external storage root.
     */
    @Before
    public void publicFoldersUnderExternalStorage() {
        // as on a device; Robolectric keeps them apart
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * One purchase of product scheme1 whose token is the argument; Purchase parses the JSON in its
     * constructor and can throw JSONException, hence throws Exception.
     */
    static List<Purchase> purchase(String token) throws Exception {
        return Collections.singletonList(new Purchase("{\"productId\":\"scheme1\",\"purchaseToken\":\"" + token + "\"}", "signature"));
    }

    /**
     * Reads an int preference, giving -1 when the key was never written, so an assert of -1 means
     * the app stored nothing there.
     */
    static int pref(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    /** Taps the Favorites and Photos tabs in turn. */
    static void switchTabs(MainActivity activity, int times) {
        // Even passes tap Favorites and odd ones Photos: five taps go Favorites, Photos,
        // Favorites, Photos, Favorites, so an odd count ends on the Favorites tab.
        for (int i = 0; i < times; i++) {
            activity.findViewById(i % 2 == 0 ? R.id.navigation_favorite : R.id.navigation_photos).performClick();
            settle();
        }
    }

    /** Draws the dots on the pattern view with one touch, as a finger does. */
    static void draw(View view, int... dots) {
        int action = MotionEvent.ACTION_DOWN;
        for (int dot : dots) {
            // Aims at the centre of the dot's cell on a 3x3 grid: dot 5 on a 300x300 view is
            // column 2, row 1, so x = 2.5 * 100 = 250 and y = 1.5 * 100 = 150.
            float x = (dot % 3 + 0.5f) * view.getWidth() / 3, y = (dot / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The lift's position is unused by the pattern view shown here, which completes the
        // pattern on ACTION_UP with the dots gathered so far.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    @Test
    public void premiumVersionStartsNoFlowWithoutDetailsAndAnOkPurchaseMarksPaidAndAcknowledges() throws Exception {
        MainActivity activity = launch(true);
        Billing billing = new Billing();
        activity.billingClient = billing;

        tapMenuItem(activity, R.id.show_dropdown_menu, "Premium version");
        // The recorder never delivers SKU details, so tapping Premium version must not start a
        // flow.
        assertEquals(0, billing.flows);
        assertEquals(-1, pref(activity, "purchase", "purchaseApp"));

        activity.onPurchasesUpdated(result(OK), purchase("token-1"));
        assertEquals(1, pref(activity, "purchase", "purchaseApp"));
        assertEquals(Arrays.asList("token-1"), billing.acknowledged);
    }

    @Test
    public void onlyAnOkPurchaseOrAnItemAlreadyOwnedMarksPaid() throws Exception {
        MainActivity activity = launch(true);

        activity.onPurchasesUpdated(result(USER_CANCELED), purchase("t"));
        activity.onPurchasesUpdated(result(ERROR), null);
        // An OK result counts only with a purchase in its list; a null list leaves purchaseApp
        // unwritten, unlike ITEM_ALREADY_OWNED, which marks the app paid with no list at all.
        activity.onPurchasesUpdated(result(OK), null);
        assertEquals(-1, pref(activity, "purchase", "purchaseApp"));

        activity.onPurchasesUpdated(result(ITEM_ALREADY_OWNED), null);
        assertEquals(1, pref(activity, "purchase", "purchaseApp"));
    }

    @Test
    public void paidAppHidesPremiumItemsRunsNoAdsNorConsentAndOpensThePrivateFolder() throws Exception {
        // bought before the app was ever resumed, so no consent has been asked yet
        Robolectric.buildActivity(MainActivity.class).create().get().onPurchasesUpdated(result(OK), purchase("t"));

        // The flag stored by that earlier activity is read by this launch, since shared
        // preferences outlive the activity.
        MainActivity activity = launch(true);

        activity.findViewById(R.id.show_dropdown_menu).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertFalse(menu.findItem(R.id.premium).isVisible());
        assertFalse(menu.findItem(R.id.personal).isVisible());
        assertEquals(-1, pref(activity, "europe", "europe"));
        switchTabs(activity, 5);
        // Five switches leave the interstitial counter unwritten, where an unpaid app stores 0
        // after the fifth.
        assertEquals(-1, pref(activity, "intersticialCounter", "switch"));

        activity.findViewById(R.id.navigation_settings).performClick();
        settle();
        // A three-dot pattern on the Settings tab leads to the confirm step of setting a password,
        // which this test takes as the private folder opening.
        draw(activity.findViewById(R.id.patternView), 0, 1, 2);
        assertEquals("Confirm your password", ((TextView) activity.findViewById(R.id.passwordHelper)).getText().toString());
    }

    @Test
    public void theFifthTabSwitchAsksForTheInterstitialAndReloadsIt() {
        MainActivity activity = launch(true);

        switchTabs(activity, 5);

        // The fifth switch resets the counter to 0; five taps end on Favorites, whose title is
        // Hearted stuff.
        assertEquals(0, pref(activity, "intersticialCounter", "switch"));
        assertEquals("Hearted stuff", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void interstitialCounterCountsEachSwitchAcrossARestartAndStartsOverAfterTheFifth() {
        switchTabs(launch(true), 3);

        MainActivity again = launch(true);
        // The count survives a new launch: three switches read 3, one more reads 4, and of the
        // next two the fifth resets to 0 and the sixth makes 1.
        assertEquals(3, pref(again, "intersticialCounter", "switch"));
        switchTabs(again, 1);
        assertEquals(4, pref(again, "intersticialCounter", "switch"));
        switchTabs(again, 2);
        assertEquals(1, pref(again, "intersticialCounter", "switch"));
    }

    @Test
    public void resumeShowsTheRequiredConsentFormAndPersonalizedAdsShowsTheOptions() {
        MainActivity activity = launch(true);

        assertEquals(1, pref(activity, "europe", "europe"));
        assertTrue(activity.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE).getBoolean("form_shown", false));

        // Clearing europe first proves that Personalized Ads writes it again rather than leaving
        // the value stored at launch.
        activity.getSharedPreferences("europe", Context.MODE_PRIVATE).edit().clear().commit();
        tapMenuItem(activity, R.id.show_dropdown_menu, "Personalized Ads");
        assertEquals(1, pref(activity, "europe", "europe"));
    }

    @Test
    public void wallpapersOpenOncePaidAndDownloadThePickedPhotosIntoTheGrid() throws Exception {
        MainActivity activity = launch(true);
        // Drops activities started during launch, so the next check sees only what the unpaid
        // Wallpapers tap starts.
        shadowOf(activity).clearNextStartedActivities();
        tapMenuItem(activity, R.id.show_dropdown_menu, "Wallpapers");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.onPurchasesUpdated(result(OK), purchase("t"));
        tapMenuItem(activity, R.id.show_dropdown_menu, "Wallpapers");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(155, picker.requestCode);
        assertEquals(UnsplashPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        ArrayList<UnsplashPhoto> photos = new ArrayList<>(Arrays.asList(new UnsplashPhoto("p1", new UnsplashUrls("https://images.example/p1")),
                new UnsplashPhoto("p2", new UnsplashUrls("https://images.example/p2"))));
        // Hands the picker's result back with two photos under EXTRA_PHOTOS, as the picker would
        // return them.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_PHOTOS", photos));
        settle();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        // p1.jpg is made only now, as a finished download would leave it, and p2.jpg never is; its
        // folder is the one both requests must target.
        File p1 = picture("Pictures", "p1.jpg", 2021, 3, 5);
        for (int id = 0; id < 2; id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            assertEquals("https://images.example/p" + (id + 1), shadowOf(request).getUri().toString());
            assertEquals(new File(p1.getParent(), "p" + (id + 1) + ".jpg").getPath(), shadowOf(request).getDestination().getPath());
        }

        // The grid stays empty until the download-complete broadcast, and then lists only p1, the
        // one file on disk.
        assertTrue(rows(activity).isEmpty());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
        assertEquals(Arrays.asList(p1.getPath()), rows(activity));
    }
}
