/*
 * Turns a Class into its fully qualified name and back again through Class.forName.
 * createGsonWithClassTypeAdapter returns a Gson that applies this to Class values.
 */
package com.bribevex.protectorysbhq.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ClassTypeAdapter : TypeAdapter<Class<*>>() {
    override fun write(out: JsonWriter, clazz: Class<*>) {
        out.value(clazz.name)
    }

    override fun read(reader: JsonReader): Class<*> {
        val className = reader.nextString()
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // Wrapping the error means an unknown name fails as a Gson parse error.
            throw JsonSyntaxException(e)
        }
    }
}

fun createGsonWithClassTypeAdapter(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(Class::class.java, ClassTypeAdapter())
        .create()
}
