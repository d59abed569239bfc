/*
 * Screen for recording a waybill's loading or unloading: it pre-fills weight, quantity and photos
 * from the server, lets the user attach watermarked photos, and submits everything in one request.
 * initView reads the intent, sets the labels and starts the info request, whose reply success
 * parses into the form and both image lists. Picking a photo goes through onActivityResult, which
 * watermarks and uploads it; others then stores the returned URL in the slot given by its tag.
 * mList (grid data, with a trailing add slot) and images (URLs only) are kept index-aligned by
 * every add, replace and delete.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.image.UploadImagePopupWindow;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.AuthorizationBean;
import com.lanvalor.ntocc_qingpishipper.tool.ImageUtil;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoadingActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;
    @BindView(R.id.et_quantity)
    EditText et_quantity;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private TimePickerBuilder mTimePickerBuilder;
    /**
     * 0 selects the loading texts, URLs and reply fields; any other value selects unloading.
     */
    private int mType;
    private String mCode;
    /**
     * Coal unit code from the intent: "0" hides the quantity row and skips its check, and "2"
     * limits quantity to whole numbers.
     */
    private String mCoalUnit;
    private BasePresenterImpl mPresenter;
    private UploadImagePopupWindow mUploadImagePopupWindow;
    private WCPopupWindow mWCPopopWindow;
    /**
     * Grid position last tapped, reused by the popup's re-pick and preview actions.
     */
    private int mPosition;
    private UploadImgListAdapter mImgListAdapter;
    /**
     * Timestamp that names the watermarked temp file, kept so others can delete the same file
     * after upload.
     */
    private long mTime;
    private PictureSelectionModel mPictureSelectionModel;
    /**
     * Grid data: one entry per image plus a trailing "" that the grid shows as the add slot, so it
     * is normally one longer than images.
     */
    public ArrayList<String> mList = new ArrayList<>();
    /**
     * Uploaded image URLs in grid order; "" marks a required slot that is still empty.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Prefix for the title and button, set when the intent's "again" extra is "1".
     */
    private String againS = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initView() {
        setEditText(et_quantity, 3);
        setEditText(et_weight, 3);

        mType = getIntent().getIntExtra("type", 0);
        String again = getIntent().getStringExtra("again");
        String coalUnitName = getIntent().getStringExtra("coalUnitName");
        mCode = getIntent().getStringExtra("code");
        mCoalUnit = getIntent().getStringExtra("coalUnit");
        mCoalUnit = getStringText(mCoalUnit);
        // With no quantity unit, the quantity row and its divider are hidden, and onClick then
        // lets quantity stay empty.
        if (mCoalUnit.equals("0")) {
            ll_layout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        if (getStringText(again).equals("1"))
            againS = "重新";

        appBar(mType == 0 ? againS + "装货" : againS + "卸货");
        tv_text.setText(String.format("%s数量（%s）", mType == 0 ? "装车" : "卸车", coalUnitName));
        tv_text1.setText(mType == 0 ? "装车时间" : "卸车时间");
        tv_text2.setText(mType == 0 ? "装车吨位(吨)" : "卸车吨位(吨)");
        btn_submit.setText(mType == 0 ? againS + "装货" : againS + "卸货");
        et_weight.setHint(mType == 0 ? "装车吨位" : "卸车吨位");
        et_quantity.setHint(mType == 0 ? "装车数量" : "卸车数量");
        // Unit "2" accepts integers only; every other unit also allows a decimal point.
        if (mCoalUnit.equals("2")) {
            et_quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else
            et_quantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        imageSet();

        Date date = new Date(System.currentTimeMillis());
        tv_loadTime.setText(getTimeMinute(date));
        mTimePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_loadTime.setText(getTimeMinute(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false});

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialogCancelable();
        // mParams is shared by every request in this screen, so it is cleared before each one to
        // drop keys left by the last call.
        mParams.clear();
        mParams.put("code", mCode);
        mPresenter.getData(UrlContent.LOAD_UNLOAD_INFO_URL, mParams, mHeaders, 200);
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.iv_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Weight is always required, quantity only when a coal unit is set; the first
                // missing field is reported and nothing is sent.
                String loadTime = tv_loadTime.getText().toString().trim();
                String weight = et_weight.getText().toString().trim();
                String quantity = getETString(et_quantity);
                String s = mType == 0 ? "装车" : "卸车";
                if (TextUtils.isEmpty(weight)) {
                    toastShow("请填写" + s + "吨位");
                } else if (!mCoalUnit.equals("0") && TextUtils.isEmpty(quantity)) {
                    toastShow("请填写" + s + "数量");
                } else {
                    String imgUrl = "";
                    for (int i = 0; i < images.size(); i++) {
                        String url = images.get(i);
                        imgUrl = imgUrl + "," + url;
                    }
                    // Each URL was prefixed with a comma, so dropping the first character leaves a
                    // plain list: images ["a","b"] gives ",a,b", then "a,b".
                    imgUrl = imgUrl.substring(1, imgUrl.length());
                    showDialogCancelable();
                    mParams.clear();
                    mParams.put("code", mCode);
                    mParams.put("imgUrl", imgUrl);
                    mParams.put("weight", weight);
                    mParams.put("time", loadTime + ":" + "00");
                    mParams.put("quantity", quantity);
                    // The coordinates come from the base class and are the same values drawn into
                    // each photo's watermark.
                    mParams.put("longitude", mLongitude);
                    mParams.put("latitude", mLatitude);
                    mPresenter.putData(mType == 0 ? UrlContent.LOAD_CARGO_URL : UrlContent.UNLOAD_CARGO_URL, mParams, mHeaders, 201);
                }
                break;
        }
    }

    /**
     * 图片设置
     */
    private void imageSet() {
        // Popup shown for a slot that already holds an image: tag 0 picks a replacement for
        // mPosition, tag 1 opens the full-screen viewer on images at that page.
        mUploadImagePopupWindow = new UploadImagePopupWindow(this);
        mUploadImagePopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object tag) {
                switch (((int) tag)) {
                    case 0:
                        mPictureSelectionModel.forResult(mPosition);
                        break;
                    case 1:
                        mBundle.clear();
                        mBundle.putSerializable("imageList", images);
                        mBundle.putInt("page", mPosition);
                        openActivity(ViewPagerActivity.class, mBundle);
                        break;
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Three "" entries: positions 0 and 1 are the two required photos and position 2 is the
        // add slot, so images starts with only two.
        mList.add("");
        mList.add("");
        mList.add("");

        images.add("");
        images.add("");

        mImgListAdapter = new UploadImgListAdapter(mList, mType);
        mRecyclerView.setAdapter(mImgListAdapter);
        mImgListAdapter.setShowDelete(false);
        mImgListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                // An empty slot or the trailing add slot goes straight to the picker, with the
                // position as request code so the upload lands in that slot; a filled slot opens
                // the popup instead.
                if (TextUtils.isEmpty(mList.get(position)) || mList.size() - 1 == position) {
                    mPictureSelectionModel.forResult(position);
                } else
                    mUploadImagePopupWindow.showAtLocation(tv_text2, Gravity.CENTER, 0, 0);
            }
        });
        mImgListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // At 9 images the grid shows images, which has no add slot; removing from both
                    // lists and showing mList again brings the add slot back, e.g. 9 images and 10
                    // mList entries become 8 and 9.
                    if (images.size() == 9) {
                        mList.remove(position);
                        images.remove(position);
                        mImgListAdapter.setNewData(mList);
                        mImgListAdapter.setShowDelete(false);
                    } else {
                        // Below 9, the adapter already holds mList, so removing through it keeps
                        // the grid and images aligned.
                        images.remove(position);
                        mImgListAdapter.remove(position);
                    }
                }
            }
        });

        // Built after the listeners above but only used when a slot is tapped, by which time it is
        // set; single selection, camera enabled and compression on, so onActivityResult reads the
        // compressed path of the first item.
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
    }

    @Override
    public void success(String s) {
        LoadUnloadBean loadUnloadBean = JsonUtils.GsonToBean(s, LoadUnloadBean.class);
        LoadUnloadBean.DataBean data = loadUnloadBean.getData();
        List<String> loadImgUrlList;
        String loadQuantity;
        String loadWeight;
        // Loading reads the load fields, unloading the unload fields and ticket images; otherwise
        // both branches do the same.
        if (mType == 0) {
            loadImgUrlList = data.getLoadImgUrlList();
            loadQuantity = data.getLoadQuantity();
            loadWeight = data.getLoadWeight();
            et_weight.setText(loadWeight);
            et_quantity.setText(loadQuantity);
            // A non-empty server list replaces both lists, including the "" placeholders, and
            // mList gets its add slot back; an empty list keeps the local placeholders.
            if (!loadImgUrlList.isEmpty()) {
                mList.clear();
                images.clear();
                for (int i = 0; i < loadImgUrlList.size(); i++) {
                    mList.add(loadImgUrlList.get(i));
                    images.add(loadImgUrlList.get(i));
                }
                mList.add("");
            }
        } else {
            loadImgUrlList = data.getTicketImageUrlList();
            loadQuantity = data.getUnloadQuantity();
            loadWeight = data.getUnloadWeight();
            et_weight.setText(loadWeight);
            et_quantity.setText(loadQuantity);
            if (!loadImgUrlList.isEmpty()) {
                mList.clear();
                images.clear();
                for (int i = 0; i < loadImgUrlList.size(); i++) {
                    mList.add(loadImgUrlList.get(i));
                    images.add(loadImgUrlList.get(i));
                }
                mList.add("");
            }
        }
        // Nine images fill the grid, so the URL list is shown without an add slot and the delete
        // icon is enabled on the last cell.
        if (images.size() == 9) {
            mImgListAdapter.setNewData(images);
            mImgListAdapter.setShowDelete(true);
        } else
            mImgListAdapter.setNewData(mList);
        hideDialogCancelable();

    }

    @Override
    public void refresh(String s) {
        hideDialogCancelable();
        BaseBean baseBean = JsonUtils.GsonToBean(s, BaseBean.class);
        toastShow(baseBean.msg);
        // Called after the submit reply: its message is shown and the screen closes.
        finish();
    }

    @Override
    public void loadMore(String s) {
        hideDialog();
        AuthorizationBean authorizationBean = JsonUtils.GsonToBean(s, AuthorizationBean.class);
        // The reply's data string is parsed as a URI and opened with ACTION_VIEW.
        Uri uri = Uri.parse(authorizationBean.getData());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void failed(String s) {
        hideDialogCancelable();
        toastShow(s);
    }

    @Override
    public void others(String s, int tag) {
        hideDialogCancelable();
        // The temp file is deleted before parsing, so it is removed even when the reply is not
        // usable.
        ImageUtil.deleteFile(getFilesDir() + "/uploadImages/" + mTime + ".jpg");
        //解析图片地址
        UploadBean uploadBean;
        String mData;
        try {
            uploadBean = JsonUtils.GsonToBean(s, UploadBean.class);
            mData = uploadBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that cannot be parsed ends here with no message; the slot stays as it was.
            return;
        }
        if (TextUtils.isEmpty(mData)) {
            toastShow(uploadBean.getMsg());
        } else {
            // New image vs replacement: with mList ["","",""] and images ["",""], tag 2 is empty
            // and 2 >= 2, so the URL goes before the add slot (mList ["","",url,""]) and onto
            // images; tag 0 is empty but 0 < 2, so index 0 is overwritten in both.
            if (TextUtils.isEmpty(mList.get(tag)) && tag >= images.size()) {
                mList.add(mList.size() - 1, mData);
                images.add(mData);
            } else {
                mList.set(tag, mData);
                images.set(tag, mData);
            }
            if (images.size() == 9) {
                mImgListAdapter.setNewData(images);
                mImgListAdapter.setShowDelete(true);
            } else
                mImgListAdapter.setNewData(mList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; any failure while decoding, stamping or saving is reported
        // as an unsupported image format.
        if (resultCode == RESULT_OK) {
            try {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);//选择后返回的地址
                showDialogCancelable();
                //读取压缩后的图片
                Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
                //加水印
                mTime = System.currentTimeMillis();
                Date date = new Date(mTime);
                // The watermark holds the pick time to the second, the current address and the
                // coordinates.
                Bitmap bitmap1 = drawTextToRightBottom(bitmap, mAddress, getTimeSecond(date), getResources().getColor(R.color.x_blue));
                ImageUtil.saveBitmap(mTime + ".jpg", bitmap1, this);
                // Points to where the upload expects the stamped image, under the app's files dir
                // in uploadImages, named by mTime.
                File file = new File(getFilesDir() + "/uploadImages/" + mTime + ".jpg");
                //上传图片
                mParams.clear();
                mParams.put("file", file);
                // requestCode is the grid position given to forResult; it goes out as the request
                // tag, which others uses as the list index.
                mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, requestCode);
            } catch (Exception e) {
                toastShow("上传图片失败，不支持的图片格式");
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加水印
     */
    public static Bitmap drawTextToRightBottom(Bitmap bitmapp, String text, String text2, int color) {
        // Copies the source as a mutable bitmap (ARGB_8888 if it has no config), draws three
        // wrapped text lines on it and recycles the source, so callers must use only the returned
        // bitmap.
        android.graphics.Bitmap.Config bitmapConfig = bitmapp.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap = bitmapp.copy(bitmapConfig, true);
        TextPaint tp = new TextPaint();
        tp.setColor(color);
        tp.setStyle(Paint.Style.FILL);
        int bitmapWidth = bitmapp.getWidth();
        int bitmapHeight = bitmapp.getHeight();
        int size;
        // Text size follows the smaller dimension: both sides >= 1000 gives 50, both >= 300 gives
        // 30, else 10; e.g. 1200x800 gives 30.
        if (bitmapWidth >= 300 && bitmapHeight >= 300) {
            if (bitmapWidth >= 1000 && bitmapHeight >= 1000) {
                size = 50;
            } else
                size = 30;
        } else
            size = 10;
        tp.setTextSize(size);//水印字体大小
        Canvas canvas = new Canvas(bitmap);
        int height;
        // Images under 600 high get the text at the top; taller ones start it 300 px above the
        // bottom, e.g. 1600 high puts it at y = 1300. It is drawn from x = 0, left-aligned.
        if (bitmapHeight < 600) {
            height = 0;
        } else
            height = bitmapHeight - 300;
        canvas.save();
        canvas.translate(0, height);//坐标原点
        //文字换行
        StaticLayout myStaticLayout = new StaticLayout(text2 + "\n" + text + "\n" + "经纬度：" + mLongitude + "  " + mLatitude, tp, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        myStaticLayout.draw(canvas);
        canvas.restore();
        if (!bitmapp.isRecycled()) {
            bitmapp.recycle();
        }
        return bitmap;
    }

}
