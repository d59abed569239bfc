/* Plain stand-in for the app's backend: my goods sources after publishing (J29–J34) — details with the figures the server
 * works out, pause / re-push / delete / finish, adjusting the freight price, drivers' bids and choosing a carrier, which
 * turns the source into waybills in Backend.waybills. The list itself is SupplyArea's (SUPPLY_LIST_URL GET).
 * Bids come from the driver's app: placeBid stands in for it. The tax rate is seed "supplyTaxRate". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static backend.SupplyArea.str;

public class SupplyOrdersArea implements Backend.Area {

    /** Drivers' bids (QuoteBean.RecordsBean fields plus mainOrderCode and driverCode), oldest first. */
    public final List<JsonObject> bids = Collections.synchronizedList(new ArrayList<JsonObject>());
    private Backend b;
    private int seq;

    @Override
    public void register(Backend b) {
        this.b = b;

        // Details: the source as kept plus what the server works out (cars not yet taken, weight left, totals, taxes, QR codes).
        b.on("GET", "SUPPLY_LIST_URL/{code}", r -> Backend.ok(details(mine(r, r.code))));

        change("PUT", "PAUSE_ORDER_URL", "暂停成功", o -> {
            check(isOpen(o), "货源已暂停或已结束");
            o.addProperty("isCancel", 1);
        });
        change("PUT", "REFRESH_ORDER_URL", "已重新推送给司机", o -> {
            check(num(o, "isCancel") == 1 && num(o, "isFinishOrder") == 0, "只能重新推送已暂停的货源");
            o.addProperty("isCancel", 0);
            o.addProperty("gmtModified", now());
        });
        change("DELETE", "SUPPLY_LIST_URL", "删除成功", o -> {
            check(num(o, "status") == 0, "货源已有司机接单，不能删除");
            b.supplies.remove(o);
        });
        change("PUT", "FINISH_ORDER_URL", "货源已结束", o -> {
            check(num(o, "isFinishOrder") == 0, "货源已结束");
            o.addProperty("isFinishOrder", 1);
        });

        b.on("PUT", "ADJUST_PRICE_URL", r -> {
            JsonObject o = mine(r, r.require("code", "请选择货源"));
            BigDecimal price = dec(r.require("price", "请输入调整单价"));
            check(isOpen(o), "货源已暂停或已结束，不能调价");
            check(price.signum() > 0, "调整单价必须大于0");
            o.addProperty("price", price.toPlainString());
            return Backend.ok("调价成功", null);
        });

        b.on("GET", "BID_LIST_URL", r -> {
            String main = str(mine(r, r.require("mainOrderCode", "请选择货源")), "code");
            List<JsonObject> list = new ArrayList<>();
            synchronized (bids) {
                for (JsonObject bid : bids) {
                    if (main.equals(str(bid, "mainOrderCode"))) {
                        list.add(bid);
                    }
                }
            }
            return Backend.ok(Backend.page(r, list));
        });

        // Choosing a bid: the driver carries the goods — one waybill (status 1, accepted) per car of the bid.
        b.on("POST", "SELECT_CARRIER_URL", r -> {
            User u = r.requireUser();
            JsonObject bid = bid(r.require("code", "请选择报价"));
            JsonObject o = b.area(SupplyArea.class).supply(u, str(bid, "mainOrderCode"));
            check(num(bid, "isDeal") == 0, "该报价已选择");
            check(isOpen(o), "货源已暂停或已结束，不能选择承运人");
            int cars = Math.max(1, (int) num(r.param("selectBidCount", str(bid, "bidCount"))));
            BigDecimal weight = dec(r.param("selectBidWeight", str(bid, "bidWeight")));
            for (int i = 0; i < cars; i++) {
                b.waybills.add(waybill(o, bid, u, weight.divide(BigDecimal.valueOf(cars), 3, RoundingMode.HALF_UP)));
            }
            bid.addProperty("isDeal", 1);
            o.addProperty("status", "1");
            o.addProperty("receivedCount", (int) num(o, "receivedCount") + cars);
            o.addProperty("lastWeight", lastWeight(o).subtract(weight).max(BigDecimal.ZERO).toPlainString());
            return Backend.ok("已选择" + str(bid, "driverName") + "承运", null);
        });
    }

    /** Stands for the driver's app: the driver (seed "drivers" partyCode) bids on the goods source (one with 报价 on)
     * with a freight unit price for a weight and a number of cars (more than one: a fleet's bid). */
    public synchronized JsonObject placeBid(String mainOrderCode, String driverCode, String price, String weight, int cars) {
        JsonObject o = null, d = null;
        for (JsonObject s : new ArrayList<>(b.supplies)) {
            o = str(s, "code").equals(mainOrderCode) ? s : o;
        }
        for (JsonObject x : b.area(SupplyArea.class).drivers) {
            d = str(x, "partyCode").equals(driverCode) ? x : d;
        }
        check(o != null && d != null, "货源或司机不存在");
        check(isOpen(o) && num(o, "isQuote") == 1, "该货源不接受报价");
        JsonObject bid = Backend.obj("code", "BD" + (++seq + 1000), "mainOrderCode", mainOrderCode, "driverCode", driverCode,
                "driverName", str(d, "name"), "driverPhone", str(d, "phone"), "headImg", str(d, "driverImg"),
                "driverAverage", num(d, "avgBasicGrade"), "historyCount", String.valueOf(carried(driverCode)),
                "vehicleLicenseNumber", str(d, "vehicleLicenseNumber"), "vehicleCode", str(d, "vehicleCode"), "driverType", cars > 1 ? 1 : 0,
                "bidPrice", price, "bidWeight", weight, "bidCount", String.valueOf(cars), "isDeal", 0,
                "arrivalTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 7200000)));
        bids.add(bid);
        o.addProperty("bidCount", String.valueOf((int) num(o, "bidCount") + 1));
        return bid;
    }

    // ---- helpers ----

    /** A handler acting on each of the user's goods sources in "codes", answering msg. */
    private void change(String method, String name, String msg, Consumer<JsonObject> action) {
        b.on(method, name, r -> {
            for (String code : r.require("codes", "请选择货源").split(",")) {
                action.accept(mine(r, code));
            }
            return Backend.ok(msg, null);
        });
    }

    private JsonObject mine(Backend.Request r, String code) {
        return b.area(SupplyArea.class).supply(r.requireUser(), code);
    }

    private JsonObject bid(String code) {
        synchronized (bids) {
            for (JsonObject bid : bids) {
                if (str(bid, "code").equals(code)) {
                    return bid;
                }
            }
        }
        throw new Backend.Fail(400, "报价不存在");
    }

    private JsonObject details(JsonObject o) {
        JsonObject d = o.deepCopy();
        String code = str(o, "code");
        int cars = (int) num(o, "coalNumber"), taken = (int) num(o, "receivedCount");
        boolean byCar = "3".equals(str(o, "isTrunk"));
        BigDecimal amount = byCar ? BigDecimal.valueOf(cars) : dec(str(o, "weight"));
        BigDecimal price = dec(str(o, "price")), rate = rate(), taxPrice = money(price.multiply(rate));
        BigDecimal all = money(price.multiply(amount)), tax = money(taxPrice.multiply(amount));
        for (String k : new String[]{"coalNumber", "isInsure", "isQuote", "isOftenOrder"}) {
            if (str(d, k).isEmpty()) {
                d.addProperty(k, "0");
            }
        }
        d.addProperty("receivedCount", String.valueOf(taken));
        d.addProperty("notReceivedCount", String.valueOf(Math.max(0, cars - taken)));
        d.addProperty("lastWeight", lastWeight(o).toPlainString());
        d.addProperty("goodsTotal", money(dec(str(o, "coalPrice")).multiply(dec(str(o, "weight")))).toPlainString());
        d.addProperty("taxPrice", taxPrice.toPlainString());
        d.addProperty("taxMaxPrice", num(o, "isQuote") == 1 ? money(dec(str(o, "maxPrice")).multiply(rate)).toPlainString() : "");
        d.addProperty("allFee", all.toPlainString());
        d.addProperty("taxFee", tax.toPlainString());
        d.addProperty("taxPayFee", tax.subtract(all).toPlainString());
        d.addProperty("qrCodeOnOff", "1");
        d.addProperty("loadingQr", b.putFile("qr-load-" + code + ".png", "image/png", qr("load:" + code)));
        d.addProperty("unloadingQr", b.putFile("qr-unload-" + code + ".png", "image/png", qr("unload:" + code)));
        return d;
    }

    /** The weight not yet given to carriers (all of it until one is chosen). */
    private static BigDecimal lastWeight(JsonObject o) {
        return dec(str(o, o.has("lastWeight") ? "lastWeight" : "weight"));
    }

    /** A waybill in the fields WaybillListBean.RecordsBean / WaybillInfoBean read and WaybillArea keeps (owner in
     * shipperCode): the source's goods and route, the bid's driver and price. */
    private JsonObject waybill(JsonObject o, JsonObject bid, User u, BigDecimal weight) {
        JsonObject w = new JsonObject();
        for (String k : new String[]{"coalTypeName", "coalName", "coalUnit", "coalUnitName", "coalPrice", "isTrunkName", "distance",
                "shipperName", "shipperPhone", "shipperAddress", "shipperDetailAddress", "consigneeName", "consigneePhone",
                "consigneeAddress", "consigneeDetailAddress", "limitWastageAmount", "limitWastageTypeName", "transportTypeName",
                "billingType", "billingTypeName", "isInsure", "insuranceFee"}) {
            w.addProperty(k, str(o, k));
        }
        BigDecimal price = dec(str(bid, "bidPrice")), rate = rate();
        int n;
        synchronized (this) {
            n = ++seq;
        }
        String now = now();
        JsonObject d = Backend.obj("code", "WD" + (n + 1000), "orderCode", "YD" + now.substring(0, 10).replace("-", "") + String.format("%04d", n),
                "mainOrderCode", str(o, "code"), "shipperCode", u.code, "bidCode", str(bid, "code"), "status", 1, "isCancel", 0,
                "cancelType", 0, "driverApplyRemark", "", "isLoadingConfirm", 0, "isUnloadingConfirm", 0, "invoiceStatus", 0,
                "applyStatus", 0, "isShipmentComment", 0, "isSettle", "0", "isMonthlyOrder", "0", "allotTaxAmount", "0.00",
                "price", price.toPlainString(), "taxPrice", money(price.multiply(rate)).toPlainString(),
                "bidWeight", weight.stripTrailingZeros().toPlainString(), "loadQuantity", "0", "unloadQuantity", "0",
                "loadWeight", "", "unloadWeight", "", "extraFee", "0.00", "abnormalFee", "0.00", "shipperDeliveryFee", "0.00",
                "taxFee", "0.00", "detailGoodsTotal", money(dec(str(o, "coalPrice")).multiply(weight)).toPlainString(),
                "driverCode", str(bid, "driverCode"), "driverName", str(bid, "driverName"), "driverPhone", str(bid, "driverPhone"),
                "driverHeadImg", str(bid, "headImg"), "driverAverage", str(bid, "driverAverage"),
                "driverHistoryCount", str(bid, "historyCount"), "vehicleLicense", str(bid, "vehicleLicenseNumber"), "vehicleCode", str(bid, "vehicleCode"),
                "gmtCreated", now, "fillTime", "", "signTime", "", "settleTime", "", "payTime", "");
        for (String k : d.keySet()) {
            w.add(k, d.get(k));
        }
        for (String k : new String[]{"loadImgUrlList", "ticketImageUrlList", "orderExtraFeeList", "orderTraceList"}) {
            w.add(k, new JsonArray());
        }
        w.getAsJsonArray("orderTraceList").add(Backend.obj("content", "货主选择司机" + str(bid, "driverName") + "承运", "gmtCreated", now));
        return w;
    }

    /** Waybills the driver has had. */
    private int carried(String driverCode) {
        int n = 0;
        synchronized (b.waybills) {
            for (JsonObject w : b.waybills) {
                n += str(w, "driverCode").equals(driverCode) ? 1 : 0;
            }
        }
        return n;
    }

    /** A small two-tone PNG standing for the QR code of the text (same text, same bytes). */
    private static byte[] qr(String text) {
        try {
            BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
            // Only the text's 32-bit hashCode feeds the pattern, and the 441 cells reuse the same
            // 64 bits of h. Unlike a real QR code, the image cannot be scanned back to the text,
            // and texts with equal hashes give equal images.
            long h = text.hashCode() * 0x9E3779B97F4A7C15L;
            for (int y = 0; y < 21; y++) {
                for (int x = 0; x < 21; x++) {
                    img.setRGB(x, y, ((h >>> ((x * 21 + y) % 64)) & 1) == 0 ? 0xFFFFFF : 0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 1 + the tax rate added to freight prices (seed "supplyTaxRate"). */
    private BigDecimal rate() {
        return BigDecimal.ONE.add(dec(b.seed().has("supplyTaxRate") ? b.seed().get("supplyTaxRate").getAsString() : "0"));
    }

    private static boolean isOpen(JsonObject o) {
        return num(o, "isCancel") == 0 && num(o, "isFinishOrder") == 0;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Backend.Fail(400, msg);
        }
    }

    private static double num(JsonObject o, String key) {
        return dec(str(o, key)).doubleValue();
    }

    private static double num(String s) {
        return dec(s).doubleValue();
    }

    private static BigDecimal dec(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
