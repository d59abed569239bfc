/* Plain stand-in for the app's backend: publishing goods sources, their pickers and the My supply list (J15–J29; the
 * actions on my goods sources, J29–J34, are SupplyOrdersArea's).
 * Reference data comes from seed.json: dictionaries (type → {code: name}), regions (provinces > cities > counties with
 * lat/lng), goods (parentCode → {code: name}), industries, upstreamCustomers, drivers, commonRoutes and ocrTemplateOrder.
 * The carrier groups J25 designates are CenterArea's. Goods sources live in Backend.supplies (fields as
 * SupplyBean.RecordsBean / DetailsBean read them). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class SupplyArea implements Backend.Area {

    /** Drivers, seeded, changed in memory. */
    public final List<JsonObject> drivers = new ArrayList<>();
    /** Common routes (with ownerCode) and each user's default order settings (by user code). */
    public final List<JsonObject> routes = new ArrayList<>();
    public final Map<String, JsonObject> defaults = new LinkedHashMap<>();
    /** What the OCR stand-in "reads" off a picture: an order held by the SHA-1 of the picture's bytes. */
    private final Map<String, JsonObject> ocrOrders = new LinkedHashMap<>();
    private Backend b;
    private int seq;

    @Override
    public void register(Backend b) {
        this.b = b;
        copy("drivers", drivers);
        copy("commonRoutes", routes);
        if (b.seed().has("ocrTemplateOrder")) {
            holdOcrOrder(ocrTemplateImage(), b.seed().getAsJsonObject("ocrTemplateOrder"));
        }

        // Dictionaries: one {dictList} per requested type, in the order asked; an unknown type has none (null).
        b.on("GET", "DICT_URL", r -> {
            JsonObject dicts = b.seed().has("dictionaries") ? b.seed().getAsJsonObject("dictionaries") : new JsonObject();
            JsonArray data = new JsonArray();
            for (String type : r.param("types", "").split(",")) {
                JsonArray list = dicts.has(type) ? new JsonArray() : null;
                if (list != null) {
                    for (Map.Entry<String, JsonElement> e : dicts.getAsJsonObject(type).entrySet()) {
                        list.add(Backend.obj("code", e.getKey(), "name", e.getValue().getAsString(), "type", type));
                    }
                }
                data.add(Backend.obj("type", type, "dictList", list));
            }
            return Backend.ok(data);
        });

        // Regions for the province/city/county picker.
        b.on("GET", "PROVINCES_URL", r -> records(regions(null, null, 0)));
        b.on("GET", "CITES_URL", r -> records(regions(r.param("provinceCode", ""), null, 1)));
        b.on("GET", "COUNTIES_URL", r -> records(regions(null, r.param("cityCode", ""), 2)));

        // Distances: the straight line between the held coordinates stands in for the road distance the server works out.
        b.on("POST", "GET_DISTANCE_URL", r -> {
            double[] from = countyAt(r.param("shipperAddress", "")), to = countyAt(r.param("consigneeAddress", ""));
            if (from == null || to == null) {
                throw new Backend.Fail(400, "无法计算距离");
            }
            return Backend.ok(Backend.obj("distance", Math.round(metres(from, to) / 100) / 10.0));
        });
        b.on("POST", "GET_DISTANCE_URL1", r -> {
            double[] from = grid(r.param("shipperGrid")), to = grid(r.param("consigneeGrid"));
            if (from == null || to == null) {
                throw new Backend.Fail(400, "无法计算距离");
            }
            return Backend.ok(Backend.obj("distance", Math.round(metres(from, to))));
        });

        // Publish (POST) or modify (PUT) a goods source: orderDTO is the app's ReleaseSourceBean as JSON.
        b.on("POST", "PLACE_ORDER_URL", r -> {
            publish(r.requireUser(), order(r, "orderDTO"));
            return Backend.ok("货源发布成功", null);
        });
        b.on("PUT", "PLACE_ORDER_URL", r -> {
            JsonObject dto = order(r, "orderDTO");
            JsonObject o = supply(r.requireUser(), str(dto, "code"));
            if (!"0".equals(str(o, "status")) || o.get("isCancel").getAsInt() != 0) {
                throw new Backend.Fail(400, "货源已被接单或撤销，不能修改");
            }
            for (Map.Entry<String, JsonElement> e : dto.entrySet()) {
                if (!e.getKey().equals("code")) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            return Backend.ok("货源修改成功", null);
        });

        // My goods sources, newest first, filtered as SupplyFragment / FrequentShipmentsActivity ask.
        b.on("GET", "SUPPLY_LIST_URL", r -> {
            User u = r.requireUser();
            String start = r.param("startGmtCreated", ""), end = r.param("endGmtCreated", "");
            List<JsonObject> list = new ArrayList<>();
            synchronized (b.supplies) {
                for (JsonObject o : b.supplies) {
                    String day = str(o, "gmtCreated").length() >= 10 ? str(o, "gmtCreated").substring(0, 10) : "";
                    if (u.code.equals(str(o, "shipmentPartyCode")) && matches(r, o, "status") && matches(r, o, "isCancel")
                            && matches(r, o, "isOftenOrder") && (start.isEmpty() || day.compareTo(start) >= 0)
                            && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        list.add(o);
                    }
                }
            }
            return Backend.ok(Backend.page(r, list));
        });
        b.on("PUT", "CANCEL_OFTEN_ORDER_URL", r -> {
            supply(r.requireUser(), r.require("code", "请选择货源")).addProperty("isOftenOrder", "0");
            return Backend.ok("已移出常发货源", null);
        });

        // Default order settings: one template per user; data {} when none is set.
        b.on("GET", "DEFAULT_SET_ORDER_URL/default", r -> {
            JsonObject d = defaults.get(r.requireUser().code);
            return Backend.ok(d == null ? new JsonObject() : d);
        });
        b.on("POST", "DEFAULT_SET_ORDER_URL", r -> {
            JsonObject o = order(r, "orderDefaultDTO");
            o.addProperty("code", "DS" + (++seq + 1000));
            defaults.put(r.requireUser().code, o);
            return Backend.ok("保存成功", null);
        });
        b.on("PUT", "DEFAULT_SET_ORDER_URL", r -> {
            JsonObject o = order(r, "orderDefaultDTO");
            JsonObject held = defaults.get(r.requireUser().code);
            if (held == null || !str(held, "code").equals(str(o, "code"))) {
                throw new Backend.Fail(400, "默认设置不存在");
            }
            defaults.put(r.requireUser().code, o);
            return Backend.ok("保存成功", null);
        });
        b.on("DELETE", "DEFAULT_SET_ORDER_URL", r -> {
            JsonObject held = defaults.get(r.requireUser().code);
            if (held == null || !str(held, "code").equals(r.param("codes"))) {
                throw new Backend.Fail(400, "默认设置不存在");
            }
            defaults.remove(r.requireUser().code);
            return Backend.ok("重置成功", null);
        });

        // Common routes of the user: list (searchInfo in names, phones, addresses), add, edit, delete.
        b.on("GET", "COMMON_ROUTE_URL", r -> {
            String code = r.requireUser().code, search = r.param("searchInfo", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : routes) {
                if (code.equals(str(o, "ownerCode")) && (search.isEmpty() || o.toString().contains(search))) {
                    list.add(o);
                }
            }
            return Backend.ok(Backend.page(r, list));
        });
        b.on("POST", "COMMON_ROUTE_URL", r -> {
            JsonObject o = Backend.obj("code", "RT" + (++seq + 1000), "ownerCode", r.requireUser().code);
            routes.add(0, route(r, o));
            return Backend.ok("添加成功", null);
        });
        b.on("PUT", "COMMON_ROUTE_URL", r -> {
            route(r, owned(routes, r.requireUser(), r.param("code"), "路线不存在"));
            return Backend.ok("修改成功", null);
        });
        b.on("DELETE", "COMMON_ROUTE_URL", r -> {
            for (String code : r.require("codes", "请选择路线").split(",")) {
                routes.remove(owned(routes, r.requireUser(), code, "路线不存在"));
            }
            return Backend.ok("删除成功", null);
        });

        // Goods names: the big types (parentCode goodsBigType), the small types of one big type, or (level 4) all small types.
        b.on("GET", "GOODS_LIST_URL", r -> {
            JsonObject goods = b.seed().has("goods") ? b.seed().getAsJsonObject("goods") : new JsonObject();
            String parent = r.param("parentCode", "");
            boolean small = "4".equals(r.param("level"));
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> p : goods.entrySet()) {
                if (small ? !p.getKey().equals("goodsBigType") : p.getKey().equals(parent)) {
                    for (Map.Entry<String, JsonElement> e : p.getValue().getAsJsonObject().entrySet()) {
                        list.add(Backend.obj("code", e.getKey(), "name", e.getValue().getAsString()));
                    }
                }
            }
            return Backend.ok(Backend.obj("records", list, "total", list.size()));
        });

        // Industries, level 1 or the children of parentCode.
        b.on("GET", "INDUSTRY_URL", r -> {
            String parent = r.intParam("level", 1) == 1 ? "" : r.param("parentCode", "");
            List<JsonObject> list = new ArrayList<>();
            boolean known = parent.isEmpty();
            for (JsonElement e : b.seedArray("industries")) {
                JsonObject o = e.getAsJsonObject();
                known |= str(o, "industryCode").equals(parent);
                if (str(o, "parentCode").equals(parent)) {
                    list.add(o);
                }
            }
            if (!known) {
                throw new Backend.Fail(400, "行业不存在");
            }
            return Backend.ok(Backend.obj("records", list));
        });

        // Upstream customers whose goods include the order's; allFee from their price and charging type.
        b.on("GET", "UPSTREAM_CUSTOMER_URL", r -> {
            List<String> wanted = Arrays.asList(r.param("coalType", "").split(","));
            double weight = num(r.param("weight")), distance = num(r.param("distance"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seedArray("upstreamCustomers")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                boolean fits = str(o, "coalType").isEmpty();
                for (String t : str(o, "coalType").split(",")) {
                    fits |= !t.isEmpty() && wanted.contains(t);
                }
                if (fits) {
                    double price = o.get("price").getAsDouble();
                    int type = o.get("chargingType").getAsInt();
                    double fee = type == 0 ? price * weight : type == 1 ? price * weight * distance : price;
                    o.addProperty("allFee", String.format("%.2f", fee));
                    list.add(o);
                }
            }
            return Backend.ok(Backend.page(r, list));
        });

        // Drivers one may designate (not frozen, certified), searchInfo in name, phone or plate.
        b.on("GET", "DRIVER_LIST_ULR", r -> {
            String search = r.param("searchInfo", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : drivers) {
                if (matches(r, d, "isFreeze") && matches(r, d, "authStatus") && (search.isEmpty() || str(d, "name").contains(search)
                        || str(d, "phone").contains(search) || str(d, "vehicleLicenseNumber").contains(search))) {
                    JsonObject o = d.deepCopy();
                    o.addProperty("select", "0");
                    list.add(o);
                }
            }
            return Backend.ok(Backend.page(r, list));
        });

        // OCR: recognising text in a photo is the real server's work; this stand-in answers with the order it holds
        // for exactly those picture bytes (the sample template picture → seed ocrTemplateOrder), else "not recognised".
        b.on("GET", "OCR_URL", r -> {
            r.requireUser();
            byte[] image = b.fileBytes(r.require("image", "请上传图片"));
            if (image == null) {
                throw new Backend.Fail(400, "图片不存在");
            }
            JsonObject order = ocrOrders.get(sha1(image));
            if (order == null) {
                throw new Backend.Fail(400, "未能识别出订单信息，请按模板拍照");
            }
            return Backend.ok(order.deepCopy());
        });
        b.on("GET", "OCR_TEMPLATE_URL", r -> new Backend.Reply("image/png", ocrTemplateImage()));
    }

    /** A new goods source of the user from the order's fields (the app's ReleaseSourceBean), newest first; returns it. */
    public JsonObject publish(User u, JsonObject o) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        o.addProperty("code", "GS" + (++seq + 1000));
        o.addProperty("mainOrderNumber", "HY" + day + String.format("%04d", seq));
        o.addProperty("status", "0");
        o.addProperty("isCancel", 0);
        o.addProperty("isFinishOrder", 0);
        o.addProperty("bidCount", "0");
        if (!o.has("isOftenOrder") || o.get("isOftenOrder").isJsonNull()) {
            o.addProperty("isOftenOrder", "0");
        }
        o.addProperty("shipmentPartyCode", u.code);
        o.addProperty("shipmentName", u.name);
        o.addProperty("shipmentPhone", u.phone);
        o.addProperty("branchCode", u.branchCode);
        o.addProperty("gmtCreated", now());
        b.supplies.add(0, o);
        return o;
    }

    /** Makes the OCR stand-in answer this order for a picture with exactly these bytes. */
    public synchronized void holdOcrOrder(byte[] image, JsonObject order) {
        ocrOrders.put(sha1(image), order.deepCopy());
    }

    /** The sample order-template picture (OCR_TEMPLATE_URL): a small PNG, the same bytes every time. */
    public static byte[] ocrTemplateImage() {
        try {
            BufferedImage img = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 24; x++) {
                    img.setRGB(x, y, y % 4 == 0 ? 0x333333 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private void copy(String key, List<JsonObject> into) {
        for (JsonElement e : b.seedArray(key)) {
            into.add(e.getAsJsonObject().deepCopy());
        }
    }

    /** The user's goods source of that code; else Fail. */
    public JsonObject supply(User u, String code) {
        synchronized (b.supplies) {
            for (JsonObject o : b.supplies) {
                if (str(o, "code").equals(code) && u.code.equals(str(o, "shipmentPartyCode"))) {
                    return o;
                }
            }
        }
        throw new Backend.Fail(400, "货源不存在");
    }

    private static JsonObject owned(List<JsonObject> list, User u, String code, String missing) {
        for (JsonObject o : list) {
            if (str(o, "code").equals(code) && u.code.equals(str(o, "ownerCode"))) {
                return o;
            }
        }
        throw new Backend.Fail(400, missing);
    }

    private static JsonObject order(Backend.Request r, String field) {
        try {
            return JsonParser.parseString(r.require(field, "订单信息不能为空")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Backend.Fail) {
                throw e;
            }
            throw new Backend.Fail(400, "订单信息格式错误");
        }
    }

    /** The route's fields from the form (names, phones, county codes, addresses, coordinates in map mode). */
    private static JsonObject route(Backend.Request r, JsonObject o) {
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (!e.getKey().equals("code")) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    /** An empty or absent filter matches all. */
    private static boolean matches(Backend.Request r, JsonObject o, String key) {
        String want = r.param(key, "");
        return want.isEmpty() || want.equals(str(o, key));
    }

    /** level 0: provinces; 1: cities of the province; 2: counties of the city. */
    private List<JsonObject> regions(String provinceCode, String cityCode, int level) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : b.seedArray("regions")) {
            JsonObject po = p.getAsJsonObject();
            if (level == 0) {
                out.add(Backend.obj("provinceCode", str(po, "provinceCode"), "provinceName", str(po, "provinceName")));
                continue;
            }
            for (JsonElement c : po.getAsJsonArray("cities")) {
                JsonObject co = c.getAsJsonObject();
                if (level == 1 && str(po, "provinceCode").equals(provinceCode)) {
                    out.add(Backend.obj("cityCode", str(co, "cityCode"), "cityName", str(co, "cityName")));
                } else if (level == 2 && str(co, "cityCode").equals(cityCode)) {
                    for (JsonElement k : co.getAsJsonArray("counties")) {
                        out.add(Backend.obj("countyCode", str(k.getAsJsonObject(), "countyCode"),
                                "countyName", str(k.getAsJsonObject(), "countyName")));
                    }
                }
            }
        }
        return out;
    }

    /** lat/lng of the county whose full name (province + city + county) the address starts with. */
    private double[] countyAt(String address) {
        for (JsonElement p : b.seedArray("regions")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement k : c.getAsJsonObject().getAsJsonArray("counties")) {
                    JsonObject ko = k.getAsJsonObject();
                    String name = str(p.getAsJsonObject(), "provinceName") + str(c.getAsJsonObject(), "cityName") + str(ko, "countyName");
                    if (address.startsWith(name)) {
                        return new double[]{ko.get("lat").getAsDouble(), ko.get("lng").getAsDouble()};
                    }
                }
            }
        }
        return null;
    }

    /** "lng,lat" → {lat, lng}; null unless both are numbers and not 0. */
    private static double[] grid(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        if (p.length != 2 || num(p[0]) == 0 || num(p[1]) == 0) {
            return null;
        }
        return new double[]{num(p[1]), num(p[0])};
    }

    private static double metres(double[] a, double[] c) {
        double dLat = Math.toRadians(c[0] - a[0]), dLng = Math.toRadians(c[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(c[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject records(List<JsonObject> list) {
        return Backend.ok(Backend.obj("records", list));
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
