/*
 * Shows the page at the url extra in a BridgeWebView, with the title extra in the app bar;
 * SplashActivity opens it this way for the agreement and privacy pages.
 */
package com.lanvalor.ntocc_qingpishipper;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebActivity extends WCBaseActivity {
    @BindView(R.id.bridge_web)
    BridgeWebView mBridgeWebView;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        appBar(title);
        String url = getIntent().getStringExtra("url");
        mBridgeWebView.loadUrl(url);
    }
}
