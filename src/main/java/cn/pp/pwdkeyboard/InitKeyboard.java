/*
 * Copies a native library bundled on the class path out to a file, then loads it from that
 * absolute path. It also declares the native calls that encrypt single digits, a whole password
 * and other info. initLibrary has to put the file in place before loadLibrary can load it, and the
 * native methods can only be called once a library that defines them is loaded.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

class InitKeyboard {
	
	/**
	 * Copies libpp_encrypt.so from the class path to libPath; 0 on success.
	 */
	int initLibrary(String libPath, Activity activity) {
		try (InputStream in = InitKeyboard.class.getClassLoader().getResourceAsStream("libpp_encrypt.so")) {
			if (in == null)
				return -1;
			File lib = new File(libPath);
			lib.getParentFile().mkdirs();
			// REPLACE_EXISTING writes over a file left there earlier instead of failing; a
			// non-empty folder at libPath still throws and gives -2.
			Files.copy(in, lib.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException e) {
			return -2;
		}
	}

	static void loadLibrary(Activity activity, String libPath) {
		System.load(libPath);
	}

	native byte[] encryptDigit(byte[] buffer, int length);

	native String encryptPassword(byte[] encryptedDigits);

	native String encryptInfo(byte[] info);
}
