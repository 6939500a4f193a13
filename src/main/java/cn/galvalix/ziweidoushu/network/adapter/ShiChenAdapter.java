/*
 * Displays one row per ShenChenBean in a RecyclerView, each row a set of cells filled from the
 * bean's strings and string lists. The constructor keeps the caller's list, onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fetches that row's binding from the holder's view,
 * may highlight the row, then formats each field. Formatting splits a value on a dash, breaks one
 * after two characters, or packs list items two per line through initTextView. getItemViewType
 * returns the position and holders are marked non-recyclable, so no row view is reused for another
 * position.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.ShenchenAdapterLayoutBinding;
import cn.galvalix.ziweidoushu.network.bean.ShenChenBean;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ShiChenAdapter extends RecyclerView.Adapter<ShiChenAdapter.ViewHolder> {
    /**
     * Written by onCreateViewHolder only to return the root; binding works on a local binding
     * fetched from the holder's view instead.
     */
    ShenchenAdapterLayoutBinding binding;
    private Context context;
    private List<ShenChenBean> lists = new ArrayList<>();

    /*每行显示两项*/
    private void initTextView(List<String> lists, TextView textView) {
        // A null or empty list returns without touching the text view.
        if (lists != null && lists.size() > 0) {
            int listsSize = lists.size();
            int temp = listsSize % 2;
            String str = "";
            // Even count: each pair starts with a newline, then the leading newline is cut off, so
            // [A, B, C, D] gives A B on one line and C D on the next.
            if (temp == 0) {
                for (int i = 0; i < listsSize; i++) {
                    if (i % 2 == 0) {
                        str = str + "\n" + lists.get(i);
                    } else {
                        str = str + " " + lists.get(i);
                    }
                }

                // Text is set only when the built string exceeds two characters, so two empty
                // items (a newline and a space) leave the view unchanged.
                if (str.length() > 2) {
                    textView.setText(str.substring(1, str.length()));
                }
            } else {
                // Odd count: the first item stands alone on the first line and the rest follow in
                // pairs, so [A, B, C] gives A, then B C.
                str = lists.get(0);
                for (int i = 1; i < listsSize; i++) {
                    if (i % 2 == 0) {
                        str = str + " " + lists.get(i);
                    } else {
                        str = str + "\n" + lists.get(i);
                    }
                }
                textView.setText(str);
            }
        }
    }

    /**
     * Keeps the caller's list itself; it must be non-null, since getItemCount calls size on it.
     */
    public ShiChenAdapter(Context context, List<ShenChenBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        ShenchenAdapterLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);

        // Any exception stops filling this row; its trace is printed and cells not yet set keep
        // what the layout gave them.
        try {
            if (lists.size() > 0) {
                // The row whose position equals the hour value from TimeUtils is the highlighted
                // one.
                int hour = TimeUtils.getHour(TimeUtils.getHour());
                // Only the matching row gets the pale background on all thirteen cells and purple
                // text; other rows keep the layout's colors.
                if (position == hour) {

                    binding.shikeRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.shichenRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.xingshenRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.zhengchongRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.jixiongRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.shengxiaoRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.wuxingRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.shafangRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.caixiRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.jishenRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.xiongshaRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.shiyiRl.setBackgroundColor(Color.parseColor("#FAF9FD"));
                    binding.shijiRl.setBackgroundColor(Color.parseColor("#FAF9FD"));

                    binding.shike.setTextColor(Color.parseColor("#715CD0"));
                    binding.shichen.setTextColor(Color.parseColor("#715CD0"));
                    binding.xingshen.setTextColor(Color.parseColor("#715CD0"));
                    binding.zhengchong.setTextColor(Color.parseColor("#715CD0"));
                    binding.jixiong.setTextColor(Color.parseColor("#715CD0"));
                    binding.shengxiao.setTextColor(Color.parseColor("#715CD0"));
                    binding.wuxing.setTextColor(Color.parseColor("#715CD0"));
                    binding.shafang.setTextColor(Color.parseColor("#715CD0"));
                    binding.caixi.setTextColor(Color.parseColor("#715CD0"));
                    binding.jishen.setTextColor(Color.parseColor("#715CD0"));
                    binding.xiongsha.setTextColor(Color.parseColor("#715CD0"));
                    binding.shiyi.setTextColor(Color.parseColor("#715CD0"));
                    binding.shiji.setTextColor(Color.parseColor("#715CD0"));
                }

                ShenChenBean shenChenBean = lists.get(position);

                String shikeStr = shenChenBean.getShike();
                // A value with a dash is shown as three lines, so A-B becomes A, -, B. The -1
                // limit keeps a trailing empty part, so A- still yields two parts; any part after
                // the second is dropped.
                if (!TextUtils.isEmpty(shikeStr) && shikeStr.contains("-")) {
                    String[] shike = shikeStr.split("-", -1);
                    String shiKe = shike[0] + "\n-\n" + shike[1];
                    binding.shike.setText(shiKe);
                }

                binding.wuxing.setText(shenChenBean.getWuxing());
                binding.shichen.setText(shenChenBean.getShicheng());
                binding.xingshen.setText(shenChenBean.getXingShen());
                String zhengChongStr = shenChenBean.getZhengChong();
                // Values longer than two characters break after the second one, so ABCD shows AB
                // over CD; shorter or empty values leave the cell unset.
                if (!TextUtils.isEmpty(zhengChongStr) && zhengChongStr.length() > 2) {
                    String zhengChong = zhengChongStr.substring(0, 2) + "\n" + zhengChongStr.substring(2, zhengChongStr.length());
                    binding.zhengchong.setText(zhengChong);
                }
                binding.jixiong.setText(shenChenBean.getJiXiong());
                binding.shengxiao.setText(shenChenBean.getShenxiao());
                binding.shafang.setText(shenChenBean.getShafang());
                List<String> caixis = shenChenBean.getCaixis();
                String caixi = "";
                // Each item goes on its own line, with a blank line before the first and after the
                // last. A null list leaves only the trailing newline.
                if (caixis != null)
                for (String itemCaixi : caixis) {
                    caixi = caixi + "\n" + itemCaixi;
                }
                binding.caixi.setText(caixi + "\n");

                List<String> jishens = shenChenBean.getJishens();
                // Each of the four list fields goes through initTextView, which packs two items
                // per line.
                initTextView(jishens, binding.jishen);

                List<String> xiongshas = shenChenBean.getXiongshas();
                initTextView(xiongshas, binding.xiongsha);


                List<String> shiyis = shenChenBean.getShiyis();
                initTextView(shiyis, binding.shiyi);


                List<String> shijis = shenChenBean.getShijis();
                initTextView(shijis, binding.shiji);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shenchen_adapter_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
