package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Endpoints of the custom-tour tab (com.cysatra, HomeApi) and the AppApi parts its jobs call: user
 * and platform custom tours with their goods, likes, search, attractions with their nearby places
 * and comments, custom-tour orders and their payment.
 *
 * <p>Tables: userCustomTour {userId, title, content, coverPicture, imgAttr, state, createTime},
 * userCustomTourDetail {customTourId, goodsTitle, goodsType, goodsId}, userCustomTourLike {userId,
 * customTourId}, systemCustomTour {title, content, coverPicture, imgAttr, price, state},
 * systemCustomTourDetail {customTourId, goodsTitle, goodsType, goodsId}, systemCustomTourOrder,
 * customTourOrder; scenicSpot {scenicName, intro, coverImg, carRental, recommendationIndex,
 * latitude, longitude}, scenicSpotLike, scenicSpotFavorite, scenicSpotComment, scenicSpotCommentLike,
 * scenicSpotCommentReport. A custom tour's goods are the shop's stored items: goodsType 5 a row of
 * goods, the others a row of {@link #ITEM_TABLES} (the shop's rooms, tickets and packages) whose
 * storeId names its place in the shop's {@link CommonEndpoints#SHARE_TABLES} table.
 */
public final class HomeEndpoints {

    /** goodsType to the table of its bookable items (rooms, tickets, packages). */
    static final Map<Integer, String> ITEM_TABLES = Map.of(1, "cateringPackage", 2, "hotelRoom", 3, "trafficPackage",
            4, "scenicAreaTicket", 5, "goods", 6, "recreationPackage", 7, "healthPackage", 8, "performanceTicket");

    public static void register(Backend b) {
        // ---- user custom tours (DingZhiFragment, DingZhiSearchActivity)
        b.post("/userCustomTour/pageData", req -> {
            String title = req.str("title", "");
            Integer me = req.userIdOrNull();
            List<JsonObject> rows = req.store.where("userCustomTour",
                    r -> r.get("state").getAsInt() == 1 && str(r, "title").contains(title));
            rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                JsonObject t = e.getAsJsonObject();
                JsonObject author = req.store.find("users", t.get("userId").getAsInt());
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                item.add("title", t.get("title"));
                item.add("coverPicture", t.get("coverPicture"));
                item.add("imgAttr", t.get("imgAttr"));
                item.addProperty("nickname", str(author, "nickname"));
                item.addProperty("img", str(author, "img"));
                item.addProperty("likeNum", likes(req.store, t.get("id").getAsInt()));
                item.addProperty("isLike", me != null && liked(req.store, me, t.get("id").getAsInt()) ? 1 : 0);
                list.add(item);
            }
            return listOf(list);
        });

        b.post("/userCustomTourLike/addOrRemove", req -> {
            int me = req.userId();
            int id = req.integer("id", 0);
            if (req.store.find("userCustomTour", id) == null) throw new ApiException(500, "定制游不存在");
            List<JsonObject> mine = req.store.where("userCustomTourLike",
                    r -> r.get("userId").getAsInt() == me && r.get("customTourId").getAsInt() == id);
            if (mine.isEmpty()) {
                JsonObject like = new JsonObject();
                like.addProperty("userId", me);
                like.addProperty("customTourId", id);
                req.store.insert("userCustomTourLike", like);
                return req.say("点赞成功");
            }
            req.store.table("userCustomTourLike").removeAll(mine);
            return req.say("取消点赞");
        });

        b.post("/userCustomTour/customTourDetail", req -> {
            JsonObject tour = req.store.find("userCustomTour", req.integer("id", 0));
            if (tour == null) throw new ApiException(500, "定制游不存在");
            JsonObject author = req.store.find("users", tour.get("userId").getAsInt());
            JsonObject t = tour.deepCopy();
            t.addProperty("id", tour.get("id").getAsString());
            t.addProperty("nickname", str(author, "nickname"));
            t.addProperty("img", str(author, "img"));
            t.addProperty("sing", str(author, "sing"));
            t.addProperty("likeNum", likes(req.store, tour.get("id").getAsInt()));
            JsonObject r = new JsonObject();
            r.add("userCustomTour", t);
            r.add("goods", goods(req.store, "userCustomTourDetail", tour.get("id").getAsInt()));
            return r;
        });

        // NewDingZhiActivity: a new tour, or an edit of the caller's own tour when the body has its id.
        b.post("/userCustomTour/addOrUpdateCustomTour", req -> {
            int me = req.userId();
            String title = req.str("title", "").trim();
            String cover = req.str("coverPicture", "").trim();
            JsonArray details = req.body.has("customTourDetails") ? req.body.getAsJsonArray("customTourDetails") : new JsonArray();
            if (title.isEmpty() || cover.isEmpty()) throw new ApiException(500, "请填写标题并上传封面");
            if (details.size() == 0) throw new ApiException(500, "请至少添加一个商品");
            JsonObject tour;
            int editId = req.integer("id", 0);
            if (editId > 0) {
                tour = req.store.find("userCustomTour", editId);
                if (tour == null || tour.get("userId").getAsInt() != me) throw new ApiException(500, "只能修改自己的定制游");
                req.store.table("userCustomTourDetail").removeIf(d -> d.get("customTourId").getAsInt() == editId);
            } else {
                tour = new JsonObject();
                tour.addProperty("userId", me);
                tour.addProperty("state", 1);
                tour.addProperty("createTime", now());
                req.store.insert("userCustomTour", tour);
            }
            tour.addProperty("title", title);
            tour.addProperty("content", req.str("content", ""));
            tour.addProperty("coverPicture", cover);
            tour.addProperty("imgAttr", req.num("imgAttr", 1));
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("customTourId", tour.get("id"));
                row.addProperty("goodsTitle", str(d, "goodsTitle"));
                row.addProperty("goodsType", d.get("goodsType").getAsInt());
                row.addProperty("goodsId", str(d, "goodsId"));
                req.store.insert("userCustomTourDetail", row);
            }
            return editId > 0 ? "修改成功" : "发布成功";
        });

        // DingZhiPayActivity: one order over the tour's goods, priced from the stored items.
        b.post("/userCustomTour/toPay", req -> {
            int me = req.userId();
            JsonArray info = req.body.has("goodsInfo") ? req.body.getAsJsonArray("goodsInfo") : new JsonArray();
            if (info.size() == 0) throw new ApiException(500, "请选择商品");
            double total = 0;
            for (JsonElement e : info) {
                total += price(req.store, e.getAsJsonObject());
            }
            JsonObject order = new JsonObject();
            order.addProperty("userId", me);
            order.addProperty("customTourId", req.str("customTourId", ""));
            order.addProperty("orderNo", "DZ" + System.nanoTime());
            order.addProperty("totalPrice", Math.round(total * 100) / 100.0);
            order.addProperty("method", req.integer("method", 2));
            order.add("goodsInfo", info);
            order.addProperty("state", 0);
            order.addProperty("createTime", req.str("createTime", now()));
            req.store.insert("customTourOrder", order);
            return payRequest(order);
        });

        // ---- platform custom tours (DingZhiActivity, PingTaiDZDetActivity, SysBuyActivity, DingZhiSysPayActivity)
        b.post("/systemCustomTour/pageData", req -> {
            String title = req.str("title", "");
            List<JsonObject> rows = req.store.where("systemCustomTour", r -> str(r, "title").contains(title));
            return listOf(Store.page(rows, req.page(), req.pageSize()));
        });

        b.post("/systemCustomTour/detail", req -> {
            JsonObject tour = req.store.find("systemCustomTour", req.integer("id", 0));
            if (tour == null) throw new ApiException(500, "定制游不存在");
            JsonObject t = tour.deepCopy();
            t.addProperty("id", tour.get("id").getAsString());
            JsonObject r = new JsonObject();
            r.add("systemCustomTour", t);
            r.add("goods", goods(req.store, "systemCustomTourDetail", tour.get("id").getAsInt()));
            return r;
        });

        b.post("/systemCustomTourOrder/addOrder", req -> {
            int me = req.userId();
            JsonObject tour = req.store.find("systemCustomTour", req.integer("systemCustomTourId", 0));
            if (tour == null) throw new ApiException(500, "定制游不存在");
            if (tour.get("state").getAsInt() == 0) throw new ApiException(500, "该定制游已被下架");
            String person = req.str("contactPerson", "").trim(), phone = req.str("contactPhone", "").trim();
            if (person.isEmpty() || !phone.matches("1\\d{10}")) throw new ApiException(500, "请填写正确的联系人和手机号");
            JsonObject order = new JsonObject();
            order.addProperty("userId", me);
            order.add("systemCustomTourId", tour.get("id"));
            order.addProperty("orderNo", "PT" + System.nanoTime());
            order.add("title", tour.get("title"));
            order.add("price", tour.get("price"));
            order.addProperty("contactPerson", person);
            order.addProperty("contactPhone", phone);
            order.addProperty("state", 0);
            order.addProperty("date", now());
            req.store.insert("systemCustomTourOrder", order);
            JsonObject r = new JsonObject();
            r.addProperty("orderId", order.get("id").getAsString());
            r.add("orderNo", order.get("orderNo"));
            r.add("title", order.get("title"));
            r.add("price", order.get("price"));
            r.add("date", order.get("date"));
            return r;
        });

        // method 1 Alipay, 2 WeChat (the pay request; paying happens in the SDK), 3 the user's balance.
        b.post("/systemCustomTourOrder/toPay", req -> {
            int me = req.userId();
            String orderNo = req.str("orderNo", "");
            JsonObject order = req.store.where("systemCustomTourOrder",
                    r -> orderNo.equals(str(r, "orderNo")) && r.get("userId").getAsInt() == me).stream()
                    .findFirst().orElseThrow(() -> new ApiException(500, "订单不存在"));
            if (order.get("state").getAsInt() != 0) throw new ApiException(500, "订单已支付");
            if (req.integer("method", 0) == 3) {
                JsonObject user = req.store.find("users", me);
                double balance = user.has("balance") ? user.get("balance").getAsDouble() : 0;
                double price = order.get("price").getAsDouble();
                if (balance < price) throw new ApiException(500, "余额不足");
                UserOrderEndpoints.account(req, "user", user, "余额支付", orderNo, -price);
                order.addProperty("state", 1);
                order.addProperty("method", 3);
                order.addProperty("payTime", now());
            }
            return payRequest(order);
        });

        // ---- attractions (AttractionsDetailsActivity) and the tab's map page (HomeFragment)
        b.post("/custom/index", req -> req.store.table("scenicSpot").stream().map(s -> {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "scenicName", "longitude", "latitude", "coverImg"}) r.add(k, s.get(k));
            return r;
        }).collect(Collectors.toList()));

        b.post("/scenicSpot/detail", req -> {
            JsonObject spot = req.store.find("scenicSpot", req.integer("id", 0));
            if (spot == null) throw new ApiException(500, "景点不存在");
            int id = spot.get("id").getAsInt();
            Integer me = req.userIdOrNull();
            JsonObject s = spot.deepCopy();
            s.addProperty("praiseNum", mark(req.store, "scenicSpotLike", id, null));
            s.addProperty("collectNum", mark(req.store, "scenicSpotFavorite", id, null));
            s.addProperty("commentNum", req.store.where("scenicSpotComment", c -> c.get("spotId").getAsInt() == id).size());
            JsonObject r = new JsonObject();
            r.add("spot", s);
            r.addProperty("isLike", me != null && mark(req.store, "scenicSpotLike", id, me) > 0);
            r.addProperty("isColl", me != null && mark(req.store, "scenicSpotFavorite", id, me) > 0);
            r.add("travelDiaries", YouJiEndpoints.diariesTaggedWith(req.store, 2, id));
            double lat = spot.get("latitude").getAsDouble(), lon = spot.get("longitude").getAsDouble();
            JsonArray nearby = new JsonArray(), hotels = new JsonArray();
            for (Map.Entry<Integer, String> t : CommonEndpoints.SHARE_TABLES.entrySet()) {
                if (t.getKey() == 5) continue;
                for (JsonObject place : req.store.table(t.getValue())) {
                    String pLat = str(place, "latitude", "lat"), pLon = str(place, "longitude", "lon");
                    if (pLat.isEmpty() || pLon.isEmpty() || km(lat, lon, Double.parseDouble(pLat), Double.parseDouble(pLon)) > 30) continue;
                    JsonObject n = new JsonObject();
                    n.addProperty("id", place.get("id").getAsString());
                    n.addProperty("type", t.getKey());
                    n.addProperty("name", str(place, "name", "hotelName", "scenicName", "title"));
                    n.addProperty("coverPic", str(place, "coverPic", "coverPiic", "carousel", "img", "image"));
                    (t.getKey() == 2 ? hotels : nearby).add(n);
                }
            }
            r.add("nearby", nearby);
            r.add("nearbyHotel", hotels);
            return r;
        });

        b.post("/scenicSpot/like", req -> toggle(req, "scenicSpotLike", "点赞成功", "取消点赞"));
        b.post("/scenicSpot/favorite", req -> toggle(req, "scenicSpotFavorite", "收藏成功", "取消收藏"));

        b.post("/scenicSpot/comment/list", req -> {
            int spotId = req.integer("id", 0);
            Integer me = req.userIdOrNull();
            List<JsonObject> rows = req.store.where("scenicSpotComment", c -> c.get("spotId").getAsInt() == spotId);
            rows.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                JsonObject c = e.getAsJsonObject();
                list.add(comment(req.store, c, "scenicSpotCommentLike", me));
            }
            JsonObject r = new JsonObject();
            r.add("records", list); // CommentBean's rows
            return r;
        });

        b.post("/scenicSpot/comment/push", req -> {
            int me = req.userId();
            int spotId = req.integer("spotId", 0);
            String content = req.str("content", "").trim();
            if (req.store.find("scenicSpot", spotId) == null) throw new ApiException(500, "景点不存在");
            if (content.isEmpty()) throw new ApiException(500, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("spotId", spotId);
            c.addProperty("userId", me);
            c.addProperty("content", content);
            c.addProperty("publishTime", now());
            req.store.insert("scenicSpotComment", c);
            return req.say("评论成功");
        });

        b.post("/scenicSpot/comment/like", req -> {
            int me = req.userId();
            int id = req.integer("id", 0);
            if (req.store.find("scenicSpotComment", id) == null) throw new ApiException(500, "评论不存在");
            return req.say(toggleRow(req.store, "scenicSpotCommentLike", me, "commentId", id, "点赞成功", "取消点赞"));
        });

        b.post("/scenicSpot/comment/remove", req -> {
            int me = req.userId();
            JsonObject c = req.store.find("scenicSpotComment", req.integer("id", 0));
            if (c == null) throw new ApiException(500, "评论不存在");
            if (c.get("userId").getAsInt() != me) throw new ApiException(500, "只能删除自己的评论");
            req.store.table("scenicSpotComment").remove(c);
            req.store.table("scenicSpotCommentLike").removeIf(l -> l.get("commentId").getAsInt() == c.get("id").getAsInt());
            return req.say("删除成功");
        });

        b.post("/scenicSpot/comment/report", req -> {
            int me = req.userId();
            JsonObject c = req.store.find("scenicSpotComment", req.integer("id", 0));
            if (c == null) throw new ApiException(500, "评论不存在");
            JsonObject report = new JsonObject();
            report.addProperty("userId", me);
            report.add("commentId", c.get("id"));
            report.addProperty("createTime", now());
            req.store.insert("scenicSpotCommentReport", report);
            return req.say("举报成功");
        });
    }

    /** A comment row as CommentBean.ListBean: author, likes and whether the viewer liked it. */
    static JsonObject comment(Store store, JsonObject c, String likeTable, Integer viewer) {
        JsonObject author = store.find("users", c.get("userId").getAsInt());
        int id = c.get("id").getAsInt();
        JsonObject r = new JsonObject();
        r.add("id", c.get("id"));
        r.add("userId", c.get("userId"));
        r.addProperty("nickname", str(author, "nickname"));
        r.addProperty("img", str(author, "img"));
        r.add("content", c.get("content"));
        r.add("publishTime", c.get("publishTime"));
        r.addProperty("likes", store.where(likeTable, l -> l.get("commentId").getAsInt() == id).size());
        r.addProperty("islike", viewer != null && !store.where(likeTable,
                l -> l.get("commentId").getAsInt() == id && l.get("userId").getAsInt() == viewer).isEmpty() ? 1 : 0);
        return r;
    }

    /** Adds the user's {userId, key: id} row, or removes it when there is one. */
    static String toggleRow(Store store, String table, int userId, String key, int id, String added, String removed) {
        List<JsonObject> mine = store.where(table, r -> r.get("userId").getAsInt() == userId && r.get(key).getAsInt() == id);
        if (!mine.isEmpty()) {
            store.table(table).removeAll(mine);
            return removed;
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty(key, id);
        store.insert(table, row);
        return added;
    }

    private static String toggle(Req req, String table, String added, String removed) throws ApiException {
        int me = req.userId();
        int id = req.integer("id", 0);
        if (req.store.find("scenicSpot", id) == null) throw new ApiException(500, "景点不存在");
        return req.say(toggleRow(req.store, table, me, "spotId", id, added, removed));
    }

    /** Rows of this like/favourite table for the spot, only the user's when userId is given. */
    private static int mark(Store store, String table, int spotId, Integer userId) {
        return store.where(table, r -> r.get("spotId").getAsInt() == spotId
                && (userId == null || r.get("userId").getAsInt() == userId)).size();
    }

    private static int likes(Store store, int tourId) {
        return store.where("userCustomTourLike", r -> r.get("customTourId").getAsInt() == tourId).size();
    }

    private static boolean liked(Store store, int userId, int tourId) {
        return !store.where("userCustomTourLike",
                r -> r.get("userId").getAsInt() == userId && r.get("customTourId").getAsInt() == tourId).isEmpty();
    }

    /**
     * A tour's goods as DingZhiShopBean rows, filled from the stored items. An item that no longer
     * exists (or is off the shelf) comes with an empty goodsId; goods out of stock with count 0.
     */
    private static JsonArray goods(Store store, String detailTable, int tourId) {
        JsonArray out = new JsonArray();
        for (JsonObject d : store.where(detailTable, r -> r.get("customTourId").getAsInt() == tourId)) {
            int type = d.get("goodsType").getAsInt();
            JsonObject g = new JsonObject();
            g.addProperty("id", d.get("id").getAsString());
            g.addProperty("goodsType", type);
            g.addProperty("title", str(d, "goodsTitle"));
            JsonObject item = item(store, type, str(d, "goodsId"));
            if (item == null || str(item, "shelfStatus", "state").equals("0")) {
                g.addProperty("goodsId", "");
                out.add(g);
                continue;
            }
            String storeId = str(item, "storeId", "hotelId", "scenicId");
            JsonObject shop = store.find(type == 5 ? "shopStore" : CommonEndpoints.SHARE_TABLES.get(type), storeId.isEmpty() ? 0 : Integer.parseInt(storeId));
            int stock = item.has("stock") ? item.get("stock").getAsInt() : 99;
            g.addProperty("goodsId", item.get("id").getAsString());
            g.addProperty("storeId", storeId);
            g.addProperty("storeName", str(shop, "name", "hotelName", "nickname"));
            g.addProperty("goodsName", str(item, "goodsName", "ticketName", "roomName", "name"));
            g.addProperty("description", str(item, "detail", "goodsDescription", "ticketDescription", "description"));
            g.addProperty("image", str(item, "coverPiic", "coverPic", "image", "img"));
            g.addProperty("carousel", str(item, "carousel"));
            g.addProperty("actualPrice", itemPrice(item));
            g.addProperty("num", stock);
            if (type == 5) g.addProperty("count", stock > 0 ? 1 : 0);
            out.add(g);
        }
        return out;
    }

    private static JsonObject item(Store store, int type, String goodsId) {
        String table = ITEM_TABLES.get(type);
        if (table == null || goodsId.isEmpty()) return null;
        return store.find(table, Integer.parseInt(goodsId));
    }

    private static double itemPrice(JsonObject item) {
        String p = str(item, "actualPrice", "price");
        return p.isEmpty() ? 0 : Double.parseDouble(p);
    }

    /** One goodsInfo entry of /userCustomTour/toPay priced from its stored item. */
    private static double price(Store store, JsonObject e) throws ApiException {
        int type = e.get("goodsType").getAsInt();
        String id = type == 2 ? str(e, "roomId") : type == 4 ? str(e, "ticketId")
                : type == 5 ? str(e.getAsJsonObject("shopOrderDetails"), "goodsId") : str(e, "goodsId");
        JsonObject item = item(store, type, id);
        if (item == null) throw new ApiException(500, "包含下架商品");
        int num = type == 2 ? intOf(e, "quantity") : type == 5 ? intOf(e.getAsJsonObject("shopOrderDetails"), "goodsNum") : intOf(e, "num");
        if (num <= 0) throw new ApiException(500, "商品数量不正确");
        double each = itemPrice(item);
        if (type == 2) {
            long nights = (date(str(e, "endTime")) - date(str(e, "startTime"))) / 86_400_000L;
            if (nights <= 0) throw new ApiException(500, "请选择入住日期");
            return each * num * nights;
        }
        if (type == 5) {
            if (item.has("stock") && item.get("stock").getAsInt() < num) throw new ApiException(500, "库存不足");
            String freight = str(item, "freight");
            return each * num + (freight.isEmpty() ? 0 : Double.parseDouble(freight));
        }
        return each * num;
    }

    private static JsonObject payRequest(JsonObject order) {
        // The Alipay body holds only out_trade_no and total_amount, with no app id, biz_content or
        // signature, unlike the merchant-signed order string that Alipay's app payment takes.
        JsonObject alipay = new JsonObject();
        alipay.addProperty("body", "out_trade_no=" + str(order, "orderNo") + "&total_amount=" + str(order, "totalPrice", "price"));
        JsonObject wx = new JsonObject();
        // The prepayid here is the order number itself, with no sign, appid or partnerid, whereas
        // WeChat Pay issues its own prepay id from its unified order call and the app's pay
        // request must be signed.
        wx.add("prepayid", order.get("orderNo"));
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        JsonObject r = new JsonObject();
        r.add("orderNo", order.get("orderNo"));
        r.add("alipay", alipay);
        r.add("wxInfo", wx);
        return r;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    /** The first of these fields the row has as text, "" when none (or no row). */
    static String str(JsonObject row, String... keys) {
        if (row == null) return "";
        for (String k : keys) {
            JsonElement v = row.get(k);
            if (v != null && !v.isJsonNull()) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        return "";
    }

    private static int intOf(JsonObject row, String key) {
        String v = str(row, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static long date(String day) throws ApiException {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new ApiException(500, "日期格式不正确");
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
