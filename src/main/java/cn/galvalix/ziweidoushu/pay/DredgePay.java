/*
 * Runs one purchase: initData reads product and price from the Intent, onCreate starts the Google
 * Play billing helper, and the pay button places an order with the server, launches the store
 * purchase with the order data as payload, then asks the server to verify it. Each step starts
 * only from the previous step's success callback, and the failure callbacks write a message to the
 * status text and leave the screen open. Only a verified order posts EventbusSuecss, sets
 * RESULT_OK and finishes; onDestroy disposes of the billing helper.
 */
package cn.galvalix.ziweidoushu.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.networks.business.MKNetworkWrap;
import cn.galvalix.sdk.networks.business.MKResponseCode;
import cn.galvalix.sdk.networks.business.MKUrl;
import cn.galvalix.sdk.networks.dataCenter.user.AllPayMethodResponse;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.jsonUtils.JSONModel;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.report.dayun.ChargeActivity;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;
import cn.galvalix.ziweidoushu.utils.util.IabHelper;
import cn.galvalix.ziweidoushu.utils.util.IabResult;
import cn.galvalix.ziweidoushu.utils.util.Purchase;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通/购买页：各付费入口都打开这里。先用 doushu/chargeRequest 下单，再走 Google 应用内支付；
 * 支付服务不可用或支付失败时不解锁任何内容，页面给出提示。成功时发 EventbusSuecss 并返回 RESULT_OK。
 */
public class DredgePay extends BaseActivity {

    // 公钥
    protected static final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Lets IabHelper.handleActivityResult recognise the store's result when it comes back.
     */
    private static final int REQUEST_CODE_PAYMENT = 10001;

    private IabHelper mHelper;
    /**
     * True only after setup reports success; it gates the pay button.
     */
    private boolean setupDone = false;

    private String payType;
    private int chargeType;
    private String productType;
    /**
     * Price from the Intent; 0 when absent, which leaves the amount label empty.
     */
    private int payMenoy;
    private String subProductType;
    private int timeYear;
    private String timeMonth;
    private int daYun;

