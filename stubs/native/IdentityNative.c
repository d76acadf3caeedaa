/*
 * Stand-in for the app's native library libIdentityNative.so, whose real code checks the APK's
 * signature and hands back a sign key. This stand-in has no key: getSignKey always answers
 * "error", so the signature check fails, as it does for any build that is not the maker's.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_cn_valleria_identity_jni_IdentityNative_getSignKey(JNIEnv *env, jclass cls, jobject context)
{
    return (*env)->NewStringUTF(env, "error");
}
