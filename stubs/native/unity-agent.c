/* Stand-in for the Unity engine's "unity-agent" library, which UnityAgent.initNative loads: the
   bodies of UnityMessage's native methods, each handing its message to the Java stand-in
   com.ew.unity.android.GameUtils, which passes it to the listener that the game side registers. */
#include <jni.h>
#include <stdarg.h>

static void forward(JNIEnv *env, const char *sig, ...) {
    jclass c = (*env)->FindClass(env, "com/ew/unity/android/GameUtils");
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "sendMessage", sig);
    if (m != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallStaticVoidMethodV(env, c, m, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, c);
}

JNIEXPORT void JNICALL Java_com_ew_unity_android_UnityMessage_sendMessage__II(
        JNIEnv *env, jclass cls, jint key, jint token) {
    forward(env, "(IILjava/lang/String;)V", key, token, (jstring) NULL);
}

JNIEXPORT void JNICALL Java_com_ew_unity_android_UnityMessage_sendMessage__IILjava_lang_String_2(
        JNIEnv *env, jclass cls, jint key, jint token, jstring value) {
    forward(env, "(IILjava/lang/String;)V", key, token, value);
}

JNIEXPORT void JNICALL Java_com_ew_unity_android_UnityMessage_nSendMessage__IIJ(
        JNIEnv *env, jclass cls, jint key, jint token, jlong ptr) {
    forward(env, "(IIJ)V", key, token, ptr);
}

JNIEXPORT void JNICALL Java_com_ew_unity_android_UnityMessage_nSendMessage__II_3BII(
        JNIEnv *env, jclass cls, jint key, jint token, jbyteArray data, jint start, jint count) {
    forward(env, "(II[BII)V", key, token, data, start, count);
}
