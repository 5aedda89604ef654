// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure.splash;

import android.os.AsyncTask;

/**
 * One background action, then its result on the main thread. Start it with {@code execute()}.
 *
 * @param <R> type of the action's result
 */
public class SqlTask<R> extends AsyncTask<Void, Void, R> {

    private final CallBack<R> mCallBack;

    public SqlTask(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    @Override
    protected R doInBackground(Void... voids) {
        return mCallBack.doAction();
    }

    @Override
    protected void onPostExecute(R result) {
        mCallBack.onResult(result);
    }

    /** The work of a SqlTask. */
    public interface CallBack<R> {

        /** Runs on a background thread. */
        R doAction();

        /** Runs on the main thread with what doAction returned. */
        void onResult(R result);
    }

    /** A CallBack without a result; onResult does nothing unless overridden. */
    public abstract static class VoidCallBack implements CallBack<Void> {

        @Override
        public abstract Void doAction();

        @Override
        public void onResult(Void aVoid) {
        }
    }
}
