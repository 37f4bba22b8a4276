/*
 * Launches MainActivity under Robolectric with a chosen SIM operator code. It reads the Android
 * log to check what the game starts and how MUtils calls from the Unity side are paid, quit,
 * recorded and answered, plus the channel ids. launch sets the SIM code and reruns the
 * application's onCreate before building the activity, so each launch follows the new code. The
 * stub billing SDKs answer cancelled unless setPaid(true), and unpaid resets all four flags after
 * each test.
 */
package mobi.cylerix.gunreloaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.callato.message.MUtils;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<MainActivity> controller;

	/** Starts the game on a SIM of the given operator code. */
	private MainActivity launch(String sim) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(sim);
		// Rerunning onCreate lets the application read the new operator; m_opration holds the
		// result, as the launch test checks.
		RuntimeEnvironment.getApplication().onCreate();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static String log() {
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder text = new StringBuilder();
		// ShadowLog keeps every entry since the last clear, so lines from earlier launches stay in
		// the returned text.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			text.append(item.tag).append(": ").append(item.msg).append('\n');
		return text.toString();
	}

	private static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The stubs keep their paid flags in static fields, which would otherwise carry into the next
	 * test.
	 */
	@After
	public void unpaid() {
		GameInterface.setPaid(false);
		Utils.setPaid(false);
		EgamePay.setPaid(false);
		Matrix.setPaid(false);
	}

	@Test
	public void launchStartsTheUnityPlayerAndTheSdks() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		MainActivity activity = launch("46003");
		// 46003 maps to operator 3, as IMSInfo gives.
		assertEquals(3, MyApplication.m_opration);
		// The Unity player must be the first child of the content frame and must hold focus.
		View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(player instanceof UnityPlayer);
		assertTrue(player.hasFocus());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		String started = log();
		for (String line : new String[] {"Umeng: init", "Matrix: init", "EgamePay: init", "package :mobi.cylerix.gunreloaded , aiyouxi channel id : 10000000", "Matrix: onResume", "Unity: resume"})
			assertTrue(line, started.contains(line));
		ShadowLog.clear();
		// Pause, stop and destroy run in that order, and each stage's SDK and Unity calls must
		// show in the log.
		controller.pause().stop().destroy();
		String ended = log();
		for (String line : new String[] {"Umeng: onPause", "Matrix: onPause", "Unity: pause", "Matrix: onStop", "Matrix: destroy", "Unity: quit"})
			assertTrue(line, ended.contains(line));
	}

	@Test
	public void operatorFollowsTheSimCode() {
		// Each pair is a SIM code and its expected operator. 46010 is in no list and "" is empty,
		// so both give 0.
		String[][] codes = {{"46000", "1"}, {"46007", "1"}, {"46001", "2"}, {"46009", "2"}, {"46003", "3"}, {"46011", "3"}, {"46010", "0"}, {"", "0"}};
		for (String[] code : codes) {
			shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(code[0]);
			assertEquals(code[0], Integer.parseInt(code[1]), new IMSInfo(RuntimeEnvironment.getApplication()).getOperatorsId());
		}
	}

	@Test
	public void payGoesThroughTheOperatorsBillingAndFailsWhenUnpaid() {
		// Each case is a SIM code, an item and a line the payment must log. With the empty code
		// the expected lines are pay details; the unknown item "nothing" still expects a product
		// name.
		String[][] cases = {
				{"46000", "eagle1", "CMBilling: doBilling 001"},
				{"46001", "coin1", "Unipay: pay 007"},
				{"46003", "czgift", "EgamePay: pay TOOL17"},
				{"", "onekeyUpgrade", "amount=1500"},
				{"", "nothing", "product_name=一把猎鹰勋章"}};
		for (String[] c : cases) {
			launch(c[0]);
			MUtils.getInstance().pay("Shop", "OnPayResult", c[1]);
			String paid = log();
			assertTrue(paid, paid.contains(c[2]));
			// Unpaid stubs cancel, so Unity must hear Failed. The log is not cleared between
			// cases, so this check and the next cover every case so far.
			assertTrue(paid, paid.contains("Unity: Shop.OnPayResult(Failed)"));
			assertFalse(paid, paid.contains("Umeng: pay"));
		}
	}

	@Test
	public void payAnswersSuccessWithThePayEventWhenPaid() {
		GameInterface.setPaid(true);
		Utils.setPaid(true);
		EgamePay.setPaid(true);
		Matrix.setPaid(true);
		// The third field is the price the pay event must carry, for example 25.0 for eagle6.
		String[][] cases = {{"46000", "eagle6", "25.0"}, {"46001", "minigun", "30.0"}, {"46003", "coin3", "5.0"}, {"", "playerRevive", "1.0"}};
		for (String[] c : cases) {
			launch(c[0]);
			MUtils.getInstance().pay("Shop", "OnPayResult", c[1]);
			String paid = log();
			assertTrue(paid, paid.contains("Unity: Shop.OnPayResult(Success)"));
			assertTrue(paid, paid.contains("Umeng: pay " + c[2] + " " + c[1] + " x1"));
		}
	}

	/** Asks to quit and clicks the dialogs' buttons; true when the game called System.exit. */
	private boolean quit(String sim, int... buttons) {
		MainActivity activity = launch(sim);
		final boolean[] exited = {false};
		// The security manager turns System.exit into a SecurityException, so the test JVM keeps
		// running and exited records the call. All other permission checks pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		// The exit's exception is caught and simply ends the clicks.
		try {
			MUtils.getInstance().quitMsg();
			shadowOf(Looper.getMainLooper()).idle();
			for (int button : buttons)
				click(button);
		} catch (SecurityException e) {
		} finally {
			// Removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
		// Exiting and finishing the activity must go together.
		assertEquals(exited[0], activity.isFinishing());
		return exited[0];
	}

	@Test
	public void quitAsksAndEndsTheGame() {
		// With no SIM, one dialog decides.
		assertFalse(quit("", AlertDialog.BUTTON_NEGATIVE));
		assertTrue(quit("", AlertDialog.BUTTON_POSITIVE));
		// With 46000, a second dialog follows the first positive button, and only two positives
		// exit.
		assertFalse(quit("46000", AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE));
		assertTrue(quit("46000", AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void moreGamesOpensTheBillingSdksList() {
		launch("46000");
		MUtils.getInstance().moreGameMsg();
		// For 46000 the more-games call goes to the China Mobile billing SDK's viewMoreGames.
		assertTrue(log().contains("CMBilling: viewMoreGames"));
	}

	@Test
	public void levelStatesAreRecorded() {
		launch("");
		ShadowLog.clear();
		for (int state = 0; state < 4; state++)
			MUtils.getInstance().setLevelState("1-" + state, state);
		// States 0, 1 and 2 give start, finish and fail; state 3 logs nothing. The regex cuts text
		// from smxftag to the end of the line, dropping lines with that tag.
		assertEquals("Umeng: startLevel 1-0\nUmeng: finishLevel 1-1\nUmeng: failLevel 1-2\n", log().replaceAll("smxftag.*\n", ""));
	}

	@Test
	public void eventsAreSentByPosition() {
		launch("");
		ShadowLog.clear();
		MUtils.getInstance().sendEvent(0, "ignored", "");
		MUtils.getInstance().sendEvent(20, "weaponId", "3");
		MUtils.getInstance().sendEvent(73, "level", "9");
		MUtils.getInstance().sendEvent(74, "level", "9");
		MUtils.getInstance().sendEvent(-1, "level", "9");
		// Expected mapping: position 0 gives event2 with no map (the key is given with an empty
		// value), 20 gives event25, and 73 gives event79; 74 and -1 send nothing.
		assertEquals("Umeng: onEvent event2\nUmeng: onEvent event25 {weaponId=3}\nUmeng: onEvent event79 {level=9}\n", log().replaceAll("smxftag.*\n", ""));
	}

	@Test
	public void aboutButtonsAndNetwork() {
		MainActivity activity = launch("");
		assertTrue(MUtils.getInstance().getAboutInf().contains("版本号: 2.3"));
		assertFalse(MUtils.getInstance().showMoreGameBtn());
		assertFalse(MUtils.getInstance().showAboutBtn());
		// isNetworkConnected is expected to be false with no active network and with a null
		// context.
		assertTrue(MUtils.isNetworkConnected(activity));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(MUtils.isNetworkConnected(activity));
		assertFalse(MUtils.isNetworkConnected(null));
	}

	@Test
	public void channelIdsComeFromMmiapAndTheManifest() {
		MainActivity activity = launch("");
		assertEquals("0000000000", activity.LoadChannelID(activity));
		assertEquals("10000000", activity.getEgameChannelID(activity));
		assertEquals("lm_channel", activity.getLMChannelId(activity));
		assertEquals("lm_appid", activity.getLMappId(activity));
	}

	@Test
	public void exitCustomFinishesOnlyWhenConfirmed() {
		MainActivity activity = launch("");
		activity.exitCustom();
		click(AlertDialog.BUTTON_NEGATIVE);
		// The negative button leaves the activity running; only the positive button finishes it.
		assertFalse(activity.isFinishing());
		activity.exitCustom();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
