/*
 * Signs and verifies text with MD5withRSA using keys from a KeyStore, and converts between byte
 * arrays and lowercase hex strings. To verify, it looks up the certificate for an alias, takes its
 * public key and checks a hex signature over the GBK bytes of the data; any failure is printed and
 * gives false. To sign, it fetches a private key by alias and password and signs only when the key
 * is an RSAPrivateKey. Otherwise it returns null.
 */
package com.pingan.bank.libs.fundverify.util;

import com.bangcle.andJni.JniLib1617695415;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;

public class RSAUtil {
	private KeyStore keyStore;

	private String signData(PrivateKey prikey, String data, String alg) {
		return (String) JniLib1617695415.cL(this, prikey, data, alg, 326);
	}

	private boolean verifyData(PublicKey pubKey, String signedStr, String data, String alg) {
		boolean result = false;
		try {
			// If any argument is null, verification is skipped and result stays false.
			if (pubKey != null && signedStr != null && data != null && alg != null) {
				Signature signature = Signature.getInstance(alg);
				signature.initVerify(pubKey);
				// The data is encoded as GBK, so the signer must have signed the same GBK bytes.
				// Non-ASCII text encoded another way fails verification.
				signature.update(data.getBytes("GBK"));
				byte[] signBytes = hexToByte(signedStr);
				result = signature.verify(signBytes);
			} else {
				System.err
						.println("Error:in KeyStoreUtil.verifyData() . publicKey or signData or orgData or alg is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private PrivateKey getPrivateKey(String alias, String password) {
		return (PrivateKey) JniLib1617695415.cL(this, alias, password, 325);
	}

	public static String Base64Decode(String s, String strCodeType)
			throws Exception {
		return (String) JniLib1617695415.cL(s, strCodeType, 323);
	}

	/** 十六进制字符串转为字节数组，每两个字符对应一个字节 */
	public static byte[] hexToByte(String strInBuf) {
		// For example, "0aff" gives len 2 and bytes {0x0a, -1}. An odd-length string loses its
		// last character, and a non-hex pair throws NumberFormatException.
		int len = strInBuf.length() / 2;
		byte[] outBuf = new byte[len];
		for (int i = 0; i < len; i++) {
			// parseInt yields 0 to 255; the cast to byte wraps values above 127 to negatives, e.g.
			// 255 becomes -1.
			outBuf[i] = (byte) Integer.parseInt(strInBuf.substring(i * 2, i * 2 + 2), 16);
		}
		return outBuf;
	}

	public static String Base64Encode(String s, String strCodeType)
			throws Exception {
		return (String) JniLib1617695415.cL(s, strCodeType, 324);
	}

	/** 字节数组转为小写十六进制字符串，不足两位补0 */
	public static String byteToHex(byte[] byteBuf) {
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < byteBuf.length; i++) {
			// The 0xff mask makes -1 print as "ff" rather than "ffffffff".
			String byteStr = Integer.toHexString(byteBuf[i] & 0xff);
			// A value below 16, such as 0x0a, gives the single digit "a", which is padded to "0a".
			// Every byte therefore yields two characters, and hexToByte can reverse the result.
			if (byteStr.length() != 2) {
				strBuf.append('0').append(byteStr);
			} else {
				strBuf.append(byteStr);
			}
		}
		return new String(strBuf);
	}
	
	public  RSAUtil( KeyStore keyStore){
		JniLib1617695415.cV(this, keyStore, 322);
	}

	public  boolean verifyDataRSA(String alias, String signedStr, String data){
		boolean result = false;
		try {
			if (signedStr != null && alias != null && data != null) {
				// KeyStore.getCertificate returns null for an unknown alias. The getPublicKey call
				// then throws, the exception is caught below, and the method returns false.
				PublicKey pubKey = keyStore.getCertificate(alias).getPublicKey();
				result = verifyData(pubKey,signedStr,data,"MD5withRSA");
			} else {
				System.err
						.println("Error:in KeyStoreUtil.verifyDataRSA() . alias or signData or orgData is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public   String  signDataRSA(String alias, String password, String data){
		String result = null;
		if (alias != null && password != null && data != null) {
			PrivateKey prikey = getPrivateKey(alias, password);
			if( prikey == null ){
				System.err.println("The alias or password is wrong");
			}else{
				System.err.println("Private Key:" + prikey.getClass().getName());
				// Any key that is not an RSAPrivateKey is only logged, and the method returns
				// null.
				if( !(prikey instanceof RSAPrivateKey) ){
					System.err.println("The key is not RSAPrivateKey");
					System.err.println("The class should Run under ABA");
				}else{
					result = signData(prikey,data,"MD5withRSA");
				}
			}
		}
		return result;
	}

}
