package cn.galvalix.ziweidoushu.activity.bazi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大运排盘：第一行是起运说明和大运表（每步大运一列：年龄、年份、主星、天干、地支、副星、星运），
 * 其后是小运，每行十年（同 XiaoYunPanAdapter）。
 */
public class DaYunPanAdapter extends RecyclerView.Adapter {
    private static final int TYPE_DAYUN = 0;
    private static final int TYPE_XIAOYUN = 1;
    private static final String[] LABELS = {"年龄", "年份", "主星", "天干", "地支", "副星", "星运"};

    private Activity mActivity;
    private XiaoYunPanAdapter xiaoYunAdapter;
    private String daYunBeginDesc = "";
    private List<String> daYunAges = new ArrayList<>();
    private List<String> daYunYears = new ArrayList<>();
    private List<String> daYunZhuXing = new ArrayList<>();
    private List<String> daYunTianGans = new ArrayList<>();
    private List<String> daYunDiZhis = new ArrayList<>();
    private List<String> daYunFuXing = new ArrayList<>();
    private List<String> daYunXingYun = new ArrayList<>();

    public DaYunPanAdapter(Activity activity) {
        this.mActivity = activity;
        this.xiaoYunAdapter = new XiaoYunPanAdapter(activity);
    }

    @Override
    public int getItemCount() {
        return 1 + xiaoYunAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_DAYUN : TYPE_XIAOYUN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_XIAOYUN) {
            return xiaoYunAdapter.onCreateViewHolder(parent, viewType);
        }
        LinearLayout table = new LinearLayout(mActivity);
        table.setOrientation(LinearLayout.VERTICAL);
        table.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(table) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0) {
            xiaoYunAdapter.onBindViewHolder(holder, position - 1);
            return;
        }
        LinearLayout table = (LinearLayout) holder.itemView;
        table.removeAllViews();
        TextView desc = cell(daYunBeginDesc);
        desc.setGravity(Gravity.START);
        desc.setPadding(desc.getPaddingTop(), desc.getPaddingTop(), desc.getPaddingTop(), desc.getPaddingBottom());
        table.addView(desc);
        List<List<String>> rows = new ArrayList<>();
        rows.add(daYunAges);
        rows.add(daYunYears);
        rows.add(daYunZhuXing);
        rows.add(daYunTianGans);
        rows.add(daYunDiZhis);
        rows.add(daYunFuXing);
        rows.add(daYunXingYun);
        int columns = daYunTianGans.size();
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (r % 2 == 1) {
                row.setBackgroundColor(0xFFF5F5F5);
            }
            row.addView(cell(LABELS[r]), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            List<String> values = rows.get(r);
            for (int c = 0; c < columns; c++) {
                row.addView(cell(c < values.size() ? values.get(c) : ""), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            table.addView(row);
        }
    }

    private TextView cell(String text) {
        TextView textView = new TextView(mActivity);
        int padding = (int) (4 * mActivity.getResources().getDisplayMetrics().density);
        // no side padding: eleven columns leave a four-digit year no room for it at 360dp
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(0xFF333333);
        textView.setText(text);
        return textView;
    }

    public void setDaYunBeginDesc(String daYunBeginDesc) {
        this.daYunBeginDesc = daYunBeginDesc;
    }

    public void setDaYunAges(List<String> daYunAges) {
        this.daYunAges = daYunAges;
    }

    public void setDaYunYears(List<String> daYunYears) {
        this.daYunYears = daYunYears;
    }

    public void setDaYunZhuXing(List<String> daYunZhuXing) {
        this.daYunZhuXing = daYunZhuXing;
    }

    public void setDaYunTianGans(List<String> daYunTianGans) {
        this.daYunTianGans = daYunTianGans;
    }

    public void setDaYunDiZhis(List<String> daYunDiZhis) {
        this.daYunDiZhis = daYunDiZhis;
    }

    public void setDaYunFuXing(List<String> daYunFuXing) {
        this.daYunFuXing = daYunFuXing;
    }

    public void setDaYunXingYun(List<String> daYunXingYun) {
        this.daYunXingYun = daYunXingYun;
    }

    public void setXiaoYunModels(List<XiaoYunModel> xiaoYunModels) {
        xiaoYunAdapter.setXiaoYunModels(xiaoYunModels);
    }
}
