/*
 * Holds a call's outcome as either a value or an exception.
 */
package com.bribevex.protectorysbhq.network

sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    /**
     * Nothing plus out variance lets one Error fit any NetworkResult<T>.
     */
    data class Error(val exception: Exception) : NetworkResult<Nothing>()
}
