// Stand-in for the analytics service's page reports (a service, not rebuilt here): it sends nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
