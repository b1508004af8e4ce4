package app.task.pool;

import app.task.model.TaskProgress;
import app.ui.callback.result.ResultCallback;

/**
 * 任务条目回调
 */
public interface ItemCallback {
    /**
     * 加载回调
     * @param progress 任务进度
     * @param callback 结果回调
     */
    void onLoaded(TaskProgress progress, ResultCallback callback);
    /**
     * 添加回调
     * @param progress 任务进度
     * @param url 地址
     * @param resultCallback 结果回调
     */
    void onAdded(TaskProgress progress, String url, ResultCallback resultCallback);
    /**
     * 移除回调
     * @param progress 任务进度
     * @param url 地址
     * @param resultCallback 结果回调
     */
    void onRemoved(TaskProgress progress, String url, ResultCallback resultCallback);
    /**
     * 清除所有回调
     * @param progress 任务进度
     * @param callback 结果回调
     */
    void onCleared(TaskProgress progress, ResultCallback callback);
    /**
     * 更新任务回调
     * @param progress 任务进度
     * @param from 来源地址
     * @param callback 结果回调
     */
    void onUpdated(TaskProgress progress, String from, ResultCallback callback);
    /**
     * 保存任务条目回调
     * @param progress 任务进度
     * @param url 地址
     * @param resultCallback 结果回调
     */
    void onSaved(TaskProgress progress, String url, ResultCallback resultCallback);
}
