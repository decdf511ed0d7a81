package com.lanbero.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lanbero.base.log.LogUtil;

/**
 * 后台服务
 */
public class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d("lanbero.base.life_cycle",getClass().getSimpleName() + "-->onBind");
        return null;
    }

    public void onCreate() {
        super.onCreate();
        LogUtil.d("lanbero.base.life_cycle",getClass().getSimpleName() + "-->onCreate");
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogUtil.d("lanbero.base.life_cycle",getClass().getSimpleName() + "-->onStartCommand");
        // The superclass result is kept, so restart behaviour is the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.d("lanbero.base.life_cycle",getClass().getSimpleName() + "-->onDestroy");
        super.onDestroy();
    }

}
