/*
 * Shows a slide-up picker inside a full-screen dialog: one wheel lists the strings in horName, and
 * the chosen position is reported as an int index. The constructor inflates the layout, binds the
 * wheel and confirm button, then fills the wheel. showSelectDialog must run before any dismissal,
 * because it is what assigns contentLl and dialog, both of which animateDismiss uses. The scroll
 * listener keeps mProIndex in step with the wheel, and the confirm button passes that index to the
 * registered PlaceSelectListener before sliding the panel out.
 */
package cn.galvalix.ziweidoushu.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.AbstractWheelTextAdapter;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.FullScreenDialog;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.OnWheelScrollListener;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelView;
import cn.galvalix.ziweidoushu.paipan.util.ProvincesAndCities;

public class DaYunSelect {
    private LinearLayout contentLl;
    private Context mContext = null;
    public String[] horName;
    private View mDialogView = null;
    private Button mSure = null;
    private WheelView mProvince = null;
    /**
     * Zero-based wheel position: set by the constructor, then rewritten by the scroll listener,
     * and read when confirm is pressed.
     */
    private int mProIndex = 0;
    private PlaceSelectListener mPlaceSelectListener = null;
    private Dialog dialog = null;

    private OnWheelScrollListener mProvincesListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        // Only a finished scroll is recorded, so confirm reads the item on which the wheel finally
        // settled.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            mProIndex = wheel.getCurrentItem();
        }
    };

    /**
     * Slides contentLl from its own place down by its full height over 200 ms and hides it; the
     * dialog closes only once the animation ends, so the panel is seen leaving before the window
     * goes.
     */
    private void animateDismiss() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        contentLl.setAnimation(animation);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Uses the dialog stored by showSelectDialog, so this path needs that call to have
                // happened first.
                dialog.dismiss();
            }
        });
        contentLl.setVisibility(View.GONE);
    }

    /**
     * Wheel adapter over the string array that only changes each item's typeface to sans-serif;
     * the three-argument constructor ignores its int.
     */
    private class ProvincesAdapter extends ArrayWheelAdapter<String> {
        public ProvincesAdapter(Context context, String[] items) {
            super(context, items);
        }

        public ProvincesAdapter(Context context, String[] items, int unused) {
            super(context, items);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

    }


    /**
     * tiangan is treated as one-based: a value of 3 gives mProIndex 2, the third entry of horName.
     * initView has to run before initData, because initData configures the wheel that initView
     * looks up.
     */
    public DaYunSelect(Context context, int layoutRes, String[] horName, int tiangan) {
        mContext = context;
        this.horName = horName;
        mProIndex = tiangan - 1;
        mDialogView = LayoutInflater.from(context).inflate(layoutRes, null);
        initView();
        initData();
    }

    public DaYunSelect(Context context, int layoutRes, int maxMonths) {
        this.mContext = context;
        mDialogView = LayoutInflater.from(context).inflate(layoutRes, null);
        initView();
        initData();
    }

    private void initData() {
        // Every wheel item gets text size 18 and colour #333333; the wheel is placed at mProIndex
        // before the scroll listener is attached.
        AbstractWheelTextAdapter provinceAdapter = new ProvincesAdapter(mContext, horName);
        provinceAdapter.setTextSize(18);
        provinceAdapter.setTextColor(Color.parseColor("#333333"));
        mProvince.setViewAdapter(provinceAdapter);
        mProvince.setCurrentItem(mProIndex);
        mProvince.addScrollingListener(mProvincesListener);


    }


    private void initView() {
        mProvince = (WheelView) mDialogView.findViewById(R.id.userinfo_bath_place_pro);

        mSure = (Button) mDialogView.findViewById(R.id.usering_place_ok);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String place = horName[mProIndex];
                if (null != mPlaceSelectListener) {
                    // The listener gets the index rather than the string; with no listener set,
                    // confirm only closes the panel.
                    mPlaceSelectListener.select(mProIndex);
                }
                animateDismiss();
            }
        });
    }

    /**
     * Read only when confirm is pressed, so it may be set before or after the dialog is shown.
     */
    public void setPlaceSelectListener(PlaceSelectListener listener) {
        mPlaceSelectListener = listener;
    }

    public interface PlaceSelectListener {
        public void select(int cityIndex);
    }

    /**
     * Each call wraps the same inflated view in a new FullScreenDialog, stores it for
     * animateDismiss, and plays a slide-in on contentLl.
     */
    public void showSelectDialog() {


        final LinearLayout allContentLl = (LinearLayout) mDialogView.findViewById(R.id.allContentLl);
        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        Dialog dialog = new FullScreenDialog(mContext);
        // A view can have only one parent, so it is detached from the container of an earlier
        // dialog before being set as content again.
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
        }
        dialog.setContentView(mDialogView);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether it follows confirm or a tap on allContentLl.
                ProvincesAndCities.distroy();
            }
        });

        // A tap on allContentLl closes the panel with the same slide-out as confirm but does not
        // notify the listener.
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animateDismiss();

            }

        });
        this.dialog = dialog;
        // Slide-in: contentLl starts one own height below its place and rises over 300 ms, slowing
        // toward the end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        contentLl.setAnimation(animation);
        // Restores visibility after a previous animateDismiss left the panel GONE, so the dialog
        // can be shown again.
        if (contentLl.getVisibility() != View.VISIBLE) {
            contentLl.setVisibility(View.VISIBLE);
        }
    }
}
