/* Plain stand-in for the app's backend: the rest of the personal center (J66–J79) — invoice information, company
 * members, carrier groups, guarantee deposit, statistics over the shared goods sources and waybills, invoices, invoice
 * requests, electronic and shipper contracts, insurance policies, comments, FAQ, feedback, about us.
 * What the app creates or changes is kept here (public lists, readable by tests); fixed data comes from seed.json
 * ("center", "dictionaries", "drivers"). Records carry "ownerCode" (the user's party code) for the lists.
 * The carrier groups here are also the ones J25 designates; the invoice J51 asks for is made by addInvoice. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class CenterArea implements Backend.Area {

    public final List<JsonObject> invoiceInformation = list();
    /** Company members (PayeeBean records): staffType 2 发货人 3 财务 4 收货人 5 上游客户 6 代付机构. */
    public final List<JsonObject> members = list();
    /** Carrier groups: {code, name, gmtCreated, ownerCode, members: [{code, driverCode}]}. */
    public final List<JsonObject> teams = list();
    /** Invoices requested for waybills (InvoiceListBean records + detailCodes); see addInvoice. */
    public final List<JsonObject> invoices = list();
    public final List<JsonObject> contracts = list();
    public final List<JsonObject> consignorContracts = list();
    public final List<JsonObject> policies = list();
    public final List<JsonObject> comments = list();
    public final List<JsonObject> feedback = list();
    /** The SMS code "sent" for signing each electronic contract: contract code → code. */
    public final Map<String, String> signSmsCodes = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private Backend b;
    private int next = 1;
    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        this.b = b;
        JsonObject seed = b.seed().has("center") ? b.seed().getAsJsonObject("center") : new JsonObject();
        load(seed, "invoiceInformation", invoiceInformation);
        load(seed, "members", members);
        load(seed, "vehicleTeams", teams);
        load(seed, "contracts", contracts);
        load(seed, "consignorContracts", consignorContracts);
        load(seed, "policies", policies);
        load(seed, "comments", comments);

        // ---- J66 invoice information (also J51's: one by code, or those of a billing type, the default first) ----
        b.on("GET", "INVOICE_INFORMATION_URL", r -> {
            User u = r.requireUser();
            String code = r.param("code", "");
            String type = code.isEmpty() ? r.param("type", "") : "";
            List<JsonObject> out = select(invoiceInformation, o -> own(o, u) && matches(o, "code", code) && matches(o, "type", type));
            if ("1".equals(r.param("isInvoiceDefault"))) {
                out.sort((x, y) -> s(y, "isInvoiceDefault").compareTo(s(x, "isInvoiceDefault")));
            }
            return Backend.ok(Backend.page(r, out));
        });
        b.on("POST", "INVOICE_INFORMATION_URL", r -> saveInvoiceInformation(r, null));
        b.on("PUT", "INVOICE_INFORMATION_URL", r -> saveInvoiceInformation(r, byCode(invoiceInformation, r.require("code"), r.requireUser(), "开票信息不存在")));
        b.on("DELETE", "INVOICE_INFORMATION_URL", r -> delete(invoiceInformation, r, "codes", "开票信息不存在"));

        // ---- J68 company members (also the receivers AddInvoiceActivity picks) ----
        b.on("GET", "PAYEE_URL", r -> {
            User u = r.requireUser();
            List<String> types = Arrays.asList(r.param("staffTypes", r.param("staffType", "")).split(","));
            return Backend.ok(Backend.page(r, select(members, o -> own(o, u) && (types.contains("") || types.contains(s(o, "staffType"))))));
        });
        b.on("DELETE", "PAYEE_URL", r -> delete(members, r, "codes", "成员不存在"));
        b.on("POST", "ADD_WORKERS_URL", r -> saveMember(r, null));
        b.on("PUT", "ADD_WORKERS_URL", r -> saveMember(r, byCode(members, r.require("code"), r.requireUser(), "成员不存在")));

        // ---- J67 carrier groups (also J25's picker) ----
        b.on("GET", "VEHICLE_TEAM_URL", r -> {
            User u = r.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : select(teams, o -> own(o, u))) {
                out.add(Backend.obj("code", s(t, "code"), "name", s(t, "name"), "gmtCreated", s(t, "gmtCreated")));
            }
            return Backend.ok(Backend.page(r, out));
        });
        b.on("POST", "ADD_VEHICLE_TEAM_URL", r -> {
            User u = r.requireUser();
            String name = r.require("name", "请输入分组名称");
            String teamCode = r.param("teamCode", "");
            JsonObject team = teamCode.isEmpty() ? null : byCode(teams, teamCode, u, "分组不存在");
            for (JsonObject t : select(teams, o -> own(o, u) && name.equals(s(o, "name")))) {
                if (t != team) {
                    throw new Backend.Fail(400, "分组名称已存在");
                }
            }
            String codes = r.param("driverCodes");
            if (team == null) {
                if (codes == null || codes.trim().isEmpty()) {
                    throw new Backend.Fail(400, "请选择分组成员");
                }
                team = Backend.obj("code", code("TM"), "name", name, "gmtCreated", now(), "ownerCode", u.code);
                team.add("members", new JsonArray());
                teams.add(0, team);
            }
            team.addProperty("name", name);
            if (codes != null) {
                setTeamDrivers(team, codes);
            }
            return Backend.ok("保存成功", null);
        });
        b.on("DELETE", "DELETE_VEHICLE_TEAM_URL", r -> delete(teams, r, "teamCodes", "分组不存在"));
        b.on("GET", "ACCEPT_VEHICLE_URL", r -> {
            JsonObject team = byCode(teams, r.require("teamCode"), r.requireUser(), "分组不存在");
            List<JsonObject> rows = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            for (JsonElement e : team.getAsJsonArray("members")) {
                JsonObject d = driver(s(e.getAsJsonObject(), "driverCode"));
                codes.add(s(d, "partyCode"));
                rows.add(Backend.obj("code", s(e.getAsJsonObject(), "code"), "driverName", s(d, "name"), "headImg", s(d, "driverImg"),
                        "avgBasicGrade", s(d, "avgBasicGrade"), "classificationCodeName", s(d, "vehicleClassificationName"),
                        "loadStatusName", s(d, "vehicleLoadStatusName"), "loadWeight", s(d, "vehicleLoadWeight"),
                        "licenseNumber", s(d, "vehicleLicenseNumber")));
            }
            return Backend.ok(Backend.obj("driverCodes", String.join(",", codes), "page", Backend.page(r, rows)));
        });
        b.on("DELETE", "ACCEPT_VEHICLE_URL", r -> {
            User u = r.requireUser();
            List<String> codes = Arrays.asList(r.require("codes").split(","));
            boolean found = false;
            for (JsonObject t : select(teams, o -> own(o, u))) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("members")) {
                    if (codes.contains(s(e.getAsJsonObject(), "code"))) {
                        found = true;
                    } else {
                        kept.add(e);
                    }
                }
                t.add("members", kept);
            }
            if (!found) {
                throw new Backend.Fail(400, "分组成员不存在");
            }
            return Backend.ok("删除成功", null);
        });

        // ---- J69 guarantee deposit: moves money between the wallet's platform balance and the deposit ----
        b.on("PUT", "INTO_MONEY_URL", r -> moveDeposit(r.requireUser(), fee(r), true));
        b.on("PUT", "OUT_MONEY_URL", r -> moveDeposit(r.requireUser(), fee(r), false));

        // ---- J70 statistics over the user's goods sources (the waybills' are WaybillArea's list); invoices ----
        b.on("GET", "PLACE_ORDER_URL", r -> {
            User u = r.requireUser();
            return Backend.ok(Backend.page(r, select(b.supplies, o -> matches(o, "shipmentPartyCode", u.code)
                    && inDates(o, r.param("startGmtCreated", ""), r.param("endGmtCreated", ""))
                    && matches(o, "coalType", r.param("coalType", "")))));
        });
        b.on("GET", "INVOICE_URL", r -> {
            User u = r.requireUser();
            String status = r.param("invoiceStatus", "");
            return Backend.ok(Backend.page(r, select(invoices, o -> own(o, u) && matches(o, "invoiceStatus", status))));
        });
        b.on("GET", "INVOICE_INFO_URL", r -> {
            JsonObject inv = byCode(invoices, r.require("code"), r.requireUser(), "发票不存在");
            JsonArray details = new JsonArray();
            for (String c : s(inv, "detailCodes").split(",")) {
                JsonObject w = waybill(c);
                if (w != null) {
                    JsonObject d = new JsonObject();
                    for (String k : new String[]{"mainOrderNumber", "orderCode", "driverName", "driverPhone", "vehicleLicense",
                            "shipperName", "shipperPhone", "shipperAddress", "consigneeName", "consigneePhone", "consigneeAddress",
                            "shipperDeliveryFee", "taxPrice", "status"}) {
                        d.add(k, w.get(k));
                    }
                    details.add(d);
                }
            }
            return Backend.ok(Backend.obj("invoice", inv, "detailList", details));
        });

        // ---- J71 paid waybills not yet invoiced, by billing type ----
        b.on("GET", "INVOICE_REQUEST_URL", r -> {
            User u = r.requireUser();
            String type = r.param("billingType", "0");
            return Backend.ok(Backend.page(r, select(b.waybills, o -> u.code.equals(s(o, "shipperCode")) && "5".equals(s(o, "status"))
                    && "0".equals(s(o, "invoiceStatus", "0")) && type.equals(s(o, "billingType", "0")))));
        });

        // ---- J72 electronic contracts and signing ----
        b.on("GET", "ELECTRONIC_CONTRACT_URL", r -> {
            User u = r.requireUser();
            String q = r.param("searchInfo", "");
            return Backend.ok(Backend.page(r, select(contracts, o -> own(o, u) && contains(o, q, "contractNo", "shipperName", "mainOrderNumber", "orderCode"))));
        });
        b.on("PUT", "ELEC_SMS_URL", r -> {
            JsonObject c = unsigned(r);
            // This stub sends nothing: the six-digit code is drawn at random and only kept in
            // signSmsCodes for tests to read, even though the reply names the phone; the app's
            // backend sends the code by SMS.
            String sms = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            signSmsCodes.put(s(c, "code"), sms);
            return Backend.ok("验证码已发送至" + s(c, "orderCreatedPhone"), null);
        });
        b.on("PUT", "ELEC_SIGN_URL", r -> {
            JsonObject c = unsigned(r);
            if (!r.require("smsCode", "请输入验证码").equals(signSmsCodes.get(s(c, "code")))) {
                throw new Backend.Fail(400, "验证码错误");
            }
            signSmsCodes.remove(s(c, "code"));
            return sign(c);
        });
        b.on("GET", "SIGN_URL/{code}", r -> sign(unsigned(r)));

        // ---- J73 shipper contracts ----
        b.on("GET", "CONSIGNOR_CONTRACT_URL", r -> {
            User u = r.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : select(consignorContracts, o -> own(o, u))) {
                JsonObject row = c.deepCopy();
                for (JsonElement f : row.getAsJsonArray("fileMap")) {
                    JsonObject file = f.getAsJsonObject();
                    if (file.has("file")) {
                        file.addProperty("url", pdfFile(s(file, "file"), s(c, "serialNum")));
                    }
                }
                out.add(row);
            }
            return Backend.ok(Backend.page(r, out));
        });

        // ---- J74 insurance policies; the policy PDF is served by the stand-in ----
        b.on("GET", "INSURED_LIST_URL", r -> {
            User u = r.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : select(policies, o -> own(o, u)
                    && contains(o, r.param("mainOrderNumber", ""), "mainOrderNumber")
                    && contains(o, r.param("orderDetailNumber", ""), "orderDetailNumber")
                    && contains(o, r.param("policyNo", ""), "applyPolicyNo")
                    && contains(o, r.param("shipmentInfo", ""), "orderCreatedByName", "orderCreatedByPhone")
                    && contains(o, r.param("driverInfo", ""), "driverName", "vehicleLicense")
                    && inDates(o, r.param("gmtCreatedStart", ""), r.param("gmtCreatedEnd", "")))) {
                JsonObject row = p.deepCopy();
                if (!s(p, "applyPolicyNo").isEmpty()) {
                    row.addProperty("openInsurePDF", pdfFile("policy-" + s(p, "applyPolicyNo") + ".pdf", "Policy " + s(p, "applyPolicyNo")));
                }
                out.add(row);
            }
            return Backend.ok(Backend.page(r, out));
        });

        // ---- J75 comments, J76 FAQ / legal consultation, J77 feedback, J78 about us ----
        b.on("GET", "COMMENT_FORM_URL", r -> {
            User u = r.requireUser();
            String type = r.param("commentType", "0");
            return Backend.ok(Backend.page(r, select(comments, o -> own(o, u) && type.equals(s(o, "commentType")))));
        });
        b.on("GET", "PROBLEM_URL", r -> {
            String type = r.param("type", "");
            String branch = r.param("branchCode", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : seed.has("problems") ? seed.getAsJsonArray("problems") : new JsonArray()) {
                all.add(e.getAsJsonObject());
            }
            return Backend.ok(Backend.page(r, select(all, o -> type.equals(s(o, "type"))
                    && (branch.isEmpty() || s(o, "branchCode").isEmpty() || branch.equals(s(o, "branchCode"))))));
        });
        b.on("POST", "FEEDBACK_URL", r -> {
            User u = r.requireUser();
            feedback.add(Backend.obj("content", r.require("content", "请输入您的意见"), "ownerCode", u.code, "gmtCreated", now()));
            return Backend.ok("感谢您的反馈", null);
        });
        // About us: the seed's text; its logo names a small PNG this server holds.
        b.on("GET", "ABOUT_US_URL", r -> {
            JsonObject about = seed.has("aboutUs") ? seed.get("aboutUs").getAsJsonObject().deepCopy() : new JsonObject();
            if (about.has("shipmentLogoPath")) {
                about.addProperty("shipmentLogoPath", b.putFile(about.get("shipmentLogoPath").getAsString(), "image/png", HomeArea.png(0x2D7BF4)));
            }
            return Backend.ok(about);
        });

    }

    // ---- what the handlers do ----

    private Object saveInvoiceInformation(Backend.Request r, JsonObject old) {
        User u = r.requireUser();
        String[][] required = {{"invoiceTitle", "请填写发票抬头"}, {"taxRegistrationNumber", "请填写税务登记证号"},
                {"accountNumber", "请填写基本开户账号"}, {"registeredAddress", "请填写注册场所地址"},
                {"registeredFixedPhone", "请填写注册固定电话"}, {"bank", "请选择基本开户银行名称"}, {"type", "请选择开票方式"}};
        JsonObject o = old != null ? old : Backend.obj("code", code("IV"), "ownerCode", u.code);
        for (String[] f : required) {
            o.addProperty(f[0], r.require(f[0], f[1]));
        }
        o.addProperty("bankName", dictName("bank", s(o, "bank")));
        o.addProperty("typeName", dictName("billingType", s(o, "type")));
        String receiver = r.param("receiverUserCode", "");
        if (!"0".equals(s(o, "type")) && receiver.isEmpty()) {
            throw new Backend.Fail(400, "此开票方式需要实际收票人");
        }
        JsonObject m = receiver.isEmpty() ? new JsonObject() : byCode(members, receiver, u, "实际收票人不存在");
        o.addProperty("receiverUserCode", receiver);
        o.addProperty("receiver", s(m, "userName"));
        o.addProperty("receiverUserName", s(m, "userName"));
        o.addProperty("isInvoiceDefault", r.intParam("isInvoiceDefault", 0));
        if (o.get("isInvoiceDefault").getAsInt() == 1) {
            for (JsonObject other : select(invoiceInformation, x -> own(x, u) && s(x, "type").equals(s(o, "type")))) {
                other.addProperty("isInvoiceDefault", 0);
            }
            o.addProperty("isInvoiceDefault", 1);
        }
        if (old == null) {
            invoiceInformation.add(0, o);
        }
        return Backend.ok(old == null ? "新增成功" : "修改成功", null);
    }

    private Object saveMember(Backend.Request r, JsonObject old) {
        User u = r.requireUser();
        String name = r.require("userName", "请输入员工姓名");
        String phone = r.require("phone", "请输入正确的手机号");
        String pass = r.param("upass", "");
        for (JsonObject m : select(members, o -> phone.equals(s(o, "phone")))) {
            if (m != old) {
                throw new Backend.Fail(400, "该手机号已是公司成员");
            }
        }
        if (old == null && b.userByPhone(phone, u.branchCode) != null) {
            throw new Backend.Fail(400, "该手机号已注册");
        }
        JsonObject m = old != null ? old : Backend.obj("code", code("ST"), "ownerCode", u.code, "staffType", r.intParam("staffType", 2));
        m.addProperty("userName", name);
        m.addProperty("phone", phone);
        // A member logs in with the phone and password given; the account carries the member's staffType.
        User login = b.userByPhone(old != null ? s(old, "phone") : phone, u.branchCode);
        if (login == null && !pass.isEmpty()) {
            login = new User(phone, pass, name, u.partyType, u.branchCode, s(m, "code"));
            login.profile.addProperty("staffType", s(m, "staffType"));
            b.addUser(login);
        } else if (login != null && s(m, "code").equals(login.code)) {
            login.phone = phone;
            login.name = name;
            if (!pass.isEmpty()) {
                login.password = pass;
            }
        }
        if (old == null) {
            members.add(0, m);
        }
        return Backend.ok(old == null ? "添加成功" : "修改成功", null);
    }

    private void setTeamDrivers(JsonObject team, String codes) {
        JsonArray old = team.getAsJsonArray("members");
        JsonArray now = new JsonArray();
        for (String c : codes.split(",")) {
            if (c.trim().isEmpty()) {
                continue;
            }
            JsonObject keep = null;
            for (JsonElement e : old) {
                if (c.trim().equals(s(e.getAsJsonObject(), "driverCode"))) {
                    keep = e.getAsJsonObject();
                }
            }
            if (keep == null && driver(c.trim()) != null) {
                keep = Backend.obj("code", code("TD"), "driverCode", c.trim());
            }
            if (keep == null) {
                throw new Backend.Fail(400, "司机不存在");
            }
            now.add(keep);
        }
        team.add("members", now);
    }

    /** Into (or out of) the deposit (profile ensureFeeAmount) from (or to) the platform balance WalletArea keeps. */
    private Object moveDeposit(User u, BigDecimal fee, boolean into) {
        WalletArea.Wallet w = b.area(WalletArea.class).wallet(u.code);
        BigDecimal deposit = money(u, "ensureFeeAmount");
        if (fee.compareTo(into ? w.platformBalance : deposit) > 0) {
            throw new Backend.Fail(400, into ? "可用余额不足" : "保证金余额不足");
        }
        w.platformBalance = w.platformBalance.add(into ? fee.negate() : fee).setScale(2, RoundingMode.HALF_UP);
        u.profile.addProperty("ensureFeeAmount", deposit.add(into ? fee : fee.negate()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return Backend.ok("转账成功", null);
    }

    private BigDecimal money(User u, String key) {
        JsonElement e = u.profile.has(key) ? u.profile.get(key)
                : b.seed().has("userProfileDefaults") ? b.seed().getAsJsonObject("userProfileDefaults").get(key) : null;
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(e.getAsString());
    }

    private static BigDecimal fee(Backend.Request r) {
        try {
            BigDecimal fee = new BigDecimal(r.require("fee", "请输入金额"));
            if (fee.signum() <= 0) {
                throw new Backend.Fail(400, "金额必须大于0");
            }
            return fee;
        } catch (NumberFormatException e) {
            throw new Backend.Fail(400, "金额格式错误");
        }
    }

    private JsonObject unsigned(Backend.Request r) {
        JsonObject c = byCode(contracts, r.code != null ? r.code : r.require("code"), r.requireUser(), "合同不存在");
        if ("1".equals(s(c, "signStatus"))) {
            throw new Backend.Fail(400, "合同已签署");
        }
        return c;
    }

    private Object sign(JsonObject c) {
        c.addProperty("signStatus", "1");
        c.addProperty("signTime", now());
        c.addProperty("contractPath", pdfFile("contract-" + s(c, "contractNo") + ".pdf", "Contract " + s(c, "contractNo") + " signed"));
        return Backend.ok("签署成功", null);
    }

    /**
     * The shipper's invoice request for paid waybills (WaybillArea's INVOICE_URL POST, J51, checks them and calls this):
     * an invoice awaiting review over the waybills' freight, titled from the invoice information picked (none: the
     * user's default, else the first).
     */
    public synchronized JsonObject addInvoice(User u, String detailCodes, String invoiceInformationCode) {
        List<JsonObject> infos = select(invoiceInformation, o -> own(o, u));
        infos.sort((x, y) -> s(y, "isInvoiceDefault").compareTo(s(x, "isInvoiceDefault")));
        if (infos.isEmpty()) {
            throw new Backend.Fail(400, "请先添加开票信息");
        }
        JsonObject info = invoiceInformationCode == null || invoiceInformationCode.isEmpty() ? infos.get(0)
                : byCode(invoiceInformation, invoiceInformationCode, u, "开票信息不存在");
        BigDecimal fee = BigDecimal.ZERO;
        List<String> codes = new ArrayList<>();
        for (String c : detailCodes.split(",")) {
            JsonObject w = c.isEmpty() ? null : waybill(c);
            if (w != null) {
                fee = fee.add(new BigDecimal(s(w, "shipperDeliveryFee", "0")));
                w.addProperty("invoiceStatus", 1);
                codes.add(c);
            }
        }
        if (codes.isEmpty()) {
            throw new Backend.Fail(400, "请选取发票");
        }
        JsonObject inv = Backend.obj("code", code("FP"), "ownerCode", u.code, "invoiceNumber", "", "invoiceStatus", "0",
                "invoiceStatusName", "待审核", "invoiceImg", "", "receiverName", s(info, "receiverUserName").isEmpty() ? u.name : s(info, "receiverUserName"),
                "receiverPhone", u.phone, "gmtCreated", now(), "invoiceAmount", fee.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "freightAmount", fee.setScale(2, RoundingMode.HALF_UP).toPlainString(), "invoiceTitle", s(info, "invoiceTitle"),
                "detailCodes", String.join(",", codes));
        invoices.add(0, inv);
        return inv;
    }

    // ---- a small valid one-page PDF, generated and held by the stand-in ----

    private String pdfFile(String name, String text) {
        return b.putFile(name, "application/pdf", pdf(text));
    }

    /** A one-page A4 PDF showing one line of (ASCII) text. */
    public static byte[] pdf(String text) {
        String stream = "BT /F1 20 Tf 72 760 Td (" + text.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
                "<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers ----

    private static List<JsonObject> list() {
        return Collections.synchronizedList(new ArrayList<JsonObject>());
    }

    private static void load(JsonObject seed, String key, List<JsonObject> into) {
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                into.add(e.getAsJsonObject().deepCopy());
            }
        }
    }

    private List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.seedArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> select(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (all) {
            for (JsonObject o : all) {
                if (keep.test(o)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static boolean own(JsonObject o, User u) {
        return u.code.equals(s(o, "ownerCode"));
    }

    private static JsonObject byCode(List<JsonObject> all, String code, User u, String missing) {
        for (JsonObject o : select(all, x -> own(x, u) && code.equals(s(x, "code")))) {
            return o;
        }
        throw new Backend.Fail(400, missing);
    }

    private static Object delete(List<JsonObject> all, Backend.Request r, String key, String missing) {
        User u = r.requireUser();
        for (String c : r.require(key).split(",")) {
            all.remove(byCode(all, c, u, missing));
        }
        return Backend.ok("删除成功", null);
    }

    private JsonObject driver(String partyCode) {
        for (JsonObject d : select(seedList("drivers"), o -> partyCode.equals(s(o, "partyCode")))) {
            return d;
        }
        return null;
    }

    private JsonObject waybill(String code) {
        for (JsonObject w : select(b.waybills, o -> code.equals(s(o, "code")))) {
            return w;
        }
        return null;
    }

    /** A dictionary entry's name (seed "dictionaries": type → {code: name}). */
    private String dictName(String type, String code) {
        JsonObject dicts = b.seed().has("dictionaries") ? b.seed().getAsJsonObject("dictionaries") : new JsonObject();
        JsonObject dict = dicts.has(type) ? dicts.getAsJsonObject(type) : new JsonObject();
        if (!dict.has(code)) {
            throw new Backend.Fail(400, "字典项不存在：" + code);
        }
        return dict.get(code).getAsString();
    }

    /** Empty wanted value matches all. */
    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(s(o, key));
    }

    private static boolean contains(JsonObject o, String q, String... keys) {
        if (q.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).contains(q)) {
                return true;
            }
        }
        return false;
    }

    /** gmtCreated within [start, end], by day ("yyyy-MM-dd ..."); empty bounds are open. */
    private static boolean inDates(JsonObject o, String start, String end) {
        String day = s(o, "gmtCreated").length() >= 10 ? s(o, "gmtCreated").substring(0, 10) : s(o, "gmtCreated");
        return (start.length() < 10 || day.compareTo(start.substring(0, 10)) >= 0)
                && (end.length() < 10 || day.compareTo(end.substring(0, 10)) <= 0);
    }

    private synchronized String code(String prefix) {
        return prefix + System.currentTimeMillis() % 100000 + String.format(Locale.ROOT, "%03d", next++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String s(JsonObject o, String key) {
        return s(o, key, "");
    }

    static String s(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
