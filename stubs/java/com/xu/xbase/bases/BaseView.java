/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: the screen side of a request.
 * Request type 200 → success, 201 → refresh, 202 → loadMore (when the reply's status is 0, else failed);
 * any other type → others with the raw reply. */
package com.xu.xbase.bases;

public interface BaseView<T> {

    void success(T result);

    void refresh(T result);

    void loadMore(T result);

    void failed(String msg);

    void others(T result, int type);
}
