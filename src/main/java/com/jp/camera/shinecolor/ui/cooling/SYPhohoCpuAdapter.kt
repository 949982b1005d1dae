/*
 * Shows a list of CPU scan steps, writing each item's content text and switching between two
 * indicator views according to whether that step has completed.
 */
package com.jp.camera.shinecolor.ui.cooling

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jp.camera.shinecolor.R

class SYPhohoCpuAdapter(val mcontext: Context) : BaseQuickAdapter<SYPhoneCpuScanBean, BaseViewHolder>(R.layout.sy_item_phone_cpu_sanning_list,null) {
    override fun convert(holder: BaseViewHolder, item: SYPhoneCpuScanBean) {
            holder.setText(R.id.tv_scan_abstruct,item.content)
            // Incomplete items show update_view and hide cpu_progress, and completed items do the
            // reverse.
            if(!item.isComplate){
                holder.setVisible(R.id.update_view,true)
                holder.setGone(R.id.cpu_progress,true)
            }else{
                holder.setGone(R.id.update_view,true)
                holder.setVisible(R.id.cpu_progress,true)
            }
     }
}
