/*
 * Hosts the bottom-navigation screens. onCreate starts the database and blocks until getInstance
 * stops throwing, then inflates activity_main and ties the bottom navigation to the nav host
 * fragment. One PaperHost, made on the first getNavigator call, gives every screen the same
 * interstitial. openMarket and finishApp let the screens open store pages and close the app.
 */
package com.rensania.galaxys10.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import app.nav.paper.PaperHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensania.galaxys10.R
import com.rensania.galaxys10.data.AppDatabase

class MainActivity : AppCompatActivity() {

    private val paperHost by lazy { PaperHost(this, "MainActivity") }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initialize builds the database in the background and can return null at first; the
        // screens, recreated in super.onCreate, reach getInstance(), so wait for the build here.
        AppDatabase.initialize(applicationContext)
        // runCatching turns getInstance's exception into a failure; the loop ends on the first
        // call that returns, checking every 5 ms.
        while (runCatching { AppDatabase.getInstance() }.isFailure) {
            Thread.sleep(5)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        NavigationUI.setupWithNavController(
            findViewById<BottomNavigationView>(R.id.navigation), findNavController(R.id.fragment)
        )
    }

    fun getNavigator(): PaperHost = paperHost

    // Opens the store page of this app when rate, else of pkg (this app's own when pkg is empty).
    fun openMarket(rate: Boolean, pkg: String) {
        // Example: openMarket(false, "a.one") opens the store page of a.one, while
        // openMarket(true, "a.one") and openMarket(false, "") both open this app's own, as
        // aboutHidesTheFailedBannerAndRunsItsButtons expects. With no app for market: links,
        // startActivity throws ActivityNotFoundException.
        val id = if (rate || pkg.isEmpty()) packageName else pkg
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
    }

    fun finishApp() {
        finish()
    }
}
