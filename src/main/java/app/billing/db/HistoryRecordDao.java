package app.billing.db;

import java.util.List;

/**
 * Task rows: five read queries returning lists, plus single-record insert and delete.
 */
public interface HistoryRecordDao {
    List<Task> getViewTasks();

    List<Task> getSubTasks();

    List<Task> getAllTasks();

    List<Task> getLikeTasks();

    List<Task> getActiveTasks();

    void insert(Task product);

    void delete(Task product);
}
