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
		String op = m_telephony == null ? null : m_telephony.getSimOperator();
		if (op == null)
			return 0;
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008"))
			return 1;
		if (op.equals("46001") || op.equals("46006") || op.equals("46009"))
			return 2;
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return 3;
		return 0;
	}
}
