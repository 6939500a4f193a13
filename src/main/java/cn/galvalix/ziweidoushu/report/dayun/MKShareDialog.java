/*
 * Presents a bottom-anchored, full-width share sheet and routes each platform button to ShareTools
 * with the given URL, content and optional title. The constructors size and animate the window,
 * and onCreate inflates the layout before initView wires the buttons, so the views exist when they
 * are looked up. Each share outcome reported through the listener closes the dialog and shows a
 * toast, and a touch outside the window bounds also closes it.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.util.ShareTools;
import cn.galvalix.ziweidoushu.paipan.util.UITools;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MKShareDialog extends Dialog {
    private String shareContent;
    private String shareUrl;
    private Activity activity;
    /**
     * Empty by default, which initView reads as no title, so ShareTools keeps its own title.
     */
    private String shareTitle = "";
    /**
     * Handed to ShareTools as its share listener. Start is ignored, while success, failure and
     * cancel each close the dialog and show a matching toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dismiss();
            UITools.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            dismiss();
            UITools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            dismiss();
            UITools.showToast("分享取消");
        }
    };

    /**
     * Builds the sheet without a title. The window is made full width, pinned to the bottom centre
     * with no decor padding, and given the share animation style.
     */
    public MKShareDialog(Activity act, String _shareUrl, String _shareContent) {
        super(act, R.style.dialog_bottom_full);
        this.shareContent = _shareContent;
        this.shareUrl = _shareUrl;
        this.activity = act;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    /**
     * Uses the same window setup as the three-argument constructor and adds a title, which
     * initView passes on only when it is non-empty.
     */
    public MKShareDialog(Activity act, String _shareUrl, String _shareContent, String _shareTitle) {
        super(act, R.style.dialog_bottom_full);
        this.shareContent = _shareContent;
        this.shareUrl = _shareUrl;
        this.activity = act;
        this.shareTitle = _shareTitle;

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    /**
     * Creates one ShareTools that all five platform buttons share, so content and title are set
     * once and the buttons differ only in the platform label passed to shareUrl.
     */
    private void initView() {

        final ShareTools shareTools = new ShareTools();
        shareTools._ShareDetail = shareContent;
        // Assigned through the class, so the field is static and the most recently initialised
        // dialog receives share callbacks.
        ShareTools.shareListener = umShareListener;
        if(shareTitle.length()>0)
            shareTools._ShareTitle = this.shareTitle;

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKShareDialog.this.dismiss();
            }
        });

        findViewById(R.id.ll_share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after it hands off the share, and the outcome still
                // arrives later as a toast through umShareListener.
                shareTools.shareUrl(activity, shareUrl, "朋友圈");
                MKShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(activity, shareUrl, "微信好友");
                MKShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(activity, shareUrl, "QQ");
                MKShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(activity, shareUrl, "QZONE");
                MKShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(activity, shareUrl, "微博");
                MKShareDialog.this.dismiss();
            }
        });

    }

    /**
     * Treats the event coordinates as relative to the decor view and allows the system window
     * touch slop on each side. For example, with slop 8 and a view 300 wide, x = 305 counts as
     * inside and x = 309 as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the buttons by id.
        setContentView(R.layout.layout_share_dialog);
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes the sheet on a touch outside its bounds and still passes the event on to Dialog's
        // own handling.
        if (isOutOfBounds(getContext(), event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

}
