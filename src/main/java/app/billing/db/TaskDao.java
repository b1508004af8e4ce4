package app.billing.db;

import java.util.List;

/**
 * get looks a purchase up by its order id; the two count methods match the product id (pId).
 */
public interface TaskDao {
    void insertTask(PurchaseHistory task);

    void update(PurchaseHistory task);

    PurchaseHistory get(String orderId);

    List<PurchaseHistory> getAllTasks();

    List<PurchaseHistory> getUnfinishedTasks();

    int countPurchasesOnDate(String email, long pId, String purchaseDate);

    int countPurchases(String email, long pId, long startTime);
}
