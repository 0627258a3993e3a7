// Stand-in for the pattern lock library's helpers (library not served here).
package qqq;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternUtils {

    /** Joins the dot indexes, e.g. [0, 1, 2, 3] gives "0123". */
    public static String patternToString(PatternLockView view, List<Integer> dots) {
        StringBuilder sb = new StringBuilder();
        for (Integer dot : dots) {
            sb.append(dot);
        }
        return sb.toString();
    }
}
