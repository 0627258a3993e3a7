/*
 * Checks the text typed into the backup-password dialog against the fragment's stored backup
 * password. On a match it wipes both the backup password and the saved pattern, in the preferences
 * and in the fragment's fields, and asks the user to set a new pattern.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class BackupPasswordOkListener implements DialogInterface.OnClickListener {
    final PatternLockCallback callback;
    final View dialogView;

    BackupPasswordOkListener(PatternLockCallback callback, View dialogView) {
        this.callback = callback;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty entry only shows a toast, and the stored credentials stay untouched.
        if(((EditText) dialogView.findViewById(R.id.etComments)).getText().toString().equals("")){
            Toast.makeText(this.callback.owner.getContext(), "Please enter your backup password", Toast.LENGTH_SHORT).show();
        }else{
            // The comparison is exact and case-sensitive. Emptying confirmedPattern below sends
            // the next drawing in PatternLockCallback into its set-a-new-pattern branch.
            if(callback.owner.backupPassword.equals(((EditText) dialogView.findViewById(R.id.etComments)).getText().toString())){
                callback.prefsEditor.putString("backupPassword", "");
                callback.owner.backupPassword = "";
                callback.prefsEditor.putString("finalPattern", "");
                callback.owner.confirmedPattern = "";
                // apply writes both cleared keys in the background; the in-memory fields were
                // reset just before.
                callback.prefsEditor.apply();
                // The helper is looked up again and made visible because PasswordSetupFragment
                // sets it to GONE when a pattern was already saved.
                callback.owner.passwordHelper = callback.owner.getView().findViewById(R.id.passwordHelper);
                callback.owner.passwordHelper.setVisibility(View.VISIBLE);
                callback.owner.passwordHelper.setText("Please set your password");
            }
            else{
                Toast.makeText(callback.owner.getContext(), "Incorrect backup password", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
