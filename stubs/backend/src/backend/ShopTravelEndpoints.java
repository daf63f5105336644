package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import static backend.ShopEndpoints.array;
import static backend.ShopEndpoints.comments;
import static backend.ShopEndpoints.commentCount;
import static backend.ShopEndpoints.d;
import static backend.ShopEndpoints.first;
import static backend.ShopEndpoints.i;
import static backend.ShopEndpoints.inCity;
import static backend.ShopEndpoints.money;
import static backend.ShopEndpoints.now;
import static backend.ShopEndpoints.orderNo;
import static backend.ShopEndpoints.pay;
import static backend.ShopEndpoints.points;
import static backend.ShopEndpoints.s;
import static backend.ShopEndpoints.scale;
import static backend.ShopEndpoints.unitPrice;

/**
 * ShopApi and AppApi endpoints of the shop's travel part: hotels with rooms priced per night,
 * scenic spots with tickets by date, performances, food, recreation, health and traffic with their
 * packages, their orders, payment and redemption codes, reviews, and the scenic attraction types.
 *
 * <p>The six service kinds go by the app's page type t: 1 scenicArea (items scenicAreaTicket), 2
 * catering (cateringPackage), 3 recreation (recreationPackage), 4 health (healthPackage), 5
 * performance (performanceTicket), 6 traffic (trafficPackage). A place {name, carousel, area,
 * addressDetail, city, description, beginTime, endTime, lat, lon, storePhone, score (0-100),
 * totalSales, shareUrl}; an item {storeId (its place), ticketName/ticketDescription (tickets) or
 * goodsName/goodsDescription, image, actualPrice, originalPrice, purchasePrice, minimumPrice,
 * sharePrice, isIntegral, stock (a scenic ticket's: per day), state (1 on sale)}.
 * hotel {hotelName, type (1 hotel, 2 homestay), score, numbers, lat, lon, addressName, addressSite,
 * coverPic, gradeName, signature, lable, equipped/strategy/facilitiesService (JSON text), city};
 * hotelRoom {storeId (its hotel), roomName, coverPic, stock (rooms a night), price (a night),
 * weekendPrice (Friday and Saturday nights, optional), marketPrice, purchasePrice, minimumPrice (a
 * night), sharePrice, isIntegral, window, useArea}.
 * Orders: scenicSpotOrder {orderNo, userId, type (t), storeId, storeName, itemId, ticketName,
 * goodsName, image, carousel, description, num, ticketPrice or goodsPrice, payMoney, useIntegral,
 * state (1 to pay, 2 to use, 3 to review, 4 done, 5 cancelled), createTime, goodsTime (the day),
 * customerName, customerPhone, refereesId, validateCode (once paid)}; hotelOrder {orderNo, userId,
 * hotelId, hotelName, storePhone, roomId, goodName, goodPic, quantity, startTime, endTime, nights,
 * paymentAmount, useIntegral, status (-1 cancelled, 1 to pay, 2 to check in, ...), type, orderTime,
 * resident, phone, remarks, refereesId}. scenicSpotType {name} names the attraction types.
 */
