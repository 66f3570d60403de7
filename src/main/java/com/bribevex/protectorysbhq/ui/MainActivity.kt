/*
 * Runs a five-page guide ViewPager whose last page also serves as a membership purchase screen.
 * Pages 0 to 3 use one layout; page 4 inflates its own layout, and initGuide5View binds its
 * package tiles and payment radios into the activity's lateinit fields, then fills goodsList and
 * paymentQueryMap from two asynchronous SDK queries. The next button moves forward a page, and on
 * the last page it checks the cached login flag and member message, then shows the login dialog or
 * calls toPay. toPay combines the checked radio with selectCurrentMember to place an order,
 * refreshes and caches membership, reports the payment event and leaves through
 * startCustomActivity. toPay needs page 4 to have been built first, because it reads fields that
 * only initGuide5View assigns.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.App
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.bribevex.protectorysbhq.utils.DataStoreUtils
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
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any page exists, so the adapter's click handlers can read
     * currentItem and the adapter count from it.
     */
    private lateinit var viewPager: ViewPager

    /**
     * Keyed by each method's getPayMethod() value and refilled on every successful method query;
     * two methods with the same key keep only the later one. Key 1 drives the wechat_pay radio and
     * key 0 drives the alipay radio.
     */
    var paymentQueryMap = mutableMapOf<Int, PayMethodModel>()

    /**
     * Holds the first returned method as the default until toPay replaces it with the one matching
     * the checked radio.
     */
    var paymentQuery: PayMethodModel? = null

    /**
     * Kept in server order, so indexes 0, 1 and 2 line up with the Yongjiu, Yue and Zhou tiles and
     * with selectCurrentMember.
     */
    var goodsList: List<BuyGoodsModel> = mutableListOf()

    /**
     * Starts at 0 to match initGuide5View, which resets only the Yue and Zhou tiles to the normal
     * background.
     */
    var selectCurrentMember: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // 初始化 ViewPager
        viewPager = findViewById<ViewPager>(R.id.view_pager)
        // 创建适配器
        val adapter = GuidePagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        // Fires each time index 1 becomes the selected page, so swiping back to it calls
        // loadingInterstitialAd again.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position ==1){
                    loadingInterstitialAd(this@MainActivity)
                }
            }
        })
    }


    /**
     * Divides by screen density and truncates toward zero, so 90 px at density 3.0 gives 30, and
     * 100 px at density 3.0 gives 33.
     */
    fun pxToDp(px: Float): Int {
        val density = resources.displayMetrics.density
        return (px / density).toInt()
    }

    // 自定义 PagerAdapter
    inner class GuidePagerAdapter(fm: FragmentManager) : PagerAdapter() {

        /**
         * Only position 4 gets the purchase layout and its bindings. If the ViewPager destroys
         * page 4 and builds it again, initGuide5View runs again, rebinding the fields to the new
         * views and fetching the lists again.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(this@MainActivity).inflate(
                if (position == 4) R.layout.guide_page_5 else R.layout.guide_page,
                container,
                false
            )
            // The bindings search only inside the freshly inflated view, so they work before the
            // view is attached to the container.
            if (position == 4) {
                initGuide5View(view)
            }

            val page = view.findViewById<View>(R.id.page_container)
            // The else branch covers indexes outside 0 to 4, which getCount never produces.
            page.setBackgroundResource(
                when (position) {
                    0 -> R.mipmap.guide_page_1
                    1 -> R.mipmap.guide_page_2
                    2 -> R.mipmap.guide_page_3
                    3 -> R.mipmap.guide_page_4
                    4 -> R.mipmap.guide_page_5
                    else -> R.mipmap.guide_page_1
                }
            )
            container.addView(view)
            // findViewById returns null when a layout has no iv_close view, so the click handler
            // is attached only to layouts that contain it.
            val root = view.findViewById<ImageView>(R.id.iv_close)
            if (root != null) {
                root.setOnClickListener {
                    // 点击事件处理
                    lifecycleScope.launch {
                        // The first-run flag is saved in a coroutine that the navigation and
                        // finish do not wait for.
                        DataStoreUtils.saveBoolean(DataStoreUtils.IS_NOT_FIRST, true)
                    }
                    if (App.instance.isWhiteList){
                        startActivity(Intent(this@MainActivity, CustomCameraActivity::class.java))
                    }else{
                        startActivity(Intent(this@MainActivity, FlashPageActivty::class.java))
                    }
                    finish()
                }
            }
            // Both page layouts are expected to contain next_button, since the result is used
            // without a null check.
            val nextButton = view.findViewById<TextView>(R.id.next_button)
            // 设置 next_button 的点击事件
            nextButton.setOnClickListener {
                // 点击事件处理
                if (viewPager.currentItem < ((viewPager.adapter?.count ?: 0) - 1)) {
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                } else {
                    lifecycleScope.launch {
                        val isLogin = SPUtils.getInstance().getBoolean("ISLOGIN", false)
                        // 先判断是否登录
                        if (!isLogin) {
                            // A user who is not logged in only sees the dialog; payment is not
                            // attempted on this tap.
                            val dialogFragment = LoginDialogFragment()
                            dialogFragment.show(supportFragmentManager, "LoginDialog")
                        } else {
                            // 根据本地缓存的会员信息判断是否是会员
                            lifecycleScope.launch {
                                // Gson returns null for an empty string, so a missing MEMBERMSG
                                // cache falls through the null-safe default and counts as not a
                                // member.
                                val msg = Gson().fromJson(SPUtils.getInstance().getString("MEMBERMSG", ""), MemberMessage::class.java)
                                // A user whose cached status says VIP gets no action from this
                                // tap.
                                if (SPUtils.getInstance().getBoolean("ISLOGIN", false) && !(msg?.customerVipStatus ?: false)) {
                                    // 该用户不是会员，可弹出支付页面
                                    // 需要在这里进行支付操作
                                    toPay()
                                }
                            }

                        }
                    }
                }
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pairs with isViewFromObject: instantiateItem returns the page view itself as the
            // key, so the key can be removed directly.
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return 5 // 总共 5 页
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Each lookup uses !!, so a layout missing any of these ids throws NullPointerException
         * while page 4 is being built.
         */
        fun initGuide5View(guideView: View) {
            // 购买vip界面的各个套餐块
            // 包括标题、套餐价格、描述
            mPageContainer = guideView.findViewById(R.id.page_container)!!
            mllPayCommenYongjiu = guideView.findViewById(R.id.ll_pay_commen_yongjiu)!!
            mllPayCommenYue = guideView.findViewById(R.id.ll_pay_commen_yue)!!
            mllPayCommenZhou = guideView.findViewById(R.id.ll_pay_commen_zhou)!!
            // The three tiles reuse the child ids tv_title, tv_price and tv_desc, so each lookup
            // first narrows to its own tile container.
            mTvTitleYongJiu = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_yongjiu).findViewById(R.id.tv_title)!!
            mTvPriceYongJiu = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_yongjiu).findViewById(R.id.tv_price)!!
            mTvDescYongJiu = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_yongjiu).findViewById(R.id.tv_desc)!!
            mTvTitleYue = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_yue).findViewById(R.id.tv_title)!!
            mTvPriceYue = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_yue).findViewById(R.id.tv_price)!!
            mTvDescYue = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_yue).findViewById(R.id.tv_desc)!!

            mTvTitleZhou = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_zhou).findViewById(R.id.tv_title)!!
            mTvPriceZhou = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_zhou).findViewById(R.id.tv_price)!!
            mTvDescZhou = guideView.findViewById<LinearLayout>(R.id.ll_pay_commen_zhou).findViewById(R.id.tv_desc)!!

            //初始化支付方式布局
            mLlPaymentMethodGroup = guideView.findViewById(R.id.ll_payment_method_group)!!
            mPaymentMethodGroup = guideView.findViewById(R.id.payment_method_group)!!
            mWechatPay = guideView.findViewById(R.id.wechat_pay)!!
            mAlipay = guideView.findViewById(R.id.alipay)!!

            mNextButton = guideView.findViewById(R.id.next_button)!!
            memberPrivacy = guideView.findViewById(R.id.vip_privacy)!!
            mllPayCommenZhou.setBackgroundResource(R.drawable.rounded_background_normal)
            mllPayCommenYue.setBackgroundResource(R.drawable.rounded_background_normal)
            // Each tile handler sets its own highlight, clears the other two and records its
            // index; tapping the tile that is already selected changes nothing.
            mllPayCommenYongjiu.setOnClickListener {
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
            memberPrivacy.setOnClickListener {
                // The service callback supplies the agreement URL, which is passed to
                // UserAgreementActivity as the "url" extra.
                CustomerWebService.getMemberService(object : ZszmSdkListener<String> {
                    override fun onSuccess(userPrivate: String?) {
                        val intent = Intent(
                            this@MainActivity,
                            UserAgreementActivity::class.java
                        )
                        intent.putExtra("url", userPrivate)
                        startActivity(intent)
                    }

                    override fun onFail(errReason: String, errReasonDesc: String) {
                        ZszmToastUtils.showToastCenter("打开协议失败", "DARK")
                    }
                })
            }
            // Both queries are started one after the other without waiting for each other, so
            // their callbacks may arrive in either order.
            lifecycleScope.launch {
                // 获取套餐列表
                ZszmPayWrapper.findGoodsList(object : ZszmSdkListener<List<BuyGoodsModel>> {
                    override fun onSuccess(items: List<BuyGoodsModel>) {
                        goodsList = items
                        // Only the first three goods get text; any further items stay in goodsList
                        // but have no tile and cannot be selected.
                        for (i in goodsList.indices) {
                            val goodsModel = goodsList[i]
                            // 设置套餐的显示内容
                            when (i) {
                                0 -> {
                                    mTvTitleYongJiu.text = goodsModel.goodsName
                                    mTvDescYongJiu.text = goodsModel.goodsDescription
                                    mTvPriceYongJiu.text = goodsModel.payPrice.toString()
                                }

                                1 -> {
                                    mTvTitleYue.text = goodsModel.goodsName
                                    mTvDescYue.text = goodsModel.goodsDescription
                                    mTvPriceYue.text = goodsModel.payPrice.toString()
                                }

                                2 -> {
                                    mTvTitleZhou.text = goodsModel.goodsName
                                    mTvDescZhou.text = goodsModel.goodsDescription
                                    mTvPriceZhou.text = goodsModel.payPrice.toString()
                                }

                                else -> {
                                }
                            }
                        }
                        // Two goods show Yue and hide Zhou; zero or one hides both. The Yongjiu
                        // tile is never hidden here.
                        if (goodsList.size > 1) {
                            mllPayCommenYue.visibility = View.VISIBLE
                            if (goodsList.size > 2) {
                                mllPayCommenZhou.visibility = View.VISIBLE
                            } else {
                                mllPayCommenZhou.visibility = View.INVISIBLE
                            }
                        } else {
                            mllPayCommenYue.visibility = View.INVISIBLE
                            mllPayCommenZhou.visibility = View.INVISIBLE
                        }
                    }

                    override fun onFail(errReason: String, errReasonDesc: String) {
                        ZszmToastUtils.showToastCenter("加载支付套餐失败 ${errReason},$errReasonDesc","DARK")
                    }
                })
                // 获取支付方式列表
                ZszmPayWrapper.payMethodQuery(object :
                    ZszmSdkListener<List<PayMethodModel>> {
                    override fun onSuccess(items: List<PayMethodModel>) {
                        // Cleared first so methods from an earlier query, made when page 4 was
                        // built before, do not linger.
                        paymentQueryMap.clear()
                        for (i in items.indices) {
                            val payMethodModel = items[i]
                            val payMethod = payMethodModel.getPayMethod()
                            paymentQueryMap[payMethod] = payMethodModel
                            if (i == 0) {
                                // 默认选择第一个
                                paymentQuery = payMethodModel
                            }
                        }
                        // lifecycleScope runs on the main dispatcher, so the radio visibility and
                        // check changes happen on the UI thread.
                        lifecycleScope.launch {
                            // An empty result leaves the radios in their layout state.
                            if (!paymentQueryMap.isEmpty()) {
                                if (paymentQueryMap.containsKey(1)) {
                                    mWechatPay.visibility = View.VISIBLE
                                } else {
                                    mWechatPay.visibility = View.GONE
                                }
                                if (paymentQueryMap.containsKey(0)) {
                                    mAlipay.visibility = View.VISIBLE
                                } else {
                                    mAlipay.visibility = View.GONE
                                }

                                // 设置默认选中的支付方式
                                if (paymentQuery?.getPayMethod() == 1) {
                                    mWechatPay.isChecked = true
                                } else if (paymentQuery?.getPayMethod() == 0) {
                                    mAlipay.isChecked = true
                                }
                            }
                        }
                    }

                    override fun onFail(errReason: String, errReasonDesc: String) {
                        ZszmToastUtils.showToastCenter("加载支付方式失败 ${errReason},$errReasonDesc","DARK")
                    }
                })
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * These views are bound only by initGuide5View; reading any of them before page 4 is built
     * throws UninitializedPropertyAccessException.
     */
    lateinit var   mPageContainer:LinearLayout
    lateinit var  mllPayCommenYongjiu: LinearLayout
    lateinit var  mllPayCommenYue: LinearLayout
    lateinit var  mllPayCommenZhou: LinearLayout
    lateinit var  mTvTitleYongJiu: TextView
    lateinit var  mTvPriceYongJiu: TextView
    lateinit var  mTvDescYongJiu: TextView
    lateinit var  mTvTitleYue: TextView
    lateinit var  mTvPriceYue: TextView
    lateinit var  mTvDescYue: TextView
    lateinit var  mTvTitleZhou: TextView
    lateinit var  mTvPriceZhou: TextView
    lateinit var  mTvDescZhou: TextView
    //支付方式布局
    lateinit var  mLlPaymentMethodGroup: LinearLayout
    lateinit var  mPaymentMethodGroup: RadioGroup
    lateinit var  mWechatPay: RadioButton
    lateinit var  mAlipay: RadioButton

    lateinit var  mNextButton: TextView
    lateinit var  memberPrivacy: TextView

    /**
     * The checked radio, not the stored default, decides the method here. For example, checking
     * alipay when paymentQueryMap has no key 0 yields null, which stops with a toast before any
     * order is made.
     */
    suspend fun toPay() {
        if (mPaymentMethodGroup.checkedRadioButtonId == R.id.wechat_pay) {
            paymentQuery = paymentQueryMap[1]
        } else if (mPaymentMethodGroup.checkedRadioButtonId == R.id.alipay) {
            paymentQuery = paymentQueryMap[0]
        } else {
            paymentQuery = null
        }
        if (paymentQuery == null) {
            ZszmToastUtils.showToastCenter("请选择支付方式","DARK")
            return
        }
        // Goods that failed to load, or have not loaded yet, leave nothing to order.
        val goods = goodsList.getOrNull(selectCurrentMember)
        if (goods == null) {
            ZszmToastUtils.showToastCenter("未获取到支付套餐","DARK")
            return
        }
        // The cached user JSON supplies the userAppId used for both the order and the membership
        // refresh.
        val msgStr = SPUtils.getInstance().getString("USERMES", "")
        val userMes = Gson().fromJson(msgStr, UserInfo::class.java)
        /**
         * 创建loading控件
         */
        val mLoadingDialog = ZszmLoadingDialog(this@MainActivity)
        mLoadingDialog.show()
        //支付
        ZszmPayWrapper.initBuyOrder(
            this@MainActivity,
            userMes.userAppId,
            goods.goodsProductId.toString(),
            paymentQuery?.payMethod ?: 0,
            OrderFromType.ORDER_SITE_TYPE_CUSTOMER_PAGE,
            object : ZszmSdkListener<Boolean> {
                // After the order callback succeeds, membership is queried again so the cache
                // matches the server instead of being set locally.
                override fun onSuccess(success: Boolean) {
                    //支付成功
                    //刷新用户信息
                    CustomerWebService.customerMemberQuery(
                        userMes.userAppId,
                        object : ZszmSdkListener<CustomerModel> {
                            override fun onSuccess(customerModel: CustomerModel) {
                                mLoadingDialog.dismiss()
                                ZszmToastUtils.showToastCenter("支付成功","DARK")
                                // Written in the same MemberMessage JSON form read by the next
                                // button, so a later tap on the last page finds VIP status and
                                // skips payment.
                                SPUtils.getInstance().put("MEMBERMSG", Gson().toJson(MemberMessage(customerModel.isCustomerVipStatus,customerModel.customerVipEndTime)))
                                SPUtils.getInstance().put(
                                    "isCustomerVipStatus",
                                    customerModel.isCustomerVipStatus
                                )
                                try {
                                    // The OAID arrives through a callback, and startCustomActivity
                                    // below runs without waiting, so the event report may complete
                                    // after this activity has finished.
                                    UMConfigure.getOaid(this@MainActivity){ oaid->
                                        if (ObjectUtils.isNotEmpty(oaid)) {
                                            SPUtils.getInstance().put("oaidStr", oaid)
                                            try {
                                                val dDeviceCode = ZszmSdk.getInstance().appProfile.dDeviceCode
                                                // The event is reported only when the SDK profile
                                                // holds a non-empty device code; any exception in
                                                // this block is swallowed so navigation still
                                                // happens.
                                                if (ObjectUtils.isNotEmpty(
                                                        dDeviceCode
                                                    )
                                                ) {
                                                    val imei =
                                                        ZszmPropertiesUtils.getMobileAndroidID(
                                                            this@MainActivity
                                                        )
                                                    // 支付事件上报
                                                    CustomerWebService.spreadAppUpEvent(
                                                        oaid,
                                                        "APP_PAY",
                                                        dDeviceCode,
                                                        imei,
                                                        SPUtils.getInstance()
                                                            .getString("SYUSERID", null),
                                                        object : ZszmSdkListener<Boolean?> {
                                                            override fun onSuccess(aBoolean: Boolean?) {
                                                            }

                                                            override fun onFail(
                                                                errReason: String,
                                                                errReasonDesc: String
                                                            ) {
                                                            }
                                                        })
                                                }
                                            } catch (e1: Exception) {
                                            }
                                        }
                                    }

                                } catch (e: Exception) {
                                }
                                startCustomActivity()
                            }

                            // When the order succeeds but the refresh fails, the user stays on the
                            // guide and the cached membership is left unchanged.
                            override fun onFail(errReason: String, errReasonDesc: String) {
                                mLoadingDialog?.dismiss()
                                ZszmToastUtils.showToastCenter(
                                    "支付成功刷新状态失败，请重新打开APP " + errReason + "," + errReasonDesc,
                                    "DARK"
                                )
                            }
                        })
                }

                override fun onFail(errReason: String, errReasonDesc: String) {
                    mLoadingDialog?.dismiss()
                    // A cancel is recognised only by an exact match on errReasonDesc; every other
                    // failure shows both error fields.
                    if ("CODE_PAY_CANCEL" == errReasonDesc) {
                        ZszmToastUtils.showToastCenter("支付取消","DARK")
                    } else {
                        ZszmToastUtils.showToastCenter("支付失败 ${errReason},$errReasonDesc","DARK")
                    }
                }
            })
    }

    /**
     * Marks the first run as done asynchronously, the same way the close button does, but always
     * opens CustomCameraActivity regardless of the whitelist flag.
     */
    fun startCustomActivity() {
        lifecycleScope.launch {
            DataStoreUtils.saveBoolean(DataStoreUtils.IS_NOT_FIRST, true)
        }
        startActivity(Intent(this@MainActivity, CustomCameraActivity::class.java))
        finish()
    }


}
