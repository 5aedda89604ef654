/*
 * Keeps one shared list of supported handheld device types and tracks which one is selected. The
 * selection is an index into that list, saved in the system_config preferences under pad_type_id
 * and read back lazily on first use.
 */
package com.alleza.aiupda.globale;

import android.content.Context;

import blq.ssnb.snbutil.SnbPreferences;

import com.alleza.basesdk.BasePdaDevice;
import com.alleza.basesdk.device.Pda_6070;
import com.alleza.basesdk.device.Pda_I6200;
import com.alleza.basesdk.device.Pda_IWRIST;
import com.alleza.basesdk.device.Pda_KL5509A;
import com.alleza.basesdk.device.Pda_L2;
import com.alleza.basesdk.device.Pda_Phone;

import java.util.ArrayList;
import java.util.List;

public class PDAManager {

    private static PDAManager single;

    public static PDAManager getInstance() {
        if (single == null) {
            single = new PDAManager();
        }
        return single;
    }

    private List<BasePdaDevice> mPDABeanList = new ArrayList<>();


    /**
     * Insertion order fixes each device's id: index 0 is the first added and index 5 the last, so
     * reordering changes what saved ids mean.
     */
    private PDAManager() {
        mPDABeanList.add(new Pda_KL5509A());
        mPDABeanList.add(new Pda_IWRIST());
        mPDABeanList.add(new Pda_6070());
        mPDABeanList.add(new Pda_I6200());
        mPDABeanList.add(new Pda_L2());
        mPDABeanList.add(new Pda_Phone());

    }

    public List<BasePdaDevice> getPdaList() {
        return mPDABeanList;
    }

    private BasePdaDevice mPdaDevice;

    public BasePdaDevice getSelectBean(Context context) {
        // Reads the saved id only once; with nothing saved it defaults to 0, the first device
        // added.
        if (mPdaDevice == null) {

            int selectId = new SnbPreferences(context, "system_config").readInt("pad_type_id", 0);
            mPdaDevice = mPDABeanList.get(selectId);
        }


        return mPdaDevice;
    }

    public void setSelectBean(Context context, int id) {
        // Ids at or beyond the list size are ignored, so both the selection and the saved id stay
        // as they were.
        if (id < mPDABeanList.size()) {
            mPdaDevice = mPDABeanList.get(id);
            SnbPreferences preferences = new SnbPreferences(context, "system_config");
            preferences.save("pad_type_id", id);
        }

    }

}
