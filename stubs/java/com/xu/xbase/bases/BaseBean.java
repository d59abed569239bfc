/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: the server's reply envelope
 * {status, msg, data}; status 0 means success. */
package com.xu.xbase.bases;

public class BaseBean {

    public int status;
    public String msg;
}
