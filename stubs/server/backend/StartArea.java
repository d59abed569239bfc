/* Plain stand-in for the app's backend: the start path (splash branch info, user info, latest app version + APK). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.util.Map;

public class StartArea implements Backend.Area {

    /** An empty zip archive: the APK bytes held until a test sets real ones. */
    private static final byte[] EMPTY_APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private Backend b;
    private String version;
    private String content;
    private String openUpdate;
    private String forceUpdate;
    private byte[] apk = EMPTY_APK;

    @Override
    public void register(Backend b) {
        this.b = b;
        JsonObject app = b.seed().has("app") ? b.seed().getAsJsonObject("app") : new JsonObject();
        version = str(app, "version", "1.0");
        content = str(app, "content", "");
        openUpdate = str(app, "openUpdate", "1");
        forceUpdate = str(app, "forceUpdate", "0");

        b.on("GET", "GET_BRANCH_CODE_URL", r -> {
            String code = r.param("branchCode", r.header("branchCode"));
            JsonObject branch = code == null || code.isEmpty() ? b.defaultBranch() : b.branch(code);
            if (branch == null) {
                return Backend.fail(400, "机构不存在");
            }
            return Backend.ok(Backend.obj("salt", str(branch, "salt", ""), "telephone", str(branch, "telephone", "")));
        });

        b.on("GET", "USER_INFO_URL", r -> Backend.ok(userInfo(r.requireUser())));

        b.on("GET", "DOWNLOAD_APP_URL", r -> {
            synchronized (this) {
                return Backend.ok(Backend.obj("version", version, "content", content,
                        "link", b.putFile("app-" + version + ".apk", "application/vnd.android.package-archive", apk),
                        "openUpdate", openUpdate, "forceUpdate", forceUpdate));
            }
        });
    }

    /** Sets the latest app version the backend offers; apk null keeps the bytes held now. */
    public synchronized void setLatestApp(String version, String content, String openUpdate, String forceUpdate, byte[] apk) {
        this.version = version;
        this.content = content;
        this.openUpdate = openUpdate;
        this.forceUpdate = forceUpdate;
        if (apk != null) {
            this.apk = apk;
        }
    }

    /** The user-info data (UserInfoBean.DataBean): seed "userProfileDefaults", the user's profile, then the account fields. */
    public JsonObject userInfo(User u) {
        JsonObject d = new JsonObject();
        if (b.seed().has("userProfileDefaults")) {
            for (Map.Entry<String, JsonElement> e : b.seed().getAsJsonObject("userProfileDefaults").entrySet()) {
                d.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> e : u.profile.entrySet()) {
            d.add(e.getKey(), e.getValue().deepCopy());
        }
        d.addProperty("phone", u.phone);
        d.addProperty("name", u.name);
        d.addProperty("partyType", u.partyType);
        d.addProperty("branchCode", u.branchCode);
        d.addProperty("code", u.code);
        // The available balance (the guarantee deposit's screens): the platform balance WalletArea keeps.
        d.addProperty("balance", b.area(WalletArea.class).wallet(u.code).platformBalance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject branch = b.branch(u.branchCode);
        d.addProperty("branchPhone", branch == null ? "" : str(branch, "telephone", ""));
        return d;
    }

    private static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
