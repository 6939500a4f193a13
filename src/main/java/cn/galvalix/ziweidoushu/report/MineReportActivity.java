/*
 * Lists the reports and questions the current user has viewed and opens the matching screen when
 * one is tapped. onCreate attaches ImageAdapter to the list and posts a request with the stored
 * userId and contactIds. The reply reaches handleResult, which parses the "baoGao" and
 * "baoGaoQuestion" arrays into ItemImage rows, marks the second set as questions, and refreshes
 * the adapter. A tap branches first on isQuestion and then on questionCode or functionCode to
 * choose the target activity and its extras.
 */
package cn.galvalix.ziweidoushu.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.GongWei.YunShiActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.report.dayun.LiuYueAnswerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineReportActivity extends BaseActivity {
    /**
     * Passed with the request and matched against msg.what in handleResult.
     */
    private static final int HANDLER_CODE_Report = 1;

    /**
     * Shared by the adapter and the click listener, which both index it by list position. Rows are
     * only ever appended.
     */
    private ArrayList<ItemImage> images = new ArrayList<ItemImage>();
    BaseAdapter adapter = new ImageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_mine);
        // The adapter is attached before the request so that it exists when the reply arrives.
        initListView();
        getMineReport();
    }

    private void getMineReport() {
        List<BasicNameValuePair> postParams = HttpHandler.getDefultParams();
        postParams.add(new BasicNameValuePair("category", "REPORT"));
        postParams.add(new BasicNameValuePair("userId", SPUtils.getInt("userId") + ""));
        postParams.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
        // The reply is routed through handler under HANDLER_CODE_Report.
        HttpHandler.httpPost("https://report.example/user/getViewedCategoryContent",
                postParams, handler, HANDLER_CODE_Report);
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ItemImage item = images.get(position);
            LogUtils.e("FunctionCode", "FunctionCode : " + item.functionCode);
            // Question rows: "YJX" opens LiuYueAnswerActivity with question type 7, "2018JX" or
            // "2017JX" opens YunShiActivity with YunShi 2, and any other code opens
            // QuestionAnswerDetailActivity using reportType as the question type.
            if (item.isQuestion) {
                // optString yields an empty string for a missing key, so questionCode is never
                // null here.
                if (item.questionCode.equals("YJX")) {
                    Intent intent = new Intent(MineReportActivity.this, LiuYueAnswerActivity.class);
                    intent.putExtra("YEAR", item.liuNian);
                    intent.putExtra("YinYuanCode", item.questionId);
                    intent.putExtra("QuestionType", 7);
                    intent.putExtra("", 1);
                    intent.putExtra("LiuYue_Month", item.liuYue);
                    startActivity(intent);

                } else if (item.questionCode.equals("2018JX") || item.questionCode.equals("2017JX")) {
                    Intent intent = new Intent(MineReportActivity.this, YunShiActivity.class);
                    intent.putExtra("YunShi", 2);
                    intent.putExtra("USER", 1);
                    intent.putExtra("QuestionID", item.questionId);
                    intent.putExtra("YunShiYear", item.liuNian);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(MineReportActivity.this, QuestionAnswerDetailActivity.class);
                    intent.putExtra("QuestionType", item.reportType);
                    intent.putExtra("YinYuanCode", item.questionId);
                    intent.putExtra("YEAR", item.liuNian);
                    intent.putExtra("LiuYue_Month", item.liuYue);
                    intent.putExtra("TITLE", item.question);
                    startActivity(intent);
                }
            } else {
                // Report rows: "DYBG" goes to toDaYunDetail, "LYBG" passes its functionCode to
                // ReportTools.toReport, and any other code passes null.
                if (item.functionCode.equals("DYBG")) {
                    toDaYunDetail(getActivity(), item.daYun, item.version);
                } else if (item.functionCode.equals("LYBG")) {
                    ReportTools.toReport(getActivity(), item.functionCode, item.reportType, item.viewed, true, null, item.daYun, item.liuNian, item.liuYue);
                } else {
                    ReportTools.toReport(getActivity(), null, item.reportType, item.viewed, true, null, item.daYun, item.liuNian, item.liuYue);
                }
            }
        }
    };

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(MineReportActivity.this).inflate(R.layout.item_search_report, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvOriginal = (TextView) convertView.findViewById(R.id.tv_source);
            TextView tvGoLook = (TextView) convertView.findViewById(R.id.tv_go_look);
            tvGoLook.setText("查看");
            // The source text is cleared when it is empty so that a recycled row does not keep the
            // previous row's source.
            if (images.get(position).original != null && images.get(position).original.length() > 0)
                tvOriginal.setText("来自【" + images.get(position).original + "】报告");
            else
                tvOriginal.setText("");
            tvTitle.setText(images.get(position).title);
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Nothing relies on these, because click handling reads images by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report:
                setReportData(msg.obj.toString());
                // setReportData appends to images, so the list is refreshed afterwards; this also
                // happens when parsing added nothing.
                adapter.notifyDataSetChanged();
                break;
        }
        super.handleResult(msg);
    }

    private void setReportData(String jsonString) {
        HttpResult result = new HttpResult(jsonString);
        // On a failed result, images is left as it was.
        if (!result.isOK) {
            return;
        }
        // Reports are appended before questions, so questions appear below them.
        JSONArray baoGao = result.JsonBody.optJSONArray("baoGao");
        setReportList(baoGao, false);
        JSONArray baoGaoQuestion = result.JsonBody.optJSONArray("baoGaoQuestion");
        setReportList(baoGaoQuestion, true);
    }

    private class ItemImage {
        public ItemImage(JSONObject item) {
            functionCode = item.optString("functionCode");
            imagePath = item.optString("image");
            imagePath = Tools.getImagePathWithoutWH(imagePath);
            name = item.optString("name");
            title = item.optString("title", "");
            original = item.optString("original", "");
            // Navigation fields come from the nested "param" object. Without it, reportType stays
            // -1 and daYun keeps the int default 0, while a param object that lacks daYun gives
            // -1. toDaYunDetail treats both values the same way.
            JSONObject param = item.optJSONObject("param");
            if (param != null) {
                reportType = param.optInt("reportType", -1);
                viewed = param.optString("viewed", "").equals("Y");
                liuNian = param.optInt("liuNian");
                daYun = param.optInt("daYun", -1);
                liuYue = param.optString("liuYue");
                version = param.optString("version", "");
            }
            // A top-level reportType overrides the one from param.
            if (item.has("reportType")) {
                reportType = item.optInt("reportType");
            }
            questionCode = item.optString("questionCode");
            questionId = item.optString("questionId");
            question = item.optString("question", "");
        }

        int reportType = -1;
        String functionCode;
        String imagePath;
        String name;
        String title;
        String original;
        boolean viewed;
        String questionCode;
        String questionId;
        /**
         * Not read from JSON; setReportList sets it from the array the row came from.
         */
        boolean isQuestion;
        int liuNian;
        String liuYue;
        String question;
        String version;
        int daYun;

        public String getQuestionId() {
            // Both branches return questionId, whatever reportType is.
            if (reportType == 2) {
                return questionId;
            } else {
                return questionId;
            }
        }

    }

    private void setReportList(JSONArray baoGao, boolean isQuestion) {
        // A missing array key yields null, and nothing is added.
        if (baoGao == null) {
            return;
        }
        for (int i = 0; i < baoGao.length(); i++) {
            JSONObject item = baoGao.optJSONObject(i);
            ItemImage image = new ItemImage(item);
            image.isQuestion = isQuestion;
            images.add(image);
        }
    }

    private void toDaYunDetail(Activity mActivity, int daYun, String version) {
        // daYun 0 or less opens the list of period reports. Values 3 to 5 open the viewed report
        // when Tools.compareVersion2 against "5.7.0" returns zero or more; for example, daYun 4
        // with a newer version goes there. All other cases open YunShiActivity with YunShi 6 and
        // the daYun value.
        if (daYun <= 0) {
            ReportTools.toDaYunReportList(mActivity);
        } else {
            if (daYun == 3 || daYun == 4 || daYun == 5) {
                int compareVersion = Tools.compareVersion2(version, "5.7.0");
                LogUtils.e("TAG", "Version :" + compareVersion);
                if (compareVersion >= 0) {
                    LogUtils.e("TAG", "To toDaYunViewedReport");
                    ReportTools.toDaYunViewedReport(mActivity, daYun);
                } else {
                    Intent intent = new Intent(MineReportActivity.this, YunShiActivity.class);
                    intent.putExtra("YunShi", 6);
                    intent.putExtra("YUNSHI_TYPE_DaYun_Year", daYun);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(MineReportActivity.this, YunShiActivity.class);
                intent.putExtra("YunShi", 6);
                intent.putExtra("YUNSHI_TYPE_DaYun_Year", daYun);
                startActivity(intent);
            }
        }
    }
}
