package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * ShopApi and AppApi endpoints of the mall (com.hjq.shopmodel): the shop home and its cities,
 * goods columns and lists, shops, goods details and reviews, the cart, shipping addresses,
 * favourites, points, goods orders and their payment. The travel part (hotels, tickets, services)
 * is in {@link ShopTravelEndpoints}, registered from here.
 *
 * <p>Tables: city {name, picture}; navigationType {resourceType, path, title, coverPic}; advertising
 * rows with code store_banner (home banner) and selected_events (hotel row ad); shopStore {userId,
 * nickname, score (0-100), avatar, area ("province city district"), addressDetail, phone, carousel,
 * signature, city, shopStatus (2 open, 1 closed)}; shopGoodsColumn
 * {columnName}; goods {storeId, columnId, goodsName, coverPiic, carousel, detailPic, detail,
 * actualPrice, originalPrice, purchasePrice (wholesale), minimumPrice (least paid in money per
 * piece when points are used), sharePrice, freight, isIntegral, score, shelfStatus (2 on sale),
 * stock, totalSell}; shopCart {userId, goodsId, num}; shippingAddress {userId, userName, phone,
 * area, shippingAddress, detailAddress, tag, isDefault}; goodsCollection {userId, goodsId};
 * evaluation {source (1 hotel, 2 goods, 3..8 scenic, catering, recreation, health, performance,
 * traffic), targetId, userId, score (0-100), remark, description, picture, anonymous, crt_at};
 * shopOrder {orderNo, userId, storeId, nickname (shop), state (1 to pay, 2 to ship, ... 8
 * cancelled), type (1), createTime, payTime, payMethod, goodsMoney, freight, payMoney = totalMoney
 * (goods + freight - points, what is paid), useIntegral, refereesId, fromCart, shippingAddressId, userName, phone,
 * address, child [{goodsId, storeId, goodsName, coverPiic, goodsNum, actualPrice}]}.
 * users carry integral (points) and balance; sysDict integral_scale is points per yuan.
 */
public final class ShopEndpoints {
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

