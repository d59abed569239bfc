/* Plain stand-in for the app's backend: the home tab, freight index, messages, car sources and image upload (J10–J14, J80, J81). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class HomeArea implements Backend.Area {

    /** The notification messages of every user (MessageBean records plus "userCode"), newest first. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Links of the images uploaded to UPLOAD_IMAGE_URL, oldest first (the bytes are served at each link). */
    public final List<String> uploads = new ArrayList<>();
    private Backend b;
    private int nextMessage;

    @Override
    public void register(Backend b) {
        this.b = b;
        for (JsonElement e : b.seedArray("messages")) {
            messages.add(message(e.getAsJsonObject()));
        }

        // Banners: seed "banners" of the type and branch asked for; each "img" names a small PNG this server holds.
        b.on("GET", "ROTATION_CHART_URL", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seedArray("banners")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (r.param("type", "").equals(o.get("type").getAsString()) && branchMatches(o, r.param("branchCode"))) {
                    o.addProperty("img", b.putFile(o.get("img").getAsString(), "image/png", png(o.get("color").getAsInt())));
                    list.add(o);
                }
            }
            return Backend.ok(Backend.obj("records", list));
        });

        b.on("GET", "FREIGHT_INDEX_URL", r -> {
            r.requireUser();
            return Backend.ok(Backend.page(r, list(b.seedArray("freightIndex"), null)));
        });

        b.on("GET", "CAR_SOURCE_URL", r -> {
            r.requireUser();
            return Backend.ok(Backend.page(r, list(b.seedArray("carSources"), r.param("branchCode"))));
        });

        b.on("GET", "MESSAGE_URL", r -> {
            String user = r.requireUser().code;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : messages) {
                if (user.equals(m.get("userCode").getAsString())) {
                    mine.add(m);
                }
            }
            return Backend.ok(Backend.page(r, mine));
        });

        // Marks one of the user's messages read.
        b.on("PUT", "MESSAGE_URL", r -> {
            String user = r.requireUser().code;
            String code = r.require("code", "消息编号不能为空");
            for (JsonObject m : messages) {
                if (code.equals(m.get("code").getAsString()) && user.equals(m.get("userCode").getAsString())) {
                    m.addProperty("havaRead", "1");
                    return Backend.ok(null);
                }
            }
            throw new Backend.Fail(400, "消息不存在");
        });

        // Keeps the uploaded bytes and answers the link they are served at (UploadBean: data = the link).
        b.on("POST", "UPLOAD_IMAGE_URL", r -> {
            r.requireUser();
            byte[] bytes = r.file();
            String name = r.fileNames.get("file");
            String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String link = b.putFile("upload-" + (uploads.size() + 1) + ext, ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg", bytes);
            uploads.add(link);
            return Backend.ok("上传成功", link);
        });
    }

    /**
     * What the server keeps when it pushes a notification to a user: a new unread message. Returns the message; its
     * "extras" is the JSON JPush hands to the app as the notification's extras.
     */
    public JsonObject push(String userCode, String alert, JsonObject extras) {
        synchronized (b) {
            JsonObject m = message(Backend.obj("userCode", userCode, "alert", alert, "extras", extras));
            messages.add(0, m);
            return m;
        }
    }

    private JsonObject message(JsonObject seed) {
        JsonObject m = seed.deepCopy();
        m.addProperty("code", "MSG" + String.format("%04d", ++nextMessage));
        if (!m.has("havaRead")) {
            m.addProperty("havaRead", "0");
        }
        // MessageBean.extras is the PushBean JSON as a string
        m.addProperty("extras", m.get("extras").toString());
        return m;
    }

    private static List<JsonObject> list(Iterable<JsonElement> seed, String branchCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed) {
            if (branchMatches(e.getAsJsonObject(), branchCode)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A record without a branchCode is for every branch; no branch asked for matches all. */
    private static boolean branchMatches(JsonObject o, String branchCode) {
        return branchCode == null || branchCode.isEmpty() || !o.has("branchCode")
                || branchCode.equals(o.get("branchCode").getAsString());
    }

    /** A small banner picture of one colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 8; i++) {
            img.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
