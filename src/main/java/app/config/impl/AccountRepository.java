package app.config.impl;

import app.net.callback.CompleteCallback;
import app.net.callback.ResultCallback;
import app.task.model.TaskProgress;
import app.task.model.TaskStats;

public interface AccountRepository {

  /**
   * Results go through CompleteCallback, either onComplete or the inherited onError.
   */
  void login(TaskProgress state, String email, String password, CompleteCallback callback);

  void fetchTasks(TaskProgress state, ResultCallback<TaskStats> callback);

  void sendEmailCode(String email, CompleteCallback callback);

  void register(String email, String password, String code, CompleteCallback callback);

  /**
   * On success the reset yields a TaskProgress through onResult.
   */
  void resetPassword(String email, String code, ResultCallback<TaskProgress> callback);

  /**
   * Delivers the balance as a boxed Long.
   */
  void fetchBalance(String email, ResultCallback<Long> callback);
}
