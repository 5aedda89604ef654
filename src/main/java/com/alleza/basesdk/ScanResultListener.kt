/*
 * Receives each scan result and returns the sound prompt to play.
 */
package com.alleza.basesdk

import com.alleza.basesdk.sound.PlayStruct

/**
 * 扫码结果监听
 */
interface ScanResultListener {
    fun onScanResult(scanMsg: String): PlayStruct
}
