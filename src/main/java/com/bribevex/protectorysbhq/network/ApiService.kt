/*
 * Declares Retrofit endpoints as suspend functions, so callers must invoke them from a coroutine.
 * Every POST sends its map as form-encoded fields and parses the reply into ResultData. Their
 * paths are relative and resolve against the base URL given when Retrofit builds this interface.
 * The weather GET takes a full URL instead, which overrides that base, and parses into
 * WeatherLiveResponse.
 */
package com.bribevex.protectorysbhq.network

import com.bribevex.protectorysbhq.network.model.ResultData
import com.bribevex.protectorysbhq.network.model.WeatherLiveResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    /**
     * Retrofit throws if the map, any key or any value is null, despite the nullable types.
     */
    @FormUrlEncoded
    @POST("user/buygoods/list")
    suspend fun getBuyGoods(@FieldMap yourData: Map<String?, String?>?): ResultData

    @FormUrlEncoded
    @POST("payment/initOrder")
    suspend fun getInitOrder(@FieldMap yourData: Map<String?, String?>?): ResultData

    @FormUrlEncoded
    @POST("payment/method/query")
    suspend fun getPaymentQuery(@FieldMap yourData: Map<String?, String?>?): ResultData

    @FormUrlEncoded
    @POST("user/member/message")
    suspend fun getMemberMessage(@FieldMap yourData: Map<String?, String?>?): ResultData

    @FormUrlEncoded
    @POST("payment/synchronous/notify")
    suspend fun getPayNotify(@FieldMap yourData: Map<String?, String?>?): ResultData

    //用戶信息
    @FormUrlEncoded
    @POST("user/oauth2/login")
    suspend fun getUserInfo(@FieldMap yourData: Map<String?, String?>?): ResultData

    //客服咨询
    @FormUrlEncoded
    @POST("system/app/customerService")
    suspend fun getCustomerService(@FieldMap yourData: Map<String?, String?>?): ResultData

    //隐私政策和服务协议
    @FormUrlEncoded
    @POST("system/app/privacyService")
    suspend fun getPrivacyService(@FieldMap yourData: Map<String?, String?>?): ResultData

    @FormUrlEncoded
    @POST("system/app/advisepush")
    suspend fun getAdvisepush(@FieldMap yourData: Map<String?, String?>?): ResultData

    //账户注销
    @FormUrlEncoded
    @POST("user/login/closed")
    suspend fun getLoginClosed(@FieldMap yourData: Map<String?, String?>?): ResultData

    //不带参数的 GET 请求（直接 URL）
    @GET
    suspend fun getWeatherRequest(
        @Url fullUrl: String = "https://restapi.amap.com/v3/weather/weatherInfo?city=340100&key=YOUR_AMAP_KEY"
    ): WeatherLiveResponse
}
