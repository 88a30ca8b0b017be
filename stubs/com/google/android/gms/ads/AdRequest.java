// Stand-in for the ad service's request (no ad network here): field a holds what the request names,
// here the pages it is made for.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public final Targeting a;

    private AdRequest(Targeting targeting) {
        this.a = targeting;
    }

    public static final class Builder {
        public final Targeting a = new Targeting();

        public AdRequest build() {
            return new AdRequest(a);
        }
    }

    public static final class Targeting {
        public final List<String> pages = new ArrayList<>();

        public void a(String page) {
            pages.add(page);
        }
    }
}
