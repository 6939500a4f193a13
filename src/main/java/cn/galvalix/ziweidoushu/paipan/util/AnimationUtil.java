/*
 * Builds slide-and-fade animations for showing and hiding views. The LinearLayout overloads
 * create, start and return property animators that change the view's own properties, while the
 * no-argument ones return unstarted view animations for the caller to start on a view.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AnimationUtil {
	
	private static final String TAG = AnimationUtil.class.getSimpleName();
	
	public static AnimatorSet moveToViewLocation(LinearLayout v) {
		// translationY is in pixels: the view starts 60 px below its place and rises to it while
		// fading in, both over 800 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(v,
				"translationY", new float[] { 60.0F, 0.0F });
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(v,
				"alpha", new float[] { 0.0F, 1.0F });
		
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animator2).with(animator);
		animatorSet.setDuration(800);
		animatorSet.start();
		
		return animatorSet;
	}
	
	/**
	 * This is the reverse: the view rises 60 px and ends invisible, keeping alpha 0 afterwards.
	 */
	public static AnimatorSet moveToViewTop(LinearLayout v) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(v,
				"translationY", new float[] { 0.0F, -60.0F });
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(v,
				"alpha", new float[] { 1.0F, 0.0F });
		
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animator2).with(animator);
		animatorSet.setDuration(800);
		animatorSet.start();
		
		return animatorSet;
	}
	
	public static TranslateAnimation moveToViewLocation() {
		// Y values here are fractions of the view's own height, so the view slides up from half
		// its height below its place.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(400);
		
		return mHiddenAction;
	}

	public static TranslateAnimation moveToViewTop() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mHiddenAction.setDuration(400);

		return mHiddenAction;
	}

	public static TranslateAnimation moveToViewBottom() {
		// The view slides down by its full height over 500 ms.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1f);
		mHiddenAction.setDuration(500);

		return mHiddenAction;
	}
}
