/*
 * Drives PPKeyboard under Robolectric by finding its buttons in the newest dialog's view tree and
 * clicking them. Every listener call is recorded as text in heard, which starts empty for each
 * test. After each click the main looper is idled, so posted work such as a dismissal runs before
 * the next step. The tests cover entry with backspace, closing by cancel, by Back and by showing
 * again, matching passwords for matching digits, the landscape grid, and a failed library copy.
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.pp.custom.PwdKeyboardException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {
	private PPKeyboard keyboard;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void create() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		keyboard = new PPKeyboard(activity);
		keyboard.setOnPwdKeyboardListener(new IPwdKeyboard() {
			public void onDismiss(String pwd, int length, int code) {
				heard.add("dismiss " + pwd + " " + length + " " + code);
			}

			public void onPwdChange(int oldLength, int newLength) {
				heard.add("change " + oldLength + " " + newLength);
			}
		});
	}

	/**
	 * Searches only the most recent dialog, which is the keyboard as long as no other dialog has
	 * opened since.
	 */
	private static Button key(String word) {
		return key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
	}

	/**
	 * A depth-first search for the first Button whose text equals word. It returns null when there
	 * is none, so the click that follows throws NullPointerException.
	 */
	private static Button key(View view, String word) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(word))
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button button = key(((ViewGroup) view).getChildAt(i), word);
			if (button != null)
				return button;
		}
		return null;
	}

	/** Clicks the keys: digits by their word, '<' for 删除, '!' for 确定, 'x' for 取消. */
	private void type(String keys) {
		for (char c : keys.toCharArray()) {
			String word = c == '<' ? "删除" : c == '!' ? "确定" : c == 'x' ? "取消" : String.valueOf(c);
			key(word).performClick();
			// Lets work posted by the click, such as a dismissal, run before the next key.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String enter(String keys) throws Exception {
		keyboard.pwdKeyboardShow();
		type(keys);
		// The last entry reads "dismiss <pwd> <length> <code>". "dismiss " is 8 characters, so pwd
		// runs from index 8 to the next space. An empty pwd gives "" because the two spaces sit
		// side by side.
		String last = heard.get(heard.size() - 1);
		return last.substring(8, last.indexOf(' ', 8));
	}

	@Test
	public void sixDigitsGiveTheEncryptedPassword() throws Exception {
		keyboard.pwdKeyboardShow();
		assertTrue(keyboard.isPwdKeyboardShowing());
		// Idling lets the show listener move the window to the bottom before the gravity check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Gravity.BOTTOM, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
		type("12345<");
		// Five digits then a backspace leave four digits: slots 0 to 3 hold the dot and slot 4 is
		// empty again.
		assertNotNull(keyboard.keyboardLayout.dotViews[3].getDrawable());
		assertNull(keyboard.keyboardLayout.dotViews[4].getDrawable());
		// OK stays disabled until six digits are in.
		assertFalse(keyboard.keyboardLayout.okButton.isEnabled());
		type("56");
		assertTrue(keyboard.keyboardLayout.okButton.isEnabled());
		type("!");
		assertFalse(keyboard.isPwdKeyboardShowing());
		// heard runs: six changes from 0 to 1 up to 5 to 4 (indexes 0 to 5), then 4 to 5 and 5 to
		// 6, then the dismissal at index 8.
		assertEquals("change 0 1", heard.get(0));
		assertEquals("change 5 4", heard.get(5));
		// Closing with 确定 is expected to give 12 hex characters, length 6 and code 1.
		assertTrue(heard.get(8), heard.get(8).matches("dismiss [0-9a-f]{12} 6 1"));
	}

	@Test
	public void closingBeforeSixDigitsGivesNoPassword() throws Exception {
		keyboard.pwdKeyboardShow();
		// Cancelling with two digits gives no password, length 2 and code 2.
		type("12x");
		keyboard.pwdKeyboardShow();
		// The digits were cleared on dismiss, so Back on the new show reports length 0 and code 3.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		keyboard.pwdKeyboardShow();
		type("123");
		// showing again while shown closes with code 4 and keeps the digits
		keyboard.pwdKeyboardShow();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(keyboard.isPwdKeyboardShowing());
		// The third dot is still filled, because the digits survive showing again.
		assertNotNull(keyboard.keyboardLayout.dotViews[2].getDrawable());
		// The explicit dismiss also reports the kept three digits with code 4 and no password.
		keyboard.pwdKeyboardDismiss();
		assertFalse(keyboard.isPwdKeyboardShowing());
		assertEquals("[change 0 1, change 1 2, dismiss  2 2, dismiss  0 3, change 0 1, change 1 2, change 2 3, dismiss  3 4, dismiss  3 4]", heard.toString());
	}

	@Test
	public void passwordFollowsTheDigits() throws Exception {
		// Six digits then 确定: enter returns the pwd field of the dismissal.
		String pwd = enter("123456!");
		shadowOf(Looper.getMainLooper()).idle();
		// Expects the seventh digit, 9, to be ignored, so the backspace removes the 7 and adding 6
		// gives 123456 again, with the same password.
		assertEquals(pwd, enter("1234579<6!"));
		shadowOf(Looper.getMainLooper()).idle();
		// One digit different gives a different password.
		assertNotEquals(pwd, enter("123457!"));
		String info = keyboard.getCreditInfoEncrypt("6222020202");
		// Info for this ten-digit number is expected as 20 hex characters.
		assertTrue(info, info.matches("[0-9a-f]{20}"));
	}

	@Test
	public void landscapeLaysTheKeysOutWider() throws Exception {
		keyboard.pwdKeyboardShow();
		ViewGroup portrait = (ViewGroup) key("1").getParent();
		// The +land qualifier makes the next show build the seven-column grid. The row holding key
		// 1 shows the column count.
		RuntimeEnvironment.setQualifiers("+land");
		keyboard.pwdKeyboardShow();
		ViewGroup landscape = (ViewGroup) key("1").getParent();
		assertEquals(3, portrait.getChildCount());
		assertEquals(7, landscape.getChildCount());
	}

	@Test
	public void failedLibraryCopyLeavesNoKeyboardToShow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File lib = new File("/data/data/" + activity.getPackageName() + "/files/libpp_encrypt.so");
		// Making lib/held turns lib into a non-empty folder, so copying the library over it fails.
		File held = new File(lib, "held");
		lib.delete();
		held.mkdirs();
		try {
			PPKeyboard failed = new PPKeyboard(activity);
			// A failed copy is expected to show this toast and leave a keyboard whose show throws.
			assertEquals("密码键盘初始化错误，请重试！", ShadowToast.getTextOfLatestToast());
			assertFalse(failed.isPwdKeyboardShowing());
			assertThrows(PwdKeyboardException.class, failed::pwdKeyboardShow);
		} finally {
			// The inner folder goes first, because File.delete fails on a folder that is not
			// empty.
			held.delete();
			lib.delete();
		}
	}
}
