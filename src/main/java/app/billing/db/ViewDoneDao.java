/*
 * Room DAO for task_view_done. Inserts completed view records with a done count. Returns full row
 * lists per video and email, or per email and date.
 */
package app.billing.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ViewDoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DoneVTask task);

    @Query("SELECT * FROM task_view_done WHERE video_id=:videoId AND email=:email")
    List<DoneVTask> getByVideoAndEmail(String videoId, String email);

    @Query("SELECT * FROM task_view_done WHERE email=:email AND complete_date=:today")
    List<DoneVTask> getByEmailAndDate(String email, String today);
}
