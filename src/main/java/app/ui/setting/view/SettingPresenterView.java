/*
 * Contract for a settings screen whose presenter toggles integer statuses and shows progress or
 * retry.
 */
package app.ui.setting.view;

import app.lib.mvp.core.view.PresenterHost;

public interface SettingPresenterView extends PresenterHost {
    void hideStatus(int status);
    void showProgress();
    void showRetry();
    void showStatus(int status);
}
