/*
 * Stand-in for the 360 SDK: the callback that gets an SDK screen's result as JSON text.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
