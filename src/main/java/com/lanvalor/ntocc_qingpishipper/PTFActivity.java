/*
 * Shows a local PDF, named by the "url" extra, in a PDFView under a policy-details title.
 */
package com.lanvalor.ntocc_qingpishipper;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PTFActivity extends WCBaseActivity {

    @BindView(R.id.pdfView)
    PDFView mPDFView;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_ptf;
    }

    @Override
    protected void initView() {
        appBar("保单详情");

        String url = getIntent().getStringExtra("url");

        // The extra is used as a file path, not a web address; a missing extra makes new File
        // throw.
        File file = new File(url);
        mPDFView.fromFile(file).load();
    }

}
