/*
 * Inflates fragment_list and gives its RecyclerView a new PpaAdapter each time the view is made.
 * getAll is observed with the view's lifecycle, so every change to ads_apps replaces the adapter's
 * whole data through setNewData, and observing stops when the view is destroyed. A recreated view
 * gets the current rows on its first observe.
 */
package com.rensania.galaxys10.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.check.AppDaoImpl
import app3.dream.com.bigmodel.myaudio.first.PpaAdapter
import com.rensania.galaxys10.R
import com.rensania.galaxys10.data.AppDatabase

/**
 * Lists the rows of ads_apps with their titles and icons.
 */
class MyApsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = PpaAdapter(this)
        view.findViewById<RecyclerView>(R.id.image_list).adapter = adapter
        (AppDatabase.getInstance().dao() as AppDaoImpl).getAll()
            .observe(viewLifecycleOwner, Observer { adapter.setNewData(it) })
    }
}
