package com.lanvalor.ntocc_qingpishipper.my_supply;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class QRActivity extends WCBaseActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    private String mUrl;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_q_r;
    }

    @OnClick({R.id.cl_layout, R.id.tv_save})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cl_layout:
                finish();
                break;

            case R.id.tv_save:
                showDialogCancelable();
                OkGo.get(mUrl)
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(Response<File> response) {
                                hideDialogCancelable();
                                toastShow("图片已保存至本地");
                                String path = response.body().getPath();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(path))));
                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                hideDialogCancelable();
                                toastShow("保存失败");
                            }
                        });
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {
        mUrl = getIntent().getStringExtra("url");
        glide(mUrl, iv_image, mOptions);
    }
}
