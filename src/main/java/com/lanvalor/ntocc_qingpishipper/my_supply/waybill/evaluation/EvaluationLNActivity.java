/*
 * Lets the user rate the driver of an order on five rating bars, write a comment and attach up to
 * nine photos, then posts it all as one evaluation. initView reads the order code, creates the
 * presenter and calls imageSet, which sets up the photo grid and the picture picker. A tap on the
 * trailing empty cell opens the picker; onActivityResult uploads the chosen compressed file with
 * request code 200 and success adds the returned string to both image lists. onClick checks the
 * input, joins the image strings with commas and posts with code 201, after which refresh shows
 * the server message and finishes.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.ImgListAdapter;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvaluationLNActivity extends WCBaseActivity implements BaseView<String> {
    /**
     * Here view ids and field numbers match: rating_bar1 to rating_bar5 become speedGrade,
     * serviceGrade, safetyGrade, lossGrade and satisfactionGrade in that order.
     */
    @BindView(R.id.rating_bar1)
    AppCompatRatingBar mRatingBar1;
    @BindView(R.id.rating_bar2)
    AppCompatRatingBar mRatingBar2;
    @BindView(R.id.rating_bar3)
    AppCompatRatingBar mRatingBar3;
    @BindView(R.id.rating_bar4)
    AppCompatRatingBar mRatingBar4;
    @BindView(R.id.rating_bar5)
    AppCompatRatingBar mRatingBar5;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText et_content;

    private BasePresenterImpl mPresenter;
    /**
     * Grid data: each uploaded image string plus one trailing empty string drawn as the add cell,
     * e.g. one upload gives [a, ""].
     */
    public ArrayList<String> mList = new ArrayList<>();
    /**
     * Uploaded strings only, same order as mList minus its placeholder, so an index below
     * mList.size()-1 means the same image in both; preview and imageUrl are built from this list.
     */
    public ArrayList<String> images = new ArrayList<>();
    private ImgListAdapter mImgListAdapter;

    /**
     * Order code taken from the intent's "code" extra and posted as orderCode; null if the extra
     * is missing.
     */
    private String mCode;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_evaluation_ln;
    }

    @Override
    protected void initView() {
        appBar("评价司机");
        mCode = getIntent().getStringExtra("code");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        imageSet();
    }

    /**
     * Assigned at the end of imageSet and reused for every pick, so it exists before any tap can
     * reach the click listener.
     */
    private PictureSelectionModel mPictureSelectionModel;

    private void imageSet() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Placeholder added before the adapter is built, giving the empty grid a single add cell.
        mList.add("");
        mImgListAdapter = new ImgListAdapter(mList);
        mRecyclerView.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //添加图片到图片集合
                if ((mList.size() - 1) == position) {
                    // The add cell is always the last mList index. Once nine images are shown the
                    // adapter holds images, so positions 0 to 8 stay below mList.size()-1 = 9 and
                    // no tap reaches the picker.
                    mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    //预览图片    删除图片
                    mBundle.clear();
                    // Positions line up with images because it lacks the placeholder; mBundle is
                    // shared from the base class and cleared just before to drop old extras.
                    mBundle.putSerializable("imageList", images);
                    mBundle.putInt("page", position);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
            }
        });
        mImgListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // At nine the adapter shows images without an add cell; both lists lose the
                    // entry and the grid goes back to mList, e.g. 9 images become 8 images plus
                    // the add cell.
                    if (images.size() == 9) {
                        mImgListAdapter.setShowDelete(false);
                        mList.remove(position);
                        images.remove(position);
                        mImgListAdapter.setNewData(mList);
                    } else {
                        // Under nine the adapter is showing mList, so the adapter's remove takes
                        // out the displayed cell and images is cut at the same index.
                        images.remove(position);
                        mImgListAdapter.remove(position);
                    }
                }
            }
        });

        // Single mode with compression on is required by onActivityResult, which uses only the
        // first result's compressed path.
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())   //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)                  //每行显示个数  int
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)                //是否可预览图片    true or false
                .isCamera(true)                     //是否显示拍照按钮  true or false
                .imageFormat(".png")              //拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)                   //图片列表点击缩放效果 默认true
                .sizeMultiplier(0.5f)               //glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath") //自定义拍照保存路径,可不填
                .compress(true)                     //是否压缩
                .minimumCompressSize(100)           //小于100kb的图片不压缩
                .synOrAsy(true);                    //同步or异步压缩 true or false
    }

    @Override
    @OnClick(R.id.btn_release)
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_release) {
            float score1 = mRatingBar1.getRating();
            float score2 = mRatingBar2.getRating();
            float score3 = mRatingBar3.getRating();
            float score4 = mRatingBar4.getRating();
            float score5 = mRatingBar5.getRating();

            // Ratings are checked in bar order; the first one left at 0 aborts with its own toast,
            // so each tap reports at most one missing rating.
            if (score1 <= 0) {
                toastShow("请给配送速度打分");
                return;
            }
            if (score2 <= 0) {
                toastShow("请给服务态度打分");
                return;
            }
            if (score3 <= 0) {
                toastShow("请给运输安全打分");
                return;
            }
            if (score4 <= 0) {
                toastShow("请给货物损耗度打分");
                return;
            }
            if (score5 <= 0) {
                toastShow("请给综合满意度打分");
                return;
            }


            // Trimmed so that a comment of only spaces is rejected.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toastShow("请输入评论内容");
                return;
            }


            // Builds ",a,b" for [a, b]; the leading comma is stripped below to give "a,b".
            String imgUrl = "";
            for (int i = 0; i < images.size(); i++) {
                imgUrl += "," + images.get(i);
            }

            // Guards the strip: with no images imgUrl is empty and substring(1) would throw.
            if (!TextUtils.isEmpty(imgUrl)) {
                imgUrl = imgUrl.substring(1, imgUrl.length());
            }

            showDialog();
            // The map is shared with the upload request, so its file entry must be removed first.
            mParams.clear();
            mParams.put("orderCode", mCode);
            mParams.put("commentType", 0);
            mParams.put("speedGrade", score1);
            mParams.put("serviceGrade", score2);
            mParams.put("safetyGrade", score3);
            mParams.put("lossGrade", score4);
            mParams.put("satisfactionGrade", score5);
            mParams.put("imageUrl", imgUrl);
            mParams.put("commentContent", content);
            // 201 identifies the evaluation post; uploads use 200.
            mPresenter.postData(UrlContent.EVALUATION_URL, mParams, mHeaders, 201);
        }
    }

    @Override
    public void success(String response) {
        hideDialog();
        // Reads the reply as an upload result and uses its data string as the new image.
        UploadBean uploadBean = JsonUtils.GsonToBean(response, UploadBean.class);
        String mData = uploadBean.getData();
        // Inserted ahead of the placeholder, e.g. [a, b, ""] becomes [a, b, c, ""].
        mList.add(mList.size() - 1, mData);
        images.add(mData);
        // The ninth image switches the grid to images, hiding the add cell and blocking further
        // picks.
        if (images.size() == 9) {
            mImgListAdapter.setShowDelete(true);
            mImgListAdapter.setNewData(images);
        } else {
            mImgListAdapter.setNewData(mList);
        }
    }

    @Override
    public void refresh(String response) {
        // Shows the msg of the BaseBean reply and finishes the screen.
        BaseBean baseBean = JsonUtils.GsonToBean(response, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    @Override
    public void loadMore(String response) {

    }

    @Override
    public void failed(String message) {
        // Used by both requests, so it also closes the dialog opened before either post.
        toastShow(message);
        hideDialog();
    }

    @Override
    public void others(String response, int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            try {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection or null compressed path throws here and is caught with a
                // toast; showDialog comes after this line, so a failure leaves no dialog open.
                File file = new File(selectList.get(0).getCompressPath());
                showDialog();
                mParams.clear();
                mParams.put("file", file);
                mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 200);
            } catch (Exception e) {
                toastShow("上传图片失败，不支持的图片格式");
                e.printStackTrace();
            }
        }
    }
}
