package cn.galvalix.ziweidoushu.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 用户信息弹框（HomeMainActivity 只创建、不显示它）。
 */
public class UserDialogFragment extends DialogFragment {
}
