/*
 * Fills a GridView with image cells built from a JSON array. setData stores the activity and grid,
 * parses each element into a Data, and installs the adapter, column count and item click listener.
 * column is read inside setData, so setColumn must come first; isMine is read when a cell is
 * tapped. A tap on an item whose module is "LYBG" opens the monthly report list for its liuNian
 * value. Any other item starts ReportGongWeiJieXiActivity with the item's daYun, gongWei, liuNian
 * and time type plus isMine.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.report.ReportTools;
import cn.galvalix.ziweidoushu.report.dayun.gongwei.ReportGongWeiJieXiActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDaYunLiuNianGridView {
    /**
     * Only ever appended to, so calling setData twice shows both arrays' items.
     */
    private ArrayList<Data> datas = new ArrayList<>();
    private View mView;
    private Activity mActivity;
    private int column = 2;
    private boolean isMine;

    private void initArray(JSONArray array) {
        // A null array leaves the grid with no items.
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            datas.add(new Data(array.optJSONObject(i)));
        }
    }

    private void initView() {
        GridView gridView = (GridView) mView;
        gridView.setAdapter(new MainAdapter());
        gridView.setNumColumns(column);
        gridView.setFocusable(false);
        gridView.requestLayout();
        gridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Adapter over datas. getItem and getItemId return placeholders, and clicks look up datas by
     * position directly.
     */
    private class MainAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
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
            // Reuses convertView when given and only rebinds the image, so the layout is inflated
            // once per visible cell.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.jieming_list_item, null);
            }
            Data data = datas.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            AppData.displayDownloadImageNoOptions(data.image, image);
            return view;
        }
    }

    public void setData(Activity activity, JSONArray array, GridView view) {
        mActivity = activity;
        mView = view;
        initArray(array);

        initView();
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setMine(boolean isMine){
        this.isMine = isMine;
    }

    public static class Data {
        public String image;
        public int type;
        public String module = null;
        public String dayun;
        public String gongwei;
        public String liuNian;
        public int _TimeType;

        /**
         * obj must be non-null; each element from optJSONObject is passed straight in.
         */
        public Data(JSONObject obj) {
            image = obj.optString("image");
            type = obj.optInt("type");
            module = obj.optString("module");
            JSONObject param = obj.optJSONObject("param");
            // Without a param object, dayun, gongwei and liuNian stay null and _TimeType stays 0.
            if (param != null) {
                dayun = param.optString("daYun");
                gongwei = param.optString("gongWei");
                liuNian = param.optString("liuNian");
                // 有流年参数时为 2，否则为 1
                if (param.has("liuNian")){
                    _TimeType = 2;
                } else {
                    _TimeType = 1;
                }
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Data data = datas.get(position);
            String module = data.module;
            // liuNian must hold a decimal integer here, or Integer.parseInt throws
            // NumberFormatException. It is null when the item had no param object.
            if (module != null && module.equals("LYBG")){
                ReportTools.toLiuYueReportList(mActivity, Integer.parseInt(data.liuNian));
            }else {
                Intent intent = new Intent(mActivity, ReportGongWeiJieXiActivity.class);
                intent.putExtra("DaYun", data.dayun);
                intent.putExtra("GongWei", data.gongwei);
                intent.putExtra("IsMine", isMine);
                intent.putExtra("LiuNian", data.liuNian);
                intent.putExtra("TimeType", data._TimeType);
                mActivity.startActivity(intent);
            }
        }
    };
}
