/*
 * Handles the confirm button of the backup password dialog. An empty entry only shows a toast.
 * Otherwise the text is saved to preferences and to the owning fragment, the private hid1 folder
 * is created if needed, and the photo grid opens in hidden-photo mode.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.Fragments.PhotoGridFragment;

import java.io.File;
import qqq.AlbumState;

class BackupPasswordDialogListener implements DialogInterface.OnClickListener {
    final PatternLockCallback owner;
    final View view;

    BackupPasswordDialogListener(PatternLockCallback owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The alert dialog closes after this handler either way, so an empty entry saves nothing
        // and the dialog has to be opened again.
        if (((EditText) view.findViewById(R.id.etComments)).getText().toString().equals("")) {
            Toast.makeText(owner.owner.getContext(), "Please enter backup password", Toast.LENGTH_SHORT).show();
        } else {
            owner.prefsEditor.putString("backupPassword",
                    ((EditText) view.findViewById(R.id.etComments)).getText().toString());
            owner.prefsEditor.apply();
            // The fragment field is updated alongside apply(), which writes the preference to disk
            // in the background.
            owner.owner.backupPassword = ((EditText) view.findViewById(R.id.etComments)).getText().toString();
            String filesDirPath = owner.owner.getActivity().getFilesDir().getPath();
            // This is the same folder the hide flow copies into; mkdirs runs only when it is
            // missing, and its result is not checked.
            File hiddenFolder = new File(filesDirPath, "/hid1/");
            if (!hiddenFolder.isDirectory()) {
                hiddenFolder.mkdirs();
            }
            FragmentTransaction ft = owner.owner.getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new PhotoGridFragment();
            // Set before the transaction is committed, so the grid fragment already sees hidden
            // mode when it is created.
            AlbumState.setShowHidden(true);
            ft.replace(R.id.frame, fragment, "photoFragment");
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }
}
