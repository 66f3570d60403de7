// Stand-in for the maker's WeChat sign-in answer: a local user with its membership state.
package com.zszmsdk.webservice.resultModel;

public class WXOauth2LoginModel extends CustomerModel {
    private final String userAppId;
    private final String nickname;

    public WXOauth2LoginModel(String userAppId, String nickname, String customerVipEndTime) {
        super(customerVipEndTime);
        this.userAppId = userAppId;
        this.nickname = nickname;
    }

    public String getUserAppId() {
        return userAppId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return "";
    }
}
