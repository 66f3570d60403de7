/*
 * A bottom-sheet login dialog that signs the user in with WeChat once the agreement box is ticked.
 * The login runs in two asynchronous steps: ZszmPayWrapper first gets a WeChat code, then
 * exchanges that code for a login model. On success the dialog writes the user, login and
 * membership data to SPUtils, posts "loginOk" on LiveEventBus, starts an OAID-based register
 * report and closes itself. A failure in either step shows a toast and closes the dialog. The two
 * agreement links each fetch a URL and open it in UserAgreementActivity.
 */
package com.bribevex.protectorysbhq.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bribevex.protectorysbhq.R;
import com.bribevex.protectorysbhq.network.model.MemberMessage;
import com.bribevex.protectorysbhq.network.model.UserInfo;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.zszmsdk.ZszmPropertiesUtils;
import com.zszmsdk.ZszmSdk;
import com.zszmsdk.ZszmSdkListener;
import com.zszmsdk.common.ZszmToastUtils;
import com.zszmsdk.webservice.CustomerWebService;
import com.zszmsdk.webservice.resultModel.WXOauth2LoginModel;
import com.zszmsdkPay.ZszmPayWrapper;

public class LoginDialogFragment extends BottomSheetDialogFragment {

    private ImageView mLoginClose;
    private LinearLayout mLoginWx;
    private CheckBox mCbAgree;
    private TextView mTvUserAgreement;
    private TextView mTvPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called here and not in
        // onCreateView. Otherwise the bottom sheet would not use the login theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeLogin);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params come from the
        // bottom sheet and not from the container.
        View view = inflater.inflate(R.layout.popup_login, null);
        mLoginClose = view.findViewById(R.id.login_close);
        mLoginWx = view.findViewById(R.id.login_wx);
        mCbAgree = view.findViewById(R.id.cb_agree);
        mTvUserAgreement = view.findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        mLoginClose.setOnClickListener(v -> dismiss());
        mLoginWx.setOnClickListener(v -> {
            // Nothing is sent until the box is ticked. An unticked tap only shows a toast and
            // leaves the dialog open.
            if (!mCbAgree.isChecked()) {
                Toast.makeText(getActivity(), "请先勾选同意用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // Step one returns a WeChat code. Step two runs only from its onSuccess, so a failed
            // first step never reaches the exchange.
            ZszmPayWrapper.wxOauth2LoginForWxCode(new ZszmSdkListener<String>() {
                @Override
                public void onSuccess(String wxCode) {
                    ZszmPayWrapper.wxOauth2Login(wxCode, new ZszmSdkListener<WXOauth2LoginModel>() {
                        @Override
                        public void onSuccess(WXOauth2LoginModel wxOauth2LoginModel) {
                            // The UserInfo is built from the app user id, the nickname and the
                            // avatar URL. It is stored as Gson JSON under "USERMES", and the same
                            // id is also stored on its own under "SYUSERID".
                            UserInfo userInfo = new UserInfo(wxOauth2LoginModel.getUserAppId(),wxOauth2LoginModel.getNickname(),wxOauth2LoginModel.getHeadimgurl());
                            SPUtils.getInstance().put("USERMES",new Gson().toJson(userInfo));
                            SPUtils.getInstance().put("SYUSERID",wxOauth2LoginModel.getUserAppId());
                            SPUtils.getInstance().put("ISLOGIN",true);
                            // Membership is stored twice: as MemberMessage JSON holding the status
                            // and end time, and as a plain boolean under "isCustomerVipStatus".
                            MemberMessage memberMessage = new MemberMessage(wxOauth2LoginModel.isCustomerVipStatus(),wxOauth2LoginModel.getCustomerVipEndTime());
                            SPUtils.getInstance().put("MEMBERMSG",new Gson().toJson(memberMessage));
                            SPUtils.getInstance().put("isCustomerVipStatus",wxOauth2LoginModel.isCustomerVipStatus());
                            // Every SPUtils write above comes before this post, so a subscriber
                            // that reads those keys when it gets "loginOk" already finds them set.
                            LiveEventBus.get("loginOk").post(true);
                            //登录注册上报
                            try {
                                // The register report is best effort. Exceptions are swallowed so
                                // that a reporting failure never blocks dismiss() below. The OAID
                                // may arrive after dismiss() has detached this fragment, so the
                                // report keeps the application context.
                                Context context = requireContext().getApplicationContext();
                                UMConfigure.getOaid(context, new OnGetOaidListener() {
                                    @Override
                                    public void onGetOaid(String oaid) {
                                        // An empty OAID skips both the stored "oaidStr" and the
                                        // report, and the login itself stays complete.
                                        if (ObjectUtils.isNotEmpty(oaid)) {
                                            SPUtils.getInstance().put("oaidStr",oaid);
                                            try {
                                                // The report is sent only when the SDK profile has a
                                                // non-empty device code.
                                                if (ObjectUtils.isNotEmpty(ZszmSdk.getInstance().getAppProfile().getdDeviceCode())) {
                                                    // Sends "APP_REGISTER" with the OAID, the device
                                                    // code, the Android ID and the app user id. Both
                                                    // result callbacks are empty, so the outcome has no
                                                    // effect on the app.
                                                    CustomerWebService.spreadAppUpEvent(oaid,"APP_REGISTER",ZszmSdk.getInstance().getAppProfile().getdDeviceCode(),
                                                            ZszmPropertiesUtils.getMobileAndroidID(context),wxOauth2LoginModel.getUserAppId(),new ZszmSdkListener<Boolean>() {
                                                                @Override
                                                                public void onSuccess(Boolean data) {

                                                                }

                                                                @Override
                                                                public void onFail(String errorCode, String msg) {

                                                                }
                                                            });
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                });
                            }catch (Exception ex) {
                            }
                            dismiss();
                        }

                        @Override
                        public void onFail(String errorCode, String msg) {
                            // If the code exchange fails, the error code and message are shown and
                            // the dialog closes. A retry means opening the dialog again.
                            ZszmToastUtils.showToastCenter("登录失败 code:"+errorCode+","+msg, "DARK");
                            dismiss();
                        }
                    });
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    // A failure while getting the code follows the same path: a toast with the
                    // code and message, then the dialog closes.
                    ZszmToastUtils.showToastCenter("登录失败 code:"+errorCode+","+msg, "DARK");
                    dismiss();
                }
            });
        });
        //用户协议
        mTvUserAgreement.setOnClickListener(v -> {
            // The agreement URL is fetched on every click and is not cached. The dialog stays open
            // while the page is shown.
            // The answer may come after the dialog was closed, so the page opens from the host.
            Context context = requireActivity();
            CustomerWebService.getCustomerService(new ZszmSdkListener<String>() {
                @Override
                public void onSuccess(String protocolUrl) {
                    Intent intent = new Intent(context, UserAgreementActivity.class);
                    intent.putExtra("url",protocolUrl);
                    context.startActivity(intent);
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    // Unlike a login failure, a failed URL fetch only shows a toast and leaves the
                    // dialog open.
                    ZszmToastUtils.showToastCenter("打开协议失败 code:"+errorCode+","+msg, "DARK");
                }
            });

        });
        //隐私协议
        mTvPrivacyPolicy.setOnClickListener(v -> {
            // Same flow as the user agreement, but with the privacy URL. Both pages reuse
            // UserAgreementActivity through the "url" extra.
            // The answer may come after the dialog was closed, so the page opens from the host.
            Context context = requireActivity();
            CustomerWebService.getPrivacyService(new ZszmSdkListener<String>() {
                @Override
                public void onSuccess(String protocolUrl) {
                    Intent intent = new Intent(context, UserAgreementActivity.class);
                    intent.putExtra("url",protocolUrl);
                    context.startActivity(intent);
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    ZszmToastUtils.showToastCenter("打开协议失败 code:"+errorCode+","+msg, "DARK");
                }
            });

        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
