/*
 * Robolectric tests that drive the app's goods-source publishing form through its real screens and
 * check the JSON record the in-process backend keeps afterwards. Each test starts the app with
 * form(), fills the form through the pickers it opens, submits, and checks fields with assertKept.
 * The private steps at the bottom wrap the recurring moves: click to open a picker, act in it,
 * then use back() to hand the picker's result to the screen that started it and idle the main
 * looper. The tests share the main field set by form(), and submit() reads
 * backend().supplies.get(0) as the source just published.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.AddAddressActivity;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.ChooseAddressActivity;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.CommonSitActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.AddRouteActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.CarTypeActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.ReleaseSourceActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.default_setting.DefaultSettingActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DesignatedDriverActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DriverFragment;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.frequent_shipments.FrequentShipmentsActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.GoodsNameActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.industry.IndustryActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address.SelectAddressActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.upstream_customer.UpstreamCustomerActivity;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import backend.CenterArea;
import backend.SupplyArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J15–J28: publishing a goods source from Home's 发货 and every picker the form opens. */
@RunWith(RobolectricTestRunner.class)
public class SupplyPublishJobsTest {

    /**
     * Set only by form(); formAgain(), tab() and fragment() calls on it rely on form() having run
     * first in the same test.
     */
    private MainActivity main;

    /**
     * Runs before each test, so no test depends on the picker tags an earlier test left in these
     * static collections.
     */
    @Before
    public void freshPickerSelections() {
        // static selections the pickers keep while the app lives (a new process starts without them)
        GoodsNameActivity.mMap.clear();
        CarTypeActivity.selectedCarLengths.clear();
        CarTypeActivity.selectedCarTypes.clear();
    }

    // J15: dictionaries and their pickers, publish, then modify and re-issue from My supply's list
    @Test
    public void publishThenModifyAndReissueFromMySupply() {
        ReleaseSourceActivity f = form();
        // These are the defaults before any choice. Joining the five texts with "|" lets one
        // assertion report them all at once.
        assertEquals("吨|元/吨|不计|现付|公路运输", text(f, R.id.tv_cargoUnit) + "|" + text(f, R.id.tv_freightUnit) + "|"
                + text(f, R.id.tv_reasonableLossUnit) + "|" + text(f, R.id.tv_billingMethod) + "|" + text(f, R.id.tv_transportType));
        // The freight unit follows the cargo unit: 车 gives 元/车 and 吨 gives 元/吨. The condition
        // passed to waitUntil allows the label to change after the click returns.
        choose(f, R.id.tv_cargoUnit, "车");
        waitUntil(() -> text(f, R.id.tv_freightUnit).equals("元/车"));
        choose(f, R.id.tv_cargoUnit, "吨");
        waitUntil(() -> text(f, R.id.tv_freightUnit).equals("元/吨"));
        settle(300);
        // After the unit is switched back, the unit-price label shows the freight unit text.
        assertEquals("元/吨", text(f, R.id.tv_unitPrice));
        choose(f, R.id.tv_reasonableLossUnit, "吨");
        type(f, R.id.et_reasonableLoss, "0.5");
        choose(f, R.id.tv_billingMethod, "代付");
        choose(f, R.id.ll_transportType, "公铁联运");
        // sc_switch1 turns on insurance, which brings in the insured-amount picker. sc_switch3
        // below turns on quoting, which brings in the highest-offer input.
        click(f, R.id.sc_switch1);
        choose(f, R.id.tv_insuredAmount, "30万元");
        click(f, R.id.sc_switch3);
        type(f, R.id.et_highestOffer, "130");
        type(f, R.id.et_coalName, "晋北动力煤");
        // complete() fills only fields that are still empty, so the choices made above survive
        // into the submit.
        complete(f);
        JsonObject o = submit(f, "货源发布成功");
        // The values trace back to their inputs: weight=30, coalPrice=800 and price=120 come from
        // complete()'s amounts, and insuranceFee=300000 comes from 30万元 (30 × 10000). isTrunk=1
        // goes with 元/吨; compare isTrunk=3 for 元/车 in the next test.
        assertKept(o, "coalUnit=1", "coalUnitName=吨", "weight=30", "coalPrice=800", "limitWastageType=1", "limitWastageAmount=0.5",
                "isTrunk=1", "price=120", "billingType=2", "transportTypeName=公铁联运", "isInsure=1", "insuranceFee=300000",
                "isQuote=1", "maxPrice=130", "coalName=晋北动力煤", "status=0", "shipmentPartyCode=SP0001");

        // My supply (货源 tab) lists it; 修改 changes it in place (PUT)
        tab(main, R.id.ctl_layout, 1);
        // Tab 1 of ctl_layout shows My supply. Exactly one row is expected because this test has
        // published only one source.
        SupplyFragment supply = fragment(main, SupplyFragment.class);
        waitUntil(() -> rows(supply.getView(), R.id.recyclerView) == 1);
        // The row is found by the main order number the backend gave the new record.
        View row = row(supply.getView(), R.id.recyclerView, o.get("mainOrderNumber").getAsString());
        assertTrue(texts(row).contains("未接单"));
        click(row, R.id.ll_modify);
        click(popup().getContentView(), R.id.btn_wc_confirm);
        ReleaseSourceActivity m = next(main, ReleaseSourceActivity.class);
        // The button reading 修改 and the shipper name having arrived show that the form opened in
        // edit mode with the old values loaded.
        waitUntil(() -> "修改".equals(text(m, R.id.btn_placeOrder)) && text(m, R.id.tv_shipperName).equals("张三"));
        settle(500);
        assertEquals("120", text(m, R.id.et_freightUnitPrice));
        type(m, R.id.et_freightUnitPrice, "125");
        click(m, R.id.checkbox);
        // o is the object the backend holds, as assertSame below proves, so changing its status
        // changes what the server sees on the next request.
        o.addProperty("status", "1"); // meanwhile a driver took it: the server refuses the change
        click(m, R.id.btn_placeOrder);
        waitUntil(() -> "货源已被接单或撤销，不能修改".equals(toast()));
        // The refused change leaves the stored price at 120.
        assertEquals("120", o.get("price").getAsString());
        o.addProperty("status", "0");
        // After status is restored the edit succeeds. assertSame shows it updated the same record
        // in place rather than adding a new one.
        assertSame(o, submit(m, "货源修改成功"));
        assertKept(o, "price=125", "coalType=MT01", "isInsure=1");
        // Still one record, so the modification did not create a new supply.
        assertEquals(1, backend().supplies.size());

        // 再来一单 (after pulling the list fresh): the same source published again as a new one
        supply.onRefresh();
        // Waits until the backend's last recorded request is /supply_list, so the row clicked next
        // comes from the refreshed list.
        waitUntil(() -> backend().requests.get(backend().requests.size() - 1).path.equals("/supply_list"));
        settle(300);
        click(row(supply.getView(), R.id.recyclerView, o.get("mainOrderNumber").getAsString()), R.id.ll_oneMoreOrder);
        click(popup().getContentView(), R.id.btn_wc_confirm);
        ReleaseSourceActivity again = next(main, ReleaseSourceActivity.class);
        waitUntil(() -> text(again, R.id.tv_goodsName).equals("原煤"));
        settle(500);
        click(again, R.id.checkbox);
        JsonObject copy = submit(again, "货源发布成功");
        // A different code shows 再来一单 created a new record. The assertKept below shows it copied
        // the modified price 125 and the route.
        assertNotEquals(o.get("code"), copy.get("code"));
        assertKept(copy, "price=125", "consigneeName=刘经理", "shipperSubdivisionCode=140105");
    }

