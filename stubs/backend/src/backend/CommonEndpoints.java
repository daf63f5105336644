package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Map;

/** Endpoints of the start and of com.pelvatix/com.common, plus the upload token of the object storage. */
public final class CommonEndpoints {

    /**
     * Share types (GoodsShareDialog/PasteGoodsDialog) to the table holding the shared item: 5 shop goods;
     * 2 hotels, 4 scenic areas, 8 performances; 1 catering, 3 traffic, 6 recreation, 7 health.
     */
    static final Map<Integer, String> SHARE_TABLES = Map.of(1, "catering", 2, "hotel", 3, "traffic",
            4, "scenicArea", 5, "goods", 6, "recreation", 7, "health", 8, "performance");

    public static void register(Backend b) {
        // SplashActivity: "dev" hides the merchant entries, anything else shows them.
        b.post("/surroundings", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("surroundings", req.store.dict("surroundings"));
            return r;
        });

        // start_page, hot_line, max_picture, ...: the dictionary row, read as {value}.
        b.post("/sysDict/getData", req -> {
            String name = req.str("name", "");
            return req.store.where("sysDict", r -> name.equals(r.get("name").getAsString())).stream()
                    .findFirst().orElseThrow(() -> new ApiException(500, "字典项不存在：" + name));
        });

        // The newest version of this platform (type "1" = Android).
        b.post("/appVersion", req -> {
            String type = req.str("type", "1");
            return req.store.where("appVersion", r -> type.equals(r.get("type").getAsString())).stream()
                    .max(Comparator.comparingInt(r -> r.get("versionCode").getAsInt()))
                    .orElseThrow(() -> new ApiException(500, "暂无版本信息"));
        });

        // A pasted share code: the shared item {id, goodsName, coverPiic, actualPrice} and its sharer's name; a hotel,
        // scenic area or service place is priced at its lowest room, ticket or package.
        b.post("/shopGoods/refereesInfo", req -> {
            int goodsId = req.integer("goodsId", req.integer("id", 0));
            int userId = req.integer("userId", req.integer("refereesId", 0));
            String table = SHARE_TABLES.getOrDefault(req.integer("type", 5), "goods");
            JsonObject item = req.store.find(table, goodsId);
            JsonObject sharer = req.store.find("users", userId);
            if (item == null) throw new ApiException(500, "分享的商品不存在");
            if (sharer == null) throw new ApiException(500, "分享人不存在");
            JsonObject goods = item.deepCopy();
            fill(goods, "goodsName", item, "name", "hotelName");
            fill(goods, "coverPiic", item, "coverPic", "img", "carousel");
            if (!table.equals("goods")) goods.addProperty("actualPrice", ShopTravelEndpoints.lowestPrice(req.store, table, goodsId));
            JsonObject r = new JsonObject();
            r.add("name", sharer.get("nickname"));
            r.add("goods", goods);
            return r;
        });

        // The upload token the Qiniu upload (POST <base>, see Backend) checks.
        b.post("/qiNiu/auth", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("token", req.store.uploadToken());
            return r;
        });
    }

    /** Sets key from the first of the other fields when the row has no key of its own. */
    private static void fill(JsonObject goods, String key, JsonObject row, String... others) {
        for (String o : others) {
            if (goods.has(key)) return;
            JsonElement v = row.get(o);
            if (v != null && !v.isJsonNull()) goods.add(key, v);
        }
    }
}
