/*
 * Gives the game one object for payments, menu options, about text and analytics. Payment and
 * dialog calls go to MainActivity, and level and event tracking goes to the Umeng MobclickAgent
 * and UMGameAgent APIs, with each event also logged.
 */
package com.callato.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import mobi.cylerix.gunreloaded.MainActivity;

public class MUtils {
	private static MUtils m_utils = null;
	
	public static MUtils getInstance() {
		// The instance is created lazily without locking.
		if (m_utils == null) {
			m_utils = new MUtils();
		}
			
		return m_utils;
	}
	
	public void pay(String gameObj, String callFunName, String index) {
		// Passes every argument unchanged to the static MainActivity.Pay.
		MainActivity.Pay(gameObj, callFunName, index);
	}

	public boolean showMoreGameBtn() {
		// Returns a constant, so the more-games button is never reported as shown.
		return false;
	}

	public boolean showAboutBtn() {
		return false;
	}

	public void moreGameMsg() {
		MainActivity.getActivity().moreGameMsg();
	}

	public void quitMsg() {
		Log.d("smxftag", "msg quitGame");
		MainActivity.getActivity().quitMsg();
	}
		
	
	/**
	 * @param eventParam    关卡名字
	 * @param levelState	0进入关卡，1关卡成功，2关卡失败
	 */
	public void setLevelState(String eventParam, int levelState) {
		if (levelState == 0) {
			UMGameAgent.startLevel(eventParam);
			Log.d("smxftag_umeng", "eventDes=进入关卡, level = " + eventParam);
		} else if (levelState == 1) {
			UMGameAgent.finishLevel(eventParam);
			Log.d("smxftag_umeng", "eventDes=关卡成功, level = " + eventParam);
		} else if (levelState == 2) {
			UMGameAgent.failLevel(eventParam);
			Log.d("smxftag_umeng", "eventDes=关卡失败, level = " + eventParam);
		}
	}
	
