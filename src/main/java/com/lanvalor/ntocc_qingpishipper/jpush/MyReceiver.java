/*
 * Receives push-library callbacks and parses each notification's extras, a JSON string, into a
 * PushBean. When a notification arrives, the bean is posted on the RxBus. When the user opens a
 * notification, the receiver picks a screen. If the app process is running and
 * MainActivity.isExist is true, it opens MessageActivity, a waybill screen or the quote screen
 * directly. Otherwise it starts SplashActivity and passes the raw extras string under the key
 * notificationExtras. Custom messages are read into locals and nothing more is done with them.
 */
package com.lanvalor.ntocc_qingpishipper.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.SplashActivity;
import com.lanvalor.ntocc_qingpishipper.home.message.MessageActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.xu.xbase.tools.AppUtils;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.RxBus;

public class MyReceiver extends JPushMessageReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        //自定义消息
        String message = customMessage.message;//"message":"自定义消息"
        String extra = customMessage.extra;//"extra":"附加消息"
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        //通知
        String notificationExtras = message.notificationExtras;
        // Any exception thrown while parsing is printed and the method returns, so nothing is
        // posted for that notification.
        PushBean pushBean;
        try {
            pushBean = JsonUtils.GsonToBean(notificationExtras, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Publishes the parsed bean to the current subscribers of the RxBus singleton; this
        // receiver does not subscribe itself.
        RxBus.getInstance().post(pushBean);
    }

    /**
     * Routes a tapped notification. A payload that fails to parse prints its trace and opens
     * nothing.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        //通知被打开
        String notificationExtras = message.notificationExtras;
        PushBean pushBean;
        try {
            pushBean = JsonUtils.GsonToBean(notificationExtras, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Two checks decide the route: the process must be running and MainActivity.isExist must
        // be true. Only then is a target screen started directly; every other case starts the
        // splash screen with the unparsed extras.
        if (AppUtils.isAppRunning(context, context.getPackageName())) {
            //应用正在运行
            if (MainActivity.isExist) {
                //Activity正在运行，不需重启
                if (pushBean.getIsSystem().equals("1")) {
                    //系统消息
                    Intent intent = new Intent(WCApplication.getContext(), MessageActivity.class);
                    //Intent.FLAG_ACTIVITY_NEW_TASK，启动一个新栈，默认名字是启动Activity的包名，如果启动的Activity的栈名和已经有的栈同名的话则合并两个activity。
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started from the application context rather than an activity, which is why
                    // each direct launch in this branch sets FLAG_ACTIVITY_NEW_TASK first.
                    WCApplication.getContext().startActivity(intent);
                } else {
                    // params is read as key=value, and only split[1] is used, e.g. "code=A1" gives
                    // "A1". With no '=' the length is 1 and no screen opens. Any segments after a
                    // second '=' are dropped.
                    String[] split = pushBean.getParams().split("=");
                    if (split.length >= 2) {
                        // Matches the type string; a type other than 2001, 2002 or 2003 opens
                        // nothing.
                        switch (pushBean.getType()) {
                            case "2001":// 跳转到运单信息
                                Intent toWaybillInfo = new Intent(WCApplication.getContext(), WaybillInfoActivity.class);
                                //Intent.FLAG_ACTIVITY_NEW_TASK，启动一个新栈，默认名字是启动Activity的包名，如果启动的Activity的栈名和已经有的栈同名的话则合并两个activity。
                                toWaybillInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The waybill detail screen receives the value under the extra key
                                // code.
                                toWaybillInfo.putExtra("code", split[1]);
                                WCApplication.getContext().startActivity(toWaybillInfo);
                                break;
                            case "2002":// 跳转到运单列表
                                Intent toWaybillList = new Intent(WCApplication.getContext(), WaybillListActivity.class);
                                //Intent.FLAG_ACTIVITY_NEW_TASK，启动一个新栈，默认名字是启动Activity的包名，如果启动的Activity的栈名和已经有的栈同名的话则合并两个activity。
                                toWaybillList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Same value, but the list screen receives it under mainOrderCode.
                                toWaybillList.putExtra("mainOrderCode", split[1]);
                                WCApplication.getContext().startActivity(toWaybillList);
                                break;
                            case "2003":// 跳转到报价
                                Intent toQuote = new Intent(WCApplication.getContext(), QuoteActivity.class);
                                //Intent.FLAG_ACTIVITY_NEW_TASK，启动一个新栈，默认名字是启动Activity的包名，如果启动的Activity的栈名和已经有的栈同名的话则合并两个activity。
                                toQuote.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The quote screen also takes the value as code.
                                toQuote.putExtra("code", split[1]);
                                WCApplication.getContext().startActivity(toQuote);
                                break;
                        }
                    }
                }
            } else {
                //Activity没有运行，重新启动Activity
                Intent page = new Intent(context, SplashActivity.class);
                // Forwards the original JSON string, not the parsed bean.
                page.putExtra("notificationExtras", notificationExtras);
                //Intent.FLAG_ACTIVITY_NEW_TASK，启动一个新栈，默认名字是启动Activity的包名，如果启动的Activity的栈名和已经有的栈同名的话则合并两个activity。
                page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the receiver's own context here; it is not an activity either, so NEW_TASK
                // is still set.
                context.startActivity(page);
            }
        } else {
            //应用没有在运行
            Intent page = new Intent(context, SplashActivity.class);
            // Same splash launch as the branch above, used when the app process is not running at
            // all.
            page.putExtra("notificationExtras", notificationExtras);
            //Intent.FLAG_ACTIVITY_NEW_TASK，启动一个新栈，默认名字是启动Activity的包名，如果启动的Activity的栈名和已经有的栈同名的话则合并两个activity。
            page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(page);
        }
    }
}
