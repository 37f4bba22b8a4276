/*
 * Stand-in for China Unicom's billing SDK. It charges nothing: a payment answers 3 (cancelled)
 * unless a test's own call of setPaid(true) makes it answer 1 (paid).
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static Utils m_instance = new Utils();
	private static boolean m_paid = false;

	public interface UnipayPayResultListener {
		void PayResult(String orderId, int resultCode, int billingIndex, String obj);
	}

	public static Utils getInstances() {
		return m_instance;
	}

	public static void setPaid(boolean paid) {
		m_paid = paid;
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		Log.d("Unipay", "pay " + code);
		listener.PayResult("" + System.currentTimeMillis(), m_paid ? 1 : 3, 0, code);
	}
}
