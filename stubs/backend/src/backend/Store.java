package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The backend stand-in's memory: tables of JSON rows (seeded from seed.json), session tokens,
 * upload tokens and the object storage's files. Endpoint handlers run while holding this
 * instance's lock; anyone else synchronizes on it when reading or changing rows.
 */
public final class Store {
    private final String baseUrl;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Takes each top-level array as a table; the array "files" ({name, base64}) goes into the storage. */
    synchronized void seed(JsonObject seed) {
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                JsonObject r = row.getAsJsonObject();
                if (t.getKey().equals("files")) {
                    saveFile(r.get("name").getAsString(), Base64.getDecoder().decode(r.get("base64").getAsString()));
                } else {
                    insert(t.getKey(), r);
                }
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row; a row without "id" gets the table's highest id + 1. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : rows) max = Math.max(max, idOf(r));
            row.addProperty("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    public synchronized JsonObject find(String table, int id) {
        for (JsonObject r : table(table)) {
            if (idOf(r) == id) return r;
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    /** The value of the "sysDict" row with this name, null when there is none. */
    public synchronized String dict(String name) {
        for (JsonObject r : table("sysDict")) {
            if (name.equals(r.get("name").getAsString())) return r.get("value").getAsString();
        }
        return null;
    }

    public synchronized String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized Integer userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Stores the bytes under this name (replacing a file of the same name) and returns its URL. */
    public synchronized String saveFile(String name, byte[] data) {
        files.put(name, data);
        return fileUrl(name);
    }

    /** The URL the storage serves this name at: {@code <base>files/<name>}. */
    public String fileUrl(String name) {
        StringBuilder url = new StringBuilder(baseUrl).append("files");
        for (String part : name.split("/", -1)) {
            url.append('/').append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /**
     * A Qiniu-style upload token, {@code <ak>:<sign>:<base64url policy {scope, deadline}>}, the form
     * the Qiniu SDK checks before it uploads. It is good for one hour at this store's upload.
     */
    public synchronized String uploadToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"backend\",\"deadline\":" + deadline + "}";
        String token = "backend:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    synchronized boolean uploadTokenValid(String token) {
        if (token == null || !uploadTokens.contains(token)) return false;
        String policy = new String(Base64.getUrlDecoder().decode(token.split(":")[2]), StandardCharsets.UTF_8);
        long deadline = com.google.gson.JsonParser.parseString(policy).getAsJsonObject().get("deadline").getAsLong();
        return deadline > System.currentTimeMillis() / 1000;
    }

    /** Rows of one 1-based page. */
    public static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static int idOf(JsonObject r) {
        JsonElement id = r.get("id");
        return id == null || id.isJsonNull() ? 0 : id.getAsInt();
    }
}
