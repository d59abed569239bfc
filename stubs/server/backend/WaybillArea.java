/* Plain stand-in for the app's backend: waybills and each action on them (J35–J51).
 * Waybills live in Backend's shared `waybills` list as JsonObjects with the fields WaybillListBean.RecordsBean,
 * WaybillInfoBean, LoadUnloadBean and AccountingBean read, plus mainOrderCode (the goods source) and shipperCode (the
 * owner). The shipper's actions come in as requests. What the driver's app, the platform's staff and the bank do is done
 * by the plain Java methods marked so below, which tests call; no payment succeeds unless a test's own call signed it. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Backend.obj;
import static backend.Backend.ok;

public class WaybillArea implements Backend.Area {

    /** Complaints (ComplaintRecordBean.RecordsBean fields); the invoices asked for are CenterArea's. */
    public final List<JsonObject> complaints = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** The payment channel the platform answers APPLY_PAYMENT with; "pingan" hands on to Ping An's verification. */
    public volatile String payType = "pingan";
    /** How SHIPPER_PREPAID asks the shipper to confirm: 6001/6002 confirm only, 6003 SMS code, 6004 Ping An password. */
    public volatile int prepayMethod = 6004;
    /** Bank orders handed out by GET_PASSWORD_INFO: orderid → {codes, totalAmount, functionFlag, sign, verified}. */
    public final Map<String, JsonObject> bankOrders = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    /** SMS codes "sent" for a payment: waybill code → code. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private Backend b;
    private int seq;

    @Override
    public void register(Backend b) {
        this.b = b;

        // Also the statistics' list (J70): by coal type, days created (gmtCreatedStart/End) and searchInfo; the freight
        // of the waybills shown is sumObject.shipperDeliveryFee.
        b.on("GET", "WAYBILL_LIST_URL", r -> {
            User u = r.requireUser();
            String main = r.param("mainOrderCode", ""), status = r.param("status", ""), coal = r.param("coalType", "");
            String from = day(r.param("gmtCreatedStart", "")), to = day(r.param("gmtCreatedEnd", "")), q = r.param("searchInfo", "");
            List<JsonObject> shown = new ArrayList<>();
            int[] sum = new int[6];
            BigDecimal fee = BigDecimal.ZERO;
            for (JsonObject w : owned(u)) {
                String made = day(s(w, "gmtCreated"));
                if ((main.isEmpty() || main.equals(s(w, "mainOrderCode"))) && (coal.isEmpty() || coal.equals(s(w, "coalType")))
                        && (from.isEmpty() || made.compareTo(from) >= 0) && (to.isEmpty() || made.compareTo(to) <= 0)
                        && (q.isEmpty() || (s(w, "orderCode") + s(w, "driverName") + s(w, "vehicleLicense") + s(w, "shipperName")
                        + s(w, "consigneeName")).contains(q))) {
                    sum[0]++;
                    sum[i(w, "status")]++;
                    if (status.isEmpty() || status.equals(s(w, "status"))) {
                        shown.add(w);
                        fee = fee.add(num(s(w, "shipperDeliveryFee")));
                    }
                }
            }
            JsonObject data = Backend.page(r, shown);
            data.add("sumObject", obj("total", sum[0], "waitTrans", sum[1], "onTrans", sum[2], "waitSettle", sum[3],
                    "waitPay", sum[4], "finishedTrans", sum[5], "shipperDeliveryFee", money(fee)));
            return ok(data);
        });

        b.on("GET", "WAYBILL_LIST_URL/{code}", r -> {
            JsonObject w = mine(r, r.code);
            return ok(obj("order", w, "orderDetail", w, "orderTraceList", w.get("orderTraceList"),
                    "fillImageInfoList", w.get("loadImgUrlList"), "signImageInfoList", w.get("ticketImageUrlList")));
        });

        b.on("PUT", "CANCEL_ORDER_URL", r -> {
            JsonObject w = mine(r, r.require("code"));
            int isCancel = r.intParam("isCancel", 0);
            if (i(w, "status") != 1) {
                throw new Backend.Fail(400, "运单已装货，不能取消");
            }
            if (isCancel == 1) {
                check(i(w, "isCancel") == 0, "该运单已申请取消");
                set(w, "isCancel", 1, "cancelType", 1, "driverApplyRemark", r.require("driverApplyRemark", "请填写申请原因"));
                trace(w, "货主申请取消运单：" + s(w, "driverApplyRemark"));
            } else {
                check(i(w, "isCancel") == 1 && i(w, "cancelType") == 0, "没有待处理的取消申请");
                set(w, "isCancel", isCancel == 2 ? 2 : 3, "shipperDealRemark", r.param("shipperDealRemark", ""));
                trace(w, isCancel == 2 ? "货主同意取消运单" : "货主拒绝取消运单");
            }
            return ok("操作成功", null);
        });

        b.on("GET", "LOAD_UNLOAD_INFO_URL", r -> {
            JsonObject w = mine(r, r.require("code")).deepCopy();
            if (i(w, "status") < 2) {
                set(w, "loadQuantity", "");
            }
            if (i(w, "status") < 3) {
                set(w, "unloadQuantity", "");
            }
            return ok(w);
        });
        b.on("PUT", "LOAD_CARGO_URL", r -> {
            load(mine(r, r.require("code")), r.require("weight", "请填写装车吨位"), r.param("quantity", ""),
                    split(r.param("imgUrl")), r.param("time", now()), "货主");
            return ok("装货信息已提交", null);
        });
        b.on("PUT", "UNLOAD_CARGO_URL", r -> {
            unload(mine(r, r.require("code")), r.require("weight", "请填写卸车吨位"), r.param("quantity", ""),
                    split(r.param("imgUrl")), r.param("time", now()), "货主");
            return ok("卸货信息已提交", null);
        });

        b.on("PUT", "LOAD_CARGO_CONFIRM_URL", r -> {
            JsonObject w = mine(r, r.require("code"));
            check(i(w, "status") == 2 && i(w, "isLoadingConfirm") == 0, "没有待确认的装货信息");
            boolean yes = r.intParam("isLoadingConfirm", 0) == 1;
            set(w, "isLoadingConfirm", yes ? 1 : 2);
            trace(w, yes ? "货主确认装货" : "货主驳回装货信息");
            return ok(yes ? "装货确认成功" : "已驳回装货信息", null);
        });

        b.on("PUT", "UNLOADING_CONFIRMATION_URL", r -> {
            JsonObject w = mine(r, r.require("code"));
            check(i(w, "status") == 3 && i(w, "isUnloadingConfirm") == 0, "没有待确认的卸货信息");
            if (r.intParam("isUnloadingConfirm", 0) != 1) {
                set(w, "isUnloadingConfirm", 2);
                trace(w, "货主驳回卸货信息");
                return ok("已驳回卸货信息", null);
            }
            set(w, "isUnloadingConfirm", 1, "isReceiptReturn", r.param("isReceiptReturn", "0"),
                    "receiptNum", r.param("receiptNum", ""), "isAbnormal", r.param("isAbnormal", "0"),
                    "abnormalRemark", r.param("abnormalRemark", ""), "abnormalFee", money(num(r.param("abnormalFee"))),
                    "extraFee", money(num(r.param("extraFee"))));
            w.add("receiptImgList", strings(split(r.param("receiptImgList"))));
            w.add("abnormalImgList", strings(split(r.param("abnormalImgList"))));
            w.add("orderExtraFeeList", array(r.param("orderExtraFeeList")));
            fees(w);
            trace(w, "货主确认卸货");
            return ok("卸货确认成功", null);
        });

        b.on("GET", "OTHER_FEE_URL", r -> {
            List<JsonElement> fees = new ArrayList<>();
            mine(r, r.require("orderCode")).getAsJsonArray("orderExtraFeeList").forEach(fees::add);
            return ok(Backend.page(r, fees));
        });

        b.on("PUT", "ACCOUNTING_URL", r -> {
            JsonObject w = mine(r, r.require("code"));
            check(i(w, "status") == 3 && i(w, "isUnloadingConfirm") == 1, "运单未确认卸货，不能核算");
            JsonObject a = w.deepCopy();
            if (!"1".equals(r.param("isFirst"))) {
                check(s(w, "gmtModified").equals(r.param("gmtModified")), "运单已被修改，请重新核算");
                for (String k : new String[]{"loadQuantity", "unloadQuantity", "abnormalFee", "extraFee"}) {
                    a.addProperty(k, r.param(k, "0"));
                }
                if (r.param("orderExtraFeeListStr") != null) {
                    a.add("orderExtraFeeList", array(r.param("orderExtraFeeListStr")));
                }
                fees(a);
            }
            a.add("loadImgUrls", w.get("loadImgUrlList"));
            a.add("ticketImageUrls", w.get("ticketImageUrlList"));
            return ok(a);
        });

        b.on("PUT", "SHIPPING_BILL_ACCOUNTING_URL", r -> {
            for (JsonElement e : array(r.require("orderDetailDTOList"))) {
                JsonObject m = e.getAsJsonObject(), w = mine(r, s(m, "code"));
                check(i(w, "status") == 3 && i(w, "isUnloadingConfirm") == 1, "运单" + s(w, "orderCode") + "不能核算");
                check(s(w, "gmtModified").equals(s(m, "gmtModified")), "运单已被修改，请重新核算");
                for (String k : new String[]{"loadQuantity", "unloadQuantity", "abnormalFee", "extraFee"}) {
                    w.addProperty(k, s(m, k).isEmpty() ? "0" : s(m, k));
                }
                if (m.has("orderExtraFeeListStr")) {
                    w.add("orderExtraFeeList", array(s(m, "orderExtraFeeListStr")));
                }
                fees(w);
                set(w, "deliveryCashFee", money(num(s(m, "deliveryCashFee"))), "status", 4, "isSettle", "1",
                        "settleTime", now(), "applyStatus", 0);
                trace(w, "货主核算运费，应付" + s(w, "shipperDeliveryFee") + "元");
            }
            return ok("核算成功", null);
        });

        b.on("PUT", "TRANSFER_ORDER_URL", r -> {
            JsonObject w = mine(r, r.require("code")), d = driver(r.require("driverCode", "请选择司机"));
            check(d != null, "司机不存在");
            check(i(w, "status") < 3 && i(w, "isCancel") != 2, "当前运单状态不能调单");
            check(!s(d, "partyCode").equals(s(w, "driverCode")), "运单已由该司机承运");
            setDriver(w, d);
            trace(w, "货主调单给司机" + s(d, "name"));
            return ok("调单成功", null);
        });

        // ---- J45 apply for payment, J46 prepay: the bank's side answers only what a test signed ----

        b.on("POST", "APPLY_PAYMENT_URL", r -> {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject w : payable(r)) {
                total = total.add(num(s(w, "shipperDeliveryFee"))).subtract(num(s(w, "allotTaxAmount")));
            }
            return ok("支付方式：" + ("pingan".equals(payType) ? "平安银行见证宝" : "账户余额"),
                    obj("payType", payType, "totalAmount", money(total), "needSmsCode", "no"));
        });
        b.on("POST", "PAY_SEND_SMS_URL", r -> {
            String code = sms(payable(r).get(0));
            return ok(obj("orderNo", "SMS" + code, "outTradeNo", "OT" + code));
        });
        b.on("POST", "APPLY_FOR_PAYMENT_URL", r -> {
            List<JsonObject> ws = payable(r);
            if ("pingan".equals(r.param("payType"))) {
                bankPaid(r.param("orderid"), r.param("webSign"), r.param("codes"));
            }
            for (JsonObject w : ws) {
                set(w, "applyStatus", 1);
                trace(w, "货主申请打款");
            }
            return ok("申请打款成功", null);
        });

        b.on("GET", "GET_PASSWORD_INFO", r -> {
            User u = r.requireUser();
            String codes = r.require("codes");
            for (String c : split(codes)) {
                mine(r, c);
            }
            String id;
            synchronized (this) {
                id = "PA" + System.currentTimeMillis() + (++seq);
            }
            bankOrders.put(id, obj("codes", codes, "totalAmount", r.param("totalAmount", ""),
                    "functionFlag", r.param("functionFlag", ""), "sign", null, "verified", false));
            return ok(obj("orderid", id, "p2PCode", "QPWL", "thirdCustId", u.code, "custAccId", "8886" + u.code,
                    "mobile", u.phone, "name", u.name, "orig", codes + "|" + r.param("totalAmount", "")));
        });
        // The bank's check of the sign the SDK gave back: only a sign a test registered with bankSigns(...) passes, or
        // for the wallet's orders (pay password, withdrawal) one registered with WalletArea.bankVerifies(...).
        b.on("POST", "V", r -> {
            JsonObject o = bankOrders.get(r.param("orderid", ""));
            if (o == null) {
                b.area(WalletArea.class).verified(r, null, r.param("sign", "-"));
                return ok("验证成功", null);
            }
            if (o.get("sign").isJsonNull() || !s(o, "sign").equals(r.param("sign"))) {
                return Backend.fail(1, "银行验证未通过");
            }
            o.addProperty("verified", true);
            return ok("验证成功", null);
        });

        b.on("POST", "SHIPPER_PREPAID_URL", r -> {
            JsonObject w = mine(r, r.require("code"));
            BigDecimal amount = prepayable(w, r.require("prepaidAmount", "请输入预付金额"));
            JsonObject o = ok(prepay(w, amount));
            o.addProperty("method", prepayMethod);
            return o;
        });
        b.on("PUT", "GET_VERIFICATION_CODE_SHIPPER_PREPAID", r -> {
            JsonObject w = mine(r, r.require("orderDetailCode"));
            BigDecimal amount = prepayable(w, r.require("totalAmount", "请输入预付金额"));
            sms(w);
            return ok("验证码已发送", prepay(w, amount));
        });
        b.on("POST", "SHIPPER_PREPAID_CONFIRM_URL", r -> {
            JsonObject w = mine(r, r.require("code"));
            BigDecimal amount = prepayable(w, r.require("prepaidAmount", "请输入预付金额"));
            String code = r.param("verificationCode", "");
            if (r.param("orderid") != null) {
                bankPaid(r.param("orderid"), code, s(w, "code"));
            } else {
                check(!code.isEmpty() && code.equals(smsCodes.remove(s(w, "code"))), "支付未通过验证");
            }
            set(w, "allotTaxAmount", money(num(s(w, "allotTaxAmount")).add(amount)));
            trace(w, "货主预付运费" + money(amount) + "元");
            return ok("预付成功", null);
        });

        // ---- J47–J50 evaluations and complaints ----

        b.on("POST", "EVALUATION_URL", r -> {
            JsonObject w = mine(r, r.require("orderCode"));
            check(i(w, "status") >= 3, "运单未卸货，不能评价");
            check(i(w, "isShipmentComment") == 0, "该运单已评价");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"speedGrade", "serviceGrade", "safetyGrade", "lossGrade", "satisfactionGrade"}) {
                c.addProperty(k, r.require(k));
            }
            c.addProperty("commentContent", r.require("commentContent", "请输入评论内容"));
            c.add("imageUrlList", strings(split(r.param("imageUrl"))));
            w.add("shipperComment", c);
            set(w, "isShipmentComment", 1);
            return ok("评价成功", null);
        });
        b.on("GET", "EVALUATION_DETAILS_URL", r -> {
            JsonObject w = mine(r, r.require("orderDetailCode"));
            JsonElement c = w.get("1".equals(r.param("commentType")) ? "driverComment" : "shipperComment");
            return ok(c != null ? c : obj("commentContent", "", "imageUrlList", new JsonArray()));
        });

        b.on("POST", "COMPLAINT_URL", r -> {
            JsonObject w = mine(r, r.require("orderDetailCode"));
            JsonObject type = dict("abnormalType", r.param("abnormalType", ""));
            check(type != null, "请选择投诉原因");
            check(i(w, "status") >= 1 && i(w, "status") <= 4, "该运单不能投诉");
            complaint(w, 0, type, r.require("abnormalRemark", "请输入投诉说明"), split(r.param("abnormalImage")),
                    r.param("occurrenceTime", now()));
            return ok("投诉已提交", null);
        });
        b.on("GET", "COMPLAINT_RECORD_URL", r -> {
            User u = r.requireUser();
            String from = r.param("abnormalFrom", "0"), detail = r.param("orderDetailCode", "");
            List<JsonObject> out = new ArrayList<>();
            synchronized (complaints) {
                for (JsonObject c : complaints) {
                    if (u.code.equals(s(c, "shipperCode")) && from.equals(s(c, "abnormalFrom"))
                            && (detail.isEmpty() || detail.equals(s(c, "orderDetailCode")))) {
                        out.add(0, c);
                    }
                }
            }
            return ok(Backend.page(r, out));
        });
        b.on("POST", "SATISFY_URL", r -> {
            JsonObject c = complaint(r.require("code"));
            check(c != null && r.requireUser().code.equals(s(c, "shipperCode")), "投诉不存在");
            check("1".equals(s(c, "isHandle")), "投诉尚未处理");
            check("0".equals(s(c, "satisfy")), "已反馈过处理结果");
            set(c, "satisfy", r.param("satisfy", "1"), "abnormalFeedback", r.param("abnormalFeedback", ""));
            return ok("感谢您的反馈", null);
        });

        // ---- J51 invoice request: the invoice is CenterArea's (its invoice list shows it) ----

        b.on("POST", "INVOICE_URL", r -> {
            List<JsonObject> ws = new ArrayList<>();
            for (String c : split(r.param("detailCodes"))) {
                JsonObject w = mine(r, c);
                check(i(w, "status") == 5 && i(w, "invoiceStatus") == 0, "运单" + s(w, "orderCode") + "不能索取发票");
                ws.add(w);
            }
            check(!ws.isEmpty(), "请选取发票");
            b.area(CenterArea.class).addInvoice(r.requireUser(), r.param("detailCodes"), r.param("invoiceMessageCode", ""));
            for (JsonObject w : ws) {
                trace(w, "货主索取发票");
            }
            return ok("发票申请已提交", null);
        });
    }

    // ---- what the driver's app does (tests call these in its place) ----

    /** The driver (seed "drivers" partyCode) has taken the goods source's job: a new waybill, then taken as far as
     * status (2 loaded, 3 unloaded, 4 settled by the platform, 5 paid out) by the steps below. */
    public JsonObject addWaybill(String mainOrderCode, String driverCode, int status) {
        JsonObject w = b.seed().getAsJsonObject("waybillDefaults").deepCopy();
        JsonObject supply = supply(mainOrderCode);
        if (supply != null) {
            for (Map.Entry<String, JsonElement> e : supply.entrySet()) {
                if (w.has(e.getKey()) && e.getValue().isJsonPrimitive()) {
                    w.add(e.getKey(), e.getValue());
                }
            }
        }
        int n = next();
        String owner = supply != null && supply.has("shipperCode") ? s(supply, "shipperCode") : b.users().get(0).code;
        set(w, "code", "WD" + n, "orderCode", "YD2024" + String.format("%04d", n), "mainOrderCode", mainOrderCode,
                "shipperCode", owner, "status", 1, "isCancel", 0, "cancelType", 0, "driverApplyRemark", "",
                "isLoadingConfirm", 0, "isUnloadingConfirm", 0, "invoiceStatus", 0, "applyStatus", 0,
                "isShipmentComment", 0, "isSettle", "0", "allotTaxAmount", "0.00", "loadQuantity", "0",
                "unloadQuantity", "0", "loadWeight", "", "unloadWeight", "", "extraFee", "0.00", "abnormalFee", "0.00",
                "gmtCreated", now(), "fillTime", "", "signTime", "", "settleTime", "", "payTime", "");
        for (String k : new String[]{"loadImgUrlList", "ticketImageUrlList", "orderExtraFeeList", "orderTraceList"}) {
            w.add(k, new JsonArray());
        }
        setDriver(w, driver(driverCode));
        fees(w);
        trace(w, "司机" + s(w, "driverName") + "已接单");
        b.waybills.add(w);
        if (status >= 2) {
            driverLoaded(s(w, "code"), "30", "30", photo("load"));
        }
        if (status >= 3) {
            set(w, "isLoadingConfirm", 1);
            driverUnloaded(s(w, "code"), "29.5", "29.5", photo("unload"));
        }
        if (status >= 4) {
            set(w, "isUnloadingConfirm", 1);
            fees(w);
            set(w, "status", 4, "isSettle", "1", "settleTime", now());
            trace(w, "平台结算");
        }
        if (status >= 5) {
            platformPaid(s(w, "code"));
        }
        return w;
    }

    /** The driver submits (again) loading data from the driver's app. */
    public void driverLoaded(String code, String weight, String quantity, String... imgUrls) {
        load(waybill(code), weight, quantity, java.util.Arrays.asList(imgUrls), now(), "司机");
    }

    /** The driver submits (again) unloading data from the driver's app. */
    public void driverUnloaded(String code, String weight, String quantity, String... imgUrls) {
        unload(waybill(code), weight, quantity, java.util.Arrays.asList(imgUrls), now(), "司机");
    }

    /** The driver asks from the driver's app to cancel the waybill. */
    public void driverAsksCancel(String code, String remark) {
        JsonObject w = waybill(code);
        set(w, "isCancel", 1, "cancelType", 0, "driverApplyRemark", remark);
        trace(w, "司机申请取消运单：" + remark);
    }

    /** The driver rates the shipper in the driver's app (ViewEvaluationBean "评论我的" fields). */
    public void driverRates(String code, String grade, String content) {
        waybill(code).add("driverComment", obj("truthGrade", grade, "timeGrade", grade, "addressGrade", grade,
                "loadGrade", grade, "multipleGrade", grade, "commentContent", content, "imageUrlList", new JsonArray()));
    }

    /** The driver files a complaint about the shipper in the driver's app. */
    public JsonObject driverComplains(String code, String abnormalType, String remark) {
        return addComplaint(code, 1, abnormalType, remark);
    }

    /** A complaint filed earlier about the waybill (abnormalFrom 0 by the shipper, 1 by the driver). */
    public JsonObject addComplaint(String code, int abnormalFrom, String abnormalType, String remark) {
        return complaint(waybill(code), abnormalFrom, dict("abnormalType", abnormalType), remark, new ArrayList<String>(), now());
    }

    // ---- what the platform's staff and the bank do ----

    /** The platform's staff answer a complaint. */
    public void platformHandles(String complaintCode, String idea) {
        set(complaint(complaintCode), "isHandle", "1", "handleIdea", idea);
    }

    /** The platform has paid the driver out: status 5 已打款. */
    public void platformPaid(String code) {
        JsonObject w = waybill(code);
        set(w, "status", 5, "applyStatus", 3, "payTime", now());
        trace(w, "平台已打款");
    }

    /** Ping An's SDK has had the user's password for this bank order and signs it: V accepts this sign only. */
    public void bankSigns(String orderid, String sign) {
        bankOrders.get(orderid).addProperty("sign", sign);
    }

    /** The bank order GET_PASSWORD_INFO handed out last, or null. */
    public String lastBankOrder() {
        synchronized (bankOrders) {
            String last = null;
            for (String k : bankOrders.keySet()) {
                last = k;
            }
            return last;
        }
    }

    public JsonObject waybill(String code) {
        synchronized (b.waybills) {
            for (JsonObject w : b.waybills) {
                if (s(w, "code").equals(code)) {
                    return w;
                }
            }
        }
        return null;
    }

    public JsonObject complaint(String code) {
        synchronized (complaints) {
            for (JsonObject c : complaints) {
                if (s(c, "code").equals(code)) {
                    return c;
                }
            }
        }
        return null;
    }

    // ---- the state changes ----

    private void load(JsonObject w, String weight, String quantity, List<String> imgs, String time, String who) {
        check(i(w, "isCancel") != 2, "运单已取消");
        check(i(w, "status") <= 3, "运单已结算，不能修改装货信息");
        set(w, "status", Math.max(2, i(w, "status")), "loadWeight", weight,
                "loadQuantity", quantity.isEmpty() ? weight : quantity, "fillTime", time, "isLoadingConfirm", 0);
        w.add("loadImgUrlList", strings(imgs));
        fees(w);
        trace(w, who + "提交装货信息");
    }

    private void unload(JsonObject w, String weight, String quantity, List<String> imgs, String time, String who) {
        check(i(w, "isCancel") != 2, "运单已取消");
        check(i(w, "status") >= 2, "司机尚未装货");
        check(i(w, "status") <= 3, "运单已结算，不能修改卸货信息");
        set(w, "status", 3, "unloadWeight", weight, "unloadQuantity", quantity.isEmpty() ? weight : quantity,
                "signTime", time, "isUnloadingConfirm", 0);
        w.add("ticketImageUrlList", strings(imgs));
        fees(w);
        trace(w, who + "提交卸货信息");
    }

    /** Freight from the quantity unloaded (loaded while none is), price, extra and abnormal fees. */
    private static void fees(JsonObject w) {
        BigDecimal q = num(s(w, "unloadQuantity")).signum() > 0 ? num(s(w, "unloadQuantity")) : num(s(w, "loadQuantity"));
        BigDecimal more = num(s(w, "extraFee")).subtract(num(s(w, "abnormalFee")));
        String driver = money(q.multiply(num(s(w, "price"))).add(more));
        String shipper = money(q.multiply(num(s(w, "taxPrice"))).add(more));
        set(w, "deliveryFeePractical", driver, "deliveryCashFee", driver, "payAmount", driver, "payOil", "0.00",
                "deliveryOilFee", "0.00", "shipperDeliveryFee", shipper, "taxFee", shipper,
                "wastage", num(s(w, "loadQuantity")).subtract(num(s(w, "unloadQuantity"))).max(BigDecimal.ZERO).toPlainString());
    }

    private JsonObject complaint(JsonObject w, int from, JsonObject type, String remark, List<String> imgs, String time) {
        JsonObject c = obj("code", "TS" + next(), "orderDetailCode", s(w, "code"), "shipperCode", s(w, "shipperCode"),
                "abnormalFrom", from, "driverName", s(w, "driverName"), "driverPhone", s(w, "driverPhone"),
                "mainOrderNumber", s(w, "orderCode"), "abnormalType", s(type, "code"),
                "abnormalTypeName", s(type, "name"), "abnormalRemark", remark, "abnormalImageList", imgs,
                "address", s(w, "shipperAddress") + "—" + s(w, "consigneeAddress"), "occurrenceTime", time,
                "gmtCreated", now(), "isHandle", "0", "handleIdea", "", "satisfy", "0", "abnormalFeedback", "");
        complaints.add(c);
        return c;
    }

    /** Waybills of codes (request "codes") the user may apply payment for: settled, not applied or closed. */
    private List<JsonObject> payable(Backend.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (String c : split(r.require("codes"))) {
            JsonObject w = mine(r, c);
            check(i(w, "status") == 4 && (i(w, "applyStatus") == 0 || i(w, "applyStatus") == 2),
                    "运单" + s(w, "orderCode") + "不能申请打款");
            out.add(w);
        }
        return out;
    }

    private static BigDecimal prepayable(JsonObject w, String amount) {
        check(i(w, "status") == 2 && i(w, "isLoadingConfirm") == 1 && "0".equals(s(w, "isMonthlyOrder")), "当前运单不能预付");
        BigDecimal a = num(amount), left = num(s(w, "loadQuantity")).multiply(num(s(w, "taxPrice")))
                .subtract(num(s(w, "allotTaxAmount")));
        check(a.signum() > 0, "预付金额必须大于0");
        check(a.compareTo(left) <= 0, "预付金额不能超过" + money(left) + "元");
        return a;
    }

    private JsonObject prepay(JsonObject w, BigDecimal amount) {
        String way = prepayMethod == 6003 ? "短信验证支付" : prepayMethod == 6004 ? "平安银行密码验证支付" : "账户余额支付";
        return obj("method", "" + prepayMethod, "totalAmount", money(amount), "message", way + " " + money(amount) + "元",
                "orderNo", "YF" + s(w, "code"), "outTradeNo", "OT" + s(w, "code"), "payerMerchantId", s(w, "shipperCode"),
                "payeeId", s(w, "driverCode"), "payeeType", "DRIVER", "body", "运费预付", "source", "APP");
    }

    /** A bank order the bank has verified (V) for these codes with this sign; used once. */
    private void bankPaid(String orderid, String sign, String codes) {
        JsonObject o = orderid == null ? null : bankOrders.get(orderid);
        check(o != null && o.get("verified").getAsBoolean() && s(o, "sign").equals(sign) && s(o, "codes").equals(codes),
                "支付未通过验证");
        bankOrders.remove(orderid);
    }

    private String sms(JsonObject w) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        smsCodes.put(s(w, "code"), code);
        return code;
    }

    // ---- look-ups ----

    private List<JsonObject> owned(User u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (b.waybills) {
            for (JsonObject w : b.waybills) {
                if (u.code.equals(s(w, "shipperCode"))) {
                    out.add(0, w);
                }
            }
        }
        return out;
    }

    /** The user's waybill with this code; else Fail "运单不存在". */
    private JsonObject mine(Backend.Request r, String code) {
        JsonObject w = waybill(code);
        check(w != null && r.requireUser().code.equals(s(w, "shipperCode")), "运单不存在");
        return w;
    }

    private JsonObject supply(String code) {
        synchronized (b.supplies) {
            for (JsonObject o : b.supplies) {
                if (s(o, "code").equals(code)) {
                    return o;
                }
            }
        }
        return null;
    }

    private JsonObject driver(String partyCode) {
        for (JsonElement d : b.seedArray("drivers")) {
            if (s(d.getAsJsonObject(), "partyCode").equals(partyCode)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private static void setDriver(JsonObject w, JsonObject d) {
        set(w, "driverCode", s(d, "partyCode"), "driverName", s(d, "name"), "driverPhone", s(d, "phone"),
                "driverHeadImg", s(d, "driverImg"), "driverAverage", s(d, "avgBasicGrade"),
                "driverHistoryCount", s(d, "historyCount"), "vehicleLicense", s(d, "vehicleLicenseNumber"),
                "vehicleCode", s(d, "vehicleCode"));
    }

    private JsonObject dict(String type, String code) {
        JsonObject all = b.seed().getAsJsonObject("dictionaries");
        JsonObject d = all.has(type) ? all.getAsJsonObject(type) : new JsonObject();
        return d.has(code) ? obj("code", code, "name", d.get(code).getAsString()) : null;
    }

    private String photo(String name) {
        return b.putFile(name + next() + ".jpg", "image/jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
    }

    // ---- helpers ----

    private synchronized int next() {
        return ++seq;
    }

    private static void trace(JsonObject w, String content) {
        String t = now();
        w.getAsJsonArray("orderTraceList").add(obj("content", content, "gmtCreated", t));
        w.addProperty("gmtModified", t + "." + w.getAsJsonArray("orderTraceList").size());
    }

    private static void set(JsonObject o, Object... kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.add((String) kv[k], Backend.GSON.toJsonTree(kv[k + 1]));
        }
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Backend.Fail(400, msg);
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static BigDecimal num(String v) {
        try {
            return v == null || v.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Fail(400, "金额格式错误");
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "yyyy-MM-dd" of a time ("" when shorter). */
    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A comma list without its empty entries. */
    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : (csv == null ? "" : csv).split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private static JsonArray strings(List<String> list) {
        return Backend.GSON.toJsonTree(list).getAsJsonArray();
    }

    private static JsonArray array(String json) {
        JsonElement e = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
