/*
 * Hosts a shop web page in a WebView and bridges it to native features: page JavaScript calls
 * QFGJsInterface methods to open native shop screens, share a WeChat mini-program card, open a
 * detail screen or pop up a solar/lunar date picker. The picker writes its result back into the
 * page by evaluating obtainStartDate or obtainEndDate, choosing which one from the status string
 * that selectDate stored. initView, called from onCreate, builds everything in order: the WeChat
 * API, the status bar, the intent extras, the WebView settings and clients, the picker, the bridge
 * and the default start and end dates. A loading dialog tracks page progress and is dismissed once
 * the page is ready.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.ShopFunctionActivity;
import cn.galvalix.ziweidoushu.base.AppBaseActivity;
import cn.galvalix.ziweidoushu.databinding.ActivityShopWebBinding;
import cn.galvalix.ziweidoushu.fragment.AnimationUtils;
import cn.galvalix.ziweidoushu.network.GsonUtils;
import cn.galvalix.ziweidoushu.network.bean.ShareShunWuBean;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.ZLoadingDialog;
import cn.galvalix.ziweidoushu.paipan.GongWei.Z_TYPE;
import cn.galvalix.ziweidoushu.utils.ChinaDate;
import cn.galvalix.ziweidoushu.utils.DensityUtil;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShopWebActivity extends AppBaseActivity {

    ActivityShopWebBinding binding;
    private WebView webView;
    private ZLoadingDialog waitingDialog;
    private String url;
    private QFGJsInterface jsInterface;
    /**
     * Reused by every picker selection; its time is overwritten with each chosen date before the
     * year, month and day are read.
     */
    Calendar selectedCalendar;
    /**
     * Start and end dates as unpadded "year-month-day" strings, seeded in initView and replaced by
     * picker selections.
     */
    private String startTime;
    private String finishTime;
    private TimePickerViewsSS pvCustomLunar;
    private Bundle bundle;
    private String alias;
    /**
     * Lets the loading dialog be shown only on the first progress callback; later callbacks only
     * update its text.
     */
    private boolean showDialog = true;
    private IWXAPI api;
    /**
     * Set by selectDate from the page; "end" routes the next picked date to the end field, any
     * other value to the start field.
     */
    private String statusStr ="";

    /**
     * 初始化自定义农历选择器
     */
    private void initLunarPicker() {

        // The picker opens on today, and its selectable range runs from January 1 1900 (month 0 is
        // January) to December 31 2099.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(1900, 0, 1);
        Calendar startDate2 = Calendar.getInstance();
        startDate2.set(2099, 11, 31);
        selectedCalendar = Calendar.getInstance();

        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String timeText) {
                // A null date or one that formats to an empty string is ignored, so the page is
                // left unchanged.
                if (date == null || TextUtils.isEmpty(TimeUtils.getFormatDate(date, "yyyy-MM-dd"))){
                    return;
                }
                selectedCalendar.setTime(date);

                int solarYear = selectedCalendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added to give the 1–12 month used in the
                // strings and the lunar conversion.
                int solarMonth = selectedCalendar.get(Calendar.MONTH) + 1;
                int solarDate = selectedCalendar.get(Calendar.DATE);
                // The lunar result is read by index: 0 is the year, 1 the month, 2 the day, and 3
                // flags a leap month when it equals 1.
                int[] lunarDate = LunarCalendar.solarToLunar(solarYear, solarMonth, solarDate);
                int lunarYear = lunarDate[0];
                String lunarMonth;
                if (lunarDate[3] == 1)// 闰月
                    lunarMonth = "闰" + ChinaDate.nStr1[lunarDate[1]] + "月";
                else
                    lunarMonth = ChinaDate.nStr1[lunarDate[1]] + "月";
                String lunarDay = ChinaDate.getChinaDate(lunarDate[2]);
                // The string passed to the page is the lunar month and day, a comma, then the
                // solar date in Chinese units; month and day are not zero-padded, so March 5
                // becomes "3月5日" and the stored date ends "-3-5".
                if ("end".equals(statusStr)) {
                    finishTime = solarYear + "-" + solarMonth + "-" + solarDate;
                    if (!TextUtils.isEmpty(startTime)) {
                        // The quotes inside the javascript: URL hold only generated digits and
                        // fixed date characters, so the single-quoted argument stays well formed.
                        webView.loadUrl("javascript:obtainEndDate('" + lunarMonth + lunarDay + "," + solarYear + "年" + solarMonth + "月" + solarDate + "日" + "')");
                    } else {
                        webView.loadUrl("javascript:obtainEndDate('" + lunarMonth + lunarDay + "," + solarYear + "年" + solarMonth + "月" + solarDate + "日" + "')");
                    }
                } else {
                    startTime = solarYear + "-" + solarMonth + "-" + solarDate;
                    if (!TextUtils.isEmpty(finishTime)) {
                        webView.loadUrl("javascript:obtainStartDate('" + lunarMonth + lunarDay + "," + solarYear + "年" + solarMonth + "月" + solarDate + "日" + "')");
                    } else {
                        webView.loadUrl("javascript:obtainStartDate('" + lunarMonth + lunarDay + "," + solarYear + "年" + solarMonth + "月" + solarDate + "日" + "')");
                    }
                }
            }
        }).setDate(startDate).setRangDate(endDate, startDate2)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {
                    @Override
                    public void customLayout(View v) {
                        final ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the current
                                // wheel values; dismiss alone, as on cancel, discards them.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker between solar and lunar wheels from the
                                // picker's own current mode, not from the checkbox state.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }

                    private void setTimePickerChildWeight(View view, float firstWeight, float secondWeight) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }


    /**
     * 设置webview
     *
     * @param webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void onSettingWebView(WebView webView) {
        WebSettings s = webView.getSettings();
        // Mixed-content compatibility mode exists only from API 21, so older devices keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // JavaScript is switched on only from API 17, the same level at which the bridge
            // object is added in initView.
            s.setJavaScriptEnabled(true);
        }
        s.setPluginState(WebSettings.PluginState.ON);
        s.setLoadsImagesAutomatically(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_web);
        // The WeChat API is created with a different app id depending on AppData.is360(), and the
        // same api instance is later used by shareShunWu.
        if (AppData.is360()) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_360");
        } else {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        // The "types" extra "mingci" selects the black status-bar style; any other value, or no
        // extra, selects the default hidden style.
        if ("mingci".equals(getIntent().getStringExtra("types"))) {
            DensityUtil.statusBarHideBlack(this);
        } else {
            DensityUtil.statusBarHide(this);
        }
        bundle = getIntent().getExtras();
        url = getIntent().getStringExtra("url");
        alias = getIntent().getStringExtra("alias");

        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        onSettingWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            //拦截url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose URL contains "web-qifu" are loaded in this WebView, and returning
                // true stops the default handling; other links return false and load normally.
                if (url.toString().contains("web-qifu")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }


            //拦截url
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This is the request-based variant used from Lollipop on, with the same
                // "web-qifu" rule applied to the request URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl().toString().contains("web-qifu")) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                } else
                    return false;
            }

            //拦截请求
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

        });

        webView.loadUrl(url);

        initLunarPicker();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Whichever of onPageFinished or a progress of 100 arrives first while the WebView
                // is not visible dismisses the dialog and shows the page; the other then finds it
                // visible and does nothing.
                if (webView.getVisibility() != View.VISIBLE) {
                    dismissWaitingDialog();
                    webView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests for the KAITIFont.ttf font are answered from the packaged kaiti font
                // resource; if opening it fails, the exception is logged and null lets the WebView
                // fetch the request normally.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        InputStream stream = getClass().getResourceAsStream("/assets/fonts/kaiti.TTF");
                        return new WebResourceResponse("text/html", "utf-8", stream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;

            }
        });
        waitingDialog = new ZLoadingDialog(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The dialog's style, colour and progress text are set again on every progress
                // callback, so the percentage shown follows newProgress.
                waitingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.parseColor("#715CD0"))//颜色
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13)
                        .setHintTextColor(Color.parseColor("#715CD0"));
                if (showDialog) {
                    showDialog = false;
                    waitingDialog.show();

                }
                waitingDialog.setHintText("加载中" + newProgress + "%");
                if (newProgress == 100) {
                    if (webView.getVisibility() != View.VISIBLE) {
                        dismissWaitingDialog();
                        // At 100 percent the WebView is revealed through an animation rather than
                        // by setting its visibility directly.
                        AnimationUtils.showAndHiddenAnimation(webView,
                                AnimationUtils.AnimationState.STATE_SHOW,
                                10);
                    }
                }
            }
        });

        jsInterface = new QFGJsInterface();
        if (Build.VERSION.SDK_INT >= 17) {
            // The bridge is exposed to page scripts under the name "QFGJsInterface", so that is
            // the global object the page calls.
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");
        }
        startTime = TimeUtils.getCurrentTime();
        Calendar c = Calendar.getInstance();
        // The default end date is thirty days after today, formatted as zero-padded yyyy-MM-dd;
        // the start date takes whatever TimeUtils.getCurrentTime returns.
        c.add(Calendar.DAY_OF_YEAR, 30);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        finishTime = format.format(c.getTime());
    }

    @Override
    public void initData() {

    }

    private class QFGJsInterface {
        @JavascriptInterface
        public void goPayShop(String url) {
            if (url.contains("http")) {
                ShopFunctionActivity.intentShopFunction(ShopWebActivity.this, 1, url);
            } else {
                ShopFunctionActivity.intentShopFunction(ShopWebActivity.this, 1, "https://" + url);
            }
        }

        @JavascriptInterface
        public void shareShunWu(String mark) {
            if (!TextUtils.isEmpty(mark)) {
                // The mark argument is JSON parsed into ShareShunWuBean; an empty or null mark
                // skips sharing altogether.
                ShareShunWuBean shareShunWuBean = GsonUtils.getGson().fromJson(mark, ShareShunWuBean.class);
                //申明小程序实例
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = shareShunWuBean.getGoodsShareDetailUrl(); //兼容低版本的网页Url
                miniProgram.userName = shareShunWuBean.getUsername();     // 小程序原始id
                miniProgram.path = shareShunWuBean.getWeChartUrl();            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = shareShunWuBean.getTitle();                    // 小程序消息title
                msg.description = shareShunWuBean.getDescr();               // 小程序消息desc

                getContentResolver();
                try {
                    // The thumbnail is fetched from the bean's image address, decoded and scaled
                    // to 200 by 200 pixels, and the full-size bitmap is recycled once the scaled
                    // copy exists.
                    byte[] bitmapByteArray = Util.getHtmlByteArray(shareShunWuBean.getThumImage());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200,
                            200, true);
                    bitmap.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  //设置缩略图

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    // The card goes to a WeChat chat session; any exception while fetching the
                    // image or sending is caught and printed, so the share quietly does nothing.
                    req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到会话
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        //跳转详情页
        @JavascriptInterface
        public void intoDetails(String data) {
            if (!TextUtils.isEmpty(data)) {
                // The raw data string from the page is passed to ZeRiActivity unchanged under the
                // "data" extra.
                Intent intent = new Intent(ShopWebActivity.this, ZeRiActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }

        //弹出日历
        @JavascriptInterface
        public void selectDate(String data) {
            // The status is stored before the picker opens so that onTimeSelect knows whether to
            // fill the start or the end date.
            statusStr = data;
            // The picker is a view, so showing it is posted to the UI thread; the null check
            // covers a call made before initLunarPicker has run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pvCustomLunar != null) {
                        pvCustomLunar.show();
                    }
                }
            });

        }

        //跳转购物车
        @JavascriptInterface
        public void goShopTrolley(String data) {
            // The data argument is unused; the cart screen always opens in mode 2 with the fixed
            // cart URL.
            ShopFunctionActivity.intentShopFunction(ShopWebActivity.this, 2, ShopFunctionActivity.URL_CART);
        }

        //关闭页面
        @JavascriptInterface
        public void backHome(String data) {
            finish();
        }

        //跳转客服中心
        @JavascriptInterface
        public void goChat(String data) {
            // The chat URL is the fixed IM base followed by the alias read from the intent extras,
            // which may be null.
            ShopFunctionActivity.intentShopFunction(ShopWebActivity.this, 5, ShopFunctionActivity.URL_IM + alias);
        }

        @JavascriptInterface
        public void goPayName(String data) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs straight after the base onCreate, and initData is left empty.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed before the WebView is destroyed, so no dialog window is
        // left attached to a finished activity.
        dismissWaitingDialog();
        if (webView != null) {
            webView.destroy();
        }
    }

    protected void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }
}
