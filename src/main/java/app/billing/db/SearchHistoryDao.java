/*
 * Declares the SearchHistory operations an implementation must provide: list all, list by email,
 * single-row lookups, insert, update and delete.
 */
package app.billing.db;

import java.util.List;

public interface SearchHistoryDao {

    List<SearchHistory> getAll();

    List<SearchHistory> get(String email);

    void insert(SearchHistory history);

    SearchHistory findByType(int type);

    SearchHistory find(int email, String content);

    void update(SearchHistory history);

    void delete(SearchHistory history);

}
