/*
 * Starts the game's application and MainActivity under Robolectric with the SIM operator code from
 * the sim property. For each entry of the unity property, split on semicolons, it calls the public
 * MUtils methods whose name is the entry's first word, passing the remaining words as arguments.
 * It prints each result and idles the main looper after every call. Log output is sent to standard
 * out.
 */
package mobi.cylerix.gunreloaded;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.callato.message.MUtils;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric and plays the Unity scripts' part:
 * mvn -B test -Dtest=GameStart -Dsim=46000 -Dunity="pay Shop OnPayResult coin1; getAboutInf"
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(System.getProperty("sim", ""));
		app.onCreate();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// An empty unity property yields one empty entry whose first word is "", so no method
		// matches and nothing is called.
		for (String entry : System.getProperty("unity", "").split(";")) {
			String[] words = entry.trim().split("\\s+");
			for (Method method : MUtils.class.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				// A method matches by name and by count, where a leading Context parameter takes
				// no word. For example, "pay Shop OnPayResult coin1" has three words after the
				// name and matches a three-parameter pay.
				if (!method.getName().equals(words[0]) || types.length != words.length - 1 + (types.length > 0 && types[0] == Context.class ? 1 : 0))
					continue;
				Object[] args = new Object[types.length];
				// Context gets the activity, int parses the next word, and any other type gets the
				// word as a String. A non-number for an int throws NumberFormatException.
				for (int i = 0, w = 1; i < types.length; i++)
					args[i] = types[i] == Context.class ? activity : types[i] == int.class ? (Object) Integer.valueOf(words[w++]) : words[w++];
				// Every overload that matches is invoked, each on the shared MUtils instance.
				System.out.println("Unity -> MUtils." + entry.trim() + " = " + method.invoke(MUtils.getInstance(), args));
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}
}
