package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xu.xbase.bases.BasePopupWindow;

public class WCOCRPopupWindow extends BasePopupWindow {

    private Button mCancel, mDetermine;
    private ImageView imgupimage;
    private Activity activity;

    public WCOCRPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;

        mCancel = (Button) view.findViewById(R.id.btn_cancel);
        mDetermine = (Button) view.findViewById(R.id.btn_determine);

        imgupimage = (ImageView) view.findViewById(R.id.img_up_image);

        mCancel.setOnClickListener(this);
        mDetermine.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_wc_ocr_after_image;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mClickListener != null) {
                    mClickListener.onClickListener("0");
                }
                break;
            case R.id.btn_determine:
                if (mClickListener != null) {
                    mClickListener.onClickListener("1");
                }
                break;
            default:
                break;
        }

        dismiss();
    }

    public void setShow(String image, String cancel, String determine) {
        Glide.with(activity).load(image).apply(new RequestOptions()
                .placeholder(R.mipmap.xiangji).error(R.mipmap.xiangji)).into(imgupimage);

        if (!TextUtils.isEmpty(cancel)) {
            mCancel.setText(cancel);
        }

        if (!TextUtils.isEmpty(determine)) {
            mDetermine.setText(determine);
        }
    }
}
