// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure;

import android.app.Application;
import android.content.Context;

/**
 * Application base: onCreate runs the four set-up hooks in a fixed order, before any Activity
 * starts.
 */
public abstract class AbsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSnb();
        initBugly();
        initNetWork();
        initSingle();
    }

    /** Tool set-up (toast, log); runs first. */
    protected abstract void initSnb();

    /** Crash reporting set-up. */
    protected abstract void initBugly();

    /** Network set-up. */
    protected abstract void initNetWork();

    /** Singletons (database, managers); runs last. */
    protected abstract void initSingle();

    /** The application context. */
    public Context getContext() {
        return this;
    }
}
