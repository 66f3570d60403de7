/*
 * Instances come only from create, since the constructor is private. stringConverter returns each
 * String unchanged, and for any other type it returns null, which makes Retrofit ask the next
 * registered factory.
 */
package com.bribevex.protectorysbhq.network

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands String @Field/@FieldMap values to the form-urlencoded body as they are; Retrofit encodes
 * them. Other types are left to the other factories.
 */
class FormUrlEncodedConverterFactory private constructor() : Converter.Factory() {

    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type == String::class.java) Converter<String, String> { it } else null

    companion object {
        fun create(): FormUrlEncodedConverterFactory = FormUrlEncodedConverterFactory()
    }
}
