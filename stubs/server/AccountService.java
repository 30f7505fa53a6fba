// Stand-in for the account server (a sign-in service): oauth/access_token.json signs in an account from a well-formed e-mail and password, and users/create, users/update and users/show_current keep and answer the profile of the account its token ("email:" and the e-mail, as the sign-in page hands it out) names.
package server;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static server.AppServer.GSON;
import static server.AppServer.map;

/**
 * Accounts are kept in memory by e-mail. An account's access token is "email:" and its e-mail, as
 * the sign-in page hands it to the app after checking the form, and as a sign-in here answers; the
 * users/ calls find the account by it, and a new account starts with the e-mail's name as its
 * screen name. A profile is registered once it was created.
 */
final class AccountService {

    private static final String TOKEN_PREFIX = "email:";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] PROFILE_FIELDS = {"screen_name", "avatar", "gender", "birth_date",
            "country_id", "province_id", "city_id", "race", "skin_tone"};
    private static final Map<String, Account> BY_EMAIL = new ConcurrentHashMap<>();

    private AccountService() {
    }

    private static final class Account {
        String password;
        final Map<String, Object> user = new LinkedHashMap<>();
        boolean registered;

        Account(String email, int id) {
            user.put("id", String.valueOf(id));
            user.put("screen_name", email.substring(0, email.indexOf('@')));
            user.put("email", email);
        }
    }

    /** The account of a well-formed e-mail (lower-cased), made on first use; null for any other e-mail. */
    private static Account account(String email) {
        String key = email.toLowerCase(Locale.ROOT);
        return EMAIL.matcher(key).matches() ? BY_EMAIL.computeIfAbsent(key, k -> new Account(k, BY_EMAIL.size() + 1)) : null;
    }

    /** The account that an access token names, or null. */
    private static Account byToken(AppServer.Request request) {
        String token = request.param("access_token", "");
        return token.startsWith(TOKEN_PREFIX) ? account(token.substring(TOKEN_PREFIX.length())) : null;
    }

    static void register() {
        AppServer.route("/oauth/access_token.json", AccountService::signIn);
        AppServer.route("/users/create", request -> update(request, false));
        AppServer.route("/users/update", request -> update(request, true));
        AppServer.route("/users/show_current", request -> {
            Account account = byToken(request);
            return account == null ? GSON.toJson(map("code", 10109, "msg", "invalid access token"))
                    : answer(account);
        });
    }

    private static String signIn(AppServer.Request request) {
        String email = request.param("email", "").toLowerCase(Locale.ROOT);
        String password = request.param("password", "");
        boolean created = !BY_EMAIL.containsKey(email);
        Account account = password.length() < 6 ? null : account(email);
        if (account == null) {
            return GSON.toJson(map("meta", map("code", 40101, "msg", "e-mail or password is not valid")));
        }
        if (account.password == null) {
            account.password = password;
        } else if (!account.password.equals(password)) {
            return GSON.toJson(map("meta", map("code", 40102, "msg", "wrong password")));
        }
        String token = TOKEN_PREFIX + email;
        long expiresAt = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        return GSON.toJson(map("meta", map("code", 0, "msg", ""), "response", map("access_token", token,
                "expires_at", expiresAt, "refresh_token", UUID.randomUUID().toString(), "register_process", created)));
    }

    /** Create asks for a screen name; update keeps the fields that were not sent. */
    private static String update(AppServer.Request request, boolean update) {
        Account account = byToken(request);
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
