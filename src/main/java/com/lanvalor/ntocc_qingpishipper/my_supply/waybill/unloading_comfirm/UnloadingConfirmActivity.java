/*
 * Shows a waybill's unloading details and lets the shipper confirm the unloading, with optional
 * receipt-return and abnormality data, or reject it. initView loads the waybill by code, and
 * success fills the read-only driver, quantity and photo sections. Two editable photo grids share
 * one gallery picker; picks are uploaded in onActivityResult and the returned URLs are appended by
 * refresh or loadMore. Save checks the inputs and sends everything with isUnloadingConfirm 1, the
 * reject popup sends isUnloadingConfirm 2, and others closes the screen when the server answers
 * with status 0.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.unloading_comfirm;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.ShowPictureAdapter;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.ImgListAdapter;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherFeeActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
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
import com.xu.xbase.tools.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class UnloadingConfirmActivity extends WCBaseActivity implements BaseView<String>,
        SwitchCompat.OnCheckedChangeListener {


    @BindView(R.id.tv_driverName)
    TextView tv_driverName;
    @BindView(R.id.tv_driverPhone)
    TextView tv_driverPhone;
    @BindView(R.id.tv_unloadWeight)
    TextView tv_unloadWeight;
    @BindView(R.id.tv_cargoUnit)
    TextView tv_cargoUnit;
    @BindView(R.id.tv_carGrad)
    TextView tv_carGrad;
    @BindView(R.id.tv_lastUnloadingTime)
    TextView tv_lastUnloadingTime;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;

    @BindView(R.id.sc_switch1)
    SwitchCompat sc_switch1;
    @BindView(R.id.sc_switch2)
    SwitchCompat sc_switch2;
    @BindView(R.id.el_layout1)
    ExpandableLayout el_layout1;
    @BindView(R.id.el_layout2)
    ExpandableLayout el_layout2;

    @BindView(R.id.recycler_receipt)
    RecyclerView recycler_receipt;
    @BindView(R.id.recycler_abnormal)
    RecyclerView recycler_abnormal;

    /**
     * Items shown in the receipt grid: the uploaded receipt URLs followed by one trailing empty
     * string, which stands for the add tile. Its last index is always the add tile until the grid
     * is full.
     */
    public ArrayList<String> mList1 = new ArrayList<>();
    /**
     * Only the uploaded receipt image URLs, kept in the same order as mList1 without the trailing
     * entry; this is what is joined and sent on save and passed to the image viewer.
     */
    public ArrayList<String> images1 = new ArrayList<>();
    /**
     * Abnormal-photo counterpart of mList1, with the same trailing empty entry.
     */
    public ArrayList<String> mList2 = new ArrayList<>();
    /**
     * Abnormal-photo counterpart of images1, joined into abnormalImgList on save.
     */
    public ArrayList<String> images2 = new ArrayList<>();

    @BindView(R.id.et_abnormalFee)
    EditText et_abnormalFee;
    @BindView(R.id.et_receiptNumber)
    EditText et_receiptNumber;
    @BindView(R.id.et_exceptionNotes)
    EditText et_exceptionNotes;

    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_otherFee)
    TextView tv_otherFee;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    private ImgListAdapter mImgListAdapter1, mImgListAdapter2;
    private BasePresenterImpl mPresenter;
    /**
     * Single picker configuration used by both grids; the request code passed to forResult tells
     * onActivityResult which grid the picked image belongs to.
     */
    private PictureSelectionModel mPictureSelectionModel1;
    /**
     * Waybill code from the launching intent; it is used for the detail request and for both the
     * confirm and the reject request.
     */
    private String mCode;

    private ArrayList<OtherBean> mOtherBeans = new ArrayList<>();
    /**
     * Set to 1 or 0 from sc_switch1 in onCheckedChanged and sent as isReceiptReturn on save.
     */
    private int isReceiptReturn = 0;
    /**
     * Set to 1 or 0 from sc_switch2 and sent as isAbnormal on save.
     */
    private int isAbnormal = 0;
    /**
     * Total of the extra fees returned by OtherFeeActivity; it stays 0.00 until that screen
     * returns a result.
     */
    private double mExtraFee = 0.00;
    /**
     * Request code for OtherFeeActivity. The same number 114 is also used for abnormal image
     * picks, so onActivityResult tells the two apart by result code.
     */
    public static final int UNLOADING_CONFIRM_CODE = 114;

    private WCPopupWindow mWcPopupWindow;

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_unloading_confirm;
    }

    @Override
    protected void initView() {
        appBar("卸货确认");

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        recyclerView1.setLayoutManager(gridLayoutManager1);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        recyclerView2.setLayoutManager(gridLayoutManager2);

        // The shared helper is applied to the abnormal-fee input with the argument 2.
        setEditText(et_abnormalFee, 2);

        mCode = getIntent().getStringExtra("code");

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        showDialog();
        // mParams is a shared map reused by every request, so it is cleared first to keep leftover
        // keys such as "file" out of the detail query.
        mParams.clear();
        mPresenter.getData(UrlContent.WAYBILL_LIST_URL + "/" + mCode, mParams, mHeaders, 200);

        //开关监听
        sc_switch1.setOnCheckedChangeListener(this);
        sc_switch2.setOnCheckedChangeListener(this);
        //上传图片
        imageSet();
        //提示框
        mWcPopupWindow = new WCPopupWindow(this);
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object value) {
                // Value "1" from the popup triggers the reject request. Any other value only
                // closes the prompt without a request.
                if (value.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("code", mCode);
                    mParams.put("isUnloadingConfirm", 2);
                    mPresenter.putData(UrlContent.UNLOADING_CONFIRMATION_URL, mParams, mHeaders, 10);
                }
            }
        });
    }


    @Override
    @OnClick({R.id.btn_save, R.id.ll_otherFee, R.id.btn_turnDown})
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_save:
                // Both lists are built as ",a,b" and then lose the leading comma. For example,
                // images1 = ["a","b"] gives "a,b", and an empty list stays "".
                String abnormalImgList = "";
                String receiptImgList = "";

                for (int i = 0; i < images1.size(); i++) {
                    receiptImgList += "," + images1.get(i);
                }
                if (!TextUtils.isEmpty(receiptImgList)) {
                    receiptImgList = receiptImgList.substring(1);
                }
                for (int i = 0; i < images2.size(); i++) {
                    abnormalImgList += "," + images2.get(i);
                }
                if (!TextUtils.isEmpty(abnormalImgList)) {
                    abnormalImgList = abnormalImgList.substring(1);
                }

                String receiptNumber = getETString(et_receiptNumber);
                String exceptionNotes = getETString(et_exceptionNotes);
                String abnormalFee = getETString(et_abnormalFee);

                // Each break below leaves the switch before showDialog, so a failed check only
                // shows a toast and no request is sent. Receipt data is required only while
                // sc_switch1 is on, and abnormal data only while sc_switch2 is on.
                if (sc_switch1.isChecked()) {
                    if (TextUtils.isEmpty(receiptNumber)) {
                        toastShow("请输入回单号");
                        break;
                    }

                    if (TextUtils.isEmpty(receiptImgList)) {
                        toastShow("请上传回单图片");
                        break;
                    }
                }
                if (sc_switch2.isChecked()) {
                    if (TextUtils.isEmpty(abnormalFee)) {
                        toastShow("请输入异常费");
                        break;
                    }
                    if (TextUtils.isEmpty(abnormalImgList)) {
                        toastShow("请上传异常图片");
                        break;
                    }
                }

                showDialog();

                // Every field is sent even when its switch is off. The isReceiptReturn and
                // isAbnormal flags tell the server which parts apply, and the fee list goes out as
                // JSON from mOtherBeans.
                mParams.clear();
                mParams.put("code", mCode);
                mParams.put("receiptImgList", receiptImgList);
                mParams.put("abnormalImgList", abnormalImgList);

                mParams.put("orderExtraFeeList", JsonUtils.GsonString(mOtherBeans));
                mParams.put("isUnloadingConfirm", 1);
                mParams.put("isReceiptReturn", isReceiptReturn);
                mParams.put("receiptNum", receiptNumber);
                mParams.put("isAbnormal", isAbnormal);
                mParams.put("abnormalRemark", exceptionNotes);
                mParams.put("extraFee", mExtraFee);
                mParams.put("abnormalFee", abnormalFee);

                mPresenter.putData(UrlContent.UNLOADING_CONFIRMATION_URL, mParams, mHeaders, 10);
                break;
            case R.id.ll_otherFee:
                Intent intent = new Intent(this, OtherFeeActivity.class);
                // The current fee list is passed in so the fee screen can start from the earlier
                // entries.
                intent.putExtra("bean", mOtherBeans);
                startActivityForResult(intent, UNLOADING_CONFIRM_CODE);
                break;
            case R.id.btn_turnDown:
                mWcPopupWindow.setShow(
                        "友情提示",
                        "确定驳回卸货信息吗？",
                        "",
                        "");
                // tv_carGrad only serves as an anchor view; with Gravity.CENTER and zero offsets
                // the popup is centred in the window.
                mWcPopupWindow.showAtLocation(tv_carGrad, Gravity.CENTER, 0, 0);
                break;
        }
    }

    private void imageSet() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recycler_receipt.setLayoutManager(gridLayoutManager);
        mList1.add("");

        mImgListAdapter1 = new ImgListAdapter(mList1);
        recycler_receipt.setAdapter(mImgListAdapter1);
        mImgListAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is the add tile, so it opens the picker, and any other
                // position opens the viewer at that image. When the grid is full, the adapter
                // shows images1 without the tile, but mList1 still has its trailing entry. The
                // last visible position 8 is then not mList1.size() - 1 = 9, so it opens the
                // viewer rather than the picker.
                if (mList1.size() - 1 == position) {
                    mPictureSelectionModel1.forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    mBundle.clear();
                    mBundle.putSerializable("imageList", images1);
                    mBundle.putInt("page", position);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
            }
        });
        mImgListAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // At nine images the adapter is showing images1, so both lists lose the
                        // item and the adapter switches back to mList1. For example, deleting at
                        // position 3 of 9 leaves 8 URLs plus the add tile. The flag set on the
                        // adapter at nine is cleared again.
                        if (images1.size() == 9) {
                            mImgListAdapter1.setShowDelete(false);
                            mList1.remove(position);
                            images1.remove(position);
                            mImgListAdapter1.setNewData(mList1);
                        } else {
                            // Below nine the adapter was last given mList1, so removing the same
                            // position from the adapter and from images1 keeps the tiles and URLs
                            // aligned.
                            images1.remove(position);
                            mImgListAdapter1.remove(position);
                        }
                        break;
                }
            }
        });
        // The picker allows a single image with the camera enabled, writes camera shots under
        // /CustomPath and compresses the result. onActivityResult uploads the compressed path, not
        // the original.
        mPictureSelectionModel1 = PictureSelector
                .create(this)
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

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        recycler_abnormal.setLayoutManager(gridLayoutManager1);
        mList2.add("");

        mImgListAdapter2 = new ImgListAdapter(mList2);
        recycler_abnormal.setAdapter(mImgListAdapter2);
        mImgListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mList2.size() - 1 == position) {
                    // Request code 114 marks an abnormal-photo pick. onActivityResult uploads it
                    // with type 202, while receipt picks use CHOOSE_REQUEST and type 201.
                    mPictureSelectionModel1.forResult(114);
                } else {
                    mBundle.clear();
                    mBundle.putSerializable("imageList", images2);
                    mBundle.putInt("page", position);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
            }
        });
        mImgListAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Same nine-image rule as the receipt grid, applied to mList2 and images2.
                        if (images2.size() == 9) {
                            mImgListAdapter2.setShowDelete(false);
                            mList2.remove(position);
                            images2.remove(position);
                            mImgListAdapter2.setNewData(mList2);
                        } else {
                            images2.remove(position);
                            mImgListAdapter2.remove(position);
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void success(String data) {
        hideDialog();
        // Fills the read-only sections from the waybill detail response. Both getData() and its
        // order parts are used without null checks, so a response missing them throws here.
        final WaybillInfoBean waybillInfoBean = JsonUtils.GsonToBean(data, WaybillInfoBean.class);

        WaybillInfoBean.OrderDetailBean orderDetailBean = waybillInfoBean.getData().getOrderDetail();
        WaybillInfoBean.OrderBean orderBean = waybillInfoBean.getData().getOrder();

        //货车信息
        tv_driverName.setText(orderDetailBean.getDriverName());
        tv_driverPhone.setText(orderDetailBean.getDriverPhone());
        //卸货信息
        tv_unloadWeight.setText(orderDetailBean.getUnloadQuantity().stripTrailingZeros().toPlainString());
        tv_cargoUnit.setText("卸货数量（" + getStringText(orderBean.getCoalUnitName()) + "）");
        tv_carGrad.setText(orderDetailBean.getVehicleLicense());
        tv_lastUnloadingTime.setText(orderDetailBean.getSignTime());

        //签收吨位
        if (orderBean.getCoalUnit().equals("0")) {
            rl_layout.setVisibility(View.GONE);
        }
        tv_quantity.setText(orderDetailBean.getUnloadQuantity().stripTrailingZeros().toPlainString());

        //验收图片
        final ArrayList<String> imageUrlList1 = waybillInfoBean.getData().getFillImageInfoList();
        ShowPictureAdapter showPictureAdapter1 = new ShowPictureAdapter(imageUrlList1);
        recyclerView1.setAdapter(showPictureAdapter1);
        showPictureAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.clear();
                mBundle.putSerializable("imageList", imageUrlList1);
                mBundle.putInt("page", position);
                openActivity(ViewPagerActivity.class, mBundle);
            }
        });
        final ArrayList<String> imageUrlList2 = waybillInfoBean.getData().getSignImageInfoList();
        ShowPictureAdapter showPictureAdapter2 = new ShowPictureAdapter(imageUrlList2);
        recyclerView2.setAdapter(showPictureAdapter2);
        showPictureAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.clear();
                mBundle.putSerializable("imageList", imageUrlList2);
                mBundle.putInt("page", position);
                openActivity(ViewPagerActivity.class, mBundle);
            }
        });
    }

    @Override
    public void refresh(String data) {
        hideDialog();

        UploadBean uploadBean = JsonUtils.GsonToBean(data, UploadBean.class);
        String mData = uploadBean.getData();
        // Inserts the new URL just before the trailing add entry. For example, after eight uploads
        // mList1 = [u1..u8, ""], and the ninth goes to index 8, giving [u1..u9, ""].
        mList1.add(mList1.size() - 1, mData);
        images1.add(mData);
        // At nine images the adapter is given images1, which has no add entry, so the grid stops
        // offering further picks. Below nine it shows mList1 with the add tile.
        if (images1.size() == 9) {
            mImgListAdapter1.setShowDelete(true);
            mImgListAdapter1.setNewData(images1);
        } else {
            mImgListAdapter1.setNewData(mList1);
        }
    }

    @Override
    public void loadMore(String data) {
        hideDialog();

        UploadBean uploadBean = JsonUtils.GsonToBean(data, UploadBean.class);
        String mData = uploadBean.getData();
        // Same insertion and nine-image rule as refresh, applied to the abnormal lists.
        mList2.add(mList2.size() - 1, mData);
        images2.add(mData);
        if (images2.size() == 9) {
            mImgListAdapter2.setShowDelete(true);
            mImgListAdapter2.setNewData(images2);
        } else {
            mImgListAdapter2.setNewData(mList2);
        }
    }

    @Override
    public void failed(String data) {
        // The failure text is shown as it is, with no parsing.
        hideDialog();
        toastShow(data);
    }

    @Override
    public void others(String data, int type) {
        hideDialog();
        // The confirm and reject requests both use type 10 and arrive here. The server message is
        // always shown, and the screen closes only when status is 0, so a failed save leaves the
        // inputs in place for another try.
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        if (baseBean.status == 0) {
            finish();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_switch1:
                // Expanding the section and setting the flag together keeps the visible state and
                // the value sent on save in step.
                el_layout1.setExpanded(isChecked);
                isReceiptReturn = isChecked ? 1 : 0;
                break;
            case R.id.sc_switch2:
                el_layout2.setExpanded(isChecked);
                isAbnormal = isChecked ? 1 : 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with RESULT_OK and are routed by request code. The fee screen's
        // result is recognised only by its own result code, which keeps its request code 114 from
        // being taken for an abnormal-photo pick.
        if (resultCode == RESULT_OK) {
            File file;
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // An empty selection, a null result or a null compressed path throws inside
                    // this block. The catch turns any of these into the upload-failed toast
                    // instead of a crash.
                    try {
                        selectList = PictureSelector.obtainMultipleResult(data);
                        file = new File(selectList.get(0).getCompressPath());
                        showDialog();
                        mParams.clear();
                        mParams.put("file", file);
                        mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 201);
                    } catch (Exception e) {
                        toastShow("上传图片失败，不支持的图片格式");
                        e.printStackTrace();
                    }
                    break;
                case 114:
                    try {
                        selectList = PictureSelector.obtainMultipleResult(data);
                        file = new File(selectList.get(0).getCompressPath());
                        showDialog();
                        mParams.clear();
                        mParams.put("file", file);
                        mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 202);
                    } catch (Exception e) {
                        toastShow("上传图片失败，不支持的图片格式");
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (resultCode == OtherFeeActivity.OTHER_FEE_CODE) {
            // The returned list replaces the previous fee list entirely. The total defaults to
            // 0.00 when missing and is shown through double-to-string conversion, so 12.5 displays
            // as "12.5" and 0 as "0.0".
            mOtherBeans = (ArrayList<OtherBean>) data.getSerializableExtra("bean");
            mExtraFee = data.getDoubleExtra("extraFee", 0.00);
            tv_otherFee.setText("" + mExtraFee);
        }
    }
}
