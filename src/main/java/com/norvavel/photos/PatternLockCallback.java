/*
 * Drives the pattern lock for PasswordSetupFragment, reading and writing that fragment's fields
 * and the editor it was given. While no pattern is saved, the first drawing is stored and a second
 * must match it. A match saves "finalPattern" and opens a backup-password dialog; a mismatch
 * restarts setup. Once a pattern is saved, a matching drawing turns on hidden-photo display and
 * opens the photo grid. The third and every later wrong drawing opens a backup-password dialog
 * that can reset the pattern. Drawings are ignored while the "reward" preference is "0".
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.andrognito.patternlockview.PatternLockView;
import com.norvavel.photos.Fragments.PhotoGridFragment;

import java.util.List;

import qqq.AlbumState;
import qqq.PatternListener;
import qqq.PatternUtils;

class PatternLockCallback implements PatternListener {
    final PasswordSetupFragment owner;
    final PatternLockView patternView;
    final SharedPreferences.Editor prefsEditor;

    PatternLockCallback(PasswordSetupFragment owner, PatternLockView patternView, SharedPreferences.Editor prefsEditor) {
        this.owner = owner;
        this.patternView = patternView;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onPatternComplete(List ids) {
        SharedPreferences prefs = owner.getActivity().getSharedPreferences("LockedDetails", Context.MODE_PRIVATE);
        // Any value other than "0" enables the handling below. With "0" the drawing is only
        // cleared.
        if (!prefs.getString("reward", "0").equals("0")) {
            if (owner.confirmedPattern.equals("")) {
                // First of two setup drawings. If pattern A is drawn, it is stored in firstPattern
                // and the next drawing is compared with it.
                if (owner.firstPattern.equals("")) {
                    owner.firstPattern = PatternUtils.patternToString(patternView, ids);
                    owner.passwordHelper.setText("Confirm your password");
                } else {
                    owner.confirmedPattern = PatternUtils.patternToString(patternView, ids);
                    // On a mismatch both fields are emptied, so the next drawing starts setup
                    // again from the first step.
                    if (!owner.confirmedPattern.equals(owner.firstPattern)) {
                        owner.confirmedPattern = "";
                        owner.firstPattern = "";
                        owner.passwordHelper.setText("Please set your password");
                        Toast.makeText(owner.getContext(), "Wong password please try  again", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the confirmed pattern is saved to preferences; firstPattern keeps
                        // its value in memory.
                        prefsEditor.putString("finalPattern", owner.confirmedPattern);
                        prefsEditor.apply();
                        View dialogView = owner.getLayoutInflater().inflate(R.layout.create_new_password_dialog, null);
                        AlertDialog dialog = new AlertDialog.Builder(owner.getContext()).create();
                        dialog.setTitle("Please enter backup password");
                        // The dialog cannot be cancelled, so it closes only through its OK or
                        // Cancel buttons.
                        dialog.setCancelable(false);
                        dialog.setView(dialogView);
                        EditText etComments = dialog.findViewById(R.id.etComments);
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new BackupPasswordDialogListener( this, dialogView));

                        DialogInterface.OnClickListener listener = new PatternDialogNoopListener(this);
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", listener);
                        dialog.show();

                    }
                }
            } else {
                String currentPattern = PatternUtils.patternToString(patternView, ids);
                // This comparison ignores case, while the setup check above uses equals.
                if (currentPattern.equalsIgnoreCase(owner.confirmedPattern)) {
                    FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
                    // The hidden-photo flag is set in the shared AlbumState before the grid
                    // fragment is created.
                    AlbumState.setShowHidden(true);
                    transaction.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
                    transaction.addToBackStack(null);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                } else {
                    Toast.makeText(owner.getContext(), "Incorrect password", Toast.LENGTH_SHORT).show();
                    // failedAttempts is not reset in this class. After the third miss, each
                    // further miss (counts 4, 5, …) opens the dialog again.
                    owner.failedAttempts = owner.failedAttempts +1;
                    if(owner.failedAttempts>=3){
                        View dialogView = owner.getLayoutInflater().inflate(R.layout.create_new_password_dialog, null);
                        AlertDialog dialog = new AlertDialog.Builder(owner.getContext()).create();
                        dialog.setTitle("Please enter backup password");
                        dialog.setCancelable(false);
                        dialog.setView(dialogView);
                        EditText etComments = dialog.findViewById(R.id.etComments);

                        // OK compares the entry with the stored backup password and on a match
                        // clears both the password and the pattern. Cancel does nothing.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new BackupPasswordOkListener(this, dialogView));

                        DialogInterface.OnClickListener listener = new BackupPasswordCancelListener(this);
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", listener);
                        dialog.show();
                    }

                }
            }
        }

        // This runs after every completed drawing, whatever branch was taken, so the grid is empty
        // for the next attempt.
        patternView.clearPattern();

    }

    @Override
    public void maybeShowAd(List ids) {
        SharedPreferences prefs = owner.getActivity().getSharedPreferences("LockedDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = owner.getActivity().getSharedPreferences("LockedDetails", Context.MODE_PRIVATE).edit();
        if (prefs.getString("reward", "0").equals("0")) {
            if (owner.interstitialAd.isLoaded()) {
                owner.interstitialAd.show();
            }
        }
    }

    @Override
    public void onCleared() {

    }

}
