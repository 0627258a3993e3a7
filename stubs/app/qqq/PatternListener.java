// Stand-in for the pattern lock library's listener interface (library not served here).
package qqq;

import java.util.List;

public interface PatternListener {

    void onStarted();

    /** Progress: the pattern so far, called each time a dot is added. */
    void maybeShowAd(List<Integer> ids);

    void onPatternComplete(List<Integer> ids);

    void onCleared();
}
