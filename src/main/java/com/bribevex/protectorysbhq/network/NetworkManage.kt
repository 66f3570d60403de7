/*
 * Builds signed form parameters for outgoing requests, decrypts and parses replies, and provides
 * the shared Retrofit service. requestParams turns a caller's object into JSON, adds a key and a
 * timestamp, then signs the set through sortAndConcatenate and sha1Hash. responseHandle turns a
 * successful ResultData into a typed object through decrypt and Gson. Helpers are reached through
 * the single instance in Holder, and apiService is built once, on first use.
 */
package com.bribevex.protectorysbhq.network

import android.content.pm.ApplicationInfo
import com.bribevex.protectorysbhq.App
import com.bribevex.protectorysbhq.network.model.ResultData
import com.bribevex.protectorysbhq.utils.DateTimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkManage {
    /**
     * Holds one shared instance, which requestParams and responseHandle call for their helpers
     * instead of using this.
     */
    object Holder {
        val TAG: String = "NetworkManage"
        val INSTANCE: NetworkManage = NetworkManage()
    }

    fun sha1Hash(input: String): String {
        return try {
            val md = MessageDigest.getInstance("SHA-1")
            val bytes = input.toByteArray(Charsets.UTF_8)
            bytesToHex(md.digest(bytes))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get SHA-1 hash", e)
        }
    }

    fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two lowercase hex digits, so a 20-byte SHA-1 digest gives 40
        // characters; a negative byte prints as its unsigned value, so -1 gives ff.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * The key must encode to 16, 24 or 32 UTF-8 bytes and the IV to exactly 16, or cipher.init
     * throws; a fixed key and IV give the same output for the same input.
     */
    fun encrypt(input: String, keyString: String = "YOUR_AES_KEY_24_CHARS___", ivString: String = "YOUR_AES_IV_16CH"): String {
        val key = SecretKeySpec(keyString.toByteArray(Charsets.UTF_8), "AES")
        val iv = IvParameterSpec(ivString.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        val encryptedBytes = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(encryptedBytes)
    }

    /**
     * Reverses encrypt only with the same key and IV; bad Base64 makes decode throw, and a wrong
     * key or cut data usually fails the padding check in doFinal.
     */
    fun decrypt(encryptedBase64: String, keyString: String = "YOUR_AES_KEY_24_CHARS___", ivString: String = "YOUR_AES_IV_16CH"): String {
        val key = SecretKeySpec(keyString.toByteArray(Charsets.UTF_8), "AES")
        val iv = IvParameterSpec(ivString.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        val decodedBytes = Base64.getDecoder().decode(encryptedBase64)
        val decryptedBytes = cipher.doFinal(decodedBytes)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    /**
     * Keys sort case-insensitively and each key is joined to its value with no separator, so {b=2,
     * A=1} gives A1b2.
     */
    fun sortAndConcatenate(map: Map<String, String>): String {
        return map.entries
            .sortedBy { it.key.lowercase() }
            .map { it.key + it.value }
            .joinToString("")
    }

    fun requestParams(myParams: Any): MutableMap<String, String> {
        val json = Gson()
        val params = mutableMapOf<String, String>(
            "appKey" to "YOUR_APP_KEY",
            "myParams" to json.toJson(myParams).toString(),
            "timestamp" to DateTimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"),
        )
        // 签名：密钥 + 按键名排序拼接的参数 + 密钥，SHA-1 后转大写
        val appSecret = "YOUR_APP_SECRET"
        // The sign entry is added only after this step, so it never takes part in its own
        // signature.
        val formattedWords = Holder.INSTANCE.sortAndConcatenate(params)
        val sign = "${appSecret}${formattedWords}${appSecret}"
        // The hex digest is uppercased, giving 40 characters of digits and A-F.
        params["sign"] = sha1Hash(sign).uppercase(Locale.getDefault())
        return params
    }

    /**
     * Reified T lets TypeToken capture the full generic type, such as List<Foo>, for Gson; a false
     * result returns null without touching resultData.
     */
    inline fun <reified T> responseHandle(response: ResultData): T? {
        if (response.result) {
            val myType: Type = object : TypeToken<T>() {}.type
            val content = Holder.INSTANCE.decrypt(response.resultData)
            return Gson().fromJson(content, myType)
        } else {
            return null
        }
    }

    // 将 ApiService 暴露给外部
    val apiService: ApiService by lazy {
        // 创建 HttpLoggingInterceptor
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            android.util.Log.d("OkHttpLog", message)
        }
        // Bodies carry login and payment data: only a debuggable build logs them.
        val debuggable = App.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        loggingInterceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        // 创建 OkHttpClient 并添加 Interceptor
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()

        // Retrofit asks its converter factories in the order they were added.
        Retrofit.Builder()
            .baseUrl("https://203.0.113.10/mps/paydszs/")
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(FormUrlEncodedConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)
    }
}
