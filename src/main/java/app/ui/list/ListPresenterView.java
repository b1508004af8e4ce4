/*
 * Describes the list screen a presenter drives: per-index item updates, whole-list replacement,
 * refresh and loading indicators, retry and a timed delay.
 */
package app.ui.list;

import app.lib.mvp.core.view.PresenterHost;

import java.util.List;

public interface ListPresenterView extends PresenterHost {
    //显示加载内容
    void showItemAt(int index);
    //界面更新
    void replaceList(List<String> list);
    //显示加载进度条
    void setRefreshing(boolean refreshing);
    //移除项
    void removeItemAt(int index);
    //显示重试
    void showRetry();
    //隐藏加载进度
    void hideLoading();
    //显示延时
    void showDelay(long duration);
}
