package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;
import app.youtube.model.YoutubeUserInfo;

import java.util.List;

/**
 * <p>意图：订阅视图
 */
public interface SubscribeView extends PresenterHost {

  /**
   * Gives the view a list of accounts and a channel id.
   */
  void showBalance(List<YoutubeUserInfo> list, String channelId);

  void showSubscribe(String channelId, String message, boolean success);
}
