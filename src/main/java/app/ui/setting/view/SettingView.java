package app.ui.setting.view;

import app.lib.mvp.core.view.PresenterHost;

/**
 * 设置界面
 */
public interface SettingView extends PresenterHost {
    //展示进度
    void showProgress();
    //保存成功
    void finishSetting();
    //显示错误信息
    void showError(int errorType);
}
