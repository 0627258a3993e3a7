/*
 * Runnable that, when run, makes the given menu item uncheckable and clears its check mark, so it
 * shows no selected state.
 */
package com.norvavel.photos;

import android.view.MenuItem;

class ThirdMenuItemUncheckTask implements Runnable {
    final BottomNavigationListener screen;
    final MenuItem menuItem;


    ThirdMenuItemUncheckTask(final BottomNavigationListener bottomNavigationListener, final MenuItem item) {
        this.screen = bottomNavigationListener;
        this.menuItem = item;
    }

    public void run() {
        this.menuItem.setCheckable(false);
        this.menuItem.setChecked(false);
    }
}
