package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.GeneralInformationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.delivery_address.DeliveryAddressActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.AddInvoiceActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address.CommonAddressActivity;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.CommonSitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.CenterArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J66–J79 (issue 10): the rest of the personal center, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

    // ---- J66 invoice information ----

    @Test
    public void invoiceInformationAddEditDelete() {
        InvoiceInformationActivity list = next(fromCenter(R.id.ll_layout7, GeneralInformationActivity.class, R.id.rl_layout3), InvoiceInformationActivity.class);
        waitRows(list, 1);
        assertTrue(rowTexts(list).contains("太原张三商贸有限公司"));

        click(list, R.id.btn_addInvoice);
        AddInvoiceActivity add = next(list, AddInvoiceActivity.class);
        waitFor("GET /dict");
        saveExpecting(add, "请填写发票抬头");
        type(add, R.id.et_invoiceTitle, "晋中李四煤业有限公司");
        type(add, R.id.et_taxRegistrationNumber, "91140700MA0K9Y0002");
        type(add, R.id.et_accountNumber, "6217000010001234567");
        type(add, R.id.et_registeredAddress, "晋中市榆次区顺城街8号");
        saveExpecting(add, "请填写注册固定电话");
        type(add, R.id.et_registeredFixedPhone, "0354-3001234");
        saveExpecting(add, "请选择基本开户银行名称");
        pick(add, R.id.tv_bankName, 1);
        saveExpecting(add, "请选择开票方式");
        pick(add, R.id.tv_typeName, 1);
        waitFor("GET /payee");
        saveExpecting(add, "此开票方式需要实际收票人");
        pick(add, R.id.tv_receiverUserName, 0);
        assertEquals("中国建设银行|到付开票|陈收货", text(add, R.id.tv_bankName) + "|" + text(add, R.id.tv_typeName) + "|" + text(add, R.id.tv_receiverUserName));
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        assertEquals("新增成功", toast());
        JsonObject kept = center().invoiceInformation.get(0);
        assertEquals("晋中李四煤业有限公司|CCB|1|ST0002|陈收货|1", kept.get("invoiceTitle").getAsString() + "|" + kept.get("bank").getAsString() + "|"
                + kept.get("type").getAsString() + "|" + kept.get("receiverUserCode").getAsString() + "|" + kept.get("receiverUserName").getAsString()
                + "|" + kept.get("isInvoiceDefault").getAsInt());

        back(list);
        waitRows(list, 2);
        assertTrue(rowTexts(list).contains("陈收货"));
        clickRow(list, 0, R.id.tv_modify);
        AddInvoiceActivity edit = next(list, AddInvoiceActivity.class);
        waitFor("GET /dict");
        assertEquals("修改开票信息|晋中李四煤业有限公司", text(edit, R.id.tv_title) + "|" + text(edit, R.id.et_invoiceTitle));
        type(edit, R.id.et_registeredFixedPhone, "0354-3009999");
        click(edit, R.id.btn_save);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功|0354-3009999", toast() + "|" + kept.get("registeredFixedPhone").getAsString());

        back(list);
        waitFor("GET /invoice_information");
        clickRow(list, 1, R.id.tv_delete);
        assertEquals("确定要删除此条开票信息吗？", texts(popup().getContentView()).get(1));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(1, center().invoiceInformation.size());
        assertEquals(1, adapter(list).getItemCount());
    }

    // ---- J79 general information hub and its address screens ----

    @Test
    public void generalInformationHub() {
        GeneralInformationActivity hub = fromCenter(R.id.ll_layout7, GeneralInformationActivity.class, R.id.rl_layout1);
        assertEquals("常用信息", text(hub, R.id.tv_title));
        DeliveryAddressActivity addresses = next(hub, DeliveryAddressActivity.class);
        assertEquals("常用发货地址", text(addresses, R.id.tv_title));
        assertEquals(0, adapter(addresses).getItemCount());
        click(addresses, R.id.btn_addAddress);
        next(addresses, CommonAddressActivity.class);
        click(hub, R.id.rl_layout2);
        assertEquals(CommonSitActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.rl_layout3);
        next(hub, InvoiceInformationActivity.class);
    }

    // ---- shared steps ----

    private static CenterArea center() {
        return backend().area(CenterArea.class);
    }

    /** Starts the app logged in, opens the personal center tab, clicks a row there (and then one on the screen it opens). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromCenter(int row, Class<T> screen, int... thenClick) {
        MainActivity main = startApp(true);
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(2).performClick();
        waitUntil(() -> main.findViewById(R.id.tv_name) != null && text(main, R.id.tv_name).equals("张三"));
        click(main, row);
        T a = next(main, screen);
        for (int id : thenClick) {
            click(a, id);
        }
        return a;
    }

    /** Waits for a request (method and path prefix) the app sends after now. */
    private static void waitFor(String request) {
        waitUntil(() -> {
            synchronized (backend().requests) {
                for (int i = seen; i < backend().requests.size(); i++) {
                    if (backend().requests.get(i).toString().startsWith(request)) {
                        seen = i + 1;
                        return true;
                    }
                }
            }
            return false;
        });
        settle(300);
    }

    private static int seen;

    /** The screen comes to the front again (the one it opened has finished). */
    private static void back(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void saveExpecting(Activity a, String message) {
        click(a, R.id.btn_save);
        assertEquals(message, toast());
    }

    /** Opens a picker by clicking the view and picks the item at index. */
    private static void pick(Activity a, int id, int index) {
        click(a, id);
        AlertDialog picker = (AlertDialog) dialog();
        picker.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.Adapter<?> adapter(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void waitRows(Activity a, int n) {
        waitUntil(() -> adapter(a) != null && adapter(a).getItemCount() == n);
        settle(200);
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(Activity a, int position, int childId) {
        View row = row(a, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rowTexts(Activity a) {
        return texts(a.findViewById(R.id.recyclerView));
    }
}