    private void initData() {
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        chargeType = intent.getIntExtra(ChargeActivity.CHARGE_TYPE, 0);
        // payType wins, otherwise the charge type as text, e.g. 3 gives "3"; the same string is
        // the store product id in launchPurchase.
        productType = payType != null ? payType : chargeType + "";
        payMenoy = intent.getIntExtra(ChargeActivity.BiZhiBiDongQuestionPayMoney, 0);
        timeYear = intent.getIntExtra(ChargeActivity.TimeYear, 0);
        timeMonth = intent.getStringExtra(ChargeActivity.TimeMonth);
        daYun = intent.getIntExtra(ChargeActivity.DaYun, 0);
        // 单项购买带宫位名，必知必懂带问题，其余按充值类型
        String gongweiName = intent.getStringExtra("gongweiName");
        String questionId = intent.getStringExtra(ChargeActivity.BiZhiBiDongQuestionID);
        // Priority is the palace name, then the question id, then the charge type as text.
        subProductType = gongweiName != null ? gongweiName : questionId != null ? questionId : chargeType + "";

        String title;
        // Both all-item types show 全项购买, any other payType is a single item, and without payType
        // the charge type picks 天币充值 or 开通VIP.
        if ("AllPurchase".equals(payType) || "ReportAllPurchase".equals(payType)) {
            title = "全项购买";
        } else if (payType != null) {
            title = "单项购买";
        } else if (chargeType == ChargeActivity.Charge_Type_TianBi) {
            title = "天币充值";
        } else {
            title = "开通VIP";
        }
        setTextById(title, R.id.tv_toolbar);
        String subTitle = intent.getStringExtra(ChargeActivity.BiZhiBiDongQuestionStr);
        // Subtitle falls back from the question text to the palace name to the title.
        setTextById(subTitle != null ? subTitle : gongweiName != null ? gongweiName : title, R.id.tv_pay_subtitle);
        setTextById(payMenoy > 0 ? "¥" + payMenoy : "", R.id.tv_pay_money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dredge_pay);
        initData();
        bindClickListener(R.id.btn_pay);
        // Setup is asynchronous; until its callback runs setupDone stays false and taps only show
        // the unavailable message.
        mHelper = new IabHelper(this, publicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                setupDone = result.isSuccess();
                if (!setupDone) {
                    setTextById("支付服务不可用，未购买任何内容", R.id.tv_pay_status);
                }
            }
        });
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.btn_pay) {
            if (setupDone) {
                chargeRequest();
            } else {
                setTextById("支付服务不可用，未购买任何内容", R.id.tv_pay_status);
            }
        }
        super.onViewClick(id);
    }

    /**
     * 下单，成功后用订单信息发起支付
     */
    private void chargeRequest() {
        setTextById("正在下单...", R.id.tv_pay_status);
        String contactId = SPUtils.getString("contactIds");
        // Sends product, user, store channel, price, contact, sub-product and time fields; the
        // stored contact id is parsed only when non-empty and all digits, otherwise 0 is sent.
        UserDataCenter.getAllPayMothod(productType, MKBaseData.getUserId(), "google", payMenoy,
                TextUtils.isDigitsOnly(contactId) && !TextUtils.isEmpty(contactId) ? Integer.parseInt(contactId) : 0,
                subProductType, timeYear, timeMonth == null ? "" : timeMonth, daYun, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject object) {
                        // The response data as text becomes the developer payload and later the
                        // order id sent for verification.
                        launchPurchase(String.valueOf(((AllPayMethodResponse) object).getData()));
                    }

                    @Override
                    public void onFail(MKBaseObject object) {
                        setTextById("下单失败，未购买任何内容", R.id.tv_pay_status);
                    }

                    @Override
                    public void onError() {
                        setTextById("网络错误，未购买任何内容", R.id.tv_pay_status);
                    }
                });
    }

    private void launchPurchase(final String developerPayload) {
        // Null after onDestroy, so an order response arriving late does nothing.
        if (mHelper == null) {
            return;
        }
        try {
            // productType doubles as the store SKU.
            mHelper.launchPurchaseFlow(this, productType, REQUEST_CODE_PAYMENT, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    if (result.isSuccess()) {
                        // Store success alone unlocks nothing; the server must confirm first.
                        verifyPurchase(developerPayload);
                    } else {
                        setTextById("支付失败，未购买任何内容", R.id.tv_pay_status);
                    }
                }
            }, developerPayload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // When another billing flow is still running this attempt is only logged and no status
            // text is shown.
            e.printStackTrace();
        }
    }

    /**
     * 商店付款成功后请服务器核对订单（MKUrl.GOOGLE_GOOLETAPVERIFY），核对通过才算购买成功
     */
    private void verifyPurchase(String orderId) {
        // The order id here is the payload string from chargeRequest, not data from the store's
        // Purchase.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", MKBaseData.getUserId());
        params.put("orderId", orderId);
        params.put("client", "dshuAndroid");
        MKNetworkWrap.getInstance().post("https://api.service.example/" + MKUrl.GOOGLE_GOOLETAPVERIFY, params, new MKNetwork.NetworkListener() {
            @Override
            public void onError() {
                setTextById("网络错误，未购买任何内容", R.id.tv_pay_status);
            }

            @Override
            public void onSuccess(String response) {
                MKBaseObject ret = JSONModel.parseModel(response, MKBaseObject.class);
                if (ret == null || ret.getCode() != MKResponseCode.SUCCESS) {
                    setTextById("订单核对失败，未购买任何内容", R.id.tv_pay_status);
                    return;
                }
                // Flags membership-type purchases (no payType, or either all-item type); single
                // items post false.
                boolean buyVip = payType == null || "AllPurchase".equals(payType) || "ReportAllPurchase".equals(payType);
                EventBus.getDefault().post(new EventbusSuecss("success", buyVip));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IabHelper handles its own request code; any other result goes to the base class.
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        // Cleared so a later launchPurchase returns early.
        mHelper = null;
    }
}
