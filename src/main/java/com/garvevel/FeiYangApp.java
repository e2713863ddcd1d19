/*
 * Application subclass that stores itself in a static field when created, so other code can reach
 * the app through getInstance. It also provides exitApp, which releases the audio config and the
 * BLE link before ending the process.
 */
package com.garvevel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.garvevel.ble.BleManager;
import com.garvevel.data.CarAudioConfig;
import com.garvevel.utils.CrashHandler;

public class FeiYangApp extends Application {
    private static FeiYangApp instance;

    /**
     * CrashHandler is installed in onCreate only when this flag is false.
     */
    private boolean isDevelop = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, the static field keeps its default, so getInstance returns null.
        instance = this;
        if (!isDevelop) {
            CrashHandler.getInstance().init(this);
        }
    }


    public void exitApp() {
        // Cleanup comes first because killProcess ends the process, and nothing after it can be
        // relied on to run.
        CarAudioConfig.release();
        BleManager.getInstance().disconnectBle();
        android.os.Process.killProcess(android.os.Process.myPid());   //获取PID
        System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(getPackageName());
    }

//----------------------------------------单例----------------------------------------------

    public static FeiYangApp getInstance() {
        return instance;
    }
}
