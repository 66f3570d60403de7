/*
 * Backs a list of place results, with each row showing a result's name above its snippet. Row
 * views are recycled when the list offers one.
 */
package com.bribevex.protectorysbhq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.ui.watermark.PoiItemV

/**
 * Rows of search results: name over address. Keeps its own copy, because the caller refills its
 * list off the main thread while the old adapter is still shown.
 */
class PositionListAdapter(private val context: Context, pois: ArrayList<PoiItemV>) : BaseAdapter() {
    /**
     * The copy is shallow, so rows hold the same PoiItemV objects as the caller's list, but adding
     * to or clearing that list doesn't change the rows.
     */
    private val items = ArrayList(pois)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): PoiItemV = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Only rows with no convertView inflate the layout. Both texts are set on every bind, so a
        // recycled row never keeps the previous row's name or address.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_position, parent, false)
        view.findViewById<TextView>(R.id.poi_name).text = items[position].name
        view.findViewById<TextView>(R.id.poi_address).text = items[position].snippet
        return view
    }
}
