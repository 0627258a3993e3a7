// Stand-in for the ads SDK's entry point for rewarded video ads (not served here).
package com.google.android.gms.ads;

import android.content.Context;

public class j {

    public static qqq.Ll L(Context context) {
        return new qqq.Ll();
    }
}
