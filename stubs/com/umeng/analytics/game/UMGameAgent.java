/*
 * Stand-in for the Umeng game analytics SDK: each event it records is logged under the tag "Umeng".
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Every method here only writes one debug log line and keeps no state, so nothing is sent, unlike
 * Umeng's SDK, which uploads events.
 */
public class UMGameAgent {
	public static void setDebugMode(boolean debug) {
		Log.d("Umeng", "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d("Umeng", "init");
	}

	public static void onResume(Context context) {
		Log.d("Umeng", "onResume");
	}

	public static void onPause(Context context) {
		Log.d("Umeng", "onPause");
	}

	public static void startLevel(String level) {
		Log.d("Umeng", "startLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.d("Umeng", "finishLevel " + level);
	}

	public static void failLevel(String level) {
		Log.d("Umeng", "failLevel " + level);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.d("Umeng", "pay " + money + " " + item + " x" + number + " at " + price + " from " + source);
	}
}
