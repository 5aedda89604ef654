/*
 * Base class for handheld scanner devices. Scan results arrive on one of two paths: text typed
 * into an attached EditText and picked up by attachWatcher, or broadcasts that mReceiver hands to
 * the subclass's parsingBroadcast. Both paths end in sendScanResultMsg, which passes the text to
 * the listener and plays the PlayStruct it returns. The Context and the EditText are held weakly.
 * Broadcasts are received only after registerReceiver is called, and onDestroy, driven by the
 * lifecycle, unregisters the receiver and releases both references. Subclasses supply the icon,
 * name, key codes and filter, and override the toScan, toStop and onStop hooks.
 */
package com.alleza.basesdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import blq.ssnb.snbutil.SnbLog
import com.alleza.basesdk.sound.PlayStruct
import com.alleza.basesdk.sound.SoundPlayerManager
import java.lang.ref.WeakReference

/**
 * 设备管理基类
 */
abstract class BasePdaDevice : LifecycleObserver {

    /**
     * Runs once when the class is first loaded, so every device shares one configured "pda" log
     * builder.
     */
    companion object {
        init {
            SnbLog.getBuilder("pda")
                        .setTag("Lib_pda").isOpen(true).isShowLocation(true)
        }
    }

    /**
     * Set by registerReceiver and cleared in onDestroy. Once the Context is collected, playSound
     * and unregistering silently do nothing.
     */
    protected var mContext: WeakReference<Context>? = null

    /**
     * 设备图标
     */
    @get:DrawableRes abstract val icon: Int

    /**
     * 设备名称
     */
    abstract val name: String

    /**
     * 触发扫描的按键代码(默认配置)
     */
    abstract val scanKeyCodes: IntArray?

    /**
     * 获取广播接收的IntentFilter
     */
    abstract val receiverIntentFilter: IntentFilter?

    /**
     * 解析广播
     */
    protected abstract fun parsingBroadcast(context: Context, intent: Intent): String

    /**
     * 通过弱引用持有EditText对象(该输入框用于接收扫码输入的信息)
     * 通过[attachInputEdit]关联,在[Lifecycle.Event.ON_DESTROY]时释放,以免发生内存泄漏.
     */
    protected var weakInputEdit: WeakReference<EditText>? = null

    /**
     * True only while mReceiver is registered on mContext, so unregisterReceiver is never called
     * for a receiver that was not registered.
     */
    private var isRegister: Boolean = false

    /** 注册广播 */
    fun registerReceiver(context: Context) {
        // With no live Context, registration starts fresh with isRegister false. With the same
        // Context already registered, the method returns early. With a different Context, the old
        // registration is removed below before rebinding.
        if (mContext?.get() == null) {
            mContext = WeakReference<Context>(context)
            isRegister = false
            SnbLog.se("pda", "初始化")
        } else {
            if (mContext?.get() == context) {
                SnbLog.e("pda", ">>>>>>true")
            }
            // 已在同一Context上注册时不再重复注册
            if (mContext?.get() == context && isRegister) {
                SnbLog.se("pda", "不要重复注册")
                return
            }
        }

        // Unregisters from the previous Context before switching to the new one.
        if (isRegister) {
            mContext?.get()?.unregisterReceiver(mReceiver)
        }
        mContext = WeakReference<Context>(context)
        val intentFilter = receiverIntentFilter
        // A null filter, as in Pda_6070 and Pda_L2, registers nothing, so such devices never get
        // results through mReceiver.
        intentFilter?.let {
            mContext?.get()?.registerReceiver(mReceiver, it)
            isRegister = true
        }
    }

    /** 关联输入框[weakInputEdit]，以便接收到输入的信息 */
    fun attachInputEdit(inputEditText: EditText?) {
        //如果:判空,对比旧输入框是不是一样
        inputEditText ?: return
        // Re-attaching the same field returns early, so the watcher is never added twice. A
        // different field first has the watcher removed from the old one.
        weakInputEdit?.let {
            if (inputEditText == it.get())
                return
            weakInputEdit?.get()?.removeTextChangedListener(attachWatcher)

            weakInputEdit?.clear()
            weakInputEdit = WeakReference(inputEditText)
        }
        weakInputEdit = WeakReference(inputEditText)
        // 输入框添加扫码接收监听
        inputEditText.addTextChangedListener(attachWatcher)
    }

    /** 添加扫码监听器 */
    fun setScanResultListener(callBack: ScanResultListener?) {
        mScanResultListener = callBack
    }

    /**
     * 按键按下时调用
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent) {
        // Only ACTION_DOWN counts. Each array entry equal to keyCode focuses the field and calls
        // toScan, so Pda_L2's intArrayOf(1, 1) runs toScan twice for key code 1.
        if (event.action == KeyEvent.ACTION_DOWN) {
            // 判断是否是扫码按键
            scanKeyCodes?.forEach {
                if (keyCode == it) {
                    // 是扫码按键，聚焦输入框
                    weakInputEdit?.get()?.requestFocus()
                    // 开启扫描
                    toScan()
                }
            }
        }
    }

    /** 触发扫码 */
    @CallSuper open fun toScan() {}

    /** 扫码预备：聚焦输入框 */
    @CallSuper open fun toReady() {
        // Focuses the field so that text the scanner types lands where attachWatcher listens.
        if (weakInputEdit?.get() != null) {
            weakInputEdit!!.get()!!.requestFocus()
        }
    }

    /** 停止扫码 */
    @CallSuper open fun toStop() {}

    /**
     * Runs only if the instance is added as an observer of a Lifecycle. It unregisters while
     * mContext still holds the Context, and clears mContext last, after toStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    open fun onDestroy() {
        weakInputEdit?.get()?.removeTextChangedListener(attachWatcher)
        weakInputEdit?.clear()
        weakInputEdit = null
        // 反注册
        if (isRegister) {
            isRegister = false
            mContext?.get()?.unregisterReceiver(mReceiver)
        }
        toStop()
        mContext?.clear()
    }

    /**
     * No-op hook for subclasses to stop scanning when the owner stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    open fun onStop() {}

    /// 扫码监听器
    private var mScanResultListener: ScanResultListener? = null

    /**
     * 设置输入框对象扫码输入监听
     */
    private val attachWatcher = object : TextWatcher {
        // Non-blank text is sent whole and then cleared. The clear fires afterTextChanged again
        // with "", which the check skips. Whitespace-only text such as "  " is neither sent nor
        // cleared.
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            if(text.trim().isNotEmpty()) {
                sendScanResultMsg(s.toString())
                s.clear()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    }

    /**
     * 返回扫码结果给监听器
     */
    protected fun sendScanResultMsg(scanMsg: String?) {
        // A null message becomes "". With no listener, nothing is sent and no sound is played.
        mScanResultListener?.onScanResult(scanMsg ?: "")?.let {
            playSound(it)
        }
    }

    /**
     * 接收广播扫码数据
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Forwards the parsed string even when it is empty, for example when an intent carries
            // no extra.
            sendScanResultMsg(parsingBroadcast(context, intent))
        }
    }

    /**
     * 播放语音，正在播放时先停止
     */
    fun playSound(struct: PlayStruct) {
        // Does nothing without a live Context. Stopping the current sound first lets a new result
        // interrupt the previous prompt.
        mContext?.get()?.let {
            SnbLog.e("机行事 ====${this.name}")
            if (SoundPlayerManager.getInstance().isPlaying()) {
                SoundPlayerManager.getInstance().stop()
            }
            SoundPlayerManager.getInstance().play(it, struct)
        }
    }


}
