/*
 * Hosts a web page inside a fragment and connects it to native features. When the view is created,
 * the fragment checks connectivity and either runs initNet or shows an empty layout whose refresh
 * text retries. initNet configures the WebView, loads the fixed address from setUrl, and attaches
 * the progress dialog and the JavaScript bridge. The page calls QFGJsInterface to start or stop
 * looping music, open other screens, show the purchase dialog or post tab-bar events, and EventBus
 * login and purchase events reload it. The MediaPlayer field is shared by the bridge and
 * onDestroy, which stops playback and unregisters from EventBus.
 */
package cn.galvalix.ziweidoushu.activity.dipan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.eventBus.LoginEvent;
import cn.galvalix.ziweidoushu.eventBus.ShowHomeEvent;
import cn.galvalix.ziweidoushu.fragment.AnimationUtils;
import cn.galvalix.ziweidoushu.network.PhoneNetStateUtils;
import cn.galvalix.ziweidoushu.network.ToastUtils;
import cn.galvalix.ziweidoushu.paipan.GongWei.ZLoadingDialog;
import cn.galvalix.ziweidoushu.paipan.GongWei.Z_TYPE;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZiWeiDoushuFragment extends Fragment {

    /**
     * One-shot flag: the first progress callback shows the loading dialog and clears it, so later
     * loads or reloads in the same fragment only update the hint text and never reopen the dialog.
     */
    private boolean showDialog = true;
    private String url = "";
    private String contactId = "";
    private ZLoadingDialog waitingDialog;
    private QFGJsInterface jsInterface;
    private Button btnNeed;
    private Button btnNeednot;
    private Button btnAllNeed;
    /**
     * Current background player; it is null before the first audioStart and after every stopMusic,
     * and playMusic uses that to decide whether to create a new one.
     */
    private MediaPlayer mp = null;
    /**
     * Placeholder shown when there is no network; it is hidden here or once a page reaches 100
     * percent progress.
     */
    private LinearLayout emptyLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ziweidoushu, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        emptyLl = view.findViewById(R.id.emptyLl);
        TextView shuaxin = view.findViewById(R.id.shuaxin);
        if (PhoneNetStateUtils.isNetWorkAvailble(getActivity())){
            initNet(view);
            emptyLl.setVisibility(View.GONE);
        }else{
            emptyLl.setVisibility(View.VISIBLE);
            // The retry listener is set only in the offline branch; a successful retry runs
            // initNet but leaves the placeholder visible until page progress reaches 100.
            shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PhoneNetStateUtils.isNetWorkAvailble(getActivity())){
                        initNet(view);
                    }else{
                        ToastUtils.showMsg(getContext(),"请打开网络");
                    }
                }
            });
        }

    }


    /**
     * Assigned in initNet, so it stays null while offline; setContactId and the EventBus handlers
     * check for null before using it.
     */
    private WebView webView;

    /**
     * setUrl must run before loadUrl, and the settings are applied before the first load; the
     * dialog and bridge are attached after loadUrl has been issued.
     */
    private void initNet(@NonNull View view) {
        setUrl();

        webView = view.findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        onSettingWebView(webView);

        // Keeps navigation to URLs containing web-qifu inside this WebView by loading them here
        // and returning true; any other URL returns false and the WebView handles it by default.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                if (url.toString().contains("web-qifu")) {
                    view.loadUrl(url);
                    flag = true;
                }
                return flag;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean flag = false;
                // The request-based overload only reads the URL from API 21 on; below that it
                // always returns false.
                if (Build.VERSION.SDK_INT >= 21) {
                    String url = request.getUrl().toString();
                    if (url.contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        flag = true;
                    }
                }
                return flag;
            }
        });
        webView.loadUrl(url);


        // A WebView holds one WebViewClient, so this call replaces the client set above, and the
        // page callbacks for the load already started go to this one.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Visibility works as a done marker: the first finished page hides the dialog and
                // reveals the WebView, and later finishes skip this block.
                if (webView.getVisibility() != View.VISIBLE) {
                    hideWaitingDialog();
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
                // A request whose URL contains KAITIFont.ttf is answered from the class-path
                // resource /assets/fonts/kaiti.TTF; any other URL, or a failure while building the
                // response, returns null so the WebView fetches it from the network.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        return new WebResourceResponse("text/html", "utf-8", getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });

        // Must exist before the chrome client is set, because onProgressChanged uses it on every
        // callback.
        waitingDialog = new ZLoadingDialog(getContext());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The builder settings are reapplied on every progress callback; for progress 45
                // the hint reads 加载中45%.
                waitingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.parseColor("#715CD0"))//颜色
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13)//设置字体大小
                        .setHintTextColor(Color.parseColor("#715CD0"));
                if (showDialog) {
                    showDialog = false;
                    waitingDialog.show();
                }
                waitingDialog.setHintText("加载中" + newProgress + "%");
                // At 100 percent the offline placeholder is hidden, and if onPageFinished has not
                // already shown the WebView it is revealed through the animation rather than a
                // plain visibility change.
                if (newProgress == 100) {
                    emptyLl.setVisibility(View.GONE);
                    if (webView.getVisibility() != View.VISIBLE) {
                        hideWaitingDialog();
                        AnimationUtils.showAndHiddenAnimation(webView, AnimationUtils.AnimationState.STATE_SHOW, 10);
                    }
                }
            }
        });
        jsInterface = new QFGJsInterface();
        // The bridge is exposed to page scripts as the global QFGJsInterface only from API 17,
        // where each callable method must carry @JavascriptInterface.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");//安卓与js交互的桥梁
        }
    }

    /**
     * 初始化
     *
     * @param mWebview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void onSettingWebView(WebView mWebview) {
        WebSettings settings = mWebview.getSettings();

        // From API 21, a page loaded over HTTPS is not allowed to load HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // JavaScript, and with it the bridge, is enabled only at API 17 and above, matching the
        // check in initNet.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setJavaScriptEnabled(true);
        }

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadsImagesAutomatically(true); // 自动加载图片
        settings.setUseWideViewPort(true); // true把mWebview调整到与页面适应
        settings.setLoadWithOverviewMode(true); //是否使用预览模式加载界面，也就是自适应屏幕
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //设置 渲染优先级 高
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        settings.setDomStorageEnabled(true);//启用DOM存储
        settings.setDatabaseEnabled(true);

    }

    /**
     * Methods called by page JavaScript; the WebView invokes them on its own background thread
     * rather than the main thread, so the music methods they reach are synchronized against
     * onDestroy calling stopMusic on the main thread.
     */
    private class QFGJsInterface {

        @JavascriptInterface
        public String getAudioCanOpen() {
            return "1";
        }

        @JavascriptInterface
        public String projectType() {
            return "zwds";
        }

        /**
         * Fixed heights handed to the page; they are constants, not measured from the screen.
         */
        @JavascriptInterface
        public int BottomStateHeight() {
            return 20;
        }

        @JavascriptInterface
        public int ScreenStateHeight() {
            return 70;
        }

        @JavascriptInterface
        public void audioStart() {     //开始播放音乐
            Log.e("DateLjson", "audioStart");
            playMusic();

        }

        @JavascriptInterface
        public void audioStop() {     //停止播放音乐
            Log.e("DateLjson", "audioStop");
            stopMusic();
        }

        /**
         * Back navigation in the page stops playback the same way audioStop does.
         */
        @JavascriptInterface
        public void audioBack() {       //返回停止播放音乐
            Log.e("DateLjson", "audioBack");
            stopMusic();
        }

        @JavascriptInterface
        public void intoDateList(String s) {
            // Opens ShopWebActivity with the page-supplied address in the url extra; getActivity
            // must return a non-null activity, so the fragment has to be attached.
            Intent intent = new Intent(getActivity(), ShopWebActivity.class);
            intent.putExtra("url", s);
            getActivity().startActivity(intent);

        }

        @JavascriptInterface
        public void goPayOrLogin() {
            payDialong();
        }

        @JavascriptInterface
        public String getUerId() {
            return String.valueOf(MKBaseData.getUserId());
        }

        @JavascriptInterface
        public void hiddenTabbar(int index) {      //底部Tabbar的显示与隐藏
            // Forwards the page's index as a ShowHomeEvent for any EventBus subscriber to act on.
            EventBus.getDefault().post(new ShowHomeEvent(index));
        }
    }

    /**
     * 购买套餐弹框
     */
    private void payDialong() {
        // Each call builds a new dialog and overwrites the three button fields with its buttons;
        // btn_need is hidden, leaving only the decline and all-purchase buttons.
        final CustomDialog dialog = new CustomDialog(getContext(),
                R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        btnNeednot = (Button) dialog.findViewById(R.id.btn_neednot);
        btnNeed = (Button) dialog.findViewById(R.id.btn_need);
        btnNeed.setVisibility(View.GONE);
        btnAllNeed = (Button) dialog.findViewById(R.id.btn_all_need);

        //不需要点击时
        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //2.全部提问分析点击时弹框
        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the payment screen with payType AllPurchase and feixing 1, then dismisses
                // the dialog.
                Intent intent = new Intent( getContext(), DredgePay.class );
                intent.putExtra( "payType", "AllPurchase" );
                intent.putExtra( "feixing", "1" );
                startActivity( intent );
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打开音乐
     */
    private synchronized void playMusic() {
        // If a player exists and is playing, nothing happens, so repeated audioStart calls do not
        // restart the track; a stopped or finished player is released and replaced with a fresh
        // looping one.
        if (mp != null) {
            if (!mp.isPlaying()) {
                mp.release();
                mp = MediaPlayer.create(getContext(), R.raw.chantmusic);
                // MediaPlayer.create returns null when the resource cannot be prepared, so
                // starting is skipped in that case.
                if (mp != null) {
                    try {
                        mp.setLooping(true);
                        mp.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }//得到MediaPlayer的对象mp后，再调用start()开始播放音乐，mp． stop ()停止播放音乐。
                }
            }
        } else {
            mp = MediaPlayer.create(getContext(), R.raw.chantmusic);
            if (mp != null) {
                try {
                    mp.setLooping(true);
                    mp.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 拼接url
     * return: void
     */
    private void setUrl() {
        // Always assigns the same fixed address; nothing here reads contactId or any other state.
        url = "https://nginx.example/dianji/DJList/DJPage";
    }

    /**
     * 停止music
     */
    private synchronized void stopMusic() {
        try {
            // After stop and release the field is set to null, so the next playMusic creates a new
            // player instead of using a released one.
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置contactId
     */
    public void setContactId(String contactId) {
        // Stores the id, resets the address and reloads only once initNet has created the WebView;
        // before that, the call only updates fields.
        this.contactId = contactId;
        setUrl();
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    // 页面加载完成后显示webview
    class WebClient extends WebViewClient {
        @Override
        @SuppressLint("NewApi")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("PageFinishedjson", "PageFinished");
            if (webView.getVisibility() != View.VISIBLE) {
                hideWaitingDialog();
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            view.loadUrl(url);  //返回true或false 不同的效果 内部还是外部跳转
            return true;
        }
    }

    protected void hideWaitingDialog() {
        // The dialog is created only in initNet, so this does nothing when the fragment stayed
        // offline.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player before unregistering, so music started by the page does
        // not keep playing after the fragment is destroyed.
        stopMusic();
        EventBus.getDefault().unregister(this);

    }

    //------------------------------------------刷新webview-------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginEvent loginEvent) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss event) {
        // Reloads only when the event's getBuyVip is true and the WebView has been created.
        if (event.getBuyVip() && webView != null) {
            webView.reload();
        }
    }

}
