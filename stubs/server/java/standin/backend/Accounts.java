// Stand-in for the app's backend server: the accounts (user/sendverifycode, user/signup, user/login,
// user/forget-password, user/change-password, activity/reward) and the token check every per-user call makes.
// No mail can be sent, so what would be mailed (verify codes, new passwords) goes to the server's log.
package standin.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

final class Accounts {

    static final class User {
        final long id;
        final String email;
        String password;
        long coins;
        int gender;
        final int[] poolNum = new int[4];
        long lastLoginDay = -1;
        /** Rewards credited and not yet reported by activity/reward, by reward_info key. */
        final Map<String, Long> unreported = new LinkedHashMap<>();

        User(long id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }

        void reward(String key, long coins) {
            if (coins <= 0) return;
            this.coins += coins;
            unreported.merge(key, coins, Long::sum);
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer server;
    private final JSONObject data;
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** Issued verify codes by e-mail: {code, expiry in seconds}. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** The last mail each address would have received. */
    final Map<String, String> mailbox = new HashMap<>();
    private long nextId = 10001;

    Accounts(BackendServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    void register(Map<String, BackendServer.Endpoint> api) {
        api.put("/user/sendverifycode", this::sendVerifyCode);
        api.put("/user/signup", this::signUp);
        api.put("/user/login", this::login);
        api.put("/user/forget-password", this::forgetPassword);
        api.put("/user/change-password", this::changePassword);
        api.put("/activity/reward", this::reward);
    }

    /** The account of the request's token; an unknown token is bad_token. */
    User user(JSONObject req) throws JSONException {
        User user = byToken.get(req.getString("token"));
        if (user == null) throw new ApiError("bad_token", "unknown token");
        return user;
    }

    /** The verify code last issued for the e-mail and not yet used, or null. */
    String issuedCode(String email) {
        String[] issued = codes.get(email.trim().toLowerCase());
        return issued == null ? null : issued[0];
    }

    private JSONObject sendVerifyCode(JSONObject req) throws JSONException {
        String email = email(req);
        if (byEmail.containsKey(email)) throw new ApiError("email_occupied", email + " is already registered");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        long expire = BackendServer.now() + data.getLong("verify_code_ttl_seconds");
        codes.put(email, new String[] {code, Long.toString(expire)});
        mail(email, "verify code " + code);
        return new JSONObject().put("result", new JSONObject().put("expire_time", expire));
    }

    private JSONObject signUp(JSONObject req) throws JSONException {
        String email = email(req);
        String password = password(req.getString("password"));
        if (byEmail.containsKey(email)) throw new ApiError("email_occupied", email + " is already registered");
        String[] issued = codes.get(email);
        if (issued == null) throw new ApiError("email_code_not_exist", "no verify code was sent to " + email);
        if (!issued[0].equals(req.getString("verify_code")) || BackendServer.now() > Long.parseLong(issued[1])) {
            throw new ApiError("bad_email_code", "wrong or expired verify code");
        }
        codes.remove(email);
        User user = new User(nextId++, email, password);
        user.reward("signup_reward", data.getJSONObject("rewards").getLong("signup"));
        byEmail.put(email, user);
        return new JSONObject();
    }

    private JSONObject login(JSONObject req) throws JSONException {
        User user = byEmail.get(req.getString("email").trim().toLowerCase());
        if (user == null) throw new ApiError("bad_account", "no account for this e-mail");
        if (!user.password.equals(req.getString("password"))) throw new ApiError("bad_password", "wrong password");
        long day = BackendServer.now() / 86400;
        if (user.lastLoginDay != day) {
            user.lastLoginDay = day;
            user.reward("login_reward", data.getJSONObject("rewards").getLong("daily_login"));
        }
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        byToken.put(token, user);
        JSONObject out = new JSONObject()
                .put("email", user.email)
                .put("user_id", user.id)
                .put("gender", user.gender)
                .put("token", token)
                .put("api_domain", server.baseUrl())
                .put("last_view_pool_num", user.poolNum[1])
                .put("last_subscribe_pool_num", user.poolNum[2])
                .put("last_like_pool_num", user.poolNum[3])
                .put("coins", BackendServer.coins(user))
                .put("share", new JSONObject().put("url", server.baseUrl() + "/share/" + user.id));
        return new JSONObject().put("server_time", BackendServer.now()).put("user", out);
    }

    private JSONObject forgetPassword(JSONObject req) throws JSONException {
        User user = byEmail.get(email(req));
        if (user == null) throw new ApiError("bad_account", "no account for this e-mail");
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) password.append((char) ('a' + RANDOM.nextInt(26)));
        user.password = password.toString();
        mail(user.email, "new password " + user.password);
        return new JSONObject();
    }

    private JSONObject changePassword(JSONObject req) throws JSONException {
        User user = user(req);
        if (!user.password.equals(req.getString("old_password"))) throw new ApiError("bad_password", "wrong old password");
        user.password = password(req.getString("new_password"));
        return new JSONObject();
    }

    private JSONObject reward(JSONObject req) throws JSONException {
        User user = user(req);
        JSONObject info = new JSONObject();
        for (Map.Entry<String, Long> e : user.unreported.entrySet()) {
            info.put(e.getKey(), new JSONObject().put("coins", e.getValue()));
        }
        user.unreported.clear();
        return new JSONObject().put("coins", BackendServer.coins(user)).put("reward_info", info);
    }

    private static String email(JSONObject req) throws JSONException {
        String email = req.getString("email").trim().toLowerCase();
        if (!EMAIL.matcher(email).matches()) throw new ApiError("bad_email", "not an e-mail address: " + email);
        return email;
    }

    /** The app's forms take 4 to 18 characters. */
    private static String password(String password) {
        if (password.length() < 4 || password.length() > 18) {
            throw new ApiError("password_format_error", "a password has 4 to 18 characters");
        }
        return password;
    }

    private void mail(String email, String text) {
        mailbox.put(email, text);
        server.log("mail to " + email + ": " + text);
    }
}
