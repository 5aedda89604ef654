/*
 * Application subclass that wires up app-wide services through AbsApplication's init hooks: toast
 * and logging, Bugly crash reporting with its upgrade module, the network layer with the PDA HTTP
 * interface registered, and the local database plus the Bluetooth manager. AbsApplication decides
 * when and in what order these hooks run.
 */
package com.alleza.aiupda;

import blq.ssnb.baseconfigure.AbsApplication;
import blq.ssnb.baseconfigure.LogManager;
import blq.ssnb.bleframe.SnbBluetoothManager;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;

import com.blq.networksdk.NetworkManager;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.http.PDAHttpInterface;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class PdaApplication extends AbsApplication {

    @Override
    protected void initSnb() {
        SnbToast.init(getContext());

        SnbLog.getGlobalBuilder().isOpen(true).isShowLocation(true);

        LogManager.openLog(false,BuildConfig.DEBUG);
    }

    @Override
    protected void initBugly() {
        // DEBUG is false in this release build, so the device is not marked as a development
        // device and Bugly starts in non-debug mode.
        CrashReport.setIsDevelopmentDevice(this, BuildConfig.DEBUG);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);

        // Lets Bugly's upgrade module fetch new packages on its own whenever the device is on
        // Wi-Fi.
        Beta.autoDownloadOnWifi = true;
    }

    @Override
    protected void initNetWork() {
        NetworkManager.initNetwork(this);
        Class[] classes = {PDAHttpInterface.class};
        NetworkManager.registerServiceToggleable(classes);
        NetworkManager.serviceToggle("api.service.example",80, "", false);

        SnbLog.getBuilder("snblog_http").isOpen(true);
    }

    @Override
    protected void initSingle() {
        PdaDatabase.init(getContext());

        // /snb初始化
        SnbBluetoothManager.init(this);
    }
}
