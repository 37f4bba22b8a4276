/*
 * Stand-in for the Unity engine's player (the game's play runs in Unity, which is not rebuilt here).
 * A plain black view; messages sent to the game's scripts are logged under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d("Unity", gameObject + "." + method + "(" + message + ")");
	}

	public void pause() {
		Log.d("Unity", "pause");
	}

	public void resume() {
		Log.d("Unity", "resume");
	}

	public void quit() {
		Log.d("Unity", "quit");
	}
}
