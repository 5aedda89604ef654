// Stand-in for the maker's unpublished blq.ssnb snbutil library: only the members this app calls.
package blq.ssnb.snbutil;

import android.content.Context;

/** Display unit conversion. */
public final class SnbDisplayUtil {

    private SnbDisplayUtil() {
    }

    /** dp to whole pixels, rounded to nearest. */
    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
