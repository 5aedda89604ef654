// Stand-in for the maker's unpublished blq.ssnb snbutil library: only the members this app calls.
package blq.ssnb.snbutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread. Only one is kept on screen: a new one replaces the one still showing.
 * {@link #init(Context)} must be called first (usually from the Application).
 */
public final class SnbToast {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static Toast sCurrent;

    private SnbToast() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Short toast. */
    public static void showSmart(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** Long toast. */
    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (sContext == null) {
            throw new IllegalStateException("SnbToast.init(Context) has not been called");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(text, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showOnMain(text, duration));
        }
    }

    private static void showOnMain(CharSequence text, int duration) {
        if (sCurrent != null) {
            sCurrent.cancel();
        }
        sCurrent = Toast.makeText(sContext, text, duration);
        sCurrent.show();
    }
}
