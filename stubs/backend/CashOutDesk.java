// Stand-in for the backend's cash-out service (part of backend.BackendServer): balances, gears and records in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each user's bonus balance (points; 100 points = 1 unit of money), the withdrawals left per gear,
 * the days the user came to the cash-out page (counted as signed days) and the withdrawals made.
 */
class CashOutDesk {
    /** bracket_id, balance (points), withdrawals allowed, sign-in days needed, daily tasks. */
    private static final int[][] GEARS = {
            {0, 100, 1, 0, 0},
            {1, 500, 1, 0, 3},
            {2, 1000, 3, 0, 0},
            {3, 5000, 1, 7, 0},
            {4, 100000, 5, 0, 0},
    };
    /** type and whether its channel is open; a closed channel takes no first (bracket 0) withdrawal. */
    private static final Object[][] ACCOUNTS = {{"PAYPAL", true}, {"JAZZCASH", true}, {"VISA", false}};
    private static final String CURRENCY = "$";

    static class User {
        BigDecimal balance = BigDecimal.ZERO;
        final Map<Integer, Integer> left = new HashMap<>();
        final Set<Long> days = new HashSet<>();
        final List<JsonObject> records = new ArrayList<>();
    }

    final Map<String, User> users = new ConcurrentHashMap<>();

    User user(String userId) {
        return users.computeIfAbsent(userId, id -> {
            User user = new User();
            for (int[] gear : GEARS) {
                user.left.put(gear[0], gear[2]);
            }
            return user;
        });
    }

    synchronized JsonObject detail(BackendServer.Request request) {
        User user = user(request.userId);
        long now = System.currentTimeMillis();
        user.days.add(now / 86400000L);
        JsonArray gears = new JsonArray();
        for (int[] g : GEARS) {
            JsonObject gear = new JsonObject();
            gear.addProperty("bracket_id", g[0]);
            gear.addProperty("balance", g[1]);
            gear.addProperty("currency", CURRENCY);
            gear.addProperty("remanent_frequency", user.left.get(g[0]));
            gear.addProperty("need_sign_days", g[3]);
            gear.addProperty("daily_tasks", g[4]);
            gears.add(gear);
        }
        JsonArray accounts = new JsonArray();
        for (Object[] a : ACCOUNTS) {
            JsonObject account = new JsonObject();
            account.addProperty("type", (String) a[0]);
            account.addProperty("withdrawal_open", (Boolean) a[1]);
            account.addProperty("is_show_edit", true);
            accounts.add(account);
        }
        JsonObject userData = new JsonObject();
        userData.addProperty("balance", user.balance);
        userData.addProperty("signed_days", user.days.size());
        userData.addProperty("timestamp", now);
        userData.add("accounts", accounts);
        JsonObject answer = new JsonObject();
        answer.add("bracket_list", gears);
        answer.add("user_data", userData);
        return answer;
    }

    JsonObject moneyDetail() {
        StringBuilder channels = new StringBuilder();
        for (Object[] a : ACCOUNTS) {
            channels.append(channels.length() == 0 ? "" : ",").append(a[0]);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("channel_list", channels.toString());
        answer.addProperty("exchange_rate", 0.0001);
        answer.addProperty("currency_symbol", CURRENCY);
        answer.addProperty("timestamp", System.currentTimeMillis());
        JsonArray days = new JsonArray();
        days.add(7);
        days.add(14);
        days.add(21);
        answer.add("sign_day_list", days);
        return answer;
    }

    synchronized void reward(String userId, int points) {
        User user = user(userId);
        user.balance = user.balance.add(BigDecimal.valueOf(points));
    }

    synchronized JsonObject records(BackendServer.Request request) {
        JsonArray records = new JsonArray();
        user(request.userId).records.forEach(records::add);
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        return answer;
    }

    /** code 0 pays; otherwise code 1 and msg says why it was refused. */
    synchronized JsonObject withdraw(BackendServer.Request request, boolean channelSwitch) {
        User user = user(request.userId);
        int bracketId = request.body.get("bracket_id").getAsInt();
        String payType = request.body.get("pay_type").getAsString();
        int[] gear = null;
        for (int[] g : GEARS) {
            if (g[0] == bracketId) {
                gear = g;
            }
        }
        Object[] account = null;
        for (Object[] a : ACCOUNTS) {
            if (a[0].equals(payType)) {
                account = a;
            }
        }
        String refusal = null;
        if (gear == null) {
            refusal = "no such gear";
        } else if (account == null || (bracketId == 0 && !(Boolean) account[1] && !channelSwitch)) {
            refusal = "channel closed";
        } else if (request.body.get("account").getAsString().isEmpty()) {
            refusal = "no account";
        } else if (user.left.get(bracketId) <= 0) {
            refusal = "gear used up";
        } else if (user.balance.compareTo(BigDecimal.valueOf(gear[1])) < 0) {
            refusal = "balance too low";
        } else if (user.days.size() < gear[3]) {
            refusal = "not enough sign-in days";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refusal == null ? 0 : 1);
        if (refusal != null) {
            answer.addProperty("msg", refusal);
            return answer;
        }
        user.balance = user.balance.subtract(BigDecimal.valueOf(gear[1]));
        user.left.put(bracketId, user.left.get(bracketId) - 1);
        JsonObject record = new JsonObject();
        record.addProperty("local_money", BigDecimal.valueOf(gear[1]).divide(BigDecimal.valueOf(100), 2, RoundingMode.FLOOR).toPlainString());
        record.addProperty("currency", CURRENCY);
        record.addProperty("payment_status", 1);
        record.addProperty("timestamp", System.currentTimeMillis());
        user.records.add(record);
        return answer;
    }
}
