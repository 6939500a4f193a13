/*
 * Bottom sheet dialog that shares a picture of the view passed in. The constructor pins the window
 * full width at the bottom with the share animation, and onCreate inflates the sheet and wires
 * each platform button. A platform click stores umShareListener in the static
 * ShareTools.shareListener field. It then calls HomeTools.shareView with the chosen platform and
 * the app name, and dismisses.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.util.ShareTools;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

/**
 * Bottom share sheet like MKShareDialog, but it shares a picture of the given view
 * (HomeTools.shareView) to the platform of the button pressed.
 */
public class MKSharePictureDialog extends Dialog {
    private Activity activity;
    private View shareView;

    /**
     * Shows one toast each for success, failure or cancel; the start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            UITools.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            UITools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            UITools.showToast("分享取消");
        }
    };

    public MKSharePictureDialog(Activity act, View view) {
        super(act, R.style.dialog_bottom_full);
        this.activity = act;
        this.shareView = view;
        Window window = this.getWindow();
        // Clearing the decor padding lets the sheet reach the screen edges instead of keeping the
        // theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The edited attributes take effect only once set back on the window.
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_dialog);
        // Cancel only dismisses; nothing is shared.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        share(R.id.ll_share_wxcircle, SHARE_MEDIA.WEIXIN);
        share(R.id.ll_share_wechat, SHARE_MEDIA.WEIXIN);
        share(R.id.ll_share_qq, SHARE_MEDIA.QQ);
        share(R.id.ll_share_qzone, SHARE_MEDIA.QQ);
        share(R.id.ll_share_sina, SHARE_MEDIA.SINA);
    }

    /**
     * Binds one button id from layout_share_dialog to the platform value later passed to
     * HomeTools.shareView.
     */
    private void share(int buttonId, final SHARE_MEDIA media) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigned on every click, so the static field refers to this dialog's listener
                // when the share starts.
                ShareTools.shareListener = umShareListener;
                HomeTools.shareView(activity, media, shareView, activity.getString(R.string.app_name));
                // Dismissing does not clear the static listener field, so its toasts can still
                // appear after the sheet closes.
                dismiss();
            }
        });
    }
}
