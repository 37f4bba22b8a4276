/*
 * Stand-in for libpp_encrypt.so, the password keyboard's native encryption library, which can't
 * be had. A simple keyed transform: each typed digit is masked with a key byte for its position,
 * and the password and other text come back masked with this library's own key, as hex text.
 */
#include <jni.h>
#include <stdlib.h>

static const char KEY[] = "pp-keyboard-stand-in";

static jbyte position_key(int i)
{
	return (jbyte) (0xA5 ^ (i * 37 + 11));
}

static jstring to_hex(JNIEnv *env, const jbyte *bytes, int n, int unmask)
{
	static const char HEX[] = "0123456789abcdef";
	char *text = malloc(2 * n + 1);
	for (int i = 0; i < n; i++) {
		unsigned char c = bytes[i] ^ (unmask ? position_key(i) : 0) ^ KEY[i % (sizeof(KEY) - 1)];
		text[2 * i] = HEX[c >> 4];
		text[2 * i + 1] = HEX[c & 15];
	}
	text[2 * n] = 0;
	jstring result = (*env)->NewStringUTF(env, text);
	free(text);
	return result;
}

/* The digit just typed is the last non-zero byte of the buffer; returns length bytes ending there. */
JNIEXPORT jbyteArray JNICALL Java_cn_pp_pwdkeyboard_InitKeyboard_encryptDigit(JNIEnv *env, jobject self, jbyteArray buffer, jint length)
{
	int n = (*env)->GetArrayLength(env, buffer);
	jbyte *in = (*env)->GetByteArrayElements(env, buffer, NULL);
	int last = n - 1;
	while (last > 0 && in[last] == 0)
		last--;
	jbyte out[length];
	for (int i = 0; i < length; i++) {
		int pos = last - length + 1 + i;
		out[i] = pos < 0 ? 0 : in[pos] ^ position_key(pos);
	}
	(*env)->ReleaseByteArrayElements(env, buffer, in, JNI_ABORT);
	jbyteArray result = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, result, 0, length, out);
	return result;
}

static jstring encrypt(JNIEnv *env, jbyteArray data, int unmask)
{
	int n = (*env)->GetArrayLength(env, data);
	jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
	jstring result = to_hex(env, in, n, unmask);
	(*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
	return result;
}

JNIEXPORT jstring JNICALL Java_cn_pp_pwdkeyboard_InitKeyboard_encryptPassword(JNIEnv *env, jobject self, jbyteArray digits)
{
	return encrypt(env, digits, 1);
}

JNIEXPORT jstring JNICALL Java_cn_pp_pwdkeyboard_InitKeyboard_encryptInfo(JNIEnv *env, jobject self, jbyteArray info)
{
	return encrypt(env, info, 0);
}