    public static void register(Backend b) {
        // ---- shop home (ShopFragment) ----
        b.post("/advertising/getIndexData", req -> {
            String city = req.str("name", "");
            JsonObject r = new JsonObject();
            r.add("hotel", homeRow(req, "hotel", "hotelName", "coverPic", "signature", city));
            r.add("catering", homeRow(req, "catering", "name", "carousel", "description", city));
            r.add("scenic", homeRow(req, "scenicArea", "name", "carousel", "description", city));
            r.add("goods", homeRow(req, "shopStore", "nickname", "carousel", "signature", city));
            r.add("recreation", homeRow(req, "recreation", "name", "carousel", "description", city));
            r.add("health", homeRow(req, "health", "name", "carousel", "description", city));
            r.add("performance", homeRow(req, "performance", "name", "carousel", "description", city));
            r.add("traffic", homeRow(req, "traffic", "name", "carousel", "description", city));
            JsonObject ad = new JsonObject();
            ad.add("selected_events", array(req.store.where("advertising", a -> "selected_events".equals(s(a, "code")))));
            r.add("advertising", ad);
            return r;
        });

        b.post("/store/index", req -> {
            JsonObject r = new JsonObject();
            r.add("store_banner", array(req.store.where("advertising", a -> "store_banner".equals(s(a, "code")))));
            r.add("navigation_type", array(req.store.table("navigationType")));
            return r;
        });

        b.post("/address/listData", req -> {
            List<JsonObject> cities = req.store.table("city");
            JsonObject r = new JsonObject();
            r.addProperty("total", cities.size());
            r.add("records", Store.page(cities, req.page(), req.pageSize()));
            return r;
        });

        // ---- goods ----
        b.post("/shopGoodsColumn/findAll", req -> req.store.table("shopGoodsColumn"));

        // On-sale goods of a column, a shop or a city; with formStore "true", all goods of the caller's
        // own shop, on sale or not (the goods manager); search: in the name. orderBy actual_price (cheapest first) or
        // total_sell (best selling first), else newest first.
        b.post("/shopGoods/list", req -> {
            boolean own = "true".equals(req.str("formStore"));
            int column = req.integer("columnId", 0), storeId = own ? i(UserOrderEndpoints.myShop(req), "id") : req.integer("storeId", 0);
            String city = req.str("address", ""), orderBy = req.str("orderBy", ""), search = req.str("search", "");
            List<JsonObject> rows = req.store.where("goods", g -> (own || onSale(g))
                    && (column == 0 || i(g, "columnId") == column) && s(g, "goodsName").contains(search)
                    && (storeId == 0 || i(g, "storeId") == storeId)
                    && inCity(req.store.find("shopStore", i(g, "storeId")), city));
            if (orderBy.equals("actual_price")) rows.sort(Comparator.comparingDouble(g -> d(g, "actualPrice")));
            else if (orderBy.equals("total_sell")) rows.sort(Comparator.comparingInt((JsonObject g) -> i(g, "totalSell")).reversed());
            else rows.sort(Comparator.comparingInt((JsonObject g) -> i(g, "id")).reversed());
            List<JsonObject> page = new ArrayList<>();
            for (JsonElement g : Store.page(rows, req.page(), req.pageSize())) page.add(goodsItem(req.store, g.getAsJsonObject()));
            JsonObject r = new JsonObject();
            r.add("records", array(page));
            return r;
        });

        b.post("/shopGoods/goodsDetail/{goodsId}", req -> {
            JsonObject g = req.store.find("goods", req.integer("goodsId", 0));
            if (g == null) throw new ApiException(500, "商品不存在");
            Integer me = req.userIdOrNull();
            JsonObject info = g.deepCopy();
            JsonObject column = req.store.find("shopGoodsColumn", i(g, "columnId"));
            info.addProperty("columName", column == null ? "" : s(column, "columnName"));
            JsonObject r = new JsonObject();
            r.addProperty("carts", me == null ? 0 : req.store.where("shopCart", c -> i(c, "userId") == me).size());
            r.addProperty("isCollection", me != null && !req.store.where("goodsCollection",
                    c -> i(c, "userId") == me && i(c, "goodsId") == i(g, "id")).isEmpty());
            r.add("goodsInfo", info);
            return r;
        });

        // Best sellers the user has not put in the cart yet.
        b.post("/shopGoods/guessNeedTo", req -> {
            Integer me = req.userIdOrNull();
            List<JsonObject> rows = req.store.where("goods", g -> onSale(g) && (me == null || req.store.where("shopCart",
                    c -> i(c, "userId") == me && i(c, "goodsId") == i(g, "id")).isEmpty()));
            rows.sort(Comparator.comparingInt((JsonObject g) -> i(g, "totalSell")).reversed());
            return rows.stream().limit(6).map(g -> goodsItem(req.store, g)).collect(Collectors.toList());
        });

        b.post("/shopEvaluation/getEvaluationList", req -> comments(req, 2, "records"));

        b.post("/shopStore/getShopStoreById", req -> {
            JsonObject shop = req.store.find("shopStore", req.integer("commonId", 0));
            if (shop == null) throw new ApiException(500, "店铺不存在");
            List<JsonObject> goods = req.store.where("goods", g -> i(g, "storeId") == i(shop, "id"));
            JsonObject r = new JsonObject();
            r.add("shopStore", shop);
            r.addProperty("totalSell", goods.stream().mapToInt(g -> i(g, "totalSell")).sum());
            r.addProperty("evaluationNumber", req.store.where("evaluation", e -> i(e, "source") == 2
                    && goods.stream().anyMatch(g -> i(g, "id") == i(e, "targetId"))).size());
            return r;
        });

        b.post("/shopGoodsCollection/addOrRemoveGoodsCollection", req -> {
            int me = req.userId(), goodsId = req.integer("commonId", 0);
            if (req.store.find("goods", goodsId) == null) throw new ApiException(500, "商品不存在");
            List<JsonObject> mine = req.store.where("goodsCollection", c -> i(c, "userId") == me && i(c, "goodsId") == goodsId);
            if (!mine.isEmpty()) {
                req.store.table("goodsCollection").removeAll(mine);
                return req.say("取消收藏");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", me);
            c.addProperty("goodsId", goodsId);
            c.addProperty("createTime", now());
            req.store.insert("goodsCollection", c);
            return req.say("收藏成功");
        });

        // ---- cart ----
        // The user's cart lines grouped by shop.
        b.post("/shopCart/findAll", req -> {
            int me = req.userId();
            Map<Integer, JsonArray> byStore = new LinkedHashMap<>();
            for (JsonObject c : req.store.where("shopCart", c -> i(c, "userId") == me)) {
                JsonObject g = req.store.find("goods", i(c, "goodsId"));
                if (g == null) continue;
                JsonObject shop = req.store.find("shopStore", i(g, "storeId"));
                JsonObject line = new JsonObject();
                line.addProperty("cartId", i(c, "id"));
                line.addProperty("goodsId", i(g, "id"));
                line.addProperty("num", i(c, "num"));
                line.addProperty("actual_price", d(g, "actualPrice"));
                line.addProperty("purchasePrice", d(g, "purchasePrice"));
                line.addProperty("total", money(d(g, "actualPrice") * i(c, "num")));
                line.addProperty("nickname", shop == null ? "" : s(shop, "nickname"));
                line.addProperty("goods_name", s(g, "goodsName"));
                line.addProperty("cover_piic", first(s(g, "coverPiic")));
                line.addProperty("shelfStatus", i(g, "shelfStatus"));
                byStore.computeIfAbsent(i(g, "storeId"), k -> new JsonArray()).add(line);
            }
            JsonArray out = new JsonArray();
            byStore.forEach((storeId, lines) -> {
                JsonObject shop = new JsonObject();
                shop.addProperty("storeId", storeId);
                shop.add("list", lines);
                out.add(shop);
            });
            return out;
        });

        // With id: that line's quantity becomes num. Without: num more of the goods (one line per goods).
        b.post("/shopCart/addOrUpdateShopCart", req -> {
            int me = req.userId(), goodsId = req.integer("goodsId", 0), num = req.integer("num", 1), id = req.integer("id", 0);
            JsonObject g = req.store.find("goods", goodsId);
            if (g == null || !onSale(g)) throw new ApiException(500, "商品已下架");
            if (num < 1) throw new ApiException(500, "数量不能小于1");
            JsonObject line = id > 0 ? req.store.find("shopCart", id) : req.store.where("shopCart",
                    c -> i(c, "userId") == me && i(c, "goodsId") == goodsId).stream().findFirst().orElse(null);
            if (line != null && i(line, "userId") != me) throw new ApiException(500, "购物车商品不存在");
            int total = id > 0 || line == null ? num : i(line, "num") + num;
            if (total > i(g, "stock")) throw new ApiException(500, "库存不足");
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userId", me);
                line.addProperty("goodsId", goodsId);
                req.store.insert("shopCart", line);
            }
            line.addProperty("num", total);
            return req.say(id > 0 ? "修改成功" : "加入购物车成功");
        });

        b.post("/shopCart/deleteShopCarts", req -> {
            int me = req.userId();
            List<Integer> ids = ids(req.body.get("commonList"));
            if (ids.isEmpty()) throw new ApiException(500, "请选择要删除的商品");
            req.store.table("shopCart").removeIf(c -> i(c, "userId") == me && ids.contains(i(c, "id")));
            return req.say("删除成功");
        });

        // ---- shipping addresses ----
        // 0: all the user's addresses, the default first; 1: the default only.
        b.post("/shopShippingAddress/{isDefault}", req -> {
            int me = req.userId(), onlyDefault = req.integer("isDefault", 0);
            List<JsonObject> rows = req.store.where("shippingAddress", a -> i(a, "userId") == me
                    && (onlyDefault == 0 || i(a, "isDefault") == 1));
            rows.sort(Comparator.comparingInt((JsonObject a) -> i(a, "isDefault")).reversed());
            return rows;
        });

        // One default per user: a new default clears the old one; a user's first address is the default.
        b.post("/shopShippingAddress/addOrUpdateShippingAddress", req -> {
            int me = req.userId(), id = req.integer("id", 0);
            for (String k : new String[]{"userName", "phone", "area", "shippingAddress", "detailAddress"}) {
                if (req.str(k, "").isBlank()) throw new ApiException(500, "请填写完整的收货信息");
            }
            List<JsonObject> mine = req.store.where("shippingAddress", a -> i(a, "userId") == me);
            JsonObject a = id > 0 ? mine.stream().filter(x -> i(x, "id") == id).findFirst().orElse(null) : new JsonObject();
            if (a == null) throw new ApiException(500, "地址不存在");
            a.addProperty("userId", me);
            for (String k : new String[]{"userName", "phone", "area", "shippingAddress", "detailAddress", "tag"}) {
                a.addProperty(k, req.str(k, ""));
            }
            int isDefault = mine.stream().noneMatch(x -> x != a && i(x, "isDefault") == 1) ? 1 : req.integer("isDefault", 0);
            if (isDefault == 1) mine.forEach(x -> x.addProperty("isDefault", 0));
            a.addProperty("isDefault", isDefault);
            if (id == 0) req.store.insert("shippingAddress", a);
            return req.say(id > 0 ? "修改成功" : "添加成功");
        });

        b.post("/shopShippingAddress/deleteShippingAddress", req -> {
            int me = req.userId();
            List<Integer> ids = ids(req.body.get("commonList"));
            if (ids.isEmpty()) throw new ApiException(500, "请选择要删除的地址");
            req.store.table("shippingAddress").removeIf(a -> i(a, "userId") == me && ids.contains(i(a, "id")));
            return req.say("删除成功");
        });

        // ---- points ----
        b.post("/common/getScaleAndIntegral", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("integral", i(req.store.find("users", req.userId()), "integral"));
            r.addProperty("scale", scale(req.store));
            return r;
        });

