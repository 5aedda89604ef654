package com.alleza.basesdk

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import blq.ssnb.baseconfigure.permission.Permission
import blq.ssnb.baseconfigure.permission.PermissionCallBack
import blq.ssnb.mvp.MvpCallBack

/**
 * Runtime permission helpers: the storage request and the dialog that sends the user to the
 * app's system settings after a refusal.
 */
class PermissionUtils {
    companion object {
        /** onFail code: the user refused the permission. */
        private const val CODE_REFUSED = -1

        /** onFail code: the request could not be made. */
        private const val CODE_ERROR = -2

        /**
         * Shows [msg] (why a permission is needed) and offers to open the app's settings page.
         * With [finishOnCancel] true and an Activity as [context], choosing "取消" (or cancelling
         * the dialog) finishes that Activity.
         */
        fun permissionDialog(context: Context, msg: String, finishOnCancel: Boolean) {
            val onCancel = {
                if (finishOnCancel && context is Activity) {
                    context.finish()
                }
            }
            AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage(msg)
                .setPositiveButton("去设置") { dialog, _ ->
                    dialog.dismiss()
                    openAppDetailSettings(context)
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                    onCancel()
                }
                .setOnCancelListener { onCancel() }
                .show()
        }

        /**
         * The same dialog as [permissionDialog]; cancelling it only closes the dialog.
         */
        fun getAppDetailSettingDialog(context: Context, msg: String) {
            permissionDialog(context, msg, false)
        }

        /**
         * Asks for read and write access to external storage. Reports onSuccess(true) when both
         * are granted, otherwise onFail with a negative code and a message.
         */
        fun requestReadWritePermission(activity: FragmentActivity, cb: MvpCallBack<Boolean>) {
            Permission.requestPermission(activity, object : PermissionCallBack {
                override fun onPassPermission() {
                    cb.onSuccess(true)
                }

                override fun onRefusePermission() {
                    cb.onFail(CODE_REFUSED, "未获得存储读写权限")
                }

                override fun onError(e: Throwable) {
                    cb.onFail(CODE_ERROR, e.message ?: "存储读写权限请求失败")
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        private fun openAppDetailSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No settings page on this device: nothing else to offer.
            }
        }
    }
}
