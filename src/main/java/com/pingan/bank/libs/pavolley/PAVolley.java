/*
 * Keeps one process-wide Volley request queue, image loader, cookie store and header map in static
 * fields, all created by init. Callers queue work through addToRequestQueue, which tags the
 * request, writes the current cookie string into the shared header map under "Cookie", sets the
 * user agent and then adds the request. init must run first, because the queue, loader and store
 * stay null until then. setCookies must be called before init for its string to be loaded into the
 * store. syncCookies copies the store's unexpired cookies into the WebView cookie manager.
 */
package com.pingan.bank.libs.pavolley;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.pingan.bank.libs.pavolley.cache.FakeImageCache;
import com.pingan.bank.libs.pavolley.toolbox.PACookiePolicy;
import com.pingan.bank.libs.pavolley.toolbox.PACookieStore;
import com.pingan.bank.libs.volley.Request;
import com.pingan.bank.libs.volley.RequestQueue;
import com.pingan.bank.libs.volley.VolleyLog;
import com.pingan.bank.libs.volley.toolbox.ImageLoader;
import com.pingan.bank.libs.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 请求队列使用静态对象实现，所有请求都应该添加到队列中。
 */
public class PAVolley {

	/**
	 * Default request tag when the caller passes none or an empty one; also prefixes this class's
	 * log lines.
	 */
	private static final String TAG = "PingAn-Volley";

	/**
	 * Raw cookie string from setCookies; it is parsed into the store only during init, but copied
	 * into HEADERS on every addToRequestQueue call.
	 */
	private static String cookies;

	/**
	 * Wraps cookieStore with a policy that accepts every cookie; both are rebuilt on each init,
	 * dropping earlier cookies.
	 */
	private static CookieManager cm;

	private static PACookieStore cookieStore;

	private static RequestQueue mRequestQueue;

	private static ImageLoader mImageLoader;

	// HTTP HEADERS
	private static String HEADER_USER_AGENT;

	private static final String HEADER_KEY_USER_AGENT = "User-Agent";

	/**
	 * Shared mutable map; setHeaders swaps in the caller's map itself.
	 */
	private static HashMap<String, String> HEADERS = new HashMap<String, String>();

	// 是否开启Https抓包
	private static boolean SSL_DEBUG = false;

	// 证书公钥
	private static String SSL_PUB_KEY_TEST = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100b6487a5433c2279719bfcc911e1e536eae1b4a8d56179e31e0796f268e9f81aafb24e4047895f91009ec75daf9083056f9ae7de97901278cab0e48ae8b1d5504bc46d7cbe4c38915c649392790135fe2639a071d79789d177f6e93dab46ff41634adcc6427176333d81002f621f65785caa4a23bcb716b69a58d3dfb52a27e68165c95d70ea084f3da84f3c0bb405709700498013f925affc816680e20cdb3f9aa09b0b8b43e11700d04f16b48970eddffc818de69b017fb4df8393c99730f6078162435ef635147d7d7956202084403665c7c163e25b43dc6e7a5f7fb3ee5de2d15036660178fcebc36e547c2ba98debf399b19d7b3841dc437dd5d35fcefbb0203010001";
	/**
	 * getSslPubKey returns this value.
	 */
	private static String SSL_PUB_KEY_Release = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100c2c897528ba381f378a2737501e8694a80c7700cd06f9176f9a9a6bb7dfefd7f74874a7cfe28c85826f01329622be7b964b9b07d400e5b2518b1e25020b49a6cce05ca197ddfe0c3636aad2d4f48f7431157292d5d6d578ee5b3dcb6bc885826f8683022137129e673735c39ef89b86ef98cc30f7d24659dc37f4bd8ff8455f473ada8900109fc44616648b564969ddbea397fcdd91d82bd2c48fdebafdbccb086fd057da80a6dc34e3426ee4cefcf39cf72a3cddd82ac484bccf8d4d3d89a52706b564322b7ccd2c26f9c0f5ba08c4ceaae70c460032a50c47227eb03322bb4a3afcfcd191156b1ad6c68d398a075408dc361cee580901feffc4a8c53b112eb0203010001";

