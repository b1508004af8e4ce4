/*
 * Room DAO for task_like_done. It inserts a done record, replacing any row that clashes on a
 * unique key. It counts records for one video and account, or for one account on one date.
 */
package app.billing.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LikeDoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DoneLTask task);

    @Query("SELECT count(*) FROM task_like_done WHERE video_id=:videoId AND youtube_account=:email")
    int countByVideoAndAccount(String videoId, String email);

    @Query("SELECT count(*) FROM task_like_done WHERE youtube_account=:email AND complete_date=:today")
    int countByAccountAndDate(String email, String today);
}
