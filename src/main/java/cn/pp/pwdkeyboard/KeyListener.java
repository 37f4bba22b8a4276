/*
 * Turns the Back key on the keyboard's dialog into a dismissal with code 3 and consumes it. Every
 * other key is left unhandled.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyListener implements DialogInterface.OnKeyListener {
	final PPKeyboard keyboard;
	
	KeyListener(PPKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		keyboard.dismissIfShowing(3);
		return true;
	}
}
