package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

import java.util.Arrays;

class DismissListener implements DialogInterface.OnDismissListener {
	final PPKeyboard keyboard;
	
	DismissListener(PPKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// pwdKeyboardShow dismisses and shows again at once; the digits stay for that one
		if (keyboard.isPwdKeyboardShowing())
			return;
		keyboard.encryptedDigits.clear();
		Arrays.fill(keyboard.pwdBuffer, (byte) 0);
	}
}
