/*
 * RecyclerView adapter for a list of GongSiHua items whose rows behave according to a VIP flag.
 * onCreateViewHolder inflates a data-bound row and attaches its click handler, and
 * onBindViewHolder fills the row from the item at that position. For a VIP, a click goes to the
 * registered listener, and rows show the item content with an up or down arrow chosen by isTypes.
 * Otherwise rows show a lock icon, and a click opens a purchase dialog or the login screen.
 * onDisMiss closes that dialog.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.databinding.FeixingsihuaLayoutBinding;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.network.bean.FeiXingSiHuaBean;
import cn.galvalix.ziweidoushu.pay.DredgePay;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeiXingSiHuaAdapter extends RecyclerView.Adapter<FeiXingSiHuaAdapter.ViewHolder> {

    private List<FeiXingSiHuaBean.GongSiHua> lists = new ArrayList<>();
    private Context context;
    /**
     * Read on every bind and every click. setVip only stores it, so rows already on screen keep
     * their look until they are bound again.
     */
    private boolean isVip = false;
    /**
     * Each payDialong call replaces it, so onDisMiss reaches only the most recently built dialog.
     */
    private CustomDialog customDialog;

    public void onDisMiss() {
        Dialog customDialog = this.customDialog;
        if (customDialog != null && customDialog.isShowing()) {
            this.customDialog.dismiss();
        }
    }

    private Button btnNeednot, btnNeed, btnAllNeed;


    private void payDialong(final int position) {
        // A new dialog is built on every call. The middle button is hidden, which leaves a close
        // button and a button that opens DredgePay with extras marking this feature and payType
        // AllPurchase.
        customDialog = new CustomDialog(context,
                R.layout.set_meal_dialog,
                R.style.pay_method_dialog_style);
        btnNeednot = (Button) customDialog.findViewById(R.id.btn_neednot);
        btnNeed = (Button) customDialog.findViewById(R.id.btn_need);
        btnAllNeed = (Button) customDialog.findViewById(R.id.btn_all_need);
        btnNeed.setVisibility(View.GONE);
        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DredgePay.class);
                intent.putExtra("feixing", "feixing");
                intent.putExtra("payType", "AllPurchase");
                context.startActivity(intent);
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    public FeiXingSiHuaAdapter(Context context, List<FeiXingSiHuaBean.GongSiHua> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Holds only the row inflated most recently. onBindViewHolder takes the binding of the bound
     * row itself instead.
     */
    FeixingsihuaLayoutBinding binding;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.feixingsihua_layout, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The listener is attached once per holder and reads getAdapterPosition at click time, so
        // it uses the row's current position.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (lists != null && lists.size() > 0) {
                        if (isVip) {
                            // If no listener has been set, this throws, and the catch below only
                            // prints the exception.
                            feiXingSiHuaListening.onClick(lists.get(viewHolder.getAdapterPosition()));
                        } else {
                            // Logged-in users get the purchase dialog, others go to login
                            if (((int) SPUtils.getInt("userId")) > 0) {
                                payDialong(viewHolder.getAdapterPosition());
                            } else {
                                Intent intentLog = new Intent(context, LoginActivity.class);
                                context.startActivity(intentLog);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return viewHolder;
    }

    public FeiXingSiHuaListening getFeiXingSiHuaListening() {
        return feiXingSiHuaListening;
    }

    public FeiXingSiHuaListening feiXingSiHuaListening;

    public void setFeiXingSiHuaListening(FeiXingSiHuaListening feiXingSiHuaListening) {
        this.feiXingSiHuaListening = feiXingSiHuaListening;
    }

    public interface FeiXingSiHuaListening {
        void onClick(FeiXingSiHuaBean.GongSiHua data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Holders are kept out of the recycle pool, and getItemViewType gives each position its
        // own type, so holders are not shared between positions.
        holder.setIsRecyclable(false);
        try {
            if (lists != null && lists.size() > 0) {
                FeiXingSiHuaBean.GongSiHua bean = lists.get(i);
                // getBinding returns the binding created for this holder's root view in
                // onCreateViewHolder.
                FeixingsihuaLayoutBinding binding = DataBindingUtil.getBinding(holder.view);
                binding.name.setText(bean.getDescribe());
                Glide.with(context).load(bean.getImgUrl()).into(binding.icon);
                if (isVip) {
                    binding.content.setText(bean.getContent());
                    // isTypes sets the row's state. True shows the up arrow and makes content
                    // visible, and false shows the down arrow and hides it.
                    if (bean.isTypes()) {
                        binding.rightIcon.setBackgroundResource(R.mipmap.shang);
                        if (binding.content.getVisibility() == View.GONE) {
                            binding.content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.rightIcon.setBackgroundResource(R.mipmap.xia);
                        if (binding.content.getVisibility() == View.VISIBLE) {
                            binding.content.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Non-VIP rows only swap in the lock icon. The content text and its visibility
                    // are left as inflated.
                    binding.rightIcon.setBackgroundResource(R.mipmap.jiesuo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // lists is stored as passed to the constructor, so it must be non-null here.
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView creates a separate holder for every
        // row.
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