        // ---- goods orders ----
        // The price of lines [{goodsId, goodsNum}] before points: goods, freight, least money and the default address.
        b.post("/shopOrder/getData", req -> {
            JsonObject user = req.store.find("users", req.userId());
            Cart cart = new Cart(req.store, user, req.body.get("commonList"));
            JsonObject r = new JsonObject();
            r.addProperty("isIntegral", cart.integral ? 1 : 0);
            r.addProperty("payMoney", money(cart.goods));
            r.addProperty("integral", i(user, "integral"));
            r.addProperty("scale", scale(req.store));
            r.addProperty("minimumMoney", money(cart.minimum));
            r.addProperty("totalFreight", money(cart.freight));
            r.addProperty("totalMoney", money(cart.goods + cart.freight));
            r.add("defaultAddress", req.store.where("shippingAddress", a -> i(a, "userId") == i(user, "id")
                    && i(a, "isDefault") == 1).stream().findFirst().orElse(null));
            return r;
        });

        // Priced from the stored goods; takes the stock, spends the points, and empties those cart lines when fromCart.
        b.post("/shopOrder/addShopOrder", req -> {
            JsonObject user = req.store.find("users", req.userId());
            int me = i(user, "id");
            Cart cart = new Cart(req.store, user, req.body.get("shopOrderDetails"));
            JsonObject addr = req.store.find("shippingAddress", req.integer("shippingAddressId", 0));
            if (addr == null || i(addr, "userId") != me) throw new ApiException(500, "请选择收货地址");
            double[] points = points(req.store, user, cart.goods, cart.minimum,
                    cart.integral && "true".equals(req.str("useIntegral")));
            for (JsonObject line : cart.lines) {
                JsonObject g = req.store.find("goods", i(line, "goodsId"));
                g.addProperty("stock", i(g, "stock") - i(line, "goodsNum"));
            }
            if (Boolean.parseBoolean(req.str("fromCart", "false"))) {
                req.store.table("shopCart").removeIf(c -> i(c, "userId") == me
                        && cart.lines.stream().anyMatch(l -> i(l, "goodsId") == i(c, "goodsId")));
            }
            JsonObject shop = req.store.find("shopStore", i(cart.lines.get(0), "storeId"));
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", orderNo("SP"));
            o.addProperty("userId", me);
            o.addProperty("storeId", i(cart.lines.get(0), "storeId"));
            o.addProperty("nickname", shop == null ? "" : s(shop, "nickname"));
            o.addProperty("state", 1);
            o.addProperty("type", 1);
            o.addProperty("createTime", now());
            o.addProperty("goodsMoney", money(cart.goods));
            o.addProperty("freight", money(cart.freight));
            o.addProperty("payMoney", money(cart.goods + cart.freight - points[0]));
            o.addProperty("totalMoney", d(o, "payMoney"));
            o.addProperty("useIntegral", (int) points[1]);
            o.addProperty("refereesId", req.integer("refereesId", 0));
            o.addProperty("fromCart", Boolean.parseBoolean(req.str("fromCart", "false")));
            o.addProperty("shippingAddressId", i(addr, "id"));
            o.addProperty("userName", s(addr, "userName"));
            o.addProperty("phone", s(addr, "phone"));
            o.addProperty("address", s(addr, "area") + s(addr, "shippingAddress") + s(addr, "detailAddress"));
            o.add("child", array(cart.lines));
            req.store.insert("shopOrder", o);
            JsonObject r = new JsonObject();
            r.addProperty("time", s(o, "createTime"));
            r.addProperty("orderNo", s(o, "orderNo"));
            r.addProperty("money", d(o, "payMoney"));
            return r;
        });

