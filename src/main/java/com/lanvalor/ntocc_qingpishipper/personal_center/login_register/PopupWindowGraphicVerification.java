/*
 * A popup showing an image captcha with a text field, which passes either the entered code or a
 * request for a new image to its click listener. setIv_image loads the image with no memory or
 * disk caching, so the same URL is fetched again each time.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.tools.T;

public class PopupWindowGraphicVerification extends BasePopupWindow  {

    private ImageView mIv_image;
    private EditText mEt_verificationCode;
    private RequestOptions mOptions = new RequestOptions()
            .error(R.mipmap.default_img)
            .fitCenter()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE);


    protected PopupWindowGraphicVerification(Activity activity) {
        super(activity);
        mIv_image = (ImageView) view.findViewById(R.id.iv_image);
        mEt_verificationCode = (EditText) view.findViewById(R.id.et_verificationCode);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_determine = (Button) view.findViewById(R.id.btn_determine);
        btn_cancel.setOnClickListener(this);
        btn_determine.setOnClickListener(this);
        mIv_image.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_graphic_verification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_determine:
                // With no listener set, confirming just clears and dismisses; with one, an empty
                // code shows a toast and keeps the popup open.
                if(mClickListener!=null){
                    String trim = mEt_verificationCode.getText().toString().trim();
                    if(TextUtils.isEmpty(trim)){
                        T.showShort(mActivity,"请输入验证码");
                        return;
                    }
                    mClickListener.onClickListener(trim);
                }
            // The confirm case has no break, so after the code is passed on it falls through here
            // to clear the field and close.
            case R.id.btn_cancel:
                mEt_verificationCode.setText("");
                dismiss();
                break;
            case R.id.iv_image:
                if(mClickListener!=null){
                    // A tap on the image sends the fixed string a-a instead of a code, which a
                    // listener can compare against to tell it from a submitted code.
                    mClickListener.onClickListener("a-a");
                }
                break;
        }
    }

    public void setIv_image(String url){
        Glide.with(mActivity).load(url).apply(mOptions).into(mIv_image);
    }
}
