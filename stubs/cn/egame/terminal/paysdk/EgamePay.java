/*
 * Stand-in for China Telecom's billing SDK. It charges nothing: a payment is cancelled
 * unless a test's own call of setPaid(true) makes it succeed.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static boolean m_paid = false;

	public static void setPaid(boolean paid) {
		m_paid = paid;
	}

	public static void init(Activity activity) {
		Log.d("EgamePay", "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.d("EgamePay", "pay " + params.get("toolsAlias"));
		if (m_paid)
			listener.paySuccess(params);
		else
			listener.payCancel(params);
	}
}
