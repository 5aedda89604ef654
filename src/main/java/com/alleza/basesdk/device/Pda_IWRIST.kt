/*
 * Takes scan results from a scanner-service broadcast. parsingBroadcast reads the result from the
 * SCAN_KEY extra of FILTER_ACTION intents.
 */
package com.alleza.basesdk.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alleza.basesdk.BasePdaDevice
import com.alleza.basesdk.R

/**
 * IWRIST i9 设备
 */
class Pda_IWRIST : BasePdaDevice() {

    companion object {

        // 扫码结果广播
        private const val FILTER_ACTION = "com.android.server.scannerservice.broadcast"

        private const val SCAN_KEY = "scannerdata"
    }


    override val icon: Int
        get() = R.drawable.icon_pda_iwrist_i9

    override val scanKeyCodes: IntArray
        get() = intArrayOf(284, 285)

    override val name: String
        get() = "IWRIST i9"

    /**
     * Any other action, or a missing extra, yields "", which is still forwarded to the listener.
     */
    override fun parsingBroadcast(context: Context, intent: Intent): String = (if (FILTER_ACTION == intent.action) { intent.getStringExtra(SCAN_KEY) } else { "" }).orEmpty()

    /**
     * Builds a new filter on each access. The base class reads it once per registerReceiver call.
     */
    override val receiverIntentFilter: IntentFilter
        get() = IntentFilter(FILTER_ACTION)
}
