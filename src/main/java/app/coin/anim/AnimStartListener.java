package app.coin.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * <p>意图：动画开始监听器
 */
public final class AnimStartListener extends AnimatorListenerAdapter {
  /**
   * Only calls super, whose adapter method is empty.
   */
  @Override public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
  }
}