	/**
	 * 上传参数信息到友盟中
	 */
	public void sendEvent(int index, String eventName, String eventParam) {	
		// Indexed by position, not by event number, because the ids skip 22 to 24 and 31: index 19
		// is "event21" and index 20 is "event25".
		String[] eventIdAy = {			
				 "event2",  "event3",  "event4",  "event5", 
			      "event6",  "event7",  "event8",  "event9", "event10", 
				  "event11", "event12", "event13", "event14", "event15", 
				  "event16", "event17", "event18", "event19", "event20", 
				  "event21", 
				  "event25", "event26", 
				  "event27", "event28", "event29", "event30",
				  "event32", "event33", 
				  "event34", "event35", "event36", "event37", "event38",
				  "event39", "event40", "event41", "event42", "event43",
				  "event44", "event45", "event46", "event47", "event48", 
				  "event49", "event50", "event51", "event52", "event53",
				  "event54", "event55", "event56", "event57", "event58", 
				  "event59", "event60",
				  "event61", "event62", "event63", "event64", "event65",
				  "event66", "event67", "event68", "event69", "event70",
				  "event71", "event72", "event73", "event74", "event75",
				  "event76", "event77", "event78", "event79"
			};
		
		
		// Matches eventIdAy position for position, with 74 entries in each. The entries are only
		// used in log lines, for example, index 20 is the weapon-purchase description.
		String[] eventDes = {
				"新手引导：指导玩家点击屏幕右侧进行射击",
				"新手引导：指导玩家控制屏幕左侧移动镜头",
				"新手引导：瞄准教学",
				"新手引导：换子弹教学",
				"新手引导：打爆油桶教学",
				"新手引导：爆头教学",
				"新手引导：火力指导",
				"新手引导：进入武器库界面",
				"新手引导：选择一把枪进入属性升级界面",
				"新手引导：选择一种属性进行升级",
				"新手引导：点击升级",
				"新手引导：确认升级",
				"新手引导：点击立即升级",
				"新手引导：确认立即升级",
				"新手引导：返回武器库界面",
				"新手引导：点击进入武器商店界面",
				"新手引导：点击机枪分类",
				"新手引导：点击黄金加特林武器的购买按钮",
				"新手引导：切枪",
				"人质",
				"购买武器（参数传入武器id）",
				"武器升级（参数传入武器id）",
				"武器升级触发资源购买（无论金币或勋章，参数传入武器id）",
				"武器立即升级触发资源购买（参数传入武器id）",
				"武器一键强化（参数传入武器id）",
				"武器一键满级购买成功（参数传入武器id）",
				"购买武器升级触发的1元金币（参数传入武器id）",
				"购买武器升级触发的7元金币（参数传入武器id）",
				"购买武器升级触发的5元金币（参数传入武器id）",
				"购买武器升级触发的1元勋章（参数传入武器id）",
				"购买武器升级触发的7元勋章（参数传入武器id）",
				"购买武器升级触发的5元勋章（参数传入武器id）",
				"购买关卡复活（参数传入关卡id）",
				"关卡中道具不足购买1元勋章（参数传入关卡id）",
				"关卡中道具不足购买7元勋章（参数传入关卡id）",
				"关卡中道具不足购买5元勋章（参数传入关卡id）",
				"领取次日登录奖励",
				"领取每日奖励第一天",
				"领取每日奖励第二天",
				"领取每日奖励第三天",
				"领取每日奖励第四天",
				"领取每日奖励第五天",
				"领取3日累计登陆奖励",
				"领取5日累计登陆奖励",
				"领取7日累计登陆奖励",
				"购买1元超值礼包",
				"购买1元金币",
				"购买3元金币",
				"购买5元金币",
				"购买7元金币",
				"购买12元金币",
				"购买25元金币",
				"购买1元勋章",
				"购买3元勋章",
				"购买5元勋章",
				"购买7元勋章",
				"购买12元勋章",
				"购买25元勋章",
				"购买黄金加特林套装（参数传入玩家关卡进度）",
				"购买黄金霰弹枪套装（参数传入玩家关卡进度）",
				"购买手榴弹",
				"购买医疗包",
				"购买兴奋剂",
				"使用手榴弹（参数传入关卡id）",
				"使用医疗包（参数传入关卡id）",
				"使用兴奋剂（参数传入关卡id）",
				"武器立即升级按钮点击成功（参数传入武器id）",
				"关卡中体力不足购买1元勋章（参数传入关卡id）",
				"关卡中体力不足购买7元勋章（参数传入关卡id）",
				"关卡中体力不足购买5元勋章（参数传入关卡id）",
				"购买体力",
				"新手引导：近战",
				"新手引导：举盾",
				"新手引导：道具教学"
		};
		
		// An out-of-range index is dropped without sending anything.
		if (index < 0 || index >= eventIdAy.length)
			return ;
		
		String eventId = eventIdAy[index];	
		
		// Only an empty string sends the event without attributes; any other value, including
		// null, sends a one-entry map from eventName to eventParam.
		if ("".equals(eventParam))
		{
			MobclickAgent.onEvent(MainActivity.getActivity(), eventId);
			Log.d("smxftag_umeng", "eventDes=" + eventDes[index] + ", index = " + index + ", eventIdAy = " + eventId);
		}
		else
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(eventName,  eventParam);
			
			MobclickAgent.onEvent(MainActivity.getActivity(), eventId, map);
			Log.d("smxftag_umeng", "eventDes=" + eventDes[index] + ", index = " + index + ", eventIdAy = " + eventId + ", " + eventName + " = " + eventParam);
		}
			
	}

	public String getAboutInf() {
		
		// Fixed text with the publisher, developer and version 2.3 on separate lines.
		String ver = "发行商：示例发行公司\n" +
					 "制作方: 示例游戏工作室\n" + 
					 "版本号: 2.3\n";
		
		
		return ver; 
	}

	public void NewRequestExchangeCode(String gameObject, String methodName, String exCode) {
	}
	
	 public static boolean isNetworkConnected(Context context) {
		 
		 // A null context, or a device with no active network, gives false; otherwise the active
		 // network's isAvailable decides.
		 if (context != null) 
		 {  
		      ConnectivityManager mConnectivityManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);  
		      NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
		       
		      if (mNetworkInfo != null) 
		      {  
		          return mNetworkInfo.isAvailable();  
		      }  
		      
	     }  
		
		 return false;  
	   }  

}
