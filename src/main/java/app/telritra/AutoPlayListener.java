package app.telritra;

import android.widget.CompoundButton;

import app.config.MainConfig;
import app.analytics.Analytics;

/**
 * <p>意图：自动播放开关监听器
 * <p>功能：记录开关统计事件并保存开关状态
 */
public final class AutoPlayListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * A stateless shared instance, reusable across switches.
   */
  public static final AutoPlayListener instance = new AutoPlayListener();

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      Analytics.Providers.noop.logEvent("auto_play_open");
    } else {
      Analytics.Providers.noop.logEvent("auto_play_close");
    }
    // Saved after the event is logged. The key "switch_auto_play" must match wherever the switch
    // state is read back.
    MainConfig.getInstance().putBoolean("switch_auto_play", isChecked);
  }
}
