/*
 * Receives scan results as FILTER_ACTION broadcasts, and parsingBroadcast returns the SCAN_KEY
 * extra.
 */
package com.alleza.basesdk.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alleza.basesdk.BasePdaDevice
import com.alleza.basesdk.R

/**
 * KL5509A 设备
 */
class Pda_KL5509A : BasePdaDevice() {
    companion object {

        // 扫码结果广播
        private const val FILTER_ACTION = "com.rfid.SCAN"

        private const val SCAN_KEY = "scannerdata"
    }

    override val icon: Int
        get() = R.drawable.icon_pda_kl5509a

    override val scanKeyCodes: IntArray
        get() = intArrayOf(138)

    override val name: String
        get() = "凯乐KL5509A"

    /**
     * Any other action, or a missing extra, yields "", which is still sent to the listener.
     */
    override fun parsingBroadcast(context: Context, intent: Intent): String = (if (FILTER_ACTION == intent.action) { intent.getStringExtra(SCAN_KEY) } else { "" }).orEmpty()

    /**
     * Builds a new filter on each access. The base class reads it once per registerReceiver call.
     */
    override val receiverIntentFilter: IntentFilter
        get() = IntentFilter(FILTER_ACTION)
}
