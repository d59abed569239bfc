/*
 * Runs a full-screen payment password screen: a keyboard drawn by the native-backed CKbdJniLib on
 * an OpenGL surface, two pop-up surfaces, an input-field surface, and a panel of payee details
 * taken from the launching Intent. onCreate builds the keyboard, then applies the payInfo and
 * keyParam JSON extras, then wires the close and switch views and the extra surfaces. Every
 * renderer forwards its GL callbacks to the single ckbd instance. Touches go to ckbd.touchEvent,
 * and a result of 1 runs ckbd.verify; on success the activity broadcasts close notices through
 * LocalBroadcastManager and finishes. activity_flag stops the back key, a passing verify and a
 * "close" command from each running their close sequence twice.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class CKbdForPayActivity extends Activity
{
	/**
	 * Result codes passed to setResult: ACT_SWITH from the bank switch view, ACT_FINISH after a
	 * passing verify, ACT_CANCEL from the close view or the back key.
	 */
	public static final int ACT_SWITH  = 110;
	public static final int ACT_FINISH = 0;
	public static final int ACT_CANCEL = 3;
	
	private Context ckbdContext;
	private CKbdReceiver commandReceiver;
	/**
	 * Action prefixes, each suffixed with "_" plus ckbd.kbd_handle so that broadcasts are scoped
	 * to this keyboard: CKBD_RECEIVED for incoming commands, CET_RECEIVED for outgoing update
	 * notices.
	 */
	private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
	private String CET_RECEIVED  = "CET.ACTION_EDIT.HANDLE";
	
	/**
	 * sendUpdateInfo maps 1 to "CloseInfo", 2 to "OpenInfo" and any other value to "UpdateInfo",
	 * so a raw touch result of 2 also reads as "OpenInfo".
	 */
	private final short CKBD_ACTIVITY_CLOSE = 1;
	private final short CKBD_ACTIVITY_OPEN  = 2;
	
	/**
	 * Starts true and is set false by the first close sequence.
	 */
	private boolean activity_flag = true;
	
	/**
	 * All four surfaces are drawn by ckbd: main keys, two pop-up layers and the input field.
	 */
	private GLSurfaceView kbdView      = null;
	private GLSurfaceView kbdPopView   = null;
	private GLSurfaceView kbdPopTopView= null;
	private GLSurfaceView kbdInputView = null;
	private CKbdJniLib ckbd;
	
	private int kbdWidth;		// 键盘宽度
	private int kbdHeight;		// 键盘高度
	private int phoneWidth;		// 手机宽度
	private int phoneHeight;	// 手机高度
	
	private String[] messages;	// 提示错误信息
	
	/**
	 * First set from KEYBOARD_VIBRATOR in keyParam, then overwritten by the kbdVibrator extra at
	 * the end of keyboardAttrsInit.
	 */
	private boolean vibrator_flag;		// 按键震动
	private Vibrator vibrator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 防止截屏
		if (Build.VERSION.SDK_INT > 10)
		{
			// Applied only on SDK 11 and above. FLAG_SECURE keeps the window out of screenshots
			// and off non-secure displays.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		// Used for the toasts raised from the touch listener and from checkDebugState.
		ckbdContext = getApplicationContext();
				
		// The layout and every view id are looked up by name at runtime. payKeyboardInit must
		// follow this because it finds layout_ckbd_for_pay in this content, and keyboardAttrsInit
		// must follow payKeyboardInit because it calls into ckbd, which is created there.
		setContentView(getResources().getIdentifier("activity_ckbd_for_pay","layout",getPackageName()));
		
		payKeyboardInit();		// 初始化键盘
		
		keyboardAttrsInit();	// 初始化键盘属性
		
		payMiddleInfoInit();	// 初始化键盘中间信息
	}
	
	/*
	 * 设置安全键盘属性
	 *  key   ： 属性名称
	 *  value ： 属性值
	 */
	private void setKeyBoardProperty(String key, Object value)
	{
		// Keys match case-insensitively and unknown keys are ignored. Numeric values are parsed as
		// int and narrowed to short, so 70000 becomes 4464. A non-numeric value throws
		// NumberFormatException, which keyboardAttrsInit's catch swallows, skipping the keys after
		// it.
		if (key.equalsIgnoreCase("KEYBOARD_TYPE"))
		{
			ckbd.setKbdType((short)Integer.parseInt(value.toString()));
		}
		else if (key.equalsIgnoreCase("KEYBOARD_STYLE"))
		{
			ckbd.setKbdStyle((short)Integer.parseInt(value.toString()));
		}
		else if (key.equalsIgnoreCase("KEYBOARD_INPUT_VIEW") || key.equalsIgnoreCase("KEYBOARD_MASK_CHAR"))
		{
			// 客户端不处理
		}
		else if (key.equalsIgnoreCase("KEYBOARD_MODE"))
		{
			ckbd.setKbdMode((short)Integer.parseInt(value.toString()));
		}
		else if (key.equalsIgnoreCase("KEYBOARD_ACCEPTS"))
		{
			ckbd.setAccepts(value.toString());
		}
		else if (key.equalsIgnoreCase("KEYBOARD_MINLENGTH"))
		{
			ckbd.setMinLength((short)Integer.parseInt(value.toString()));
		}
		else if (key.equalsIgnoreCase("KEYBOARD_MAXLENGTH"))
		{
			ckbd.setMaxLength((short)Integer.parseInt(value.toString()));
		}
		else if (key.equalsIgnoreCase("KEYBOARD_KEY_RANDOM"))
		{
			// Boolean.parseBoolean gives true only for "true" in any letter case; every other
			// value gives false.
			ckbd.setKbdRandom(Boolean.parseBoolean(value.toString()));
		}
		else if (key.equalsIgnoreCase("KEYBOARD_VIBRATOR"))
		{
			vibrator_flag = Boolean.parseBoolean(value.toString());
		}
	}
	
	/*
	 * 初始化安全键盘属性
	 */
	private void keyboardAttrsInit()
	{
		// 设置中间支付信息
		try {
			// 获取支付信息
			String strJson = getIntent().getStringExtra("payInfo");
			// If payInfo is missing or malformed, this throws and the empty catch leaves the panel
			// as inflated.
			JSONObject obj = new JSONObject(strJson);
			
			// 收款方信息布局
			final View payee_trans_layout = findViewById(getResources().getIdentifier("layout_payee_trans", "id", getPackageName()));
			final View payee_pay_layout = findViewById(getResources().getIdentifier("layout_payee_pay", "id", getPackageName()));
			final View payee_load_layout = findViewById(getResources().getIdentifier("layout_payee_load", "id", getPackageName()));
			final View payee_cost_layout = findViewById(getResources().getIdentifier("layout_payee_cost", "id", getPackageName()));
			final View payee_info_layout = findViewById(getResources().getIdentifier("layout_payee_info", "id", getPackageName()));
			
			// getString throws when a key is absent, which ends this block early; visibility
			// changes already made stay in place.
			String strPrice = obj.getString("TransPrice");
			TextView textView = (TextView) findViewById(getResources().getIdentifier("trans_price","id",getPackageName()));
			textView.setText(strPrice);
			
			// 转入账号
			String strPayeeNo = obj.getString("PayeeAcNo");
			// Keeps the last four characters, so "6222001234" shows "1234". A number shorter than
			// four characters throws here, and the later fields stay unset.
			final String subStrPayeeNo = strPayeeNo.substring((strPayeeNo.length()-4));
			
			// 收款方类型 0：转账，2：圈存，其他：支付
			String strType = obj.getString("PayeeType");
			// Type "2" shows only the load layout with the account tail. Every other type hides
			// the load layout and fills in the bank name and the payee name.
			if(strType.equals("2"))
			{
				payee_pay_layout.setVisibility(View.GONE);
				payee_trans_layout.setVisibility(View.GONE);
				payee_cost_layout.setVisibility(View.GONE);
				payee_info_layout.setVisibility(View.GONE);
				payee_load_layout.setVisibility(View.VISIBLE);
				textView = (TextView) findViewById(getResources().getIdentifier("payee_load_acno_tail", "id", getPackageName()));
				textView.setText(subStrPayeeNo);
			}
			else
			{
				payee_load_layout.setVisibility(View.GONE);
				textView = (TextView) findViewById(getResources().getIdentifier("payee_acno_tail", "id", getPackageName()));
				textView.setText(subStrPayeeNo);
				
				// 银行名称
				String strBankName = obj.getString("BankName");
				textView = (TextView) findViewById(getResources().getIdentifier("payee_bank_name", "id", getPackageName()));
				textView.setText(strBankName);
				
				// 姓名
				String strName = obj.getString("PayeeName");

				// Type "0" shows the transfer layout with the name and fee. Any other type shows
				// the pay layout and hides the cost layout.
				if (strType.equals("0"))
				{
					payee_trans_layout.setVisibility(View.VISIBLE);
					payee_pay_layout.setVisibility(View.GONE);
					
					// 手续费
					String strPrice2 = obj.getString("PayeeCost");
					textView = (TextView) findViewById(getResources().getIdentifier("payee_name_trans","id",getPackageName()));
					textView.setText(strName);
					textView = (TextView) findViewById(getResources().getIdentifier("payee_cost","id",getPackageName()));
					textView.setText(strPrice2);					
				}
				else
				{
					payee_pay_layout.setVisibility(View.VISIBLE);
					payee_trans_layout.setVisibility(View.GONE);
					payee_cost_layout.setVisibility(View.GONE);
					
					textView = (TextView) findViewById(getResources().getIdentifier("payee_name_pay","id",getPackageName()));
					textView.setText(strName);
				}
			}
		} catch (Exception e) {
		}
		
		try {
			// Each keyParam entry is applied in iterator order. getString turns non-string JSON
			// values into strings before setKeyBoardProperty parses them.
			String strJson = getIntent().getStringExtra("keyParam");
			JSONObject obj = new JSONObject(strJson);
			Iterator<String> ki = obj.keys();
			while (ki.hasNext())
			{
				String key = ki.next();
				String value = obj.getString(key);
				
				setKeyBoardProperty(key,value);
			}
		} catch (Exception e) {
		}
		
		Bundle bundle = getIntent().getExtras();
		// Read after keyParam, so this extra decides vibration even when KEYBOARD_VIBRATOR was
		// set; getBoolean returns false when the key is absent.
		vibrator_flag  = bundle.getBoolean("kbdVibrator");

	}
	
	/*
	 * 初始化安全键盘
	 */
	private void payKeyboardInit()
	{
		// 计算键盘宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		phoneWidth = dm.widthPixels;
		phoneHeight = dm.heightPixels;
		
		//在此设置键盘宽高
		kbdWidth = phoneWidth;
		// Keyboard height is 40% of the screen height, truncated: 1920 px gives 768.
		kbdHeight = Float.valueOf(phoneHeight * 4f / 10f).intValue();
		
		RelativeLayout layout = (RelativeLayout) findViewById(getResources().getIdentifier("layout_ckbd_for_pay","id",getPackageName()));
		// Colour 0 is fully transparent.
		layout.setBackgroundColor(0);
		
		// 添加原生控件
		ckbd = new CKbdJniLib("KeyboardID4");
		ckbd.setFinishMode((short) 1);
		// 初始化错误信息
		messages = ckbd.getStringMessages();

		// The messages fetched just above are indexed at 0 by checkDebugState and at 1 by the
		// touch listener. setRenderer starts this surface's GL thread, and that thread calls into
		// ckbd from then on.
		kbdView = new GLSurfaceView(this);
		kbdView.setBackgroundDrawable(null);
		
		// 设置渲染器
		kbdView.setRenderer(kbdRenderer);
		kbdView.setOnTouchListener(kbdViewListener);
		
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The main keyboard spans the full screen width at kbdHeight and is centred horizontally.
		layout.addView(kbdView,kbdWidth,kbdHeight);
				
		// 初始化广播
		commandReceiver = new CKbdReceiver();
	}
	
	/*
	 * 初始化中间支付信息
	 */
	private void payMiddleInfoInit() 
	{
		// 注册取消事件
		View cancelView = findViewById(getResources().getIdentifier("pay_info_close", "id", getPackageName()));
		// Cancelling here finishes with ACT_CANCEL without sending the close broadcasts that the
		// back key sends.
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 关闭Activity
				setResult(ACT_CANCEL);
				finish();
			}
		});
		
		// 注册切换事件
		View bankView = findViewById(getResources().getIdentifier("pay_bank_switch", "id", getPackageName()));
		bankView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 关闭Activity
				setResult(ACT_SWITH);
				finish();
			}
		});
		
		RelativeLayout layout = (RelativeLayout) findViewById(getResources().getIdentifier("layout_ckbd","id",getPackageName()));
		layout.setBackgroundColor(Color.TRANSPARENT);
		
		kbdPopView = new GLSurfaceView(this);
		kbdPopView.setZOrderOnTop(true);
		// RGBA 8-8-8-8 with a 16-bit depth buffer and no stencil, a transparent holder format and
		// setZOrderOnTop let this pop-up draw above the window with see-through pixels.
		// GLSurfaceView needs the config chooser set before setRenderer.
		kbdPopView.setEGLConfigChooser(8, 8, 8, 8,16, 0);
		kbdPopView.getHolder().setFormat(PixelFormat.TRANSPARENT);

		kbdPopView.setRenderer(kbdPopRenderer);
		// Pop-up height is a quarter of the keyboard height: 768 gives 192. The same params object
		// is used for both pop-up surfaces.
		FrameLayout.LayoutParams popParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, kbdHeight/4);

		
		// 根据手机不同机型进行加载
		kbdPopTopView = new GLSurfaceView(this);
		kbdPopTopView.setZOrderOnTop(true);
		kbdPopTopView.setEGLConfigChooser(8, 8, 8, 8,16, 0);
		kbdPopTopView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		kbdPopTopView.setRenderer(kbdPopTopRenderer);
		int version = Build.VERSION.SDK_INT;
		String manu = Build.MANUFACTURER;
		// The stacking order depends on manufacturer and SDK level. kbdPopView is added and raised
		// first, and kbdPopTopView last, for the first manufacturer above SDK 22, for the second
		// manufacturer always, and for other devices below SDK 19. The other cases add them in the
		// reverse order.
		if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
		{
			if (version > 22)
			{
				layout.addView(kbdPopView, popParams);
				kbdPopView.bringToFront();
				layout.addView(kbdPopTopView, popParams);
				kbdPopTopView.bringToFront();
			}else
			{
				layout.addView(kbdPopTopView, popParams);
				kbdPopTopView.bringToFront();
				layout.addView(kbdPopView, popParams);
				kbdPopView.bringToFront();
			}
		}else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER))
		{
			layout.addView(kbdPopView, popParams);
			kbdPopView.bringToFront();
			layout.addView(kbdPopTopView, popParams);
			kbdPopTopView.bringToFront();
		}else
		{
			if (version >= 19)
			{
				layout.addView(kbdPopTopView, popParams);
				kbdPopTopView.bringToFront();
				layout.addView(kbdPopView, popParams);
				kbdPopView.bringToFront();
			}else
			{
				layout.addView(kbdPopView, popParams);
				kbdPopView.bringToFront();
				layout.addView(kbdPopTopView, popParams);
				kbdPopTopView.bringToFront();
			}
		}
		
		// 加载输入框
		RelativeLayout inputLayout = (RelativeLayout) findViewById(getResources().getIdentifier("layout_pay_info_input","id",getPackageName()));

		kbdInputView = new GLSurfaceView(this);
		kbdInputView.setRenderer(kbdInputRenderer);
		
		// Input-field height is a sixth of the keyboard height: 768 gives 128.
		popParams.height = kbdHeight/6;
		inputLayout.addView(kbdInputView, popParams);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();

		// 构建广播过滤器
		IntentFilter intentFilter = new IntentFilter();
		// Listens for commands on CKBD_RECEIVED_<handle>. onDestroy unregisters this receiver.
		String receiverHandle = CKBD_RECEIVED + "_" + ckbd.kbd_handle;
		intentFilter.addAction(receiverHandle);

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.registerReceiver(commandReceiver, intentFilter);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// A GLSurfaceView needs onPause and onResume forwarded from its host activity so it can
		// pause and resume its GL thread.
		kbdView.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		// 注销广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.unregisterReceiver(commandReceiver);
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		kbdView.onResume();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// The first back press sends a close notice with flag 0, then a CloseInfo update, closes
		// the native surface and finishes with ACT_CANCEL. Every key returns true, so all key
		// presses are consumed, and once activity_flag is false back does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity_flag)
		{
			sendCloseInfo(0, 0, 0);
			sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
			activity_flag = false;
			ckbd.setSurfaceClose();
			// 关闭Activity
			setResult(ACT_CANCEL);
			finish();
		}
		
        return true;
    }

	/**
	 * Each renderer runs on its own surface's GL thread and only forwards the create, resize and
	 * draw callbacks to ckbd.
	 */
	private Renderer kbdRenderer = new Renderer() {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			ckbd.setSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ckbd.setSurfaceChanged(width, height, 1);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			ckbd.setDrawFrame();
		}
	};
	
	private View.OnTouchListener kbdViewListener = new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
            // Only down, up and move reach the native keyboard, with coordinates relative to
            // kbdView.
            if(event.getAction() == MotionEvent.ACTION_DOWN
            		|| event.getAction() == MotionEvent.ACTION_UP
            		|| event.getAction() == MotionEvent.ACTION_MOVE)
            {
            	int retval = ckbd.touchEvent(event.getAction(), event.getX(), event.getY());
            	
            	// A touch within 0.1 px of the left or top edge is passed to the native side, but
            	// vibration and result handling are skipped.
            	if (event.getY() < 0.1 || event.getX() < 0.1)
            	    return true;
            	
            	// Vibrates for 80 ms on ACTION_DOWN when vibration is enabled or the native result
            	// is not -1. A down that returns -1 with vibration off is silent.
            	if ((vibrator_flag || retval != -1) && event.getAction() == MotionEvent.ACTION_DOWN){
	            	vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	            	vibrator.vibrate(80);
            	}
            	
        		if(retval == -1) return true;
        		
        		// A native result of 1 runs verify. Results 0 and -4 are accepted. Results -1, -2,
        		// -3, -5 and -6 each get their own toast, any other result gets the general text,
        		// and the touch returns false.
        		if(retval == 1)
        		{
	        		short res = ckbd.verify();
	            	if(res==0 || res == -4) 
	            	{
	            		// 结束Dialog
	            		if (activity_flag)
	            		{
	            			// 发送广播将键盘信息是否可用传递出去
	                    	sendCloseInfo(CKBD_ACTIVITY_OPEN, 0, 0);
	            			// A passing verify sends a close notice with flag 2, then a CloseInfo
	            			// update, closes the surface and finishes with ACT_FINISH. If
	            			// activity_flag is already false, control falls through to
	            			// sendUpdateInfo(1), which is also reported as "CloseInfo".
	            			sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
	            			
	            			ckbd.setSurfaceClose();
							setResult(ACT_FINISH);
							finish();
							activity_flag = false;
		                	return true;
	            		}
	            	}
	            	else  {
	            		String tipContent = "密码校验异常，请重新输入！";
	            		if(res==-1)      tipContent = "密码为空，请输入支付密码！";
	            		else if (res==-2)tipContent = "密码长度小于最小长度，请输入支付密码！";
	            		else if (res==-3)tipContent = "密码内容含有不允许的字符，请重新输入！";
	            		else if (res==-5)tipContent = "密码内容在字典过滤中，请重新输入！";
	            		else if (res==-6)tipContent = "密码类型不匹配，请重新输入！";
	            		
	            		Toast.makeText(CKbdForPayActivity.this, tipContent, Toast.LENGTH_SHORT).show();
	            		return false;
	            	}
        		}
        		
        		// 0x00080001 is 524289. This result shows messages[1].
        		if(retval == (0x00080001)) {
        			Toast.makeText(ckbdContext, messages[1], Toast.LENGTH_SHORT).show();
        		}
        		
        		// Every forwarded touch that gets here checks for a debugger and sends an update
        		// notice carrying the raw native result.
        		checkDebugState();
        		
        		sendUpdateInfo(retval);
            }
			return false;
		}
	};
	
	private Renderer kbdPopRenderer = new Renderer() {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			ckbd.setPopSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ckbd.setPopSurfaceChanged(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			ckbd.setPopDrawFrame(false);
		}
	};
	
	private Renderer kbdPopTopRenderer = new Renderer() {

		@Override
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
	
	private Renderer kbdInputRenderer = new Renderer() {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			ckbd.setInputSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ckbd.setInputSurfaceChanged(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			ckbd.setInputDrawFrame();
		}
	};
	
	/**
	 * Acts only when the action matches this keyboard's command action and the CKbdHandle extra
	 * equals ckbd.getNativeHandle(); a missing extra reads as -1. Only the exact command "close"
	 * is handled.
	 */
	public class CKbdReceiver extends BroadcastReceiver {
		
		int kbdHandle;
		String command;
		
		String closeCommand = "close";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String receiverHandle = CKBD_RECEIVED + "_" + ckbd.kbd_handle;
			if(intent.getAction().equals(receiverHandle))
			{
				kbdHandle = intent.getIntExtra("CKbdHandle", -1);
				
				if(kbdHandle==ckbd.getNativeHandle())
				{
					command = intent.getStringExtra("CKbdCommand");
					
					if(command.compareTo(closeCommand)==0)
					{
						if (activity_flag)
						{
							// 发送广播将键盘信息是否可用传递出去
							sendCloseInfo(0, 0, 0);
							sendUpdateInfo(CKBD_ACTIVITY_CLOSE);
							
							ckbd.setSurfaceClose();
							// This path finishes without calling setResult.
							finish();
							activity_flag = false;
						}
					}
				}
			}

		}
	}
	
	/**
	 * Shows messages[0] whenever a debugger is attached. It is called on each handled touch.
	 */
	private void checkDebugState()
	{
		// 检测是否连接调试器
		if (android.os.Debug.isDebuggerConnected())
		{
			Toast.makeText(ckbdContext, messages[0], Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends to CET_RECEIVED_<handle>, carrying the handle and an info string chosen from the flag,
	 * as mapped above.
	 */
	private void sendUpdateInfo(int flag)
	{
		Intent intent2 = new Intent();
		String receiverHandle = CET_RECEIVED + "_" + ckbd.kbd_handle;
		intent2.setAction(receiverHandle);
		intent2.putExtra("CKbdHandle", ckbd.kbd_handle);
		if (flag == CKBD_ACTIVITY_CLOSE) {
			intent2.putExtra("CKbdInfo", "CloseInfo");
		}else if (flag == CKBD_ACTIVITY_OPEN) {
			intent2.putExtra("CKbdInfo", "OpenInfo");
		}else {
			intent2.putExtra("CKbdInfo", "UpdateInfo");
		}

		// 发送广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.sendBroadcast(intent2);
	}

	/**
	 * Uses one fixed action that is not scoped by handle and names the keyboard by kbd_name. The
	 * info is always "CloseInfo"; the flag is sent as a decimal string, for example 2 becomes "2",
	 * and x and y are sent as float extras.
	 */
	private void sendCloseInfo(int flag, float x, float y)
	{
		String receiver_action = "cn.zalreria.iprotect.plugin.ckbd";
		Intent intent2 = new Intent();
		intent2.setAction(receiver_action);
		intent2.putExtra("CKbdName", ckbd.kbd_name);
		intent2.putExtra("CKbdInfo", "CloseInfo");
		intent2.putExtra("CKbdFlag", String.format("%d", flag));
		intent2.putExtra("CKbdEventX", x);
		intent2.putExtra("CKbdEventY", y);
		
		// 发送广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.sendBroadcast(intent2);
	}
	
	/**
	 * Posts "OpenInfo" with kbd_name on the same fixed action that sendCloseInfo uses.
	 */
	private void sendOpenInfo() {
		String receiver_action = "cn.zalreria.iprotect.plugin.ckbd";
		Intent intent2 = new Intent();
		intent2.setAction(receiver_action);
		intent2.putExtra("CKbdName", ckbd.kbd_name);
		intent2.putExtra("CKbdInfo", "OpenInfo");
		
		// 发送广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localBroadcastManager.sendBroadcast(intent2);
	}

}
