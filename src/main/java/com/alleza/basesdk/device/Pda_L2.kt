/*
 * Has no broadcast filter, so the receiver is never registered and results come only through the
 * attached input field.
 */
package com.alleza.basesdk.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alleza.basesdk.BasePdaDevice
import com.alleza.basesdk.R

/**
 * L2 设备
 */
class Pda_L2 : BasePdaDevice() {
    override val icon: Int
        get() = R.drawable.icon_pda_l2

    /**
     * The duplicated code makes onKeyDown call toScan twice for one press.
     */
    override val scanKeyCodes: IntArray
        get() = intArrayOf(1, 1)

    override val name: String
        get() = "L2"


    override val receiverIntentFilter: IntentFilter?
        get() = null

    override fun parsingBroadcast(context: Context, intent: Intent): String {
        return ""
    }
}
