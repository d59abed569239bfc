/* Stand-in for the JPush (极光推送) SDK (cn.jpush.android), whose push service can't be reached: a plain stand-in; nothing arrives by itself, JPushInterface.notifyArrived/notifyOpened/customMessage hand a message to the app's receiver. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Dispatches only broadcasts sent by this stub's JPushInterface to the three callbacks, by kind
 * and message type, unlike the JPush SDK, whose service delivers pushes from its servers.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Object message = intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (JPushInterface.KIND_CUSTOM.equals(kind) && message instanceof CustomMessage) {
            onMessage(context, (CustomMessage) message);
        } else if (JPushInterface.KIND_ARRIVED.equals(kind) && message instanceof NotificationMessage) {
            onNotifyMessageArrived(context, (NotificationMessage) message);
        } else if (JPushInterface.KIND_OPENED.equals(kind) && message instanceof NotificationMessage) {
            onNotifyMessageOpened(context, (NotificationMessage) message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