public final class ShopTravelEndpoints {
    static final String[] PLACES = {null, "scenicArea", "catering", "recreation", "health", "performance", "traffic"};
    static final String[] ITEMS = {null, "scenicAreaTicket", "cateringPackage", "recreationPackage", "healthPackage",
            "performanceTicket", "trafficPackage"};
    private static final String[] LISTS = {null, "/scenicArea/lists", "/catering/cateringList", "/recreation/recreationList",
            "/health/healthList", "/performance/performanceList", "/traffic/trafficList"};
    private static final String[] DETAILS = {null, "/scenicArea/scenicDetail", "/catering/cateringDetail",
            "/recreation/recreationDetail", "/health/healthDetail", "/performance/performanceDetail", "/traffic/trafficDetail"};
    private static final String[] ORDERS = {null, "/scenicAreaOrder", "/cateringOrder", "/recreationOrder", "/healthOrder",
            "/performanceOrder", "/trafficOrder"};
    private static final String[] EVALUATIONS = {null, "/scenicAreaEvaluation", "/cateringEvaluation",
            "/recreationEvaluation", "/healthEvaluation", "/performanceEvaluation", "/trafficEvaluation"};
    private static final String[] ID_KEYS = {null, "ticketId", "cateringId", "recreationId", "healthId", "performanceId", "trafficId"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        for (int type = 1; type <= 6; type++) {
            final int t = type;
            // Places of this kind, by keyword (value) and city (address).
            b.post(LISTS[t], req -> {
                String key = req.str("value", "");
                String city = req.str("address", "");
                List<JsonObject> rows = req.store.where(PLACES[t], p -> s(p, "name").contains(key) && inCity(p, city));
                rows.sort(Comparator.comparingInt((JsonObject p) -> i(p, "score")).reversed());
                JsonArray records = new JsonArray();
                for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                    JsonObject p = e.getAsJsonObject(), r = new JsonObject();
                    r.addProperty("id", i(p, "id"));
                    r.addProperty("img", s(p, "carousel"));
                    r.addProperty("title", s(p, "name"));
                    r.addProperty("price", lowestPrice(req.store, PLACES[t], i(p, "id")));
                    r.addProperty("score", i(p, "score"));
                    r.addProperty("commentNumber", commentCount(req.store, t + 2, i(p, "id")));
                    records.add(r);
                }
                JsonObject r = new JsonObject();
                r.add("records", records);
                return r;
            });

            // The place and its items: tickets (scenic spots) or goods (the others).
            b.post(DETAILS[t], req -> {
                JsonObject p = req.store.find(PLACES[t], req.integer("commonId", 0));
                if (p == null) throw new ApiException(500, "商品不存在");
                JsonObject r = p.deepCopy();
                r.addProperty("price", lowestPrice(req.store, PLACES[t], i(p, "id")));
                JsonArray items = new JsonArray();
                for (JsonObject it : req.store.where(ITEMS[t], x -> i(x, "storeId") == i(p, "id"))) {
                    JsonObject o = it.deepCopy();
                    int present = t == 1 ? remainingTickets(req.store, it, LocalDate.now()) : i(it, "stock");
                    o.addProperty(t == 1 ? "tickerId" : "goodsId", i(it, "id"));
                    o.addProperty("present", present);
                    o.addProperty("state", i(it, "state") == 1 && present > 0 ? 1 : 2);
                    items.add(o);
                }
                r.add(t == 1 ? "tickets" : "goods", items);
                return r;
            });

            b.post(EVALUATIONS[t] + "/evaluationList", req -> comments(req, t + 2, "records"));

            b.post(ORDERS[t] + "/addOrder", req -> addOrder(req, t));

            // Paid: the day's code is issued and the place's sales go up.
            b.post(ORDERS[t] + "/toPay", req -> {
                String no = req.str("orderNo", "");
                if (req.store.where("scenicSpotOrder", o -> no.equals(s(o, "orderNo")) && i(o, "type") == t).isEmpty()) {
                    throw new ApiException(500, "订单不存在");
                }
                return pay(req, "scenicSpotOrder", "state", 1, 2, o -> {
                    o.addProperty("validateCode", String.format("%08d", RANDOM.nextInt(100_000_000)));
                    JsonObject place = req.store.find(PLACES[t], i(o, "storeId"));
                    if (place != null) place.addProperty("totalSales", i(place, "totalSales") + i(o, "num"));
                });
            });

            // The redemption code of one of the user's orders; only a paid order has one.
            b.post(ORDERS[t] + "/getValidateCode", req -> {
                int me = req.userId();
                String no = req.str("orderNo", "");
                JsonObject o = req.store.where("scenicSpotOrder", x -> no.equals(s(x, "orderNo")) && i(x, "userId") == me
                        && i(x, "type") == t).stream().findFirst().orElseThrow(() -> new ApiException(500, "订单不存在"));
                int state = i(o, "state");
                JsonObject r = new JsonObject();
                r.addProperty(t == 1 ? "scenicName" : "name", s(o, "storeName"));
                r.addProperty(t == 1 ? "title" : "goodsName", t == 1 ? s(o, "ticketName") : s(o, "goodsName"));
                r.addProperty("date", t == 1 ? s(o, "goodsTime") : s(o, "createTime"));
                r.addProperty("payMoney", d(o, "payMoney"));
                r.addProperty("validateCode", state >= 2 && state <= 4 ? s(o, "validateCode") : "");
                r.addProperty("useIntegral", i(o, "useIntegral"));
                return r;
            });
        }

