/*
 * Room DAO for task_sub_done. Inserts a completed channel record, replacing unique-key clashes.
 * Counts records per channel and account, or per account and date.
 */
package app.billing.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface SubDoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DoneSTask task);

    @Query("SELECT count(*) FROM task_sub_done WHERE channel_id=:channelId AND youtube_account=:email")
    int countByChannelAndAccount(String channelId, String email);

    @Query("SELECT count(*) FROM task_sub_done WHERE youtube_account=:email AND complete_date=:today")
    int countByAccountAndDate(String email, String today);
}
