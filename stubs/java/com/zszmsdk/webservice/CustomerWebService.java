// Stand-in for the maker's customer server: feedback kept in files/feedback.txt, membership from the pay stand-in, pages from stubs/resources.
package com.zszmsdk.webservice;

import com.zszmsdk.ZszmSdk;
import com.zszmsdk.ZszmSdkListener;
import com.zszmsdk.webservice.resultModel.AppStatusModel;
import com.zszmsdk.webservice.resultModel.CustomerModel;
import com.zszmsdkPay.ZszmPayWrapper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class CustomerWebService {
    public static void appStatusQuery(String userAppId, ZszmSdkListener<AppStatusModel> l) {
        boolean vip = ZszmPayWrapper.vipEndTime(userAppId) != null;
        ZszmSdk.post(() -> l.onSuccess(new AppStatusModel(vip)));
    }

    public static void customerMemberQuery(String userAppId, ZszmSdkListener<CustomerModel> l) {
        CustomerModel m = new CustomerModel(ZszmPayWrapper.vipEndTime(userAppId));
        ZszmSdk.post(() -> l.onSuccess(m));
    }

    public static void customerAdvisePush(String userAppId, String message, ZszmSdkListener<Boolean> l) {
        File f = new File(ZszmSdk.getInstance().getContext().getFilesDir(), "feedback.txt");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
            w.write(userAppId + "\t" + message + "\n");
            ZszmSdk.post(() -> l.onSuccess(true));
        } catch (IOException e) {
            ZszmSdk.post(() -> l.onFail("-1", e.getMessage()));
        }
    }

    public static void getCustomerService(ZszmSdkListener<String> l) {
        page("customer.html", l);
    }

    public static void getPrivacyService(ZszmSdkListener<String> l) {
        page("privacy.html", l);
    }

    public static void getMemberService(ZszmSdkListener<String> l) {
        page("member.html", l);
    }

    private static void page(String name, ZszmSdkListener<String> l) {
        URL url = CustomerWebService.class.getClassLoader().getResource("zszm/pages/" + name);
        ZszmSdk.post(() -> {
            if (url == null) l.onFail("-1", "no page " + name);
            else l.onSuccess(url.toString());
        });
    }

    public static void appDataLog(String log, ZszmSdkListener<Boolean> l) {
        ZszmSdk.post(() -> l.onSuccess(true));
    }

    public static void spreadAppUpEvent(String oaid, String event, String dDeviceCode, String androidId, String userId,
                                        ZszmSdkListener<Boolean> l) {
        ZszmSdk.post(() -> l.onSuccess(true));
    }
}