        // method 1 Alipay, 2 WeChat: the SDK request (paying happens in the SDK); 3 the balance.
        b.post("/shopOrder/toPay", req -> pay(req, "shopOrder", "state", 1, 2, o -> {
            for (JsonElement c : o.getAsJsonArray("child")) {
                JsonObject g = req.store.find("goods", i(c.getAsJsonObject(), "goodsId"));
                if (g != null) g.addProperty("totalSell", i(g, "totalSell") + i(c.getAsJsonObject(), "goodsNum"));
            }
        }));

        ShopTravelEndpoints.register(b);
    }

    /** The lines of a goods order, priced for this user (a wholesaler pays purchasePrice where there is one). */
    static final class Cart {
        final List<JsonObject> lines = new ArrayList<>();
        double goods, minimum, freight;
        boolean integral = true;

        Cart(Store store, JsonObject user, JsonElement list) throws ApiException {
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiException(500, "请选择商品");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                int num = l.has("goodsNum") ? l.get("goodsNum").getAsInt() : 0;
                JsonObject g = store.find("goods", l.has("goodsId") ? l.get("goodsId").getAsInt() : 0);
                if (g == null || !onSale(g)) throw new ApiException(500, "商品已下架");
                if (num < 1) throw new ApiException(500, "数量不能小于1");
                if (num > i(g, "stock")) throw new ApiException(500, s(g, "goodsName") + "库存不足");
                double price = unitPrice(user, d(g, "actualPrice"), d(g, "purchasePrice"));
                goods += price * num;
                minimum += d(g, "minimumPrice") * num;
                freight += d(g, "freight");
                integral &= i(g, "isIntegral") == 1 && price == d(g, "actualPrice");
                JsonObject line = new JsonObject();
                line.addProperty("goodsId", i(g, "id"));
                line.addProperty("storeId", i(g, "storeId"));
                line.addProperty("goodsName", s(g, "goodsName"));
                line.addProperty("coverPiic", first(s(g, "coverPiic")));
                line.addProperty("goodsNum", num);
                line.addProperty("actualPrice", price);
                lines.add(line);
            }
        }
    }

    interface Paid {
        void apply(JsonObject order) throws ApiException;
    }

    /**
     * Pays the user's order of this table: method 3 from the balance (the order moves from
     * unpaid to paid and {@code paid} runs), 4 offline (the same, without money), 1 and 2 only
     * answer the SDK request.
     */
    static Object pay(Req req, String table, String stateKey, int unpaid, int paidState, Paid paid) throws ApiException {
        int me = req.userId(), method = req.integer("method", 0);
        String no = req.str("orderNo", "");
        JsonObject o = req.store.where(table, r -> no.equals(s(r, "orderNo")) && i(r, "userId") == me).stream()
                .findFirst().orElseThrow(() -> new ApiException(500, "订单不存在"));
        if (i(o, stateKey) != unpaid) throw new ApiException(500, "订单状态不可支付");
        JsonObject r = new JsonObject();
        if (method == 1) {
            JsonObject ali = new JsonObject();
            ali.addProperty("body", "app_id=backend&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + d(o, payKey(o)));
            r.add("alipay", ali);
        } else if (method == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "backend");
            wx.addProperty("prepayid", "wx" + no);
            r.add("wxInfo", wx);
        } else if (method == 3 || method == 4) {
            if (method == 3) {
                JsonObject user = req.store.find("users", me);
                double balance = d(user, "balance"), price = d(o, payKey(o));
                if (balance < price) throw new ApiException(500, "余额不足");
                UserOrderEndpoints.account(req, "user", user, "余额支付", no, -price);
            }
            o.addProperty(stateKey, paidState);
            o.addProperty("payMethod", String.valueOf(method));
            o.addProperty("payTime", now());
            paid.apply(o);
        } else {
            throw new ApiException(500, "不支持的支付方式");
        }
        return r;
    }

    private static String payKey(JsonObject o) {
        return o.has("paymentAmount") ? "paymentAmount" : "payMoney";
    }

    /**
     * Points for a total of which at least {@code minimum} is paid in money: all of the rest when
     * the user has more points than it takes (scale points a yuan), else all the user's points.
     * Spends them; returns {money taken off, points used}.
     */
    static double[] points(Store store, JsonObject user, double total, double minimum, boolean use) {
        if (!use) return new double[]{0, 0};
        double scale = scale(store), deductible = Math.max(0, total - minimum);
        int need = (int) (deductible * scale), have = i(user, "integral");
        double[] r = have > need ? new double[]{deductible, need} : new double[]{have / scale, have};
        user.addProperty("integral", have - (int) r[1]);
        return r;
    }

    /** A wholesaler pays the purchase price where there is one. */
    static double unitPrice(JsonObject user, double price, double purchasePrice) {
        return purchasePrice > 0 && i(user, "isWholesaler") == 1 ? purchasePrice : price;
    }

    static double scale(Store store) {
        String v = store.dict("integral_scale");
        return v == null ? 100 : Double.parseDouble(v);
    }

    /** Reviews of one item (source as in the table note) as the comment list beans read them, newest first. */
    static JsonObject comments(Req req, int source, String listKey) {
        int id = req.integer("id", 0);
        List<JsonObject> rows = req.store.where("evaluation", e -> i(e, "source") == source && i(e, "targetId") == id);
        rows.sort(Comparator.comparing((JsonObject e) -> s(e, "crt_at")).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject u = req.store.find("users", i(c, "userId"));
            c.addProperty("nickname", u == null ? "" : s(u, "nickname"));
            c.addProperty("img", u == null ? "" : s(u, "img"));
            out.add(c);
        }
        JsonObject r = new JsonObject();
        r.add(listKey, out);
        return r;
    }

    static int commentCount(Store store, int source, int id) {
        return store.where("evaluation", e -> i(e, "source") == source && i(e, "targetId") == id).size();
    }

    /** Up to six places of a table for a home row, best rated first, in the city ("凉山州" = all). */
    private static JsonArray homeRow(Req req, String table, String nameKey, String picKey, String detailKey, String city) {
        int source = table.equals("hotel") ? 1 : table.equals("shopStore") ? 2 : ShopTravelEndpoints.sourceOf(table);
        List<JsonObject> rows = req.store.where(table, r -> inCity(r, city));
        rows.sort(Comparator.comparingInt((JsonObject r) -> i(r, "score")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.subList(0, Math.min(6, rows.size()))) {
            JsonObject g = new JsonObject();
            g.addProperty("id", i(r, "id"));
            g.addProperty("coverPic", s(r, picKey));
            g.addProperty("score", i(r, "score"));
            g.addProperty("evaluationNum", commentCount(req.store, source, i(r, "id")));
            g.addProperty("name", s(r, nameKey));
            g.addProperty("detail", s(r, detailKey));
            g.addProperty("price", ShopTravelEndpoints.lowestPrice(req.store, table, i(r, "id")));
            out.add(g);
        }
        return out;
    }

    /** A goods row as GoodsBean.ListBean, with its shop's name and area. */
    static JsonObject goodsItem(Store store, JsonObject g) {
        JsonObject r = g.deepCopy();
        JsonObject shop = store.find("shopStore", i(g, "storeId"));
        r.addProperty("nickname", shop == null ? "" : s(shop, "nickname"));
        r.addProperty("area", shop == null ? "" : "凉山州 " + s(shop, "city"));
        r.addProperty("coverPiic", first(s(g, "coverPiic")));
        return r;
    }

    static boolean onSale(JsonObject g) {
        return i(g, "shelfStatus") == 2;
    }

    /** "凉山州" (the default) or no city means all of them. */
    static boolean inCity(JsonObject row, String city) {
        return city == null || city.isEmpty() || city.equals("凉山州") || (row != null && city.equals(s(row, "city")));
    }

    static List<Integer> ids(JsonElement list) {
        List<Integer> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ORDER_SEQ.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String first(String csv) {
        return csv.split(",")[0];
    }

    static String s(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (int) e.getAsDouble();
    }

    static double d(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }
}
