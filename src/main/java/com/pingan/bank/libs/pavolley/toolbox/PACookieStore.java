/*
 * Keeps cookies in memory, grouped per site under a key URI cut down to scheme and host; cookies
 * added without a URI go under a null key. A lookup by URI first drops expired cookies, then scans
 * every group and matches each cookie by domain (or by the group's host when the cookie has no
 * domain), by path prefix and by secure flag. All public methods are synchronized on the instance.
 */
package com.pingan.bank.libs.pavolley.toolbox;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 内存中的Cookie存储, 供CookieManager使用.
 */
public class PACookieStore implements CookieStore {

	private final Map<URI, List<HttpCookie>> cookieMap = new HashMap<URI, List<HttpCookie>>();

	@Override
	public synchronized void add(URI uri, HttpCookie cookie) {
		if (cookie == null) {
			throw new NullPointerException("cookie is null");
		}
		URI key = uri == null ? null : hostUri(uri);
		List<HttpCookie> list = cookieMap.get(key);
		if (list == null) {
			list = new ArrayList<HttpCookie>();
			cookieMap.put(key, list);
		}
		// Removing first makes an equal cookie (HttpCookie equality covers name, domain and path)
		// replace the old one instead of being stored twice.
		list.remove(cookie);
		list.add(cookie);
	}

	@Override
	public synchronized List<HttpCookie> get(URI uri) {
		if (uri == null) {
			throw new NullPointerException("uri is null");
		}
		clearExpired();
		String host = uri.getHost();
		// An empty path counts as "/", so cookies with path "/" still match.
		String path = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
		boolean secure = "https".equalsIgnoreCase(uri.getScheme());
		List<HttpCookie> result = new ArrayList<HttpCookie>();
		for (Map.Entry<URI, List<HttpCookie>> entry : cookieMap.entrySet()) {
			for (HttpCookie c : entry.getValue()) {
				boolean hostOk;
				if (c.getDomain() != null) {
					hostOk = host != null && HttpCookie.domainMatches(c.getDomain(), host);
				} else {
					hostOk = host != null && entry.getKey() != null && host.equalsIgnoreCase(entry.getKey().getHost());
				}
				// This is a plain prefix test, so cookie path "/app" matches "/app/x" and also
				// "/apple".
				boolean pathOk = c.getPath() == null || path.startsWith(c.getPath());
				// Secure cookies are returned only for https; the contains check skips a cookie
				// that was found in two groups.
				if (hostOk && pathOk && (secure || !c.getSecure()) && !result.contains(c)) {
					result.add(c);
				}
			}
		}
		return result;
	}

	@Override
	public synchronized List<HttpCookie> getCookies() {
		clearExpired();
		List<HttpCookie> result = new ArrayList<HttpCookie>();
		for (List<HttpCookie> list : cookieMap.values()) {
			for (HttpCookie c : list) {
				if (!result.contains(c)) {
					result.add(c);
				}
			}
		}
		return result;
	}

	@Override
	public synchronized List<URI> getURIs() {
		List<URI> result = new ArrayList<URI>();
		for (URI uri : cookieMap.keySet()) {
			// The null-key group holds cookies added without a URI and is not reported as a URI.
			if (uri != null) {
				result.add(uri);
			}
		}
		return result;
	}

	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) {
		if (cookie == null) {
			throw new NullPointerException("cookie is null");
		}
		boolean removed = false;
		if (uri == null) {
			for (List<HttpCookie> list : cookieMap.values()) {
				removed |= list.remove(cookie);
			}
		} else {
			List<HttpCookie> list = cookieMap.get(hostUri(uri));
			removed = list != null && list.remove(cookie);
		}
		return removed;
	}

	@Override
	public synchronized boolean removeAll() {
		boolean hadCookies = !cookieMap.isEmpty();
		cookieMap.clear();
		return hadCookies;
	}

	/**
	 * 清除已过期的Cookie
	 */
	public synchronized void clearExpired() {
		Iterator<Map.Entry<URI, List<HttpCookie>>> it = cookieMap.entrySet().iterator();
		while (it.hasNext()) {
			List<HttpCookie> list = it.next().getValue();
			Iterator<HttpCookie> ci = list.iterator();
			while (ci.hasNext()) {
				if (ci.next().hasExpired()) {
					ci.remove();
				}
			}
			if (list.isEmpty()) {
				it.remove();
			}
		}
	}

	/** Cookie按站点保存: 只保留scheme与host. */
	private static URI hostUri(URI uri) {
		try {
			return new URI(uri.getScheme() == null ? "http" : uri.getScheme(), uri.getHost(), null, null);
		} catch (java.net.URISyntaxException e) {
			return uri;
		}
	}
}
