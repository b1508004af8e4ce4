/*
 * Handles both buttons of the update dialog, with id choosing the branch: 0 is cancel, 1 is
 * upgrade, and any other id throws NullPointerException. The argument is cast to UpdateDialog,
 * state to UpdateInfo and presenter to AboutPresenter, all without a check.
 */
package unnamed

import app.analytics.Analytics
import app.cache.db.UpdateInfo
import app.dialog.BaseDialog
import app.dialog.UpdateDialog
import app.share.UpdateHelper
import com.welreno.youberup.R
import com.welreno.youberup.YouberUp
import com.welreno.youberup.setting.presenter.AboutPresenter
import kotlin.jvm.internal.Lambda

/**
 *
 * 关于
 *
 */
public class AboutUpdateLambda(public val id: Int, public val state: Any?, public val presenter: Any?) : Lambda<Unit>(1), Function1<Any?, Unit>  {
    override operator fun invoke(p1: Any?) {
      if (id != 0) {
      if (id != 1) throw NullPointerException()
      // 点击更新
      val upgradeDialog:UpdateDialog = p1 as UpdateDialog;
      Analytics.noop.setUserId("update_manual_upgrade");
      // When gotoGp is set, the store app is opened only if its package name from resources is
      // non-empty and installed. getApplicationInfo throws for a missing package, which leaves
      // isMarket false.
      if((state as UpdateInfo).gotoGp) {
          val app = YouberUp;
          // 跳转谷歌市场
          var isMarket:Boolean = false;
          val marketPackage = app.context.getString(R.string.google_play_package);
          if (marketPackage.isNotEmpty()) {
              try {
                  val packageManager = app.context.packageManager
                  packageManager.getApplicationInfo(marketPackage,
                  8192);
                  isMarket = true;
              } catch (e:Exception) {

              }
          }

          // Without the store, or when gotoGp is false, the update is downloaded in place with
          // progress counted out of 100.
          if(isMarket) {
              UpdateHelper.openMarket(app.context.packageName);
              // Only updateType 1 closes the dialog after the store opens.
              if ((state as UpdateInfo).updateType == 1) {
                  upgradeDialog.dismiss();
              }
          } else {
              upgradeDialog.maxProgress = 100
              upgradeDialog.showDownloading();
              AboutPresenter.startDownload(presenter as AboutPresenter, state as UpdateInfo, upgradeDialog);
          }

      } else {
      // app下载更新
      upgradeDialog.maxProgress = 100
      upgradeDialog.showDownloading();
      AboutPresenter.startDownload(presenter as AboutPresenter, state as UpdateInfo, upgradeDialog);
    }
    } else {
    // 取消更新
    val prompt:BaseDialog = p1 as UpdateDialog;
      // With updateType 2, cancel does nothing, so the dialog stays open and any download keeps
      // running.
      if ((state as UpdateInfo).updateType != 2) {
          prompt.dismiss();
          (presenter as AboutPresenter).downloadTask?.cancel();
      }
    }
    }
}
