/*
 * Binds each AppInfo row to the fragment_item_img layout, loading its image into the thumb view
 * with Glide.
 */
package com.quarolor.amodel1.audiolist

import app.model.AppInfo
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rensania.galaxys10.R
import java.text.SimpleDateFormat

class ImageListAdapter(var fragment: Fragment) :
    BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.fragment_item_img) {

    init {
        SimpleDateFormat("mm:ss")
    }

    /**
     * Does nothing when either the holder or the item is null.
     */
    override fun convert(holder: BaseViewHolder?, item: AppInfo?) {
        if (item != null && holder != null) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle, pausing or clearing
            // requests as the fragment stops or is destroyed.
            val request: RequestBuilder<Drawable> = Glide.with(fragment).load(item.image)
            request.into(holder.getView<View>(R.id.thumb) as AppCompatImageView)
        }
    }

}
