/*
 * What the keypad's buttons report: a backspace, a typed digit, or a request to close with a code.
 */
package cn.pp.pwdkeyboard;

public interface KeyboardCallback {
	void onBackspace();

	void onDismissRequest(int code);

	void onDigitInput(String digit);
}
