/*
 * Builds a settings row by inflating its layout into itself and filling the icon and label from
 * XML attributes.
 */
package com.bribevex.protectorysbhq.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bribevex.protectorysbhq.R

/**
 * One settings row: an icon (attr image_source) and a label (attr text_content).
 */
class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mIvIcon: ImageView
    private val mTvLabel: TextView

    init {
        // attachToRoot true adds the inflated views as children of this row, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.settings_custom_item_view, this, true)
        mIvIcon = findViewById(R.id.image_view)
        mTvLabel = findViewById(R.id.text_view)
        // An absent attribute gives null from getDrawable or getString, which leaves the icon
        // empty and the label blank; recycle frees the typed array.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)
        mIvIcon.setImageDrawable(a.getDrawable(R.styleable.SettingsItemView_image_source))
        mTvLabel.text = a.getString(R.styleable.SettingsItemView_text_content)
        a.recycle()
    }

    /**
     * Click callback with the row and its label.
     */
    fun setOnClickListener(listener: (View, String) -> Unit) {
        // The label is read when the click happens, not when the listener is set.
        super.setOnClickListener(View.OnClickListener { v -> listener(v, mTvLabel.text.toString()) })
    }
}
