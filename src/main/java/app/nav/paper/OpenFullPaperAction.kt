/*
 * When the overridden a() runs and the host has a loader, a fresh AdRequest carrying the host's
 * page name is handed to that loader. The main activity's nav controller then moves to the full
 * paper fragment.
 */
package app.nav.paper

import android.app.Activity
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.rensania.galaxys10.R

class OpenFullPaperAction(
    private val host: PaperHost,
) : AdListener() {

    // Requests the next ad, then opens the full paper screen
    override fun a() {
        val loader = host.loader
        // With no loader the request is skipped, but navigation still runs.
        if (loader != null) {
            val builder = AdRequest.Builder()
            builder.a.a(host.pageName)
            val request = builder.build()
            loader.a.a(request.a)
        }

        (host.mainActivity as Activity)
            .findNavController(R.id.fragment)
            .navigate(
                R.id.action_bottom_img_to_fullPaperFragment2,
                null,
                null
            )
    }

}
