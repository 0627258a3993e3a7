/*
 * Runs the main photo screen: it swaps the photo, album and favourite fragments into R.id.frame
 * and keeps the toolbar buttons in step with the selection and detail flags in AlbumState. It also
 * handles deleting and sharing, album dialogs, downloads from the Unsplash picker and the no-ads
 * purchase. UI state is shared through AlbumState's static getters and setters, which this
 * activity and its listener classes both read and write, so the order of setCurrentPage and
 * setSelectionMode calls decides which branch of onBackPressed runs later. Lasting state lives in
 * SharedPreferences files: purchase holds purchaseApp, intersticialCounter the ad counters,
 * firstRun the first-launch flag and MyPrefsFile the sort settings. onCreate must run first,
 * because it builds the fragments, ad objects, billing client and download receiver that the other
 * methods use; while purchaseApp is not 1, ads are shown on call counters.
 */
package com.norvavel.photos;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jsibbold.zoomage.ZoomageView;
import com.norvavel.photos.Fragments.AlbumListFragment;
import com.norvavel.photos.Fragments.GalleryUtils;
import com.norvavel.photos.Fragments.PhotoGridFragment;
import com.norvavel.photos.Fragments.PhotoItem;
import com.unsplash.pickerandroid.photopicker.UnsplashPhotoPicker;
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qqq.AlbumState;
import qqq.ConsentForm;
import qqq.ConsentFormLoader;
import qqq.ConsentInformation;
import qqq.ConsentRequestParameters;
import qqq.Ll;
import qqq.Page;
import qqq.ViewMode;

