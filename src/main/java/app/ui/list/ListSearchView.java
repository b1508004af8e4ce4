/*
 * Describes the search-result screen a presenter drives: clearing and replacing results, per-index
 * updates, messages and progress.
 */
package app.ui.list;

import app.lib.mvp.core.view.PresenterHost;

import java.util.List;

public interface ListSearchView extends PresenterHost {
    //显示搜索项
    void showItemAt(int index);
    //界面重新开始搜索
    void clearSearch();
    //更新搜索结果
    void replaceList(List<String> list);
    //显示消息
    void showMessage(String msg);
    //移除搜索项
    void removeItemAt(int index);
    //显示加载进度条
    void showProgress();
}
