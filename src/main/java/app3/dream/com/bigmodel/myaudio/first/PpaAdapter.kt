/*
 * Binds each AppEntity into a fragment_item_app row. The title goes into the title text view and
 * the icon is loaded with Glide.
 */
package app3.dream.com.bigmodel.myaudio.first

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.model.AppEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rensania.galaxys10.R
import com.rensania.galaxys10.views.MyApsFragment

class PpaAdapter(var appFragment: MyApsFragment): BaseQuickAdapter<AppEntity, BaseViewHolder>(
    R.layout.fragment_item_app) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: AppEntity?) {

        baseViewHolder?.apply {

            setText(R.id.title,item?.title)

        }
        // Glide is scoped to appFragment's lifecycle. The icon view must be an AppCompatImageView,
        // or the cast fails.
        Glide.with(appFragment)
            .load(item?.icon)
            .into(baseViewHolder?.getView<View>(R.id.icon) as AppCompatImageView)

    }
}
