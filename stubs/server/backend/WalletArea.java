/* Plain stand-in for the app's backend: account, withdrawal, bank cards and certification (J58–J65).
 * The Ping An bank's side is a payment stand-in's: the password callback (S), a withdrawal (MEMBER_WITH_DRAWAL, V) and a
 * withdrawal's outcome (IN_PROCESS_STATUS) pass only for what a test's own call registered (bankVerifies, bankSettles),
 * else they are refused or stay "in process"; the SMS code and the micro-deposit it "sends" for a card check are kept
 * in the user's Wallet. Recognising a card or licence in a photo (BASIC_OCR_URL) is the server's work: this stand-in
 * answers only what it holds for the uploaded image's bytes (recognises), else "not recognised". */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static backend.Backend.obj;
import static backend.Backend.ok;

public class WalletArea implements Backend.Area {

    /** The platform's id at Ping An (P2PCode). */
    public static final String P2P = "QPWL01";

    /** One user's Ping An sub-account, bank card, records and certification (seed.json "wallets", by user code). */
    public static class Wallet {
        /** custAccId: the Ping An sub-account, null until a card is first bound. */
        public String code, custAccId, payeeType, payPassword = "0";
        public BigDecimal bankBalance = BigDecimal.ZERO, platformBalance = BigDecimal.ZERO;
        /** 0 none, 2 submitted to the bank (may be changed), 3 bound. */
        public int bindStatus;
        /** acctOpenBranchName, cnapsBranchId, memberAcctNo, memberAcctNoSec, mobile. */
        public JsonObject bankCard;
        /** What the bank "sent" for the card check under way: the SMS code or the micro-deposit amount. */
        public String smsCode, depositAmount;
        public List<JsonObject> withdrawals = new ArrayList<>(), transactions = new ArrayList<>(), cards = new ArrayList<>();
        public JsonObject certification = new JsonObject();
    }

    private Backend b;
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    // What a test's own calls registered (written from the test's thread, read by the handlers').
    private final Map<String, String> bankSigns = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, String[]> settles = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
    private final Map<String, JsonObject> ocr = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    private final Random random = new Random();
    private int seq;

    // ---- a test's own calls ----

    public synchronized Wallet wallet(String userCode) {
        Wallet w = wallets.get(userCode);
        if (w == null) {
            JsonObject seed = b.seed().has("wallets") ? b.seed().getAsJsonObject("wallets") : new JsonObject();
            w = seed.has(userCode) ? Backend.GSON.fromJson(seed.get(userCode), Wallet.class) : new Wallet();
            w.code = userCode;
            for (User u : b.users()) {
                if (w.payeeType == null && u.code.equals(userCode)) { // 1 person, 3 company
                    w.payeeType = "SHIPMENT_COMPANY".equals(u.partyType) ? "3" : "1";
                }
            }
            wallets.put(userCode, w);
        }
        return w;
    }

    /** The bank's verification of an order passed and gave this sign. */
    public void bankVerifies(String orderid, String sign) {
        bankSigns.put(orderid, sign);
    }

    /** The bank finished a withdrawal (by its cnsmrSeqNo): status SUCCESS or FAIL, with the bank's message. */
    public void bankSettles(String cnsmrSeqNo, String status, String msg) {
        settles.put(cnsmrSeqNo, new String[]{status, msg});
    }

    /** What the recognition service reads in this image (fields as the OCR beans read them). */
    public void recognises(byte[] image, JsonObject fields) {
        ocr.put(new String(image, StandardCharsets.ISO_8859_1), fields);
    }

    // ---- endpoints ----

