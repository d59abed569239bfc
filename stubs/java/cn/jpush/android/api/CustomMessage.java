/* Stand-in for the JPush (极光推送) SDK (cn.jpush.android), whose push service can't be reached: a plain stand-in; nothing arrives by itself, JPushInterface.notifyArrived/notifyOpened/customMessage hand a message to the app's receiver. */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    /** The custom message body. */
    public String message;
    /** Extra fields, as a JSON string. */
    public String extra;
}
