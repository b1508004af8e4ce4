package app.billing.db;

import java.util.List;

/**
 * Data access for TaskRecord rows, looked up by email or id.
 */
public interface PurchaseRecordDao {

    void insert(TaskRecord taskRecord);

    List<TaskRecord> getByEmail(String email);

    TaskRecord getById(long pID);

    void update(TaskRecord taskRecord);
}
