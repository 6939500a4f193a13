/*
 * Shows titled groups (Item). When allAuthority is "Y", each row displays the first TextList's
 * title and description above a horizontal nested RecyclerView of that entry's chart cells
 * (ChartList), rendered by BaZiZhuChildAdapter. On bind the list jumps to the cell flagged
 * isCurrent and, 200 ms later, slides it toward the centre. Tapping a cell centres and selects it
 * through setPositions, and tapping the year label returns to the current cell and clears the
 * selection with -1. Without "Y" the row shows a locked area that opens a purchase dialog.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.BaziZhuLayoutBinding;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.network.bean.ChartList;
import cn.galvalix.ziweidoushu.network.bean.Item;
import cn.galvalix.ziweidoushu.network.bean.TextList;
import cn.galvalix.ziweidoushu.pay.DredgePay;

import java.util.ArrayList;
import java.util.List;

public class BaZiZhuAdapter extends RecyclerView.Adapter<BaZiZhuAdapter.ViewHolder>  {
    private Context context;
    private List<Item> list = new ArrayList<>();
    private boolean is5 = false;
    /**
     * Copied into each child adapter at bind time; a later change reaches only rows bound
     * afterwards.
     */
    private boolean isLiuNian = false;
    BaziZhuLayoutBinding layoutBinding;
    private Button btnNeednot, btnNeed, btnAllNeed;
    private String allAuthority;
    /**
     * Created with the constructing thread's Looper, which must exist; the delayed centring
     * runnables from all rows are posted here.
     */
    Handler mHandler = new Handler();

    public BaZiZhuAdapter(Context context, List<Item> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Inclusive check against the layout manager's first and last visible positions: with 3..7
     * visible, 3 and 7 count as visible and 8 does not. Callers run it before the centring
     * helpers, which index getChildAt by the offset from the first visible position.
     */
    final boolean isVisible(LinearLayoutManager manager, int position) {
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        if(position <= lastPosition && position >= firstPosition) {
            return true;
        }
        return false;
    }

    /**
     * btn_need is hidden, btn_neednot dismisses, and btn_all_need starts DredgePay with payType
     * "AllPurchase" and feixing "feixing".
     */
    private void payDialong() {
        final CustomDialog dialog = new CustomDialog(context, R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        btnNeednot = (Button) dialog.findViewById(R.id.btn_neednot);
        btnNeed = (Button) dialog.findViewById(R.id.btn_need);
        btnNeed.setVisibility(View.GONE);
        btnAllNeed = (Button) dialog.findViewById(R.id.btn_all_need);
        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DredgePay.class);
                intent.putExtra("payType", "AllPurchase");
                intent.putExtra("feixing", "feixing");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Smoothly scrolls the item at the given position toward the middle of the list.
     *
     * @param recyclerView
     * @param layoutManager
     * @param view
     * @param position
     */
    private void scrollToMiddleW(RecyclerView recyclerView, LinearLayoutManager layoutManager, View view, int position){
        // The scroll distance is the child's left edge minus half of (visible width minus view
        // width). With a 1000 px visible rect, a 200 px view and a child at left 700, middle is
        // 800 and the list scrolls 300, leaving the child at 400..600. position must be visible
        // for the getChildAt offset to reach it.
        int viewWidth = view.getWidth();
        Rect recyclerView_other= new Rect();
        recyclerView.getGlobalVisibleRect(recyclerView_other);

        int middle=recyclerView_other.right - recyclerView_other.left-viewWidth;
        int left=recyclerView.getChildAt(position - layoutManager.findFirstVisibleItemPosition()).getLeft()-middle/2;
        recyclerView.smoothScrollBy(left, 0);

    }
    /**
     * Same scroll without subtracting a view width, so the child's left edge, not its centre,
     * lands in the middle. With a 1000 px visible rect and the child at left 700, it scrolls 200
     * and the left edge ends at 500.
     */
    final void scrollToMiddleW1(RecyclerView recyclerView, LinearLayoutManager layoutManager, View view, int position){
        Rect recyclerView_other= new Rect();
        recyclerView.getGlobalVisibleRect(recyclerView_other);
        int middle=recyclerView_other.right - recyclerView_other.left-0;
        int left=recyclerView.getChildAt(position - layoutManager.findFirstVisibleItemPosition()).getLeft()-middle/2;
        recyclerView.smoothScrollBy(left, 0);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    public void setIs5(boolean is5) {
        this.is5 = is5;
    }

    public void setLiuNian(boolean liuNian) {
        isLiuNian = liuNian;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //如果不加（防止复用，显示开闭）
        holder.setIsRecyclable(false);
        // Uses the binding attached to this holder's view, not the layoutBinding field, and the
        // callbacks below capture this local.
        final BaziZhuLayoutBinding layoutBinding = DataBindingUtil.getBinding(holder.itemView);
        if (list.size() > 0) {
            final Item bean = list.get(position);
            layoutBinding.name.setText(bean.title);
            if ("Y".equals(allAuthority)) {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                layoutBinding.recyclerView.setNestedScrollingEnabled(false);
                layoutBinding.recyclerView.setLayoutManager(layoutManager);
                List<TextList> list1 = bean.textList;
                // Only the first text entry feeds the header and the chart list; any other entries
                // are not shown.
                if (list1 != null && list1.size() > 0) {
                    TextList textList = list1.get(0);
                    layoutBinding.yearTv.setText(textList.title);
                    layoutBinding.description.setText(textList.description);
                    final List<ChartList> list2 = list1.get(0).chartList;
                    // One-element array so the anonymous runnables and listeners can share and
                    // update the index; -1 means no cell is flagged current.
                    final int[] current = {-1};

                        if (list2 != null && list2.size() > 0) {
                            // Every current entry overwrites current and posts its own delayed
                            // centring, so when several are flagged the last one wins.
                            for (int i=0;i<list2.size();i++) {
                                ChartList chartList = list2.get(i);
                                if ("Y".equals(chartList.isCurrent)){
                                    current[0]=i;
                                    // Jumps the chosen cell into layout first. The centring is
                                    // delayed 200 ms and runs only if isVisible then confirms the
                                    // cell is in the visible range.
                                    layoutBinding.recyclerView.scrollToPosition(i);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(isVisible(layoutManager, current[0])) {
                                                scrollToMiddleW1(layoutBinding.recyclerView,layoutManager,layoutBinding.recyclerView,current[0]);
                                            }
                                        }
                                    }, 200);
                                }

                        }
                    }
                    // Built even when list2 is null; the child adapter gets the liuNian and
                    // authority flags before it is attached.
                    final BaZiZhuChildAdapter adapter = new BaZiZhuChildAdapter(context, list2);
                    adapter.setLiuNian(isLiuNian);
                    adapter.setAllAuthority(allAuthority);
                    layoutBinding.recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The listener's position parameter shadows the row position and is the tapped
                    // cell index. Centring is skipped when that cell is outside the visible range,
                    // but the selection is updated either way.
                    adapter.setOnClickListening(new BaZiZhuChildAdapter.OnClickListening() {
                        @Override
                        public void onClick(View view, int position) {
                            if(isVisible(layoutManager, position)) {
                                scrollToMiddleW(layoutBinding.recyclerView,layoutManager,view,position);
                            }
                            adapter.setPositions(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    layoutBinding.yearTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Reuses whatever current[0] the bind loop left, then clears the child
                            // selection with -1.
                            layoutBinding.recyclerView.scrollToPosition(current[0]);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(isVisible(layoutManager, current[0])) {
                                        scrollToMiddleW1(layoutBinding.recyclerView,layoutManager,view,current[0]);
                                    }
                                }
                            }, 200);

                            adapter.setPositions(-1);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
                // Reached for every "Y" row, so content is shown and the lock hidden even when the
                // row had no text entries.
                layoutBinding.content.setVisibility(View.VISIBLE);
                layoutBinding.hideRl.setVisibility(View.GONE);
            } else {
                // Any allAuthority other than "Y", including null, locks the row and opens
                // payDialong on tap.
                layoutBinding.content.setVisibility(View.GONE);
                layoutBinding.hideRl.setVisibility(View.VISIBLE);
                layoutBinding.hideRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payDialong();
                    }
                });
            }
        }
    }

    @Override
    public BaZiZhuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every create; onBindViewHolder reads the holder's own binding instead.
        layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_zhu_layout, parent, false);
        return new ViewHolder(layoutBinding.getRoot());
    }

    // Each position gets its own view type, so holders are never shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }

}
