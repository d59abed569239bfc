/* Plain stand-in for the app's backend: one account of the users store (seeded from seed.json "users"). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class User {

    public String phone;
    /** Plain password as the user typed it (log-in checks what the app derives from it). */
    public String password;
    public String name;
    /** "SHIPMENT" (individual) or "SHIPMENT_COMPANY". */
    public String partyType;
    public String branchCode;
    /** The party code (USER_CODE in the app). */
    public String code;
    /** Current login token, null when logged out. */
    public String token;
    /** The other user-info fields the app reads (authStatus, staffType, isTax, appRoleConfig, ...). */
    public JsonObject profile = new JsonObject();

    public User(String phone, String password, String name, String partyType, String branchCode, String code) {
        this.phone = phone;
        this.password = password;
        this.name = name;
        this.partyType = partyType;
        this.branchCode = branchCode;
        this.code = code;
    }

    User(JsonObject o) {
        this(str(o, "phone"), str(o, "password"), str(o, "name"), str(o, "partyType"), str(o, "branchCode"), str(o, "code"));
        if (o.has("profile")) {
            profile = o.getAsJsonObject("profile").deepCopy();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
