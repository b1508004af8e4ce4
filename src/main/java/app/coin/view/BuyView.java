package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;
import app.billing.db.PurchaseHistory;

/**
 * <p>意图：购买视图
 */
public interface BuyView extends PresenterHost {
  /**
   * Reports a purchase outcome with its history and product id.
   */
  void showBuyResult(PurchaseHistory history, String message, String productId);

  void showBuyFailed(PurchaseHistory history);
}
