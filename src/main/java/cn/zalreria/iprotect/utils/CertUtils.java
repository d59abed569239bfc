/*
 * Wraps native routines that build a P10 certificate request and a CMS sign request from RSA
 * public key parts, and that produce a signature string. Unlike AlgUtils these are instance
 * methods, and each one forwards its arguments unchanged.
 */
package cn.zalreria.iprotect.utils;

public class CertUtils {

    static{
        System.loadLibrary("iProtectPAB");
    }

    /*
    * P10 */
    public byte[] creatCertRequestInfo(byte[] publicKeyModulus, byte[] publicKeyE, String userInformation) {
        return creatNativeRequestInfo(publicKeyModulus, publicKeyE, userInformation);
    }

    /*
    * cms */
    public byte[]creatCertSignRequest(byte[] publicKeyModulus, byte[] publicKeyE, int signAlg){
        return creatNativeCertSignRequest(publicKeyModulus,publicKeyE,signAlg);
    }

    public String getBeebSign(String string, int type){
        return getNativeBeebSign(string, type);
    }

    /**
     * HASH algorithm
     */
    public static int ALGORITHM_MD5 = 0x00;
    /**
     * Derived from the MD5 code, so MD5 is 0 and SHA1 is 1.
     */
    public static int ALGORITHM_SHA1 = ALGORITHM_MD5 + 0x01;

    /*
    * P10 */
    private native byte[] creatNativeRequestInfo(byte[] publicKeyModulus, byte[] publicKeyE, String userInformation);
    /*
    * cms */
    private native byte[] creatNativeCertSignRequest(byte[] publicKeyModulus, byte[] publicKeyE, int signAlg);

    private native String getNativeBeebSign(String string, int type);

}
