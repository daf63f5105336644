package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * One request to the backend stand-in: its JSON body (with the path variables of a pattern such as
 * {@code /shopGoods/goodsDetail/{goodsId}} added as strings when the body lacks them), the store and
 * the session token from the header {@code authority-token}; {@link #say} gives the reply's message.
 * Values are read leniently: the app sends numbers both as JSON numbers and as strings.
 */
public final class Req {
    public final JsonObject body;
    public final Store store;
    private final String token;
    private String message = "成功";

    Req(JsonObject body, Store store, String token) {
        this.body = body;
        this.store = store;
        this.token = token;
    }

    /** The value as text (objects and arrays as their JSON), null when absent or JSON null. */
    public String str(String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String k, String def) {
        String s = str(k);
        return s == null ? def : s;
    }

    /** The value as an int ("12", 12, 12.0); def when absent, blank or not a number. */
    public int integer(String k, int def) {
        String s = str(k);
        if (s == null || s.isBlank()) return def;
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double num(String k, double def) {
        String s = str(k);
        if (s == null || s.isBlank()) return def;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Makes these words the reply's message, which the app shows on success, and returns them (the results as before). */
    public String say(String words) {
        message = words;
        return words;
    }

    String message() {
        return message;
    }

    /** The logged-in user's id, or null when the request carries no known token. */
    public Integer userIdOrNull() {
        return store.userForToken(token);
    }

    public int userId() throws ApiException {
        Integer id = userIdOrNull();
        if (id == null) throw new ApiException(-2, "身份信息过期，请重新登录");
        return id;
    }

    /** Body pageNumber, 1-based (default 1). */
    public int page() {
        return Math.max(1, integer("pageNumber", 1));
    }

    /** Body pageSize (default 10). */
    public int pageSize() {
        int size = integer("pageSize", 10);
        return size > 0 ? size : 10;
    }
}