    // J15: every submit check, in the order the form makes them
    @Test
    public void submitChecksEachMissingInput() {
        // The expect calls follow the form's own order of checks. Each one fills only the input
        // the previous message asked for, so the next message becomes reachable.
        ReleaseSourceActivity f = form();
        expect(f, R.id.btn_placeOrder, "请选择配送路线");
        commonRoute(f, "刘经理");
        expect(f, R.id.btn_placeOrder, "请选择货物名称");
        goods(f, "原煤");
        expect(f, R.id.btn_placeOrder, "请选择货物所属行业");
        industry(f, "采矿业");
        expect(f, R.id.btn_placeOrder, "请输入货物数量");
        type(f, R.id.et_cargoNumber, "30");
        expect(f, R.id.btn_placeOrder, "请输入货物单价");
        type(f, R.id.et_unitPriceOfGoods, "800");
        expect(f, R.id.btn_placeOrder, "请输入运费单价");
        type(f, R.id.et_freightUnitPrice, "1500");
        // Choosing 元/车 disables the reasonable-loss input and adds the car-count check that
        // follows.
        choose(f, R.id.tv_freightUnit, "元/车");
        assertFalse(f.findViewById(R.id.et_reasonableLoss).isEnabled());
        expect(f, R.id.btn_placeOrder, "请填写车数");
        type(f, R.id.et_carNumber, "3");
        expect(f, R.id.btn_placeOrder, "请选择装车时间");
        time(f, R.id.ll_timeLayout1, 1);
        expect(f, R.id.btn_placeOrder, "请选择卸车时间");
        time(f, R.id.ll_timeLayout2, 2);
        click(f, R.id.sc_switch1);
        expect(f, R.id.btn_placeOrder, "请选择投保金额");
        choose(f, R.id.tv_insuredAmount, "10万元");
        click(f, R.id.sc_switch3);
        // A highest offer of "0" is refused in the same way as an empty one.
        type(f, R.id.et_highestOffer, "0");
        expect(f, R.id.btn_placeOrder, "请输入最高价");
        type(f, R.id.et_highestOffer, "1600");
        expect(f, R.id.btn_placeOrder, "请阅读并同意《物流协议》");
        click(f, R.id.checkbox);
        // coalNumber=3 comes from et_carNumber, isTrunk=3 goes with 元/车, and limitWastageType=0
        // matches the loss input that stayed disabled.
        assertKept(submit(f, "货源发布成功"), "isTrunk=3", "isTrunkName=元/车", "coalNumber=3", "limitWastageType=0", "maxPrice=1600");
    }

