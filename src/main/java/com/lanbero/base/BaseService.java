/*
 * Service base that logs each lifecycle step under TAG.LIFE_CYCLE and otherwise keeps the Service
 * defaults.
 */
package com.lanbero.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lanbero.base.log.LogUtil;
import com.lanbero.base.log.TAG;

/**
 * 后台服务
 */
public class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onBind");
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }

    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onCreate");
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogUtil.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG.LIFE_CYCLE,getClass().getSimpleName() + "-->onDestroy");
        super.onDestroy();
    }

}
