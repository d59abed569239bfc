/*
 * Lets the user pick one image from the gallery or camera, uploads it, and hands the server's
 * returned URL back to the calling screen. initView reads the extras url, title and type, shows a
 * placeholder or the existing image, and builds the picker and a popup menu. Taps go either
 * straight to the picker or through the popup, which can also open the image viewer.
 * onActivityResult builds a time-based key and posts the compressed file; success returns the URL
 * with result code UPLOAD_IMAGE_CODE and finishes.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.image.UploadImgPopupWindow;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ForgetUploadImageActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.btn_uploadImg)
    Button btn_uploadImg;

    private BasePresenterImpl mPresenter;
    private Calendar calendars;
    private PictureSelectionModel mPictureSelectionModel;
    private UploadImgPopupWindow mUploadImgPopupWindow;
    /**
     * Holds the existing image URL when one was passed in and otherwise stays empty; it is the
     * list handed to ViewPagerActivity under the key imageList.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Sent as the result code itself rather than RESULT_OK, so the caller must check for 108 in
     * its onActivityResult.
     */
    public static final int UPLOAD_IMAGE_CODE = 108;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected void initView() {
        // Calendar.getInstance fixes the time once here, so the hour used in the upload key is the
        // hour when this screen was created.
        calendars = Calendar.getInstance();
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        appBar(title);
        // Chooses the placeholder for the requested kind of image; 1 maps to default2 and 2 to
        // default1, and any other value keeps the image set in the layout.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                iv_image.setImageResource(R.mipmap.default0);
                break;
            case 1:
                iv_image.setImageResource(R.mipmap.default2);
                break;
            case 2:
                iv_image.setImageResource(R.mipmap.default1);
                break;
            case 3:
                iv_image.setImageResource(R.mipmap.default3);
                break;
        }
        // With an existing URL the screen switches to view/modify mode: the new button text makes
        // onClick open the popup instead of the picker, and the URL becomes the only entry of
        // imgList.
        if (!TextUtils.isEmpty(url)) {
            btn_uploadImg.setText("查看/修改认证图片");
            glide(url, iv_image, mOptions);
            imgList.add(url);
        }
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        // 初始化图片选择器
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 仅图片
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")//自定义拍照保存
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true);//同步压缩
        // 初始化上传图片选择框
        mUploadImgPopupWindow = new UploadImgPopupWindow(this);
        // The popup reports its choice as an object whose string is "0" to pick a new image or "1"
        // to view the current one; other values do nothing.
        mUploadImgPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                switch (object.toString()) {
                    case "0":// 选择本地图片
                        mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case "1":// 查看认证图片
                        mBundle.clear();
                        mBundle.putSerializable("imageList", imgList);
                        openActivity(ViewPagerActivity.class, mBundle);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btn_uploadImg, R.id.iv_image})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_uploadImg:// 上传图片
                // Branches on the button's label: the exact text 上传图片 opens the picker directly,
                // while any other label, such as the one set in initView when a URL exists, shows
                // the popup at the bottom.
                if (btn_uploadImg.getText().toString().trim().equals("上传图片"))
                    mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                else
                    mUploadImgPopupWindow.showAtLocation(iv_image, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_image:
                // Tapping the image opens the viewer only when there is an existing URL to show.
                if (!imgList.isEmpty()) {
                    mBundle.clear();
                    mBundle.putSerializable("imageList", imgList);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
                break;
        }
    }

    @Override
    public void success(String data) {
        hideDialog();
        // Takes the uploaded file's URL from the response's data field and shows its msg before
        // passing the URL back.
        UploadBean uploadBean = JsonUtils.GsonToBean(data, UploadBean.class);
        String mData = uploadBean.getData();
        toastShow(uploadBean.getMsg());
        Intent intent = new Intent();
        intent.putExtra("url", mData);
        ForgetUploadImageActivity.this.setResult(UPLOAD_IMAGE_CODE, intent);
        finish();
    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String msg) {
        // A failed upload hides the progress dialog and shows the message, leaving the screen open
        // for another try.
        hideDialog();
        toastShow(msg);
    }

    @Override
    public void others(String data, int flag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so no upload starts and no dialog
        // appears.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 选择本地图片
                    try {
                        // 以两位补零的年月日时生成上传密钥
                        String year = String.valueOf(calendars.get(Calendar.YEAR));
                        // Calendar months are zero-based, hence the +1; each part is padded to two
                        // digits, so month 3, day 7 and hour 9 give 030709 after the year.
                        int month = calendars.get(Calendar.MONTH) + 1;
                        int day = calendars.get(Calendar.DAY_OF_MONTH);
                        int hour = calendars.get(Calendar.HOUR_OF_DAY);
                        String dateTime = year + (month < 10 ? "0" + month : String.valueOf(month))
                                + (day < 10 ? "0" + day : String.valueOf(day))
                                + (hour < 10 ? "0" + hour : String.valueOf(hour));
                        // The key is the MD5 of that hour string plus UrlContent.SALT and is
                        // appended to the upload URL.
                        String keys = Md5Utils.md5(dateTime + UrlContent.SALT);
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // 压缩图片
                        File file = new File(selectList.get(0).getCompressPath());
                        showDialog();
                        mParams.clear();
                        mParams.put("file", file);
                        mPresenter.postData(UrlContent.FORGET_UPLOAD_IMAGE_URL + keys, mParams, mHeaders, 200);
                    } catch (Exception e) {
                        toastShow("上传图片失败，不支持的图片格式");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