	/**
	 * 将cookie的变化同步到WebView中
	 * @param mContext 用于启动WebView
	 */
	public static void syncCookies(Context mContext) {
		// Before init the store is null, so nothing can be synced.
		if (cookieStore == null || mContext == null) {
			VolleyLog.d("Cookie Sync %s", "PACookieStore or Context is null!");
			return ;
		}

		// Expired cookies are dropped first so they are not pushed into WebView.
		cookieStore.clearExpired();
		List<HttpCookie> cookies = cookieStore.getCookies();

		if(cookies == null || cookies.isEmpty()) return;

		// createInstance has to run before the CookieSyncManager.getInstance() call below.
		CookieSyncManager.createInstance(mContext);
		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.removeExpiredCookie();

		try {
			Iterator<HttpCookie> it = cookies.iterator();
			while(it.hasNext()) {
				HttpCookie c = it.next();
				StringBuffer sb = new StringBuffer();
				// Builds a Set-Cookie style string, e.g. "sid=abc; domain=.host; path=/".
				sb.append(c.getName()).append("=").append(c.getValue()).append("; domain=").append(c.getDomain()).append("; path=").append(c.getPath());
				// A positive max-age becomes an absolute expiry, e.g. 3600 s gives now + 3,600,000
				// ms. A cookie with max-age 0 or -1 gets no expires, so WebView keeps it as a
				// session cookie.
				if(c.getMaxAge() > 0) {
					VolleyLog.d("MaxAge: " + c.getMaxAge());
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(cal.getTimeInMillis() + (c.getMaxAge() * 1000));
					sb.append("; expires=").append(cal.getTime().toGMTString());
				}

				VolleyLog.d("Cookie Sync %s", sb.toString());
				// The cookie's domain is used as the URL the cookie is set for.
				cookieManager.setCookie(c.getDomain(), sb.toString());
				CookieSyncManager.getInstance().sync();
			}
		} catch (Exception e) {
			// Any exception ends the loop, so cookies after the failing one are not copied.
			VolleyLog.e("Cookie Sync %s", "Sync Cookie Error! " + e.getMessage());
		}

	}

	/**
	 * Static-only holder; it is never instantiated.
	 */
	private PAVolley() {

	}

	/**
	 * 初始化方法<br>
	 * 将会初始化Cookie存储类、全局RequestQueue以及ImageLoader等
	 *
	 * @param context
	 *            用于请求队列的Context
	 */
	public static void init(Context context, String user_agent, boolean ssl_debug) {

		SSL_DEBUG = ssl_debug;

		// User-Agent
		HEADER_USER_AGENT = user_agent;

		// prepare the Request Queue
		mRequestQueue = Volley.newRequestQueue(context);
		// FakeImageCache keeps nothing, so every image load skips the memory cache.
		mImageLoader = new ImageLoader(mRequestQueue, new FakeImageCache());

		initCookieManager();
	}

	private static void initCookieManager() {
		cookieStore = new PACookieStore();
		cm = new CookieManager(cookieStore, new PACookiePolicy());
		// Installs the store as the JVM-wide default, so code consulting CookieHandler reads and
		// writes it.
		CookieHandler.setDefault(cm);

		if (cookies != null && !cookies.isEmpty()) {
			try {
				// Every seeded cookie is filed under this one fixed URI rather than the host that
				// issued it.
				URI uri = new URI("http://cookies.example/");
				// Each ";"-separated part is parsed as its own cookie, e.g. "a=1; b=2" gives "a=1"
				// and " b=2".
				String[] cookieStrs = cookies.split(";");
				for (String c : cookieStrs) {
					if (HttpCookie.parse(c).get(0) != null) {
						HttpCookie hc = HttpCookie.parse(c).get(0);
						cookieStore.add(uri, hc);
					}
				}
			} catch (URISyntaxException e) {
				// Only a URI syntax failure is caught here.
				VolleyLog.e("Exception is Console! Message:[%s]", e.getMessage());
			}
		}
	}

	/**
	 * 手动设置Cookie内容<br/>
	 * 格式如下：key=value1,value2; key2=value
	 * 
	 * @param cookies
	 *            the cookies to set
	 */
	public static void setCookies(String cookies) {
		// Takes effect in the store only at the next init; addToRequestQueue reads it right away.
		PAVolley.cookies = cookies;
	}

