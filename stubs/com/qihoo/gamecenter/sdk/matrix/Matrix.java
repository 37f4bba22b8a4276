/*
 * Stand-in for the 360 SDK. Lifecycle calls are logged. invokeActivity answers by function_code:
 * 1025 (pay) with {"error_code":-1} (cancelled) unless a test's own call of setPaid(true) makes it
 * answer 0 (paid); 2050 (quit) shows a dialog: 继续游戏 answers which 0, 退出游戏 which 2.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

public class Matrix {
	private static boolean m_paid = false;

	public static void setPaid(boolean paid) {
		m_paid = paid;
	}

	public static void init(Activity activity, CPCallBackMgr.MatrixCallBack callback) {
		Log.d("Matrix", "init");
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		int functionCode = intent.getIntExtra("function_code", 0);
		Log.d("Matrix", "invokeActivity " + functionCode + " " + intent.getExtras());
		if (functionCode == 1025) {
			callback.onFinished("{\"error_code\":" + (m_paid ? 0 : -1) + "}");
		} else if (functionCode == 2050) {
			new AlertDialog.Builder(context).setMessage("确定退出游戏？")
					.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.onFinished("{\"which\":2,\"label\":\"退出游戏\"}");
						}
					}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.onFinished("{\"which\":0,\"label\":\"继续游戏\"}");
						}
					}).show();
		}
	}

	public static void onResume(Activity activity) {
		Log.d("Matrix", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d("Matrix", "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d("Matrix", "onStop");
	}

	public static void onStart(Activity activity) {
		Log.d("Matrix", "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.d("Matrix", "onRestart");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.d("Matrix", "onNewIntent");
	}

	public static void destroy(Activity activity) {
		Log.d("Matrix", "destroy");
	}
}
