package app.billing.db;

import java.util.List;

/**
 * Data access for Record rows, looked up by email or id.
 */
public interface PurchaseRecordDao {

    void insert(Record taskRecord);

    List<Record> getByEmail(String email);

    Record getById(long pID);

    void update(Record taskRecord);
}
