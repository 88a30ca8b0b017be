// Stand-in for the ad service's banner sizes (no ad network here): the one size the app names.
package com.google.android.gms.ads;

/**
 * Carries no width or height, unlike the library's sizes.
 */
public final class AdSize {
    public static final AdSize e = new AdSize();
}
