/*
 * Fades a view in or out using a single AlphaAnimation.
 */
package cn.galvalix.ziweidoushu.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 显示/隐藏视图的渐变动画
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * STATE_SHOW 淡入并显示，STATE_HIDDEN 淡出并隐藏（GONE）
     */
    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        boolean show = state == AnimationState.STATE_SHOW;
        // Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding.
        AlphaAnimation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        animation.setDuration(duration);
        // Visibility is set at once, before the animation starts, not when it ends.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.startAnimation(animation);
    }
}
