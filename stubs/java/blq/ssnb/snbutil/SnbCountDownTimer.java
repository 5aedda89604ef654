// Stand-in for the maker's unpublished blq.ssnb snbutil library: only the members this app calls.
package blq.ssnb.snbutil;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Restartable countdown. onTick is called at once on start and then every {@code interval} ms
 * with the time left; onFinish is called when the time is up. Both run on the main thread.
 */
public abstract class SnbCountDownTimer {

    private final long mMillisInFuture;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private long mStopTimeInFuture;
    private boolean mRunning;
    /** Changes on every start and stop, so steps of an earlier run do nothing. */
    private int mGeneration;

    public SnbCountDownTimer(long millisInFuture, long interval) {
        mMillisInFuture = millisInFuture;
        mInterval = interval;
    }

    /** Starts the countdown; does nothing while it is already running. */
    public synchronized void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        final int generation = ++mGeneration;
        mHandler.post(() -> step(generation));
    }

    /** Cancels the countdown; onFinish is not called. */
    public synchronized void stop() {
        mRunning = false;
        mGeneration++;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Stops, then starts again from the full time. */
    public synchronized void restart() {
        stop();
        start();
    }

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();

    private void step(final int generation) {
        long left;
        synchronized (this) {
            if (!mRunning || generation != mGeneration) {
                return;
            }
            left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
            }
        }
        if (left <= 0) {
            onFinish();
            return;
        }
        onTick(left);
        synchronized (this) {
            // onTick may have stopped or restarted the timer; then that run schedules itself.
            if (mRunning && generation == mGeneration) {
                long delay = Math.min(mInterval, mStopTimeInFuture - SystemClock.elapsedRealtime());
                mHandler.postDelayed(() -> step(generation), Math.max(delay, 0));
            }
        }
    }
}
