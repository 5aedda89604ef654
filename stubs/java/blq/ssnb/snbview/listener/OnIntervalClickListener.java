// Stand-in for the maker's unpublished blq.ssnb snbview library: only the members this app calls.
package blq.ssnb.snbview.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated clicks: a click within {@link #INTERVAL_MS} of the last
 * accepted one is ignored. Time is SystemClock.uptimeMillis (not wall-clock time).
 */
public abstract class OnIntervalClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 500;
    private static final long NEVER = -1;

    private long mLastClickTime = NEVER;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime != NEVER && now - mLastClickTime < INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        onEffectiveClick(v);
    }

    /** A click that passed the interval check. */
    public abstract void onEffectiveClick(View v);
}
