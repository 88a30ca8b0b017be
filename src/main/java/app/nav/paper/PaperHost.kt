/*
 * One interstitial per MainActivity. Its listener is an OpenFullPaperAction that gets this host,
 * and so its activity and pageName; openDetail only calls show().
 */
package app.nav.paper

import com.google.android.gms.ads.InterstitialAd
import com.rensania.galaxys10.views.MainActivity

/**
 * Opens an app's detail screen behind an interstitial: when the ad closes, OpenFullPaperAction
 * requests the next one with pageName and opens the detail.
 */
class PaperHost(val mainActivity: MainActivity, val pageName: String) {

    val loader = InterstitialAd(mainActivity).apply { adListener = OpenFullPaperAction(this@PaperHost) }

    fun openDetail() {
        loader.show()
    }
}
