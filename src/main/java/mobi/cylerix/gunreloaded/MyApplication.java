/*
 * Picks the operator code that MainActivity uses to choose its billing SDK, before the wrapped
 * application starts.
 */
package mobi.cylerix.gunreloaded;

import android.util.Log;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper
{
	public static int m_opration = 1;		// 1 = yidong , 2 = liantong , 3 , dianxin 

	@Override
	public void onCreate()
	{		
		IMSInfo imsInfo = new IMSInfo(this);
		// m_opration stays 1 until this runs, and any code other than 1, 2 or 3 selects the store
		// pay route.
		m_opration = imsInfo.getOperatorsId();

		switch( m_opration )
		{
		case 1:	// yidong
			break;
		case 2:	// liantong
			Log.e("unipay_app", "unipaysdk MyApplication onCreate " + android.os.Process.myPid());
			break;
		case 3: // dianxin
			break;
		default:
			break;
		}

        super.onCreate();
	}
}
