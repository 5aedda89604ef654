// Stand-in for the vendor's shell helper Common.ShellUtils (no device here): only the member the
// vendor serial-port files call.
package Common;

import java.io.File;

public final class ShellUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su"};

    private ShellUtils() {
    }

    /** True when the device has an executable su, that is, root can be asked for. Runs nothing. */
    public static boolean checkRootPermission() {
        for (String path : SU_PATHS) {
            File su = new File(path);
            if (su.isFile() && su.canExecute()) {
                return true;
            }
        }
        return false;
    }
}
