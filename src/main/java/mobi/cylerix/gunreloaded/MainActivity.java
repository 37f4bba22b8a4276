/*
 * Connects a Unity game to several billing SDKs and to analytics, and acts as the game's host
 * activity. Unity calls the static Pay, quitMsg or moreGameMsg methods, which post a message to
 * the static m_handle. For a purchase, the handler stores the result target and item name on the
 * single activity instance, maps the name to an index from 0 to 16, and lets purse pick one of
 * four pay routes by MyApplication.m_opration. Every route reports back through payS1 or payS0,
 * which send "Success" or "Failed" to the stored Unity object and method. All callbacks reach the
 * activity through the static mAcitivity set in onCreate.
 */
package mobi.cylerix.gunreloaded;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.demosp.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * getResFileContent looks this name up on the classpath, and LoadChannelID reads the text of
	 * its channel element.
	 */
	private static final String CHANNEL_FILE = "mmiap.xml"; 	//渠道配置文件
	
	/**
	 * Callbacks and the static handler reach the activity only through this field, so they rely on
	 * onCreate having run.
	 */
	static MainActivity mAcitivity = null;
	private static Context m_contest = null;
	private ProgressDialog mProgressDialog;// 显示进度框
	private String m_gameObj = "jfsjf";
	private String m_funName = "name";
	/**
	 * Holds the item name sent by Unity, and m_payIndexInt holds its position in the 17-entry
	 * tables. Each Pay message overwrites these fields and the Unity target, so a second Pay sent
	 * before the first result arrives redirects both results.
	 */
	private String m_payIndex = "0";
	private int m_payIndexInt = 0;
	private boolean m_isPay = false;

    //**************************************360s
    protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {
        @Override
        public void execute(Context context, int functionCode, String resultMessage) {
        }
    };
    public String channelID = null;
    /**
     * Receives the result of the pay screen opened by SDK360Pay. error_code 0 reports success, 1
     * and -1 report failure with a toast, -2 sends nothing to Unity, and any other code reports
     * failure.
     */
    protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            try {
                JSONObject json = new JSONObject(data);
                // optInt returns 0 when the key is absent, so a reply without error_code counts as
                // a success.
                int errorInt = json.optInt("error_code");
                if( errorInt == 0 ) {
                    mAcitivity.payS1();
                }else if( errorInt == 1 ) {
                    mAcitivity.payS0();
                    Toast.makeText(getApplicationContext(), "支付失败",
                            Toast.LENGTH_LONG).show();
                }else if( errorInt == -1 ) {
                    mAcitivity.payS0();
                    Toast.makeText(getApplicationContext(), "支付取消",
                            Toast.LENGTH_LONG).show();
                }else if( errorInt == -2 ) {
                }else{
                    mAcitivity.payS0();
                    Toast.makeText(getApplicationContext(), "支付失败",
                            Toast.LENGTH_LONG).show();
                }

                Log.d("smxftag_pay", "360 result = " + errorInt);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives the result of the quit screen opened by doSdkQuit. A which value of 0 keeps the
     * game running. Any other value, including the -1 used when the key is absent, exits the game:
     * on operator 1 it goes through exitMigu's confirmation, otherwise it exits at once.
     */
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            try {
                JSONObject json = new JSONObject(data);
                int which = json.optInt("which", -1);

                switch (which) {
                    case 0: {
                        break;
                    }
                    default:
                        if( MyApplication.m_opration == 1 ) {
                            exitMigu();
                        }else {
                            mAcitivity.finish();
                            // System.exit ends the process right after finish closes the activity.
                            System.exit(0);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These fields are set before any SDK call, because every pay and quit callback goes
        // through them.
        mAcitivity = this;
        m_contest = this;
        UMGameAgent.setDebugMode(true);// 设置输出运行时日志
        UMGameAgent.init(this);

        Log.d("smxftag", "package :" + getPackageName() + " , aiyouxi channel id : " + getEgameChannelID(this));

        SDKInit();

        // Only operators 1 and 3 initialise an SDK here. Operator 2 uses Utils at pay time, so its
        // branch only logs.
        if( MyApplication.m_opration == 1 ) {
            GameInterface.initializeApp(mAcitivity);

            Log.d("smxftag", "移动");

        }else if( MyApplication.m_opration == 2 ) {
            Log.d("smxftag", "联通");

        }else if( MyApplication.m_opration == 3 ) {
            Log.d("smxftag", "电信");

            EgamePay.init(mAcitivity);
        }

    }
	
	private void SDKInit(){//360SDK初始化
		Matrix.init(this, mSDKCallback);
	}
 
    //读取类路径中资源文件的内容
   public static String getResFileContent(String resFileName, Context context) {
	   String result = null;
       // The file is found through the class loader rather than the assets, so it must be on the
       // classpath. Lines are joined without line breaks. The method returns null when the
       // resource is missing or reading fails.
       InputStream is = context.getClass().getClassLoader().getResourceAsStream(resFileName);
       if ( is != null )
       {
           StringBuilder out = new StringBuilder();
           BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
           
           try {
               // Reading stops as soon as ready reports that no input is buffered.
               while( reader.ready() )
               {
            	   String line = reader.readLine();
                   
                   out.append(line);
               }
               reader.close();               
               //读取完之后close，防止内存泄漏
           } catch (IOException e) {
               return result;
           }
           result = out.toString();
       }
       return result;
   }
   
   /*
    * 获取渠道id
    */
   public String LoadChannelID(Context context) {
	   // The value is cached after the first successful parse, and a null result is tried again on
	   // the next call.
	   if( channelID != null ) return channelID;
		   
		String m_xmlContent = getResFileContent(CHANNEL_FILE, this);	
		if( m_xmlContent == null ) return channelID;

		try {
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        // getBytes uses the platform default charset while the parser is told utf-8. On
	        // Android the default is UTF-8, so the two match.
	        byte[] xmlbytes = m_xmlContent.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(xmlbytes);

            parser.setInput(bais, "utf-8");

            int eventType = parser.getEventType();

            String tagName = null;
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.START_DOCUMENT:
                        break ;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        // Each channel tag overwrites channelID, so the last one wins. nextText
                        // moves the parser to that element's end tag.
                        if ("channel".equals(tagName))
                        {
                        	channelID = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
			
        } catch (XmlPullParserException e) {
        	// A parse or read error throws away any partial value, so the next call parses again.
        	channelID = null;
        	return channelID;
        } catch( IOException ie ) {
        	channelID = null;
        	return channelID;
        }
        
		return channelID;
		
	}
    
    @Override
    public void onResume(){
    	super.onResume();
    	UMGameAgent.onResume(this);// 友盟
		// Each lifecycle callback passes the event to Matrix after calling super, except
		// onDestroy, which destroys Matrix first.
		Matrix.onResume(this);
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	UMGameAgent.onPause(this);// 友盟
		Matrix.onPause(this);
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		Matrix.onStop(this);
	}
	
	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		Matrix.onNewIntent(this, paramIntent);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Matrix.onStart(this);		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Matrix.onRestart(this);		
	}

	@Override
	protected void onDestroy() {
		Matrix.destroy(this);
		super.onDestroy();
	}
    
    private void showProgressDialog() {
		// The dialog is created once and reused, and show is skipped while it is already showing.
		if( mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		
		if( !mProgressDialog.isShowing() )
		{
			mProgressDialog.show();
		}	
	}
	public void dismissProgressDialog(){
		if( null != mProgressDialog && mProgressDialog.isShowing() )
		{
			mProgressDialog.dismiss();
		}
	}
    
	
    public void JDPay(){
		// Entry k is the billing code for item index k. The price, name, description and code
		// tables all hold 17 entries in the order of GetPayCodeIndex's names. m_payIndexInt is
		// always between 0 and 16, so the lookup stays in range.
		String[] payCode = new String[]{"001","002","003","004","005","006","007","008","009","010","011","012","013","014","015","016","017"};

		Log.d("smxftag_pay", "移动  payCode : " + payCode[m_payIndexInt]);

	    GameInterface.doBilling(mAcitivity, true, true, payCode[m_payIndexInt], null, 
				new GameInterface.IPayCallback() {

			public void onResult(int resultCode, String billingIndex,
								 Object obj) {
				String result = "";
				// Code 1 means success, 2 means failure, and any other value is shown as a cancel.
				// Failure and cancel both send Failed to Unity, and the toast shows the text
				// followed by billingIndex.
				switch (resultCode) {
					case 1:
						result = " 购买成功！";
						mAcitivity.payS1();
						break;
					case 2:
						result = "购买失败！";
						mAcitivity.payS0();
						break;
					default:
						result = "购买取消！";
						mAcitivity.payS0();
						break;
				}

				Log.d("smxftag_pay", "移动 result = " + result);
				Toast.makeText(mAcitivity, result + billingIndex, Toast.LENGTH_SHORT)
						.show();

			}
		});
    }
    
    public void AiyouxiPay(){
    	// The aliases follow the same order, so "czgift" at index 16 becomes "TOOL17".
    	String[] payCode = new String[]{"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6","TOOL7","TOOL8","TOOL9","TOOL10","TOOL11","TOOL12","TOOL13","TOOL14","TOOL15","TOOL16","TOOL17"};
		Log.d("smxftag_pay", "电信  payCode : " + payCode[m_payIndexInt]);
		
		 HashMap<String, String> payParams = new HashMap<String, String>();
		 payParams.put("toolsAlias", payCode[m_payIndexInt]);
		 // Only paySuccess reaches payS1, while failure and cancel both send Failed.
		 EgamePay.pay(mAcitivity, payParams, new EgamePayListener() {
			 @Override
		 	public void paySuccess(Map<String, String> params) {
				 Log.d("smxftag_pay", "电信 result = " + "购买成功！" );
				 mAcitivity.payS1();
		 	}
		 	@Override
	        public void payFailed(Map<String, String> params, int errorInt) {
		 		Log.d("smxftag_pay", "电信 result = " + "购买失败！，errorInt=" + errorInt );
		 		mAcitivity.payS0();
	        }

		 	@Override
	        public void payCancel(Map<String, String> params) {
		 		Log.d("smxftag_pay", "电信 result = " + "购买取消！" );
		 		mAcitivity.payS0();
	        }

		 });
    }

    public void LTPay(){
       	String[] payCode = new String[]{"001","002","003","004","005","006","007","008","009","010","011","012","013","014","015","016","017"};
		Log.d("smxftag_pay", "联通  payCode : " + payCode[m_payIndexInt]);

		// Hands the code to payOffLine, which posts the Utils pay call to m_handle.
		payOffLine(payCode[m_payIndexInt]);    	
    }
    
    public static void payOffLine(final String code) {
    	// The Utils pay call runs in a later handler turn, not inside the caller.
    	m_handle.post(new Runnable() {
                public void run() {
                	Utils.getInstances().pay( mAcitivity, code,
                        new Utils.UnipayPayResultListener() {

                            // 支付结果回调
                            public void PayResult(String orderId, int resultCode,
                                    int billingIndex, String obj) {
                            	String result = "";
                                // Codes other than 1, 2 and 3 match no case, so Unity gets neither
                                // Success nor Failed.
                                switch (resultCode) {
                                case 1:
                                    result = "购买成功！";
                    				mAcitivity.payS1();
                                    break;
                                case 2:
                                    result = "购买失败！";
                    				mAcitivity.payS0();
                                    break;
                                case 3:
                                    result = "购买取消！";
                    				mAcitivity.payS0();
                                    break;
                                }

                            	Log.d("smxftag_pay", "联通 result = " + result);
                            }
                    });
                }
            });
    }

    
	/**
	 * 第三方支付
	 */
	public void ThirdPay(){
		// purse takes this route for any operator code other than 1, 2 and 3.
		SDK360Pay();
	}
	
    /**
     * 360sdk支付
     */
    public void  SDK360Pay(){
    	// Placed as function_code in the bundle that Matrix receives.
    	int functionCode = 1025;
    	QihooPayInfo payInfo = getQihooPay();
        Intent intent = getPayIntent(true, payInfo, functionCode);
        intent.putExtra("ui_background_pictrue", "");
        Matrix.invokeActivity(this, intent, mPayCallback);
    }
    
    private QihooPayInfo getQihooPay() {
        // The amount is getPriceByIndex as a string, which is 100 times GetPayCodePrice for the
        // same item: index 0 gives "100" here and 1 in analytics. The product id is the index plus
        // one, so "czgift" gives "17".
        QihooPayInfo qihooPay = new QihooPayInfo();
        
        //金额
        qihooPay.setMoneyAmount(Integer.toString(getPriceByIndex()));
        //产品名称
        qihooPay.setProductName(getProductNameByIndex());
        //产品ID
        qihooPay.setProductId(Integer.toString(m_payIndexInt+1));
        
        qihooPay.setNotifyUri(null);

        qihooPay.setAppName("使命先锋");
        qihooPay.setAppUserName(null);
        qihooPay.setAppUserId(null);
        
        // The order id is the current time in milliseconds, so two calls in the same millisecond
        // share an id.
        String orderId = "" + System.currentTimeMillis();
        qihooPay.setAppOrderId(orderId);
        return qihooPay;
    }
    
    /**
     * Copies each pay field into the bundle under fixed keys and targets ContainerActivity.
     * isLandSpace becomes screen_orientation.
     */
    protected Intent getPayIntent(boolean isLandSpace, QihooPayInfo qihooPay, int functionCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandSpace);
        bundle.putString("amount", qihooPay.getMoneyAmount());
        bundle.putString("product_name", qihooPay.getProductName());
        bundle.putString("product_id", qihooPay.getProductId());
        bundle.putString("notify_uri", qihooPay.getNotifyUri());
        bundle.putString("app_name", qihooPay.getAppName());
        bundle.putString("app_user_name", qihooPay.getAppUserName());
        bundle.putString("app_user_id", qihooPay.getAppUserId());
        bundle.putString("app_order_id", qihooPay.getAppOrderId());
        bundle.putInt("function_code", functionCode);
        
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(bundle);

        return intent;
    }
    
    
    //渠道ID
  	public String getEgameChannelID(Context con){
  		String uChannelID = "";
  		try {
  			// getString returns null for a numeric meta-data value, so the code falls back to
  			// getInt, which gives 0 when the key is missing. Any exception, such as from an absent
  			// meta-data bundle, returns the fallback string instead.
  			ApplicationInfo info = con.getPackageManager().getApplicationInfo( con.getPackageName(), PackageManager.GET_META_DATA);
  			uChannelID = info.metaData.getString("EGAME_CHANNEL");//获取渠道号 获取不到getInt，因为渠道是int
  			if(null == uChannelID){
  				int sChannelID = info.metaData.getInt("EGAME_CHANNEL");
  				uChannelID = String.valueOf(sChannelID);	
  			}
  		} catch (Exception e) {
  			uChannelID = "defalut";
  		}
  		return uChannelID;
  	}
  	
  //LM渠道ID
  	public String getLMChannelId(Context con){
  		String uChannelID = "";
  		try {
  			ApplicationInfo info = con.getPackageManager().getApplicationInfo( con.getPackageName(), PackageManager.GET_META_DATA);
  			// Same lookup as getEgameChannelID, for L_CHANNEL here and L_APPID in getLMappId.
  			uChannelID = info.metaData.getString("L_CHANNEL");//获取渠道号 获取不到getInt，因为渠道是int
  			if(null == uChannelID){
  				int sChannelID = info.metaData.getInt("L_CHANNEL");
  				uChannelID = String.valueOf(sChannelID);
  			}
  		} catch (Exception e) {
  			uChannelID = "defalut";
  		}
  		return uChannelID;
  	}
  	
  	//LMAPPID
  	public String getLMappId(Context con){
  		String uChannelID = "";
  		try {
  			
  			ApplicationInfo info = con.getPackageManager().getApplicationInfo( con.getPackageName(), PackageManager.GET_META_DATA);
  			uChannelID = info.metaData.getString("L_APPID");//获取渠道号 获取不到getInt，因为渠道是int
  			if(null == uChannelID){
  				int sChannelID = info.metaData.getInt("L_APPID");
  				uChannelID = String.valueOf(sChannelID);	
  			}
  		} catch (Exception e) {
  			uChannelID = "defalut";
  		}
  		return uChannelID;
  	}
  	
	private int GetPayCodeIndex(String payCodeName) {
		int tmpCodeIndex = 0;
    	// Returns the position of the matching name. An unknown or null name returns 0, which buys
    	// the first item.
    	String[] payCodeIndex = new String[]{"eagle1","eagle2","eagle3","eagle4","eagle5","eagle6","coin1","coin2","coin3","coin4","coin5","coin6","minigun","DAO12","onekeyUpgrade","playerRevive","czgift"};
    	for( int i=0;  i<payCodeIndex.length; i++)
    	{
    		if( payCodeIndex[i].equals(payCodeName) )
    		{
    			tmpCodeIndex = i;
    		}
    	}
		
		return tmpCodeIndex;
	}
	
	private int GetPayCodePrice(int payCodeIndex) {
		
    	// Uses the same order as the names, and an out-of-range index falls back to entry 0. payS1
    	// passes these values to analytics.
    	int[]  payCodePrice = new int[]{1,3,5,7,12,25,1,3,5,7,12,25,30,30,15,1,1};
    	
    	if( payCodeIndex < 0 || payCodeIndex >= payCodePrice.length )
    		payCodeIndex = 0;
    	
		return payCodePrice[payCodeIndex];

	}
	
	public int  getPriceByIndex(){
		int[] price = new int[]{100,300,500,700,1200,2500,100,300,500,700,1200,2500,3000,3000,1500,100,100};

		// Only the upper bound is checked, so an index of 17 or more returns -1.
		if( m_payIndexInt > price.length-1 )
		{
			return -1;
		}else{
			return price[m_payIndexInt];
		}
		
	}
	
	private String getProductNameByIndex(){
		String[] name = new String[]{"一把猎鹰勋章","一小堆猎鹰勋章","一大堆猎鹰勋章","一袋猎鹰勋章","一箱猎鹰勋章","一大袋猎鹰勋章","一把金币","一堆金币","一大堆金币","一袋金币","一箱金币","一大箱金币","黄金加特林套装","打击者套装","一键满级","复活","一元超值礼包"};
		
		// Same bound check as getPriceByIndex, returning an empty name instead of -1.
		if( m_payIndexInt > name.length-1 )
			return "";
		else{
			return name[m_payIndexInt];
		}
	}
	
	private  String getProductDescByIndex(){
		// Indexed like the other tables, and out-of-range handling matches getProductNameByIndex.
		String[] desc = new String[]{"100猎鹰勋章","330猎鹰勋章","550猎鹰勋章","850猎鹰勋章","1500猎鹰勋章\t","4000猎鹰勋章","10000金币","33000金币","55000金币","85000金币","150000金币","450000金币","武器套装","武器套装","将武器的所有属性升至满级","当前死亡后，满血复活一次","道具套装X5，金币5000，勋章100"};
		
		if( m_payIndexInt > desc.length-1 )
			return "";
		else{
			return desc[m_payIndexInt];
		}
	}
	 
	public static MainActivity getActivity() {
		return mAcitivity;
	}


    /**
     * Selects the pay route from the operator code that MyApplication set before the activity
     * started.
     */
    public void purse() {

	  if( MyApplication.m_opration == 1 ) {
	 	  JDPay();
	  }else  if( MyApplication.m_opration == 2 ) {
		  LTPay();
	  }else  if( MyApplication.m_opration == 3 ) {
 	      	AiyouxiPay();
	  }else {
	  		ThirdPay();
	  }
	  	    		
	}
	/**
	 * 支付
	 */

	public static void Pay(String gameObj, String funName, String payIndex) {

		// Message 2 carries the three strings, and the handler copies them onto the activity
		// before dispatching.
		Message msg = new Message();
		msg.what = 2;
		Bundle bun = new Bundle();
		bun.putString("gameObj", gameObj);
		bun.putString("funName", funName);
		bun.putString("payIndex", payIndex);
		msg.setData(bun);

		if (m_handle != null) {
			m_handle.sendMessage(msg);
		}

	}

	/**
	 * Reports failure to Unity without recording analytics.
	 */
	void payS0() {
		UnityPlayer.UnitySendMessage(m_gameObj, m_funName, "Failed");
	}

	/**
	 * Reports success, then records the purchase with the GetPayCodePrice value and Unity's item
	 * name; 1, 50 and 5 are fixed arguments.
	 */
	void payS1() {
		UnityPlayer.UnitySendMessage(m_gameObj, m_funName, "Success");
		
		// UMENG
		UMGameAgent.pay(mAcitivity.GetPayCodePrice(m_payIndexInt), mAcitivity.m_payIndex, 1, 50, 5);
		Log.e("smxftag_umeng", "price = "+mAcitivity.GetPayCodePrice(m_payIndexInt) 
				+ ", itemName = "+ mAcitivity.m_payIndex);

	}
	
	// 消息处理
	private static Handler m_handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: {
				Bundle item = msg.getData();
				mAcitivity.m_gameObj = item.getString("gameObj");
				mAcitivity.m_funName = item.getString("funName");
				mAcitivity.m_payIndex = item.getString("payIndex");
				// The fields are set before purse, because each result callback reads m_gameObj
				// and m_funName when it fires, not when the pay starts.
				mAcitivity.m_payIndexInt = mAcitivity.GetPayCodeIndex(mAcitivity.m_payIndex);
				mAcitivity.purse();
				break;
			}
			// quitMsg sends message 3 and moreGameMsg sends 4, and any other code is ignored.
			case 3: {
				mAcitivity.quitGame();
				break;
			}	
			case 4: {
				mAcitivity.showMoreGame();
				break;
			}
			default:
				break;
			}
		}
	};

	////////////////////////////////////////////////////QuitGame
	public void quitGame(){
		doSdkQuit(true);
	}
	
	protected void doSdkQuit(boolean isLandSpace){
		Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandSpace);
        // The result of this screen arrives in mQuitCallback.
        bundle.putInt("function_code", 2050);
        bundle.putString("ui_background_pictrue", "");
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(this, intent, mQuitCallback);
	}
	
	//exit game
	public void exitMigu(){
		// Only onConfirmExit ends the process, and cancelling leaves the game running.
		GameInterface.exit(m_contest, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				mAcitivity.finish();
				System.exit(0);
			}

			public void onCancelExit() {
			}
		});
	}
	
	
	/**
	 * Finishes the activity after confirmation, but unlike the other exit paths it does not call
	 * System.exit.
	 */
	public void exitCustom(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出游戏么？");
        builder.setTitle("确认退出");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mAcitivity.finish();
            }});
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }});
        builder.create().show();
	}

	public void quitMsg(){
		Message msg = new Message();
		msg.what = 3;

		if (m_handle != null) {
			m_handle.sendMessage(msg);
		}
		
	}


	//////////////////////////////////////////////////////////////////////
	/*
	 * 显示更多游戏
	 */
	public void moreGameMsg(){
		Message msg = new Message();
		msg.what = 4;

		if (m_handle != null) {
			m_handle.sendMessage(msg);
		}
		
	}
	
	/**
	 * Reached through message 4 from moreGameMsg.
	 */
	public void showMoreGame(){
		GameInterface.viewMoreGames(this);
	}
}