/**
 * Being the PurchasesUpdatedListener means billing results reach onPurchasesUpdated here; most
 * other methods are reached from views, dialogs and listener classes that get this activity passed
 * in.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, MenuItem.OnMenuItemClickListener {
    private TextView messageView;
    FrameLayout content;

    /**
     * photoFragment and favoriteFragment are separate PhotoGridFragment instances: onBackPressed
     * refreshes favoriteFragment on the favorites page and photoFragment on every other grid page.
     * All three are created in onCreate only while still null.
     */
    com.norvavel.photos.Fragments.PhotoGridFragment photoFragment;
    com.norvavel.photos.Fragments.AlbumListFragment albumFragment;
    com.norvavel.photos.Fragments.PhotoGridFragment favoriteFragment;

    ConsentInformation consentInformation;
    ConsentForm consentForm;
    Ll rewardedAd;
    com.google.android.gms.ads.InterstitialAd ad;
    RecyclerView galleryGridView;
    TextView dropdownMenuButton;
    BillingClient billingClient;
    /**
     * Product details used by purchaseNoAdsVersion; while this stays null, tapping purchase only
     * plays the flash animation.
     */
    SkuDetails skuDetailsMutableList;

    int pageIndex = 0;

    /**
     * Built at field initialisation with this activity; the setSelectedItemId calls in
     * onBackPressed and onResume go through it.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationListener(this);

    ArrayList<HashMap<String, String>> photoItems = new ArrayList<>();
    String albumName = "";


    /**
     * Replaces whatever is in R.id.frame with fragment and pushes the change onto the back stack,
     * using one animation pair for enter, exit and pop. An empty tag adds the fragment untagged;
     * any other tag lets findFragmentByTag find it later, as hideImage and onBackPressed do with
     * photoDetail. Every call adds a back stack entry, so the first call from onCreate leaves
     * exactly one, the count onBackPressed treats as the last screen.
     */
    final void showFragment(int animationIn, int animationOut, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // create a FragmentTransaction to begin the transaction and place the Fragment
        if (tag.equals("")) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(animationIn, animationOut, animationIn, animationOut);

            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // save the changes
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(animationIn, animationOut, animationIn, animationOut);
            fragmentTransaction.replace(R.id.frame, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }

    }

    /**
     * Copies all of sourceFile into destFile with one transferFrom from position 0 for
     * source.size() bytes; FileOutputStream creates or truncates destFile first. A missing source
     * returns quietly and leaves destFile untouched.
     */
    void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }

        FileChannel source = null;
        FileChannel destination = null;
        source = new FileInputStream(sourceFile).getChannel();
        destination = new FileOutputStream(destFile).getChannel();
        if (destination != null && source != null) {
            destination.transferFrom(source, 0, source.size());
        }
        if (source != null) {
            source.close();
        }
        if (destination != null) {
            destination.close();
        }

    }

    /**
     * Returns true once for as long as the firstRun preferences keep the flag: the first call
     * finds the default 0, stores 1 and returns true, and later calls read 1 and return false.
     * apply() writes to disk asynchronously, but the in-memory preferences hold 1 at once for any
     * later call.
     */
    private boolean checkFirstRun() {

        boolean isFirstRun = false;
        SharedPreferences sharedPreferences = getSharedPreferences("firstRun", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("firstRun", MODE_PRIVATE).edit();

        int alreadyRunFlag = sharedPreferences.getInt("firstRunned", 0);

        if (alreadyRunFlag == 0) {
            isFirstRun = true;
            editor.putInt("firstRunned", 1);
            editor.apply();
        }

        return isFirstRun;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. When that is missing, it asks for both entries of
     * storagePermissions with request code 1, whose answer onRequestPermissionsResult handles.
     */
    public static void requestStoragePermission(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    storagePermissions,
                    1
            );
        }
    }


    /**
     * Order matters: onRequestPermissionsResult reads only grantResults[0], which for this array
     * is READ_EXTERNAL_STORAGE.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Counts cold starts in the counter key and returns true on every third call. Tracing from 0:
     * the first call stores 1 and returns false, the second stores 2 and returns false, and the
     * third reads 2, resets to 0 and returns true.
     */
    private boolean shouldShowInterstitial() {
        SharedPreferences sharedPreferences = getSharedPreferences("intersticialCounter", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("intersticialCounter", MODE_PRIVATE).edit();
        int intersticialCounter = sharedPreferences.getInt("counter", 0);
        if (intersticialCounter >= 2) {
            editor.putInt("counter", 0);
            editor.apply();
            return true;
        } else {
            editor.putInt("counter", intersticialCounter + 1);
            editor.apply();
        }
        return false;
    }

    /**
     * Gates the interstitial shown when switching screens, returning false without touching any
     * counter once purchaseApp is 1. Otherwise the switch key counts calls and every fifth returns
     * true: from 0 the calls store 1, 2, 3 and 4, and the fifth reads 4, resets to 0 and tries to
     * show the ad.
     */
    final boolean showSwitchInterstitial() {

        if (getSharedPreferences("purchase", MODE_PRIVATE).getInt("purchaseApp", 0) == 1) {
            //zaplaceno
            return false;
        } else {
            //neni zaplaceno

            SharedPreferences sharedPreferences = getSharedPreferences("intersticialCounter", MODE_PRIVATE);
            SharedPreferences.Editor editor = getSharedPreferences("intersticialCounter", MODE_PRIVATE).edit();
            int intersticialCounter = sharedPreferences.getInt("switch", 0);
            if (intersticialCounter >= 4) {
                editor.putInt("switch", 0);
                editor.apply();

                // The ad is shown only if already loaded, yet the method still returns true and
                // the counter is already reset, so a due ad that was not ready is passed over
                // until five more calls. AdReloadListener is attached just before show.
                if (ad.isLoaded()) {
                    ad.setAdListener(new AdReloadListener(this));
                    ad.show();
                }
                // A new load is requested on every due turn whether or not an ad was shown. ad is
                // only created in onCreate when purchaseApp is not 1, matching the purchase check
                // above.
                ad.loadAd(new AdRequest.Builder().build());
                return true;
            } else {
                editor.putInt("switch", intersticialCounter + 1);
                editor.apply();
            }

            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSharedPreferences("purchase", MODE_PRIVATE).getInt("purchaseApp", 0);
    }

    /**
     * Stores purchaseApp = 1; every ad gate, onCreate and onResume read this flag, so ads stop
     * from the next check on. Nothing in this class writes it back to 0.
     */
    private void markPurchased() {
        getSharedPreferences("purchase", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("purchase", MODE_PRIVATE).edit();
        editor.putInt("purchaseApp", 1);
        editor.apply();
    }

    /**
     * Decides whether a rewarded ad is due before the Unsplash picker may open, returning true
     * when the ad's turn has come. Purchased installs always get false. When the string rewo is
     * "1", the method writes rewp and returns false without touching the rew counter.
     */
    private boolean showRewardedAd() {
        // check purchase
        if (getSharedPreferences("purchase", MODE_PRIVATE).getInt("purchaseApp", 0) == 1) {
            //zaplaceno
            return false;
        } else {
            //neni zaplaceno
            SharedPreferences sharedPreferences = getSharedPreferences("intersticialCounter", MODE_PRIVATE);
            SharedPreferences.Editor editor = getSharedPreferences("intersticialCounter", MODE_PRIVATE).edit();

            if (sharedPreferences.getString("rewo", "0").equals("1")) {
                //preplacej
                editor.putString("rewp", "0");
                editor.apply();
            } else {
                //neprepisuj
                int rewardedCounter = sharedPreferences.getInt("rew", 5);
                // rew defaults to 5, so the very first call already meets the threshold of 3.
                // After a shown ad the counter is 0; the next calls store 1, 2 and 3 and return
                // false, and the fourth returns true again.
                if (rewardedCounter >= 3) {
                    // The counter is reset only when the ad is loaded and shown; while it is not
                    // loaded, the counter stays at 3 or more, so each call returns true and the
                    // picker stays closed until an ad has loaded.
                    if (rewardedAd.isLoaded()) {
                        rewardedAd.show();
                        editor.putInt("rew", 0);
                        editor.apply();
                    }
                    return true;

                } else {
                    editor.putInt("rew", rewardedCounter + 1);
                    editor.apply();
                }

            }


            return false;
        }


    }

    /**
     * Receives the outcome of launchBillingFlow. In a successful result, each purchase is
     * acknowledged with its token, and markPurchased runs as soon as the request is sent, without
     * waiting for AcknowledgeListener. A null or empty list marks nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // One listener instance serves every acknowledgement in the loop.
        AcknowledgeListener listener = new AcknowledgeListener(this);
        // response code 0: OK
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                AcknowledgePurchaseParams.Builder acknowledgeParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                acknowledgeParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgementParams = acknowledgeParamsBuilder.build();
                billingClient.acknowledgePurchase(acknowledgementParams, listener);
                markPurchased();
            }
        }

        // response code 7: item already owned
        if (billingResult.getResponseCode() == 7) {
            // Code 7 still sets the flag, so a user who already owns the item is unlocked without
            // a new charge.
            markPurchased();
        }
    }

    /**
     * Asks where to add the current selection. With items selected, it shows a dialog whose title
     * counts them, for example "Add 3 files to Holidays" for three items when
     * AlbumState.getAlbumName() returns Holidays; with none, it only shows a toast.
     */
    public void createAlbum(View view) {
        if (AlbumState.getSelectedItems().size() > 0) {

            View mDialogView = getLayoutInflater().inflate(R.layout.add_to_album_dialog, null);

            AlertDialog dialog = new AlertDialog.Builder(this).create();

            dialog.setTitle("Add " + AlbumState.getSelectedItems().size() + " files to " + AlbumState.getAlbumName());
            // Not cancelable, so back and outside taps cannot close it; only OK, which hands the
            // inflated view to MoveToAlbumDialogListener, or Cancel closes it.
            dialog.setCancelable(false);
            dialog.setView(mDialogView);
            //add your buttons
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new MoveToAlbumDialogListener(this, mDialogView));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DismissDialogListener(this));

            dialog.show();

        } else {
            Toast.makeText(getApplicationContext(), "Please select at least one image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clearing before inflating matters: inflateMenu adds items to the existing menu, so a second
     * call without clear would list every tab twice.
     */
    void setupBottomNavMenu() {
        BottomNavigationView navView = findViewById(R.id.nav_view);

        navView.getMenu().clear();
        navView.inflateMenu(R.menu.bottom_nav_menu);
    }

    /**
     * Requests fresh consent status; MainConsentReadyListener gets the success path and
     * ConsentErrorLogger the failure. onResume calls this on every resume while purchaseApp is 0.
     */
    void loadConsentForm() {

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        consentInformation = ConsentFormLoader.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, new MainConsentReadyListener(this),
                new ConsentErrorLogger(this));
    }

    /**
     * Same request as loadConsentForm but with ConsentOptionsReadyListener and
     * SelectAlbumErrorListener as callbacks; both methods overwrite consentInformation.
     */
    void loadConsentFormSecondary() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        consentInformation = ConsentFormLoader.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentOptionsReadyListener(this),
                new SelectAlbumErrorListener(this));
    }

    /**
     * Closes the photo detail through onBackPressed, but only when the fragment tagged photoDetail
     * exists and is visible; anything thrown on the way is swallowed.
     */
    public void hideImage(View view) {
        PhotoGridFragment photoGridFragment = photoFragment;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("photoDetail");
        System.out.println("jebk");
        getSupportFragmentManager();
        if (fragment != null) {
            try {
                if (fragment.isVisible()) {
                    onBackPressed();
                }
            } catch (Exception e) {


            }
        }
    }

    /**
     * Created with the activity so that onCreate can register it for ACTION_DOWNLOAD_COMPLETE;
     * onDestroy unregisters this same instance.
     */
    BroadcastReceiver downloadReceiver = new

            MediaRescanReceiver(this);

    /**
     * Queues imageURL with the system DownloadManager, which fetches it in the background over
     * Wi-Fi or mobile data but not while roaming. Pictures/Unsplash is created if missing, and the
     * request targets the public Pictures directory as description + ".jpg", for example abc.jpg
     * for description abc. Completion is reported to downloadReceiver.
     */
    public void downloadImage(String imageURL, String description) {

        File direct = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/Unsplash");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(imageURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("")
                .setDescription("")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, description + ".jpg");

        mgr.enqueue(request);

    }

    /**
     * Loads a consent form through ConsentFormLoader, with ConsentFormLoadListener for the loaded
     * form and ConsentFormFailListener for errors; showConsentOptions makes the same call with its
     * own pair of listeners.
     */
    public void showConsentForm() {

        ConsentFormLoader.loadConsentForm(this,
                new ConsentFormLoadListener(this),
                new ConsentFormFailListener(this));
    }

    public void showConsentOptions() {

        ConsentFormLoader.loadConsentForm(this,
                new ConsentLoadListener(this),
                new ConsentFormErrorListener(this));
    }

    /**
     * Detaching and re-attaching photoFragment in one transaction makes it rebuild its view. Any
     * exception, such as committing after the state was saved, is ignored, and the refresh is then
     * skipped.
     */
    void refreshPhotoFragment() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.detach(photoFragment);
            fragmentTransaction.attach(photoFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {

        }

    }

    /**
     * Starts the Unsplash picker with request code 155 only when showRewardedAd returns false; the
     * photos picked there come back through onActivityResult and go to downloadImage.
     */
    public void openUnsplashPicker() {

        // the picker opens only when no rewarded ad was due
        if (showRewardedAd() == false) {
            UnsplashPhotoPicker.INSTANCE.init(
                    getApplication(),
                    "YOUR_UNSPLASH_ACCESS_KEY",
                    "YOUR_UNSPLASH_SECRET_KEY",
                    5);


            // A failed start is swallowed, so the tap then has no visible effect.
            try {
                startActivityForResult(UnsplashPickerActivity.Companion.getStartingIntent(this, true), 155);
            } catch (Exception e) {

            }

        }

    }


    /**
     * Shows a non-cancelable New album dialog; OK passes the inflated create_new_album_dialog view
     * to CreateAlbumDialogListener, and Cancel goes to NoopDialogListener.
     */
    public void newAlbumFromAbove(View view) {
        View mDialogView = getLayoutInflater().inflate(R.layout.create_new_album_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setTitle("New album");
        dialog.setCancelable(false);
        dialog.setView(mDialogView);
        //add your buttons
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new CreateAlbumDialogListener(this, mDialogView));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new NoopDialogListener(this));

        dialog.show();
    }

    /**
     * Handles three request codes. 111 makes the media scanner pick up the returned file and its
     * folders, 112 ends selection mode after the share chooser from selectedShare, and 155
     * downloads the photos returned by the Unsplash picker. Each branch acts only on RESULT_OK,
     * and 111 and 155 then read data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // KitKat and later get scan broadcasts for the Pictures directory and the storage
                // root, plus a MediaScannerConnection scan of the root; older versions instead get
                // one MEDIA_MOUNTED broadcast for the whole storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File picturesDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                    mediaScanIntent.setData(Uri.fromFile(picturesDir));
                    sendBroadcast(mediaScanIntent);
                    Intent storageScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File storageDir = Environment.getExternalStorageDirectory();
                    storageScanIntent.setData(Uri.fromFile(storageDir));
                    sendBroadcast(storageScanIntent);
                    MediaScannerConnection.scanFile(this,
                            new String[]{Environment.getExternalStorageDirectory().toString()}, null,
                            new MediaScanCompletedListener(this));
                } else {
                    sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // The returned URI is also scanned on its own, once by broadcast and once by path
                // through MediaScannerConnection.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data.getData());
                this.sendBroadcast(intent);


                MediaScannerConnection.scanFile(this, new String[]{data.getData().getPath()}, null,

                        new MediaScanUriListener(this));


                // ShowToolbarRunnable runs 500 ms later on the Handler of the main thread, after
                // all the scans have been requested.
                Handler handler = new Handler();
                Runnable runnableCode = new ShowToolbarRunnable(this);

                handler.postDelayed(runnableCode, 500);

            }


        } else if (requestCode == 112) {
            // The share chooser returned: selection mode ends, the selection buttons fade out and
            // become INVISIBLE, the dropdown shows again and photoFragment redraws its grid.
            if (resultCode == Activity.RESULT_OK) {
                AlbumState.setSelectionMode(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(250);
                // fillAfter true keeps the views at alpha 0 after the 250 ms fade; onBackPressed
                // instead uses false together with GONE.
                alphaAnimation.setFillAfter(true);

                findViewById(R.id.selectedTopButtoon).startAnimation(alphaAnimation);
                findViewById(R.id.shareButton).startAnimation(alphaAnimation);
                findViewById(R.id.deleteButton).startAnimation(alphaAnimation);

                findViewById(R.id.selectedTopButtoon).setVisibility(View.INVISIBLE);
                findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
                findViewById(R.id.deleteButton).setVisibility(View.INVISIBLE);
                findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
                photoFragment.refreshGrid();
            }
        }

        // Each picked UnsplashPhoto is downloaded with the URL from getUrls().component7() and
        // component1() as the file name.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 155)) {
            int index = 0;
            // The extra is fetched again for the size check and for each argument; the loop covers
            // indices 0 to size - 1.
            while (index < data.getParcelableArrayListExtra("EXTRA_PHOTOS").size()) {
                downloadImage(((UnsplashPhoto) data.getParcelableArrayListExtra("EXTRA_PHOTOS").get(index)).getUrls().component7(),
                        ((UnsplashPhoto) data.getParcelableArrayListExtra("EXTRA_PHOTOS").get(index)).component1().toString());
                index++;
            }

        }


    }


    /**
     * Runs a series of independent steps rather than one choice: leave selection mode, hide the
     * detail buttons, remove the photoDetail fragment, restore the Albums header, hide content,
     * and finally navigate per page. Several steps can run on one press, and super.onBackPressed
     * is reached only when more than one back stack entry exists and the page is photoDetail.
     */
    @Override
    public void onBackPressed() {

        // Selection mode is cleared only on the three grid pages: favorites redraws its own grid,
        // while photos and albumPhotos redraw photoFragment.
        if (AlbumState.isSelectionMode() && (AlbumState.getCurrentPage() == Page.photos || AlbumState.getCurrentPage() == Page.albumPhotos ||
                AlbumState.getCurrentPage() == Page.favorites)) {
            AlbumState.setSelectionMode(false);
            if (AlbumState.getCurrentPage() == Page.favorites) {
                favoriteFragment.refreshGrid();
            } else {
                photoFragment.refreshGrid();
            }

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(250);
            alphaAnimation.setFillAfter(false);
            findViewById(R.id.selectedTopButtoon).startAnimation(alphaAnimation);
            findViewById(R.id.shareButton).startAnimation(alphaAnimation);
            findViewById(R.id.deleteButton).startAnimation(alphaAnimation);
            findViewById(R.id.selectedTopButtoon).setVisibility(View.GONE);
            findViewById(R.id.shareButton).setVisibility(View.GONE);
            findViewById(R.id.deleteButton).setVisibility(View.GONE);
            // The dropdown stays hidden on albumPhotos and comes back everywhere else.
            if (AlbumState.getCurrentPage() != Page.albumPhotos)
                findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);

        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // A single back stack entry is the first screen pushed by onCreate, so the activity
            // finishes; the steps below still run during the same call.
            finish();
        }

        // When the detail view was open, its back and detail buttons fade out over 150 ms and the
        // flag is cleared, so the next press skips this step.
        if (AlbumState.isDetailShown()) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(150);
            alphaAnimation.setFillAfter(false);
            findViewById(R.id.backButton).startAnimation(alphaAnimation);
            findViewById(R.id.imageDetailButton).startAnimation(alphaAnimation);
            findViewById(R.id.backButton).setVisibility(View.GONE);
            findViewById(R.id.imageDetailButton).setVisibility(View.GONE);
            AlbumState.setDetailShown(false);
            // Opening the photo from the grid switched ALBUM to ALBUM_DETAIL.
            if (AlbumState.getViewMode() == ViewMode.ALBUM_DETAIL) {
                AlbumState.setViewMode(ViewMode.ALBUM);
            }
        }
        // A still-visible photoDetail fragment is detached and removed in one transaction, which
        // is itself recorded on the back stack, and the bottom menu is then inflated afresh.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("photoDetail");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment != null && fragment.isVisible()) {
            try {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.detach(fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {

            }

            setupBottomNavMenu();

        }

        // On the albums page the header reads Albums, createAlbum hides, newAlbumTop shows and the
        // dropdown hides.
        if (AlbumState.getCurrentPage() == Page.albums) {
            ((TextView) findViewById(R.id.textView)).setText("Albums");
            findViewById(R.id.createAlbum).setVisibility(View.INVISIBLE);
            findViewById(R.id.newAlbumTop).setVisibility(View.VISIBLE);
            findViewById(R.id.newAlbumTop).setVisibility(View.VISIBLE);
            findViewById(R.id.show_dropdown_menu).setVisibility(View.INVISIBLE);
        }
        // The content overlay is hidden and its flag cleared on every press.
        content.setVisibility(View.INVISIBLE);
        AlbumState.setContentShown(false);
        // Page navigation needs at least two back stack entries. The checks test the current page
        // in order, and the branches that change it cannot trigger a later one: albumPhotos moves
        // to albums, which no later check tests, and albumDetail moves to albumPhotos only after
        // that check has passed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (AlbumState.getCurrentPage() == Page.photoDetail) {
                // Pops the top back stack entry, then either restores the dropdown or, with
                // selection still on, hides the selection buttons, and finally selects the Photos
                // tab.
                super.onBackPressed();
                if (!AlbumState.isSelectionMode()) {
                    findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
                } else {

                    findViewById(R.id.selectedTopButtoon).setVisibility(View.GONE);
                    findViewById(R.id.shareButton).setVisibility(View.GONE);
                    findViewById(R.id.deleteButton).setVisibility(View.GONE);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(250);
                    alphaAnimation.setFillAfter(false);
                    findViewById(R.id.selectedTopButtoon).startAnimation(alphaAnimation);
                    findViewById(R.id.shareButton).startAnimation(alphaAnimation);
                    findViewById(R.id.deleteButton).startAnimation(alphaAnimation);


                }
                ((BottomNavigationView) findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photos);
                ((TextView) findViewById(R.id.textView)).setText("Photos");
            }
            // setSelectedItemId runs the navigation listener as if the tab had been tapped.
            if (AlbumState.getCurrentPage() == Page.favorites) {
                ((BottomNavigationView) findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favorite);
            }

            if (AlbumState.getCurrentPage() == Page.albumPhotos) {
                findViewById(R.id.newAlbumTop).setVisibility(View.VISIBLE);

                try {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Shows albumFragment under the tag selectAlbumFragment and pushes one more
                    // back stack entry; failures are ignored.
                    fragmentTransaction.replace(R.id.frame, albumFragment, "selectAlbumFragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // save the changes
                    fragmentTransaction.commit();
                } catch (Exception e) {

                }

                ((TextView) findViewById(R.id.textView)).setText("Albums");
                AlbumState.setCurrentPage(Page.albums);
            }
            // navigatedBack is set before the tab is selected, so the listener, which runs inside
            // setSelectedItemId, already sees it.
            if (AlbumState.getCurrentPage() == Page.settings) {
                AlbumState.setNavigatedBack(true);
                ((BottomNavigationView) findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
            }
            // albumDetail returns to the albumPhotos page and re-selects the album tab with
            // navigatedBack set.
            if (AlbumState.getCurrentPage() == Page.albumDetail) {

                AlbumState.setCurrentPage(Page.albumPhotos);
                AlbumState.setNavigatedBack(true);
                ((BottomNavigationView) findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_album);

            }

        }


    }

    /**
     * Builds the screen in a fixed order: layout, VM policy, sort settings, first-run and purchase
     * checks, fragments and first screen, menu button, ads, billing and the download receiver.
     * Later methods rely on the fields set here, such as onBackPressed on content and the
     * fragments, and purchaseNoAdsVersion on billingClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, since every findViewById below looks inside this layout.
        setContentView(R.layout.activity_main);
        getSharedPreferences("purchase", MODE_PRIVATE).edit();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();

        // order picks one grouping: "1" day, "2" month, "3" year, "4" album, and "0" none.
        // resetGrouping runs before any setter, so a value outside 0 to 4 gets only the reset.
        String order = sharedPreferences.getString("order", "0");
        AlbumState.resetGrouping();
        if (order.equals("0")) {
            AlbumState.resetGrouping();
        } else if (order.equals("1")) {
            AlbumState.setGroupByDay(true);
        } else if (order.equals("2")) {
            AlbumState.setGroupByMonth(true);
        } else if (order.equals("3")) {
            AlbumState.setGroupByYear(true);
        } else if (order.equals("4")) {
            AlbumState.setGroupByAlbum(true);
        }

        // asc defaults to "1", so without a saved value the order is descending; "0" sets
        // ascending, and any other value sets neither.
        String asc = sharedPreferences.getString("asc", "1");
        if (asc.equals("0")) {
            AlbumState.setAscending(true);
        } else if (asc.equals("1")) {
            AlbumState.setDescending(true);
        }
        AlbumState.setCurrentPage(Page.photos);

        View blackView = findViewById(R.id.blackView);
        blackView.setVisibility(View.GONE);

        // On the first launch, the PrivacyPolicy activity opens on top of this one, while the
        // setup below continues.
        if (checkFirstRun()) {
            startActivity(new Intent(this, PrivacyPolicy.class));
            try {
                blackView.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }

        SharedPreferences purchasePreferences = getSharedPreferences("purchase", MODE_PRIVATE);
        // Purchased installs create no ad objects, so ad and rewardedAd stay null; the ad gates
        // avoid them by checking purchaseApp first.
        if (purchasePreferences.getInt("purchaseApp", 0) == 1) {
            //zaplaceno
            try {
                dropdownMenuButton.findViewById(R.id.premium).setVisibility(View.GONE);
                dropdownMenuButton.findViewById(R.id.personal).setVisibility(View.GONE);
                blackView.setVisibility(View.GONE);
            } catch (Exception e) {

            }


        } else {
            //neni zaplaceno
            ad = new com.google.android.gms.ads.InterstitialAd(this);
            ad.setAdUnitId(AdUnitIds.interstitialAdUnitId);
            ad.loadAd(new AdRequest.Builder().build());

            // shouldShowInterstitial is evaluated first, so its counter advances on every
            // unpurchased onCreate, including recreations with a saved state.
            if (!shouldShowInterstitial() || savedInstanceState != null) {
                try {
                    blackView.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }

        }


        // The page was set to photos above, so the selection and detail buttons always start
        // INVISIBLE here.
        if (AlbumState.getCurrentPage() != Page.photoDetail) {
            findViewById(R.id.selectedTopButtoon).setVisibility(View.INVISIBLE);
            findViewById(R.id.imageDetailButton).setVisibility(View.INVISIBLE);
            findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
            findViewById(R.id.deleteButton).setVisibility(View.INVISIBLE);

        }

        requestStoragePermission(this);

        // BottomAppBar
        BottomNavigationView navView = findViewById(R.id.nav_view);

        messageView = findViewById(R.id.message);
        content = findViewById(R.id.content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        ((ZoomageView) (findViewById(R.id.zoomedImage))).
                setOnClickListener(new NoopViewClickListener(this));

        getSupportFragmentManager();
        // Fragments are created only while their fields are null; albumFragment's attach uses
        // commitNow, so it completes before the first showFragment below.
        if (albumFragment == null) {
            albumFragment = new AlbumListFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.attach(albumFragment);
            fragmentTransaction.commitNow();
        }
        if (favoriteFragment == null) {
            favoriteFragment = new PhotoGridFragment();
        }
        if (photoFragment == null) {
            photoFragment = new PhotoGridFragment();
        }
        // After this call, photoFragment is the first screen and the only back stack entry.
        showFragment(R.anim.enter_left_to_right, R.anim.exit_left_to_right, photoFragment, "photoFragment");
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // A second permission request with the same code 1; here grantResults[0] is
        // WRITE_EXTERNAL_STORAGE.
        String perm[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!GalleryUtils.hasPermissions(this, perm)) {
            ActivityCompat.requestPermissions(this, perm, 1);
        }


        // The title comes from the launching intent's name extra; a launch without that extra
        // leaves albumName null.
        albumName = getIntent().getStringExtra("name");
        this.setTitle(albumName);

        galleryGridView = findViewById(R.id.galleryGridView);
        dropdownMenuButton = findViewById(R.id.show_dropdown_menu);
        dropdownMenuButton.setOnClickListener(new PhotoMenuClickListener(this));

        content.addOnLayoutChangeListener(new ContentLayoutChangeListener(this));

        // The rewarded ad is set up only for unpurchased installs; its listener receives the
        // MyPrefsFile preferences and editor opened near the top of onCreate.
        if (purchasePreferences.getInt("purchaseApp", 0) != 1) {
            rewardedAd = com.google.android.gms.ads.j.L(this);


            rewardedAd.a(new RewardAdListener(this, sharedPreferences, editor));
            rewardedAd.loadAd(AdUnitIds.rewardedAdUnitId,

                    new AdRequest.Builder().build());


        }
        // This activity is the billing listener, so results land in onPurchasesUpdated; the
        // billing library requires enablePendingPurchases before build.
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        billingClientBuilder.setListener(this);
        billingClientBuilder.enablePendingPurchases();
        billingClient = billingClientBuilder.build();
        billingClient.startConnection(new BillingSetupListener(this));
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(downloadReceiver, new

                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Returning false reports every click as unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Request code 1 covers both storage requests; once the first result is granted, photoFragment
     * reloads its photos with true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoFragment.reloadPhotos(true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the settings page re-selects its tab, which runs the navigation listener
        // again.
        if (AlbumState.getCurrentPage() == Page.settings) {
            ((BottomNavigationView) findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        }
        // Unpurchased users get their consent status refreshed on every resume.
        if (getSharedPreferences("purchase", MODE_PRIVATE).getInt("purchaseApp", 0) == 0) {
            loadConsentForm();
        }

    }

    /**
     * Flashes the tapped view's parent from half to full opacity over 100 ms, then starts the
     * purchase flow. That parent must be a ConstraintLayout or the cast throws; a null view only
     * skips the flash.
     */
    public void purchaseNoAdsVersion(View view) {

        AlphaAnimation objAlpha = new AlphaAnimation(0.5F, 1.0F);
        objAlpha.setDuration(100);

        objAlpha.setInterpolator(new AccelerateInterpolator());
        if (view != null) {
            ConstraintLayout layout = (ConstraintLayout) view.getParent();
            layout.setAnimation(objAlpha);
            layout.startAnimation(objAlpha);
        }

        // The flow starts only once skuDetailsMutableList holds product details, and its result
        // comes back in onPurchasesUpdated.
        if (skuDetailsMutableList != null) {
            BillingFlowParams.Builder flowParams =
                    BillingFlowParams.newBuilder();
            flowParams.setSkuDetails(skuDetailsMutableList);

            BillingFlowParams params = flowParams.build();
            billingClient.launchBillingFlow(this, params);
        }

    }

    /**
     * Asks before deleting the selection and quotes its size, for example "delete 4 file/s" for
     * four items; Yes hands off to DeleteSelectedPhotosDialogListener. Outside selection mode
     * nothing happens, and an empty selection only shows a toast.
     */
    public void selectedDelete(View view) {
        if (AlbumState.isSelectionMode()) {
            if (AlbumState.getSelectedItems().size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete " + AlbumState.getSelectedItems().size() + " file/s from device?");
                builder.setPositiveButton("Yes", new DeleteSelectedPhotosDialogListener(this));
                // A null listener still lets Cancel dismiss the dialog.
                builder.setNegativeButton("Cancel", null);
                builder.show();


            } else {
                Toast.makeText(getApplicationContext(), "Nothing selected", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Shares every selected file in one ACTION_SEND_MULTIPLE intent through a chooser, started
     * with request code 112 so that onActivityResult can end selection mode afterwards.
     */
    public void selectedShare(View view) {
        if (AlbumState.isSelectionMode()) {
            if (AlbumState.getSelectedItems().size() > 0) {
                ArrayList<Uri> files = new ArrayList<Uri>();
                for (int index = 0; index < AlbumState.getSelectedItems().size(); index++) {
                    PhotoItem item = new PhotoItem();
                    // Each selected entry is a map whose path key holds the file's path.
                    String filePath = AlbumState.getSelectedItems().get(index).get("path");

                    // The name is the text after the last '/', for example a.jpg from
                    // /sdcard/DCIM/a.jpg; a path without '/' keeps all its text, because
                    // lastIndexOf returns -1 and substring starts at 0.
                    item.setName(filePath.substring(filePath.lastIndexOf('/') + 1));
                    item.setUrl(AlbumState.getSelectedItems().get(index).get("path"));
                    files.add(Uri.fromFile(new File(item.getUrl())));
                }

                Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                sendIntent.setType("image/*");

                sendIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                new File("lkn", "foo.jpg");
                sendIntent.putExtra(Intent.EXTRA_STREAM, files);

                startActivityForResult(Intent.createChooser(sendIntent, "Share image using"), 112);
            } else {
                Toast.makeText(getApplicationContext(), "Nothing selected", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Outside selection mode, with no detail open, the tapped view is simply hidden. Otherwise a
     * popup styled with MyPopupMenu opens on it, and MainMenuItemClickListener handles the choice.
     */
    public void showDetailImagePopup(View view) {

        if (!AlbumState.isSelectionMode() && !AlbumState.isDetailShown()) {
            view.setVisibility(View.GONE);
            view.setVisibility(View.INVISIBLE);
        } else {

            ContextThemeWrapper wrapper = new ContextThemeWrapper(getBaseContext(), R.style.MyPopupMenu);


            PopupMenu popup = new PopupMenu(wrapper, view);
            // Selection mode wins when both flags are set, so the selection menu shows instead of
            // the detail menu.
            if (AlbumState.isSelectionMode()) {

                popup.getMenuInflater()
                        .inflate(R.menu.photo_selectation_menu, popup.getMenu());
            } else {
                popup.getMenuInflater()
                        .inflate(R.menu.photo_detail_menu, popup.getMenu());
            }
            popup.setOnMenuItemClickListener(new MainMenuItemClickListener(this));
            popup.show();


        }
    }


    public void zoomOut(View view) {
    }

    /**
     * Takes a View so it can serve as a click handler, and only forwards to openUnsplashPicker,
     * including its rewarded-ad gate.
     */
    public void unsplass(View view) {
        openUnsplashPicker();

    }
}
