/*
 * Shows the king report screen. Every onResume posts a getReport request built from the stored
 * user and contact ids and an optional birthday extra. When the reply comes back through
 * handleResult with HANDLER_CODE_King, setReportData parses it with HttpResult. Only a successful
 * result reveals the scroll view and fills its sections, partly through the KingReportZhuXingView,
 * KingReportMingLiView, KingReportGongWeiView and KingReportDaShiView helpers. Two share paths
 * exist. The share button opens a link dialog. The share area first checks the storage-write
 * permission and then opens a picture dialog built from the scroll view. Both are hidden on Google
 * Play builds.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.dayun.MKShareDialog;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportActivity extends BaseActivity {

    private TextView tvToolbar;
    private Button btnFenXiang;
    private RelativeLayout rl_share;
    private android.widget.TextView king_master_zd;
    private android.widget.TextView mToolbar;
    private String diPanBirthday;
    private MKSharePictureDialog sharePictureDialog;
    private MKShareDialog shareDialog;
    /**
     * What code for the report request. handleResult only treats replies with this code as report
     * data.
     */
    private static final int HANDLER_CODE_King = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.king_report_layout);
        // Optional birthday string. It is sent as scdLunarBirthday only when it is non-empty.
        diPanBirthday = getIntent().getStringExtra("diPanBirthday");
        tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.king_report_title));
        king_master_zd = findViewById(R.id.king_master_zd);

        // Back opens SanHePanActivity instead of finishing, so each tap starts that screen again.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent (KingReportActivity.this, SanHePanActivity.class);
                startActivity(intent);
            }
        });

        rl_share = findViewById(R.id.rl_share);
        // The report stays hidden until setReportData receives a successful result. A failed load
        // on first open leaves the screen empty.
        invisibleView(R.id.scrollview);
        bindClickListener(R.id.btn_fenxiang);
        bindClickListener(R.id.btn_fenxiang);
        // On Google Play builds both the share area and the share button are hidden.
        if (AppData.isGooglePlay()) {
            rl_share.setVisibility(View.INVISIBLE);
            invisibleView(R.id.btn_fenxiang);
        }
        // The picture share goes through checkPermission, because it needs storage-write access on
        // API 23 and later.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //处理toolbar返回按钮的点击
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume(){
        // Refetches on every resume, including a return from a question screen. The progress
        // indicator is shown each time.
        getReportData();
        super.onResume();
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.btn_fenxiang) {//分享
            String title = getResources().getString(R.string.king_report_title);
            // The link dialog is created once and reused, so its URL is fixed by the first tap.
            if (shareDialog == null) {
                shareDialog = new MKShareDialog(this, getShareUrl(), title);
            }
            shareDialog.show();
        }
        super.onViewClick(id);
    }

    private void getReportData() {
        showProgress();
        List<BasicNameValuePair> param = HttpHandler.getDefultParams();
        param.add(new BasicNameValuePair("type", "1"));
        param.add(new BasicNameValuePair("app", "app_ziweidoushu"));//标记应用名称
        param.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        param.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        param.add(new BasicNameValuePair("version", "1.0.0"));//标记版本号
        param.add(new BasicNameValuePair("client", "dshuAndroid"));
        // An empty or missing birthday extra simply leaves the parameter out.
        if(!TextUtils.isEmpty(diPanBirthday)) {
            param.add(new BasicNameValuePair("scdLunarBirthday", diPanBirthday));
        }
        HttpHandler.httpPost("https://nginx.example/baogao/getReport", param, handler, HANDLER_CODE_King);
    }

    @Override
    protected void handleResult(Message msg) {
        // Other what codes, such as the -1 used for the share-promotion post, are passed straight
        // to the base class.
        if (msg.what == HANDLER_CODE_King) {
            setReportData(msg.obj.toString());
            LogUtils.d("msg.obj.toString()-->" + msg.obj.toString());
            // Progress is dismissed only after the sections have been filled from the reply.
            dismissProgress();
        }
        super.handleResult(msg);
    }

    private void setReportData(String data) {
        HttpResult result = new HttpResult(data);
        // When the result is not OK, nothing is changed and the previous view state remains.
        if (result.isOK) {
            showView(R.id.scrollview);
            setZhuXingInfo(result.JsonBody);
            setZhuXingXingZuo(result.JsonBody);
            setMingLi(result.JsonBody);
            // gongWeis and the other sections are read from the same JSON body. Each setter
            // overwrites its own views.
            setGongWeis(result.JsonBody.optJSONArray("gongWeis"));
            daShiZhiDian(result.JsonBody);
            xianTianZongJie(result.JsonBody);
            setBaseInfo(result.JsonBody);

            LogUtils.d("AppData.getAccuntID()-->" + AppData.getAccuntID());
            // The iv_test view is shown for one fixed account id only and hidden for every other
            // account.
            if (AppData.getAccuntID().equals("352432")) {
                showView(R.id.iv_test);
            } else {
                hideView(R.id.iv_test);
            }
        }
    }

    private void xianTianZongJie(JSONObject jsonBody) {
        // optString yields an empty string when the key is absent, which clears the summary text.
        String xianTianZongJie = jsonBody.optString("xianTianZongJie");
        king_master_zd.setText(xianTianZongJie);
    }

    private void daShiZhiDian(JSONObject body) {
        KingReportDaShiView kingReportDaShiView = new KingReportDaShiView();
        // Delegates the gongWeiTips array to a fresh helper, which rebuilds its flow layout on
        // each load.
        kingReportDaShiView.setData(this, body.optJSONArray("gongWeiTips"), findViewById(R.id.king_dashi));
    }

    private void setZhuXingXingZuo(JSONObject body) {
        // kePu is expected to hold an inner array first, with the XingZuo text at index 0 and its
        // detail at index 1.
        JSONArray kePu = body.optJSONArray("kePu");
        JSONArray zhuxing = kePu.optJSONArray(0);
        TextView xingZuo = findViewById(R.id.king_zhuixing_kepu);
        TextView zhuXingKePu = findViewById(R.id.king_zhuxing_kepu_detail);

        xingZuo.setText(zhuxing.optString(0));
        zhuXingKePu.setText(zhuxing.optString(1));
    }

    private void setZhuXingInfo(JSONObject body) {
        KingReportZhuXingView kingReportZhuXingView = new KingReportZhuXingView();
        kingReportZhuXingView.setData(this, body, findViewById(R.id.king_zhuxing));
    }

    private void setMingLi(JSONObject body) {
        KingReportMingLiView kingReportMingLiView = new KingReportMingLiView();
        kingReportMingLiView.setData(this, body, findViewById(R.id.king_mingli));

    }

    private void setGongWeis(JSONArray gongWeis) {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout_gongwei);
        // Clearing the layout first stops repeated loads on resume from stacking duplicate cards.
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int count = gongWeis.length();
        for (int i = 0; i < count; i++) {
            // Each GongWei entry gets its own inflated card, filled by its own helper instance.
            View view = inflater.inflate(R.layout.kingreport_gongwei, null);
            KingReportGongWeiView kingReportGongWeiView = new KingReportGongWeiView();
            kingReportGongWeiView.setData(gongWeis.optJSONObject(i), this, view);
            // Only the first card keeps its power tip. The rest hide it.
            if (i != 0) {
                kingReportGongWeiView.hideTip(view);
            }
            flowLayout.addView(view);
        }
    }

    /**
     * Request code that links the storage-permission request to onRequestPermissionsResult.
     */
    private static final int Permissions_WRITE_EXTERNAL_STORAGE = 1;

    private void checkPermission() {
        // Below API 23 the permission is granted at install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteSDPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                // The rationale toast is shown when the system suggests it, and the permission is
                // still requested afterwards.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast(getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial opens nothing.
        if (requestCode == Permissions_WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // The picture dialog is built once around the scroll view and reused on later taps.
        if (sharePictureDialog == null) {
            sharePictureDialog = new MKSharePictureDialog(this, findViewById(R.id.scrollview));
        }
        sharePictureDialog.show();
    }

    private String getShareUrl() {
        // The link carries the user's pkId and the app version as query parameters.
        return "http://php.example/zwshare/html/lucky.html?userId=" + UserInfo.getInstance().getPkId() + "&version=" + AppData.getVersion();
    }

    private void setBaseInfo(JSONObject body) {
        ImageView headImg = (ImageView) findViewById(R.id.head);
        // The head image is loaded from UserInfo, while the name text comes from the reply's
        // secondTitle rather than the stored user name.
        UserInfo.getInstance().loadRoundHead(headImg);
        TextView nameTxt = (TextView) findViewById(R.id.name);
        LogUtils.d(SPUtils.getString("userName") + "username----------");
        nameTxt.setText(body.optString("secondTitle"));
    }

    /**
     * Share-result callbacks. On success a toast is shown and a promotion record of type S is
     * posted with what code -1, which handleResult hands to the base class.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            UITools.showToast("分享成功");

            List<BasicNameValuePair> promo = HttpHandler.getDefultParams();
            promo.add(new BasicNameValuePair("type", "S"));
            HttpHandler.httpPost("https://nginx.example/user/saveSharePromotionInfo", promo, handler, -1);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // On error only a failure toast is shown; cancel and start do nothing.
            UITools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


}
