/*
 * Lets a fragment show or hide its host activity's loading dialog; when the host is not a
 * WCBaseActivity both calls do nothing.
 */
package com.lanvalor.ntocc_qingpishipper.x_base;

import com.xu.xbase.bases.BasesFragment;

/**
 * 首页等 Fragment 的基类：加载框用所在页面的
 */
public abstract class WCBaseFragment extends BasesFragment {

    public void showDialog() {
        if (mActivity instanceof WCBaseActivity) {
            ((WCBaseActivity) mActivity).showDialog();
        }
    }

    public void hideDialog() {
        if (mActivity instanceof WCBaseActivity) {
            ((WCBaseActivity) mActivity).hideDialog();
        }
    }
}
