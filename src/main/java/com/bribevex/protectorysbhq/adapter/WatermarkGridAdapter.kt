/*
 * Shows a list of ItemData as grid cells, each with an image and a text. One cell at a time is
 * marked as selected, and it shows its overlay image and edit text while isShow is true. A click
 * is passed to the listener first. The adapter then moves the selection by rebinding the old
 * position and then the new one. Long clicks are reported to the listener and consumed.
 */
package com.bribevex.protectorysbhq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.model.ItemData

class WatermarkGridAdapter(private val dataList: List<ItemData>, private val listener: OnItemClickListener) : RecyclerView.Adapter<WatermarkGridAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first cell shows its overlay on first bind while isShow is true.
     */
    var currentClickPosition: Int = 0
    var isShow: Boolean = true

    // 创建新的ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.watermark_item_grid, parent, false)
        return ViewHolder(view)
    }

    // 绑定数据到ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        holder.imageView.setImageResource(data.imageResId)
        holder.textView.text = data.text
        // Only the selected cell shows the overlays, and only while isShow holds. Every other cell
        // hides them and has its image color filter cleared.
        if(currentClickPosition==position && isShow){
            holder.editText.visibility =View.VISIBLE
            holder.image_view_over.visibility =View.VISIBLE
        }else{
            holder.image_view_over.visibility =View.GONE
            holder.editText.visibility =View.GONE
            holder.imageView.colorFilter =null
        }
    }

    // 获取项目数量
    override fun getItemCount(): Int {
        return dataList.size
    }

    // ViewHolder类
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val image_view_over: ImageView = itemView.findViewById(R.id.image_view_over)
        val textView: TextView = itemView.findViewById(R.id.text_view)
        val editText: TextView =itemView.findViewById(R.id.edit_text)
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(itemView, position)
                    // A repeat click on the visible selection stops after the listener call, with
                    // no rebind. If isShow was false, the same cell is shown again and refreshed.
                    if(currentClickPosition == position && isShow){
                        return@setOnClickListener
                    }
                    isShow=true

                    // The old position is notified before currentClickPosition changes, so it
                    // rebinds as hidden. For example, with 2 selected, a click on 5 rebinds 2
                    // hidden and 5 shown.
                    notifyItemChanged(currentClickPosition)
                    currentClickPosition = position
                    notifyItemChanged(position)
                }
            }
            itemView.setOnLongClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(itemView, position)
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
        }
    }
}
