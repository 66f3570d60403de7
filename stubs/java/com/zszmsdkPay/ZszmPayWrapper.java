// Stand-in for the maker's billing and WeChat sign-in: goods and pay methods from zszm/*.json; orders stay unpaid unless a test sets ordersPaid.
package com.zszmsdkPay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.zszmsdk.ZszmSdk;
import com.zszmsdk.ZszmSdkListener;
import com.zszmsdk.webservice.resultModel.WXOauth2LoginModel;
import com.zszmsdkPay.common.OrderFromType;
import com.zszmsdkPay.model.PayMethodModel;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class ZszmPayWrapper {
    /** For tests only: when true, initBuyOrder answers paid and makes the user a member. */
    public static boolean ordersPaid;
    /** For tests only: when set, answered instead of zszm/goods.json and zszm/paymethods.json. */
    public static String goodsJson, payMethodsJson;
    private static final String USER = "local_user";

    public static void findGoodsList(ZszmSdkListener<List<BuyGoodsModel>> l) {
        read("goods.json", goodsJson, BuyGoodsModel[].class, l);
    }

    public static void payMethodQuery(ZszmSdkListener<List<PayMethodModel>> l) {
        read("paymethods.json", payMethodsJson, PayMethodModel[].class, l);
    }

    private static <T> void read(String name, String json, Class<T[]> type, ZszmSdkListener<List<T>> l) {
        try (Reader r = json != null ? new StringReader(json) : new InputStreamReader(
                ZszmPayWrapper.class.getClassLoader().getResourceAsStream("zszm/" + name), StandardCharsets.UTF_8)) {
            List<T> list = Arrays.asList(new Gson().fromJson(r, type));
            ZszmSdk.post(() -> l.onSuccess(list));
        } catch (Exception e) {
            ZszmSdk.post(() -> l.onFail("-1", String.valueOf(e)));
        }
    }

    public static void initBuyOrder(Activity activity, String userAppId, String goodsProductId, int payMethod,
                                    OrderFromType from, ZszmSdkListener<Boolean> l) {
        if (!ordersPaid) {
            ZszmSdk.post(() -> l.onFail("NOT_PAID", "未支付"));
            return;
        }
        members().edit().putString(userAppId, "2099-12-31").apply();
        ZszmSdk.post(() -> l.onSuccess(true));
    }

    /** The member's VIP end time, or null when not a member. */
    public static String vipEndTime(String userAppId) {
        return members().getString(userAppId, null);
    }

    private static SharedPreferences members() {
        return ZszmSdk.getInstance().getContext().getSharedPreferences("zszm_stub_members", Context.MODE_PRIVATE);
    }

    public static void wxOauth2LoginForWxCode(ZszmSdkListener<String> l) {
        ZszmSdk.post(() -> l.onSuccess("local_wx_code"));
    }

    public static void wxOauth2Login(String wxCode, ZszmSdkListener<WXOauth2LoginModel> l) {
        WXOauth2LoginModel m = new WXOauth2LoginModel(USER, "本地用户", vipEndTime(USER));
        ZszmSdk.post(() -> l.onSuccess(m));
    }
}
