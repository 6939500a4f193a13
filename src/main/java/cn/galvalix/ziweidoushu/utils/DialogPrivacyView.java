/*
 * Builds a privacy dialog from a view-binding layout, makes it impossible to dismiss by back press
 * or outside touch, and routes clicks on its three buttons to one caller-supplied listener.
 */
package cn.galvalix.ziweidoushu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.galvalix.ziweidoushu.databinding.PrivacyLayoutBinding;

/**
 * 隐私政策对话框（privacy_layout）：三个按钮 cancal、nocancal、chakan 的点击交给调用方按 id 处理
 */
public class DialogPrivacyView extends Dialog {
    private final PrivacyLayoutBinding binding;

    public DialogPrivacyView(Context context, View.OnClickListener listener) {
        super(context);
        binding = PrivacyLayoutBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Neither back nor outside touches close the dialog, so it stays open until code dismisses
        // it, typically from the shared listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // One listener serves all three buttons, so it must tell them apart by the clicked view's
        // id.
        binding.cancal.setOnClickListener(listener);
        binding.nocancal.setOnClickListener(listener);
        binding.chakan.setOnClickListener(listener);
    }

    /**
     * Exposes the binding so callers can reach the layout's other views, for example to set text.
     */
    public PrivacyLayoutBinding getBinding() {
        return binding;
    }
}