	public static CookieManager getCookieManager() {
		return cm;
	}

	public static PACookieStore getCookieStore() {
		return cookieStore;
	}

	public static String getCookies() {
		return cookies;
	}

	/**
	 * Adds the specified request to the global queue, if tag is specified then
	 * it is used else Default TAG is used.
	 */
	public static <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

		// Set Cookie
		addHeader("Cookie", cookies);

		// Set User-Agent
		req.setUserAgent(HEADER_USER_AGENT);

		VolleyLog.d(TAG + "[Log] Adding request to queue: %s", req.getUrl());
		
		// Requires init, since the queue is null before it.
		getRequestQueue().add(req);
	}

	/**
	 * Adds the specified request to the global queue using the Default TAG.
	 */
	public static <T> void addToRequestQueue(Request<T> req) {
		// use the default tag
		req.setTag(TAG);

		// Set Cookie
		addHeader("Cookie", cookies);
		
		// Set User-Agent
		req.setUserAgent(HEADER_USER_AGENT);

		VolleyLog.d(TAG + "[Log] Adding request to queue: %s", req.getUrl());
		
		// Requires init, since the queue is null before it.
		getRequestQueue().add(req);
	}

	/**
	 * Cancels all pending requests by the specified TAG, it is important to
	 * specify a TAG so that the pending/ongoing requests can be cancelled.
	 */
	public static void cancelPendingRequests(Object tag) {
		// Makes cancelling before init a no-op.
		if (getRequestQueue() != null) {
			// Passing TAG cancels every request that was queued without a custom tag.
			getRequestQueue().cancelAll(tag);
		}
	}

	/**
	 * 清空本地Cookie
	 */
	public static void clearCookies(Context context) {
		// createInstance has to run before the CookieSyncManager getInstance call.
		CookieSyncManager.createInstance(context);
		android.webkit.CookieManager cookieManager = android.webkit.CookieManager
				.getInstance();
		// Keeps WebView accepting cookies after the wipe.
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();

		// Requires init, because cookieStore is null until then.
		cookieStore.removeAll();
	}

	/**
	 * 添加Http头信息<br/>
	 */
	public static void addHeader(String key, String val) {
		// A null value is refused, so a null cookie string leaves any earlier "Cookie" entry
		// unchanged.
		if (key == null || val == null) {
			VolleyLog.e(TAG + "[Error] Http Header Key and Val cannot be null.");
			return;
		}

		HEADERS.put(key, val);
	}

	/**
	 * 添加Http头信息<br/>
	 * 将会全部替换为新的HEADERS
	 *
	 * @param headers
	 *            http header.
	 */
	public static void setHeaders(HashMap<String, String> headers) {
		// A null argument is ignored, and later addHeader calls write into the caller's map.
		if (headers != null) {
			HEADERS = headers;
		}
	}

	/**
	 * 获得当前HEADERS
	 * @return HttpHeader的Map表
	 */
	public static HashMap<String, String> getHeaders() {
		return HEADERS;
	}

	/**
	 * 设置默认的UA信息
	 */
	private static void setHeader_User_Agent(String value) {
		// Writes into HEADERS only, separate from HEADER_USER_AGENT, which addToRequestQueue sets
		// on requests.
		addHeader(HEADER_KEY_USER_AGENT, value);
	}

	/**
	 * 获取默认的UA信息
	 */
	public static String getHeader_User_Agent() {
		// init does not write this key, so this returns null unless the key was added to HEADERS.
		return HEADERS.get(HEADER_KEY_USER_AGENT);
	}

	/**
	 * @return the mRequestQueue
	 */
	public static RequestQueue getRequestQueue() {
		// Null until init.
		return mRequestQueue;
	}

	/**
	 * 获得ImageLoader单例<br/>
	 * 作用于ImageLoader
	 */
	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * @return the sSL_DEBUG
	 */
	public static boolean isSSL_DEBUG() {
		return SSL_DEBUG;
	}

	/**
	 * @return the sSL_PUB_KEY
	 */
	public static String getSslPubKey() {
		return SSL_PUB_KEY_Release;
	}
}
