package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;
import app.cache.db.ConfigEntry;
import app.cache.db.RecommendApp;
import app.task.model.TaskStats;

import java.util.List;

public interface ShopView extends PresenterHost {
  /**
   * Turns the loading state on or off.
   */
  void setLoading(boolean status);

  void showItem(TaskStats stats);

  void showList(List<RecommendApp> list);

  void showEmpty();

  void showItemDetail(TaskStats stats);

  /**
   * Reports a purchase outcome with its config, message and code.
   */
  void showPurchaseResult(ConfigEntry config, String message, String code);

  void setTab(int value);

  void showCoin(long value);

  void showSuccess();

  void showFailure();

  /**
   * Shows a long time value. Its unit is not fixed by this interface.
   */
  void showTime(long value);
}
