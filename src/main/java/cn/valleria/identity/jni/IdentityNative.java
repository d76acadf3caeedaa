/*
 * Loads the native library on first use and exposes one native key lookup.
 */
package cn.valleria.identity.jni;

public class IdentityNative {

    static {
        System.loadLibrary("IdentityNative");
    }

    public static native String getSignKey(Object context);
}
