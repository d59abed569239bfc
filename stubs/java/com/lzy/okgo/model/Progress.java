/* Stand-in for OkGo 3.x Progress (com.lzy.okgo), which no registry serves: how far a download has got. */
package com.lzy.okgo.model;

public class Progress {

    public String filePath;
    public long currentSize;
    /** -1 when the server sends no length. */
    public long totalSize;
}
