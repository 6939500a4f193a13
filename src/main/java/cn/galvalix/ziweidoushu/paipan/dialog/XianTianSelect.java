/*
 * Builds a slide-up picker dialog with a wheel of the twelve traditional Chinese double-hour names
 * and reports the chosen index to a listener. The constructor inflates the layout. It then runs
 * initView, which finds the wheel and the confirm button, and initData, which fills the wheel and
 * selects the starting index. Finishing a scroll saves the wheel's position in mProIndex, and
 * confirming passes that saved index to the listener. showSelectDialog must run before any
 * dismissal, because animateDismiss uses the dialog and contentLl fields that it sets.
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
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.FullScreenDialog;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.OnWheelScrollListener;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelView;
import cn.galvalix.ziweidoushu.paipan.util.ProvincesAndCities;

public class XianTianSelect {

	private Context mContext = null;
	private View mDialogView = null;

	private LinearLayout contentLl;

	private Button mSure = null;
	private WheelView mProvince = null;
	/**
	 * Index into horName, expected in 0..11. It starts at the constructor value, changes only when
	 * a wheel scroll finishes, and is what the confirm button reports.
	 */
	private int mProIndex = 0;

	private PlaceSelectListener mPlaceSelectListener = null;

	public String[] horName = { "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时",
			"未时", "申时", "酉时", "戌时", "亥时" };

	/**
	 * Order matters: the view must be inflated before initView looks up children in it, and
	 * initView must run before initData uses mProvince.
	 */
	public XianTianSelect(Context context, int resId, int proIndex) {
		mContext = context;
		mDialogView = LayoutInflater.from(context).inflate(resId, null);
		mProIndex = proIndex;
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		ProvincesAdapter proAdapter = new ProvincesAdapter(mContext, horName);
		proAdapter.setTextSize(18);
		proAdapter.setTextColor(Color.parseColor("#333333"));
		mProvince.setViewAdapter(proAdapter);

		// Shows the starting index so the wheel and mProIndex agree before the user scrolls.
		mProvince.setCurrentItem(mProIndex);

		mProvince.addScrollingListener(mProvincesListener);
	}

	private void initView() {

		mProvince = (WheelView) mDialogView
				.findViewById(R.id.userinfo_bath_place_pro);
		mSure = (Button) mDialogView.findViewById(R.id.usering_place_ok);

		// Reports the index saved at the last finished scroll, not the wheel's live position; a
		// tap during a scroll from 2 to 5 reports 2.
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String place = horName[mProIndex];
				if (mPlaceSelectListener != null) {
					// The listener is optional; the dialog slides away either way.
					mPlaceSelectListener.select(mProIndex);
				}
				animateDismiss();
			}
		});
	}

	/**
	 * Receives an index into horName, from 0 for the first name to 11 for the last.
	 */
	public interface PlaceSelectListener {
		public void select(int x);
	}

	public void setPlaceSelectListener(PlaceSelectListener placeSelectListener) {
		this.mPlaceSelectListener = placeSelectListener;
	}



	private class ProvincesAdapter extends ArrayWheelAdapter<String> {
		public ProvincesAdapter(Context context, String[] items) {
			super(context, items);
		}

		// The extra argument is ignored
		public ProvincesAdapter(Context context, String[] items, int extra) {
			super(context, items);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			return super.getItem(index, convertView, parent);
		}
	}

	/**
	 * Only the end of a scroll updates the index, so positions passed mid-scroll are never
	 * recorded.
	 */
	private OnWheelScrollListener mProvincesListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingFinished(WheelView wheel) {
			mProIndex = wheel.getCurrentItem();
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}
	};

	/**
	 * A new dialog is created on each showSelectDialog call and is read by animateDismiss when the
	 * slide-out ends.
	 */
	private Dialog dialog = null;

	public void showSelectDialog() {
		LinearLayout allContentLl = (LinearLayout) mDialogView
				.findViewById(R.id.allContentLl);

		contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);


		dialog = new FullScreenDialog(mContext);

		// A View can have only one parent, so the reused view is detached before setContentView;
		// otherwise a second show would throw IllegalStateException.
		if (mDialogView.getParent() != null) {
			((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
		}
		dialog.setContentView(mDialogView);

		dialog.show();
		// Runs for every dismissal, whether confirm or a tap on the outer area.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				ProvincesAndCities.distroy();
			}
		});

		// Tapping the full-screen outer layout closes the picker with the same slide-out as
		// confirming.
		mDialogView.findViewById(R.id.allContentLl).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						animateDismiss();
					}
				});

		// Slides the content up from one full height of itself below its place to its final
		// position over 300 ms, decelerating.
		TranslateAnimation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		mShowAction.setInterpolator(new DecelerateInterpolator());
		contentLl.setAnimation(mShowAction);

		if (contentLl.getVisibility() != View.VISIBLE) {
			contentLl.setVisibility(View.VISIBLE);
		}
	}

	private void animateDismiss() {

		// The reverse of the show animation: it slides from its place down by its own height over
		// 200 ms.
		TranslateAnimation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mShowAction.setDuration(200);
		contentLl.setAnimation(mShowAction);
		mShowAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The dialog is dismissed only after the slide finishes, so the exit motion is
				// seen.
				dialog.dismiss();
			}
		});
		contentLl.setVisibility(View.GONE);

	}

}
