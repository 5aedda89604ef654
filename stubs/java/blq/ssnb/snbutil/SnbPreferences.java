// Stand-in for the maker's unpublished blq.ssnb snbutil library: only the members this app calls.
package blq.ssnb.snbutil;

import android.content.Context;
import android.content.SharedPreferences;

/** One private SharedPreferences file. */
public class SnbPreferences {

    private final SharedPreferences mPreferences;

    public SnbPreferences(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int readInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
