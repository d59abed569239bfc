/*
 * Serializable holder for a list of PushBean objects, kept in field pushJson with a plain getter
 * and setter.
 */
package com.lanvalor.ntocc_qingpishipper.jpush;

import java.io.Serializable;
import java.util.List;

/**
 * 极光推送List<PushBean> 实体类
 */
public class PushListBean implements Serializable {

    private List<PushBean> pushJson;

    public List<PushBean> getPushJson() {
        return pushJson;
    }

    public void setPushJson(List<PushBean> pushJson) {
        this.pushJson = pushJson;
    }
}
