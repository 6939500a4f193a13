/*
 * Activity that lists the user's reports and opens the one tapped. Each time it resumes, it posts
 * the user id and stored contact ids, rebuilds allReports from the response's "baoGaoList" array,
 * and sets a new ReportAdapter on the list view. For users who are not diamond VIP, the adapter
 * adds one extra promotion row after the reports. Tapping a report row opens the screen chosen by
 * its code through HomeTools and posts an access log for its pid.
 */
package cn.galvalix.ziweidoushu.report;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportListFragment extends BaseActivity {

    private static final int HANDLER_CODE_Report = 1;
    /**
     * Shared by setData and the adapter. It is cleared only on a successful response, so a failed
     * refresh keeps the previous reports.
     */
    private ArrayList<Report> allReports = new ArrayList<ReportListFragment.Report>();

    private void getData() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("userId", SPUtils.getInt("userId") + ""));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
        String url = "https://api.astro-report.example/baogao/getReportList";
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_Report);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the ordered and updated flags after returning from a
        // report.
        getData();
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report:
                setData(msg.obj.toString());
                // The adapter is rebuilt after every result, failed or not, from whatever
                // allReports holds.
                initAdapter();
                break;

            default:
                break;
        }
    }

    private void setData(String string) {
        HttpResult ret = new HttpResult(string);
        if (ret.isOK) {
            allReports.clear();
            JSONArray array = ret.JsonBody.optJSONArray("baoGaoList");
            // A missing array is treated as zero reports.
            int count = array == null ? 0 : array.length();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.optJSONObject(i);
                allReports.add(new Report(object));
            }
        }
    }

    private void initAdapter() {
        ReportAdapter adapter = new ReportAdapter();
        ListView listview = (ListView) findViewById(R.id.listview_report);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Excludes the extra promotion row, whose position equals allReports.size() for users
            // who are not VIP.
            if (position < allReports.size()) {
                HomeTools.toDiffActivity(getActivity(), allReports.get(position).code, null);
                uploadReadReport(allReports.get(position).pid);
            }
        }
    };

    private void uploadReadReport(int pid) {
        List<BasicNameValuePair> reportParams = HttpHandler.getDefultParams();
        reportParams.add(new BasicNameValuePair("baoGaoId", pid + ""));
        String url = "https://api.astro-report.example/baogao/saveReportAccessLog";
        // Request code -1 matches no case in handleResult, so the response is ignored.
        HttpHandler.httpPost(url, reportParams, handler, -1);
    }

    private class ReportAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Type 0 is a report row and type 1 is the promotion row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // VIP status is read on every call, so getCount and getItemViewType agree. For
            // example, a user who is not VIP with 3 reports gets a count of 4, and position 3 is
            // type 1.
            if (UserInfo.getInstance().isDiamondVIP()) {
                return 0;
            }
            return position == getCount() - 1 ? 1 : 0;
        }

        @Override
        public int getCount() {
            if (UserInfo.getInstance().isDiamondVIP()) {
                return allReports.size();
            }
            return allReports.size() + 1;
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
            // Report rows reuse their ViewHolder through the view tag. The promotion row builds a
            // new ImageView on each call instead of reusing convertView.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item,
                            null);
                    ViewHolder holder = new ViewHolder();
                    holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
                    holder.name = (TextView) convertView.findViewById(R.id.rp_name);
                    holder.subtitle = (TextView) convertView.findViewById(R.id.rp_subtitle);
                    holder.contentText = (TextView) convertView.findViewById(R.id.rp_content);
                    holder.tipIcon = (ImageView) convertView.findViewById(R.id.rp_tip);
                    holder.newTipIcon = (ImageView) convertView.findViewById(R.id.rp_new_tip);
                    convertView.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                Report report = allReports.get(position);
                AppData.displayDownloadImageOriginal(report.image, holder.thumbnail);
                holder.name.setText(report.title);
                holder.subtitle.setText(report.description);
                holder.contentText.setText(report.content);
                // Both icons are set in each branch because a recycled row may still carry the
                // previous row's visibility.
                if (report.ordered) {
                    holder.tipIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.tipIcon.setVisibility(View.GONE);
                }
                if (report.updated) {
                    holder.newTipIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newTipIcon.setVisibility(View.GONE);
                }
            } else {
                convertView = new ImageView(getActivity());
                convertView.setBackgroundResource(R.drawable.report_to_vip);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView thumbnail;
            TextView name;
            TextView subtitle;
            TextView contentText;
            ImageView tipIcon;
            ImageView newTipIcon;
        }
    }

    class Report {
        int pid;
        String image;
        String title;
        String description;
        String content;
        String code;
        boolean updated;
        boolean ordered;

        public Report(JSONObject object) {
            // optInt gives 0 when "pid" is missing.
            pid = object.optInt("pid");
            image = object.optString("image");
            title = object.optString("title");
            description = object.optString("desp");
            content = object.optString("content");
            code = object.optString("code");
            // A flag is true only when the value is exactly "Y"; a missing key defaults to "" and
            // gives false.
            updated = object.optString("update", "").equals("Y");
            ordered = object.optString("ordered", "").equals("Y");
        }
    }
}
