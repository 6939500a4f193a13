/*
 * Shows a server-made analysis for the chart position named by the gongWeiName extra. onCreate
 * reads the intent extras and wires the views. Every onResume posts a request whose reply comes
 * back through handleResult to setData, which fills the texts and the detail list. When the reply
 * carries recommendation cards, setData shows them and routes taps to a report, a payment screen
 * or HomeTools. The share button asks for storage permissions before opening a share-picture
 * dialog that is reused once created.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.adapter.RecommendCards;
import cn.galvalix.ziweidoushu.adapter.RecommendCardsAdapter;
import cn.galvalix.ziweidoushu.adapter.RecommendCardsObject;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.network.ToastUtils;
import cn.galvalix.ziweidoushu.paipan.data.ShareBitmapUtils;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import com.r0adkll.slidr.Slidr;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MingPanAnalyActivity extends BaseActivity {

    private RelativeLayout rl_share;
    private Bitmap bitmap;
    private TextView tv_gong_introduce,
		    tv_main_star, tv_gf_star, tv_energy_analyse,tvToolbar,mToolbar;

    /**
     * Message.what value that ties the request posted in mingPanAnaly to its branch in
     * handleResult.
     */
    private static final int HANDLER_CODE_PAN_ANALY = 1;
    /**
     * Optional value from the diPanBirthday extra; it is sent as scdLunarBirthday only when it is
     * non-empty.
     */
    private String diPanBirthday;
    /**
     * Chart type from MING_PAN_TYPE, 0 when absent. It decides how many leading characters
     * initView strips from gongWeiName and which of daYunIndex, year or month mingPanAnaly adds.
     */
    private int mingPanType;
    private String gongWeiName;
    private String monthName;

    private AnalyseDetailAdapter adapter;
    /**
     * Starts empty and is replaced only when a reply holds a non-empty analyseDetail array, so a
     * reply without one leaves the rows from the previous load in the adapter.
     */
    private List<AnalyseDetail> analyseDetails = new ArrayList<>();
    private List<RecommendCards> recommendCards = new ArrayList<>();

    public static final String MING_PAN_TYPE = "mingPanType";
    public static final String GONE_WEI_NAME = "gongWeiName";
    public static final String BITMAP_VIEW = "bitmap";
    public static final String SUB_TYPE = "subType";
    public static final String MONTH_NAME = "monthName";
    public static final String OTHER_USERID = "otherUserId";
    /**
     * Sent as daYunIndex for chart type 1 and as year for types 2 and 3; other types do not send
     * it.
     */
    private int subType;
    private String otherUserId;
    private RecommendCardsAdapter cardsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pan_analy);
	    diPanBirthday = getIntent().getStringExtra("diPanBirthday");
        initView();
        initListener();
    }
    private TextView tv_sihua_star;
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
    private void initListener() {
	    // Hides the share button when AppData.isGooglePlay() is true; the click listener below is
	    // attached either way.
	    if (AppData.isGooglePlay())
		    rl_share.setVisibility(View.INVISIBLE);
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();

            }
        });
    }

    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name, so accept runs once for each of the
        // two. With both granted, showShareDialog is reached twice and reuses the same dialog.
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
	                        showShareDialog();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showMsg(MingPanAnalyActivity.this, getResources().getString(R.string.tip_permission_write_external_storage));
                        } else {
                            ToastUtils.showMsg(MingPanAnalyActivity.this, getResources().getString(R.string.tip_permission_write_external_storage));
                        }
                    }
                });
    }

    private MKSharePictureDialog sharePictureDialog;

    private void showShareDialog() {
        // Created lazily on the first grant. The ll_share view is passed in only at that point,
        // and later calls show the same instance.
        if (sharePictureDialog == null) {
	        sharePictureDialog = new MKSharePictureDialog(MingPanAnalyActivity.this, findViewById(R.id.ll_share));
        }
        sharePictureDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);


        mingPanType = getIntent().getIntExtra(MING_PAN_TYPE, 0);
        // The extra must be present, because contains is called on it with no null check.
        gongWeiName = getIntent().getStringExtra(GONE_WEI_NAME);
        // Accepts either written form of the suffix character (宫 or 宮), so a name that already
        // ends with one is not given a second.
        boolean containsGong = gongWeiName.contains("宫");
        boolean containsTraditionalGong = gongWeiName.contains("宮");
        if (!(containsGong||containsTraditionalGong)){
	        gongWeiName =	gongWeiName+ "宫";
        }
        // Strips a fixed prefix after the suffix has been appended: 4 characters for type 1 and 7
        // for type 3. For example, a 6-character name of type 1 keeps its last 2 characters. The
        // name must be at least that long, or substring throws.
        if (mingPanType == 1){
	        LogUtils.d("gongWeiName"+gongWeiName);
	        gongWeiName =gongWeiName.substring(4,gongWeiName.length());
        }else if (mingPanType ==3){
	        LogUtils.d("gongWeiName"+gongWeiName);
	        gongWeiName =gongWeiName.substring(7,gongWeiName.length());
        }
        monthName = getIntent().getStringExtra(MONTH_NAME);
        subType = getIntent().getIntExtra(SUB_TYPE, 0);
        otherUserId = getIntent().getStringExtra(OTHER_USERID);

        // Loads the bitmap kept under the key gongweiImage. It may come back null, and then
        // iv_gong is left as the layout sets it.
        bitmap = ShareBitmapUtils.getBitmap(getActivity(), "gongweiImage", bitmap);
        ImageView iv_gong = (ImageView) findViewById(R.id.iv_gong);
        tv_gong_introduce = (TextView) findViewById(R.id.tv_gong_introduce);
        tv_main_star = (TextView) findViewById(R.id.tv_main_star);
        tv_gf_star = (TextView) findViewById(R.id.tv_gf_star);

        tv_energy_analyse = (TextView) findViewById(R.id.tv_energy_analyse);

        RecyclerView rv_analyse = (RecyclerView) findViewById(R.id.rv_analyse_detail);
        RecyclerView rv_cards = (RecyclerView) findViewById(R.id.rv_cards);

        // Nested scrolling is turned off on both lists, which sit inside the page shown as pan_sv
        // once data arrives.
        rv_analyse.setLayoutManager(new FullyLinearLayoutManager(MingPanAnalyActivity.this));
        rv_cards.setLayoutManager(new FullyLinearLayoutManager(MingPanAnalyActivity.this));


        adapter =new AnalyseDetailAdapter(MingPanAnalyActivity.this);
        cardsAdapter = new RecommendCardsAdapter(MingPanAnalyActivity.this);
        rv_analyse.setHasFixedSize(true);
        rv_analyse.setNestedScrollingEnabled(false);
        rv_analyse.setAdapter(adapter);
        rv_cards.setAdapter(cardsAdapter);
        rv_analyse.setHasFixedSize(true);
        rv_analyse.setNestedScrollingEnabled(false);
        rv_cards.setHasFixedSize(true);
        rv_cards.setNestedScrollingEnabled(false);

	    Slidr.attach(this);
        // Titles the page with the adjusted gongWeiName, so the prefix stripped above does not
        // appear.
        tvToolbar.setText(gongWeiName+"解析");
        if (bitmap != null)
            iv_gong.setImageBitmap(bitmap);

        // Back opens SanHePanActivity as a new screen rather than finishing; only the home menu
        // item in onOptionsItemSelected finishes.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MingPanAnalyActivity.this, SanHePanActivity.class);
                startActivity(intent);
            }
        });
    }



    /**
     * Builds the request from the fields set in initView and onCreate. It shows a progress
     * indicator, then posts the form so the reply arrives at handleResult with
     * HANDLER_CODE_PAN_ANALY.
     */
    private void mingPanAnaly() {
        showProgress();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
	    params.add(new BasicNameValuePair("mingPanType", String.valueOf(mingPanType)));
	    params.add(new BasicNameValuePair("birthday", MKBaseData.getMingGongBirthday()));
	    if (!TextUtils.isEmpty(diPanBirthday))
		    params.add(new BasicNameValuePair("scdLunarBirthday", diPanBirthday));
	    params.add(new BasicNameValuePair("version", AppData.getVersion()));
	    params.add(new BasicNameValuePair("gongWeiName", gongWeiName));
	    LogUtils.d("mmmmgongWeiName"+gongWeiName);
	    params.add(new BasicNameValuePair("client", "dshuAndroid"));
	    params.add(new BasicNameValuePair("app", "app_ziweidoushu"));

        MKBaseData.getUserId();

		// The user id is read as an int from SPUtils and sent as text; contactIds is sent as
		// stored.
		int userId = SPUtils.getInt("userId");
        params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));

        // Type 1 sends subType as daYunIndex, type 2 as year, and type 3 as year plus monthName.
        // Any other type adds neither.
        switch (mingPanType) {
            case 1:
                params.add(new BasicNameValuePair("daYunIndex", String.valueOf(subType)));
                break;
            case 2:
                params.add(new BasicNameValuePair("year", String.valueOf(subType)));
                break;
            case 3:
                params.add(new BasicNameValuePair("year", String.valueOf(subType)));
                params.add(new BasicNameValuePair("month", monthName));
                break;
        }

        HttpHandler.httpPost("https://nginx.chart-service.example/doushu/mingPanAnaly", params, handler, HANDLER_CODE_PAN_ANALY);
    }

    @SuppressLint("SetTextI18n")
    private void setData(String result) {
        HttpResult httpResult = new HttpResult(result);
        if (httpResult.isOK) {
            JSONObject jsonObject = httpResult.JsonBody;
            tv_gong_introduce.setText(jsonObject.optString("gongWeiIntroduce"));
            tv_main_star.setText(jsonObject.optString("mainStar"));

            StringBuilder stringBuilder = new StringBuilder();
            // optString gives "" for a missing key, so only non-empty star strings are kept, each
            // followed by a newline. For example, GStar "A", no FStar and SiHuaStar "B" give
            // "A\nB\n".
            if (jsonObject.optString("GStar") != null && jsonObject.optString("GStar").length() > 0) {
                stringBuilder.append(jsonObject.optString("GStar"));
                stringBuilder.append("\n");
            }
            if (jsonObject.optString("FStar") != null && jsonObject.optString("FStar").length() > 0) {
                stringBuilder.append(jsonObject.optString("FStar"));
                stringBuilder.append("\n");
            }
            if (jsonObject.optString("SiHuaStar") != null && jsonObject.optString("SiHuaStar").length() > 0) {
                stringBuilder.append(jsonObject.optString("SiHuaStar"));
                stringBuilder.append("\n");
            }
            tv_gf_star.setText(stringBuilder.toString());

            tv_energy_analyse.setText(jsonObject.optString("energyAnalyse"));
            // The text view's background must be a GradientDrawable for this cast; it is
            // recoloured on every successful load.
            GradientDrawable drawable = (GradientDrawable) tv_energy_analyse.getBackground();
            drawable.setColor(MainApplication._PurpleTextColor);

            JSONArray jsonArray = httpResult.JsonBody.optJSONArray("analyseDetail");
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                analyseDetails = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    AnalyseDetail analyseDetail = new AnalyseDetail(jsonArray.optJSONObject(i));
                    analyseDetails.add(analyseDetail);
                }
            }
            // Built even when recommendCards is absent; the check below decides whether the card
            // list is used.
            RecommendCardsObject recommendCardsObject = new RecommendCardsObject(jsonObject.optJSONObject("recommendCards"));
            adapter.setObjects(analyseDetails);
            adapter.notifyDataSetChanged();

            showView(R.id.pan_sv);
            if (jsonObject.optJSONObject("recommendCards") != null && recommendCardsObject.getRecommendCards() != null && recommendCardsObject.getRecommendCards().size() > 0) {
                cardsAdapter.setRecommendCardsList(recommendCardsObject.getRecommendCards());
                cardsAdapter.setRecommendDesc(recommendCardsObject.getRecommendDesc());
                cardsAdapter.notifyDataSetChanged();
                // A new listener replaces the old one on every successful reply, and it reads the
                // card list from the adapter at tap time.
                cardsAdapter.setOnClickListener(new RecommendCardsAdapter.OnClickListener() {
                    @Override
                    public void onCards(View view, int position) {
                        List<RecommendCards> recommendCards = cardsAdapter.getRecommendCardsList();
                        // The card is taken at position minus one: a position of 3 selects the
                        // card at index 2.
                        RecommendCards cards = recommendCards.get(position - 1);
                        // Type 16 is handled here. A viewed card opens its report by question id,
                        // and an unviewed one opens DredgePay for a single purchase.
                        if (cards.getReportType().equals("16")) {

                            if (cards.getViewed()){
                                //查看report
                                Intent reportIntent = new Intent(MingPanAnalyActivity.this, ReportContentActivity.class);
                                reportIntent.putExtra("ReportType", 16);
                                reportIntent.putExtra("ReportQuestionId", cards.getQuestionId());
                                reportIntent.putExtra("IsMine", true);
                                startActivity(reportIntent);
                            }else {
                                Intent intent = new Intent(MingPanAnalyActivity.this, DredgePay.class);
                                intent.putExtra("CHARGE_TYPE", 117);
                                intent.putExtra("payType", "BiZhiBiDongSinglePurchase");
                                // The cost string must parse as an integer. It is then divided by
                                // 100 with integer division, so "1999" becomes 19.
                                intent.putExtra("BiZhiBiDongQuestionPay", Integer.valueOf(cards.getCost())/100);
                                LogUtils.d("sadfasdsdsas"+cards.getCost());
                                intent.putExtra("BiZhiBiDongQuestionID", cards.getQuestionId());
                                startActivity(intent);
                            }
                        } else {
                            // Maps the remaining report types to the module codes HomeTools takes,
                            // the same pairs MingPanListObject uses. Types not listed do nothing
                            // on tap.
                            switch (cards.getReportType()) {
                                case "18":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "XYBG", cards.getViewed());
                                    break;
                                case "12":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "DYBG", cards.getViewed());
                                    break;
                                case "13":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "JKBG", cards.getViewed());
                                    break;
                                case "14":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "CFBG", cards.getViewed());
                                    break;
                                case "2":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "YYJN", cards.getViewed());
                                    break;
                                case "15":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "SYBG", cards.getViewed());
                                    break;
                                case "5":
                                    HomeTools.toDiffActivityByViewed(MingPanAnalyActivity.this, "LNBG", cards.getViewed());
                                    break;
                            }
                        }
                    }
                });
            } else {
                invisibleView(R.id.rv_cards);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not just the first, so the page and the cards' viewed flags are
        // fetched again after returning from a report or payment screen.
        mingPanAnaly();
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only the home item finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_PAN_ANALY:
                // The message object is turned into the response text that setData parses.
                setData(msg.obj.toString());
                break;
        }
        super.handleResult(msg);
    }


}
