// Stand-in for the app's backend server: published tasks and their completion (task/create, task/fetch,
// task/complete, task/freeze, task/completelist, task/published). Task types: 1 view, 2 subscribe, 3 like,
// taken from the product's product_type; a task runs (status 1) until task_quantity users did it (status 2).
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Tasks {

    /** The fields of a published task as the app sends and reads them (TaskInfo). */
    private static final String[] TASK_FIELDS = {"target_gender", "target_country_code", "channel_id", "user_name",
        "user_photo_url", "introduction", "subscribe_count", "video_id", "video_thumbnail", "video_title",
        "video_length", "video_published_time", "video_view_count"};

    private static final class Task {
        final long id;
        final Accounts.User owner;
        final int type;
        final JSONObject info;
        final int quantity;
        final long createTime = BackendServer.now();
        int progress;
        int status = 1;
        long completedTime;
        /** Order of finishing, the cursor of task/published type 2. */
        long doneSeq;
        final Set<Long> doers = new HashSet<>();
        final Set<Long> frozen = new HashSet<>();
        Accounts.User lastDoer;

        Task(long id, Accounts.User owner, int type, JSONObject info, int quantity) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.info = info;
            this.quantity = quantity;
        }
    }

    /** One completion: the cursor of task/completelist is its seq. */
    private record Done(long seq, long userId, String youtubeAccount, int type, String videoId, String channelId) {}

    private final Accounts accounts;
    private final Payments payments;
    private final JSONObject data;
    private final Map<Long, Task> tasks = new LinkedHashMap<>();
    private final List<Done> done = new ArrayList<>();
    private long nextTaskId = 1;
    private long nextDoneSeq = 1;

    Tasks(Accounts accounts, Payments payments, JSONObject data) {
        this.accounts = accounts;
        this.payments = payments;
        this.data = data;
    }

    void register(Map<String, BackendServer.Endpoint> api) {
        api.put("/task/create", this::create);
        api.put("/task/fetch", this::fetch);
        api.put("/task/complete", this::complete);
        api.put("/task/freeze", this::freeze);
        api.put("/task/completelist", this::completeList);
        api.put("/task/published", this::published);
    }

    private JSONObject create(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        JSONObject product = payments.product(req.getLong("product_id"), 1);
        long price = (long) product.getDouble("price");
        if (user.coins < price) throw new ApiError("money_deficit", "the product costs " + price + " coins");
        JSONObject sent = req.getJSONObject("task");
        JSONObject info = new JSONObject();
        for (String field : TASK_FIELDS) {
            if (!sent.has(field)) throw new ApiError("bad_request", "task." + field + " is missing");
            info.put(field, sent.get(field));
        }
        int type = product.getInt("product_type");
        long id = nextTaskId++;
        info.put("task_id", id).put("group_id", user.id).put("task_type", type).put("cycle_type", product.getInt("cycle_type"));
        user.coins -= price;
        Task task = new Task(id, user, type, info, product.getInt("purchase_quantity"));
        tasks.put(id, task);
        return new JSONObject().put("coins", BackendServer.coins(user)).put("task_info", publishTask(task));
    }

    private JSONObject fetch(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        int type = type(req.getInt("task_type"));
        int gender = req.optInt("gender");
        String country = req.optString("country_code");
        int reward = data.getJSONObject("rewards").getJSONObject("task").getInt(Integer.toString(type));
        JSONArray list = new JSONArray();
        for (Task task : tasks.values()) {
            if (list.length() >= data.getInt("page_size")) break;
            if (task.type != type || task.status != 1 || task.owner == user || task.doers.contains(user.id)
                    || task.frozen.contains(user.id) || !targets(task.info, gender, country)) continue;
            JSONObject rewards = new JSONObject().put("list", new JSONArray().put(
                    new JSONObject().put("type", 1).put("quantity", reward).put("extra_quantity", 0)));
            list.put(new JSONObject().put("task", task.info).put("priority", task.quantity - task.progress).put("rewards", rewards));
        }
        if (list.length() == 0) return new JSONObject().put("task", new JSONObject());
        // Each batch handed out is a new pool of this type; login reports the last one.
        user.poolNum[type]++;
        JSONObject out = new JSONObject(data.getJSONObject("fetch").toString());
        out.put("task_pool_num", user.poolNum[type]).put("list", list);
        return new JSONObject().put("task", out);
    }

    private JSONObject complete(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        Task task = task(req.getLong("task_id"));
        String youtubeAccount = req.optString("youtube_account");
        if (task.owner == user) throw new ApiError("bad_operate", "a task can't be done by its publisher");
        if (task.type != 1 && youtubeAccount.isEmpty()) throw new ApiError("bad_you_account", "no YouTube account");
        if (task.status != 1) throw new ApiError("bad_task", "the task is finished");
        if (task.doers.contains(user.id)) throw new ApiError("bad_task", "the task was done by this account");
        task.doers.add(user.id);
        task.lastDoer = user;
        if (++task.progress >= task.quantity) {
            task.status = 2;
            task.completedTime = BackendServer.now();
            task.doneSeq = nextDoneSeq++;
        }
        done.add(new Done(done.size() + 1, user.id, youtubeAccount, task.type,
                task.info.getString("video_id"), task.info.getString("channel_id")));
        user.coins += data.getJSONObject("rewards").getJSONObject("task").getLong(Integer.toString(task.type));
        return new JSONObject().put("coins", BackendServer.coins(user)).put("task", task.info);
    }

    private JSONObject freeze(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        task(req.getLong("task_id")).frozen.add(user.id);
        return new JSONObject();
    }

    /** The account's completions of a type after the cursor: views by this login, the rest by YouTube account. */
    private JSONObject completeList(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        int type = type(req.getInt("task_type"));
        String youtubeAccount = req.optString("youtube_account");
        long after = cursor(req.optString("end_cursor"));
        JSONArray list = new JSONArray();
        long last = after;
        for (Done d : done) {
            if (list.length() >= data.getInt("page_size")) break;
            if (d.seq() <= after || d.type() != type) continue;
            if (type == 1 ? d.userId() != user.id : !d.youtubeAccount().equals(youtubeAccount)) continue;
            list.put(new JSONObject().put("video_id", d.videoId()).put("channel_id", d.channelId()).put("done_count", 1));
            last = d.seq();
        }
        return new JSONObject().put("task", new JSONObject().put("task_list", list).put("end_cursor", cursorOut(req, last, after)));
    }

    /** The account's published tasks: type 1 running, by task id; type 2 finished, in order of finishing. */
    private JSONObject published(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        int type = req.getInt("type");
        if (type != 1 && type != 2) throw new ApiError("bad_request", "type is 1 or 2");
        long after = cursor(req.optString("end_cursor"));
        List<Task> mine = new ArrayList<>();
        for (Task task : tasks.values()) {
            long key = type == 1 ? task.id : task.doneSeq;
            if (task.owner == user && task.status == type && key > after) mine.add(task);
        }
        mine.sort((a, b) -> Long.compare(type == 1 ? a.id : a.doneSeq, type == 1 ? b.id : b.doneSeq));
        JSONArray list = new JSONArray();
        long last = after;
        for (Task task : mine.subList(0, Math.min(mine.size(), data.getInt("page_size")))) {
            list.put(publishTask(task));
            last = type == 1 ? task.id : task.doneSeq;
        }
        return new JSONObject().put("task", new JSONObject().put("list", list).put("end_cursor", cursorOut(req, last, after)));
    }

    private JSONObject publishTask(Task task) throws JSONException {
        JSONObject out = new JSONObject()
                .put("task", task.info)
                .put("task_status", task.status)
                .put("task_quantity", task.quantity)
                .put("task_progress", task.progress)
                .put("task_create_time", task.createTime)
                .put("task_completed_time", task.completedTime);
        if (task.lastDoer != null) {
            out.put("operate_user", new JSONObject().put("count", task.doers.size())
                    .put("user_id", task.lastDoer.id).put("user_email", task.lastDoer.email));
        }
        return out;
    }

    private Task task(long id) {
        Task task = tasks.get(id);
        if (task == null) throw new ApiError("bad_task", "no task " + id);
        return task;
    }

    private static int type(int type) {
        if (type < 1 || type > 3) throw new ApiError("bad_request", "task_type is 1, 2 or 3");
        return type;
    }

    /** Gender 0 and an empty country list reach everyone. */
    private static boolean targets(JSONObject info, int gender, String country) throws JSONException {
        int target = info.getInt("target_gender");
        if (target != 0 && target != gender) return false;
        JSONArray countries = info.getJSONArray("target_country_code");
        for (int i = 0; i < countries.length(); i++) {
            if (countries.getString(i).equalsIgnoreCase(country)) return true;
        }
        return countries.length() == 0;
    }

    private static long cursor(String cursor) {
        if (cursor.isEmpty()) return 0;
        try {
            return Long.parseLong(cursor);
        } catch (NumberFormatException e) {
            throw new ApiError("bad_request", "bad end_cursor " + cursor);
        }
    }

    /** An empty page hands back the cursor it was asked with, so the next call resumes there. */
    private static String cursorOut(JSONObject req, long last, long after) {
        return last == after ? req.optString("end_cursor") : Long.toString(last);
    }
}
