/*
 * Lets the user pick a nearby place and returns it, with its coordinates, to the calling activity
 * as a RESULT_OK intent. Coordinates come from the intent extras. If both are 0.0, location
 * updates start instead, and the first fix runs the first search. search sends a keyword and a
 * center point over OkHttp and parses the pois array into PoiItemV items. The result replaces the
 * list on the UI thread only if it answers the text now typed. Each non-empty text change runs a
 * new search, and tapping a row sends that item back and finishes.
 */
package com.bribevex.protectorysbhq.ui

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ListView

import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ObjectUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.adapter.PositionListAdapter
import com.bribevex.protectorysbhq.ui.watermark.PoiItemV
import com.bribevex.protectorysbhq.utils.LegacyLocationUtils
import com.zszmsdk.common.ZszmToastUtils

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class LocationSearchActivity : BaseActivity(), LegacyLocationUtils.OnLocationReceivedListener {
    private lateinit var searchEditText: EditText
    private var pois: ArrayList<PoiItemV> = ArrayList()
    private lateinit var positionListView: ListView
    private var poiSearch: PoiSearch? =null
    var adapter: PositionListAdapter? = null
    var latitude: Double? = null
    var longitude: Double? = null
    /**
     * Stopped in onDestroy, so updates started in onCreate end with the activity.
     */
    var legacyLocationUtils = LegacyLocationUtils(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_search)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            loadingInterstitialAd(this)
            finish()
        }
        loadingInterstitialAd(this)
        // 0.0 is the default when an extra is absent, and the check below treats 0.0 for both
        // values as no known position.
        latitude = intent.getDoubleExtra("latitude",0.0)
        longitude =  intent.getDoubleExtra("longitude",0.0)
        Log.e("LocationSearchActivity","latitude"+latitude)
        Log.e("LocationSearchActivity","longitude"+longitude)
        searchEditText = findViewById(R.id.search_edit_text)
        positionListView = findViewById(R.id.position_list_view)
        // If only one of the two is 0.0, the passed coordinates are still used as they are.
        if (latitude != 0.0 && longitude != 0.0) {
            search("",longitude!!, latitude!!)
        }else{
            legacyLocationUtils.startLocationUpdates(this)
        }
        positionListView.setOnItemClickListener { parent, view, position, id ->
            val v = pois[position]
            val intent = Intent()
            // Title and address both take the item's snippet.
            intent.putExtra("title", v.snippet)
            intent.putExtra("address", v.snippet)
            intent.putExtra("latitude", v.lat)
            intent.putExtra("longitude", v.lon)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        searchEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only non-empty text starts a search, so clearing the box keeps the last list on
            // screen.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length>0){
                    search( s.toString(),longitude!!, latitude!!)
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    fun search(searchString: String,lon: Double,lat: Double) {
        // Each call builds its own client with 10-second connect and read timeouts.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS) // 设置连接超时
            .readTimeout(10, TimeUnit.SECONDS)    // 设置读取超时
            .build()
        // An empty keyword falls back to a fixed default keyword, so the first, untyped search
        // still lists places around the point.
        val searchSt = if (ObjectUtils.isEmpty(searchString)) {
            "区|店"
        } else {
            searchString
        }
        // The keyword is JSON-quoted and then URL-encoded, so quotes or spaces in typed text
        // cannot break the postStr JSON. For example, typing a b sends %22a+b%22. The query asks
        // for up to 40 results within radius 5000 of lon,lat.
        val request = Request.Builder()
            .url("http://api.tianditu.gov.cn/v2/search?type=query&tk=YOUR_TIANDITU_KEY&postStr={\"keyWord\":"+URLEncoder.encode(JSONObject.quote(searchSt), "UTF-8")+",\"level\":12,\"queryRadius\":5000,\"pointLonlat\":\""+lon+","+lat+"\",\"queryType\":3,\"start\":0,\"count\":40,\"show\":2}")
            .get().build()

        // OkHttp runs these callbacks off the main thread, so the list is built apart and only
        // handed to the list view through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ZszmToastUtils.showToastCenter("ssss","DARK")

            }
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {
                        // A null body returns before parsing, and the finally block still closes
                        // the response.
                        val obj = JSONObject(response.body?.string() ?: return)
                        val jsonArray = obj.getJSONArray("pois")
                        val found = ArrayList<PoiItemV>()
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // lonlat is read as longitude then latitude, so split[1] is passed
                            // ahead of split[0].
                            val lonlat = jsonObject.getString("lonlat")
                            val split = lonlat.split(",")
                            val v = PoiItemV(
                                jsonObject.getString("name"),
                                jsonObject.getString("province")+jsonObject.getString("city")+jsonObject.getString("address"),
                                split[1], split[0]
                            )
                            found.add(v)
                        }
                        runOnUiThread {
                            // An answer to an older query than the one typed now is dropped.
                            if (searchString != searchEditText.text.toString()) return@runOnUiThread
                            // pois is replaced rather than changed in place, so the click handler
                            // indexes the same list the new adapter shows.
                            pois = found
                            adapter = PositionListAdapter(this@LocationSearchActivity, pois)
                            positionListView.adapter = adapter
                        }
                    }
                }catch (e:Exception){
                    // Any parse error, such as a missing pois array or a missing key in an item,
                    // leaves the list view with no adapter.
                    runOnUiThread {
                        positionListView.adapter = null
                    }
                } finally {
                    response.close()
                }
            }
        })
    }


    override fun onLocationError(errorMessage: String) {
    }
    override fun onDestroy() {
        super.onDestroy()
        legacyLocationUtils.stopLocationUpdates()
    }
    override fun onLocationReceived(location: Location?) {
        if (location != null) {
            // A fix is used only while no coordinates are known, so later updates do not run the
            // search again.
            if (latitude == 0.0 &&longitude==0.0){
                Log.e("LocationSearchActivity","location"+location)
                latitude = location.latitude
                longitude = location.longitude
                search("",longitude!!, latitude!!)
            }
        }
    }

}
