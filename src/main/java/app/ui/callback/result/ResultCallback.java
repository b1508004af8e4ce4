package app.ui.callback.result;

import app.billing.db.Task;

/**
 * 结果回调
 */
public interface ResultCallback {
    /**
     * 结果回调
     * @param name 条目名
     * @param result 数值
     */
    void onResult(String name, String result);
    /**
     * 应用状态
     * @param task 条目
     * @param isPlaying 状态标记
     */
    void applyState(Task task, boolean isPlaying);
}
