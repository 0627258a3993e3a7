/*
 * Array adapter whose item count comes from the fragment's country array rather than from the
 * array passed in.
 */
package com.norvavel.photos;

import android.content.Context;
import android.widget.ArrayAdapter;

class CountryAdapter extends ArrayAdapter<String> {
    final PasswordSetupFragment fragment;

    CountryAdapter(PasswordSetupFragment fragment, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reports one fewer than fragment.country's length, so with a five-entry array only
        // positions 0 to 3 are listed and the last entry never appears.
        int count = fragment.country.length - 1;
        return count;
    }
}
