package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;

/**
 * <p>意图：进度条视图
 */
public interface ProgressView extends PresenterHost {
  /**
   * Pushes one int progress value to the view.
   */
  void setProgress(int value);
}
