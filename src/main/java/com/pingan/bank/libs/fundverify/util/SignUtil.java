/*
 * Computes an MD5 digest over a source string followed by the running app's first signing
 * certificate, and returns it as lowercase hex. Each failure path (null input, package not found,
 * no certificate, missing algorithm or charset) returns null instead of throwing.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具: 由来源串与本应用签名证书计算签名值.
 */
public class SignUtil {

    /**
     * 计算签名: MD5(来源串的UTF-8字节 + 应用第一个签名证书的字节), 小写十六进制.
     *
     * @param context 上下文.
     * @param source  来源串.
     * @return 签名值; 来源串为空或取不到应用签名时返回null(不与任何签名相符).
     */
    public static String getSign(Context context, String source) {
        if (context == null || source == null) {
            return null;
        }
        Signature[] signatures;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Only signatures[0] is hashed, so an app signed with several certificates is identified
        // by its first one alone.
        if (signatures == null || signatures.length == 0 || signatures[0] == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The source bytes must go in before the certificate bytes; swapping the order gives a
            // different digest.
            md5.update(source.getBytes("UTF-8"));
            md5.update(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                // The mask turns a signed byte into 0..255 so that %02x gives two digits, e.g.
                // byte -1 becomes "ff" and byte 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
