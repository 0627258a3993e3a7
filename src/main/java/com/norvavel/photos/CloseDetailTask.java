/*
 * Leaves the photo detail screen for the private folder. It runs only when a "photoDetail"
 * fragment is visible, and it reaches the activity through holder.owner.activity. It removes the
 * detail fragment synchronously, replaces the frame with a back-stacked PasswordSetupFragment,
 * rebuilds the bottom menu, and selects settings. EmptyScanListener runs it directly once a scan
 * completes.
 */
package com.norvavel.photos;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import qqq.AlbumState;
import qqq.Page;

class CloseDetailTask implements Runnable {
    final HidePhotosDialogListener holder;

    CloseDetailTask(HidePhotosDialogListener holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        FragmentManager manager = holder.owner.activity.getSupportFragmentManager();
        Fragment fragment = holder.owner.activity.getSupportFragmentManager().findFragmentByTag("photoDetail");
        // If the detail fragment is missing or hidden, nothing at all changes, including the page
        // and the menu.
        if (fragment != null && fragment.isVisible()) {
            FragmentManager managerData = holder.owner.activity.getSupportFragmentManager();
            holder.owner.activity.findViewById(R.id.backButton).setVisibility(View.GONE);
            FragmentTransaction st = managerData.beginTransaction();
            st.remove(fragment);
            // commitNow removes the detail fragment before the replacement transaction is even
            // created, whereas commit() would only queue the removal.
            st.commitNow();
            FragmentTransaction settings = manager.beginTransaction();
            settings.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left, R.anim.enter_left_to_right, R.anim.exit_left_to_right);
            settings.replace(R.id.frame, new PasswordSetupFragment());
            settings.addToBackStack(null);
            settings.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            settings.commit();
            BottomNavigationView navView = holder.owner.activity.findViewById(R.id.nav_view);
            // Clearing and re-inflating bottom_nav_menu restores the standard item set.
            // setSelectedItemId then delivers the selection to the view's item-selected listener
            // as well, so if that listener is BottomNavigationListener, its settings branch also
            // runs.
            navView.getMenu().clear();
            navView.inflateMenu(R.menu.bottom_nav_menu);
            navView.setSelectedItemId(R.id.navigation_settings);
            AlbumState.setCurrentPage(Page.settings);//фрагментыпросмотра
        }
    }
}
