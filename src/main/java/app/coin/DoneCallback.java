package app.coin;

/**
 * <p>意图：完成信号
 */
public interface DoneCallback {
  /**
   * Called by HideAnimatorListener after the coin container has been set to GONE.
   */
  void run();
}
