/* Stand-in for the JPush (极光推送) SDK (cn.jpush.android), whose push service can't be reached: a plain stand-in; nothing arrives by itself, JPushInterface.notifyArrived/notifyOpened/customMessage hand a message to the app's receiver. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
