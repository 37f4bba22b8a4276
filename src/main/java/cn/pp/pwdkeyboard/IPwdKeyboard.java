/*
 * A listener that hears each change in the count of typed digits, and the keyboard's closing with
 * a password, a length and a reason code.
 */
package cn.pp.pwdkeyboard;

public interface IPwdKeyboard {
	void onDismiss(String pwd, int length, int code);

	void onPwdChange(int oldLength, int newLength);
}
