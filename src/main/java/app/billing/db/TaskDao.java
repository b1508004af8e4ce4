package app.billing.db;

import java.util.List;

/**
 * Callers pass orderId as a String to get but as a long to the two update methods.
 */
public interface TaskDao {
    void insertTask(PurchaseHistory task);

    void deleteTask(PurchaseHistory task);

    PurchaseHistory get(String orderId);

    List<PurchaseHistory> getAllTasks();

    List<PurchaseHistory> getUnfinishedTasks();

    int updateStatus(String email, long orderId, String status);

    int updateDoneCount(String email, long orderId, long doneCount);
}
