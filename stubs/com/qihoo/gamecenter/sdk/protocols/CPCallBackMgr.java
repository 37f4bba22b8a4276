/*
 * Stand-in for the 360 SDK: holds the callback the SDK calls back into the game with.
 */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String resultMessage);
	}
}
