/*
 * Empty subclass of the push library's JCommonService; adds no behaviour.
 */
package com.lanvalor.ntocc_qingpishipper.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
