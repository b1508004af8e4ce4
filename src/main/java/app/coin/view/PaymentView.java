package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;
import app.youtube.model.YoutubeUserInfo;

public interface PaymentView extends PresenterHost {

  /**
   * Shows a product URL together with its YouTube account.
   */
  void showProduct(String url, YoutubeUserInfo youtube);

  void showLoading();

  void hideLoading();

  /**
   * Both the message and time are passed as strings.
   */
  void showToast(String message, String time);

  void showBuyResult(String result, YoutubeUserInfo youtube);

  void showCoinResult(String result, String message);
}
