/*
 * Displays a web page inside the app: onCreate sets the layout, makes the back icon close the
 * screen, and loads the url extra into the WebView.
 */
package com.bribevex.protectorysbhq.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bribevex.protectorysbhq.R

/**
 * Shows the agreement or privacy page whose address comes in the "url" extra.
 */
class UserAgreementActivity : AppCompatActivity() {

    /**
     * Both lazy lookups run on first use, which comes after setContentView in onCreate; read any
     * earlier, findViewById would find no views.
     */
    private val mIvBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val mWebView by lazy { findViewById<WebView>(R.id.web_view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)

        mIvBack.setOnClickListener { finish() }

        // Links stay inside this WebView. A null url (service gave none) leaves the page blank.
        mWebView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { mWebView.loadUrl(it) }
    }
}
