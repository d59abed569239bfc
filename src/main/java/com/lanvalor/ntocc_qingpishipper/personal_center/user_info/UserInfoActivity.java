/*
 * Shows the signed-in user's avatar, name and phone, and lets the user change the avatar, open the
 * password, phone and LogoutActivity screens, or sign out. The profile is fetched in onResume, so
 * it reloads each time the screen comes back, such as after ModifyPhoneActivity finishes. Changing
 * the avatar is a chain of steps. A tap opens the picture picker, and onActivityResult uploads the
 * chosen file with code 201. refresh takes the returned URL and posts it as headImg with code 202,
 * and loadMore shows the final message. Sign-out, once confirmed in a popup, clears the token, the
 * stored preferences and the push alias.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.UserInfoBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout.LogoutActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.SPUtils;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    private BasePresenterImpl mPresenter;
    private WCPopupWindow mWCPopupWindow;
    private PictureSelectionModel mPictureSelectionModel;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        appBar("个人信息");
        // The dialog shown here is hidden when the profile request made in onResume answers.
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        // Built once and reused for each avatar tap. Single selection with compression means
        // onActivityResult reads one item and its compressed path.
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true);//同步false或异步true 压缩 默认同步


        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setShow("操作提醒", "确定要退出当前帐号吗？", "", "");
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object whichUse) {
                // The popup reports "1" for the confirm choice; any other value leaves the user
                // signed in and the screen open.
                if (whichUse.equals("1")) {
                    // Resets the shared login state and clears stored preferences before the
                    // screen closes, so later requests no longer carry this token.
                    UrlContent.TOKEN = "";
                    UrlContent.BRANCH_CODE = UrlContent.DEFAULT_BRANCH_CODE;
                    SPUtils.clear(UserInfoActivity.this);
                    JPushInterface.deleteAlias(UserInfoActivity.this, 101);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mParams.clear();
        // mParams is cleared so no file or headImg left from an avatar request is sent with the
        // profile fetch.
        mPresenter.getData(UrlContent.USER_INFO_URL, mParams, mHeaders, 200);
    }

    @Override
    @OnClick({R.id.iv_header, R.id.ll_modify_password, R.id.tv_log_out, R.id.ll_phone, R.id.tv_logout, 2131297161})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_header:
                // The pick comes back to onActivityResult under CHOOSE_REQUEST.
                mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.tv_log_out:
                mWCPopupWindow.showAtLocation(tv_phone, Gravity.CENTER, 0, 0);
                break;

            case R.id.ll_modify_password:
                openActivity(ModifyPasswordActivity.class);
                break;
            case R.id.ll_phone:
                openActivity(ModifyPhoneActivity.class);
                break;
            case R.id.tv_logout:
                openActivity(LogoutActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String response) {
        hideDialog();
        UserInfoBean mUserInfoBean = JsonUtils.GsonToBean(response, UserInfoBean.class);
        UserInfoBean.DataBean mData = mUserInfoBean.getData();
        Glide.with(UserInfoActivity.this).load(mData.getHeadImg()).apply(mCircleRequestOptions).into(iv_header);
        tv_name.setText(mData.getName());
        tv_phone.setText(mData.getPhone());
    }

    @Override
    public void refresh(String response) {
        // Handles the upload reply. Its data is the stored image URL, which is shown at once and
        // then saved to the profile as headImg.
        UploadBean mUploadBean = JsonUtils.GsonToBean(response, UploadBean.class);
        String mData = mUploadBean.getData();
        Glide.with(UserInfoActivity.this).load(mData).apply(mCircleRequestOptions).into(iv_header);
        mParams.clear();
        mParams.put("headImg", mData);
        mPresenter.postData(UrlContent.MODIFY_INFO_URL,mParams,mHeaders,202);
    }

    @Override
    public void loadMore(String response) {
        // Last step of the avatar chain; hides the dialog opened in onActivityResult and shows the
        // reply message.
        hideDialog();
        BaseBean mBaseBean = JsonUtils.GsonToBean(response, BaseBean.class);
        toastShow(mBaseBean.msg);
    }

    @Override
    public void failed(String content) {
        hideDialog();
    }

    @Override
    public void others(String content, int whichRequest) {
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    try {
                        // Only the first picked item is used. Any exception while reading it, such
                        // as a null compressed path reaching new File, is caught and shown as the
                        // format toast.
                        List<LocalMedia> mLocalMediaList = PictureSelector.obtainMultipleResult(data);
                        showDialog();
                        File file = new File(mLocalMediaList.get(0).getCompressPath());
                        mParams.clear();
                        mParams.put("file", file);
                        mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 201);
                    } catch (Exception e) {
                        toastShow("上传图片失败，不支持的图片格式");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
