/*
 * Shows one web page in a WebView, taking the URL and toolbar title from intent extras; toWebView
 * builds that intent. onCreate sets the layout and runs initView. initView reads the extras,
 * configures the WebView before loading the URL, and installs the toolbar as the action bar. An
 * optional icon, switched on by the "isShowIcon" extra, opens MingPanActivity through onViewClick.
 */
package cn.galvalix.ziweidoushu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.MingPanActivity;

public class SingleWebViewActivity extends BaseActivity {
    /**
     * toWebView fills both keys but never sets isShowIcon, so pages opened through it keep the
     * icon hidden.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    /**
     * These defaults are replaced in initView by the extras, which are null when the intent lacks
     * them.
     */
    private String url = "";
    private String title = "";

    private WebView webView;
    private Toolbar toolbar;
    private TextView tvToolbar;
    private Button btnFenXiang;
    private boolean isShowIcon;

    private void initView() {
        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        isShowIcon = getIntent().getBooleanExtra("isShowIcon", false);
        if(isShowIcon){
            showView(R.id.paipan);
            // The icon is bound only when it is shown; its id is the one onViewClick handles.
            bindClickListener(R.id.paipan);
        }else {
            hideView(R.id.paipan);
        }
        webView = findViewById(R.id.webView);
        // Settings are applied before loadUrl, so the first load already runs with JavaScript and
        // the wide viewport.
        onSettingWebView(webView);
        webView.loadUrl(url);
        btnFenXiang = findViewById(R.id.btn_fenxiang);
        btnFenXiang.setVisibility(View.GONE);
        toolbar = findViewById(R.id.about_toolbar);
        tvToolbar = findViewById(R.id.tv_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title goes into tvToolbar only when an action bar exists. The built-in title is
        // turned off so that only the custom text shows.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            tvToolbar.setText(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onSettingWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists from API 21. It stops secure pages from loading insecure
        // resources; older versions skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //设置webview支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        // Together with overview mode, this lays the page out at its own width and opens it zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    public static void toWebView(Activity activity, String url, String title){
        Intent intent = new Intent(activity,SingleWebViewActivity.class);
        intent.putExtra(SingleWebViewActivity.URL,url);
        intent.putExtra(SingleWebViewActivity.TITLE,title);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_web_view);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item; only the home arrow acts, by finishing the screen.
        return true;
    }

    @Override
    protected void onViewClick(int id) {
        switch (id){
            case R.id.paipan:
                Intent intent = new Intent(this, MingPanActivity.class);
                // MingPanActivity receives PaipanActivity set to 1.
                intent.putExtra("PaipanActivity",1);
                startActivity(intent);
                break;
        }
        // The base class still receives every click after the switch.
        super.onViewClick(id);
    }
}
