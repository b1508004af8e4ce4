package app.billing.db;

import java.util.List;

/**
 * Task rows: four read queries returning lists, plus single-record insert and delete.
 */
public interface HistoryRecordDao {
    List<Task> getRecent();

    List<Task> getAllOrdered();

    List<Task> getAll();

    List<Task> getFavorites();

    void insert(Task product);

    void delete(Task product);
}
