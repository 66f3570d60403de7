/*
 * Keeps the SwitchItem rows in a public list that the activity reads directly, and binds each row
 * to a switch, a title and a content text. setData replaces the whole list without reporting
 * anything. setContent, addItem and switch toggles change one row each and then call
 * onItemChanged. A tap on the content text calls onContentClick instead.
 */
package com.bribevex.protectorysbhq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.model.SwitchItem

/**
 * The watermark's edit list: a switch shows or hides a row, a tap on the text edits its content.
 * Every change reaches onItemChanged with the row's index.
 */
class SwitchAdapter(
    private val onItemChanged: (Int) -> Unit,
    private val onContentClick: (Int) -> Unit
) : RecyclerView.Adapter<SwitchAdapter.ViewHolder>() {
    val items = ArrayList<SwitchItem>()

    fun setData(data: List<SwitchItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The row object is mutated in place. position must be within the list or the list access
     * throws.
     */
    fun setContent(position: Int, content: String) {
        items[position].content = content
        notifyItemChanged(position)
        onItemChanged(position)
    }

    fun addItem(item: SwitchItem) {
        items.add(item)
        // After the add, the new row is at size - 1. For example, 3 rows become 4 and index 3 is
        // both inserted and reported.
        notifyItemInserted(items.size - 1)
        onItemChanged(items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.watermark_edit_item_grid, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.content.text = item.content
        // The old listener is cleared before isChecked is set. Otherwise binding a recycled holder
        // would fire the previous row's listener and report a toggle the user never made.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = item.switchState
        holder.switch.setOnCheckedChangeListener { _, checked ->
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) {
                // The row is replaced by a copy with the new switch state instead of being
                // mutated. No notify call is needed because the switch already shows that state.
                items[index] = items[index].copy(switchState = checked)
                onItemChanged(index)
            }
        }
        holder.content.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) onContentClick(holder.adapterPosition)
        }
    }

    override fun getItemCount() = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val switch: CompoundButton = itemView.findViewById(R.id.switch_widget)
        val title: TextView = itemView.findViewById(R.id.left_text_view)
        val content: TextView = itemView.findViewById(R.id.right_text_view_max_width)
    }
}
