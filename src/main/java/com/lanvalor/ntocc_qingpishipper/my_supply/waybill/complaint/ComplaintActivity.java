/*
 * Lets the user file a complaint on a waybill: pick a reason from a dictionary loaded at start,
 * set a time, write a description and attach up to nine uploaded images. The shared mParams map is
 * cleared and refilled before each request. Request codes 202, 200 and 201 tag the dictionary
 * fetch, the image upload and the complaint post. mList feeds the image grid and ends with an
 * empty "+" entry, while images holds only the uploaded values in the same order, so grid
 * positions before the "+" also index images. Submission checks the reason and description, joins
 * images with commas and posts them with the waybill code from the launching intent.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.complaint;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.DictBean;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.ImgListAdapter;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComplaintActivity extends WCBaseActivity implements BaseView<String> {


    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_exceptionDescription)
    TextView tv_exceptionDescription;
    @BindView(R.id.et_exceptionExplain)
    EditText et_exceptionExplain;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PictureSelectionModel mPictureSelectionModel;
    private ImgListAdapter mImgListAdapter;
    public ArrayList<String> mList = new ArrayList<>();
    public ArrayList<String> images = new ArrayList<>();
    private String mCode;
    private BasePresenterImpl mPresenter;
    private OptionsPickerView<String> mPvOptions;
    private TimePickerView mPvTime;
    private List<DictBean.DictListBean> mDictList;
    /**
     * Reason names kept in the same order as mDictList, so the picker's index options1 picks the
     * matching dictionary entry for its code.
     */
    private ArrayList<String> abnormalTypes = new ArrayList<>();
    /**
     * Stays null until a reason is picked, which blocks submission.
     */
    private String abnormalType;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        appBar("投诉");
        mCode = getIntent().getStringExtra("code");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        mParams.put("types", "abnormalType");
        // The reason list is fetched first, because the reason picker below opens only once
        // abnormalTypes has entries.
        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 202);

        imageSet();
        // 默认当前时间
        Date date = new Date(System.currentTimeMillis());
        tv_time.setText(getTimeMinute(date));

        // 选择时间
        mPvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_time.setText(getTimeMinute(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();

        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                DictBean.DictListBean dictListBean = mDictList.get(options1);
                tv_exceptionDescription.setText(dictListBean.getName());
                abnormalType = dictListBean.getCode();
            }
        }).build();


    }


    @Override
    @OnClick({R.id.tv_exceptionDescription, R.id.btn_report, R.id.tv_time})
    public void onClick(View view) {
        // The base class handles the click first, then the ids bound here are handled.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_exceptionDescription:
                // With an empty dictionary, tapping the reason field does nothing.
                if (!abnormalTypes.isEmpty()) {
                    mPvOptions.setPicker(abnormalTypes);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_time:
                KeyBoardUtils.hideSoftInput(this);
                mPvTime.show();
                break;
            case R.id.btn_report:
                // 确定
                if (TextUtils.isEmpty(abnormalType)) {
                    toastShow("请选择投诉原因");
                    return;
                }
                String etString = getETString(et_exceptionExplain);
                if (TextUtils.isEmpty(etString)) {
                    toastShow("请输入投诉说明");
                    return;
                }
                String imgs = "";
                // Each value is added with a leading comma and the first comma is cut off
                // afterwards: ["x","y"] becomes ",x,y" and then "x,y". With no images, the string
                // stays "" and is sent empty.
                for (int i = 0; i < images.size(); i++) {
                    imgs += ("," + images.get(i));
                }
                if (!TextUtils.isEmpty(imgs)) {
                    imgs = imgs.substring(1, imgs.length());
                }
                hideDialog();
                // The map may still hold the upload's "file" entry, so it is cleared before the
                // complaint fields are added.
                mParams.clear();
                mParams.put("orderDetailCode", mCode);
                mParams.put("abnormalRemark", etString);
                mParams.put("abnormalImage", imgs);
                mParams.put("abnormalFrom", 0);
                mParams.put("abnormalType", abnormalType);
                mParams.put("occurrenceTime", tv_time.getText().toString().trim());

                mParams.put("longitude", mLongitude);
                mParams.put("latitude", mLatitude);
                mPresenter.postData(UrlContent.COMPLAINT_URL, mParams, mHeaders, 201);

        }
    }

    private void imageSet() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 默认一个“+”
        mList.add("");
        mImgListAdapter = new ImgListAdapter(mList);
        mRecyclerView.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 最后一项是“+”号，点击进入相册，其他项预览图片
                if (mList.size() - 1 == position) {
                    mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    mBundle.clear();
                    // The whole images list goes to the preview, and the grid position is the
                    // start page because images lines up with grid positions before the "+".
                    mBundle.putSerializable("imageList", images);
                    mBundle.putInt("page", position);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
            }
        });

        // 删除点击事件
        mImgListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Full case: the adapter is showing images, so the same position is removed
                    // from both lists. For example, 9 images with position 3 removed leave 8
                    // images and mList of 8 plus "", and the grid goes back to mList with its "+".
                    if (images.size() == 9) {
                        // 图片已满时列表中没有“+”号，删除后重新显示带“+”号的列表
                        mImgListAdapter.setShowDelete(false);
                        mList.remove(position);
                        images.remove(position);
                        mImgListAdapter.setNewData(mList);
                    } else {
                        // Below nine images, the adapter's data list is mList, so removing through
                        // the adapter drops the entry from mList while images drops the matching
                        // one.
                        images.remove(position);
                        mImgListAdapter.remove(position);
                    }
                }
            }
        });
        // 先初始化图片选择器的配置信息
        mPictureSelectionModel = PictureSelector.create(this)
                // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                // 设置显示模式 1表示单选，2表示多选
                .selectionMode(1)
                // 是否可预览图片
                .previewImage(false)
                // 是否显示拍照按钮
                .isCamera(true)
                // 拍照保存图片格式
                .imageFormat(".png")
                // 图片列表点击缩放效果
                .isZoomAnim(true)
                // 列表图片缩放比例
                .sizeMultiplier(0.5f)
                // 拍照保存路径
                .setOutputCameraPath("/CustomPath")
                // 是否开启压缩
                .compress(true)
                // 最小压缩大小 100kb
                .minimumCompressSize(100)
                .synOrAsy(true);// 同步true或异步false 压缩 默认同步
    }

    @Override
    public void success(String json) {
        hideDialog();
        UploadBean uploadBean = JsonUtils.GsonToBean(json, UploadBean.class);
        String mData = uploadBean.getData();
        // 插入到“+”号前面
        mList.add(mList.size() - 1, mData);
        images.add(mData);
        // On reaching nine images, the grid switches to the images list, which has no "+", so no
        // more can be added until one is deleted.
        if (images.size() == 9) {
            mImgListAdapter.setShowDelete(true);
            mImgListAdapter.setNewData(images);
        } else {
            mImgListAdapter.setNewData(mList);
        }
    }

    @Override
    public void refresh(String json) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(json, BaseBean.class);
        toastShow(baseBean.msg);
        // The activity closes after the server message is shown, so the result of the post is seen
        // only in that toast.
        finish();
    }

    @Override
    public void loadMore(String json) {
        DictBean dictBean = JsonUtils.GsonToBean(json, DictBean.class);
        // Only the first entry of the response's data is used, and its names are appended to
        // abnormalTypes in dictionary order.
        mDictList = dictBean.getData().get(0).getDictList();
        if (mDictList != null) {
            for (int i = 0; i < mDictList.size(); i++) {
                abnormalTypes.add(mDictList.get(i).getName());
            }
        }
    }

    @Override
    public void failed(String msg) {
        // The screen stays open with its entered data, so the user can try again.
        hideDialog();
        toastShow(msg);
    }

    @Override
    public void others(String json, int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            try {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection or a missing compressed path makes this throw, and the catch
                // below reports that as a failed upload without sending a request.
                File file = new File(selectList.get(0).getCompressPath());
                // The loading dialog shown here is hidden in success or failed when the upload
                // returns.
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
