/*
 * Cookie policy that accepts every cookie from any URI; PAVolley's CookieManager uses it.
 */
package com.pingan.bank.libs.pavolley.toolbox;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;

public class PACookiePolicy implements CookiePolicy {

	@Override
	public boolean shouldAccept(URI uri, HttpCookie cookie) {
		return true;
	}

}
