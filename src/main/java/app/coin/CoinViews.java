package app.coin;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>意图：金币视图的静态引用
 */
public final class CoinViews {

  /**
   * Static fields keep these views for the process lifetime until reassigned. Each one stays null
   * until set, so readers must null-check, as HideAnimatorListener does.
   */
  public static final CoinViews instance = new CoinViews();

  public static FrameLayout frame;

  public static LinearLayout container;

  public static TextView titleText;
  public static ImageView giftIcon;
  public static ImageView taskIcon;
  public static ImageView boxIcon;
  public static ImageView closeIcon;
  public static ImageView coinIcon;
}
