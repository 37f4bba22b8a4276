/*
 * Stand-in for China Mobile's billing SDK. It charges nothing: doBilling answers 3 (cancelled)
 * unless a test's own call of setPaid(true) makes it answer 1 (paid).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static boolean m_paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setPaid(boolean paid) {
		m_paid = paid;
	}

	public static void initializeApp(Activity activity) {
		Log.d("CMBilling", "initializeApp");
	}

	/**
	 * context, useSms, repeated and cpParam are ignored, and the callback runs before this
	 * returns, whereas the SDK's doBilling uses them to run a real charge.
	 */
	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex, String cpParam, IPayCallback callback) {
		Log.d("CMBilling", "doBilling " + billingIndex);
		callback.onResult(m_paid ? 1 : 3, billingIndex, null);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Log.d("CMBilling", "viewMoreGames");
	}
}
