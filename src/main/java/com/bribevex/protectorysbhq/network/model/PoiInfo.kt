/*
 * Holds a place's name and address, with latitude and longitude kept as strings.
 */
package com.bribevex.protectorysbhq.network.model

data class PoiInfo(
    val name: String,
    val address: String,
    val lat: String,
    val lng: String
    )
