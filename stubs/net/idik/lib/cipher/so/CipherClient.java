// Stand-in for the cipher.so library, which keeps the app's own strings in native code. It decodes
// nothing and holds no value: each method returns the system property of its name (cipher.res,
// cipher.re, cipher.ad2), so that runs and tests point the app at this machine.
package net.idik.lib.cipher.so;

/**
 * An unset property yields null, never a decoded value.
 */
public final class CipherClient {
    public static String res() {
        return System.getProperty("cipher.res");
    }

    public static String re() {
        return System.getProperty("cipher.re");
    }

    public static String ad2() {
        return System.getProperty("cipher.ad2");
    }
}
