/*
 * Screen for setting and entering an unlock pattern. When the activity is created it fills a
 * spinner from a fixed list that defaults to its last entry. It also loads the saved pattern and
 * backup password from the "LockedDetails" preferences and attaches a PatternLockCallback. That
 * callback reads and writes this fragment's pattern fields, helper text and failure count through
 * a shared preferences editor. The "purchase" preferences decide the "reward" flag: without a
 * purchase it is "0" and a rewarded ad starts loading, and with a purchase it is "1".
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;

import qqq.Ll;

public class PasswordSetupFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * The last entry, at index 4 of 5, is selected as the spinner's starting value.
     */
    String[] country = { "India", "USA", "China", "Japan", "Please enter a security question"};
    /**
     * Holds the first of the two setup drawings until the second one confirms it.
     */
    String firstPattern = "";
    /**
     * An empty value means no pattern is saved and the callback is in setup mode; otherwise it
     * holds the pattern that unlocks.
     */
    String confirmedPattern = "";
    String backupPassword = "";
    TextView passwordHelper;
    Ll interstitialAd;
    /**
     * Counts wrong unlock drawings; PatternLockCallback offers the backup-password dialog from the
     * third miss on.
     */
    int failedAttempts = 0;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Spinner spin = (Spinner) getView().findViewById(R.id.spinner);
        spin.setOnItemSelectedListener(this);
        SharedPreferences prefs = getActivity().getSharedPreferences("LockedDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = getActivity().getSharedPreferences("LockedDetails", Context.MODE_PRIVATE).edit();
        SharedPreferences purchasePrefs = getActivity().getSharedPreferences("purchase", Context.MODE_PRIVATE);
        int purchasedApp = purchasePrefs.getInt("purchaseApp", 0);
        // A missing "purchaseApp" reads as 0, so the app counts as unpurchased. Until "reward"
        // becomes something other than "0", PatternLockCallback ignores drawn patterns.
        if (purchasedApp == 0) {
            edit.putString("reward", "0");
            edit.apply();
            // apply updates the in-memory preferences at once, so this check sees the "0" written
            // just above.
            if (prefs.getString("reward", "0").equals("0")) {
                interstitialAd = com.google.android.gms.ads.j.L(getContext());
                interstitialAd.a(new RewardAdListener2(this, edit));
                interstitialAd.loadAd(AdUnitIds.rewardedAdUnitId, new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        } else {
            // With "1" the pattern handling in PatternLockCallback is active from the start.
            edit.putString("reward", "1");
            edit.apply();
        }
        //Creating the ArrayAdapter instance having the country list
        ArrayAdapter adapter = new CountryAdapter(this, getContext(), R.layout.spinner_item, country);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(adapter);
        // country.length - 1 is 4, the prompt entry.
        spin.setSelection(country.length - 1);

        PatternLockView patternView = (PatternLockView) getView().findViewById(R.id.patternView);
        // Both values default to empty strings when they have never been saved.
        confirmedPattern = prefs.getString("finalPattern", "");
        backupPassword = prefs.getString("backupPassword", "");
        passwordHelper = getView().findViewById(R.id.passwordHelper);
        // With no saved pattern the helper prompts for setup; otherwise it is hidden.
        if(confirmedPattern.equals("")){
            passwordHelper.setText("Please set your password");
        }else{
            passwordHelper.setVisibility(View.GONE);
        }
        // onSetupComplete does nothing here and runs before the pattern listener is attached.
        onSetupComplete();
        patternView.addPatternLockListener(new PatternLockCallback(this, patternView, edit));
    }
    public void onSetupComplete() { }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_c, container, false);
        return view;
    }
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shows the chosen entry's text as a long toast.
        Toast.makeText(getContext(), country[position], Toast.LENGTH_LONG).show();
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }
    public void onResume() {
        super.onResume();
    }
}
