/*
 * Lets the user pick one image from the gallery or camera, uploads its compressed file, and
 * returns the URL from the server reply to the caller with result code 108. The intent supplies a
 * title, a type that selects the placeholder picture, and an optional existing URL. When a URL is
 * present it is displayed and kept in imgList for the full-screen viewer. The button label also
 * changes, so a tap opens a popup offering re-pick or view instead of going straight to the
 * picker. The picker result arrives in onActivityResult, which posts the file, and success or
 * failed then closes the loading dialog.
 */
package com.lanvalor.ntocc_qingpishipper.image;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageActivity extends WCBaseActivity implements BaseView<String> {
    public static final int UPLOAD_IMAGE_CODE = 108;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.btn_uploadImg)
    Button btn_uploadImg;
    private BasePresenterImpl mPresenter;
    private PictureSelectionModel mPictureSelectionModel;
    private UploadImgPopupWindow mUploadImgPopupWindow;
    /**
     * Holds at most the one existing URL from the intent. It is the list handed to the full-screen
     * viewer and stays empty when no URL was given.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    @Override
    protected int getContentViewX() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        appBar(title);
        // Types 0 to 3 each choose a placeholder. Any other value leaves the layout's own image in
        // place.
        int type = getIntent().getIntExtra("type", 0);
        switch (type){
            case 0:iv_image.setImageResource(R.mipmap.default0);break;
            case 1:iv_image.setImageResource(R.mipmap.default2);break;
            case 2:iv_image.setImageResource(R.mipmap.default1);break;
            case 3:iv_image.setImageResource(R.mipmap.default3);break;
        }
        // A non-empty URL switches the screen to edit mode. The changed button label is what
        // onClick later checks to choose between the picker and the popup.
        if(!TextUtils.isEmpty(url)){
            btn_uploadImg.setText("查看/修改认证图片");
            glide(url,iv_image,mOptions);
            imgList.add(url);
        }

        //图片
        mPresenter = new BasePresenterImpl(
                this,
                this,
                new BaseModelImpl());

        // The picker is built once and reused for single selection with camera and compression
        // enabled, so onActivityResult reads back a compressed file path.
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true);

        mUploadImgPopupWindow = new UploadImgPopupWindow(this);
        mUploadImgPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object type) {
                // The popup reports "0" to pick a new image and "1" to view the current one. Other
                // values do nothing here.
                switch (type.toString()){
                    case "0": mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);break;
                    case "1":
                        mBundle.clear();
                        mBundle.putSerializable("imageList", imgList);
                        openActivity(ViewPagerActivity.class,mBundle);
                        break;
                }
            }
        });

    }

    @OnClick({R.id.iv_image,R.id.btn_uploadImg})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_uploadImg:
                // The button's label, not a flag, picks the branch. Only the exact text "上传图片"
                // opens the picker directly, so changing that label changes this behaviour.
                if(btn_uploadImg.getText().toString().trim().equals("上传图片")) mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                else mUploadImgPopupWindow.showAtLocation(iv_image, Gravity.BOTTOM,0,0);
                break;
            case R.id.iv_image:
                // Tapping the image opens the viewer only when an existing URL was supplied.
                if(!imgList.isEmpty()){
                    mBundle.clear();
                    mBundle.putSerializable("imageList", imgList);
                    openActivity(ViewPagerActivity.class,mBundle);
                }
                break;
        }
    }

    @Override
    public void success(String result) {
        hideDialog();

        // The reply's data field is returned under "url" as the uploaded image's address, and the
        // activity closes right after.
        UploadBean uploadBean = JsonUtils.GsonToBean(result, UploadBean.class);
        String data = uploadBean.getData();

        toastShow(uploadBean.getMsg());
        Intent intent = new Intent();
        intent.putExtra("url",data);

        setResult(UPLOAD_IMAGE_CODE,intent);
        finish();
    }

    @Override
    public void refresh(String result) {

    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void others(String result, int whichWorkType) {

    }

    @Override
    public void failed(String result) {
        hideDialog();
        toastShow(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result is handled. Cancelled picks and other request codes are
        // ignored.
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) { // 图片、视频、音频选择结果回调
            try{
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // Uses the first selected item's compressed path. An empty selection or a null
                // path throws, and the catch below reports an unsupported format.
                File file = new File(selectList.get(0).getCompressPath());

                showDialog();
                mParams.clear();
                mParams.put("file",file);
                // Posted with work type 200, and the dialog shown just before is hidden by success
                // or failed.
                mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL,mParams,mHeaders,200);

            }catch (Exception e){
                toastShow("上传图片失败，不支持的图片格式");
                e.printStackTrace();
            }
        }
    }
}
