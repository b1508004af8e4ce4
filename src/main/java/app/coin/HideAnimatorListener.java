package app.coin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * <p>意图：动画结束监听器
 * <p>功能：动画结束后隐藏容器并通知回调
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
  public final DoneCallback callback;

  public HideAnimatorListener(DoneCallback callback) {
    this.callback = callback;
  }

  /**
   * Runs once the animation ends. It hides the shared coin container first, so the callback always
   * sees it already gone.
   */
  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    try {
      View container = CoinViews.container;
      if (container != null) container.setVisibility(View.GONE);
      // Any exception, including a null callback, is caught and dropped. If hiding throws, the
      // callback is skipped.
      callback.run();
    } catch (Exception e) {
    }
  }
}
