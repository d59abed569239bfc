/* Stand-in for OkGo 3.x HttpParams (com.lzy.okgo), which no registry serves: the text and file fields of a request. */
package com.lzy.okgo.model;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    /** Text fields; a key may carry several values. */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /** File fields (sent as multipart). */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace (default true) replaces earlier values of the key; false adds another value. Null values are left out. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, plain(Float.toString(value)), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, plain(Double.toString(value)), isReplace);
    }

    public void put(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    /** Large amounts without exponent notation ("1.2E7" becomes "12000000"). */
    private static String plain(String number) {
        try {
            return number.indexOf('E') < 0 ? number : new BigDecimal(number).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }
}
