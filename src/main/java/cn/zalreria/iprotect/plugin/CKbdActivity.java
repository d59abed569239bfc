/*
 * Hosts a full-screen soft keyboard whose keys and pop-up previews are drawn by a native object
 * through three OpenGL surfaces. onCreate reads the launch extras, builds a bottom layout holding
 * the keyboard surface and an optional top strip holding two pop-up surfaces, then broadcasts that
 * the keyboard opened. Touches on the keyboard go to the native object, and its return code
 * decides vibration, toasts, broadcasts and whether the activity closes. Taps above the keyboard,
 * the back key and a "close" command broadcast also close it. activity_flag lets the close
 * sequence run at most once across all these paths.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Window and native state live in fields set up by onCreate's init methods and are then read by
 * the listeners, renderers and broadcast helpers.
 */
public class CKbdActivity extends Activity {

	private RelativeLayout rootLayout;
	private RelativeLayout btmLayout;
	private RelativeLayout topLayout;
	private GLSurfaceView kbdView;
	private GLSurfaceView kbdPopView;
	private GLSurfaceView kbdPopTopView;
	private int phoneWidth;
	private int phoneHeight;
	/**
	 * Keyboard surface size in pixels: 4/10 of the screen height in portrait, 4/8 in landscape,
	 * possibly scaled down in landscape zoom mode.
	 */
	private int kbdHeight;
	private int kbdWidth;
	private Vibrator vibrator;
	private CKbdJniLib ckbd;
	private String[] messages;
	/**
	 * 0 selects the see-through styling (transparent backgrounds, translucent pop-up surface); any
	 * other value dims the screen behind the keyboard.
	 */
	private	short softkbdView;
	private	short softkbdType;
	/**
	 * 0 means the activity finishes itself when the native touch handler reports code 1 or 2;
	 * other values keep it open.
	 */
	private	short finishMode;
	/**
	 * 1 in portrait, 0 in landscape; it is also passed to the native side when the keyboard
	 * surface changes size.
	 */
	private	int vertical;
	private	boolean vibrator_flag;
	private	Context ckbdContext;
	private CKbdReceiver commandReceiver;
	private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
	private String CET_RECEIVED = "CET.ACTION_EDIT.HANDLE";
	private final short CKBD_ACTIVITY_CLOSE = 1;
	private final short CKBD_ACTIVITY_OPEN = 2;
	/**
	 * These ids let the top layout be placed ABOVE the bottom layout by id inside the root
	 * RelativeLayout.
	 */
	private final int LAYOUT_ROOT_ID = 65537;
	private final int LAYOUT_TOP_ID = 65538;
	private final int LAYOUT_BTM_ID = 65539;
	/**
	 * Stays true until the first close; every close path checks it so the close broadcasts and
	 * finish run only once.
	 */
	private boolean activity_flag = true;
	/**
	 * Cleared for one device model on old SDKs or when the caller sets popMode to false; when
	 * false the pop-up strip is never added.
	 */
	private boolean pop_flag = true;
	private boolean isZoomOut = false;
	private float zoomOutScaleX = 2.0f / 3.0f;
	private float zoomOutScaleY = 2.0f / 3.0f;
	private boolean clearWhenOnPause = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT > 13) {
			// FLAG_SECURE keeps the window out of screenshots and non-secure displays, since it
			// shows typed keys.
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_SECURE);
		}

		ckbdContext = this.getApplicationContext();

		// The order matters: compaticityJudge can clear pop_flag before keyboardAttrsInit,
		// keyboardLayoutInit needs the sizes from keyboardAttrsInit and creates ckbd before any
		// renderer can call into it, and pop_flag must be final before the native setPopMode call.
		compaticityJudge();
		rootLayoutInit();
		setContentView(rootLayout);

		keyboardAttrsInit();
		keyboardLayoutInit();
		multiFuncLayoutInit();

		LayoutParams kbdParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		kbdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LayoutParams topParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Anchors the pop-up strip directly above the keyboard using the bottom layout's id.
		topParams.addRule(RelativeLayout.ABOVE, LAYOUT_BTM_ID);
		rootLayout.addView(btmLayout, kbdParams);
		if (pop_flag) {
			rootLayout.addView(topLayout, topParams);
		}

		rootLayout.setOnTouchListener(rootLayoutListener);
		kbdView.setOnTouchListener(kbdViewListener);

		setEditTextContent();
		sendOpenInfo();
		sendUpdateInfo(CKBD_ACTIVITY_OPEN);
	}

	private void compaticityJudge() {
		String phoneModel = (android.os.Build.MODEL);
		int versionSDK = android.os.Build.VERSION.SDK_INT;

		if (phoneModel.equals("meizu_m9") && versionSDK <= 8) {
			pop_flag = false;
		}
	}

	private void rootLayoutInit() {
		rootLayout = new RelativeLayout(this);
		rootLayout.setId(LAYOUT_ROOT_ID);
		rootLayout.setGravity(Gravity.BOTTOM);
		rootLayout.setBackgroundColor(0);
	}

	private void keyboardAttrsInit() {
		// The launching intent must carry extras; a null bundle would throw here. Missing keys
		// read as false, 0 or 0.0f.
		Bundle bundle = getIntent().getExtras();

		vibrator_flag = bundle.getBoolean("kbdVibrator");
		softkbdView = bundle.getShort("softkbdView");
		softkbdType = bundle.getShort("softkbdType");
		finishMode = bundle.getShort("finishMode");
		
		boolean popMode = bundle.getBoolean("popMode");
		if (!popMode) {
			// popMode can only switch the pop-up strip off; it never re-enables one already
			// disabled by compaticityJudge.
			pop_flag = false;
		}
		
		isZoomOut = bundle.getBoolean("isZoomOut");
		// If these keys are absent getFloat returns 0.0f and replaces the 2/3 defaults, so callers
		// that set isZoomOut should pass both scales.
		zoomOutScaleX = bundle.getFloat("zoomOutScaleX");
		zoomOutScaleY = bundle.getFloat("zoomOutScaleY");
		
		clearWhenOnPause = bundle.getBoolean("clearWhenOnPause");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneWidth = dm.widthPixels;
		phoneHeight = dm.heightPixels;
		kbdWidth = phoneWidth;
		// Example: a 1080x1920 portrait screen gives kbdHeight 768; a 1920x1080 landscape screen
		// gives 540, and with zoom and 2/3 scales 360 high by 1280 wide.
		if (phoneWidth < phoneHeight) {
			vertical = 1;
			kbdHeight = (Float.valueOf(phoneHeight * 4f / 10f)).intValue();
		} else {
			vertical = 0;
			kbdHeight = (Float.valueOf(phoneHeight * 4f / 8f)).intValue();
			if (isZoomOut) {
				kbdHeight = (int) (kbdHeight * zoomOutScaleY);
				kbdWidth = (int) (kbdWidth * zoomOutScaleX);
			}
		}
	}

	private void multiFuncLayoutInit() {
		topLayout = new RelativeLayout(this);
		topLayout.setId(LAYOUT_TOP_ID);
		if (softkbdView == 0)
			topLayout.setBackgroundColor(0);
		FrameLayout multiLayout = new FrameLayout(this);

		FrameLayout.LayoutParams multiParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, kbdHeight / 4);
		topLayout.addView(multiLayout, multiParams);

		if (softkbdView == 0 && softkbdType == 0) {
			LinearLayout etLayout = new LinearLayout(this);
			etLayout.setBackgroundColor(Color.rgb(212, 215, 218));
			// With integer division, a 768-pixel portrait keyboard gives a 15-pixel grey bar and a
			// 540-pixel landscape one gives 16.
			int etHeight = kbdHeight / 50;
			if (vertical == 0)
				etHeight = kbdHeight / 32;
			LayoutParams etParams = new LayoutParams(LayoutParams.FILL_PARENT,
					etHeight);
			etParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout layout = new RelativeLayout(this);
			layout.addView(etLayout, etParams);
			multiLayout.addView(layout);
		}

		if (softkbdView == 0)
			rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		else
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));

		kbdPopView = new GLSurfaceView(this);
		if (softkbdView == 0) {
			// Requests an 8-bit RGBA surface with a 16-bit depth buffer and no stencil, so the
			// translucent holder format can show the layout behind it.
			kbdPopView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			kbdPopView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}

		kbdPopView.setRenderer(kbdPopRenderer);
		FrameLayout.LayoutParams kbdPopParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				
		multiLayout.addView(kbdPopView, kbdPopParams);

		kbdPopTopView = new GLSurfaceView(this);
		// Placed above the window itself so this pop-up layer draws over the other surfaces; it
		// shares the fill-parent params with kbdPopView.
		kbdPopTopView.setZOrderOnTop(true);
		kbdPopTopView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		kbdPopTopView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		kbdPopTopView.setRenderer(kbdPopTopRenderer);
		kbdPopTopView.bringToFront();
		multiLayout.addView(kbdPopTopView, kbdPopParams);

		kbdPopTopView.bringToFront();
	}

	private void keyboardLayoutInit() {
		btmLayout = new RelativeLayout(this);
		btmLayout.setId(LAYOUT_BTM_ID);
		btmLayout.setBackgroundColor(0);

		Bundle bundle = getIntent().getExtras();
		String cetName = bundle.getString("cEditTextName");
		// The edit-text name from the extras identifies the native keyboard instance; its messages
		// array supplies toast texts at index 0 (debugger) and 1 (code 0x80001).
		ckbd = new CKbdJniLib(cetName);
		messages = ckbd.getStringMessages();
		ckbd.setPopMode(pop_flag);
		// Landscape forces keyboard type 0 when the caller asked for another type.
		if (vertical == 0 && softkbdType != 0)
			ckbd.setKbdType((short) 0);
		
		kbdView = new GLSurfaceView(this);
		kbdView.setBackgroundDrawable(null);
		kbdView.setRenderer(kbdRenderer);
		btmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Centred horizontally so a zoomed-out keyboard narrower than the screen sits in the
		// middle.
		btmLayout.addView(kbdView, kbdWidth, kbdHeight);

		commandReceiver = new CKbdReceiver();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneWidth = dm.widthPixels;
		phoneHeight = dm.heightPixels;
		
		// This local shadows the field, so only the keyboard view is resized here; the outside-tap
		// border in rootLayoutListener keeps using the height computed in keyboardAttrsInit.
		int kbdHeight;
		if (phoneWidth < phoneHeight) {
			vertical = 1;
			kbdHeight = (Float.valueOf(phoneHeight * 4f / 10f)).intValue();
			
			if (softkbdView == 0)
				rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			else
				rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
		} else {
			vertical = 0;
			topLayout.setVisibility(0);// VISIBLE
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			kbdHeight = (Float.valueOf(phoneHeight * 4f / 8f)).intValue();
		}
		// The new params use the full screen width and no bottom-alignment rule, unlike the sizing
		// in keyboardLayoutInit.
		LayoutParams lp = new LayoutParams(phoneWidth, kbdHeight);
		kbdView.setLayoutParams(lp);
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();

		// The action is suffixed with the native handle so each keyboard instance only receives
		// commands meant for it.
		String receiverHandle = CKBD_RECEIVED + "_" + ckbd.kbd_handle;
		filter.addAction(receiverHandle);

		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.registerReceiver(commandReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses the GL thread of the keyboard surface; onResume restarts it.
		kbdView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();


		// Plaintext is wiped only when the whole app has left the foreground and the caller asked
		// for it; flag 0 is sent as an "UpdateInfo" broadcast.
		if (isApplicationBackground(getApplicationContext()) && this.clearWhenOnPause){
			ckbd.clearPlaintext();
			sendUpdateInfo(0);
		}

	}

	@Override
	public void onDestroy() {
		// Matches the registration in onStart so the receiver is not left attached after the
		// activity is gone.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.unregisterReceiver(commandReceiver);
		super.onDestroy();
	}
	
    @Override 
    protected void onResume() { 
        super.onResume(); 

		kbdView.onResume();
    } 
	
	/**
	 * 判断当前应用程序处于前台还是后台
	 */
	public static boolean isApplicationBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the process named exactly like the package is checked; if it is not in the list the
		// app is treated as foreground and false is returned.
		List<RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
		for (RunningAppProcessInfo process : tasks) {
			if (process.processName.equals(context.getPackageName())) {
				return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the close sequence with flag 0; every key returns true, so no key event
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity_flag) {
				sendCloseInfo(0, 0, 0);
				sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
				activity_flag = false;
				ckbd.setSurfaceClose();
				finish();
			}
		}

		return true;
	}

	private View.OnTouchListener rootLayoutListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Example with phoneHeight 1920 and kbdHeight 768: kbdHeight / 4 is 192 (integer
				// division), so the border is 1920 - 768 - 57.6 = 1094.4 for see-through mode, or
				// 1920 - 768 - 249.6 = 902.4 otherwise.
				float border;
				if (softkbdView == 0)
					border = phoneHeight - kbdHeight - (kbdHeight / 4 * 0.3f);
				else
					border = phoneHeight - kbdHeight
							- (kbdHeight / 4 * 1.3f);

				// Only an ACTION_UP at or above the border closes; the close broadcast carries
				// flag 1 and the touch coordinates.
				if (!(event.getY() > border) && activity_flag) {
					ckbd.setSurfaceClose();
					// finish only schedules destruction, so the broadcasts after it are still sent
					// from this call.
					finish();
					sendCloseInfo(CKBD_ACTIVITY_CLOSE, event.getX(),
							event.getY());
					sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
					activity_flag = false;
				}
			}

			return true;
		}
	};

	private View.OnTouchListener kbdViewListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				// The native object receives every down, up and move; its return code drives the
				// rest of this handler.
				int retval = ckbd.touchEvent(event.getAction(), event.getX(),
						event.getY());
				// Touches at the very top or left edge end here after the native call, with no
				// vibration, toast or broadcast.
				if (event.getY() < 0.1 || event.getX() < 0.1)
					return true;

				// Vibration fires on a press when it is enabled or when the native code is
				// anything other than -1.
				if ((vibrator_flag || retval != -1)
						&& event.getAction() == MotionEvent.ACTION_DOWN) {
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(60);
				}

				if (retval == -1) {
					// For code -1 an update broadcast goes out only when the plaintext is empty.
					if (ckbd.getPlaitextLen() == 0) {
						sendUpdateInfo(retval);
					}
					return true;
				} else if (retval == 1 && activity_flag) {
					// Code 1 sends close flag 2 and code 2 sends flag 3; with a nonzero finishMode
					// the activity stays open and execution falls through to the update broadcast
					// below.
					sendCloseInfo(CKBD_ACTIVITY_OPEN, 0, 0);
					sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
					if (finishMode == 0) {
						ckbd.setSurfaceClose();
						finish();
						activity_flag = false;
						return true;
					}
				} else if (retval == 2 && activity_flag) {
					sendCloseInfo(3, 0, 0);
					sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
					if (finishMode == 0) {
						ckbd.setSurfaceClose();
						finish();
						activity_flag = false;
						return true;
					}
				} else if (retval == 0x80001) {
					Toast.makeText(ckbdContext, messages[1], Toast.LENGTH_SHORT)
							.show();
				}
				checkDebugState();
				// Because the flag is compared with the close/open constants, a retval of 1 sends
				// "CloseInfo", 2 sends "OpenInfo", and any other code sends "UpdateInfo".
				sendUpdateInfo(retval);
			}
			setEditTextContent();
			// Returning false leaves the event unconsumed by this listener.
			return false;
		}
	};

	/**
	 * These callbacks run on the GL thread and forward surface creation, resize and each frame to
	 * the native object.
	 */
	private GLSurfaceView.Renderer kbdRenderer = new GLSurfaceView.Renderer() {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			ckbd.setSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ckbd.setSurfaceChanged(width, height, vertical);
			refreshCKbdView();
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			ckbd.setDrawFrame();
		}
	};

	// On older platforms, repeatedly asks the keyboard view to redraw with growing intervals
	private void refreshCKbdView(){
		// With sleepTime starting at 10 and doubling after each message, messages go out at about
		// 10, 30, 70, 150 and 310 ms, then the loop stops because sleepTime reaches 320.
		if(Build.VERSION.SDK_INT<=18){
		new Thread(new Runnable(){
			public void run() {
				long beginTime = System.currentTimeMillis();
		        long sleepTime = 10;
		        while(sleepTime<300)
		        {
		        	long currentTime = System.currentTimeMillis();
		        	if (currentTime - beginTime >= sleepTime - 5)
		        	{
		        		sleepTime += sleepTime;
		        		mainHandler.sendEmptyMessage(10001);
		        	}
		        	else {
		        		try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							// An interrupted sleep still doubles the interval and sends a redraw,
							// so the loop always ends.
							sleepTime += sleepTime;
							mainHandler.sendEmptyMessage(10001);
						}
		        	}
		        }
			}	
		}).start();
		}
	}
	
	/**
	 * Created with the activity on the main thread, so invalidate runs on the UI thread even
	 * though the refresh thread posts the message.
	 */
	private Handler mainHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	 
	        switch (msg.what) {
	        case 10001:
	        {	 
	        	kbdView.invalidate();
	        	break;
	        }	
	        }
	    }	
	};

	private GLSurfaceView.Renderer kbdPopRenderer = new GLSurfaceView.Renderer() {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			ckbd.setPopSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ckbd.setPopSurfaceChanged(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// Passes true to the native frame call when the dimmed (non-zero softkbdView) styling
			// is active.
			if (softkbdView == 0)
				ckbd.setPopDrawFrame(false);
			else
				ckbd.setPopDrawFrame(true);
		}
	};

	private GLSurfaceView.Renderer kbdPopTopRenderer = new GLSurfaceView.Renderer() {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			ckbd.setPopTopSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ckbd.setPopTopSurfaceChanged(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			ckbd.setPopTopDrawFrame();
		}
	};

	private void checkDebugState() {
		if (Debug.isDebuggerConnected()) {
			// Checked after each handled touch; the toast text comes from the native message
			// table.
			Toast.makeText(ckbdContext, messages[0], Toast.LENGTH_SHORT).show();
		}
	}

	private void setEditTextContent() {
		for (int i = 0; i < ckbd.getPlaitextLen(); i++) {

		}
	}

	private void sendUpdateInfo(int flag) {
		Intent intent = new Intent();
		// The update action uses the same handle suffix as the command action, giving each
		// keyboard its own update channel.
		String receiverHandle = CET_RECEIVED + "_" + ckbd.kbd_handle;
		intent.setAction(receiverHandle);

		intent.putExtra("CKbdHandle", ckbd.kbd_handle);

		if (flag == CKBD_ACTIVITY_CLOSE)
			intent.putExtra("CKbdInfo", "CloseInfo");
		else if (flag == CKBD_ACTIVITY_OPEN)
			intent.putExtra("CKbdInfo", "OpenInfo");
		else
			intent.putExtra("CKbdInfo", "UpdateInfo");

		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}

	private void sendCloseInfo(int flag, float x, float y) {
		// Close and open broadcasts share one fixed action and tell keyboards apart by the
		// CKbdName extra; the flag goes out as a decimal string.
		String receiver_action = "cn.zalreria.iprotect.plugin.ckbd";
		Intent intent = new Intent();
		intent.setAction(receiver_action);
		intent.putExtra("CKbdName", ckbd.kbd_name);
		intent.putExtra("CKbdInfo", "CloseInfo");
		intent.putExtra("CKbdFlag", String.format("%d", flag));
		intent.putExtra("CKbdEventX", x);
		intent.putExtra("CKbdEventY", y);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}

	private void sendOpenInfo() {
		String receiver_action = "cn.zalreria.iprotect.plugin.ckbd";
		Intent intent = new Intent();
		intent.setAction(receiver_action);
		intent.putExtra("CKbdName", ckbd.kbd_name);
		intent.putExtra("CKbdInfo", "OpenInfo");
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}

	public class CKbdReceiver extends BroadcastReceiver {
		/**
		 * Fields hold the last received handle and command between calls.
		 */
		int kbdHandle;
		String command;
		String closeCommand = "close";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String receiverHandle = CKBD_RECEIVED + "_" + ckbd.kbd_handle;
			// The action is checked again and the handle extra (default -1) must equal the native
			// handle before any command is read.
			if (intent.getAction().equals(receiverHandle)) {
				kbdHandle = intent.getIntExtra("CKbdHandle", -1);
				if (kbdHandle == ckbd.getNativeHandle()) {
					command = intent.getStringExtra("CKbdCommand");
					// Only the exact command "close" acts, and only while the activity has not
					// already closed.
					if ((command.compareTo(closeCommand) == 0) && activity_flag) {
						sendCloseInfo(0, 0, 0);
						sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
						ckbd.setSurfaceClose();
						finish();
						activity_flag = false;
					}
				}
			}
		}
	}

	private static Drawable getDrawableFromAssets(Context context, String strName) {
		Drawable Img = null;
		AssetManager assetManager = context.getAssets();
		try {
			// On an IOException the stack trace is printed and null is returned.
			InputStream is = assetManager.open(strName);
			Img = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Img;
	}

	/**
	 * 获取资源文件ID
	 * 
	 * @param xmlFile
	 *            .R的内部类名
	 * @param xmlName
	 *            资源名
	 * @return 资源ID，失败时为0
	 */
	public int getFileId(String xmlFile, String xmlName) {
		Class<?> fileClass = null;
		// Everything from the first dot on is dropped, so "icon.png" looks up the field "icon".
		int tempIndex = xmlName.indexOf('.');// “.”在字符串中的位置
		if (tempIndex > -1) {
			xmlName = xmlName.substring(0, tempIndex);// 截取

		}
		try {
			// Resources are looked up through the app package's generated R inner class named by
			// xmlFile; a missing class or field returns 0.
			fileClass = Class.forName(ckbdContext.getPackageName() + ".R$"
					+ xmlFile);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			return 0;
		}

		Field tmpField = null;
		try {
			System.out.println("path:" + ckbdContext.getPackageName() + ".R$"
					+ xmlFile);
			System.out.println("xmlName:" + xmlName);
			tmpField = fileClass.getField(xmlName);

		} catch (SecurityException e) {
			e.printStackTrace();
			return 0;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return 0;
		}

		int fileId = 0;
		try {
			// For a static field the argument to get is ignored; the id is read through its string
			// form, and any failure leaves fileId at 0.
			fileId = Integer.parseInt(tmpField.get(tmpField.getName())
					.toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fileId;
	}
}
