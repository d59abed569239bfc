package com.pingan.bank.libs.fundverify;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 请求结果回调.
 */
public interface DataResultCallBack {

    /**
     * @param type 类型.
     * @param res  返回值.
     */
    Bundle callback(int type, String res);

    /**
     * @param type       类型.
     * @param jsonObject 返回值.
     */
    Bundle callback(int type, JSONObject jsonObject);
}
