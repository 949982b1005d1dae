/*
 * Binds brain-teaser items to rows that show the question and a labelled answer. The answer stays
 * hidden until showAnswer is set, and clicks on each row's root1 view go to the adapter's
 * child-click listener.
 */
package com.jp.camera.shinecolor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.model.BrainsBean

class YTHomeGamesAdapter : BaseQuickAdapter<BrainsBean, BaseViewHolder>(R.layout.yt_item_home_games) {
    init {
        addChildClickViewIds(R.id.root1)
    }

    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        holder.setText(R.id.tv_quest, item.quest)
        holder.setText(R.id.tv_answer, "答案：${item.result}")
        // Rows are recycled, so visibility is set on every bind from the item's own flag.
        holder.setGone(R.id.tv_answer, !item.showAnswer)
    }

    /** Shows the answer of the item at [position]. */
    fun addClick(position: Int) {
        // Throws if position is outside the data list.
        data[position].showAnswer = true
        notifyItemChanged(position)
    }
}
