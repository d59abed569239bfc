/* Stand-in for the JPush (极光推送) SDK (cn.jpush.android), whose push service can't be reached: a plain stand-in; nothing arrives by itself, JPushInterface.notifyArrived/notifyOpened/customMessage hand a message to the app's receiver. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String KIND_CUSTOM = "custom";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_OPENED = "opened";

    /** Binds this device to alias: nothing to bind to, there is no push server. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** Delivers a notification to the app's receiver as having arrived. */
    public static void notifyArrived(Context context, NotificationMessage message) {
        deliver(context, KIND_ARRIVED, message);
    }

    /** Delivers a notification to the app's receiver as opened by the user. */
    public static void notifyOpened(Context context, NotificationMessage message) {
        deliver(context, KIND_OPENED, message);
    }

    /** Delivers a custom (pass-through) message to the app's receiver. */
    public static void customMessage(Context context, CustomMessage message) {
        deliver(context, KIND_CUSTOM, message);
    }

    private static void deliver(Context context, String kind, java.io.Serializable message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
