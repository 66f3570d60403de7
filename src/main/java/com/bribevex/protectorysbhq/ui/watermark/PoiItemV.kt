package com.bribevex.protectorysbhq.ui.watermark

/**
 * One search result. snippet is the full address (province + city + address); lat and lon are
 * kept as the strings the search answer gave.
 */
class PoiItemV(val name: String, val snippet: String, val lat: String, val lon: String)
