/*
 * View click handler that ignores every click and returns at once.
 */
package com.norvavel.photos;

import android.view.View;

class NoopViewClickListener implements View.OnClickListener {
    final MainActivity owner;

    NoopViewClickListener(MainActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        return;
    }
}
