/*
 * Sells memberships: the screen fills up to three plan slots and the pay-method radio buttons from
 * the pay SDK, then turns a purchase tap into an order. Goods go into goodsList and pay methods
 * into paymentQueryMap. Both order paths, the page's next button and the button in the dialog from
 * initMemberDialog, read them together with selectCurrentMember to pick what to buy. A successful
 * payment is followed by a membership query, whose result is written to SPUtils under MEMBERMSG.
 * backHandle reads that key to decide whether leaving first offers the dialog or closes at once.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.google.gson.Gson
import com.umeng.commonsdk.UMConfigure
import com.zszmsdk.ZszmPropertiesUtils
import com.zszmsdk.ZszmSdk
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.common.ZszmToastUtils
import com.zszmsdk.commonView.ZszmLoadingDialog
import com.zszmsdk.webservice.CustomerWebService
import com.zszmsdk.webservice.resultModel.CustomerModel
import com.zszmsdkPay.BuyGoodsModel
import com.zszmsdkPay.ZszmPayWrapper
import com.zszmsdkPay.common.OrderFromType
import com.zszmsdkPay.model.PayMethodModel
import java.util.ArrayList
import kotlinx.coroutines.launch

class MemberActivity: BaseActivity()   {

    /**
     * Offer dialog built by initMemberDialog, kept so its close button and a purchase made from it
     * can dismiss it. It is null until a non-member first presses back.
     */
    var dialog: AlertDialog? = null

    private val mLlContent: ConstraintLayout by lazy { findViewById(R.id.ll_content) }
    private val mIvBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val mIvBackground: ImageView by lazy { findViewById(R.id.iv_background) }
    private val mTvTitle: TextView by lazy { findViewById(R.id.tv_title) }

    /**
     * The three plan slots are indexes 0, 1 and 2 of both selectCurrentMember and goodsList. Each
     * slot has its own tv_title, tv_price and tv_desc, looked up inside the slot so the shared ids
     * do not clash.
     */
    private val mllPayCommenYongjiu: View by lazy { findViewById(R.id.ll_pay_commen_yongjiu) }
    val mllPayCommenYue: View by lazy { findViewById(R.id.ll_pay_commen_yue) }
    val mllPayCommenZhou: View by lazy { findViewById(R.id.ll_pay_commen_zhou) }

    //永久
    val mTvTitle1: TextView by lazy { mllPayCommenYongjiu.findViewById(R.id.tv_title) }
    val mTvPrice1: TextView by lazy { mllPayCommenYongjiu.findViewById(R.id.tv_price) }
    val mTvDesc1: TextView by lazy { mllPayCommenYongjiu.findViewById(R.id.tv_desc) }
    //月
    val mTvTitle2: TextView by lazy { mllPayCommenYue.findViewById(R.id.tv_title) }
    val mTvPrice2: TextView by lazy { mllPayCommenYue.findViewById(R.id.tv_price) }
    val mTvDesc2: TextView by lazy { mllPayCommenYue.findViewById(R.id.tv_desc) }
    //周
    val mTvTitle3: TextView by lazy { mllPayCommenZhou.findViewById(R.id.tv_title) }
    val mTvPrice3: TextView by lazy { mllPayCommenZhou.findViewById(R.id.tv_price) }
    val mTvDesc3: TextView by lazy { mllPayCommenZhou.findViewById(R.id.tv_desc) }



    private val mNextButton: TextView by lazy { findViewById(R.id.next_button) }
    private val mLlPaymentMethodGroup: LinearLayout by lazy { findViewById(R.id.ll_payment_method_group) }
    private val mPaymentMethodGroup: RadioGroup by lazy { findViewById(R.id.payment_method_group) }

    /**
     * Pay method key 1 maps to this button and key 0 to mAlipay, both when buttons are shown and
     * when the checked button is read back.
     */
    val mWechatPay: RadioButton by lazy { findViewById(R.id.wechat_pay) }
    val mAlipay: RadioButton by lazy { findViewById(R.id.alipay) }

    private val memberPrivacy : TextView by lazy { findViewById(R.id.vip_privacy )}



    /**
     * 是否已经处理过一次返回
     */
    var isBack = false

    /**
     * Filled by payMethodQuery, keyed by payMethod; a later entry with the same key replaces an
     * earlier one. Only keys 1 and 0 have buttons.
     */
    val paymentQueryMap : MutableMap<Int, PayMethodModel> = mutableMapOf()
    /**
     * Starts as the first method returned, which decides the pre-checked button. The next button
     * overwrites it with the checked button's method before ordering.
     */
    var paymentQuery : PayMethodModel? = null


    /**
     * 当前选择的套餐下标
     * 0 永久
     * 1 月
     * 2 周
     */
    var selectCurrentMember = 0



    /**
     * Empty until findGoodsList succeeds, and stays empty if it fails, so ordering then stops at
     * the goods check.
     */
    var goodsList: List<BuyGoodsModel> = ArrayList()

    /**
     * 点击左上角箭头或手势滑动返回键栈管理。
     */
    override fun onBackPressed() {
        backHandle()
    }

    /**
     * Two-stage exit. The first call sets isBack; a stored member then leaves at once, and anyone
     * else gets the offer dialog and stays. Every later call shows an interstitial ad and
     * finishes. Example: a non-member presses back, closes the dialog with its close button (one
     * ad), presses back again and sees a second ad as the screen closes. initMemberDialog is
     * reached only from the first branch, so the dialog shows at most once per activity instance.
     */
    private fun backHandle(){
        if (!isBack) {
            isBack = true
            val memberMessageJson = SPUtils.getInstance().getString("MEMBERMSG", "")
            // Reads the JSON that the purchase success handlers below store under MEMBERMSG.
            val memberMessage = Gson().fromJson(memberMessageJson, MemberMessage::class.java)
            // Nothing stored yet reads as null: not a member.
            if (memberMessage?.customerVipStatus == true) {
                finish()
            } else {
                initMemberDialog()
            }
        } else {
            loadingInterstitialAd(this@MemberActivity)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)
        mIvBack.setOnClickListener {
            backHandle()
        }

        // Order flow: login check, then the checked radio button picks the pay method, then the
        // highlighted slot picks the goods, then the pay SDK creates and runs the order. Without
        // login only the login dialog opens and nothing is queued, so the user must tap again
        // afterwards.
        mNextButton.setOnClickListener {
            //登录
            if (!SPUtils.getInstance().getBoolean("ISLOGIN", false)){
                val loginDialogFragment = LoginDialogFragment()
                loginDialogFragment.show(supportFragmentManager, "LoginDialog")
            }else {
                val checkedId = mPaymentMethodGroup.checkedRadioButtonId
                // Radio ids map back to pay method keys. An unchecked group (-1) or a method
                // missing from the map gives null, which the check below stops with a toast.
                paymentQuery = when(checkedId){
                    R.id.wechat_pay-> {
                        paymentQueryMap.get(1)
                    }
                    R.id.alipay-> {
                        paymentQueryMap.get(0)
                    }
                    else -> {
                        null
                    }
                }

                // lifecycleScope runs this on the main dispatcher, so the toasts and loading
                // dialog are shown from the UI thread. It is cancelled with the activity's
                // lifecycle.
                lifecycleScope.launch {
                    // The userAppId from the user JSON under USERMES identifies the buyer, both
                    // for the order and for the membership query after it.
                    val userInfoJson = SPUtils.getInstance().getString("USERMES", "")
                    val userInfo = Gson().fromJson(userInfoJson, UserInfo::class.java)
                    if (paymentQuery == null) {
                        ZszmToastUtils.showToastCenter("请选择支付方式", "DARK")
                        return@launch
                    }
                    // Goods that failed to load, or have not loaded yet, leave nothing to order.
                    val goods = goodsList.getOrNull(selectCurrentMember)
                    if (goods == null) {
                        ZszmToastUtils.showToastCenter("未获取到支付套餐", "DARK")
                        return@launch
                    }

                    // This local loading dialog shadows the activity's dialog field inside the
                    // callbacks below. Each of the three ways the flow ends dismisses it.
                    val dialog = ZszmLoadingDialog(this@MemberActivity)
                    dialog.show()
                    // Arguments are the buyer id, the chosen goods' product id as text, the pay
                    // method key (0 as fallback) and the page the order comes from. Example: slot
                    // 1 highlighted with WeChat checked orders goodsList[1] with pay method 1.
                    ZszmPayWrapper.initBuyOrder(
                        this@MemberActivity,
                        userInfo.userAppId,
                        goods.goodsProductId.toString(),
                        paymentQuery?.payMethod?:0,
                        OrderFromType.ORDER_SITE_TYPE_CUSTOMER_PAGE,
                        object : ZszmSdkListener<Boolean> {
                            override fun onSuccess(result: Boolean) {
                                // Payment success alone updates nothing locally. Membership is
                                // queried again, so the stored status and end time come from that
                                // answer.
                                CustomerWebService.customerMemberQuery(userInfo.userAppId, object : ZszmSdkListener<CustomerModel>{
                                    override fun onSuccess(result: CustomerModel) {
                                        ZszmToastUtils.showToastCenter("支付成功","DARK")
                                        val memberMessage = MemberMessage(result.isCustomerVipStatus, result.customerVipEndTime)
                                        // MEMBERMSG feeds backHandle; the status is also stored as
                                        // a plain boolean under its own key.
                                        SPUtils.getInstance().put("MEMBERMSG",Gson().toJson(memberMessage))
                                        SPUtils.getInstance().put("isCustomerVipStatus",result.isCustomerVipStatus)
                                        // Reporting the purchase is best effort: any exception
                                        // from the OAID lookup or the report is swallowed, so the
                                        // screen still closes.
                                        try {
                                            UMConfigure.getOaid(this@MemberActivity){
                                                // The APP_PAY event is sent only when the OAID is
                                                // non-empty and the SDK has a device code. The OAID
                                                // is cached under oaidStr first, and the report's
                                                // result is ignored either way.
                                                if (ObjectUtils.isNotEmpty(it)){
                                                    SPUtils.getInstance().put("oaidStr",it)
                                                    try {
                                                        if (ObjectUtils.isNotEmpty(ZszmSdk.getInstance()
                                                                .appProfile.dDeviceCode)
                                                        ) {
                                                            CustomerWebService.spreadAppUpEvent(it,
                                                                "APP_PAY",
                                                                ZszmSdk.getInstance()
                                                                    .appProfile.dDeviceCode,
                                                                ZszmPropertiesUtils.getMobileAndroidID(this@MemberActivity),
                                                                SPUtils.getInstance()
                                                                    .getString("SYUSERID", null),
                                                                object :
                                                                    ZszmSdkListener<Boolean> {
                                                                    override fun onSuccess(result: Boolean?) {
                                                                    }

                                                                    override fun onFail(
                                                                        code: String,
                                                                        message: String
                                                                    ) {
                                                                    }

                                                                }
                                                            )
                                                        }
                                                    }catch (e : Exception){
                                                    }
                                                }
                                            }
                                        }catch (e : Exception){}

                                        // Dismissal and finish follow the getOaid call directly
                                        // and do not depend on its callback or on the report.
                                        dialog.dismiss()
                                        finish()
                                    }

                                    // Payment already went through here and only the refresh
                                    // failed: the toast asks for a restart and the page stays
                                    // open.
                                    override fun onFail(code: String, message: String) {
                                        dialog.dismiss()
                                        ZszmToastUtils.showToastCenter("支付成功刷新状态失败，请重新打开APP $code,$message","DARK")
                                    }

                                })
                            }

                            // A cancel is recognised only when the message is exactly
                            // CODE_PAY_CANCEL, not by the code. Every other failure shows both
                            // code and message. The page stays open in either case.
                            override fun onFail(code: String, message: String) {
                                dialog.dismiss()
                                if ("CODE_PAY_CANCEL" == message){
                                    ZszmToastUtils.showToastCenter("支付取消","DARK")
                                }else{
                                    ZszmToastUtils.showToastCenter("支付失败 $code,$message","DARK")
                                }
                            }
                        })
                }
            }
        }

        // Only the month and week slots are reset here. The first slot keeps its background from
        // the layout, which matches the starting selection 0.
        mllPayCommenZhou.setBackgroundResource(R.drawable.rounded_background_normal)
        mllPayCommenYue.setBackgroundResource(R.drawable.rounded_background_normal)

        //选择第一个套餐
        mllPayCommenYongjiu.setOnClickListener {
            // Tapping the slot already selected does nothing; otherwise the other two are reset
            // and this one is highlighted. The index is not checked against goodsList here; the
            // order paths use getOrNull for that.
            if (selectCurrentMember != 0) {
                mllPayCommenZhou.setBackgroundResource(R.drawable.rounded_background_normal)
                mllPayCommenYue.setBackgroundResource(R.drawable.rounded_background_normal)
                mllPayCommenYongjiu.setBackgroundResource(R.drawable.rounded_background)
                selectCurrentMember = 0
            }
        }

        mllPayCommenYue.setOnClickListener {
            if (selectCurrentMember != 1) {
                mllPayCommenZhou.setBackgroundResource(R.drawable.rounded_background_normal)
                mllPayCommenYongjiu.setBackgroundResource(R.drawable.rounded_background_normal)
                mllPayCommenYue.setBackgroundResource(R.drawable.rounded_background)
                selectCurrentMember = 1
            }
        }

        mllPayCommenZhou.setOnClickListener {
            if (selectCurrentMember != 2) {
                mllPayCommenYue.setBackgroundResource(R.drawable.rounded_background_normal)
                mllPayCommenYongjiu.setBackgroundResource(R.drawable.rounded_background_normal)
                mllPayCommenZhou.setBackgroundResource(R.drawable.rounded_background)
                selectCurrentMember = 2
            }
        }

        // Fetches the agreement URL on every tap and opens UserAgreementActivity with it as the
        // url extra. The value arrives nullable and is passed on as given.
        memberPrivacy.setOnClickListener {
            CustomerWebService.getMemberService(object : ZszmSdkListener<String>{
                override fun onSuccess(userPrivate: String?) {
                    val intent = Intent(this@MemberActivity,UserAgreementActivity::class.java)
                    intent.putExtra("url",userPrivate)
                    startActivity(intent)
                }

                override fun onFail(code: String, message: String) {
                    ZszmToastUtils.showToastCenter("打开协议失败","DARK")
                }

            })
        }

        //1.查询商品 查询支付方式
        lifecycleScope.launch {
            // The result replaces goodsList wholesale, so both order paths see the new list on
            // their next tap.
            ZszmPayWrapper.findGoodsList(object : ZszmSdkListener<List<BuyGoodsModel>> {
                override fun onSuccess(result: List<BuyGoodsModel>) {
                    goodsList = result
                    // At most the first three goods are shown, goods i in slot i. With fewer goods
                    // the month and week slots turn INVISIBLE rather than GONE, so the layout
                    // keeps their space. An empty list fills no slot.
                    goodsList.takeIf { it.isNotEmpty() }?.let {
                        mTvTitle1.text = it[0].goodsName
                        mTvDesc1.text = it[0].goodsDescription
                        mTvPrice1.text  = it[0].payPrice.toString()
                        if (it.size > 1) {
                            mTvTitle2.text = it[1].goodsName
                            mTvDesc2.text = it[1].goodsDescription
                            mTvPrice2.text = it[1].payPrice.toString()

                            mllPayCommenYue.visibility = View.VISIBLE

                            if (it.size > 2) {
                                mllPayCommenZhou.visibility = View.VISIBLE
                                mTvTitle3.text = it[2].goodsName
                                mTvDesc3.text = it[2].goodsDescription
                                mTvPrice3.text = it[2].payPrice.toString()
                            }else{
                                mllPayCommenZhou.visibility = View.INVISIBLE
                            }

                        }else{
                            mllPayCommenYue.visibility = View.INVISIBLE
                            mllPayCommenZhou.visibility = View.INVISIBLE
                        }

                    }
                }

                override fun onFail(code: String, message: String) {
                    ZszmToastUtils.showToastCenter("加载支付套餐失败 $code,$message","DARK")
                }

            })
            // Rebuilds paymentQueryMap from scratch and makes the first listed method the default.
            // Example: [0, 1] shows both buttons and checks Alipay; [1] hides Alipay and checks
            // WeChat. A list whose first key has no button shows the buttons it can and checks
            // none.
            ZszmPayWrapper.payMethodQuery(object : ZszmSdkListener<List<PayMethodModel>> {
                override fun onSuccess(result: List<PayMethodModel>) {
                    paymentQueryMap.clear()
                    for (i in result.indices){
                        val payMethodModel = result[i]
                        paymentQueryMap.put(payMethodModel.payMethod, payMethodModel)
                        if (i == 0) {
                            paymentQuery = payMethodModel
                        }
                    }
                    // Button visibility and the default check run on the main dispatcher. An empty
                    // result skips this block and leaves both buttons as the layout set them.
                    lifecycleScope.launch {
                        //paymentQueryMap 不是空的
                        if (paymentQueryMap.isNotEmpty()){
                            if (paymentQueryMap.containsKey(1)){
                                mWechatPay.visibility = View.VISIBLE
                            }else{
                                mWechatPay.visibility = View.GONE
                            }

                            if (paymentQueryMap.containsKey(0)){
                                mAlipay.visibility = View.VISIBLE
                            }else{
                                mAlipay.visibility = View.GONE
                            }

                            // A default whose key has no button checks nothing, so the next
                            // button's null check asks the user to choose.
                            paymentQuery?.let {
                                if (it.payMethod == 1) {
                                    mWechatPay.isChecked = true
                                } else if (it.payMethod == 0) {
                                    mAlipay.isChecked = true
                                }
                            }
                        }
                    }
                }

                override fun onFail(code: String, message: String) {
                    ZszmToastUtils.showToastCenter("加载支付方式失败 $code,$message","DARK")
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Builds and shows the dialog that offers the purchase again. Its order path mirrors the next
     * button but reads the dialog's own RadioGroup (this local shadows the page's), while the
     * goods still come from the page's selectCurrentMember.
     */
    private fun initMemberDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_quanyi, null)
        val builder = AlertDialog.Builder(this).setView(view)
        val ivDialogClose = view.findViewById<View>(R.id.iv_dialog_close) as ImageView
        val mPaymentMethodGroup = view.findViewById<View>(R.id.payment_method_group) as RadioGroup
        val btnConfirm = view.findViewById<View>(R.id.tv_dialog_member_confirm) as TextView
        // Stored in the field so the close button and the success path can dismiss it.
        dialog = builder.create()




        btnConfirm.setOnClickListener {

            //登录
            if (!SPUtils.getInstance().getBoolean("ISLOGIN", false)){
                val loginDialogFragment = LoginDialogFragment()
                loginDialogFragment.show(supportFragmentManager, "LoginDialog")
            }else {
                // The dialog's buttons must carry the wechat_pay and alipay ids to map to a
                // method; anything else ends at the toast below. The chosen method stays local and
                // does not change the paymentQuery field.
                val checkedId = mPaymentMethodGroup.checkedRadioButtonId
                val paymentQuery = when(checkedId){
                    R.id.wechat_pay-> {
                        paymentQueryMap.get(1)
                    }
                    R.id.alipay-> {
                        paymentQueryMap.get(0)
                    }
                    else -> {
                        null
                    }
                }
                lifecycleScope.launch {
                    val userInfoJson = SPUtils.getInstance().getString("USERMES", "")
                    val userInfo = Gson().fromJson(userInfoJson, UserInfo::class.java)
                    if (paymentQuery == null) {
                        ZszmToastUtils.showToastCenter("请选择支付方式", "DARK")
                        return@launch
                    }
                    // Goods that failed to load, or have not loaded yet, leave nothing to order.
                    val goods = goodsList.getOrNull(selectCurrentMember)
                    if (goods == null) {
                        ZszmToastUtils.showToastCenter("未获取到支付套餐", "DARK")
                        return@launch
                    }

                    // Same shadowing as in the page flow: this loading dialog hides the field, so
                    // the offer dialog is reached through this@MemberActivity below.
                    val dialog = ZszmLoadingDialog(this@MemberActivity)
                    dialog.show()
                    ZszmPayWrapper.initBuyOrder(
                        this@MemberActivity,
                        userInfo.userAppId,
                        goods.goodsProductId.toString(),
                        paymentQuery?.payMethod?:0,
                        OrderFromType.ORDER_SITE_TYPE_CUSTOMER_PAGE,
                        object : ZszmSdkListener<Boolean> {
                            override fun onSuccess(result: Boolean) {
                                CustomerWebService.customerMemberQuery(userInfo.userAppId, object : ZszmSdkListener<CustomerModel>{
                                    override fun onSuccess(result: CustomerModel) {
                                        // Unlike the page flow, the loading dialog closes before
                                        // the membership state is saved.
                                        dialog.dismiss()
                                        ZszmToastUtils.showToastCenter("支付成功","DARK")
                                        val memberMessage = MemberMessage(result.isCustomerVipStatus, result.customerVipEndTime)
                                        SPUtils.getInstance().put("MEMBERMSG",Gson().toJson(memberMessage))
                                        SPUtils.getInstance().put("isCustomerVipStatus",result.isCustomerVipStatus)
                                        try {

                                            UMConfigure.getOaid(this@MemberActivity){
                                                if (ObjectUtils.isNotEmpty(it)){
                                                    SPUtils.getInstance().put("oaidStr",it)
                                                    try {
                                                        if (ObjectUtils.isNotEmpty(ZszmSdk.getInstance()
                                                                .appProfile.dDeviceCode)
                                                        ) {
                                                            CustomerWebService.spreadAppUpEvent(it,
                                                                "APP_PAY",
                                                                ZszmSdk.getInstance()
                                                                    .appProfile.dDeviceCode,
                                                                ZszmPropertiesUtils.getMobileAndroidID(this@MemberActivity),
                                                                SPUtils.getInstance()
                                                                    .getString("SYUSERID", null),
                                                                object : ZszmSdkListener<Boolean> {
                                                                    override fun onSuccess(result: Boolean?) {
                                                                    }

                                                                    override fun onFail(
                                                                        code: String,
                                                                        message: String
                                                                    ) {
                                                                    }

                                                                }
                                                            )
                                                        }
                                                    }catch (e : Exception){
                                                    }
                                                }
                                            }

                                        }catch (e : Exception){}
                                        // The qualified name is needed because the local loading
                                        // dialog shadows the field. This closes the offer dialog
                                        // before the activity finishes.
                                        this@MemberActivity.dialog?.dismiss()
                                        finish()
                                    }

                                    // Here only the loading dialog closes; the offer dialog and
                                    // the page stay open.
                                    override fun onFail(code: String, message: String) {
                                        dialog.dismiss()
                                        ZszmToastUtils.showToastCenter("支付成功刷新状态失败，请重新打开APP $code,$message","DARK")
                                    }

                                })
                            }

                            // On failure only the loading dialog closes, so the offer dialog stays
                            // up for another try.
                            override fun onFail(code: String, message: String) {
                                dialog.dismiss()
                                if ("CODE_PAY_CANCEL" == message){
                                    ZszmToastUtils.showToastCenter("支付取消","DARK")
                                }else{
                                    ZszmToastUtils.showToastCenter("支付失败 $code,$message","DARK")
                                }
                            }
                        })
                }
            }
        }

        // Closing only dismisses the dialog and shows an ad, and the page stays. isBack is already
        // true, so the next back press shows another ad and finishes.
        ivDialogClose.setOnClickListener {
            dialog?.dismiss()
            loadingInterstitialAd(this@MemberActivity)

        }
        // dialog was created just above, so the non-null assertion holds. The transparent drawable
        // replaces the default window background behind the inflated view.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)))
        dialog?.show()
    }

}
