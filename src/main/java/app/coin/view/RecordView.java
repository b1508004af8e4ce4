package app.coin.view;

import app.lib.mvp.core.view.PresenterHost;
import app.billing.db.Record;

import java.util.List;

/**
 * <p>意图：记录视图
 */
public interface RecordView extends PresenterHost {

  /**
   * The counts arrive in three pairs with their lists: awaiting, submitting, done.
   */
  void showRecords(int awaitCount, List<Record> awaiting,
      int submitCount, List<Record> submitting,
      int doneCount, List<Record> done);
}
