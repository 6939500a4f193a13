/*
 * Year-report screen that reloads its content from the server on every resume. getReport posts a
 * request built from the isMy and year values set at creation. The response returns through
 * handleResult under HANDLER_CODE_Report, and setReport fills the title, up to three banner images
 * and a grid of category images. Taps read the button objects stored as view tags or in categorys.
 * A LiuNianJieXi banner on the user's own chart opens directly for diamond VIPs or viewed items;
 * otherwise it shows a tianBi pay dialog whose balance check can lead to DredgePay.
 */
package cn.galvalix.ziweidoushu.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.DialogView;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.dayun.ReportCenterDialogView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class YunShiLiuNianFragment extends BaseActivity {

    /**
     * Defaults to true, but onCreate replaces it with the Intent extra, using this value only as
     * the fallback.
     */
    private boolean isMy = true;
    private int year;

    /**
     * Built from one entry of the buttons array; type selects click behavior and banner padding.
     * With no param object, title and questionId stay null, viewed stays false and cost stays 0.
     */
    public class BannerButton {
        public static final int ButtonType_LiuNianShiLi = 1; //流年实例
        public static final int ButtonType_LiuNianJieXi = 2;//流年解析
        public static final int ButtonType_LiuYueShiLi = 3;//流月实例
        public static final int ButtonType_LiuYueYunShi = 4;//流月详解
        public static final int ButtonType_LiuNianWenTi = 5; //流年问题
        public static final int ButtonType_LiuYueWenTi = 6; //流月问题
        public static final int ButtonType_LiuNianBaoGao = 7; //流年报告
        public static final int ButtonType_LiuNianChongZhi = 8; //流年充值
        public static final int ButtonType_HuiYuanChongZhi = 9; //会员充值
        public static final int ButtonType_LiuYue_Report = 10; //流月报告
        public static final int ButtonType_LiuYue_Charge = 12;
        public static final int ButtonType_LiuYue_Vip = 14;
        public static final int ButtonType_LiuYue_PowerCal = 13;
        public static final int ButtonType_LiuRi = 15;//流日解析
        public static final int ButtonType_Comment = 16;//评论
        public static final int ButtonType_YinYuan_Introduce = 17;

        String imageUrl;
        String questionId;
        String title;
        boolean viewed;
        int cost;
        int type;

        public BannerButton(JSONObject jsonobj){
            imageUrl = jsonobj.optString("image");
            type = jsonobj.optInt("type");
            JSONObject param = jsonobj.optJSONObject("param");
            if(param!=null){
                title = param.optString("title");
                questionId = param.optString("questionId");
                viewed = param.optString("viewed","").equals("Y");
                cost = param.optInt("cost");
                title = param.optString("title");
            }


        }
    }

    /**
     * Built from one entry of nianCategoryButtons; only imageUrl is drawn, and the whole object is
     * handed to toCategoryQuestionList on tap.
     */
    class GridButton {
        String category;
        String imageUrl;
        String title;
        boolean viewed;
        int cost;
        int type;

        public GridButton(JSONObject jsonobj) {
            imageUrl = jsonobj.optString("image");
            type = jsonobj.optInt("type");
            JSONObject param = jsonobj.optJSONObject("param");
            if (param != null) {
                category = param.optString("category");
                title = param.optString("title");
                viewed = param.optString("viewed","").equals("Y");
                cost = param.optInt("cost");
            }

        }
    }

    /**
     * getItem and getItemId return null and 0, so the grid click listener looks up buttons in
     * categorys by position instead.
     */
    private class GridAdapter extends BaseAdapter {

        private ArrayList<GridButton> allButtons = new ArrayList<GridButton>();

        public GridAdapter(ArrayList<GridButton> allButtons) {
            this.allButtons = allButtons;
        }

        @Override
        public int getCount() {
            return allButtons.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when one is given; inflating with a null parent leaves the
            // item root's layout params unresolved.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_2017_item, null);
            }
            GridButton gridButton = allButtons.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            AppData.displayDownloadImageNoOptions(gridButton.imageUrl, image);
            return convertView;
        }
    }

    private static final int HANDLER_CODE_Report = 1;
    /**
     * Replaced on each successful load; the grid click listener indexes into it, so it must be the
     * same list given to the adapter.
     */
    private ArrayList<GridButton> categorys = new ArrayList<GridButton>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_yunshi_year_report_layout);
        setReportParams(getIntent().getBooleanExtra(YunShiLiuNianActivity.YunShiIsMine, isMy), getIntent().getIntExtra(YunShiLiuNianActivity.YunShiYear, 2017));
    }

    /**
     * Runs on every resume, including the first, so coming back from another screen such as
     * DredgePay fetches fresh viewed flags and costs.
     */
    @Override
    public void onResume() {
        super.onResume();
        getReport();
    }

    /**
     * Must run before getReport: onCreate calls it, and onResume, which calls getReport, always
     * follows onCreate.
     */
    void setReportParams(boolean isMy, int year) {
        this.isMy = isMy;
        this.year = year;
    }

    private View.OnClickListener bannerViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BannerButton button = (BannerButton) view.getTag();

            // The tag was set in initBannerViews, and any other type does nothing. For another
            // person's chart the VIP and payment checks are skipped, and true is passed as the
            // isMine argument.
            if (button.type == BannerButton.ButtonType_LiuNianJieXi) {


                if (isMy) {
                    clickLiuNianJieXiButton(button);
                } else {
                    toLiuNianJieXi(button, true);
                }


            }

        }
    };

    /**
     * A diamond VIP or a banner already marked viewed opens without charge; any other case shows
     * the pay dialog.
     */
    private void clickLiuNianJieXiButton(BannerButton button) {
        if (UserInfo.getInstance().isDiamondVIP()
                || button.viewed == true) {
            toLiuNianJieXi(button, false);
        } else {
            showPayDialog(button);
        }
    }

    /**
     * type is 5 for the user's own report and 6 otherwise, and userId and contactIds come from
     * SPUtils. The response arrives later through handler in handleResult.
     */
    private void getReport() {
        List values = HttpHandler.getDefultParams();
        values.add(new BasicNameValuePair("type", isMy ? "5" : "6"));
        values.add(new BasicNameValuePair("liuNian", year + ""));
        values.add(new BasicNameValuePair("userId", SPUtils.getInt("userId") + ""));
        values.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));

        HttpHandler.httpPost("https://nginx.report.example/baogao/getReport", values, handler, HANDLER_CODE_Report);
    }

    /**
     * The layout has three banner slots. All are hidden first so slots used by a longer earlier
     * response disappear. A fourth button would throw ArrayIndexOutOfBoundsException at
     * bannerImages[i].
     */
    private void initBannerViews(ArrayList<BannerButton> buttons) {
        int bannerImages[] = new int[]{R.id.banner_1, R.id.banner_2, R.id.banner_3};
        for (int image : bannerImages) {
            ImageView imageView = (ImageView) findViewById(image);
            imageView.setVisibility(View.GONE);
        }
        int padding = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.ten_margin);

        for (int i = 0; i < buttons.size(); i++) {
            ImageView imageView = (ImageView) findViewById(bannerImages[i]);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(bannerViewClickListener);
            BannerButton button = buttons.get(i);
            imageView.setTag(button);
            // Types 1 and 7 keep the layout's padding; any other type gets ten_margin on the left,
            // top and right and none at the bottom.
            switch (button.type) {
                case BannerButton.ButtonType_LiuNianShiLi:
                case BannerButton.ButtonType_LiuNianBaoGao:
                    break;
                default:
                    imageView.setPadding(padding, padding, padding, 0);
                    break;
            }
            AppData.displayDownloadImageNoOptions(button.imageUrl, imageView);
        }
    }

    private void setBannerButton(JSONObject jsonobj) {
        // A missing buttons array returns early and leaves the banners as the previous load set
        // them. Each element must be an object, since BannerButton reads it without a null check.
        JSONArray jsonArray = jsonobj.optJSONArray("buttons");
        if (jsonArray == null)
            return;
        ArrayList<BannerButton> buttons = new ArrayList<BannerButton>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            BannerButton button = new BannerButton(jsonObj);
            buttons.add(button);
        }

        initBannerViews(buttons);
    }


    private void setGridButton(JSONObject jsonobj) {
        // Same early return when nianCategoryButtons is missing; categorys then keeps its earlier
        // list.
        JSONArray jsonArray = jsonobj.optJSONArray("nianCategoryButtons");
        if (jsonArray == null)
            return;
        ArrayList<GridButton> gridButtons = new ArrayList<GridButton>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            gridButtons.add(new GridButton(jsonObj));
        }
        GridView gridView = (GridView) findViewById(R.id.grid_2017);
        gridView.setAdapter(new GridAdapter(gridButtons));
        gridView.setOnItemClickListener(girdClickListener);
        gridView.setFocusable(false);
        categorys = gridButtons;
    }

    private AdapterView.OnItemClickListener girdClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridButton gridButton = categorys.get(position);
            toCategoryQuestionList(gridButton);
        }
    };

    private void setTitle(JSONObject jsonobj) {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(jsonobj.optString("title"));
    }

    private void setReport(String report) {
        // Only an OK HttpResult updates the views; otherwise the screen keeps what it already
        // showed.
        HttpResult result = new HttpResult(report);

        if (result.isOK) {
            setTitle(result.JsonBody);
            setBannerButton(result.JsonBody);
            setGridButton(result.JsonBody);
        }
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report:
                // Scrolls to y 20 after every response, whether or not it was OK.
                setReport(msg.obj.toString());
                ScrollView scroll = (ScrollView) findViewById(R.id.scollview_2017);
                scroll.smoothScrollTo(0, 20);
                break;
            default:
                break;
        }
    }

    private void toCategoryQuestionList(GridButton gridButton) {

    }

    /**
     * The dialog gets the banner title, the cost with a 天币 suffix (cost 30 gives 30天币) and the
     * year.
     */
    private void showPayDialog(final BannerButton bannerButton) {
        ReportCenterDialogView view = ReportCenterDialogView.create(getActivity(),
                ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_LiuNian_JieXi,
                bannerButton.title,
                (bannerButton.cost) + "天币",
                null, null, null, null);
        view.setLiuNianYear(year);
        view._ShowResultListener = new ReportCenterDialogView.ShowResultListener() {
            @Override
            public void clickTianBi() {
                // A balance equal to the cost is enough: with a balance of 30 and a cost of 30 the
                // analysis opens, and with 29 the top-up prompt appears.
                if (UserInfo.getInstance().getTianGongGongBi() >= bannerButton.cost) {
                    toLiuNianJieXi(bannerButton, false);
                } else {
                    showPayTianBi();
                }
            }

            @Override
            public void clickExples() {

            }
        };
    }

    private void toLiuNianJieXi(BannerButton bannerButton, boolean isMine) {
    }

    private void showPayTianBi() {
        // Only the confirm button gets a listener, which opens DredgePay; no cancel handler is set
        // here.
        DialogView dialog = DialogView.createSureAndCancelDialog(getActivity(), "提示", "余额不足，购买天币或钻石", "取消", "确定");
        dialog.show();
        dialog.setSureListener(new DialogView.SureListener() {
            @Override
            public void sureClick() {
                Intent intent = new Intent(getActivity(), DredgePay.class);
                startActivity(intent);
            }
        });
    }
}
