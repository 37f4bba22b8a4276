/*
 * Shows a six-digit password keypad in a dialog and hands the encrypted result to a listener. The
 * constructor loads the native encryption library through InitKeyboard, attaches a callback to the
 * shared KeyboardLayoutBuilder, and builds the dialog. The callback fills encryptedDigits with one
 * encrypted array per key, and this class reads that list to draw dots and to report the result.
 * Dismissals started here go through dismissWithResult, which calls the listener before closing
 * the dialog, so a listener must be set first.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.ui.KeyboardLayoutBuilder;
import cn.pp.custom.PwdKeyboardException;

import java.util.Vector;

public class PPKeyboard {
	IPwdKeyboard listener = null;
	private Activity activity;

	InitKeyboard initKeyboard;

	/**
	 * Six-byte work area the callback uses to encrypt one digit at a time; it is created only
	 * after the library loads.
	 */
	byte[] pwdBuffer;
	private AlertDialog dialog;
	KeyboardLayoutBuilder keyboardLayout;
	/**
	 * One encrypted byte array per entered digit, in input order; its size is the password length
	 * shown by the dots.
	 */
	Vector encryptedDigits;
	int maxLength = 5;

	/**
	 * initSdk must run first: it sets activity, which initDialog passes to the dialog builder.
	 * When initSdk fails, activity stays null and no dialog is built, so pwdKeyboardShow throws.
	 */
	public PPKeyboard(Activity activity) {
		initSdk(activity);
		initKeyboardView(activity);
		initDialog();
	}

	private void initDialog() {
		if (activity == null)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.setOnShowListener(new ShowListener(this));
		dialog.setOnKeyListener(new KeyListener(this));
	}

	private void initKeyboardView(Activity activity) {
		
		keyboardLayout = KeyboardLayoutBuilder.getInstance();
		keyboardLayout.setCallback(new PwdKeyboardCallbackImpl(this));
		
	} 

	public boolean isPwdKeyboardShowing() {
		// Reports false when no dialog exists, which is the case after a failed library load.
		return dialog == null ? false : dialog.isShowing();
	}

	public void pwdKeyboardDismiss() {
		if ((dialog != null) && (dialog.isShowing())) {
			dismissWithResult(4);
		}
	}

	public void pwdKeyboardShow() throws PwdKeyboardException {
		
		if (dialog == null) {
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		}

		// Closes an earlier showing with code 4 first, so the listener hears about that session
		// before a new one starts.
		dismissIfShowing(4);

		int currentOrientation = activity.getResources().getConfiguration().orientation;

		boolean landscape = false;

		// Landscape is chosen only for ORIENTATION_LANDSCAPE; any other orientation value leaves
		// it false.
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)	landscape = true;

		if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)	landscape = false;
		
		LinearLayout view = keyboardLayout.createLayout(this.activity, landscape);
		
		if (view == null) {
			throw new PwdKeyboardException("PPKeyboard is not initialized");
		}
		
		dialog.show();
		
		// The layout is set after show(), so the shown dialog displays the keyboard view.
		dialog.setContentView(view);

		// Show a dot for each digit already entered
		for (int i = 0; i < encryptedDigits.size(); i++) {
			keyboardLayout.dotViews[i].setImageDrawable(keyboardLayout.getDotDrawable());
		}

		if (encryptedDigits.size() < 6)
			keyboardLayout.okButton.setEnabled(false);
	}

	public void setOnPwdKeyboardListener(IPwdKeyboard l) {
		this.listener = l;
	}

	public String getCreditInfoEncrypt(String info) {
		return initKeyboard.encryptInfo(info.getBytes());
	}

	void dismissIfShowing(int code) {  
		if ((this.dialog != null) && (this.dialog.isShowing()))
			dismissWithResult(code);
	}

	private void dismissWithResult(int code) {
		
		// A password shorter than six digits is reported as an empty string with its length; for
		// example, three digits give onDismiss("", 3, code).
		if (encryptedDigits.size() < 6) {
			listener.onDismiss("", encryptedDigits.size(), code);
		} else {
			String pwd = initKeyboard.encryptPassword(getEncryptedPwd());
			listener.onDismiss(pwd, encryptedDigits.size(), code);
		}  
		dialog.dismiss();
	}

	/**
	 * Returns an array with one slot per entered digit, copying each stored digit's bytes in
	 * starting at that digit's index.
	 */
	final byte[] getEncryptedPwd() {
		int pwdLen = encryptedDigits.size();
		byte[] encryptedPwd = new byte[pwdLen];

		for (int i = 0; i < pwdLen; i++){
			System.arraycopy(((byte[]) encryptedDigits.get(i)), 0, encryptedPwd,
					i,((byte[]) encryptedDigits.get(i)).length);
		}

		return encryptedPwd;
	}

	private void initSdk(Activity activity) {
		
		initKeyboard = new InitKeyboard();
		// The native library is expected in the app's private files directory.
		String libPath = "/data/data/" + activity.getPackageName() + "/files/libpp_encrypt.so";
	

		int ret = initKeyboard.initLibrary(libPath, activity);
		// A nonzero return from initLibrary shows an error toast and leaves activity,
		// encryptedDigits and pwdBuffer null.
		if(ret != 0) {
			Toast.makeText(activity, "密码键盘初始化错误，请重试！", Toast.LENGTH_LONG).show();
			return;
		} else {  
			InitKeyboard.loadLibrary(activity, libPath);

			this.activity = activity;
			encryptedDigits = new Vector();
			pwdBuffer = new byte[6];
		}
		
	}

}
