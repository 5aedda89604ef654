package com.alleza.aiupda.util.uhf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The UHF reader settings kept on the device: output power (0-33, also the position in the power
 * spinner) and the work frequency region passed to Reader.Region_Conf.valueOf.
 */
public class SharedUtil {
    private static final String PREFS_NAME = "uhf_setting";
    private static final String KEY_POWER = "power";
    private static final String KEY_WORK_FREQ = "freRegion";
    private static final int DEFAULT_POWER = 30;
    private static final int DEFAULT_WORK_FREQ = 1;

    private final SharedPreferences mPreferences;

    public SharedUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getPower() {
        return mPreferences.getInt(KEY_POWER, DEFAULT_POWER);
    }

    public void savePower(int power) {
        mPreferences.edit().putInt(KEY_POWER, power).apply();
    }

    public int getWorkFreq() {
        return mPreferences.getInt(KEY_WORK_FREQ, DEFAULT_WORK_FREQ);
    }
}