        // A ticket's next 30 days: stock left each day, price, and what points can do.
        b.post("/scenicAreaTicketsDeatil/monthTickets", req -> {
            JsonObject ticket = req.store.find("scenicAreaTicket", req.integer("commonId", 0));
            if (ticket == null) throw new ApiException(500, "门票不存在");
            Integer me = req.userIdOrNull();
            JsonArray days = new JsonArray();
            LocalDate today = LocalDate.now();
            for (int n = 0; n < 30; n++) {
                JsonObject day = new JsonObject();
                day.addProperty("issue", today.plusDays(n).format(DAY));
                day.addProperty("present", i(ticket, "state") == 1 ? remainingTickets(req.store, ticket, today.plusDays(n)) : 0);
                day.addProperty("actualPrice", d(ticket, "actualPrice"));
                days.add(day);
            }
            JsonObject r = new JsonObject();
            r.addProperty("minimumPrice", d(ticket, "minimumPrice"));
            r.addProperty("scale", scale(req.store));
            r.addProperty("integral", me == null ? 0 : i(req.store.find("users", me), "integral"));
            r.add("tickets", days);
            return r;
        });

        // ---- hotels ----
        // Hotels of a type (1 hotel, 2 homestay; none = all), keyword and city; nearest first when located.
        b.post("/hotel/nearby", req -> {
            int type = req.integer("type", 0);
            String key = req.str("keyword", ""), city = req.str("address", "");
            double lat = req.num("lat", 0), lon = req.num("lon", 0);
            List<JsonObject> rows = req.store.where("hotel", h -> (type == 0 || i(h, "type") == type)
                    && (s(h, "hotelName").contains(key) || s(h, "signature").contains(key)) && inCity(h, city));
            if (lat != 0 || lon != 0) rows.sort(Comparator.comparingDouble(h -> Math.hypot(d(h, "lat") - lat, d(h, "lon") - lon)));
            else rows.sort(Comparator.comparingInt((JsonObject h) -> i(h, "score")).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                JsonObject h = e.getAsJsonObject(), r = new JsonObject();
                for (String k : new String[]{"id", "coverPic", "signature", "score", "hotelName"}) r.add(k, h.get(k));
                r.addProperty("price", lowestPrice(req.store, "hotel", i(h, "id")));
                r.addProperty("commentNumber", commentCount(req.store, 1, i(h, "id")));
                list.add(r);
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            return r;
        });

        b.post("/hotel/detail", req -> {
            JsonObject h = req.store.find("hotel", req.integer("id", 0));
            if (h == null) throw new ApiException(500, "酒店不存在");
            return h;
        });

        // The hotel's rooms for the stay: rooms left on every night and each night's price.
        b.post("/hotel/roomModels", req -> {
            LocalDate start = stayStart(req), end = day(req.str("endTime"));
            Integer me = req.userIdOrNull();
            int integral = me == null ? 0 : i(req.store.find("users", me), "integral");
            JsonArray out = new JsonArray();
            for (JsonObject room : req.store.where("hotelRoom", r -> i(r, "storeId") == req.integer("hotelId", 0))) {
                JsonObject r = room.deepCopy();
                r.addProperty("roomVolume", roomsLeft(req.store, room, start, end));
                r.addProperty("scale", scale(req.store));
                r.addProperty("integral", integral);
                r.add("plans", plans(room, start, end));
                out.add(r);
            }
            return out;
        });

        // Priced night by night for the rooms booked; points as for the other orders (least money a room a night).
        b.post("/hotel/order/commitOrder", req -> {
            JsonObject user = req.store.find("users", req.userId());
            JsonObject room = req.store.find("hotelRoom", req.integer("roomId", 0));
            if (room == null || i(room, "storeId") != req.integer("hotelId", 0)) throw new ApiException(500, "房型不存在");
            JsonObject hotel = req.store.find("hotel", i(room, "storeId"));
            LocalDate start = stayStart(req), end = day(req.str("endTime"));
            if (start.isBefore(LocalDate.now())) throw new ApiException(500, "入住日期不能早于今天");
            int quantity = req.integer("quantity", 1);
            if (quantity < 1) throw new ApiException(500, "房间数不能小于1");
            if (req.str("phone", "").isBlank()) throw new ApiException(500, "请输入手机号");
            if (quantity > roomsLeft(req.store, room, start, end)) throw new ApiException(500, "房间不足");
            int nights = (int) ChronoUnit.DAYS.between(start, end);
            double total = 0;
            for (JsonElement plan : plans(room, start, end)) {
                total += unitPrice(user, plan.getAsJsonObject().get("price").getAsDouble(), d(room, "purchasePrice")) * quantity;
            }
            boolean wholesale = unitPrice(user, 1, d(room, "purchasePrice")) != 1;
            double[] points = points(req.store, user, total, d(room, "minimumPrice") * nights * quantity,
                    !wholesale && i(room, "isIntegral") == 1 && "true".equals(req.str("useIntegral")));
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", orderNo("HO"));
            o.addProperty("userId", i(user, "id"));
            o.addProperty("hotelId", i(hotel, "id"));
            o.addProperty("hotelName", s(hotel, "hotelName"));
            o.addProperty("storePhone", s(hotel, "numbers"));
            o.addProperty("roomId", i(room, "id"));
            o.addProperty("goodName", s(room, "roomName"));
            o.addProperty("goodPic", first(s(room, "coverPic")));
            o.addProperty("quantity", quantity);
            o.addProperty("startTime", start.format(DAY));
            o.addProperty("endTime", end.format(DAY));
            o.addProperty("nights", nights);
            o.addProperty("paymentAmount", money(total - points[0]));
            o.addProperty("useIntegral", (int) points[1]);
            o.addProperty("status", 1);
            o.addProperty("type", wholesale ? 2 : 1);
            o.addProperty("orderTime", now());
            o.addProperty("resident", String.join(",", names(req.body.get("residentList"))));
            o.addProperty("phone", req.str("phone"));
            o.addProperty("remarks", req.str("remark", ""));
            o.addProperty("refereesId", req.integer("refereesId", 0));
            req.store.insert("hotelOrder", o);
            JsonObject r = new JsonObject();
            r.addProperty("goods_name", s(hotel, "hotelName") + " " + s(room, "roomName"));
            r.addProperty("time", s(o, "orderTime"));
            r.addProperty("orderNo", s(o, "orderNo"));
            r.addProperty("money", d(o, "paymentAmount"));
            return r;
        });

        // 3 the balance, 4 pay at the hotel: either way the room is held (status 2, to check in).
        b.post("/hotel/order/pay", req -> pay(req, "hotelOrder", "status", 1, 2, o -> { }));

        b.post("/hotel/evaluationList", req -> {
            JsonObject r = comments(req, 1, "list");
            r.getAsJsonArray("list").forEach(c -> c.getAsJsonObject().addProperty("score", i(c.getAsJsonObject(), "score") / 20));
            return r;
        });

        // ---- scenic attractions by type (JingDianActivity) ----
        b.post("/scenicSpotType/listData", req -> req.store.table("scenicSpotType"));

        b.post("/scenicSpot/pageData", req -> {
            int type = req.integer("type", 0);
            String search = req.str("search", "");
            List<JsonObject> rows = req.store.where("scenicSpot", p -> (type == 0 || i(p, "type") == type)
                    && s(p, "scenicName").contains(search));
            rows.sort(Comparator.comparingDouble((JsonObject p) -> d(p, "recommendationIndex")).reversed());
            JsonArray records = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                JsonObject p = e.getAsJsonObject(), r = new JsonObject();
                for (String k : new String[]{"id", "coverImg", "scenicName", "recommendationIndex"}) r.add(k, p.get(k));
                r.addProperty("commentNum", req.store.where("scenicSpotComment", c -> i(c, "spotId") == i(p, "id")).size());
                records.add(r);
            }
            JsonObject r = new JsonObject();
            r.add("records", records);
            return r;
        });
    }

    /** A ticket or service order of page type t, priced from the stored item for this user. */
    private static JsonObject addOrder(Req req, int t) throws ApiException {
        JsonObject user = req.store.find("users", req.userId());
        JsonObject item = req.store.find(ITEMS[t], req.integer(t == 1 ? "ticketId" : "goodsId", 0));
        JsonObject place = item == null ? null : req.store.find(PLACES[t], i(item, "storeId"));
        if (place == null || (t > 1 && i(place, "id") != req.integer(ID_KEYS[t], 0))) throw new ApiException(500, "商品不存在");
        int num = req.integer("num", 1);
        if (num < 1) throw new ApiException(500, "数量不能小于1");
        if ((t == 1 || t == 6) && (req.str("customerName", "").isBlank() || req.str("customerPhone", "").isBlank())) {
            throw new ApiException(500, "请填写联系人信息");
        }
        String goodsTime = LocalDate.now().format(DAY);
        if (t == 1) {
            LocalDate date = day(req.str("goodsTime"));
            if (date.isBefore(LocalDate.now())) throw new ApiException(500, "请选择有效日期");
            if (i(item, "state") != 1 || num > remainingTickets(req.store, item, date)) throw new ApiException(500, "门票库存不足");
            goodsTime = date.format(DAY);
        } else {
            if (i(item, "state") != 1 || num > i(item, "stock")) throw new ApiException(500, "库存不足");
            item.addProperty("stock", i(item, "stock") - num);
        }
        double price = unitPrice(user, d(item, "actualPrice"), d(item, "purchasePrice"));
        double total = price * num;
        double[] points = points(req.store, user, total, d(item, "minimumPrice") * num,
                price == d(item, "actualPrice") && i(item, "isIntegral") == 1 && "true".equals(req.str("isIntegral")));
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo(ORDERS[t].substring(1, 3).toUpperCase()));
        o.addProperty("userId", i(user, "id"));
        o.addProperty("type", t);
        o.addProperty("storeId", i(place, "id"));
        o.addProperty("storeName", s(place, "name"));
        o.addProperty("itemId", i(item, "id"));
        o.addProperty("ticketName", t == 1 ? s(item, "ticketName") : "");
        o.addProperty("goodsName", t == 1 ? "" : s(item, "goodsName"));
        o.addProperty("image", s(item, "image").isEmpty() ? first(s(place, "carousel")) : s(item, "image"));
        o.addProperty("carousel", s(place, "carousel"));
        o.addProperty("description", s(item, t == 1 ? "ticketDescription" : "goodsDescription"));
        o.addProperty("num", num);
        o.addProperty(t == 1 ? "ticketPrice" : "goodsPrice", price);
        o.addProperty("payMoney", money(total - points[0]));
        o.addProperty("useIntegral", (int) points[1]);
        o.addProperty("state", 1);
        o.addProperty("createTime", now());
        o.addProperty("goodsTime", goodsTime);
        o.addProperty("customerName", req.str("customerName", ""));
        o.addProperty("customerPhone", req.str("customerPhone", ""));
        o.addProperty("refereesId", req.integer("refereesId", 0));
        req.store.insert("scenicSpotOrder", o);
        JsonObject r = new JsonObject();
        r.addProperty("title", s(place, "name"));
        r.addProperty("date", t == 1 ? goodsTime : s(o, "createTime"));
        r.addProperty("orderNo", s(o, "orderNo"));
        r.addProperty("payMoney", d(o, "payMoney"));
        return r;
    }

    /** A scenic ticket's stock left on a day: its daily stock less the tickets of live orders for that day. */
    static int remainingTickets(Store store, JsonObject ticket, LocalDate date) {
        String day = date.format(DAY);
        int sold = store.where("scenicSpotOrder", o -> i(o, "type") == 1 && i(o, "itemId") == i(ticket, "id")
                && day.equals(s(o, "goodsTime")) && i(o, "state") != 5).stream().mapToInt(o -> i(o, "num")).sum();
        return Math.max(0, i(ticket, "stock") - sold);
    }

    /** Rooms of this type free on every night of [start, end). */
    static int roomsLeft(Store store, JsonObject room, LocalDate start, LocalDate end) {
        int left = i(room, "stock");
        for (LocalDate n = start; n.isBefore(end); n = n.plusDays(1)) {
            String night = n.format(DAY);
            int booked = store.where("hotelOrder", o -> i(o, "roomId") == i(room, "id") && i(o, "status") != -1
                    && s(o, "startTime").compareTo(night) <= 0 && s(o, "endTime").compareTo(night) > 0)
                    .stream().mapToInt(o -> i(o, "quantity")).sum();
            left = Math.min(left, i(room, "stock") - booked);
        }
        return Math.max(0, left);
    }

    /** One plan a night: the room's price, its weekend price on Friday and Saturday nights. */
    static JsonArray plans(JsonObject room, LocalDate start, LocalDate end) {
        JsonArray out = new JsonArray();
        for (LocalDate n = start; n.isBefore(end); n = n.plusDays(1)) {
            boolean weekend = n.getDayOfWeek().getValue() >= 5 && n.getDayOfWeek().getValue() <= 6 && d(room, "weekendPrice") > 0;
            JsonObject p = new JsonObject();
            p.addProperty("issue", n.format(DAY));
            p.addProperty("price", d(room, weekend ? "weekendPrice" : "price"));
            out.add(p);
        }
        return out;
    }

    /** The lowest price of a place's items (rooms, tickets, packages; a shop's goods on sale). */
    static double lowestPrice(Store store, String table, int id) {
        String items = table.equals("hotel") ? "hotelRoom" : table.equals("shopStore") ? "goods" : ITEMS[typeOf(table)];
        String key = table.equals("hotel") ? "price" : "actualPrice";
        return store.where(items, x -> i(x, "storeId") == id && (!table.equals("shopStore") || ShopEndpoints.onSale(x)))
                .stream().mapToDouble(x -> d(x, key)).min().orElse(0);
    }

    static int sourceOf(String table) {
        return typeOf(table) + 2;
    }

    private static int typeOf(String table) {
        for (int t = 1; t <= 6; t++) if (PLACES[t].equals(table)) return t;
        throw new IllegalArgumentException(table);
    }

    /** The stay's first night; its end (endTime) must come after it. */
    private static LocalDate stayStart(Req req) throws ApiException {
        LocalDate start = day(req.str("startTime"));
        if (!day(req.str("endTime")).isAfter(start)) throw new ApiException(500, "离店时间必须大于入住时间");
        return start;
    }

    /** A day sent as "yyyy-MM-dd[ HH:mm:ss]" (months and days with or without the leading zero). */
    static LocalDate day(String text) throws ApiException {
        try {
            return LocalDate.parse(text == null ? "" : text.trim().split(" ")[0], DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw new ApiException(500, "日期格式不正确");
        }
    }

    private static List<String> names(JsonElement list) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return out;
    }
}
