package app.ui.list;

import app.lib.mvp.core.view.PresenterHost;

import java.util.List;

/**
 * 列表界面
 */
public interface ListView extends PresenterHost {
    //更新数据
    void showList(List<String> list);
    //加载
    void showLoading();
    //展示项
    void showItem(int index);
    //移除展示项
    void removeItem(int index);
    //展示空白
    void showEmpty();
}
