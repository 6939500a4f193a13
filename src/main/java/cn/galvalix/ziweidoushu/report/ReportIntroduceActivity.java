/*
 * Screen that introduces one paid report and leads to buying or opening it. On creation it reads
 * the report type and period from the launching intent, falling back to stored preferences. It
 * then sends two HTTP requests: one for the package introduction and one for recent buyers.
 * Results arrive through the inherited handler and are routed in handleResult by request code to
 * fill the title, summary, image buttons, buyer row and a cover-flow carousel. The carousel starts
 * only after all its images have loaded, rotates every 5 s, pauses while touched and resumes 3 s
 * after release. Tapping a button of type 1 opens the report; any other type opens the payment
 * screen.
 */
package cn.galvalix.ziweidoushu.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.CoverFlowView;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.dayun.IndexView;
import cn.galvalix.ziweidoushu.report.dayun.OtherUserInfoObject;
import cn.galvalix.ziweidoushu.report.tools.RateTools;

import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportIntroduceActivity extends BaseActivity {
    private int ReportType_;
    /**
     * Intent extra key for the report type; initData uses 4 when it is absent.
     */
    public static final String ReportType = "ReportType";

    private int _ReportType;
    private int _DaYun;
    private int _LiuNian;
    private String _LiuYue;
    private String _ContactId;


    public static final String DaYun_Index = "daYun";
    public static final String LiuNian_Index = "liuNian";
    public static final String LiuYue_Index = "liuYue";
    public static final String ContactId = "ContactId";
    /**
     * Button type codes sent by the server in each button's "type" field and compared in toCharge.
     */
    public static final int LIUNIAN_CHONGZHI = 8;
    /**
     * Has the same value 9 as ZUANSHI_CHONGZHI, so toCharge handles both codes identically.
     */
    public static final int  CHAO_ZHI_TAO_CAN_CHONG_ZHI= 9;

    public static final int LIUYUE_CHONGZHI = 12;

    public static final int DA_YUN_CHONG_ZHI = 20;

    public static final int CAI_FU_CHONG_ZHI = 22;

    public static final int SHY_YE_GONG_ZUO_CHONG_ZHI = 23;

    public static final int YIN_YUAN_JIN_NANG_CHONG_ZHI = 24;

    public static final int ChongZhi = 25;

    public static final int XUE_YE_BAOGAO_CHONG_ZHI = 26;
    public static final int ZUANSHI_CHONGZHI = 9;

    private TextView mToolbar;
    private TextView tv_buy_number;
    private RelativeLayout rl_share;


    /**
     * Request codes passed to HttpHandler.httpPost and matched against msg.what in handleResult.
     */
    private static final int HANDLER_CODE_Data = 1;
    private static final int HANDLER_CODE_GetBuyUser = 2;
    private static final int HANDLER_CODE_UsePackage = 3;
    private LinearLayout ll_buy;
    private RecyclerView rv_head;

    private ReportUserAdapter reportUserAdapter;
    private String report;

    /**
     * Carousel image paths; their count sets the total shown by the IndexView. setImageAdapter
     * replaces the list.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer button type stored by setImageButton. It is recorded in
            // selectedType, which paySuccessReulst later reads.
            int type = (int) v.getTag();
            selectedType = type;
            if (type == 1) {
                toReport(false);
            } else {
                toCharge(type);
            }
        }
    };
    /**
     * Stays -1 until a button is tapped.
     */
    int selectedType = -1;

    private IntroduceCoverFlowAdapter.LoadListener loadListener = new IntroduceCoverFlowAdapter.LoadListener() {
        @Override
        public void setLoadComplete(boolean isComplete) {
            // The adapter is attached only once every image has loaded, so the carousel never
            // shows a partial set. The index is then reset to 0 and the first rotation is
            // scheduled 3 s later.
            if (isComplete) {
                mCoverFlowView.setAdapter(mAdapter);
                mCoverFlowView.postInvalidate();
                updateIndexView(0);
                handlerCoverFlow.postDelayed(runnable, 3000);//3s之后开始启动轮播
            }
        }
    };

    private CoverFlowView.CoverFlowListener<IntroduceCoverFlowAdapter> listener = new CoverFlowView.CoverFlowListener<IntroduceCoverFlowAdapter>() {

        @Override
        public void topImageClicked(
                CoverFlowView<IntroduceCoverFlowAdapter> coverFlowView,
                int imageIndex) {

        }

        @Override
        public void invalidationCompleted() {
        }

        @Override
        public void imageOnTop(CoverFlowView<IntroduceCoverFlowAdapter> view,
                int topImageIndex, float left, float top, float right,
                float bottom) {

            // Keeps the index dot in step with the top image, whether it was moved by a swipe or
            // by the rotation runnable.
            updateIndexView(topImageIndex);
        }
    };
    private CoverFlowView<IntroduceCoverFlowAdapter> mCoverFlowView;
    private IntroduceCoverFlowAdapter mAdapter;

    //触摸到则停止轮播
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // On DOWN, every pending callback on handlerCoverFlow is cleared, which stops
            // rotation. UP or CANCEL schedules it again after 3 s. Returning false leaves the
            // event to CoverFlowView's own swipe handling.
            int action = event.getAction();
            if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                handlerCoverFlow.postDelayed(runnable, 3000); //延时3s后开始轮播
            } else if(action == MotionEvent.ACTION_DOWN) {
                handlerCoverFlow.removeCallbacksAndMessages(null);
            }
            return false;
        }
    };
    /**
     * Kept separate from the inherited handler, so clearing it on touch never drops pending HTTP
     * results.
     */
    private Handler handlerCoverFlow = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The early return also avoids a modulo by zero on the next line.
            if(mCoverFlowView.getItemCount() == 0) {
                return;
            }
            // Wraps around the end of the list: with 4 images and top index 3, (3 + 1) % 4 = 0
            // selects the first image.
            int top = (mCoverFlowView.getTopImageIndex() + 1) % mCoverFlowView.getItemCount();
            mCoverFlowView.setSelection(top);
            // The runnable reposts itself, so one post keeps the loop running until the callbacks
            // are removed.
            handlerCoverFlow.postDelayed(runnable, 5000); //循环播放要5s一次
        }
    };
    @Override
    public void finish() {
        super.finish();
        // Both handlers are cleared on close, so late HTTP results and rotation ticks do not run
        // against a finishing screen.
        handler.removeCallbacksAndMessages(null);
        handlerCoverFlow.removeCallbacksAndMessages(null);
    }

    /**
     * Defaults are report type 4 and the stored da yun, year and month (those the chart showed
     * last). _ContactId stays null when the extra is absent.
     */
    private void initData() {
        _ReportType = getIntent().getIntExtra(ReportType, 4);
        _DaYun = getIntent().getIntExtra(DaYun_Index, SPUtils.getInt("DaYun"));
        _LiuNian = getIntent().getIntExtra(LiuNian_Index, SPUtils.getInt("year", Tools.getYear()));
        // The month travels as a String. A missing extra falls back to the stored "month" value.
        _LiuYue = getIntent().getStringExtra(LiuYue_Index) != null ? getIntent().getStringExtra(LiuYue_Index) : SPUtils.getString("month");
        _ContactId = getIntent().getStringExtra(ContactId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_introduce_layout);
        // Must run first, because both requests and setRateText read _ReportType and the period
        // fields.
        initData();
        // Both requests call showProgress; each result case in handleResult dismisses the waiting
        // dialog.
        getTaoCanJieShao();
        initView();
        getBuyReportUser();
        setRateText();
    }

    private void initView() {
        mCoverFlowView = (CoverFlowView<IntroduceCoverFlowAdapter>) findViewById(R.id.coverflow);
        mCoverFlowView.setCoverFlowListener(listener);
        mCoverFlowView.setOnTouchListener(onTouchListener);
        tv_buy_number = (TextView) findViewById(R.id.tv_buy_number);
        rv_head = (RecyclerView) findViewById(R.id.rv_head);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);

        reportUserAdapter = new ReportUserAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_head.setLayoutManager(linearLayoutManager);
        rv_head.setAdapter(reportUserAdapter);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        // The share area is hidden unconditionally on this screen.
        rl_share.setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts SanHePanActivity instead of finishing, so this screen stays beneath
                // it.
                Intent returnHome = new Intent(ReportIntroduceActivity.this, SanHePanActivity.class);
                startActivity(returnHome);
            }
        });
        //开启右滑关闭
        Slidr.attach(this);
    }


    /**
     * setBuyReportUser replaces this list with a new one.
     */
    private List<OtherUserInfoObject> reportUserObjects = new ArrayList<>();

    private void getBuyReportUser() {
        showProgress();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Uses the introduce mapping, so report types 9–11 are all queried as 9.
        params.add(new BasicNameValuePair("type", getReportTypeForIntrduce()));
        params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        HttpHandler.httpPost("https://api.astro-report.example/comm/getBuyReportUser", params, handler,
                HANDLER_CODE_GetBuyUser);
    }

    /**
     * Types 1, 2, 3, 5, 7, 13 and 14 collapse to the all-reports code 9; any other value is
     * returned as its own text.
     */
    private String getReportType() {
        switch (ReportType_) {
            case 13:
            case 2:
            case 1:
            case 3:
            case 5:
            case 14:
            case 7:
                return ZUANSHI_CHONGZHI + "";
            default:
                return ReportType_ + "";
        }
    }
    /**
     * Example: _ReportType 10 gives "9", while 4 gives "4".
     */
    private String getReportTypeForIntrduce() {
        switch (_ReportType) {
            case 11:
            case 10:
            case 9:
                return ZUANSHI_CHONGZHI + "";
            default:
                return _ReportType + "";
        }
    }

    private void getTaoCanJieShao() {
        showProgress();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("reportType", getReportTypeForIntrduce()));
        // Period parameters depend on the type: 7 sends month and year, 5 sends the year, 12 sends
        // the da yun index, and others send none.
        switch (_ReportType) {
            case 7:
                params.add(new BasicNameValuePair("liuYue", _LiuYue + ""));
                params.add(new BasicNameValuePair("liuNian", _LiuNian + ""));
                break;
            case 5:
                params.add(new BasicNameValuePair("liuNian", _LiuNian + ""));
                break;
            case 12:
                params.add(new BasicNameValuePair("daYun", _DaYun + ""));
                break;
            default:
                break;
        }
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        String url = "https://api.astro-report.example/baogao/getTaoCanJieShao";
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_Data);
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Data:
                setIntroduceData(msg.obj.toString());
                dismissWaitingDialog();
                break;
            case HANDLER_CODE_GetBuyUser:
                setBuyReportUser(msg.obj.toString());
                dismissWaitingDialog();
                break;
            case HANDLER_CODE_UsePackage:
                setUseTaoCan(msg.obj.toString());
                dismissWaitingDialog();
                break;
            default:
                break;
        }
        // The base class also sees every message after the local dispatch, including codes not
        // matched here.
        super.handleResult(msg);
    }

    @SuppressLint("SetTextI18n")
    private void setBuyReportUser(String data) {
        HttpResult ret = new HttpResult(data);
        // The buyer row becomes visible only when "basicUser" has at least one entry; otherwise
        // the layout's initial visibility stays. optString yields "" when "totalSize" is absent.
        if (ret.isOK) {
            if (ret.JsonBody == null) {
                return;
            }
            String totalSize = ret.JsonBody.optString("totalSize");
            JSONArray array = ret.JsonBody.optJSONArray("basicUser");
            if (array != null && array.length() > 0) {
                int length = array.length();
                reportUserObjects = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    reportUserObjects.add(new OtherUserInfoObject(array.optJSONObject(i)));
                }
                ll_buy.setVisibility(View.VISIBLE);
                rv_head.setVisibility(View.VISIBLE);
                tv_buy_number.setText(totalSize + "人已经购买");
                reportUserAdapter.setReportUserObjects(reportUserObjects);
                reportUserAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections are consumed; only home closes the
        // screen.
        return true;
    }


    private void setIntroduceData(String data) {
        HttpResult ret = new HttpResult(data);
        if (ret.isOK) {
            // optJSONArray returns null for a missing "buttons" or "images" key, and the loops
            // then throw. This catch turns that, or a null body, into a toast and closes the
            // screen. A non-OK result changes nothing.
            try {
                setTitle(ret.JsonBody.optString("title"));
                setSubContent(ret.JsonBody.optString("summarize"));

                setImageButton(ret.JsonBody.optJSONArray("buttons"));
                setImages(ret.JsonBody.optJSONArray("images"));
            } catch (Exception e) {
                UITools.showToast("网络异常，请稍后重试！");
                finish();
                e.printStackTrace();
            }
        }
    }

    private void setImages(JSONArray images) {
        ArrayList<String> imageList = new ArrayList<String>();
        for (int i = 0; i < images.length(); i++) {
            imageList.add(Tools.getImagePathWithoutWH(images.optString(i)));
        }
        setImageAdapter(imageList);
    }

    private void setImageAdapter(ArrayList<String> imageList) {
        imagePaths = imageList;
        // Only the first call builds the adapter and starts loading; later calls change only the
        // imagePaths field.
        if (mAdapter == null) {
            mAdapter = new IntroduceCoverFlowAdapter(imagePaths);
            mAdapter.loadAllImage();
            mAdapter.mLoadListener = loadListener;
        }
    }

    private void setImageButton(JSONArray buttons) {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout_imagebuttons);
        // Clears earlier buttons so a repeated response does not duplicate them.
        flowLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject buttonObj = buttons.optJSONObject(i);
            View buttonView = mInflater.inflate(R.layout.report_introduce_imagebutton_item, null);
            ImageView image = (ImageView) buttonView.findViewById(R.id.image);
            String imageStr = Tools.getImagePathWithoutWH(buttonObj.optString("image"));
            AppData.displayDownloadImageNoOptions(imageStr, image);
            buttonView.setOnClickListener(onImageClickListener);
            // The tag holds the button's integer type, which onImageClickListener reads back.
            buttonView.setTag(buttonObj.optInt("type"));
            if (i == 0) {
                // The first button is inflated but hidden, so only buttons from index 1 onward
                // appear.
                buttonView.setVisibility(View.GONE);
            }
            flowLayout.addView(buttonView);
        }
    }

    private void setSubContent(String summarize) {
        // Four leading spaces plus the one prepended below indent the summary by five spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder("    ");
        summarize = " " + summarize;
        builder.append(summarize);
        TextView subContent = (TextView) findViewById(R.id.subcontent);
        subContent.setText(builder);
    }

    private void setTitle(String title) {
        setTextById(title, R.id.tv_toolbar);
    }

    private void toReport(boolean payed) {
        ReportTools
                .toReport(getActivity(), null, _ReportType, true, payed, _ContactId, _DaYun, _LiuNian, _LiuYue);
        // Buttons call this with payed false, which opens the report and keeps this screen open.
        if (payed) {
            finish();
        }
    }

    private void toCharge(int fromType) {

        Log.i("tag-->", fromType+"{");

        Intent intent = new Intent(this, DredgePay.class);
        // Maps the button type to DredgePay's CHARGE_TYPE. For example, 20 becomes 12 with the da
        // yun index, 8 becomes 5 with the year, and 12 becomes 7 with year and month. An unmatched
        // type sends no CHARGE_TYPE.
        if (fromType == CAI_FU_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 14);
        } else if (fromType == DA_YUN_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 12);
            intent.putExtra("DaYun", _DaYun);
        } else if (fromType == LIUNIAN_CHONGZHI) {
            intent.putExtra("CHARGE_TYPE", 5);
            intent.putExtra("TimeYear", _LiuNian);
        } else if (fromType == LIUYUE_CHONGZHI) {
            intent.putExtra("CHARGE_TYPE", 7);
            intent.putExtra("TimeYear", _LiuNian);
            intent.putExtra("TimeMonth", _LiuYue);
        } else if (fromType == YIN_YUAN_JIN_NANG_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 2);
        } else if (fromType == SHY_YE_GONG_ZUO_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 15);
        } else if (fromType == ChongZhi) {
            intent.putExtra("CHARGE_TYPE", 13);
        } else if (fromType == XUE_YE_BAOGAO_CHONG_ZHI) {
            intent.putExtra("CHARGE_TYPE", 18);
        } else if (fromType == ZUANSHI_CHONGZHI) {
            intent.putExtra("CHARGE_TYPE", 99);
        }
        // Only code 9 is sent as an all-reports purchase; every other type is a single purchase.
        if (fromType == ZUANSHI_CHONGZHI) {
            intent.putExtra("payType", "ReportAllPurchase");
        } else {
            intent.putExtra("payType", "ReportSinglePurchase");
        }
        startActivityForResult(intent, 10902);
        // The screen finishes right after launching the payment screen.
        finish();
    }

    private void updateIndexView(int index) {
        LogUtils.e("Index ", "Start Index : " + index);
        IndexView indexView = (IndexView) findViewById(R.id.index_view);
        // The total count comes from imagePaths, so it tracks the latest image list.
        indexView.setAllIndexCount(imagePaths.size());
        indexView.setCurrentIndex(index);
    }

    private void paySuccessReulst() {
        // Only a selected type of ChongZhi (25) on a report type other than 13 consumes a package;
        // every other case just closes.
        if (selectedType == ChongZhi) {
            if (_ReportType != 13) {
                useTaoCan();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void useTaoCan() {
        MainApplication.getInstance().showProgressDialog(this);
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // The contact id comes from the launching intent and is null when that extra was absent.
        params.add(new BasicNameValuePair("contactId", _ContactId));
        String url = "https://api.astro-report.example/hepan/usePackage";
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_UsePackage);
    }

    private void setUseTaoCan(String data) {
        HttpResult ret = new HttpResult(data);
        // On success this opens the content screen as the user's own report for this contact. A
        // failed result is ignored, and the screen stays.
        if (ret.isOK) {
            Intent intent = new Intent(this, ReportContentActivity.class);
            intent.putExtra("ReportType", _ReportType);
            LogUtils.d("setUseTaoCan" + _ReportType);
            intent.putExtra("IsMine", true);
            intent.putExtra("ReportContactId", _ContactId);
            startActivity(intent);
        }
    }
    
    private void setRateText() {
        TextView tvRate = (TextView) findViewById(R.id.rate_text);
        // Draws the rate text 5 units larger than the view's current text size.
        tvRate.setText(RateTools.getAllTypeRateByType(getActivity(), _ReportType, tvRate.getTextSize() + 5));
    }
}
