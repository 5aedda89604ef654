// Stand-in for the maker's unpublished blq.ssnb snbutil library: only the members this app calls.
package blq.ssnb.snbutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting. */
public final class SnbTimeUtil {

    private SnbTimeUtil() {
    }

    /** Formats an epoch time in ms with a SimpleDateFormat pattern, in the default time zone. */
    public static String milliseconds2String(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
