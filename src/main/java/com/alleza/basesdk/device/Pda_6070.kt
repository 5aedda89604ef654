/*
 * Scans through a Barcode2DWithSoft reader instead of broadcasts, so results arrive in
 * mScanCallback and go to sendScanResultMsg. The reader is opened lazily on the first toScan and
 * closed in onDestroy.
 */
package com.alleza.basesdk.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import blq.ssnb.snbutil.SnbLog
import com.alleza.basesdk.BasePdaDevice
import com.alleza.basesdk.R
import com.zebra.adc.decoder.Barcode2DWithSoft
import kotlinx.coroutines.runBlocking

/**
 * P6070 设备(通过 Barcode2DWithSoft 扫码)
 */
class Pda_6070 : BasePdaDevice() {

    /**
     * True only after open succeeded. It is reset in onDestroy, so the next toScan opens the
     * reader again.
     */
    private var isInit=false
    private val mReader: Barcode2DWithSoft =Barcode2DWithSoft.getInstance()
    private val mScanCallback=object : Barcode2DWithSoft.ScanCallback {
        override fun onScanComplete(type: Int, length: Int, data: ByteArray?) {
            if (data == null) return
            // Decodes the first length bytes with the platform default charset.
            val barCode = String(data, 0, length)
            sendScanResultMsg(barCode)
        }
    }
    override val icon: Int
        get() = R.drawable.icon_pda_6070
    override val scanKeyCodes: IntArray
        get() = intArrayOf(
            280,
            139
        )

    override fun toScan() {
        if (!isInit) {
            // Nothing inside suspends, so open runs synchronously on the caller's thread.
            runBlocking {
                SnbLog.se("pda","运行block")
                // A failed open leaves isInit false, so each later toScan tries to open the reader
                // again.
                isInit=mReader.open(mContext?.get())
                if (isInit){
                    mReader.setScanCallback(mScanCallback)
                }
            }
            SnbLog.se("pda","运行block2")
        }
        SnbLog.se("pda","isInit$isInit")
        if (isInit){
            mReader.scan()
        }else{
            SnbLog.se("pda","初始化不成功")
        }
    }

    override fun toStop() {
        mReader.stopScan()
    }

    override fun onStop() {
        super.onStop()
        mReader.stopScan()
    }
    /**
     * super runs first, so the base class's toStop call stops the scan before the reader is
     * closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mReader.close()
        isInit = false
    }



    override val name: String
        get() = "P6070"

    override val receiverIntentFilter: IntentFilter?
        get() = null

    override fun parsingBroadcast(
        context: Context,
        intent: Intent
    ): String {
        // The filter is null, so mReceiver is never registered and this value is never delivered.
        return "null"
    }
}
