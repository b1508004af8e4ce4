package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;
import app.billing.db.Task;

/**
 * <p>意图：任务视图
 */
public interface TaskView extends PresenterHost {

  void showCoinCount(String type, long delta);

  /**
   * The flag tells the view whether the task has expired.
   */
  void showTaskState(Task object, boolean expired);

  void showEmpty();

  void showError(String code, String message);

  /**
   * Carries a type, a message, and a boolean flag to the view.
   */
  void showMessage(String type, String message, boolean oblivion);
}
