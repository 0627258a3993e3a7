/*
 * A scan-completion callback created for each hidden item, holding that item's index in the
 * selection. Only the listener whose index is the last one acts. Unless the dialog's checkbox is
 * ticked, it then leaves selection mode and opens the private folder by replacing the frame with
 * PasswordSetupFragment.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import qqq.AlbumState;
import qqq.Page;

class LastItemScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final HidePhotosDialogListener holder;
    final int position;

    LastItemScanListener(HidePhotosDialogListener holder, int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        //если показывается последний
        if (position == AlbumState.getSelectedItems().size() - 1) {
            FragmentManager manager = holder.owner.activity.getSupportFragmentManager();
            Fragment fragment = holder.owner.activity.getSupportFragmentManager().findFragmentByTag("");
            // The checkbox is read from the dialog's view when the scan ends, so its state at that
            // moment decides the outcome.
            CheckBox moveCheckBox = holder.dialogView.findViewById(R.id.radio);
            //если параметр не указан, что запомнить и не забывать
            if (!moveCheckBox.isChecked()) {
                AlbumState.setSelectionMode(false);//снять флаг выделения
                // Unlike ShowSettingsTask, this neither selects the settings item in the bottom
                // bar nor sets the insideAlbum flag.
                FragmentTransaction settings = manager.beginTransaction();
                settings.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left, R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                settings.replace(R.id.frame, new PasswordSetupFragment());
                settings.addToBackStack(null);
                settings.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                settings.commit();
                AlbumState.setCurrentPage(Page.settings);//фрагментыпросмотра
            }//если нет
        }//если надо показывать не последний фотл
    }
}
