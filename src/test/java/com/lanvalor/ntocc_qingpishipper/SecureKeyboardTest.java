package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdActivity;

import static com.lanvalor.ntocc_qingpishipper.Ui.launch;
import static com.lanvalor.ntocc_qingpishipper.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The secure keyboard library (cn.zalreria.iprotect) as its caller uses it, on the engine's stand-in in stubs/native
 * (README: mvn -q test -Dtest=SecureKeyboardTest#example): a screen with a CEditText, its keyboard (CKbdActivity)
 * opened by touching the field, typing on the keyboard's surface, then the field's length, verify result and content.
 * All keyboard tests stay in this class: a JNI library is loaded by one Robolectric sandbox only.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest {

    /** The stand-in engine's qwerty grid (stubs/native/iprotect.c): \016 shift, \033 hide, \b delete, \n done. */
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl@", "\016zxcvbnm.", "\033\b\n"};

    /** The caller's screen: an account field and a secure password field, set up from the intent's extras. */
    public static class Screen extends Activity {
        CEditText field;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            field = new CEditText(this);
            root.addView(new EditText(this));
            root.addView(field, new LinearLayout.LayoutParams(-1, -2));
            setContentView(root);
            CEditTextAttrSet attr = new CEditTextAttrSet();
            // A fixed key layout, so the tap positions worked out from ROWS hit the intended keys.
            attr.kbdRandom = false;
            attr.accepts = getIntent().getStringExtra("accepts");
            field.initialize(attr);
            // The modulus is optional; the tap test launches the screen without one.
            if (getIntent().hasExtra("modulus")) {
                field.publicKeyModulus(getIntent().getStringExtra("modulus"));
            }
        }
    }

    @Test
    public void example() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key, so the content is one RSA block, decrypted below.
        generator.initialize(1024);
        KeyPair server = generator.generateKeyPair();
        CEditText field = field("[:print:]+", server);
        CKbdActivity keyboard = open(field);
        type(keyboard, "pass12\n");
        // The random is appended to the typed text before encryption, as the decrypted value
        // shows.
        String random = "20260101120000";
        String content = field.getValue(random);
        System.out.println("field shows \"" + field.getText() + "\", length " + field.getLength() + ", verify "
                + field.verify() + ", degree " + field.getComplexDegree() + ", keyboard closed " + keyboard.isFinishing());
        System.out.println("content (RSA under the caller's key, with its random): " + content);
        String plain = decrypt(server, content);
        System.out.println("the server's private key reads: " + plain);
        // One mask character per typed key. "\n" closes the keyboard without adding a character,
        // so the length is 6, not 7.
        assertEquals("******", field.getText().toString());
        assertEquals(6, field.getLength());
        assertEquals(0, field.verify());
        assertTrue(keyboard.isFinishing());
        assertEquals("pass12" + random, plain);
    }

    /** One tap on the field, not focused yet, opens its keyboard once. */
    @Test
    public void oneTapOpensTheKeyboardOnce() {
        CEditText field = field("[:print:]+", null);
        open(field);
        // Any further started activity would mean the tap opened the keyboard twice.
        assertNull(shadowOf((Activity) field.getContext()).getNextStartedActivity());
    }

    private static CEditText field(String accepts, KeyPair key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("accepts", accepts);
        if (key != null) {
            // The field takes the public modulus as a hex string.
            intent.putExtra("modulus", ((RSAPublicKey) key.getPublic()).getModulus().toString(16));
        }
        return launch(Screen.class, intent).field;
    }

    /** Touches the field as a user does; the keyboard's GL thread doesn't run here, so the test hands its surface over. */
    private static CKbdActivity open(View field) {
        touch(field, MotionEvent.ACTION_DOWN, field.getWidth() / 2f, field.getHeight() / 2f);
        touch(field, MotionEvent.ACTION_UP, field.getWidth() / 2f, field.getHeight() / 2f);
        CKbdActivity keyboard = next((Activity) field.getContext(), CKbdActivity.class);
        // Idle lets the keyboard activity finish building its views before its surface is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        GLSurfaceView surface = surface(keyboard);
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(surface, "mRenderer");
        // GL handles are passed as null; only the surface's width and height are passed in.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        return keyboard;
    }

    private static GLSurfaceView surface(CKbdActivity keyboard) {
        return (GLSurfaceView) ((ViewGroup) keyboard.findViewById(65539)).getChildAt(0);
    }

    /** Taps each key on the keyboard's surface at its place in the grid. */
    private static void type(CKbdActivity keyboard, String keys) {
        GLSurfaceView surface = surface(keyboard);
        for (char c : keys.toCharArray()) {
            for (int r = 0; r < ROWS.length; r++) {
                int k = ROWS[r].indexOf(c);
                // A character found in no row is skipped without a tap.
                if (k >= 0) {
                    // Each tap goes to the centre of the key's cell. For example, 'p' at index 9
                    // of a 10-key row is at 95% of the width, and row 1 of 5 is at 30% of the
                    // height.
                    float x = (k + 0.5f) * surface.getWidth() / ROWS[r].length();
                    float y = (r + 0.5f) * surface.getHeight() / ROWS.length;
                    touch(surface, MotionEvent.ACTION_DOWN, x, y);
                    touch(surface, MotionEvent.ACTION_UP, x, y);
                    break;
                }
            }
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String decrypt(KeyPair key, String hex) throws Exception {
        // The "01" prefix stops BigInteger from dropping a leading zero byte of the ciphertext.
        // toByteArray yields 0x01 followed by the full-length block, and doFinal skips that first
        // byte. This holds only if hex keeps its leading zeros.
        byte[] b = new BigInteger("01" + hex, 16).toByteArray();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key.getPrivate());
        return new String(rsa.doFinal(b, 1, b.length - 1), "UTF-8");
    }
}