    // J16: the sample template, a photo the server can't read, then a photo of a filled template prefills the form
    @Test
    public void ocrPhotoPrefillsTheForm() throws Exception {
        // The test uses its own picks for industry and agreement instead of complete(), so every
        // other submitted value has to come from the OCR prefill.
        ReleaseSourceActivity f = form();
        click(f, R.id.tv_ocr);
        // tv_text2 in the OCR popup opens the sample template in ViewPagerActivity. Its first
        // image is the backend's /ocr_template URL.
        click(popup().getContentView(), R.id.tv_text2);
        ViewPagerActivity sample = next(f, ViewPagerActivity.class);
        assertEquals(backend().baseUrl() + "/ocr_template", ((java.util.List<?>) sample.getIntent().getSerializableExtra("imageList")).get(0));
        // Bytes that are not an image are uploaded and answered with the "could not recognize"
        // toast, and the form stays usable for the next photo.
        photo(f, "not a picture".getBytes());
        waitUntil(() -> "未能识别出订单信息，请按模板拍照".equals(toast()));
        // The template image from SupplyArea is recognized, and the shipper name is the first
        // prefilled field the test waits for.
        photo(f, SupplyArea.ocrTemplateImage());
        waitUntil(() -> text(f, R.id.tv_shipperName).equals("王发货"));
        settle(500);
        assertEquals("精煤|33.5|元/吨|2030-05-01 08:00:00", text(f, R.id.tv_goodsName) + "|" + text(f, R.id.et_cargoNumber) + "|"
                + text(f, R.id.tv_freightUnit) + "|" + text(f, R.id.tv_startTime));
        industry(f, "采矿业");
        click(f, R.id.checkbox);
        assertKept(submit(f, "货源发布成功"), "shipperName=王发货", "consigneeSubdivisionCode=130102", "coalType=MT02", "weight=33.5",
                "limitWastageAmount=0.2", "lastUnloadingTime=2030-05-02 18:00:00", "pushVehicleUse=13米", "coalName=大同精煤");
    }

    // J17 + J18: a new route typed in, its places picked in the province/city/county picker, each check's message
    @Test
    public void routeEnteredWithRegionPicker() {
        // A new route is typed in AddRouteActivity instead of being picked from the common routes.
        ReleaseSourceActivity f = form();
        AddRouteActivity r = open(f, R.id.rl_addRoute, AddRouteActivity.class);
        // The six places are the shipper's province, city and county, followed by the consignee's.
        enterRoute(r, "山西省", "太原市", "小店区", "河北省", "唐山市", "路北区");
        back(f, r);
        // The shipper address joins the region picked in the region picker with the detail "坞城路1号"
        // that enterRoute types.
        assertEquals("张三|13800138000|山西省太原市小店区坞城路1号|刘经理|河北省唐山市路北区钢厂东门",
                text(f, R.id.tv_shipperName) + "|" + text(f, R.id.tv_shipperPhone) + "|" + text(f, R.id.tv_shipperAddress) + "|"
                        + text(f, R.id.tv_consigneeName) + "|" + text(f, R.id.tv_consigneeAddress));
        // The distance arrives after the route is set, so the test waits for the exact value
        // before completing.
        waitUntil(() -> text(f, R.id.tv_distance).equals("532.30公里"));
        complete(f);
        assertKept(submit(f, "货源发布成功"), "shipperSubdivisionCode=140105", "shipperAddress=山西省太原市小店区",
                "consigneeSubdivisionCode=130203", "consigneeDetailAddress=钢厂东门", "distance=532.30");
    }

    // J19: map mode (the user's fillAndSignLimitOnOff): search tips, a too-wide tip, the picked point returned (130)
    @Test
    public void mapPointsPickedForTheRoute() {
        // The flag is set on the backend's user profile before form() starts the app, so the route
        // screen opens in map mode, with the region arrow hidden.
        backend().userByPhone(DEMO_PHONE, "QP0001").profile.addProperty("fillAndSignLimitOnOff", "1");
        ReleaseSourceActivity f = form();
        AddRouteActivity r = open(f, R.id.rl_addRoute, AddRouteActivity.class);
        assertEquals(View.GONE, r.findViewById(R.id.iv_arrow1).getVisibility());
        type(r, R.id.et_name1, "张三");
        type(r, R.id.et_phone1, "13800138000");
        type(r, R.id.et_name2, "刘经理");
        type(r, R.id.et_phone2, "13600000001");
        ChooseAddressActivity map = open(r, R.id.iv_location1, ChooseAddressActivity.class);
        // Searching "海珠" returns tips. Picking the district-level tip is refused with the "area
        // too wide" toast, and the same map screen is then reused by mapPoint.
        type(map, R.id.et_search, "海珠");
        waitUntil(() -> rows(v(map), R.id.recycler_view) > 0);
        row(v(map), R.id.recycler_view, "海珠区").performClick();
        assertEquals("区域过大，无法精确定位，请输入或选择详细地址", toast());
        mapPoint(r, map, "广州塔");
        assertEquals("广东省广州市海珠区|广州塔", text(r, R.id.tv_sit1) + "|" + text(r, R.id.et_address1));
        // A second map screen, opened from iv_location2, picks the consignee point.
        mapPoint(r, open(r, R.id.iv_location2, ChooseAddressActivity.class), "深圳北站");
        click(r, R.id.btn_save);
        back(f, r);
        waitUntil(() -> text(f, R.id.tv_distance).endsWith("公里"));
        assertEquals("广东省广州市海珠区广州塔", text(f, R.id.tv_shipperAddress));
        // The computed distance for the two picked points is 90.89公里. The submit keeps it as
        // 90.89, without the unit.
        assertEquals("90.89公里", text(f, R.id.tv_distance));
        complete(f);
        assertKept(submit(f, "货源发布成功"), "shipperSubdivisionCode=440105", "shipperLatitude=23.106414", "shipperLongitude=113.324553",
                "consigneeSubdivisionCode=440309", "consigneeDetailAddress=深圳北站", "distance=90.89");
    }

