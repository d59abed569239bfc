/*
 * Shows a feedback form with one text field and a confirm button, and posts the entered text
 * through a presenter. On a successful response it shows the message from the parsed response and
 * closes the screen. On failure it shows the error and keeps the screen open for another try.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

public class FeedbackActivity extends WCBaseActivity implements BaseView<String> {

  @BindView(R.id.et_content)
  EditText et_content;

  private BasePresenterImpl mPresenter;

  @Override
  protected int getContentViewX() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initView() {
    appBar("意见反馈");
    // The presenter is created here, so a click on the confirm button before initView would find
    // it null.
    mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
  }

  @OnClick({R.id.btn_determine})
  @Override
  public void onClick(View view) {
    // The base class handles the click first, then the switch acts only on the confirm button.
    super.onClick(view);

    switch (view.getId()) {
      case R.id.btn_determine:
        String content = getETString(et_content);

        // isEmpty is true for both null and an empty string, so nothing is sent for blank input.
        if(TextUtils.isEmpty(content)) {
          toastShow("请输入您的意见");
        } else {
          showDialog();
          // mParams is inherited and may still hold earlier entries, so it is cleared and the
          // request carries only the content.
          mParams.clear();
          mParams.put("content", content);
          mPresenter.postData(UrlContent.FEEDBACK_URL, mParams, mHeaders, 200);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void success(String o) {
    hideDialog();
    // The response body is parsed into a BaseBean; its msg is shown before the activity finishes.
    BaseBean baseBean = JsonUtils.GsonToBean(o, BaseBean.class);
    toastShow(baseBean.msg);
    finish();
  }

  @Override
  public void refresh(String o) {

  }

  @Override
  public void loadMore(String o) {

  }

  @Override
  public void others(String o, int id) {

  }

  @Override
  public void failed(String msg) {
    // The loading dialog is hidden after the toast, and the activity stays open so the user can
    // resend.
    toastShow(msg);
    hideDialog();
  }

}
