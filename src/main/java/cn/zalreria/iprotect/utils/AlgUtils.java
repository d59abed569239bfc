/*
 * Offers static entry points to native routines for HMAC, 3DES, request signing, ciphertext
 * building and saving or reading a password. The static block loads the native library before any
 * of them can run. Overloads only fill in defaults, either test mode off or null personal
 * certificate and alias, then forward to one private native each. String results come back as
 * return values, while ciphertext and a read password are written into a caller-supplied
 * StringBuffer next to an int returned straight from native code.
 */
package cn.zalreria.iprotect.utils;

import android.content.Context;

public class AlgUtils {

    public final static String MD5WithRSA = "MD5WithRSA_BC";
    public final static String SHA1WithRSA = "SHA1WithRSA_BC";

    static{
        // Runs when the class is first initialized; if the library cannot be loaded, the class
        // fails to initialize and no method here can be used.
        System.loadLibrary("iProtectPAB");
    }

    /*
     * HMAC Information
     * */
    public static String getHMAC(String hashKey) {
        // Same as the two-argument form with test mode off.
        return getNativeHMAC(false, hashKey);
    }

    /*
     * HMAC Information
     * */
    public static String getHMAC(boolean isTestMode, String hashKey) {
        return getNativeHMAC(isTestMode, hashKey);
    }

    /*
     * 3DES encryption
     * */
    public static String get3DES(boolean isTestMode, String keyName){
        return getNative3DES(isTestMode, keyName);
    }

    /*
     * 3DES encryption
     * */
    public static String get3DES(String keyName){
        // Same as the two-argument form with test mode off.
        return getNative3DES(false, keyName);
    }

    /*
     * Request Signature Information
     * */
    public static String getSignData(boolean isTestMode, String keyName, String digest){
        return getNativeSign(isTestMode, keyName, digest);
    }

    public static int getCipherText(String certTrusted, String cipherVersion, String jsonData, StringBuffer cipherText){
        // Passes null for both the personal certificate and the alias.
        return getNativeCipherText(certTrusted, null, null ,cipherVersion, jsonData, cipherText);
    }

    public static int getCipherText(String certTrusted, String certPersonal, String cipherVersion, String jsonData, StringBuffer cipherText){
        // Passes null for the alias only.
        return getNativeCipherText(certTrusted, certPersonal, null ,cipherVersion, jsonData, cipherText);
    }

    public static int getCipherText(String certTrusted, String certPersonal, String certAlias, String cipherVersion, String jsonData, StringBuffer cipherText){
        return getNativeCipherText(certTrusted, certPersonal,certAlias ,cipherVersion, jsonData, cipherText);
    }

    public static int saveKeyInfo(Context context, String password){
        // Save and read pass the same fixed key name, so a read returns what the matching save
        // stored.
        return saveNativeKeyInfo(context, "ZalreRia", password);
    }

    public static int readKeyInfo(Context context, StringBuffer outPassword){
        return readNativeKeyInfo(context, "ZalreRia", outPassword);
    }

    /*
     * HMAC Information
     * */
    private static native String getNativeHMAC(boolean isTestMode, String hashKey);
    /*
     * 3DES encryption
     * */
    private static native String getNative3DES(boolean isTestMode, String message);
    /*
    * Request Signature Information
    * */
    private static native String getNativeSign(boolean isTestMode, String keyName, String message);
    /*
    * Request Ciphertext Information
    * */
    private static native int getNativeCipherText(String certTrusted, String certPersonal, String certAlias, String cipherVersion,  String jsonData, StringBuffer cipherText);

    /*
    * Request Save Password Information
    * */
    private static native int saveNativeKeyInfo(Context context, String keyName, String password);

    /*
    * Request Read Password Information
    * */
    private static native int readNativeKeyInfo(Context context, String keyName, StringBuffer outPassword);
}
