/*
 * Adapts a phone to the BasePdaDevice scanning interface, scanning through the camera instead of a
 * hardware scanner. toReady loads a ScanFragment into the activity's phone_scan_fragment container
 * once camera permission is granted. Results travel as a broadcast: getReceiverIntent builds it,
 * getReceiverIntentFilter matches its action, and parsingBroadcast reads the code from its extra.
 */
package com.alleza.basesdk.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import blq.ssnb.baseconfigure.permission.Permission;
import blq.ssnb.baseconfigure.permission.PermissionCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;

import com.alleza.basesdk.BasePdaDevice;
import com.alleza.basesdk.PermissionUtils;
import com.alleza.basesdk.R;
import com.alleza.basesdk.ScanFragment;

public class Pda_Phone extends BasePdaDevice {

    /**
     * The filter, the parser and getReceiverIntent all use this action, so an intent from
     * getReceiverIntent passes both the filter and the action check.
     */
    private static final String PHONE_ACTION = "com.blq.ssnb.phonescan";
    private static final String EXTRA_SCAN_CODE = "scanCode";

    @Override
    public String getName() {
        return "手机";
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_pda_phone;
    }

    @Override
    protected String parsingBroadcast(Context context, Intent intent) {
        if (PHONE_ACTION.equals(intent.getAction())) {
            return intent.getStringExtra(EXTRA_SCAN_CODE);
        }
        // Any other action yields an empty string rather than null.
        return "";
    }


    @Override
    public IntentFilter getReceiverIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PHONE_ACTION);
        return filter;
    }

    @Override
    public int[] getScanKeyCodes() {
        // An empty array, so this device declares no hardware scan keys.
        return new int[0];
    }

    @Override
    public void toReady() {
        super.toReady();
        Context context = getMContext().get();
        // Only a FragmentActivity can host the fragment; for any other context, null included,
        // toReady does nothing after super.toReady().
        if (context instanceof FragmentActivity) {
            SnbLog.e(">>>>>>Context:" + context.getClass().getCanonicalName());
            final FragmentActivity activity = (FragmentActivity) context;
            final View rootView = activity.findViewById(R.id.phone_scan_fragment);
            //要求权限
            if (rootView != null) {
                // On grant, the container's content is replaced by a new ScanFragment, and the
                // transaction goes on the back stack under "scan" so Back can undo it; refusal or
                // a request error shows a dialog asking for the camera permission instead.
                Permission.requestPermission(activity, new PermissionCallBack() {
                    @Override
                    public void onPassPermission() {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(rootView.getId(), new ScanFragment())
                                .addToBackStack("scan")
                                .commit();
                    }

                    @Override
                    public void onRefusePermission() {
                        PermissionUtils.Companion.permissionDialog(context, "要使用扫码请务必允许使用照相机权限", false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        PermissionUtils.Companion.permissionDialog(context, "请求相机权限错误请手动打开相机权限", false);
                    }
                }, Manifest.permission.CAMERA);
            } else {
                SnbToast.showSmart("未找到可加载界面");
            }

        }
    }


    /**
     * Puts a scan result in the action and extra that parsingBroadcast expects; a null result
     * reaches the parser as null.
     */
    public static Intent getReceiverIntent(String result) {
        Intent intent = new Intent();
        intent.setAction(PHONE_ACTION);
        intent.putExtra(EXTRA_SCAN_CODE, result);
        return intent;
    }
}
