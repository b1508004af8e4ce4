/*
 * Declares four task operations. Each one takes the current TaskProgress and hands its outcome to
 * a callback argument instead of returning a value.
 */
package app.config.impl;

import app.billing.db.PurchaseHistory;
import app.net.callback.CompleteCallback;
import app.net.callback.ResultCallback;
import app.cache.db.Product;
import app.task.model.PublishTask;
import app.task.model.PublishTaskQueryResult;
import app.task.model.TaskInfo;
import app.task.model.TaskProgress;

/**
 * <p>意图：任务仓库
 */
public interface TaskRepository2 {

  /**
   * sort and orderBy are passed through as given, and this declaration fixes no allowed values for
   * them.
   */
  void fetchTaskList(TaskProgress state, int sort, String orderBy, ResultCallback<PublishTaskQueryResult> callback);

  /**
   * Completion is reported only through the CompleteCallback.
   */
  void submitTask(TaskProgress state, PurchaseHistory purchase, CompleteCallback callback);

  /**
   * The result arrives as a Long through the callback.
   */
  void bindAccount(TaskProgress state, String productId, boolean playing, ResultCallback<Long> callback);

  void claimReward(TaskProgress state, Product product, TaskInfo task, ResultCallback<PublishTask> callback);
}
