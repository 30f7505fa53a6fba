// Stand-in for the account server (a sign-in service): oauth/access_token.json signs in an account from a well-formed e-mail and password, and users/create, users/update and users/show_current keep and answer its profile.
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static server.AppServer.GSON;
import static server.AppServer.map;

/**
 * Accounts are kept in memory by e-mail; a sign-in hands out an access token for the account, and
 * the users/ calls find the account by it. A profile is registered once it was created.
 */
final class AccountService {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] PROFILE_FIELDS = {"screen_name", "avatar", "gender", "birth_date",
            "country_id", "province_id", "city_id", "race", "skin_tone"};
    private static final Map<String, Account> BY_EMAIL = new ConcurrentHashMap<>();
    private static final Map<String, Account> BY_TOKEN = new ConcurrentHashMap<>();

    private AccountService() {
    }

    private static final class Account {
        final String password;
        final Map<String, Object> user = new LinkedHashMap<>();
        boolean registered;

        Account(String password, int id) {
            this.password = password;
            user.put("id", String.valueOf(id));
        }
    }

    static void register() {
        AppServer.route("/oauth/access_token.json", AccountService::signIn);
        AppServer.route("/users/create", request -> update(request, false));
        AppServer.route("/users/update", request -> update(request, true));
        AppServer.route("/users/show_current", request -> {
            Account account = BY_TOKEN.get(request.param("access_token", ""));
            return account == null ? GSON.toJson(map("code", 10109, "msg", "invalid access token"))
                    : answer(account);
        });
    }

    private static String signIn(AppServer.Request request) {
        String email = request.param("email", "");
        String password = request.param("password", "");
        if (!EMAIL.matcher(email).matches() || password.length() < 6) {
            return GSON.toJson(map("meta", map("code", 40101, "msg", "e-mail or password is not valid")));
        }
        boolean created = !BY_EMAIL.containsKey(email);
        Account account = BY_EMAIL.computeIfAbsent(email, key -> new Account(password, BY_EMAIL.size() + 1));
        if (!account.password.equals(password)) {
            return GSON.toJson(map("meta", map("code", 40102, "msg", "wrong password")));
        }
        String token = UUID.randomUUID().toString();
        BY_TOKEN.put(token, account);
        long expiresAt = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        return GSON.toJson(map("meta", map("code", 0, "msg", ""), "response", map("access_token", token,
                "expires_at", expiresAt, "refresh_token", UUID.randomUUID().toString(), "register_process", created)));
    }

    /** Create asks for a screen name; update keeps the fields that were not sent. */
    private static String update(AppServer.Request request, boolean update) {
        Account account = BY_TOKEN.get(request.param("access_token", ""));
        if (account == null) {
            return GSON.toJson(map("code", 10109, "msg", "invalid access token"));
        }
        if (request.param("screen_name", "").trim().isEmpty()) {
            return GSON.toJson(map("code", 20001, "msg", "screen_name is required"));
        }
        if (update && !account.registered) {
            return GSON.toJson(map("code", 20002, "msg", "the profile is not created yet"));
        }
        for (String field : PROFILE_FIELDS) {
            String value = request.params.get(field);
            if (value != null) {
                account.user.put(field, field.equals("race") || field.equals("skin_tone") ? (Object) Integer.valueOf(value) : value);
            }
        }
        account.registered = true;
        return answer(account);
    }

    private static String answer(Account account) {
        return GSON.toJson(map("code", 0, "data", map("registered", account.registered, "user", account.user)));
    }
}
