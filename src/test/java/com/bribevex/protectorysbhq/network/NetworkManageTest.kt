/*
 * Tests the shared NetworkManage singleton directly. It covers a weather call through its API
 * service against the fake host, the request-signing helpers, and the encrypt, decrypt and
 * response-unwrapping path. Two tests also scan ShadowLog to check that no response text or
 * decrypted content reached the system log.
 */
package com.bribevex.protectorysbhq.network

import com.bribevex.protectorysbhq.Screen
import com.bribevex.protectorysbhq.network.model.ResultData
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.bribevex.stubs.FakeHosts
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetworkManageTest {
    private val net = NetworkManage.Holder.INSTANCE

    @Test
    fun weatherRequestReturnsTheLiveWeather() {
        FakeHosts.start()
        // The call runs in async so waitFor can poll isCompleted for up to 10 seconds. After that,
        // awaiting inside runBlocking returns at once and rethrows any failure from the call.
        val call = CoroutineScope(Dispatchers.Unconfined).async { net.apiService.getWeatherRequest() }
        assertTrue(Screen.waitFor({ call.isCompleted }, 10000))
        val answer = runBlocking { call.await() }
        assertEquals("1", answer.status)
        assertEquals(listOf("合肥市" to "晴"), answer.lives.map { it.city to it.weather })
        // Pins the exact path and query string the service sent to the fake host.
        assertEquals("/v3/weather/weatherInfo?city=340100&key=YOUR_AMAP_KEY", FakeHosts.lastRequest(FakeHosts.AMAP))
        assertFalse(ShadowLog.getLogs().any { "合肥市" in it.msg }) // no body in the system log
    }

    @Test
    fun signIsSha1OfSecretAndKeySortedParamsInUpperCase() {
        // keys sort case-insensitively, each followed by its value
        assertEquals("appKeyaBkeybtimestampt", net.sortAndConcatenate(mapOf("timestamp" to "t", "Bkey" to "b", "appKey" to "a")))
        // requestParams JSON-encodes the given map into myParams and adds appKey, timestamp and
        // sign next to it.
        val p = net.requestParams(mapOf("n" to 1))
        assertEquals("{\"n\":1}", p["myParams"])
        // Rebuilds the sign by hand: the secret, then each key in sorted order followed by its
        // value (appKey, myParams, timestamp), then the secret again. That text is SHA-1 hashed
        // and written as uppercase hex, two digits per byte.
        val plain = "YOUR_APP_SECRET" + "appKey" + p["appKey"] + "myParams" + p["myParams"] + "timestamp" + p["timestamp"] + "YOUR_APP_SECRET"
        val sha = MessageDigest.getInstance("SHA-1").digest(plain.toByteArray()).joinToString("") { "%02X".format(it) }
        assertEquals(sha, p["sign"])
    }

    @Test
    fun encryptedResultRoundTripsAndDecodes() {
        val json = "{\"userAppId\":\"u1\",\"nickname\":\"小明\",\"headimgurl\":\"\"}"
        // The sealed text must differ from the input, and decrypt must restore it exactly,
        // including the non-ASCII nickname and the empty headimgurl.
        val sealed = net.encrypt(json)
        assertNotEquals(json, sealed)
        assertEquals(json, net.decrypt(sealed))
        // With the success flag true, responseHandle decrypts the data and parses it into the
        // requested type. With the flag false it returns null instead of parsing.
        assertEquals(UserInfo("u1", "小明", ""), net.responseHandle<UserInfo>(ResultData(true, sealed)))
        assertNull(net.responseHandle<UserInfo>(ResultData(false, sealed)))
        assertFalse(ShadowLog.getLogs().any { "小明" in it.msg })
    }
}
