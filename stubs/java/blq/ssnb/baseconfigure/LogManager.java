// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure;

import blq.ssnb.snbutil.SnbLog;

/**
 * Switches this library's own log output (SnbLog builder {@link #LOG_NAME}). The app's global
 * SnbLog builder is not touched.
 */
public final class LogManager {

    /** SnbLog builder name used by this library's messages. */
    public static final String LOG_NAME = "snb_base";

    private LogManager() {
    }

    /**
     * @param isShowLocation whether each message names the source line that logged it
     * @param isOpen         whether the library's messages are printed at all
     */
    public static void openLog(boolean isShowLocation, boolean isOpen) {
        SnbLog.getBuilder(LOG_NAME)
                .setTag("SnbBase")
                .isShowLocation(isShowLocation)
                .isOpen(isOpen);
    }
}
