package com.pingan.bank.libs.fundverify;

import android.os.Bundle;

/**
 * fragment与承载activity之间的回调.
 */
public interface CallBack {

    /**
     * 返回数据.
     *
     * @param bundle 数据.
     * @return 处理结果.
     */
    Bundle callback(Bundle bundle);
}
