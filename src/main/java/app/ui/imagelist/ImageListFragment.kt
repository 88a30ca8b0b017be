/*
 * Shows the app list from the shared AppViewModel in a RecyclerView and keeps it in step with that
 * model. onCreate registers an observer with the activity as lifecycle owner, so emissions can
 * fill items before onCreateView runs. onCreateView then attaches the adapter and shows a tip
 * snackbar when entries exist. Each emission makes the adapter only if it is missing and copies
 * the new list into items, while the refreshing flag decides whether a non-empty emission is
 * applied. Taps select an app and open its detail; long presses open a dialog whose positive
 * button goes to DeleteAppListener.
 */
package app.ui.imagelist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.model.AppInfo
import app.viewmodel.AppViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.snackbar.Snackbar
import com.rensania.galaxys10.R
import com.rensania.galaxys10.views.MainActivity
import com.quarolor.amodel1.audiolist.ImageListAdapter
import com.umeng.analytics.MobclickAgent

class ImageListFragment : Fragment() {

    lateinit var myViewModel: AppViewModel

    /**
     * Set by callers through setRefreshing; the observer in onCreate resets it to false on the
     * next emission, whether that list is empty or not.
     */
    private var refreshing = false

    lateinit var recyclerView: RecyclerView

    @JvmField var adapter: ImageListAdapter? = null

    /**
     * Backing list handed to the adapter; the observer creates it on first emission and then
     * clears and refills it in place, so the adapter is always given the same instance.
     */
    @JvmField var items: MutableList<AppInfo>? = null

    @JvmField var dataChanged = false


    companion object {
        fun newInstance(): ImageListFragment = ImageListFragment()
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun isRefreshing(): Boolean = refreshing


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        recyclerView = view.findViewById(R.id.image_list)
        setupAdapter()
        recyclerView.adapter = adapter

        // Without an attached context the view is returned as it is, and no tip is shown.
        val context = context ?:return view
        // Show the one-time tip only while the list has entries
        if (!context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                        .getBoolean("isTip", false) && items?.isNotEmpty() == true) {
            Snackbar.make(view, R.string.snack_delet_msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.dialog_like_sure, TipDismissListener(context, this, view))
                    .show()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            myViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
            myViewModel.getApps()?.observe(this, Observer { progress ->
                setupAdapter()
                if (items == null) {
                    items = ArrayList()
                }
                // An empty list always clears the adapter. A non-empty list is copied in only when
                // not refreshing; while refreshing it only clears the flag. For example, with
                // refreshing true an emission of 3 apps leaves the shown items unchanged until the
                // next emission.
                if (progress.size == 0) {
                    items?.clear()
                    adapter?.notifyDataSetChanged()
                    if (isRefreshing()) {
                        setRefreshing(false)
                    }
                } else {
                    if (!isRefreshing()) {
                        items?.clear()
                        items?.addAll(progress as List<AppInfo>)
                        adapter?.setNewData(items)
                    } else {
                        setRefreshing(false)
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name, so each visit is counted from
        // resume to pause.
        MobclickAgent.onPageStart("UserPaperFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("UserPaperFragment")
    }

    // The list is observed for the activity, so the tip sees it before the view is made; this
    // fragment's observer goes with the fragment.
    override fun onDestroy() {
        super.onDestroy()
        activity?.run { myViewModel.getApps()?.removeObservers(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun setupAdapter() {
        // The observer calls this on every emission, so the adapter and its click listener are
        // made only once; the long-click listener below is set again on each call.
        if (adapter == null) {
            adapter = ImageListAdapter(this)
            adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
                myViewModel.select(adapter?.data?.get(position))
                (activity as MainActivity).getNavigator().openDetail()
            })
        }
        adapter?.setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener { _, _, position ->
            (adapter?.data?.get(position) as AppInfo?)?.let { item ->
                context?.run {
                    AlertDialog.Builder(this, R.style.DialogTheme).apply {
                        setTitle(R.string.dialog_like_title)
                        setMessage(R.string.dialog_like_msg)
                        setPositiveButton(R.string.dialog_like_sure, DeleteAppListener(this@ImageListFragment, item))
                        setNegativeButton(R.string.dialog_like_cancel, NoOpDialogListener.INSTANCE)
                    }.create().show()

                }
            }
            // Returns true after showing the dialog, so the long click is reported as
            // consumed.
            true
        })
    }

}
