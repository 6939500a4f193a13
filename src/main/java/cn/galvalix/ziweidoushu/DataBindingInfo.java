package cn.galvalix.ziweidoushu;

import android.databinding.BindingBuildInfo;

/**
 * This is generated code. Do not modify by hand.
 * Used by data binding.
 */
@BindingBuildInfo
public class DataBindingInfo {
}
