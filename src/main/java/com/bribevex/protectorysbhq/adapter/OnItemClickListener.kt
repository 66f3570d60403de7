/*
 * These two callbacks carry the tapped view and its adapter position. The camera screen leaves
 * long clicks empty.
 */
package com.bribevex.protectorysbhq.adapter

import android.view.View

/**
 * Click and long-click callbacks of WatermarkGridAdapter's items.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}
