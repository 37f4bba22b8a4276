/*
 * Stand-in for the Umeng analytics SDK: each event it records is logged under the tag "Umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
		Log.d("Umeng", "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d("Umeng", "onEvent " + eventId + " " + map);
	}
}
