/*
 * Reads the selected app from the activity-scoped AppViewModel once, when the view is made, and
 * lets Glide load its image into the thumb view. The selection must therefore be set before
 * navigating here, and with nothing selected Glide gets a null model.
 */
package com.rensania.galaxys10.views

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.viewmodel.AppViewModel
import com.bumptech.glide.Glide
import com.rensania.galaxys10.R

/**
 * The detail screen: the image of the app selected in the lists.
 */
class FullPaperFragment : Fragment(R.layout.fragment_item_img) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = ViewModelProviders.of(requireActivity()).get(AppViewModel::class.java).selected
        Glide.with(this).load(app?.image).into(view.findViewById<AppCompatImageView>(R.id.thumb))
    }
}
