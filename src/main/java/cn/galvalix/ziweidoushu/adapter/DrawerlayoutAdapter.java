/*
 * Builds the side drawer menu, turning each DrawerlayoutBean into a row with an icon and a title
 * inflated from list_muens. Log-in and log-out rows show the icon_login image whatever icon their
 * bean carries. Views are held per ViewHolder here, and clicks report the row's current layout
 * position.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.widget.DrawerlayoutBean;

import java.util.List;

public class DrawerlayoutAdapter extends RecyclerView.Adapter<DrawerlayoutAdapter.ViewHolder> {
    private Context mContent;
    private List<DrawerlayoutBean> drbList;

    public DrawerlayoutAdapter(List<DrawerlayoutBean> drbList, Context mContent) {
        this.drbList = drbList;
        this.mContent = mContent;
    }

    public List<DrawerlayoutBean> getDrbList() {
        return drbList;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the drawer can be shown before any data is set.
        return drbList == null ? 0 : drbList.size();
    }

    /**
     * Replaces the list without notifying, so the caller has to refresh the adapter for the rows
     * to change.
     */
    public void setDrbList(List<DrawerlayoutBean> drbList) {
        this.drbList = drbList;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTiele;
        public ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);

            // Views are looked up once per holder; if the layout lacks iv_icon, ivIcon is null and
            // setScaleType throws.
            tvTiele = (TextView) view.findViewById(R.id.tv_tiele);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    // 这里定义的是一个接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;// 声明自定义的接口

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final DrawerlayoutAdapter.ViewHolder holder, int position) {
        DrawerlayoutBean sucai = drbList.get(position);
        // 为ImageView设置图片资源
        holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.ivIcon.setBackgroundResource(sucai.getIvIcon());
        holder.tvTiele.setText(sucai.getTvTitle());

        // The title picks the icon: both spellings of the log-out and log-in titles use
        // icon_login, and every other row uses its bean's icon; a null title throws here.
        if(sucai.getTvTitle().equals("退出登錄") ||sucai.getTvTitle().equals("退出登录") ){
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_login);
        }else if(sucai.getTvTitle().equals("登錄") ||sucai.getTvTitle().equals("登录") ){
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_login);
        }else{
            holder.ivIcon.setBackgroundResource(sucai.getIvIcon());

        }

        // The cast requires the root of list_muens to be a LinearLayout.
        LinearLayout listView = (LinearLayout) holder.itemView;
        listView.getChildAt(0);
        //判断是否设置了监听器
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so it gives the row's current place
                    // rather than the one it had at bind time.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @NonNull
    @Override
    public DrawerlayoutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(mContent).inflate(R.layout.list_muens, parent, false);

        DrawerlayoutAdapter.ViewHolder holder = new DrawerlayoutAdapter.ViewHolder(view);
        return holder;
    }
}