    // J20: the common routes list, search (and its empty check), delete with confirm, pick one into the form
    @Test
    public void commonRoutesSearchedDeletedAndPicked() {
        ReleaseSourceActivity f = form();
        CommonSitActivity c = open(f, R.id.tv_commentSit, CommonSitActivity.class);
        // The backend starts with two common routes.
        waitUntil(() -> rows(v(c), R.id.recyclerView) == 2);
        // Searching with an empty box is refused before any request is made.
        expect(c, R.id.iv_search, "请输入搜索内容");
        type(c, R.id.et_searchContent, "唐山");
        click(c, R.id.iv_search);
        // Searching "唐山" narrows the list to one route, the one whose consignee is 刘经理.
        waitUntil(() -> rows(v(c), R.id.recyclerView) == 1);
        click(row(v(c), R.id.recyclerView, "刘经理"), R.id.tv_delete);
        assertTrue(texts(popup().getContentView()).contains("您确定要删除该条路线么？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "删除成功".equals(toast()));
        // The deleted row leaves the filtered list empty, and the backend keeps the other of the
        // two routes.
        assertEquals(0, rows(v(c), R.id.recyclerView));
        assertEquals(1, backend().area(SupplyArea.class).routes.size());
        // Refreshing without a search term brings back the remaining route.
        c.onRefresh();
        waitUntil(() -> rows(v(c), R.id.recyclerView) == 1);
        row(v(c), R.id.recyclerView, "周经理").performClick();
        back(f, c);
        assertEquals("山西省大同市平城区南环路9号|周经理", text(f, R.id.tv_shipperAddress) + "|" + text(f, R.id.tv_consigneeName));
        complete(f);
        // Both the shipper side and the consignee side come from the common route picked.
        assertKept(submit(f, "货源发布成功"), "shipperName=张三", "shipperSubdivisionCode=140213", "consigneeName=周经理",
                "consigneePhone=13600000002", "consigneeAddress=河北省石家庄市长安区");
    }

    // J21: add a common route (its checks and region pickers), then edit it
    @Test
    public void commonRouteAddedThenEdited() {
        ReleaseSourceActivity f = form();
        CommonSitActivity c = open(f, R.id.tv_commentSit, CommonSitActivity.class);
        waitUntil(() -> rows(v(c), R.id.recyclerView) == 2);
        AddAddressActivity add = open(c, R.id.tv_right_text, AddAddressActivity.class);
        enterRoute(add, "山西省", "大同市", "平城区", "河北省", "石家庄市", "长安区");
        // AddAddressActivity finishes itself after 添加成功.
        waitUntil(() -> "添加成功".equals(toast()) && add.isFinishing());
        // The new route sits at index 0. kept is the backend's own object, which the later edit
        // changes in place.
        JsonObject kept = backend().area(SupplyArea.class).routes.get(0);
        assertKept(kept, "consignorCountyCode=140213", "consignorAddress=山西省大同市平城区", "consigneeName=刘经理", "ownerCode=SP0001");
        c.onRefresh();
        // Three rows: the two seeded routes plus the one just added.
        waitUntil(() -> rows(v(c), R.id.recyclerView) == 3);
        click(row(v(c), R.id.recyclerView, "石家庄市长安区钢厂东门"), R.id.tv_modify);
        AddAddressActivity edit = next(c, AddAddressActivity.class);
        assertEquals("刘经理", text(edit, R.id.et_name2));
        type(edit, R.id.et_name2, "吴经理");
        click(edit, R.id.btn_save);
        waitUntil(() -> "修改成功".equals(toast()) && edit.isFinishing());
        // The same kept object now has the new consignee name, and the fields that were not edited
        // are unchanged.
        assertKept(kept, "consigneeName=吴经理", "consignorCountyCode=140213");
        // Editing did not add a route, so the count stays at three.
        assertEquals(3, backend().area(SupplyArea.class).routes.size());
    }

    // J22: goods names, big type then small types, with both checks
    @Test
    public void goodsNamesPicked() {
        ReleaseSourceActivity f = form();
        GoodsNameActivity g = open(f, R.id.ll_layout1, GoodsNameActivity.class);
        // The big types arrive as two tags. Waiting for them avoids clicking before the flow
        // layout is filled.
        waitUntil(() -> ((ViewGroup) g.findViewById(R.id.id_flowlayout)).getChildCount() == 2);
        expect(g, R.id.btn_determine, "请选择货物名称");
        tag(g.findViewById(R.id.id_flowlayout), "煤炭");
        waitUntil(() -> rows(v(g), R.id.recyclerView) == 1);
        expect(g, R.id.btn_determine, "请选择具体货物类型");
        // Both small types sit in the same block, found through the row that shows 精煤.
        View block = row(v(g), R.id.recyclerView, "精煤").findViewById(R.id.id_flowlayout);
        tag(block, "原煤");
        tag(block, "精煤");
        click(g, R.id.btn_determine);
        back(f, g);
        // The two picked names come back to the form joined by a comma.
        assertEquals("原煤,精煤", text(f, R.id.tv_goodsName));
        complete(f);
        // The big-type code and the joined small-type codes are kept alongside their names.
        assertKept(submit(f, "货源发布成功"), "coalBigType=MT", "coalBigTypeName=煤炭", "coalType=MT01,MT02", "coalTypeName=原煤,精煤");
    }

    // J23: vehicle length and type tags
    @Test
    public void vehicleLengthAndTypePicked() {
        ReleaseSourceActivity f = form();
        CarTypeActivity t = open(f, R.id.tv_carType, CarTypeActivity.class);
        // id_flowlayout holds the vehicle lengths and id_flowlayout1 the vehicle types. The four
        // type tags show that the data has loaded.
        waitUntil(() -> ((ViewGroup) t.findViewById(R.id.id_flowlayout1)).getChildCount() == 4);
        tag(t.findViewById(R.id.id_flowlayout), "13米");
        tag(t.findViewById(R.id.id_flowlayout1), "高栏车");
        click(t, R.id.btn_determine);
        back(f, t);
        assertEquals("13米,高栏车", text(f, R.id.tv_carType));
        complete(f);
        // Length and type are submitted together in one comma-joined pushVehicleUse.
        assertKept(submit(f, "货源发布成功"), "pushVehicleUse=13米,高栏车");
    }

    // J24: industry down four levels
    @Test
    public void industryPickedFourLevelsDeep() {
        ReleaseSourceActivity f = form();
        industry(f, "采矿业", "煤炭开采和洗选业", "烟煤和无烟煤开采洗选", "烟煤开采洗选");
        assertEquals("烟煤开采洗选", text(f, R.id.tv_industry));
        complete(f);
        // industryList keeps the code of every level on the path, with industryCode the deepest
        // one.
        assertKept(submit(f, "货源发布成功"), "industryCode=B0610", "industryName=烟煤开采洗选", "industryList=B,B06,B061,B0610");
    }

    // J25: a carrier group (one deleted first), then drivers instead
    @Test
    public void carrierGroupThenDriversDesignated() {
        ReleaseSourceActivity f = form();
        DesignatedDriverActivity d = open(f, R.id.ll_designatedDriver, DesignatedDriverActivity.class);
        // Two carrier groups are seeded; deleting one leaves one in CenterArea's teams.
        waitUntil(() -> rows(v(d), R.id.recyclerView) == 2);
        click(row(v(d), R.id.recyclerView, "河北短途车队"), R.id.tv_delete);
        assertTrue(texts(popup().getContentView()).contains("确定要删除河北短途车队？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "删除成功".equals(toast()) && rows(v(d), R.id.recyclerView) == 1);
        assertEquals(1, backend().area(CenterArea.class).teams.size());
        row(v(d), R.id.recyclerView, "太原专线车队").performClick();
        back(f, d);
        assertEquals("太原专线车队", text(f, R.id.tv_designatedDriver));

        DesignatedDriverActivity d2 = open(f, R.id.ll_designatedDriver, DesignatedDriverActivity.class);
        // Tab 1 switches the screen to its driver list, which is read from the DriverFragment's
        // view.
        tab(d2, R.id.tl_1, 1);
        View drivers = fragment(d2, DriverFragment.class).getView();
        waitUntil(() -> rows(drivers, R.id.recyclerView) == 3);
        // Searching with an empty box is refused, as on the other list screens.
        click(drivers, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        // Clicking iv_select on each row selects several drivers at once, and they are confirmed
        // together with btn_determine.
        click(row(drivers, R.id.recyclerView, "王师傅"), R.id.iv_select);
        click(row(drivers, R.id.recyclerView, "赵师傅"), R.id.iv_select);
        click(drivers, R.id.btn_determine);
        back(f, d2);
        assertEquals("王师傅,赵师傅", text(f, R.id.tv_designatedDriver));
        complete(f);
        // isTeam=0 records that drivers, not a group, were designated. Picking drivers replaced
        // the group chosen first.
        assertKept(submit(f, "货源发布成功"), "isTeam=0", "pushTarget=DR0001,DR0002", "pushTargetName=王师傅,赵师傅");
    }

    // J26: upstream customer, after its three pre-checks; the in-fee follows the cargo quantity
    @Test
    public void upstreamCustomerPickedAndItsFeeFollowsTheQuantity() {
        ReleaseSourceActivity f = form();
        // The upstream picker refuses to open until route, quantity and goods are set, checked in
        // that order.
        expect(f, R.id.ll_upstreamCustomerLayout, "请先选择配送路线");
        commonRoute(f, "刘经理");
        expect(f, R.id.ll_upstreamCustomerLayout, "请先输入货物数量");
        type(f, R.id.et_cargoNumber, "30");
        expect(f, R.id.ll_upstreamCustomerLayout, "请先选择货物名称");
        goods(f, "原煤");
        UpstreamCustomerActivity u = open(f, R.id.ll_upstreamCustomerLayout, UpstreamCustomerActivity.class);
        waitUntil(() -> rows(v(u), R.id.recyclerView) == 2);
        row(v(u), R.id.recyclerView, "晋能煤业").performClick();
        back(f, u);
        // With quantity 30 the in-fee is 150.0, which fits 5.0 per unit of quantity.
        assertEquals("晋能煤业|150.0", text(f, R.id.tv_upstreamCustomer) + "|" + text(f, R.id.et_inFee));
        type(f, R.id.et_cargoNumber, "40");
        // Changing the quantity to 40 recomputes the fee on the form: 40 × 5.0 = 200.0.
        assertEquals("200.0", text(f, R.id.et_inFee));
        complete(f);
        assertKept(submit(f, "货源发布成功"), "upstreamCode=UP0001", "upstreamName=晋能煤业", "inFee=200.0", "weight=40");
    }

    // J27: default settings saved (with their checks), echoed into the form, then reset
    @Test
    public void defaultSettingsSavedEchoedAndReset() {
        ReleaseSourceActivity f = form();
        DefaultSettingActivity s = open(f, R.id.tv_right_text, DefaultSettingActivity.class);
        // Waiting for the loss unit to read 不计 shows that the settings screen has loaded its
        // dictionaries.
        waitUntil(() -> text(s, R.id.tv_reasonableLossUnit).equals("不计"));
        // The settings screen checks its inputs in the same order as the form, except that it has
        // no route check.
        expect(s, R.id.btn_commit, "请选择货物名称");
        goods(s, "精煤");
        expect(s, R.id.btn_commit, "请输入货物数量");
        type(s, R.id.et_cargoNumber, "35");
        expect(s, R.id.btn_commit, "请输入货物单价");
        type(s, R.id.et_unitPriceOfGoods, "900");
        expect(s, R.id.btn_commit, "请输入运费单价");
        type(s, R.id.et_freightUnitPrice, "110");
        click(s, R.id.sc_switch1);
        expect(s, R.id.btn_commit, "请选择投保金额");
        choose(s, R.id.tv_insuredAmount, "50万元");
        click(s, R.id.btn_commit);
        // The settings screen finishes itself after 保存成功, and back() then lets the form react to
        // it.
        waitUntil(() -> "保存成功".equals(toast()) && s.isFinishing());
        back(f, s);
        waitUntil(() -> text(f, R.id.tv_goodsName).equals("精煤"));
        // The saved defaults are echoed into the form's fields.
        assertEquals("35|900|110|50万元", text(f, R.id.et_cargoNumber) + "|" + text(f, R.id.et_unitPriceOfGoods) + "|"
                + text(f, R.id.et_freightUnitPrice) + "|" + text(f, R.id.tv_insuredAmount));

        // Reopening the settings screen shows the saved defaults loaded from the backend.
        DefaultSettingActivity s2 = open(f, R.id.tv_right_text, DefaultSettingActivity.class);
        waitUntil(() -> text(s2, R.id.tv_goodsName).equals("精煤"));
        click(s2, R.id.btn_reset);
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "重置成功".equals(toast()));
        assertEquals("", text(s2, R.id.tv_goodsName));
        // The reset clears both the screen and the backend's stored defaults.
        assertTrue(backend().area(SupplyArea.class).defaults.isEmpty());
        // The form already holds the echoed values, so the reset does not change what is
        // submitted. insuranceFee=500000 comes from 50万元.
        complete(f);
        assertKept(submit(f, "货源发布成功"), "coalType=MT02", "weight=35", "coalPrice=900", "price=110", "insuranceFee=500000");
    }

    // J28: a source saved as frequent is reused for a new one, then removed from the frequent list
    @Test
    public void frequentShipmentReusedThenRemoved() {
        ReleaseSourceActivity f = form();
        // sc_switch2 saves this source as a frequent one, which is kept as isOftenOrder=1.
        click(f, R.id.sc_switch2);
        complete(f);
        JsonObject often = submit(f, "货源发布成功");
        assertKept(often, "isOftenOrder=1");

        // formAgain() reuses the running app in main instead of starting a new one.
        ReleaseSourceActivity f2 = formAgain();
        FrequentShipmentsActivity fs = open(f2, R.id.tv_frequentShipments, FrequentShipmentsActivity.class);
        waitUntil(() -> rows(v(fs), R.id.recyclerView) == 1);
        click(row(v(fs), R.id.recyclerView, often.get("mainOrderNumber").getAsString()), R.id.cl_layout);
        back(f2, fs);
        // Waiting for the consignee name shows that the frequent source has been loaded into the
        // new form.
        waitUntil(() -> text(f2, R.id.tv_consigneeName).equals("刘经理"));
        settle(500);
        assertEquals("原煤|30", text(f2, R.id.tv_goodsName) + "|" + text(f2, R.id.et_cargoNumber));
        click(f2, R.id.checkbox);
        JsonObject reused = submit(f2, "货源发布成功");
        // Reusing a frequent source creates a new record with its own code, and that record is not
        // itself marked frequent.
        assertNotEquals(often.get("code"), reused.get("code"));
        assertKept(reused, "isOftenOrder=0", "coalType=MT01", "shipperSubdivisionCode=140105");

        FrequentShipmentsActivity fs2 = open(formAgain(), R.id.tv_frequentShipments, FrequentShipmentsActivity.class);
        waitUntil(() -> rows(v(fs2), R.id.recyclerView) == 1);
        // The list has one row, so the row showing the label text 货源单号 is the frequent source.
        click(row(v(fs2), R.id.recyclerView, "货源单号"), R.id.ll_right);
        assertTrue(texts(popup().getContentView()).contains("确定删除该常发货源吗？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "已移出常发货源".equals(toast()) && rows(v(fs2), R.id.recyclerView) == 0);
        // Removing it from the list clears the flag on the original record.
        assertKept(often, "isOftenOrder=0");
    }

    // ---- steps ----

    /** The publishing form from Home's 发货, once its dictionaries and default settings have come. */
    private ReleaseSourceActivity form() {
        // Starts the app and keeps its MainActivity in main for later steps and tests.
        main = startApp(true);
        return formAgain();
    }

    private ReleaseSourceActivity formAgain() {
        // Clicking tv_sendGoods on Home opens the publishing form.
        click(main, R.id.tv_sendGoods);
        ReleaseSourceActivity f = next(main, ReleaseSourceActivity.class);
        // The loss unit reading 不计 shows that the dictionaries have arrived. The settle after it
        // leaves time for the default settings to be echoed.
        waitUntil(() -> text(f, R.id.tv_reasonableLossUnit).equals("不计"));
        settle(300);
        return f;
    }

    /**
     * Clicks the opener, then takes the next activity started from the same screen.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    /** Hands the picker's own result back to the screen that started it for a result. */
    private static void back(Activity from, Activity picker) {
        // Fails early if the picker has not finished itself, because otherwise it has set no
        // result to hand back.
        assertTrue(picker.getClass().getSimpleName() + " still open", picker.isFinishing());
        // Feeds the picker's result code and data to the starting screen as the result for the
        // picker's own starting intent. Idling the looper then lets that result be handled before
        // the next assertion.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toast is read right after the click with no wait, so each check is expected to show its
     * message at once.
     */
    private static void expect(Activity a, int button, String message) {
        click(a, button);
        assertEquals(message, toast());
    }

    /** Opens an options picker and picks the choice with that text. */
    private static void choose(Activity a, int id, String choice) {
        // Items are matched with equals, so choice must be the exact item text. If no item
        // matches, the test fails naming the missing choice.
        click(a, id);
        ListView list = ((AlertDialog) dialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (choice.equals(list.getItemAtPosition(i))) {
                // The row view comes from the adapter, and position and id are both passed as i,
                // as a real tap would do for a simple list.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no choice " + choice);
    }

    /**
     * Example: daysAhead 1 sets tomorrow and 2 sets the day after, each at 09:30, so unloading
     * comes after loading.
     */
    private static void time(Activity a, int id, int daysAhead) {
        click(a, id);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirming the date brings up the time dialog, which dialog() then returns after the
        // looper is idled.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog hour = (TimePickerDialog) dialog();
        hour.updateTime(9, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first child of the flow layout whose text includes the given text. If none does,
     * the test fails and shows every text in the layout.
     */
    private static void tag(View flow, String text) {
        ViewGroup g = (ViewGroup) flow;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (texts(g.getChildAt(i)).contains(text)) {
                g.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no tag " + text + " in " + texts(g));
    }

    /**
     * Clicks child i of the tab container directly and idles the looper so the tab switch takes
     * effect.
     */
    private static void tab(Activity a, int tabs, int i) {
        ((ViewGroup) a.findViewById(tabs)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment of that class, or fails the test if none is attached.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(x)) {
                return type.cast(x);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The decor view is the window's root, so lookups by id search the whole screen.
     */
    private static View v(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Counts the adapter's items rather than the laid-out views. It gives 0 while no adapter is
     * set, so wait conditions can poll it before the list loads.
     */
    private static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of the list showing that text, as the screen lays it out. */
    private static View row(View root, int listId, String text) {
        View row = find(root, listId, text);
        assertNotNull("no row with " + text + " in " + texts(root.findViewById(listId)), row);
        return row;
    }

    /**
     * Returns null when no row shows the text, which lets wait conditions test for a row without
     * failing.
     */
    private static View find(View root, int listId, String text) {
        return rowShowing(root.findViewById(listId), text);
    }

    /** What's still empty, filled through the form's own pickers: route, goods, industry, amounts, times, agreement. */
    private static void complete(ReleaseSourceActivity f) {
        // Each step runs only if its field is still empty, so values set by the test or by a
        // prefill are kept.
        if (text(f, R.id.tv_shipperName).isEmpty()) {
            commonRoute(f, "刘经理");
        }
        if (text(f, R.id.tv_goodsName).isEmpty()) {
            goods(f, "原煤");
        }
        if (text(f, R.id.tv_industry).isEmpty()) {
            industry(f, "采矿业");
        }
        // amounts[i] goes into ids[i]: quantity 30, goods price 800 and freight price 120. These
        // are the weight, coalPrice and price the tests expect.
        String[] amounts = {"30", "800", "120"};
        int[] ids = {R.id.et_cargoNumber, R.id.et_unitPriceOfGoods, R.id.et_freightUnitPrice};
        for (int i = 0; i < ids.length; i++) {
            if (text(f, ids[i]).isEmpty()) {
                type(f, ids[i], amounts[i]);
            }
        }
        // Only the loading time is checked; both times are then set, to one and two days ahead.
        if (text(f, R.id.tv_startTime).isEmpty()) {
            time(f, R.id.ll_timeLayout1, 1);
            time(f, R.id.ll_timeLayout2, 2);
        }
        // Clicking toggles the agreement, so it is clicked only when unchecked.
        if (!((CheckBox) f.findViewById(R.id.checkbox)).isChecked()) {
            click(f, R.id.checkbox);
        }
    }

    /** Submits the form; returns the goods source the backend then holds (newest first). */
    private static JsonObject submit(ReleaseSourceActivity f, String answer) {
        // If the form refuses the submit it does not finish, and the wait fails. The toast is read
        // only after the form finishes.
        click(f, R.id.btn_placeOrder);
        waitUntil(f::isFinishing);
        assertEquals(answer, toast());
        // Relies on the backend listing the newest supply first.
        return backend().supplies.get(0);
    }

    private static void assertKept(JsonObject o, String... fields) {
        for (String field : fields) {
            // The key runs up to the first '=' and the expected value is everything after it. For
            // "inFee=200.0" the key is inFee and the expected value is "200.0". A missing key is
            // read as null, and stored numbers are compared as their string form.
            String key = field.substring(0, field.indexOf('='));
            assertEquals(key, field.substring(key.length() + 1), o.has(key) ? o.get(key).getAsString() : null);
        }
    }

    private static void commonRoute(ReleaseSourceActivity f, String consignee) {
        CommonSitActivity c = open(f, R.id.tv_commentSit, CommonSitActivity.class);
        // Waits for the list to have rows before looking for the consignee's row.
        waitUntil(() -> rows(v(c), R.id.recyclerView) > 0);
        row(v(c), R.id.recyclerView, consignee).performClick();
        back(f, c);
        // The distance ending in 公里 shows the route has reached the form and been measured.
        waitUntil(() -> text(f, R.id.tv_distance).endsWith("公里"));
    }

    /**
     * The big type is always 煤炭. The small type is found in the row that shows it and then clicked
     * in that row's own tag layout.
     */
    private static void goods(Activity from, String smallType) {
        GoodsNameActivity g = open(from, R.id.ll_layout1, GoodsNameActivity.class);
        waitUntil(() -> ((ViewGroup) g.findViewById(R.id.id_flowlayout)).getChildCount() > 0);
        tag(g.findViewById(R.id.id_flowlayout), "煤炭");
        waitUntil(() -> rows(v(g), R.id.recyclerView) == 1);
        tag(row(v(g), R.id.recyclerView, smallType).findViewById(R.id.id_flowlayout), smallType);
        click(g, R.id.btn_determine);
        back(from, g);
    }

    /** Picks industries level by level (lists recycler_view1..4), then saves. */
    private static void industry(ReleaseSourceActivity f, String... levels) {
        IndustryActivity in = open(f, R.id.ll_layout, IndustryActivity.class);
        int[] lists = {R.id.recycler_view1, R.id.recycler_view2, R.id.recycler_view3, R.id.recycler_view4};
        // Each level's list is waited for, since it fills only after the level above it is picked.
        for (int i = 0; i < levels.length; i++) {
            int list = lists[i];
            waitUntil(() -> rows(v(in), list) > 0);
            row(v(in), list, levels[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(in, R.id.tv_right_text);
        back(f, in);
    }

    /** Fills a route screen (AddRoute / AddAddress) field by field, checking each message on the way. */
    private static void enterRoute(Activity a, String... places) {
        expect(a, R.id.btn_save, "请输入发货人姓名");
        type(a, R.id.et_name1, "张三");
        expect(a, R.id.btn_save, "发货人电话不能为空");
        type(a, R.id.et_phone1, "13800138000");
        expect(a, R.id.btn_save, "请选择发货地址");
        region(a, R.id.tv_sit1, places[0], places[1], places[2]);
        expect(a, R.id.btn_save, "请输入发货详细地址");
        type(a, R.id.et_address1, "坞城路1号");
        expect(a, R.id.btn_save, "请输入收货人姓名");
        type(a, R.id.et_name2, "刘经理");
        expect(a, R.id.btn_save, "收货人电话不能为空");
        type(a, R.id.et_phone2, "13600000001");
        expect(a, R.id.btn_save, "请选择收货地址");
        region(a, R.id.tv_sit2, places[3], places[4], places[5]);
        expect(a, R.id.btn_save, "请输入收货详细地址");
        type(a, R.id.et_address2, "钢厂东门");
        // The last click saves once every field is filled. The callers check what follows.
        click(a, R.id.btn_save);
    }

    /** The province/city/county picker: confirming without a county is refused, then the county's place comes back. */
    private static void region(Activity from, int id, String province, String city, String county) {
        SelectAddressActivity s = open(from, id, SelectAddressActivity.class);
        waitUntil(() -> rows(v(s), R.id.recycler_view1) > 0);
        // Confirming before any pick is refused with 请选择县区, and the picker stays open.
        expect(s, R.id.tv_right_text, "请选择县区");
        row(v(s), R.id.recycler_view1, province).performClick();
        waitUntil(() -> rows(v(s), R.id.recycler_view2) > 0);
        row(v(s), R.id.recycler_view2, city).performClick();
        waitUntil(() -> rows(v(s), R.id.recycler_view3) > 0);
        row(v(s), R.id.recycler_view3, county).performClick();
        click(s, R.id.tv_right_text);
        back(from, s);
        // The field shows the three names joined with no separator.
        assertEquals(province + city + county, text(from, id));
    }

    /** Searches the map for a place, takes its tip (the camera moves there and the point is geocoded), confirms. */
    private static void mapPoint(Activity from, ChooseAddressActivity map, String place) {
        type(map, R.id.et_search, place);
        // Waits for the specific tip, not just any rows, since earlier results can still be shown
        // while the new search runs.
        waitUntil(() -> rows(v(map), R.id.recycler_view) > 0 && find(v(map), R.id.recycler_view, place) != null);
        row(v(map), R.id.recycler_view, place).performClick();
        // tv_name showing the place shows that the picked point has been resolved before
        // confirming.
        waitUntil(() -> text(map, R.id.tv_name).equals(place));
        click(map, R.id.tv_confirm);
        back(from, map);
    }

    /** Takes a photo for OCR: popup → gallery (answered with the bytes) → upload → preview popup → confirm. */
    private static void photo(ReleaseSourceActivity f, byte[] bytes) throws Exception {
        click(f, R.id.tv_ocr);
        // tv_text1 starts the gallery. Its intent is taken from the shadow and answered directly
        // instead of opening a real gallery.
        click(popup().getContentView(), R.id.tv_text1);
        Intent gallery = shadowOf(f).getNextStartedActivity();
        // The bytes are written to a temp file in the app's cache, and its file URI becomes the
        // gallery's result.
        File file = File.createTempFile("photo", ".png", f.getCacheDir());
        Files.write(file.toPath(), bytes);
        shadowOf(f).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The preview popup must be showing with its confirm button before it is clicked to
        // upload.
        waitUntil(() -> popup().isShowing() && popup().getContentView().findViewById(R.id.btn_determine) != null);
        click(popup().getContentView(), R.id.btn_determine);
    }
}
