/*
 * Streams device location fixes to one listener: startLocationUpdates checks permission and
 * enabled providers and registers a single LocationListener on each, and stopLocationUpdates
 * unregisters it. The two fields hold the manager and the listener between those calls, so only
 * one registration is live at a time.
 */
package com.bribevex.protectorysbhq.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * Device location through LocationManager's GPS and network providers. The constructor only keeps
 * the context (it runs before the activity's onCreate); the manager is fetched when updates start.
 */
class LegacyLocationUtils(private val context: Context) {

    /**
     * Callers get fixes through onLocationReceived and failures, as short text, through
     * onLocationError.
     */
    interface OnLocationReceivedListener {
        fun onLocationReceived(location: Location?)
        fun onLocationError(errorMessage: String)
    }

    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    /** Every fix from either provider reaches the listener on the main thread until stopped. */
    fun startLocationUpdates(listener: OnLocationReceivedListener) {
        // Stopping first means a second start replaces the earlier listener instead of adding
        // another one.
        stopLocationUpdates()
        // Either fine or coarse permission is enough here, unlike
        // PermissionTools.hasRequiredLocationPermission, which needs both.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationError("location permission not granted")
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        if (providers.isEmpty()) {
            listener.onLocationError("no location provider enabled")
            return
        }
        val l = object : LocationListener {
            override fun onLocationChanged(location: Location) = listener.onLocationReceived(location)
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        }
        locationManager = manager
        locationListener = l
        // Each enabled provider gets the same listener with a 1000 ms minimum interval and no
        // minimum distance, so fixes from both providers interleave.
        providers.forEach { manager.requestLocationUpdates(it, 1000L, 0f, l, Looper.getMainLooper()) }
    }

    fun stopLocationUpdates() {
        // Removing by listener unregisters it from every provider at once; locationManager stays
        // set.
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationListener = null
    }
}
