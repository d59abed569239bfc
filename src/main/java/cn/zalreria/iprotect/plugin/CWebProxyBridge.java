/*
 * Lets JavaScript in a WebView create, set up, query and destroy named CKeyBoard instances. Two
 * parallel lists hold each keyboard and its name at the same index; each add or remove changes
 * both lists at that index so they stay aligned. Every method finds a keyboard by scanning for the
 * first matching name. createKeyBoard keeps at most KBD_MAX_NUM keyboards by destroying the oldest
 * one, and setStateInterface sends keyboard state changes back to the page by loading a
 * javascript: URL. A name that matches no keyboard makes a method do nothing or return a fixed
 * fallback value.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.zalreria.iprotect.utils.AlgUtils;

import java.util.ArrayList;
import java.util.List;

public class CWebProxyBridge {
	/**
	 * Limit on live keyboards; when a ninth is created, the oldest is destroyed first.
	 */
	private final int KBD_MAX_NUM = 8;						//软键盘最大个数
    private Context context;
    private WebView webView;    
    /**
     * Keyboards in creation order; index i here belongs with name i in saKbdName.
     */
    private List<CKeyBoard> cKeyBoards;
    private List<String> saKbdName;

    public CWebProxyBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        cKeyBoards = new ArrayList<>();
        saKbdName = new ArrayList<>();
    }

    @JavascriptInterface
    public boolean createKeyBoard(String kbdName) {
        // A null name is refused here; every other method compares with the stored name's equals,
        // so a null name simply matches nothing.
        if (kbdName == null)
            return false;

        String tempName;
        // A name that already exists returns true without building a second keyboard.
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            tempName = saKbdName.get(i);
            if (tempName.equals(kbdName)) {
                return true;
            }
        }

        // New keyboards are appended, so index 0 holds the oldest; it is destroyed and removed
        // from both lists before the new one is added.
        if (cKeyBoards.size() >= KBD_MAX_NUM) {
            CKeyBoard ckbd = cKeyBoards.get(0);
            ckbd.destroy();
            cKeyBoards.remove(0);
            saKbdName.remove(0);
        }

        CKeyBoard cKeyBoard = new CKeyBoard(context, kbdName);
        // The keyboard is set up with an attribute set whose name is the keyboard name.
        CEditTextAttrSet attrSet = new CEditTextAttrSet();
        attrSet.name = kbdName;
        cKeyBoard.initCSoftKeyBoard(attrSet);

        cKeyBoards.add(cKeyBoard);
        saKbdName.add(kbdName);

        return true;
    }
    
    @JavascriptInterface
    public void setStateInterface(String kbdName, final String funcName){
        int iKbdNum = cKeyBoards.size();
        for(int i=0; i<iKbdNum; i++){
            if(saKbdName.get(i).equals(kbdName)){
                // The function name is stored on the keyboard, and the callback below receives a
                // function name as its own parameter, which shadows the outer funcName.
                cKeyBoards.get(i).setWebViewStateFuncName(funcName);

                CKeyBoardStateInterface stateCb = new CKeyBoardStateInterface() {
                    @Override
                    public void receive(final String funcName,final String kbdname, final String state,final int inpStrLen) {
                    	// A function name that fails the check is dropped without any call into
                    	// the page.
                    	if (!isFunctionName(funcName)) {
                    		return;
                    	}
                    	// Example: funcName "app.onState", kbdname "pwd", state "open" and length
                    	// 3 load javascript:app.onState('pwd','open',3).
                    	webView.loadUrl("javascript:" + funcName + "('" + jsString(kbdname) +"','"+ jsString(state) + "',"+ inpStrLen + ")");
                    }
                };

                cKeyBoards.get(i).setStateInterface(stateCb);
                // Only the first keyboard with this name gets the callback.
                break;
            }
        }
    }

    /**
     * Accepts only dot-separated identifier paths: start is true whenever the next character must
     * begin a segment. "a.b" and "$x" pass, while ".a", "a..b", "a." and any name holding a space
     * or control character fail; the final !start rejects a trailing dot.
     */
    private static boolean isFunctionName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        boolean start = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '.') {
                if (start) {
                    return false;
                }
                start = true;
            } else if (c > ' ' && (start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c))) {
                start = false;
            } else {
                return false;
            }
        }
        return !start;
    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void destroyKeyBoard(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).destroy();
                // The keyboard is destroyed before it is removed, and both lists lose the same
                // index; the break is needed because the lists have shrunk and iKbdNum is now out
                // of date.
                cKeyBoards.remove(i);
                saKbdName.remove(i);
                break;
            }
        }
    }

    @JavascriptInterface
    public void openKeyBoard(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).openCKbd();
                break;
            }
        }
    }

    @JavascriptInterface
    public void closeKeyBoard(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).closeCKbd();
                break;
            }
        }
    }

    @JavascriptInterface
    public void clearKeyBoard(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).clear();
                break;
            }
        }
    }

    @JavascriptInterface
    public void setKeyBoardType(String kbdName, short type) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setSoftkbdType(type);
                // Type 0 also turns pop mode off; because setKeyBoardView can turn it back on, the
                // call made last decides the mode.
                if(type == 0) {
                    cKeyBoards.get(i).setPopMode(false);
                }
                break;
            }
        }
    }

    @JavascriptInterface
    public void setKeyBoardStyle(String kbdName, short style) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setSoftkbdStyle(style);
                break;
            }
        }
    }

    @JavascriptInterface
    public void setKeyBoardView(String kbdName, short view) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setSoftkbdView(view);
                // View 1 also turns pop mode on; any other view value leaves pop mode as it was.
                if(view == 1) {
                    cKeyBoards.get(i).setPopMode(true);
                }
                break;
            }
        }
    }

    @JavascriptInterface
    public void setKeyBoardRandom(String kbdName, boolean isRandom) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setSoftkbdRandom(isRandom);
                break;
            }
        }
    }

    /**
     * Short form of the overload above: 0 means false and any other value means true.
     */
    @JavascriptInterface
    public void setKeyBoardRandom(String kbdName, short isRandom) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                if (isRandom == 0) {
                    cKeyBoards.get(i).setSoftkbdRandom(false);
                } else {
                    cKeyBoards.get(i).setSoftkbdRandom(true);
                }
                break;
            }
        }
    }

    @JavascriptInterface
    public String getValue(String kbdName, String tsid) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).getValue(tsid);
            }
        }
        // Unknown name: returns null, so the page must tell this apart from an empty value.
        return null;
    }

    @JavascriptInterface
    public String getPinValue(String kbdName, String tsid) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).getPinValue(tsid);
            }
        }
        return null;
    }

    @JavascriptInterface
    public void setMaxLength(String kbdName, short maxLen) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setMaxLength(maxLen);
                break;
            }
        }
    }

    @JavascriptInterface
    public void setMinLength(String kbdName, short minLen) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setMinLength(minLen);
                break;
            }
        }
    }

    @JavascriptInterface
    public void setContentType(String kbdName, int type) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setContentType(type);
                break;
            }
        }
    }

    @JavascriptInterface
    public boolean publicKeyModulus(String kbdName, String modulus) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).publicKeyModulus(modulus);
            }
        }
        // Unknown name: reports failure, the same as a key that the keyboard rejects.
        return false;
    }

    @JavascriptInterface
    public boolean publicKeyAppModulus(String kbdName, String modulus) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).publicKeyAppModulus(modulus);
            }
        }
        return false;
    }

    @JavascriptInterface
    public boolean publicKeyECC(String kbdName, String eccX, String eccY) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).publicKeyECC(eccX, eccY);
            }
        }
        return false;
    }

    @JavascriptInterface
    public short verify(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).verify();
            }
        }
        // Unknown name: returns -1 instead of a result from the keyboard.
        return -1;
    }

    @JavascriptInterface
    public short getLength(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).getLength();
            }
        }
        // Unknown name: reports length 0, the same as an empty keyboard.
        return 0;
    }

    @JavascriptInterface
    public long getVersion(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).getVersion();
            }
        }
        return 0;
    }

    @JavascriptInterface
    public char getComplexDegree(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).getComplexDegree();
            }
        }
        // Unknown name: returns the character 'E' instead of a degree read from the keyboard.
        return 'E';
    }

    @JavascriptInterface
    public String lastError(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).lastError();
            }
        }
        // Unknown name: returns null because there is no keyboard to ask.
        return null;
    }

    @JavascriptInterface
    public void setAccepts(String kbdName, String accepts) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setAccepts(accepts);
                break;
            }
        }
    }

    @JavascriptInterface
    public void setDictionaryFilter(String kbdName, String filter) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setDictionaryFilter(filter);
                break;
            }
        }
    }

    @JavascriptInterface
    public String getMeasureValue(String kbdName) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                return cKeyBoards.get(i).getMeasureValue();
            }
        }
        // Unknown name: returns null.
        return null;
    }

    @JavascriptInterface
    public void setFinishMode(String kbdName, short mode) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setFinishMode(mode);
                break;
            }
        }
    }

    @JavascriptInterface
    public void setZoomOut(String kbdName, float x, float y) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setZoomOut(x, y);
                break;
            }
        }
    }

    @JavascriptInterface
    public void setAlgorithmCode(String kbdName, String value) {
        int iKbdNum = cKeyBoards.size();
        for (int i = 0; i < iKbdNum; i++) {
            if (saKbdName.get(i).equals(kbdName)) {
                cKeyBoards.get(i).setAlgorithmCode(value);
                break;
            }
        }
    }

	@JavascriptInterface
    public int getCipherText(String publicKNModulus, String publicKNExponent, String algorithmCode, String timestamp, String plainInfo, StringBuffer cipherInfo){
        // Needs no keyboard: all six arguments go unchanged to AlgUtils.getCipherText, and its int
        // result is returned as is.
        return AlgUtils.getCipherText(publicKNModulus, publicKNExponent, algorithmCode, timestamp, plainInfo, cipherInfo);
    }
}
