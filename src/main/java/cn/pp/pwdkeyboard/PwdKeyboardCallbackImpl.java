/*
 * Turns keypad events into changes to the owning PPKeyboard's encrypted digit list, its dot views
 * and its OK button, and tells the listener the old and new lengths. Each digit is encrypted as
 * soon as it is typed, and the OK button is enabled only once six digits are stored.
 */
package cn.pp.pwdkeyboard;

class PwdKeyboardCallbackImpl implements KeyboardCallback {
	final PPKeyboard keyboard;
	
	PwdKeyboardCallbackImpl(PPKeyboard keyboard) {
		this.keyboard = keyboard;		
	}
	
	@Override
	public void onBackspace() {		
		keyboard.keyboardLayout.okButton.setEnabled(false);

		int pwdLen = keyboard.encryptedDigits.size();
		if (pwdLen > 0) {
			keyboard.keyboardLayout.dotViews[(pwdLen - 1)].setImageDrawable(null);
			// After a removal, pwdBuffer is zeroed and then refilled from the digits that remain.
			if (keyboard.encryptedDigits.size() > 1) {
				keyboard.encryptedDigits.remove(keyboard.encryptedDigits.size() - 1);
				byte[] reset = new byte[6];
				System.arraycopy(reset, 0, keyboard.pwdBuffer, 0, reset.length);
				System.arraycopy(keyboard.getEncryptedPwd(), 0, keyboard.pwdBuffer, 0, keyboard.getEncryptedPwd().length);
			} else if (keyboard.encryptedDigits.size() == 1) {
				keyboard.encryptedDigits.clear();
			}

			// Reports the change as old length then new; removing the fourth digit gives (4, 3).
			// An empty list skips this call.
			keyboard.listener.onPwdChange(keyboard.encryptedDigits.size() + 1,
					keyboard.encryptedDigits.size());
		}
	}

	@Override
	public void onDismissRequest(int code) {
		keyboard.dismissIfShowing(code);
	}

	@Override
	public void onDigitInput(String digit) {
		
		int pwdLen = this.keyboard.encryptedDigits.size();
		byte[] reset;
		
		if (pwdLen < 6) {
			
			keyboard.keyboardLayout.okButton.setEnabled(false);

			// The buffer is zeroed only at the first digit, so bytes left from an earlier password
			// do not reach the encryptor.
			if (pwdLen == 0) {
				reset = new byte[6];
				
				System.arraycopy(reset, 0, this.keyboard.pwdBuffer, pwdLen,reset.length);
			}					
            	
			// The digit's bytes go in at the current length; with two digits stored, the third is
			// written at index 2 and its dot at position 2 is filled.
			System.arraycopy(digit.getBytes(), 0, this.keyboard.pwdBuffer, pwdLen,digit.getBytes().length);
			
				byte[] encryptedDigit = keyboard.initKeyboard.encryptDigit(keyboard.pwdBuffer, 1);							
				System.arraycopy(encryptedDigit, 0, keyboard.pwdBuffer, pwdLen,encryptedDigit.length);				
				keyboard.encryptedDigits.add(encryptedDigit);
            
			keyboard.keyboardLayout.dotViews[pwdLen].setImageDrawable(keyboard.keyboardLayout.getDotDrawable());
			
			keyboard.listener.onPwdChange(keyboard.encryptedDigits.size() - 1,
					keyboard.encryptedDigits.size());

			if (keyboard.encryptedDigits.size() == 6) {
				keyboard.keyboardLayout.okButton.setEnabled(true);
			}
		
		} else {
			keyboard.keyboardLayout.okButton.setEnabled(true);
		}
		
	}

}
