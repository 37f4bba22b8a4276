/*
 * Maps the SIM's operator code to a carrier number, using the TelephonyManager fetched once when
 * the object is built.
 */
package mobi.cylerix.gunreloaded;

import android.content.Context;
import android.telephony.TelephonyManager;

public class IMSInfo {
	private TelephonyManager m_telephony;

	public IMSInfo(Context context) {
		m_telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 根据SIM卡的运营商代码(MCC+MNC)：1移动，2联通，3电信，0其他或无卡
	 */
	public int getOperatorsId() {
		// String.valueOf turns a null operator into "null", which falls through to the default, 0.
		// An empty code or an unlisted one such as 46010 also gives 0.
		switch (String.valueOf(m_telephony.getSimOperator())) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return 1;
		case "46001": case "46006": case "46009":
			return 2;
		case "46003": case "46005": case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
