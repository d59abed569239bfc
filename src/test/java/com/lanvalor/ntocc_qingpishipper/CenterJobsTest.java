/*
 * Drives the personal center's screens end to end under Robolectric, one feature per test, against
 * the Backend whose areas (CenterArea, SupplyArea, WalletArea, StartArea) hold what the screens
 * load and record what they post. Each test first seeds or alters that data, then starts the app
 * logged in through fromCenter. It clicks through the feature and checks both the screen texts,
 * toasts and list rows and the backend objects afterwards. waitFor matches requests in order
 * through the static seen cursor into the backend's request log, which fromCenter resets at each
 * start. back, returnTo and opened replay the returns to the front, the result delivery and the
 * intent checks that the tests would otherwise have no hold on.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.CommonSitActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice.InvoicingListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.FeedbackActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.about_us.AboutUsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.AddDriverActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.AddGroupActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.CarrierGroupActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.ModifyGroupActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.common_problem.CommonProblemActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.consignor_contract.ConsignorContractActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.DataStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.freight_statistics.FreightStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list.InvoiceListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list.InvoicingInfoActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.receipt_statistics.ReceiptStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics.ShippingStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract.ElectronicContractActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.GeneralInformationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.delivery_address.DeliveryAddressActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.AddInvoiceActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address.CommonAddressActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.guaranteed_amount.GuaranteedAmountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.guaranteed_amount.TransferIntoActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.guaranteed_amount.TransferOutActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy.InsurancePolicyActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy.InsurancePolicySearchActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.invoice_request.InvoiceRequestActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.my_comment.CommentListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.workes.AddWorkersActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.workes.WorkersActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import backend.CenterArea;
import backend.StartArea;
import backend.SupplyArea;
import backend.User;
import backend.WalletArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J66–J79: the rest of the personal center, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

    // ---- J66 invoice information ----

    @Test
    public void invoiceInformationAddEditDelete() {
        // Hub row ll_layout7 opens general information, and its rl_layout3 opens the invoice
        // information list, which holds two seeded entries.
        InvoiceInformationActivity list = next(fromCenter(R.id.ll_layout7, GeneralInformationActivity.class, R.id.rl_layout3), InvoiceInformationActivity.class);
        waitRows(list, 2);
        assertTrue(rowTexts(list).contains("太原张三商贸有限公司"));

        click(list, R.id.btn_addInvoice);
        AddInvoiceActivity add = next(list, AddInvoiceActivity.class);
        // The add screen's bank and billing-type pickers need the dictionary request; waiting for
        // it makes sure the picks below find their items.
        waitFor("GET /dict");
        // Each saveExpecting step leaves one more required field missing, so the toasts trace the
        // screen's validation order: title, then fixed phone, then bank, billing type and
        // receiver.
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
        // Billing type index 1 triggers a payee request and needs a real receiver, hence the extra
        // message before receiver index 0 is picked.
        pick(add, R.id.tv_typeName, 1);
        waitFor("GET /payee");
        saveExpecting(add, "此开票方式需要实际收票人");
        pick(add, R.id.tv_receiverUserName, 0);
        assertEquals("中国建设银行|到付|陈收货", text(add, R.id.tv_bankName) + "|" + text(add, R.id.tv_typeName) + "|" + text(add, R.id.tv_receiverUserName));
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        // The checked box is what the backend records below as isInvoiceDefault 1.
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        assertEquals("新增成功", toast());
        // The new entry sits at index 0 of the backend list, where the picked labels arrive as
        // codes (bank, type, receiverUserCode) next to the receiver's name.
        JsonObject kept = center().invoiceInformation.get(0);
        assertEquals("晋中李四煤业有限公司|CCB|1|ST0002|陈收货|1", kept.get("invoiceTitle").getAsString() + "|" + kept.get("bank").getAsString() + "|"
                + kept.get("type").getAsString() + "|" + kept.get("receiverUserCode").getAsString() + "|" + kept.get("receiverUserName").getAsString()
                + "|" + kept.get("isInvoiceDefault").getAsInt());

        // back replays the return to the front, after which the list holds three entries, the new
        // one included.
        back(list);
        waitRows(list, 3);
        assertTrue(rowTexts(list).contains("陈收货"));
        // Row 0 is the entry just added, so its modify button opens the same add screen in edit
        // mode with the saved values filled in.
        clickRow(list, 0, R.id.tv_modify);
        AddInvoiceActivity edit = next(list, AddInvoiceActivity.class);
        waitFor("GET /dict");
        assertEquals("修改开票信息|晋中李四煤业有限公司", text(edit, R.id.tv_title) + "|" + text(edit, R.id.et_invoiceTitle));
        type(edit, R.id.et_registeredFixedPhone, "0354-3009999");
        click(edit, R.id.btn_save);
        waitUntil(edit::isFinishing);
        // kept is read again after the edit, so the assertion expects the backend to change the
        // stored entry in place.
        assertEquals("修改成功|0354-3009999", toast() + "|" + kept.get("registeredFixedPhone").getAsString());

        back(list);
        // Waiting for the list reload makes the rows clicked next the refreshed ones.
        waitFor("GET /invoice_information");
        clickRow(list, 1, R.id.tv_delete);
        // Text 1 of the confirm popup is its message; confirming removes one of three entries,
        // leaving two both in the backend and in the adapter.
        assertEquals("确定要删除此条开票信息吗？", texts(popup().getContentView()).get(1));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(2, center().invoiceInformation.size());
        assertEquals(2, adapter(list).getItemCount());
    }

    // ---- J67 carrier groups ----

    @Test
    public void carrierGroupsAddRenameAddDriversDelete() {
        // Hub row ll_layout4 opens the carrier groups list, which holds two seeded groups.
        CarrierGroupActivity groups = fromCenter(R.id.ll_layout4, CarrierGroupActivity.class);
        waitRows(groups, 2);
        click(groups, R.id.btn_add);
        AddGroupActivity add = next(groups, AddGroupActivity.class);
        saveExpecting(add, "请输入分组名称");
        type(add, R.id.et_groupName, "短途车队");
        saveExpecting(add, "请选择分组成员");
        click(add, R.id.ll_addDriver);
        AddDriverActivity drivers = next(add, AddDriverActivity.class);
        // The driver picker lists three seeded drivers; an empty search and a confirm with nothing
        // selected each give a toast.
        waitRows(drivers, 3);
        click(drivers, R.id.iv_search);
        assertEquals("请输入搜索内容", toast());
        click(drivers, R.id.btn_determine);
        assertEquals("请选择指定司机", toast());
        // Rows 1 and 2 are selected, and once returnTo hands the picker's result back, the add
        // screen shows their names joined by a comma.
        clickRow(drivers, 1, R.id.iv_select);
        clickRow(drivers, 2, R.id.iv_select);
        click(drivers, R.id.btn_determine);
        returnTo(add, drivers);
        assertEquals("赵师傅,钱师傅", text(add, R.id.tv_groupMember));
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        assertEquals("保存成功", toast());
        // The new team is at index 0 with the two selected drivers as its members.
        JsonObject team = center().teams.get(0);
        assertEquals("短途车队|2", team.get("name").getAsString() + "|" + team.getAsJsonArray("members").size());

        back(groups);
        waitRows(groups, 3);
        clickRow(groups, 0, R.id.tv_modify);
        ModifyGroupActivity modify = next(groups, ModifyGroupActivity.class);
        waitRows(modify, 2);
        assertTrue(rowTexts(modify).containsAll(Arrays.asList("赵师傅", "冀B24680")));
        // Renaming to another existing group's name is answered with a toast, and only the second
        // name reaches tv_teamName and the backend team.
        rename(modify, "太原专线车队");
        waitUntil(() -> "分组名称已存在".equals(toast()));
        rename(modify, "短途快运车队");
        waitUntil(() -> "短途快运车队".equals(text(modify, R.id.tv_teamName)));
        assertEquals("短途快运车队", team.get("name").getAsString());
        // Driver row 0 is added through the same picker, bringing the team to three members.
        click(modify, R.id.btn_addDriver);
        AddDriverActivity more = next(modify, AddDriverActivity.class);
        waitRows(more, 3);
        clickRow(more, 0, R.id.iv_select);
        click(more, R.id.btn_determine);
        returnTo(modify, more);
        waitRows(modify, 3);
        assertEquals("短途快运车队", team.get("name").getAsString()); // the add keeps the new name
        // Deleting member row 0 asks for confirmation by name and leaves two members in the
        // backend team.
        clickRow(modify, 0, R.id.iv_delete);
        assertEquals("确定要删除赵师傅吗？", texts(popup().getContentView()).get(1));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitRows(modify, 2);
        assertEquals(2, team.getAsJsonArray("members").size());
        settle(1000);
        // Renames and the member add all go out as POST /add_vehicle_team, so the member count is
        // checked again after this rename.
        rename(modify, "短途车队");
        waitUntil(() -> "短途车队".equals(text(modify, R.id.tv_teamName)));
        assertEquals(2, team.getAsJsonArray("members").size()); // the rename keeps the deleted driver out

        back(groups);
        waitFor("GET /vehicle_team");
        // Group row 1 is now the other seeded group; deleting it brings the teams from three back
        // to two.
        clickRow(groups, 1, R.id.tv_delete);
        assertEquals("确定要删除太原专线车队？", texts(popup().getContentView()).get(1));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitRows(groups, 2);
        assertEquals(2, center().teams.size());
    }

    /** Deselecting a driver whose name is part of another selected driver's keeps that driver's name. */
    @Test
    public void carrierGroupDriverDeselectedKeepsTheOtherName() {
        // A fourth driver is made by copying driver 0 under a new partyCode and a name that
        // contains driver 0's name, so the picker shows four rows.
        JsonObject oldWang = backend().area(SupplyArea.class).drivers.get(0).deepCopy();
        oldWang.addProperty("partyCode", "DR0005");
        oldWang.addProperty("name", "老王师傅");
        backend().area(SupplyArea.class).drivers.add(oldWang);
        CarrierGroupActivity groups = fromCenter(R.id.ll_layout4, CarrierGroupActivity.class, R.id.btn_add);
        AddGroupActivity add = next(groups, AddGroupActivity.class);
        click(add, R.id.ll_addDriver);
        AddDriverActivity drivers = next(add, AddDriverActivity.class);
        waitRows(drivers, 4);
        // Row 0 is selected, row 3 selected, then row 0 deselected; the assertion expects the
        // longer name to stay whole after the shorter one is taken out.
        clickRow(drivers, 0, R.id.iv_select);
        clickRow(drivers, 3, R.id.iv_select);
        clickRow(drivers, 0, R.id.iv_select);
        click(drivers, R.id.btn_determine);
        returnTo(add, drivers);
        assertEquals("老王师傅", text(add, R.id.tv_groupMember));
    }

    // ---- J68 company members ----

    @Test
    public void companyMembersAddEditDelete() {
        // The party type is changed before fromCenter, so the app starts with the demo user as a
        // shipment company.
        backend().userByPhone(DEMO_PHONE, "QP0001").partyType = "SHIPMENT_COMPANY";
        WorkersActivity workers = fromCenter(R.id.ll_layout16, WorkersActivity.class);
        // Tab 0 starts empty and shows the default image, while tab 1 holds the one seeded member.
        waitRows(workers, 0);
        assertTrue(workers.findViewById(R.id.default_img).isShown());
        tab(workers, 1);
        waitRows(workers, 1);
        assertTrue(rowTexts(workers).contains("刘财务"));

        click(workers, R.id.tv_right_text);
        AddWorkersActivity add = next(workers, AddWorkersActivity.class);
        // Validation runs name, then phone format (seven digits fail), then password (three
        // letters fail), in that order.
        saveExpecting(add, "请输入员工姓名");
        type(add, R.id.et_workerName, "孙会计");
        type(add, R.id.et_workerPhone, "1390000");
        saveExpecting(add, "请输入正确的手机号");
        type(add, R.id.et_workerPhone, "13900000003");
        type(add, R.id.et_workerPassword, "abc");
        saveExpecting(add, "密码需包含字母数字且不能少于8位数");
        type(add, R.id.et_workerPassword, "qp123456");
        // Role index 1 is stored as staffType 3, as the check after saving shows.
        pick(add, R.id.tv_workerRoles, 1);
        assertEquals("财务", text(add, R.id.tv_workerRoles));
        // The first phone already belongs to a member of QP0001, so the save is answered with a
        // toast; a new number goes through.
        click(add, R.id.btn_save);
        waitUntil(() -> "该手机号已是公司成员".equals(toast()));
        type(add, R.id.et_workerPhone, "13900000013");
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        assertEquals("孙会计|3", center().members.get(0).get("userName").getAsString() + "|" + center().members.get(0).get("staffType").getAsInt());
        // Adding a member also creates a login user for that phone under the same company, holding
        // the typed password.
        assertEquals("qp123456", backend().userByPhone("13900000013", "QP0001").password);

        back(workers);
        waitRows(workers, 2);
        clickRow(workers, 0, R.id.tv_modify);
        AddWorkersActivity edit = next(workers, AddWorkersActivity.class);
        // In edit mode the role picker is disabled, so the role keeps its first value.
        assertEquals("修改公司成员|财务|false", text(edit, R.id.tv_title) + "|" + text(edit, R.id.tv_workerRoles) + "|" + edit.findViewById(R.id.tv_workerRoles).isEnabled());
        type(edit, R.id.et_workerName, "孙主管");
        click(edit, R.id.btn_save);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功|孙主管", toast() + "|" + center().members.get(0).get("userName").getAsString());

        back(workers);
        // Waiting for the GET /payee reload makes row 0 the refreshed member before its delete
        // button is clicked.
        waitFor("GET /payee");
        clickRow(workers, 0, R.id.tv_delete);
        assertEquals("确定要删除孙主管吗？", texts(popup().getContentView()).get(1));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "删除成功".equals(toast()));
        waitRows(workers, 1);
        // The backend keeps three members after the delete while the tab shows one, so the backend
        // list holds more than this tab's rows.
        assertEquals(3, center().members.size());
    }

    // ---- J69 guarantee deposit ----

    @Test
    public void guaranteeDepositInAndOut() {
        // The profile switches the guarantee deposit on with ensureFee 5000.00 and ensureFeeAmount
        // 1000.00, and the wallet gets 10000.00 to transfer from.
        JsonObject profile = backend().userByPhone(DEMO_PHONE, "QP0001").profile;
        profile.addProperty("isEnsure", 1);
        profile.addProperty("ensureFee", "5000.00");
        profile.addProperty("ensureFeeAmount", "1000.00");
        WalletArea.Wallet wallet = backend().area(WalletArea.class).wallet("SP0001");
        wallet.platformBalance = new BigDecimal("10000.00");
        GuaranteedAmountActivity deposit = fromCenter(R.id.ll_layout17, GuaranteedAmountActivity.class);
        waitUntil(() -> "1000.00".equals(text(deposit, R.id.tv_money2)));
        assertEquals("5000.00", text(deposit, R.id.tv_money1));

        click(deposit, R.id.ll_transferInto);
        TransferIntoActivity into = next(deposit, TransferIntoActivity.class);
        assertEquals("10000.00", text(into, R.id.tv_money));
        // Empty input and 20000 over the 10000.00 balance are each answered with a toast; 2000
        // goes through and raises ensureFeeAmount from 1000.00 to 3000.00.
        transfer(into, R.id.et_intoMoney, "", "请输入转入金额");
        transfer(into, R.id.et_intoMoney, "20000", "可用余额不足");
        transfer(into, R.id.et_intoMoney, "2000", "转账成功");
        assertTrue(into.isFinishing());
        back(deposit);
        waitUntil(() -> "3000.00".equals(text(deposit, R.id.tv_money2)));

        click(deposit, R.id.ll_transferOut);
        TransferOutActivity out = next(deposit, TransferOutActivity.class);
        assertEquals("3000.00", text(out, R.id.tv_money));
        // Out of 3000.00, 5000 is refused and 500.50 goes through, giving ensureFeeAmount 2499.50
        // and a platform balance of 10000.00 - 2000 + 500.50 = 8500.50.
        transfer(out, R.id.et_outMoney, "", "请输入转出金额");
        transfer(out, R.id.et_outMoney, "5000", "保证金余额不足");
        transfer(out, R.id.et_outMoney, "500.50", "转账成功");
        assertEquals("2499.50|8500.50", profile.get("ensureFeeAmount").getAsString() + "|" + wallet.platformBalance.toPlainString());
    }

    // ---- J70 data statistics over the platform's goods sources and waybills ----

    @Test
    public void shippingReceiptAndFreightStatistics() {
        // Two goods sources for shipper SP0001 differ in coal type, weight and creation day, so
        // each filter below can tell them apart.
        backend().supplies.add(Backend.obj("code", "HY1", "shipmentPartyCode", "SP0001", "shipperName", "太原煤场", "coalType", "MT01", "coalTypeName", "原煤", "coalUnitName", "吨", "weight", 300, "gmtCreated", "2024-05-01 08:00:00"));
        backend().supplies.add(Backend.obj("code", "HY2", "shipmentPartyCode", "SP0001", "shipperName", "大同煤矿", "coalType", "MT02", "coalTypeName", "精煤", "coalUnitName", "吨", "weight", 120.5, "gmtCreated", "2024-05-10 08:00:00"));
        platformWaybills();
        DataStatisticsActivity hub = fromCenter(R.id.ll_layout6, DataStatisticsActivity.class, R.id.rl_layout1);
        ShippingStatisticsActivity shipping = next(hub, ShippingStatisticsActivity.class);
        // Both sources list with their weight and unit; coal type index 1 keeps only the second,
        // and the right-hand text clears the filter back to two rows.
        waitRows(shipping, 2);
        waitFor("GET /goods_list");
        assertTrue(rowTexts(shipping).containsAll(Arrays.asList("太原煤场", "原煤", "300吨", "120.5吨")));
        pick(shipping, R.id.tv_type, 1);
        waitRows(shipping, 1);
        assertEquals("精煤|大同煤矿", text(shipping, R.id.tv_type) + "|" + rowTexts(shipping).get(1));
        click(shipping, R.id.tv_right_text);
        waitRows(shipping, 2);
        // A start day between the two creation days again leaves only the second source, whose row
        // opens its waybill list with mainOrderCode HY2.
        pickDate(shipping, R.id.tv_startTime, 2024, 5, 5);
        waitRows(shipping, 1);
        assertEquals("2024-05-05|大同煤矿", text(shipping, R.id.tv_startTime) + "|" + rowTexts(shipping).get(1));
        clickRow(shipping, 0, 0);
        assertEquals("HY2", opened(shipping, WaybillListActivity.class).getStringExtra("mainOrderCode"));

        click(hub, R.id.rl_layout2);
        ReceiptStatisticsActivity receipt = next(hub, ReceiptStatisticsActivity.class);
        // All four waybills show; coal type index 1 keeps W2 and W3, and an end day before W3's
        // sign day leaves only W2, whose row opens its details.
        waitRows(receipt, 4);
        waitFor("GET /goods_list");
        pick(receipt, R.id.tv_type, 1);
        waitRows(receipt, 2);
        pickDate(receipt, R.id.tv_endTime, 2024, 5, 11);
        waitRows(receipt, 1);
        assertTrue(rowTexts(receipt).containsAll(Arrays.asList("晋中电厂", "精煤", "31.5吨", "2024-05-11 18:00:00")));
        clickRow(receipt, 0, 0);
        assertEquals("W2", opened(receipt, WaybillInfoActivity.class).getStringExtra("code"));

        click(hub, R.id.rl_layout3);
        FreightStatisticsActivity freight = next(hub, FreightStatisticsActivity.class);
        // The three paid waybills (status 5) are listed and total 1000.00 + 1500.50 + 600.25 =
        // 3100.75; W2, with status 3, is left out.
        waitRows(freight, 3);
        assertEquals("3100.75", text(freight, R.id.tv_text));
        // Searching by driver keeps W3 alone, and the total follows it to 1500.50.
        type(freight, R.id.et_content, "赵师傅");
        click(freight, R.id.iv_search);
        waitRows(freight, 1);
        assertEquals("1500.50", text(freight, R.id.tv_text));
        assertTrue(rowTexts(freight).containsAll(Arrays.asList("1500.50", "2024-05-12 20:00:00")));
    }

    @Test
    public void invoiceListAndDetails() {
        platformWaybills();
        // Two invoices are raised on the backend: one for W1, left pending, and one for W3 and W4,
        // marked issued with a number.
        User user = backend().userByPhone(DEMO_PHONE, "QP0001");
        center().addInvoice(user, "W1", "IV0001");
        JsonObject issued = center().addInvoice(user, "W3,W4", "IV0001");
        issued.addProperty("invoiceStatus", "1");
        issued.addProperty("invoiceStatusName", "已开票");
        issued.addProperty("invoiceNumber", "No.04512345");
        DataStatisticsActivity hub = fromCenter(R.id.ll_layout6, DataStatisticsActivity.class, R.id.rl_layout4);
        InvoiceListActivity list = next(hub, InvoiceListActivity.class);
        // Tab 0 shows both invoices, tab 1 the pending one at W1's 1000.00, tab 2 the issued one
        // at 1500.50 + 600.25 = 2100.75.
        waitRows(list, 2);
        tab(list, 1);
        waitRows(list, 1);
        assertTrue(rowTexts(list).containsAll(Arrays.asList("待审核", "开票金额:1000.00")));
        tab(list, 2);
        waitRows(list, 1);
        assertTrue(rowTexts(list).containsAll(Arrays.asList("No.04512345", "已开票", "开票金额:2100.75", "太原张三商贸有限公司")));
        clickRow(list, 0, 0);
        // The details screen shows the invoice number in the tax-registration view and lists the
        // invoice's two waybills with driver, amount and payment state.
        InvoicingInfoActivity info = next(list, InvoicingInfoActivity.class);
        waitUntil(() -> "¥ 2100.75".equals(text(info, R.id.tv_invoiceAmount)));
        assertEquals("No.04512345|太原张三商贸有限公司", text(info, R.id.tv_taxRegistrationNumber) + "|" + text(info, R.id.tv_invoiceTitle));
        waitRows(info, 2);
        assertTrue(rowTexts(info).containsAll(Arrays.asList("YDW3", "赵师傅", "¥ 1500.50", "已打款")));
    }

    // ---- J71 invoice requests for paid waybills ----

    @Test
    public void invoiceRequestForPaidWaybills() {
        // W1 and W4, paid with billing type 0, fill the first tab as rows 0 and 1, while W3 with
        // billing type 1 waits on the second.
        platformWaybills();
        InvoiceRequestActivity request = fromCenter(R.id.ll_layout15, InvoiceRequestActivity.class);
        waitRows(request, 2);
        click(request, R.id.btn_determine);
        assertEquals("请选取发票", toast());
        // Selecting both rows sums 1000.00 + 600.25 = 1600.25; deselecting row 1 drops back to
        // W1's 1000.00, and selecting it again restores both for the request.
        clickRow(request, 0, 0);
        clickRow(request, 1, 0);
        assertEquals("1600.25", text(request, R.id.tv_freightAmount));
        clickRow(request, 1, 0);
        assertEquals("1000.00|1000.00", text(request, R.id.tv_freightAmount) + "|" + text(request, R.id.tv_invoiceAmount));
        clickRow(request, 1, 0);
        click(request, R.id.btn_determine);
        // The invoicing screen is only checked through its intent, which carries the selected
        // codes and type 0.
        Intent invoicing = opened(request, InvoicingListActivity.class);
        assertEquals(",W1,W4|0", invoicing.getStringExtra("code") + "|" + invoicing.getStringExtra("type"));
        // The invoice is asked for on that screen (J51); the platform then holds it and the screen answers 126.
        center().addInvoice(backend().userByPhone(DEMO_PHONE, "QP0001"), "W1,W4", "IV0001");
        // Result code 126 is delivered by hand; the screen reloads, and with W1 and W4 now on an
        // invoice the first tab is empty.
        shadowOf(request).receiveResult(invoicing, 126, null);
        waitRows(request, 0);
        assertTrue(request.findViewById(R.id.default_img).isShown());
        tab(request, 1);
        waitRows(request, 1);
        assertTrue(rowTexts(request).containsAll(Arrays.asList("YDW3", "到付开票", "已打款")));
    }

    // ---- J72 electronic contracts and their two signing popups ----

    @Test
    public void electronicContractsSearchAndSign() {
        // elecSignType 1 makes the signature button open the SMS popup; the app takes the value in
        // when the personal center loads.
        JsonObject profile = backend().userByPhone(DEMO_PHONE, "QP0001").profile;
        profile.addProperty("elecSignType", "1");
        ElectronicContractActivity contracts = fromCenter(R.id.ll_layout14, ElectronicContractActivity.class);
        waitRows(contracts, 2);
        // Searching by contract number narrows two rows to one, and an empty search brings both
        // back.
        type(contracts, R.id.et_searchContent, "HT20240502");
        click(contracts, R.id.iv_search);
        waitRows(contracts, 1);
        type(contracts, R.id.et_searchContent, "");
        click(contracts, R.id.iv_search);
        waitRows(contracts, 2);
        // Before signing, clicking the row gives a toast instead of opening a file.
        clickRow(contracts, 0, 0);
        assertEquals("合同详情无法查看", toast());

        // SMS signing (elecSignType 1): SignaturePopupWindow
        clickRow(contracts, 0, R.id.btn_signature);
        // The popup lists the goods order number, the waybill number and the user's phone.
        View sms = popup().getContentView();
        assertTrue(texts(sms).containsAll(Arrays.asList("HY20240501001", "YD20240501001", DEMO_PHONE)));
        // Confirming with no code gives a toast; asking for a code disables that button and stores
        // the code in signSmsCodes under the contract code.
        click(sms, R.id.btn_determine);
        assertEquals("请输入验证码", toast());
        click(sms, R.id.tv_getVerificationCode);
        waitUntil(() -> center().signSmsCodes.containsKey("CT0001"));
        assertFalse(sms.findViewById(R.id.tv_getVerificationCode).isEnabled());
        ((EditText) sms.findViewById(R.id.et_verificationCode)).setText("x" + center().signSmsCodes.get("CT0001"));
        // The typed code has an extra leading character, so it cannot match the stored one and the
        // backend answers with an error.
        click(sms, R.id.btn_determine);
        waitUntil(() -> "验证码错误".equals(toast()));
        // The button is clicked again to show the popup, and the test keeps typing into sms, so it
        // relies on the same content view being shown again.
        clickRow(contracts, 0, R.id.btn_signature);
        ((EditText) sms.findViewById(R.id.et_verificationCode)).setText(center().signSmsCodes.get("CT0001"));
        click(sms, R.id.btn_determine);
        waitUntil(() -> "签署成功".equals(toast()));
        // Contract 0 is now signed, and after the reload its row opens the stored contractPath
        // through a view intent with no component.
        JsonObject signed = center().contracts.get(0);
        assertEquals("1", signed.get("signStatus").getAsString());
        waitFor("GET /electronic_contract");
        clickRow(contracts, 0, 0);
        assertEquals(signed.get("contractPath").getAsString(), opened(contracts, null).getDataString());

        // confirm-only signing (elecSignType 0, read again when the user comes back to the personal center)
        profile.addProperty("elecSignType", "0");
        // Switching to tab 0 and back to tab 2 reloads the personal center, which copies the new
        // elecSignType into UrlContent.SIGN_TYPE.
        MainActivity main = startedMain;
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(0).performClick();
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(2).performClick();
        waitUntil(() -> "0".equals(UrlContent.SIGN_TYPE));
        // With type 0 the popup only asks for confirmation; contract 1 gets signStatus 1, and row
        // 0, already signed, gives a toast instead.
        clickRow(contracts, 1, R.id.btn_signature);
        click(popup().getContentView(), R.id.btn_determine);
        waitUntil(() -> "1".equals(center().contracts.get(1).get("signStatus").getAsString()));
        waitUntil(() -> "签署成功".equals(toast()));
        waitFor("GET /electronic_contract");
        clickRow(contracts, 0, R.id.btn_signature);
        click(popup().getContentView(), R.id.btn_determine);
        waitUntil(() -> "合同已签署".equals(toast()));
    }

    // ---- J73 shipper contracts ----

    @Test
    public void shipperContracts() {
        // The one shipper contract has two files in a nested list; file 1 gives a toast, while
        // file 0 opens by view intent and renders as one PDF page.
        ConsignorContractActivity contracts = fromCenter(R.id.ll_layout18, ConsignorContractActivity.class);
        waitRows(contracts, 1);
        assertTrue(rowTexts(contracts).containsAll(Arrays.asList("HZ20240401001", "2024-04-01 09:30:00", "货主运输合同", "补充协议")));
        RecyclerView files = row(contracts, 0).findViewById(R.id.recyclerView);
        files.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("合同详情无法查看", toast());
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, pdfPages(opened(contracts, null).getDataString()));
    }

    // ---- J74 insurance policies: list, search, the policy PDF ----

    @Test
    public void insurancePoliciesSearchAndPdf() {
        // Two seeded policies: row 1 gives a toast, row 0 opens its PDF by URL, which pdfPages
        // downloads and counts as one page.
        InsurancePolicyActivity policies = fromCenter(R.id.ll_layout13, InsurancePolicyActivity.class);
        waitRows(policies, 2);
        assertTrue(rowTexts(policies).containsAll(Arrays.asList("国内公路货物运输险", "PICC202405010001", "王师傅", "晋A67890")));
        clickRow(policies, 1, 0);
        assertEquals("保单详情无法查看", toast());
        clickRow(policies, 0, 0);
        String pdf = opened(policies, null).getDataString();
        assertTrue(pdf.endsWith("/files/policy-PICC202405010001.pdf"));
        // PTFActivity (started by no screen) shows the policy file as downloaded, through the PDFView replacement.
        assertEquals(1, pdfPages(pdf));

        // The search screen filters by a plate prefix and a start day; its field also gets a time,
        // hence the prefix check, and returnTo hands the filter back.
        click(policies, R.id.iv_right_image);
        InsurancePolicySearchActivity search = next(policies, InsurancePolicySearchActivity.class);
        type(search, R.id.et_driverInfo, "晋A6");
        pickDate(search, R.id.tv_gmtCreatedStart, 2024, 5, 2);
        assertTrue(text(search, R.id.tv_gmtCreatedStart).startsWith("2024-05-02 "));
        click(search, R.id.btn_search);
        returnTo(policies, search);
        waitRows(policies, 1);
        assertTrue(rowTexts(policies).contains("赵师傅"));
        // The refresh icon drops the filter, bringing back both policies.
        click(policies, R.id.iv_refresh);
        waitRows(policies, 2);
    }

    /** The policies show when the user pulls to refresh after their first load failed. */
    @Test
    public void insurancePoliciesPullAfterFailedFirstLoad() {
        // getAndSet(true) returns false only on the first call, so the first list request fails
        // with 500 and every later one returns the seeded page.
        AtomicBoolean failedOnce = new AtomicBoolean();
        backend().on("GET", "INSURED_LIST_URL", r -> failedOnce.getAndSet(true) ? Backend.ok(Backend.page(r, center().policies)) : Backend.fail(500, "服务器繁忙"));
        InsurancePolicyActivity policies = fromCenter(R.id.ll_layout13, InsurancePolicyActivity.class);
        waitFor("GET /insured_list");
        // The pull is replayed by turning the indicator on and calling onRefresh directly; the
        // test then expects the indicator off once the rows arrive.
        SwipeRefreshLayout pull = policies.findViewById(R.id.swipe_layout);
        pull.setRefreshing(true);
        policies.onRefresh();
        waitRows(policies, 2);
        assertTrue(rowTexts(policies).contains("PICC202405010001"));
        assertFalse(pull.isRefreshing());
    }

    // ---- J75 comments ----

    @Test
    public void commentsBothWays() {
        // Three small image files are stored on the backend and attached to comment 0, whose row
        // must then lay out three pictures in its nested list.
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < 3; i++) {
            pictures.add(backend().putFile("comment" + i + ".jpg", "image/jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8}));
        }
        center().comments.get(0).add("imageUrlList", pictures);
        CommentListActivity comments = fromCenter(R.id.ll_layout8, CommentListActivity.class);
        waitRows(comments, 1);
        assertEquals(3, rowsLaidOut(row(comments, 0).findViewById(R.id.recyclerView)));
        assertTrue(rowTexts(comments).containsAll(Arrays.asList("王师傅", "4.5", "订单号:YD20240501001 2024-05-03 08:00:00", "准时到达，货物完好")));
        ((ViewGroup) comments.findViewById(R.id.tl_1)).getChildAt(1).performClick();
        // Tab 1 of tl_1 loads the other comment list, which is polled until its row appears.
        waitUntil(() -> rowTexts(comments).contains("赵师傅"));
        assertTrue(rowTexts(comments).containsAll(Arrays.asList("5.0", "货主结算及时，装货快")));
    }

    // ---- J76 FAQ and legal consultation, J77 feedback ----

    @Test
    public void faqLegalConsultationAndFeedback() {
        // The FAQ row and the legal consultation row open the same activity with different titles
        // and contents; the later rows are clicked on startedMain, the main screen fromCenter
        // started.
        CommonProblemActivity faq = fromCenter(R.id.ll_layout11, CommonProblemActivity.class);
        waitRows(faq, 2);
        assertEquals("常见问题", text(faq, R.id.tv_title));
        assertTrue(rowTexts(faq).containsAll(Arrays.asList("1、如何发布货源？", "在首页点击发货，填写装卸地址与货物信息后提交。", "2、运费什么时候支付？")));
        click(startedMain, R.id.ll_layout5);
        CommonProblemActivity legal = next(startedMain, CommonProblemActivity.class);
        waitRows(legal, 1);
        assertTrue(rowTexts(legal).contains("1、货物损坏如何索赔？"));
        assertEquals("法律咨询", text(legal, R.id.tv_title));

        click(startedMain, R.id.ll_layout10);
        FeedbackActivity feedback = next(startedMain, FeedbackActivity.class);
        // An empty box gives a toast; the typed text goes to the backend's feedback list and the
        // screen finishes.
        click(feedback, R.id.btn_determine);
        assertEquals("请输入您的意见", toast());
        type(feedback, R.id.et_content, "希望增加按线路筛选运单");
        click(feedback, R.id.btn_determine);
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈|希望增加按线路筛选运单", toast() + "|" + center().feedback.get(0).get("content").getAsString());
    }

    // ---- J78 about us: update check, the hidden server switch ----

    @Test
    public void aboutUsUpdateCheckAndServerSwitch() throws Exception {
        // The about screen fills from the about-us request; the version check first reports up to
        // date, then, once StartArea offers version 1.1, shows an AlertDialog with its notes.
        AboutUsActivity about = fromCenter(R.id.ll_layout12, AboutUsActivity.class);
        waitUntil(() -> "青皮货主".equals(text(about, R.id.tv_appName)));
        assertEquals("v 1.0|已为最新版本|400-800-1234|青皮物流科技有限公司", text(about, R.id.tv_versionNumber) + "|" + text(about, R.id.tv_version)
                + "|" + text(about, R.id.tv_tel) + "|" + text(about, R.id.tv_text));
        click(about, R.id.tv_version);
        waitUntil(() -> "v1.0 已为最新版本无需更新".equals(toast()));
        backend().area(StartArea.class).setLatestApp("1.1", "新增发票索取", "1", "0", null);
        click(about, R.id.tv_version);
        waitUntil(() -> dialog() instanceof android.support.v7.app.AlertDialog && dialog().isShowing());
        assertEquals("新增发票索取", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().dismiss();
        // The phone row starts a dial intent and the privacy text opens WebActivity with the
        // policy title.
        click(about, R.id.ll_layout1);
        assertEquals("tel:400-800-1234", opened(about, null).getDataString());
        click(about, R.id.tv_text2);
        assertEquals("隐私政策", opened(about, WebActivity.class).getStringExtra("title"));

        // A second Backend is the address to switch to; the finally block stops it even when an
        // assertion fails.
        Backend other = new Backend().start();
        try {
            // Four logo clicks leave the popup as it was and the fifth opens a new one, so the
            // popup from before is kept to compare.
            for (int i = 0; i < 4; i++) {
                click(about, R.id.iv_logo);
            }
            PopupWindow before = popup();
            click(about, R.id.iv_logo);
            assertTrue(popup() != before && popup().isShowing());
            // The popup shows the current base URL; confirming another saves it under ip_key and
            // rebuilds the URL constants from it.
            EditText address = popup().getContentView().findViewById(R.id.et_wc_text);
            assertEquals(backend().baseUrl(), address.getText().toString());
            address.setText(other.baseUrl());
            click(popup().getContentView(), R.id.btn_wc_confirm);
            assertEquals(other.baseUrl(), SPUtils.get(about, "ip_key", ""));
            assertEquals(other.baseUrl() + "/about_us", UrlContent.ABOUT_US_URL);

            // A new process starts from the saved address.
            MainActivity.isExist = false;
            // Clearing MainActivity.isExist and BASE_URL and refreshing the URLs resets the static
            // state a new process starts with, so the address can only come from the saved
            // preference.
            UrlContent.BASE_URL = "";
            UrlContent.refreshUrl();
            // attachBaseContext is protected, so it is called through reflection with the running
            // application's base context before onCreate.
            WCApplication process = new WCApplication();
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, process, "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, about.getApplication().getBaseContext()));
            process.onCreate();
            // The splash screen started afresh must reach the second backend, which shows in its
            // request log as the branch-code call.
            next(launch(BlankActivity.class, null), SplashActivity.class);
            waitUntil(() -> other.requests.toString().contains("/get_branch_code"));
        } finally {
            other.stop();
        }
    }

    // ---- J79 general information hub and its address screens ----

    @Test
    public void generalInformationHub() {
        // rl_layout1 opens the delivery addresses list, which starts empty and whose add button
        // opens the address editor.
        GeneralInformationActivity hub = fromCenter(R.id.ll_layout7, GeneralInformationActivity.class, R.id.rl_layout1);
        assertEquals("常用信息", text(hub, R.id.tv_title));
        DeliveryAddressActivity addresses = next(hub, DeliveryAddressActivity.class);
        assertEquals("常用发货地址", text(addresses, R.id.tv_title));
        assertEquals(0, adapter(addresses).getItemCount());
        click(addresses, R.id.btn_addAddress);
        next(addresses, CommonAddressActivity.class);
        // rl_layout2's target is only checked by its intent, not launched, while rl_layout3 opens
        // the invoice information list.
        click(hub, R.id.rl_layout2);
        assertEquals(CommonSitActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.rl_layout3);
        next(hub, InvoiceInformationActivity.class);
    }

    // ---- shared steps ----

    private static CenterArea center() {
        // Shortcut for the backend area that holds the personal-center data.
        return backend().area(CenterArea.class);
    }

    /**
     * Set by fromCenter to the current run's main screen, so tests can click its rows or switch
     * its tabs later.
     */
    private static MainActivity startedMain;

    /** Starts the app logged in, opens the personal center tab, clicks a row there (and then one on the screen it opens). */
    private static <T extends Activity> T fromCenter(int row, Class<T> screen, int... thenClick) {
        // A new app start begins the request cursor at 0, so waitFor scans the log from its first
        // entry.
        seen = 0;
        MainActivity main = startedMain = startApp(true);
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(2).performClick();
        // Tab 2 is the personal center; the demo user's name showing there marks it as loaded
        // before a row is clicked.
        waitUntil(() -> main.findViewById(R.id.tv_name) != null && text(main, R.id.tv_name).equals("张三"));
        click(main, row);
        T a = next(main, screen);
        // Any extra ids are clicked in order on the opened screen, which for hub screens opens the
        // next screen, e.g. rl_layout3 on general information.
        for (int id : thenClick) {
            click(a, id);
        }
        return a;
    }

    /** Waits for a request (method and path prefix) the app sends after now. */
    private static void waitFor(String request) {
        // The scan holds the lock of the backend's request list, since the backend may append to
        // it while the test reads.
        waitUntil(() -> {
            synchronized (backend().requests) {
                // The scan starts at seen and moves seen just past the match, so no request is
                // matched twice; two waitFor("GET /dict") calls need two such requests.
                for (int i = seen; i < backend().requests.size(); i++) {
                    if (backend().requests.get(i).toString().startsWith(request)) {
                        seen = i + 1;
                        return true;
                    }
                }
            }
            return false;
        });
        // The short settle lets the answer reach the screen after the request has been recorded.
        settle(300);
    }

    /**
     * Index into the backend's request log of the first request waitFor has not yet consumed.
     */
    private static int seen;

    /** The screen comes to the front again (the one it opened has finished). */
    private static void back(Activity a) {
        // Pausing then resuming replays the screen coming back to the front, so whatever it does
        // on resume runs; idling the main looper then delivers the posted work.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The demo user's waybills: paid (5) or unloaded (3), by billing type, coal type, day and driver. */
    private static void platformWaybills() {
        // W1, W3 and W4 are paid and W2 unloaded; W3 alone has billing type 1, and W2 and W3 share
        // coal type MT02 and a driver.
        backend().waybills.add(waybill("W1", 5, "0", "MT01", "1000.00", "2024-05-02", "王师傅", "晋A12345"));
        backend().waybills.add(waybill("W2", 3, "0", "MT02", "800.00", "2024-05-11", "赵师傅", "晋A67890"));
        backend().waybills.add(waybill("W3", 5, "1", "MT02", "1500.50", "2024-05-12", "赵师傅", "晋A67890"));
        backend().waybills.add(waybill("W4", 5, "0", "MT01", "600.25", "2024-05-13", "钱师傅", "冀B24680"));
    }

    private static JsonObject waybill(String code, int status, String billingType, String coal, String fee, String day, String driver, String plate) {
        // All share shipper SP0001, goods order HY1 and an unload quantity of 31.5, so amounts
        // differ only by shipperDeliveryFee; the times are built from the day with fixed hours,
        // and the coal name follows the code.
        return Backend.obj("code", code, "shipperCode", "SP0001", "orderCode", "YD" + code, "mainOrderCode", "HY1", "mainOrderNumber", "HY20240501001",
                "status", status, "invoiceStatus", 0, "billingType", billingType, "shipperName", "张三", "shipperPhone", DEMO_PHONE,
                "shipperAddress", "太原市小店区", "consigneeName", "晋中电厂", "consigneePhone", "0354-2601234", "consigneeAddress", "晋中市榆次区",
                "coalType", coal, "coalTypeName", coal.equals("MT01") ? "原煤" : "精煤", "coalUnitName", "吨", "price", "100.00",
                "unloadQuantity", 31.5, "shipperDeliveryFee", fee, "taxPrice", "0.00", "gmtCreated", day + " 08:00:00",
                "signTime", day + " 18:00:00", "payTime", day + " 20:00:00", "driverName", driver, "driverPhone", "13700000001", "vehicleLicense", plate);
    }

    /** The intent of the screen the activity started last, checked to be of the given screen (not launched). */
    private static Intent opened(Activity a, Class<?> screen) {
        // getNextStartedActivity takes the intent off Robolectric's record of started activities,
        // so each call checks a newer start; a null screen means an intent with no component, such
        // as a view or dial intent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a date picker by clicking the view and picks the day (month from 1). */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so month 5 is set as 4.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Some screens follow the date with a time picker; when one is showing it is confirmed
        // too, keeping its preset time.
        if (dialog() instanceof TimePickerDialog && dialog().isShowing()) {
            ((TimePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fetches the file as the device's viewer would and shows it in PTFActivity; the pages its PDFView shows. */
    private static int pdfPages(String url) {
        try {
            // The URL's content is copied to a temporary file whose path goes into the url extra.
            File file = File.createTempFile("view", ".pdf");
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            PTFActivity viewer = launch(PTFActivity.class, new Intent().putExtra("url", file.getPath()));
            assertEquals("保单详情", text(viewer, R.id.tv_title));
            // The first child of pdfView holds one ImageView per page, so its child count is the
            // page count.
            ViewGroup pages = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.pdfView)).getChildAt(0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                assertTrue(pages.getChildAt(i) instanceof ImageView);
            }
            return pages.getChildCount();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands the result the child screen set back to the screen that started it for a result. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must have finished; its result code and data go to the parent for the child's
        // starting intent, and idling runs the parent's handling.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rename(ModifyGroupActivity modify, String name) {
        // rl_layout opens the rename popup with its et_wc_text box; waiting for the POST lets the
        // next check see the backend's answer.
        click(modify, R.id.rl_layout);
        PopupWindow edit = popup();
        ((EditText) edit.getContentView().findViewById(R.id.et_wc_text)).setText(name);
        click(edit.getContentView(), R.id.btn_wc_confirm);
        waitFor("POST /add_vehicle_team");
    }

    /**
     * Clicks the tab at index in tab_layout and idles so the tab's load starts.
     */
    private static void tab(Activity a, int index) {
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the amount (an empty string clears the field), confirms, and polls for the given
     * toast, which may only come after a request.
     */
    private static void transfer(Activity a, int field, String amount, String message) {
        type(a, field, amount);
        click(a, R.id.btn_confirm);
        waitUntil(() -> message.equals(toast()));
    }

    /**
     * For checks done on the click itself: the toast must be there right after it, with no
     * waiting.
     */
    private static void saveExpecting(Activity a, String message) {
        click(a, R.id.btn_save);
        assertEquals(message, toast());
    }

    /** Opens a picker by clicking the view and picks the item at index. */
    private static void pick(Activity a, int id, int index) {
        click(a, id);
        AlertDialog picker = (AlertDialog) dialog();
        // performItemClick with a null view selects by position; the list's listener gets the
        // index as both position and id.
        picker.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.Adapter<?> adapter(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Polls until the list has exactly n rows, 0 included, then settles so the rows are bound
     * before they are read.
     */
    private static void waitRows(Activity a, int n) {
        waitUntil(() -> adapter(a) != null && adapter(a).getItemCount() == n);
        settle(200);
    }

    private static View row(Activity a, int position) {
        return rowAt(a.findViewById(R.id.recyclerView), position);
    }

    /**
     * childId 0 clicks the whole row, any other id the child view with that id.
     */
    private static void clickRow(Activity a, int position, int childId) {
        View row = row(a, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the texts of all the list's rows in one list.
     */
    private static List<String> rowTexts(Activity a) {
        return texts(a.findViewById(R.id.recyclerView));
    }
}
