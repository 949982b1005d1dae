/*
 * Binds each Drawable in the list to the ImageView iv_app_flag of its row, loading it through
 * Glide with the adapter's context so a plain image list can be shown in a RecyclerView.
 */
package com.jp.camera.shinecolor.ui.cooling

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jp.camera.shinecolor.R

class SYAppListAdapter(val mcontext: Context):BaseQuickAdapter<Drawable,BaseViewHolder>(R.layout.sy_item_phone_cooling_list_ceiling, null){
    override fun convert(holder: BaseViewHolder, item: Drawable) {
        Glide.with(mcontext).load(item).into(holder.getView<ImageView>(R.id.iv_app_flag))
    }
}
