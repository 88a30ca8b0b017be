/*
 * Fragment showing the fragment_abt layout. It reports page start and end to MobclickAgent on
 * resume and pause. In onViewCreated it adds a banner AdView to the bn container and hides that
 * container if the ad fails to load. The pp text navigates to prFragment with a transition. The
 * rate, ggap and finish texts share ButtonClickListener, whose int picks a MainActivity call.
 */
package com.rensania.galaxys10.views

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.transition.TransitionManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.rensania.galaxys10.R
import com.umeng.analytics.MobclickAgent
import net.idik.lib.cipher.so.CipherClient

class AbtFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater
            .inflate(R.layout.fragment_abt, container, false)

        // Inflate the layout for this fragment

        return v


    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

    override fun onPause() {

        super.onPause()
        // Uses the same page name as onPageStart in onResume, so each start has a matching end.
        MobclickAgent.onPageEnd("AbtFragment")

    }


    override fun onResume() {

        super.onResume()
        MobclickAgent.onPageStart("AbtFragment")

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The ad unit id comes from CipherClient.ad2().
        val adView = AdView(context)

        adView.adSize = AdSize.e

        adView.adUnitId = CipherClient.ad2()


        val request = AdRequest.Builder().build()

        adView.loadAd(request)

        // The bn RelativeLayout holds the banner. The failure listener hides this same container.
        requireView().findViewById<RelativeLayout>(R.id.bn).addView(adView)

        val adListener = object : AdListener() {

            override fun onAdFailedToLoad(p0: Int) {

                // Hiding the whole container, not just the AdView, leaves no empty space where the
                // banner was.
                view.findViewById<RelativeLayout>(R.id.bn)
                    .setVisibility(View.GONE)

            }

        }

        adView.adListener = adListener

        requireView()
            .findViewById<AppCompatTextView>(R.id.pp)
            .setOnClickListener(object : View.OnClickListener {

                override fun onClick(p0: View?) {

                    // Animates the next layout change of the root view, which must be a
                    // ConstraintLayout or the cast fails.
                    TransitionManager.beginDelayedTransition(view as ConstraintLayout, null)

                    // Looks up the nav controller of the activity's fragment container, so the
                    // action must exist in that graph.
                    Navigation.findNavController(activity as Activity, R.id.fragment)
                        .navigate(
                            R.id.action_bottom_more_to_prFragment,
                            null,
                            null
                        )

                }

            }
            )


        // The int picks the branch in ButtonClickListener: 0 here, 1 for ggap, 2 for finish.
        requireView().findViewById<AppCompatTextView>(R.id.rate)
            .setOnClickListener(ButtonClickListener(0, this))

        requireView().findViewById<AppCompatTextView>(R.id.ggap)
            .setOnClickListener(ButtonClickListener(1, this))

        requireView().findViewById<AppCompatTextView>(R.id.finish)
            .setOnClickListener(ButtonClickListener(2, this))


    }

    // Handles the rate (0), ggap (1) and finish (2) buttons
    class ButtonClickListener(

        private val action: Int, private val owner: AbtFragment

    ) : View.OnClickListener {

        override fun onClick(p0: View?) {

            // Any value other than 0, 1 or 2 does nothing.
            when(action) {

                0 -> {

                    // Skipped when the fragment has no activity. Otherwise the host must be a
                    // MainActivity, or the cast fails.
                    owner.activity?.let {

                        (it as MainActivity).openMarket(true, "")

                    }

                }

                // Same call as the rate branch, but passes false as the first argument to
                // openMarket.
                1 -> {

                    owner.activity?.let {

                        (it as MainActivity).openMarket(false, "")

                    }

                }

                // Calls finishApp on the hosting MainActivity.
                2 -> {

                    owner.activity?.let {

                        (it as MainActivity).finishApp()

                    }

                }

            }

        }

    }


}
