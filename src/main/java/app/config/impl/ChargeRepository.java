package app.config.impl;

import app.net.callback.CompleteCallback;
import app.net.callback.ResultCallback;
import app.task.model.DoneTaskResult;
import app.task.model.RangeIndex;
import app.task.model.TaskInfo;
import app.task.model.TaskProgress;

public interface ChargeRepository {

  /**
   * The three checks share one shape: outcomes arrive through onResult with a RangeIndex or
   * through the inherited onError.
   */
  void checkLimit(TaskProgress state, boolean playing, ResultCallback<RangeIndex> callback);

  void checkSubscribe(TaskProgress state, boolean playing, ResultCallback<RangeIndex> callback);

  void checkAccount(TaskProgress state, boolean playing, ResultCallback<RangeIndex> callback);

  /**
   * The timestamp here is an int, while reportPlay takes a long.
   */
  void createOrder(TaskProgress state, int timestamp, String name, String type, boolean playing, ResultCallback<DoneTaskResult> callback);

  void queryOrder(TaskProgress state, long count, int timestamp, String bannedName, ResultCallback<TaskInfo> callback);

  void reportPlay(TaskProgress state, int count, long timestamp, int limit, CompleteCallback callback);
}
