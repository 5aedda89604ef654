/*
 * Installs MultiDex as soon as the base context is attached, before onCreate runs.
 */
package blq.ssnb.baseconfigure;

import android.content.Context;

import androidx.multidex.MultiDex;

public abstract class AbsMultidexApplication extends AbsApplication{

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
}
