@file:JvmName("ClassTypeAdapterKt")

package com.bribevex.protectorysbhq.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds a new Gson on every call; only Class values use the custom adapter.
 */
fun createGsonWithClassTypeAdapter(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(Class::class.java, ClassTypeAdapter())
        .create()
}