    @Override
    public void register(Backend b) {
        this.b = b;
        // Account and pay password (J58, J59)
        b.on("GET", "BALANCE_URL", r -> {
            Wallet w = wallet(r);
            return ok(obj("mybankBalance", w.custAccId == null ? null : money(w.bankBalance),
                    "platformBalance", money(w.platformBalance)));
        });
        b.on("GET", "SEARCH_CURRENT_BANK", r -> {
            Wallet w = wallet(r);
            return ok(obj("code", w.code, "bindStatus", w.bindStatus, "payeeType", w.payeeType,
                    "payPassword", w.payPassword, "bankCard", w.bankCard));
        });
        b.on("GET", "INIT_PASSWORD", r -> {
            Wallet w = byCode(r);
            if (w.bindStatus != 3) {
                throw new Backend.Fail(400, "请先绑定银行卡");
            }
            return ok(order(w, "pwd", null, null));
        });
        b.on("POST", "S", r -> {
            verified(r, "pwd", null);
            wallet(r).payPassword = "1";
            return ok("支付密码设置成功", null);
        });
        // Withdrawal (J60, J61)
        b.on("POST", "WITH_DRAWAL_VERIFICATION", r -> {
            Wallet w = wallet(r);
            if (w.bindStatus != 3 || !str(w.bankCard, "memberAcctNo").equals(r.param("cardNumber"))) {
                throw new Backend.Fail(400, "提现银行卡与绑定的银行卡不符");
            }
            if (!"1".equals(w.payPassword)) {
                throw new Backend.Fail(400, "请先设置支付密码");
            }
            BigDecimal amt = amount(r.param("cashAmt"));
            if (amt.compareTo(w.bankBalance) > 0) {
                throw new Backend.Fail(400, "可提现余额不足");
            }
            return ok(order(w, "withdraw", amt, r.param("remark")));
        });
        b.on("POST", "MEMBER_WITH_DRAWAL", r -> {
            Wallet w = wallet(r);
            JsonObject o = null;
            for (JsonObject x : orders.values()) {
                if (w.code.equals(str(x, "user")) && "withdraw".equals(str(x, "type")) && !x.has("done")
                        && r.param("websign", "-").equals(bankSigns.get(str(x, "orderid")))
                        && amount(r.param("cashAmt")).compareTo(new BigDecimal(str(x, "cashAmt"))) == 0) {
                    o = x;
                }
            }
            if (o == null) {
                throw new Backend.Fail(400, "银行验证未通过，提现失败");
            }
            o.addProperty("done", true);
            BigDecimal amt = new BigDecimal(str(o, "cashAmt"));
            w.bankBalance = w.bankBalance.subtract(amt);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            w.withdrawals.add(0, obj("code", "WD" + (++seq), "cnsmrSeqNo", "CS" + str(o, "orderid"), "withdrawApplyDate", now,
                    "memo", r.param("remark"), "status", "INPROCESS", "totalAmount", money(amt)));
            w.transactions.add(0, obj("paidItem", "5", "gmtCreated", now, "orderDetailNumber", "", "paidFeeType", "1",
                    "paidAmount", money(amt), "accountAmount", money(w.bankBalance.add(w.platformBalance))));
            return ok(obj("txnReturnMsg", "提现申请已受理"));
        });
        b.on("*", "V", r -> {
            verified(r, null, r.param("sign", "-"));
            return ok(null);
        });
        b.on("GET", "MybankWithdraw", r -> {
            List<JsonObject> list = new ArrayList<>();
            String status = r.param("status", ""), from = r.param("gmtCreatedStart", ""), to = r.param("gmtCreatedEnd", "~");
            for (JsonObject x : wallet(r).withdrawals) {
                String day = str(x, "withdrawApplyDate").substring(0, 10);
                if ((status.isEmpty() || status.equals(str(x, "status"))) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    list.add(x);
                }
            }
            return ok(Backend.page(r, list));
        });
        b.on("GET", "IN_PROCESS_STATUS", r -> {
            Wallet w = wallet(r);
            JsonObject x = find(w.withdrawals, r.param("code"), "提现记录不存在");
            String[] s = settles.remove(str(x, "cnsmrSeqNo"));
            if (s == null || !"INPROCESS".equals(str(x, "status"))) {
                return ok("INPROCESS".equals(str(x, "status")) ? "银行处理中，请稍后再查" : "提现已处理", null);
            }
            x.addProperty("status", s[0]);
            if ("FAIL".equals(s[0])) {
                w.bankBalance = w.bankBalance.add(new BigDecimal(str(x, "totalAmount")));
                return ok(obj("failMsg", s[1]));
            }
            return ok(s[1], null);
        });
        b.on("GET", "TRANSACTION_RECORD_URL", r -> ok(Backend.page(r, wallet(r).transactions)));
        // Bank card at Ping An (J62, J63)
        b.on("POST", "UN_BIND_CARD", r -> {
            Wallet w = byCode(r);
            if (w.bindStatus != 3) {
                throw new Backend.Fail(400, "没有可解绑的银行卡");
            }
            w.bindStatus = 0;
            w.bankCard = null;
            r.requireUser().profile.addProperty("bankCardNum", "0");
            return ok("解绑成功", null);
        });
        b.on("GET", "COMMON_BANK", r -> ok(banks("", true)));
        b.on("GET", "SEARCH_ALL_BANK", r -> ok(banks(r.param("aprShowmsg", ""), false)));
        b.on("GET", "ALL_PROVINCE", r -> ok(b.seedArray("pinganProvinces")));
        b.on("GET", "ALL_CITY", r -> {
            for (JsonElement e : b.seedArray("pinganProvinces")) {
                if (str(e.getAsJsonObject(), "nodeNodecode").equals(r.param("nodeCode"))) {
                    return ok(e.getAsJsonObject().get("cities"));
                }
            }
            throw new Backend.Fail(400, "省份不存在");
        });
        b.on("GET", "SEARCH_BANK", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seedArray("bankBranches")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "appparCode").equals(r.param("appparCode")) && str(x, "cityCode").equals(r.param("cityCode"))
                        && str(x, "bankLname").contains(r.param("keywords", ""))) {
                    list.add(x);
                }
            }
            return ok(Backend.page(r, list));
        });
        b.on("POST", "PAY_WITH_CHECK_CORP", r -> {
            Wallet w = submitCard(r);
            w.smsCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            return ok("验证码已发送至" + r.param("mobile"), null);
        });
        b.on("POST", "BIND_SMALL_AMOUNT_WITH_CHECK_CORP", r -> {
            Wallet w = submitCard(r);
            w.depositAmount = String.format(Locale.ROOT, "0.%02d", 1 + random.nextInt(99));
            return ok("已向该银行卡打款，请查询到账金额后填写", null);
        });
        b.on("POST", "CHECK_MSG_CODE_WITH_CORP", r -> {
            Wallet w = byCode(r);
            if (w.smsCode == null) {
                throw new Backend.Fail(400, "请先获取验证码");
            }
            if (!w.smsCode.equals(r.param("messageCheckCode"))) {
                throw new Backend.Fail(400, "验证码错误");
            }
            return bind(r, w);
        });
        b.on("POST", "CHECK_AMOUNT_WITH_CORP", r -> {
            Wallet w = byCode(r);
            if (w.depositAmount == null) {
                throw new Backend.Fail(400, "请先获取打款金额");
            }
            if (amount(r.param("authAmt")).compareTo(new BigDecimal(w.depositAmount)) != 0) {
                throw new Backend.Fail(400, "打款金额不正确");
            }
            return bind(r, w);
        });
        // Older bank-card list and wallet info (J64)
        b.on("GET", "BANK_CARD_URL", r -> ok(Backend.page(r, wallet(r).cards)));
        b.on("POST", "BANK_CARD_URL", r -> {
            Wallet w = wallet(r);
            JsonObject card = obj("code", "BC" + (++seq), "isDefault", w.cards.isEmpty() ? 1 : 0);
            for (String k : new String[]{"name", "mobile", "account", "bankName", "province", "city", "branche", "type",
                    "bankNo", "provinceCode", "cityCode"}) {
                card.addProperty(k, r.require(k));
            }
            w.cards.add(card);
            return ok("添加成功", null);
        });
        b.on("DELETE", "BANK_CARD_URL", r -> {
            Wallet w = wallet(r);
            w.cards.remove(find(w.cards, r.param("codes"), "银行卡不存在"));
            return ok("删除成功", null);
        });
        b.on("PUT", "DEFAULT_CARD_URL/{code}", r -> {
            Wallet w = wallet(r);
            JsonObject card = find(w.cards, r.code, "银行卡不存在");
            for (JsonObject x : w.cards) {
                x.addProperty("isDefault", x == card ? 1 : 0);
            }
            return ok("设置成功", null);
        });
        b.on("GET", "ACCOUNT_INFO_URL/{code}", r -> {
            Wallet w = wallet(r);
            if (w.bankCard == null) {
                throw new Backend.Fail(400, "未绑定银行卡");
            }
            return ok(obj("bankCertName", r.requireUser().name, "branchName", str(w.bankCard, "acctOpenBranchName"),
                    "bankCardNo", str(w.bankCard, "memberAcctNo"), "branchNo", str(w.bankCard, "cnapsBranchId")));
        });
        // Real-name certification (J65)
        b.on("GET", "FIELD_FROM_URL", r -> {
            JsonObject fields = b.seed().getAsJsonObject("certificationFields");
            if (!fields.has(r.param("fieldFrom", "-"))) {
                throw new Backend.Fail(400, "认证类型错误");
            }
            return ok(fields.get(r.param("fieldFrom")));
        });
        b.on("GET", "CERTIFICATION_INFO_URL", r -> {
            JsonObject d = wallet(r).certification.deepCopy();
            d.addProperty("authStatus", Integer.parseInt(str(r.requireUser().profile, "authStatus")));
            return ok(d);
        });
        b.on("PUT", "CERTIFICATION_URL", r -> {
            User u = r.requireUser();
            JsonObject c = wallet(r).certification;
            for (Map.Entry<String, String> e : r.form.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            for (JsonObject read : new ArrayList<>(ocr.values())) { // names of the codes, as the server's region table gives them
                if (read.has("countyCode") && read.get("countyCode").equals(c.get("countyCode"))) {
                    for (String k : new String[]{"provinceName", "cityName", "countyName"}) {
                        c.add(k, read.get(k));
                    }
                }
            }
            u.profile.addProperty("authStatus", "1");
            return ok("提交成功，请等待审核", null);
        });
        b.on("GET", "BASIC_OCR_URL", r -> {
            byte[] image = b.fileBytes(r.param("image"));
            JsonObject read = image == null ? null : ocr.get(new String(image, StandardCharsets.ISO_8859_1));
            if (read == null) {
                throw new Backend.Fail(400, "未能识别图片中的证件信息");
            }
            return ok(read);
        });
    }

    // ---- helpers ----

    private Wallet wallet(Backend.Request r) {
        return wallet(r.requireUser().code);
    }

    /** The caller's wallet, when the request's merchant code is the caller's. */
    private Wallet byCode(Backend.Request r) {
        Wallet w = wallet(r);
        if (!w.code.equals(r.param("code"))) {
            throw new Backend.Fail(400, "商户编号错误");
        }
        return w;
    }

    /** A new order at the bank, answered as the SDK's form data (PasswordBean / VerificationBean). */
    private JsonObject order(Wallet w, String type, BigDecimal amt, String remark) {
        String id = (amt == null ? "PW" : "WD") + System.currentTimeMillis() + (++seq);
        orders.put(id, obj("orderid", id, "user", w.code, "type", type, "cashAmt", amt == null ? null : money(amt), "remark", remark));
        return obj("orderid", id, "p2PCode", P2P, "thirdCustId", w.code, "custAccId", w.custAccId,
                "mobile", str(w.bankCard, "mobile"), "orig", P2P + "&" + w.custAccId + "&" + id + "&");
    }

    /** The caller's order the bank verified (with this sign, when given); else refused. */
    private void verified(Backend.Request r, String type, String sign) {
        JsonObject o = orders.get(r.param("orderid", "-"));
        String signed = o == null ? null : bankSigns.get(str(o, "orderid"));
        if (signed == null || !wallet(r).code.equals(str(o, "user")) || (type != null && !type.equals(str(o, "type")))
                || (sign != null && !sign.equals(signed))) {
            throw new Backend.Fail(400, "银行未确认该交易");
        }
    }

    private Wallet submitCard(Backend.Request r) {
        Wallet w = byCode(r);
        String no = r.require("bankCardNo", "请输入银行卡号");
        w.bankCard = obj("acctOpenBranchName", r.require("acctOpenBranchName", "请选择开户行"),
                "cnapsBranchId", r.require("cnapsBranchId", "请选择开户行"), "memberAcctNo", no,
                "memberAcctNoSec", "**** " + no.substring(Math.max(0, no.length() - 4)), "mobile", r.require("mobile", "请输入手机号"));
        w.bindStatus = 2;
        w.smsCode = w.depositAmount = null;
        return w;
    }

    private JsonObject bind(Backend.Request r, Wallet w) {
        if (w.custAccId == null) { // the Ping An sub-account opens with the first bound card
            w.custAccId = String.format(Locale.ROOT, "8888%08d", random.nextInt(100000000));
        }
        w.bindStatus = 3;
        w.smsCode = w.depositAmount = null;
        r.requireUser().profile.addProperty("bankCardNum", "1");
        return ok("绑卡成功", null);
    }

    private List<JsonObject> banks(String keyword, boolean common) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.seedArray("pinganBanks")) {
            JsonObject x = e.getAsJsonObject();
            if ((!common || x.get("common").getAsBoolean()) && str(x, "aprShowmsg").contains(keyword)) {
                list.add(x);
            }
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String code, String missing) {
        for (JsonObject x : list) {
            if (str(x, "code").equals(code)) {
                return x;
            }
        }
        throw new Backend.Fail(400, missing);
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.signum() > 0) {
                return v;
            }
        } catch (RuntimeException e) {
            // falls through
        }
        throw new Backend.Fail(400, "请输入正确的金额");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
