/*
 * Collects filters for the policy list and returns them as an activity result. Five edit fields
 * are read when search is pressed. Two date-time fields are filled from one shared time picker,
 * and the time field records which of the two is being edited. All seven values go into the result
 * intent under the keys the list screen reads, and the screen then finishes.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.xu.xbase.tools.KeyBoardUtils;

import java.util.Date;

public class InsurancePolicySearchActivity extends WCBaseActivity {

	/**
	 * Used as the result code, not a request code; the list screen checks it to tell a search
	 * apart from a back press.
	 */
	public static final int INSURANCE_POLICY_SEARCH_CODE = 121;

	private TimePickerView mPvTime;
	/**
	 * 0 while the start time is being picked and 1 for the end time; onTimeSelect uses it to
	 * choose the target view.
	 */
	private int time;

	@BindView(R.id.et_mainOrderNumber)
	EditText et_mainOrderNumber;
	@BindView(R.id.et_orderDetailNumber)
	EditText et_orderDetailNumber;
	@BindView(R.id.et_policyNo)
	EditText et_policyNo;
	@BindView(R.id.tv_gmtCreatedStart)
	TextView tv_gmtCreatedStart;
	@BindView(R.id.tv_gmtCreatedEnd)
	TextView tv_gmtCreatedEnd;
	@BindView(R.id.et_shipmentInfo)
	EditText et_shipmentInfo;
	@BindView(R.id.et_driverInfo)
	EditText et_driverInfo;

	@Override
	protected int getContentViewX() {
		return R.layout.activity_insurance_policy_search;
	}

	@Override
	protected void initView() {
		appBar("保单搜索");
		mPvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				if (time == 0) {
					// The picker's last setType flag turns seconds off, so ":00" is appended to
					// the text from getTimeMinute.
					tv_gmtCreatedStart.setText(getTimeMinute(date) + ":00");
				} else {
					tv_gmtCreatedEnd.setText(getTimeMinute(date) + ":00");
				}
			}
		}).setType(new boolean[]{true, true, true, true, true, false}).build();
	}

	@OnClick({R.id.btn_search, R.id.tv_gmtCreatedStart, R.id.tv_gmtCreatedEnd})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_search:
				String mainOrderNumber = getETString(et_mainOrderNumber);
				String orderDetailNumber = getETString(et_orderDetailNumber);
				String policyNo = getETString(et_policyNo);
				// The two time fields are TextViews filled by the picker, so they are read
				// directly instead of through getETString.
				String gmtCreatedStart = tv_gmtCreatedStart.getText().toString().trim();
				String gmtCreatedEnd = tv_gmtCreatedEnd.getText().toString().trim();
				String shipmentInfo = getETString(et_shipmentInfo);
				String driverInfo = getETString(et_driverInfo);
				Intent intent = new Intent();
				intent.putExtra("mainOrderNumber", mainOrderNumber);
				intent.putExtra("orderDetailNumber", orderDetailNumber);
				intent.putExtra("policyNo", policyNo);
				intent.putExtra("gmtCreatedStart", gmtCreatedStart);
				intent.putExtra("gmtCreatedEnd", gmtCreatedEnd);
				intent.putExtra("shipmentInfo", shipmentInfo);
				intent.putExtra("driverInfo", driverInfo);
				// Every field is included, blank ones as empty text, so the list screen replaces
				// all seven filters at once.
				setResult(InsurancePolicySearchActivity.INSURANCE_POLICY_SEARCH_CODE, intent);
				finish();
				break;
			case R.id.tv_gmtCreatedStart:
				// Hides the keyboard an edit field may have left open before the picker appears.
				KeyBoardUtils.hideSoftInput(this);
				// One picker serves both fields, and this flag tells onTimeSelect which one to
				// write.
				time = 0;
				mPvTime.show();
				break;
			case R.id.tv_gmtCreatedEnd:
				KeyBoardUtils.hideSoftInput(this);
				time = 1;
				mPvTime.show();
				break;
		}
	}
}
