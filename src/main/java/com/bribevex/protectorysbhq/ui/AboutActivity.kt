/*
 * Shows a static about page from the app's bundled assets, with a back arrow that closes the
 * screen.
 */
package com.bribevex.protectorysbhq.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bribevex.protectorysbhq.R

class AboutActivity : AppCompatActivity() {

    /**
     * These lazy lookups resolve only on first use, so they must not be touched before
     * setContentView has run in onCreate.
     */
    private val mIvBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val mTitleText by lazy { findViewById<TextView>(R.id.title_text) }
    private val mWebView by lazy { findViewById<WebView>(R.id.web_view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        mIvBack.setOnClickListener { finish() }

        mWebView.loadUrl("file:///android_asset/about.html")
    }
}
