/*
 * Renders one group's text entries (TextList) as titled rows whose description is shown only when
 * allAuthority is "Y". Otherwise each row shows a locked area, and tapping it opens a purchase
 * dialog. That dialog's all-purchase button starts the DredgePay activity with payType
 * "AllPurchase". allAuthority has to be set before binding, because rows read it only when they
 * are bound.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.BaziTextChildLayoutBinding;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.network.bean.TextList;
import cn.galvalix.ziweidoushu.pay.DredgePay;

import java.util.ArrayList;
import java.util.List;

public class BaZiTextChildAdapter extends RecyclerView.Adapter<BaZiTextChildAdapter.ViewHolder> {
    private Context context;
    private List<TextList> list = new ArrayList<>();

    BaziTextChildLayoutBinding layoutBinding;
    /**
     * Reassigned to the new dialog's buttons on every payDialong call.
     */
    private Button btnNeednot, btnNeed, btnAllNeed;
    private String allAuthority;

    public BaZiTextChildAdapter(Context context, List<TextList> list) {
        this.context = context;
        this.list=list;
    }

    /**
     * Builds a fresh CustomDialog from set_meal_dialog each time it is called. The single-item
     * button is hidden, btn_neednot just dismisses, and btn_all_need launches DredgePay with
     * extras feixing="feixing" and payType="AllPurchase" before dismissing.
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
                  intent.putExtra("feixing", "feixing");
                  intent.putExtra("payType", "AllPurchase");
                  context.startActivity(intent);
                  dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
         return list.size();
        }
    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }
    /**
     * Binds into the layoutBinding field, the binding from the latest onCreateViewHolder, rather
     * than one looked up from holder.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //如果不加（防止复用，显示开闭）
        holder.setIsRecyclable(false);
        if(list.size()>0){
            final TextList bean=list.get(position);
                layoutBinding.name.setText(bean.title);
                // Only the exact string "Y" unlocks the row; null or any other value shows the
                // locked area and wires its tap to the purchase dialog. Both branches set both
                // visibilities, so a row never keeps the other state.
                if ("Y".equals(allAuthority)){
                    layoutBinding.content.setText(bean.description);
                    layoutBinding.content.setVisibility(View.VISIBLE);
                    layoutBinding.hideRl.setVisibility(View.GONE);
                }else {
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
    public BaZiTextChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_text_child_layout, parent, false);
        return new ViewHolder(layoutBinding.getRoot());
    }
    // Each position gets its own view type, so holders are never shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ViewHolder(View view){
            super(view);
            itemView=view;
        }
    }
}
