/* Stand-in for the private MVP library com.xu.xbase, which no registry serves. The app only hands a new instance to
 * BasePresenterImpl, which does the requests itself. */
package com.xu.xbase.bases;

public class BaseModelImpl {
}
