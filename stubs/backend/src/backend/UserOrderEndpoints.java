package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.UserEndpoints.d;
import static backend.UserEndpoints.i;
import static backend.UserEndpoints.list;
import static backend.UserEndpoints.me;
import static backend.UserEndpoints.money;
import static backend.UserEndpoints.now;
import static backend.UserEndpoints.pick;
import static backend.UserEndpoints.reversed;
import static backend.UserEndpoints.s;

/**
 * UserApi endpoints of the user tab, part 2: the buyer's orders made by the shop and custom-tour
 * tabs (lists by state, details, cancel, receipt, after-sale, reviews), the merchant's settlement
 * application, shop dashboard, shop info, own goods and orders with shipping and after-sale
 * answers, and the wallet (balance, bill details, withdrawal, bank cards).
 *
 * <p>Orders are the shop's scenicSpotOrder (ticket kinds t 1..6, state 1 to pay, 2 to use, 3 to
 * review, 4 done, 5 cancelled), hotelOrder (status -1 cancelled, 1 to pay, 2 to check in, 3 checked
 * in, 4 to review, 5 done), shopOrder (state 1 to pay, 2 to ship, 3 to receive, 4 to review, 5 done,
 * 6 after-sale, 7 after-sale done, 8 cancelled) and the custom-tour tab's systemCustomTourOrder
 * (state 0 to pay, 1 paid, 2 done, -1 cancelled; shown to the app as 1, 2, 4 and 5). Reviews go
 * into the shop's evaluation table. Own tables: storeApply {userId, state (1 under review, 3
 * refused), fields of the form, createTime}; accountDetail {owner ("user" or "shop"), ownerId,
 * description, orderNo, money (+ in, - out), time}, a bill row for each change of a balance; withdrawal {owner, ownerId, money, card, time};
 * bankCard {userId, name, bankNumber, bank, phone, area, detailAddress}. A shop's account is its
 * shopStore row's money; a goods order's payment less the platform's share (platformScale, 0..1)
 * reaches it when the buyer confirms receipt.
 */
final class UserOrderEndpoints {
    static final String[] ORDER_PATHS = {null, "/scenicAreaOrder", "/cateringOrder", "/recreationOrder", "/healthOrder",
            "/performanceOrder", "/trafficOrder"};
    static final String[] REVIEW_PATHS = {null, "/scenicAreaEvaluation", "/cateringEvaluation", "/recreationEvaluation",
            "/healthEvaluation", "/performanceEvaluation", "/trafficEvaluation"};
    static final String[] REVIEW_KEYS = {null, "scenicAreaId", "cateringId", "recreationId", "healthId", "performanceId", "trafficId"};
    static final String[] PLACES = {null, "scenicArea", "catering", "recreation", "health", "performance", "traffic"};
    static final String[] ITEMS = {null, "scenicAreaTicket", "cateringPackage", "recreationPackage", "healthPackage",
            "performanceTicket", "trafficPackage"};
    /** Minutes an order may wait for payment; the details count down to it. */
    static final int PAY_MINUTES = 30;

    static void register(Backend b) {
        // ---- ticket-type orders (ScenicSpotOrderFragment / ScenicSpotOrderDetActivity) ----
        for (int t = 1; t <= 6; t++) {
            int type = t;
            b.post(ORDER_PATHS[t] + "/getOrdersByState", req -> {
                int me = req.userId(), status = req.integer("status", 0);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : reversed(req.store.where("scenicSpotOrder", o -> i(o, "userId") == me
                        && i(o, "type") == type && (status == 0 || i(o, "state") == status)))) {
                    out.add(ticketOrder(req, o));
                }
                return list("records", out, req);
            });
            b.post(ORDER_PATHS[t] + "/orderDetail", req -> {
                JsonObject o = ticketOrder(req, ownTicketOrder(req, type));
                o.addProperty("timeout", secondsToPay(s(o, "createTime")));
                return o;
            });
            b.post(ORDER_PATHS[t] + "/cancelOrder", req -> {
                JsonObject o = ownTicketOrder(req, type);
                if (i(o, "state") != 1) throw new ApiException(500, "订单不可取消");
                o.addProperty("state", 5);
                if (type > 1) {
                    JsonObject item = req.store.find(ITEMS[type], i(o, "itemId"));
                    if (item != null) item.addProperty("stock", i(item, "stock") + i(o, "num"));
                }
                refundPoints(req, o);
                return req.say("订单已取消");
            });
            // score comes as 1..5 stars times 20
            b.post(REVIEW_PATHS[t] + "/addEvaluation", req -> {
                JsonObject o = req.store.find("scenicSpotOrder", req.integer("orderId", 0));
                if (o == null || i(o, "userId") != req.userId() || i(o, "type") != type) throw new ApiException(500, "订单不存在");
                if (i(o, "state") != 3) throw new ApiException(500, "订单不可评价");
                review(req, type + 2, i(o, "storeId"), req.integer("score", 0), req.str("description", ""), "isAnonymous");
                o.addProperty("state", 4);
                return req.say("评价成功");
            });
        }

        // ---- hotel orders ----
        b.post("/hotel/order/my_list", req -> {
            int me = req.userId(), status = req.integer("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : reversed(req.store.where("hotelOrder", o -> i(o, "userId") == me
                    && (status == 0 || i(o, "status") == status)))) {
                JsonObject r = o.deepCopy();
                r.addProperty("score", i(req.store.find("hotel", i(o, "hotelId")), "score"));
                out.add(r);
            }
            return list("list", out, req);
        });
        b.post("/hotel/order/detail", req -> {
            JsonObject o = ownHotelOrder(req);
            JsonObject hotel = req.store.find("hotel", i(o, "hotelId"));
            JsonObject h = pick(hotel, "id", "score", "hotelName");
            h.addProperty("address_site", s(hotel, "addressSite"));
            JsonObject r = new JsonObject();
            r.addProperty("timeout", secondsToPay(s(o, "orderTime")));
            r.addProperty("room", s(req.store.find("hotelRoom", i(o, "roomId")), "coverPic"));
            r.add("hotel", h);
            JsonObject order = o.deepCopy();
            order.addProperty("roomNumber", s(o, "quantity"));
            r.add("order", order);
            return r;
        });
        b.post("/hotel/order/cancelOrder", req -> {
            JsonObject o = ownHotelOrder(req);
            if (i(o, "status") != 1) throw new ApiException(500, "订单不可取消");
            o.addProperty("status", -1);
            refundPoints(req, o);
            return req.say("订单已取消");
        });
        // score comes as 1..5 stars
        b.post("/hotel/order/evaluation", req -> {
            JsonObject o = ownHotelOrder(req);
            if (i(o, "status") != 4) throw new ApiException(500, "订单不可评价");
            review(req, 1, i(o, "hotelId"), req.integer("score", 0) * 20, req.str("description", ""), "anonymous");
            o.addProperty("status", 5);
            return req.say("评价成功");
        });

        // ---- goods orders, the buyer's side ----
        b.post("/shopOrder/getShopOrderByState", req -> {
            int me = req.userId();
            return shopOrders(req, o -> i(o, "userId") == me);
        });
        b.post("/shopOrder/getShopOrderDetail", req -> {
            JsonObject o = req.store.find("shopOrder", req.integer("commonId", 0));
            int me = req.userId();
            if (o == null || (i(o, "userId") != me && ownerOf(req, i(o, "storeId")) != me)) throw new ApiException(500, "订单不存在");
            JsonObject r = shopOrder(req, o);
            for (String k : new String[]{"waybill", "refuseReason", "description", "image"}) r.addProperty(k, s(o, k));
            r.addProperty("useIntegral", i(o, "useIntegral"));
            r.addProperty("storeId", i(o, "storeId"));
            r.addProperty("payType", i(o, "payMethod"));
            r.addProperty("actualMoney", d(o, "payMoney"));
            r.addProperty("expressFee", d(o, "freight"));
            r.addProperty("consignee", s(o, "userName"));
            r.addProperty("phone", s(o, "phone"));
            r.addProperty("consigneeAddress", s(o, "address"));
            r.addProperty("timeout", secondsToPay(s(o, "createTime")));
            return r;
        });
        b.post("/shopOrder/cancelOrder", req -> {
            JsonObject o = ownShopOrder(req, "commonId");
            if (i(o, "state") != 1) throw new ApiException(500, "订单不可取消");
            o.addProperty("state", 8);
            for (JsonElement c : o.getAsJsonArray("child")) {
                JsonObject g = req.store.find("goods", i(c.getAsJsonObject(), "goodsId"));
                if (g != null) g.addProperty("stock", i(g, "stock") + i(c.getAsJsonObject(), "goodsNum"));
            }
            refundPoints(req, o);
            return req.say("订单已取消");
        });
        // Tells the shop's owner, in their messages.
        b.post("/shopOrder/remindShipment", req -> {
            JsonObject o = ownShopOrder(req, "commonId");
            if (i(o, "state") != 2) throw new ApiException(500, "订单不是待发货状态");
            JsonObject m = new JsonObject();
            m.addProperty("userId", ownerOf(req, i(o, "storeId")));
            m.addProperty("type", 1);
            m.addProperty("title", "买家提醒发货");
            m.addProperty("content", "订单" + s(o, "orderNo") + "的买家提醒您尽快发货");
            m.addProperty("createTime", now());
            req.store.insert("message", m);
            return req.say("已提醒商家发货");
        });
        // The shop's owner ships an order to be shipped (with its waybill); its buyer confirms
        // receipt of a shipped one, which pays the shop.
        b.post("/shopOrder/updateShopOrder", req -> {
            int me = req.userId();
            JsonObject o = req.store.find("shopOrder", req.integer("id", 0));
            if (o == null) throw new ApiException(500, "订单不存在");
            if (ownerOf(req, i(o, "storeId")) == me && i(o, "state") == 2) {
                String waybill = req.str("waybill", "").trim();
                if (waybill.isEmpty()) throw new ApiException(500, "请输入运单号");
                o.addProperty("waybill", waybill);
                o.addProperty("state", 3);
                return req.say("发货成功");
            }
            if (i(o, "userId") != me || i(o, "state") != 3) throw new ApiException(500, "订单状态已变更");
            o.addProperty("state", 4);
            JsonObject shop = req.store.find("shopStore", i(o, "storeId"));
            double income = money(d(o, "payMoney") * (1 - d(shop, "platformScale")));
            account(req, "shop", shop, "订单收入", s(o, "orderNo"), income);
            return req.say("已确认收货");
        });
        b.post("/shopOrder/afterSalesService", req -> {
            JsonObject o = ownShopOrder(req, "orderId");
            if (i(o, "state") != 3 && i(o, "state") != 4) throw new ApiException(500, "订单不可申请售后");
            String description = req.str("description", "").trim();
            if (description.isEmpty()) throw new ApiException(500, "请描述售后原因");
            o.addProperty("stateBefore", i(o, "state"));
            o.addProperty("state", 6);
            o.addProperty("description", description);
            o.addProperty("image", req.str("image", ""));
            o.addProperty("refuseReason", "");
            return req.say("售后申请已提交");
        });
        // score comes as 1..5 stars times 20; every goods of the order gets the review
        b.post("/shopEvaluation/addEvaluation", req -> {
            JsonObject o = ownShopOrder(req, "orderId");
            if (i(o, "state") != 4) throw new ApiException(500, "订单不可评价");
            for (JsonElement c : o.getAsJsonArray("child")) {
                review(req, 2, i(c.getAsJsonObject(), "goodsId"), req.integer("score", 0), req.str("remark", ""), "isAnonymous");
            }
            o.addProperty("state", 5);
            return req.say("评价成功");
        });

        // ---- custom-tour orders ----
        b.post("/systemCustomTourOrder/getOrderByState", req -> {
            int me = req.userId(), status = req.integer("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : reversed(req.store.where("systemCustomTourOrder", o -> i(o, "userId") == me
                    && (status == 0 || tourState(o) == status)))) {
                out.add(tourOrder(req, o));
            }
            return list("records", out, req);
        });
        b.post("/systemCustomTourOrder/orderDetail", req -> {
            JsonObject o = req.store.find("systemCustomTourOrder", req.integer("id", 0));
            if (o == null || i(o, "userId") != req.userId()) throw new ApiException(500, "订单不存在");
            JsonObject r = tourOrder(req, o);
            JsonObject tour = req.store.find("systemCustomTour", i(o, "systemCustomTourId"));
            r.addProperty("content", s(tour, "content"));
            r.addProperty("customTouState", i(tour, "state"));
            r.addProperty("systemCustomTourId", i(o, "systemCustomTourId"));
            r.addProperty("actualMoney", d(o, "price"));
            r.addProperty("payType", i(o, "method"));
            r.addProperty("timeout", secondsToPay(s(o, "date")));
            return r;
        });
        // by the list's commonId (the order id) or the detail's orderNo
        b.post("/systemCustomTourOrder/cancelOrder", req -> {
            int me = req.userId(), id = req.integer("commonId", 0);
            String no = req.str("orderNo", "");
            JsonObject o = req.store.where("systemCustomTourOrder", r -> i(r, "userId") == me
                    && (i(r, "id") == id || (!no.isEmpty() && no.equals(s(r, "orderNo"))))).stream().findFirst()
                    .orElseThrow(() -> new ApiException(500, "订单不存在"));
            if (i(o, "state") != 0) throw new ApiException(500, "订单不可取消");
            o.addProperty("state", -1);
            return req.say("订单已取消");
        });

        // ---- merchant: settlement, dashboard, shop info, goods, orders ----
        b.post("/store/apply", req -> {
            int me = req.userId();
            if (!req.store.where("shopStore", s -> i(s, "userId") == me).isEmpty()) throw new ApiException(500, "您已经是商家了");
            if (!req.store.where("storeApply", a -> i(a, "userId") == me && i(a, "state") == 1).isEmpty()) {
                throw new ApiException(500, "入驻申请审核中");
            }
            String[] required = {"storeName", "principal", "identityNumber", "province", "city", "district", "addressDetail",
                    "positiveCard", "negativeCard", "businessLicense", "shopSignPic", "storePicture"};
            for (String k : required) {
                if (req.str(k, "").trim().isEmpty()) throw new ApiException(500, "请完善入驻信息");
            }
            if (req.integer("storeType", 0) < 1 || req.integer("storeType", 0) > 8) throw new ApiException(500, "请选择经营类型");
            JsonObject a = req.body.deepCopy();
            a.remove("id");
            a.addProperty("userId", me);
            a.addProperty("state", 1);
            a.addProperty("createTime", now());
            req.store.insert("storeApply", a);
            return req.say("提交成功，请等待审核");
        });

        // The signed-in merchant's shop: its account, and the paid orders of today and this month.
        // (ShopApi names this path for three calls of its own; whichever area registers it first serves it.)
        shared(b, "/shopStore/getStoreIndexData", req -> {
            JsonObject shop = myShop(req);
            String today = now().substring(0, 10);
            List<JsonObject> paid = paidOrders(req, i(shop, "id"));
            JsonObject store = pick(shop, "nickname", "addressDetail");
            store.addProperty("storeId", i(shop, "id"));
            store.addProperty("avatar", s(shop, "avatar").isEmpty() ? s(shop, "carousel").split(",")[0] : s(shop, "avatar"));
            JsonObject r = new JsonObject();
            r.add("shopStore", store);
            r.addProperty("money", d(shop, "money"));
            r.addProperty("dayOrderMoney", sum(paid, o -> s(o, "createTime").startsWith(today)));
            r.addProperty("monthOrderMoney", sum(paid, o -> s(o, "createTime").startsWith(today.substring(0, 7))));
            r.addProperty("dayOrderNum", paid.stream().filter(o -> s(o, "createTime").startsWith(today)).count());
            r.addProperty("monthOrderNum", paid.stream().filter(o -> s(o, "createTime").startsWith(today.substring(0, 7))).count());
            r.addProperty("isWholesaler", i(req.store.find("users", req.userId()), "isWholesaler") == 1);
            return r;
        });

        // Paid orders made from startTime to endTime (days, inclusive): money, orders, pieces sold,
        // and buyers whose first order at this shop falls in the range.
        b.post("/shopStore/getDataByTime", req -> {
            JsonObject shop = myShop(req);
            String start = req.str("startTime", "0000-00-00"), end = req.str("endTime", "9999-99-99");
            List<JsonObject> paid = paidOrders(req, i(shop, "id"));
            List<JsonObject> in = new ArrayList<>();
            Set<Integer> before = new HashSet<>(), buyers = new HashSet<>();
            for (JsonObject o : paid) {
                String day = s(o, "createTime").substring(0, 10);
                if (day.compareTo(start) < 0) before.add(i(o, "userId"));
                else if (day.compareTo(end) <= 0) {
                    in.add(o);
                    buyers.add(i(o, "userId"));
                }
            }
            buyers.removeAll(before);
            int pieces = 0;
            for (JsonObject o : in) {
                for (JsonElement c : o.getAsJsonArray("child")) pieces += i(c.getAsJsonObject(), "goodsNum");
            }
            JsonObject r = new JsonObject();
            r.addProperty("orderMoney", String.valueOf(sum(in, o -> true)));
            r.addProperty("orderNum", String.valueOf(in.size()));
            r.addProperty("sellNum", String.valueOf(pieces));
            r.addProperty("newUser", String.valueOf(buyers.size()));
            return r;
        });

        b.post("/shopStore/myShopStore", req -> {
            JsonObject shop = myShop(req);
            JsonObject r = shop.deepCopy();
            r.addProperty("shopStatus", shop.has("shopStatus") ? i(shop, "shopStatus") : 2);
            r.addProperty("area", s(shop, "area"));
            return r;
        });

        b.post("/shopStore/updateShopStore", req -> {
            JsonObject shop = myShop(req);
            if (req.str("nickname", "").trim().isEmpty()) throw new ApiException(500, "请输入店铺名称");
            double scale = req.num("platformScale", d(shop, "platformScale"));
            if (scale < 0 || scale > 1) throw new ApiException(500, "平台佣金比例不能大于1");
            for (String k : new String[]{"nickname", "avatar", "area", "addressDetail", "phone", "businessHoursStart",
                    "businessHoursEnd", "signature", "carousel"}) {
                if (req.str(k) != null) shop.addProperty(k, req.str(k));
            }
            shop.addProperty("platformScale", scale);
            shop.addProperty("shopStatus", req.integer("shopStatus", 2));
            return req.say("保存成功");
        });

        // Adds a goods item to my shop, or edits one of its items (id).
        b.post("/shopGoods/addOrUpdateShopGoods", req -> {
            JsonObject shop = myShop(req);
            JsonObject g;
            if (req.integer("id", 0) > 0) {
                g = req.store.find("goods", req.integer("id", 0));
                if (g == null || i(g, "storeId") != i(shop, "id")) throw new ApiException(500, "商品不存在");
            } else {
                g = new JsonObject();
            }
            if (req.str("goodsName", "").trim().isEmpty()) throw new ApiException(500, "请输入商品名称");
            if (req.store.find("shopGoodsColumn", req.integer("columnId", 0)) == null) throw new ApiException(500, "请选择商品分类");
            if (req.str("coverPiic", "").isEmpty()) throw new ApiException(500, "请上传商品封面");
            if (req.num("actualPrice", -1) <= 0 || req.integer("stock", -1) < 0) throw new ApiException(500, "请输入正确的价格和库存");
            for (String k : new String[]{"goodsName", "coverPiic", "carousel", "detailPic", "detail"}) g.addProperty(k, req.str(k, ""));
            for (String k : new String[]{"freight", "actualPrice", "originalPrice", "minimumPrice", "purchasePrice", "sharePrice",
                    "distributionPrice"}) {
                g.addProperty(k, req.num(k, 0));
            }
            for (String k : new String[]{"columnId", "shelfStatus", "stock", "isIntegral"}) g.addProperty(k, req.integer(k, 0));
            g.addProperty("storeId", i(shop, "id"));
            if (!g.has("id")) {
                g.addProperty("totalSell", req.integer("totalSell", 0));
                g.addProperty("score", 100);
                g.addProperty("createTime", now());
                req.store.insert("goods", g);
            }
            return req.say("保存成功");
        });

        b.post("/shopOrder/getStoreShopOrder", req -> {
            JsonObject shop = myShop(req);
            if (req.integer("id", i(shop, "id")) != i(shop, "id")) throw new ApiException(500, "店铺不存在");
            return shopOrders(req, o -> i(o, "storeId") == i(shop, "id"));
        });

        // The shop's owner answers an after-sale request: refuseReason refuses it (the order goes
        // back to where it was), none accepts it and refunds the buyer's payment to their balance.
        b.post("/shopOrder/passOrRefuse", req -> {
            JsonObject o = req.store.find("shopOrder", req.integer("orderId", 0));
            if (o == null || ownerOf(req, i(o, "storeId")) != req.userId()) throw new ApiException(500, "订单不存在");
            if (i(o, "state") != 6) throw new ApiException(500, "订单不在售后中");
            String reason = req.str("refuseReason", "").trim();
            if (!reason.isEmpty()) {
                o.addProperty("refuseReason", reason);
                o.addProperty("state", i(o, "stateBefore"));
                return req.say("已拒绝售后");
            }
            o.addProperty("state", 7);
            JsonObject buyer = req.store.find("users", i(o, "userId"));
            account(req, "user", buyer, "售后退款", s(o, "orderNo"), d(o, "payMoney"));
            if (i(o, "stateBefore") == 4) {
                // the shop was paid at receipt: the refund comes back out of its account
                JsonObject shop = req.store.find("shopStore", i(o, "storeId"));
                double income = money(d(o, "payMoney") * (1 - d(shop, "platformScale")));
                account(req, "shop", shop, "售后退款", s(o, "orderNo"), -income);
            }
            return req.say("已同意售后");
        });

        // ---- wallet ----
        b.post("/user/myBalance", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("balance", d(me(req), "balance"));
            return r;
        });

        // type 1 my account, 2 my shop's (id); days startTime..endTime inclusive, newest first
        b.post("/shopStore/myAccountDetail", req -> {
            String[] owner = owner(req, req.integer("type", 1), req.integer("id", 0));
            String start = req.str("startTime", ""), end = req.str("endTime", "");
            List<JsonObject> rows = reversed(req.store.where("accountDetail", a -> owner[0].equals(s(a, "owner"))
                    && owner[1].equals(s(a, "ownerId"))
                    && (start.isEmpty() || s(a, "time").substring(0, 10).compareTo(start) >= 0)
                    && (end.isEmpty() || s(a, "time").substring(0, 10).compareTo(end) <= 0)));
            return list("list", rows, req);
        });

        // type 1 from my balance, 2 from my shop's account (commonId); to the card in commonObject
        b.post("/shopStore/withdrawDeposit", req -> {
            String[] owner = owner(req, req.integer("type", 1), req.integer("commonId", 0));
            JsonObject account = owner[0].equals("user") ? me(req) : req.store.find("shopStore", Integer.parseInt(owner[1]));
            String key = owner[0].equals("user") ? "balance" : "money";
            double amount = money(req.num("commonMoney", 0));
            if (amount <= 0) throw new ApiException(500, "请输入提现金额");
            if (amount > d(account, key)) throw new ApiException(500, "余额不足");
            JsonElement card = req.body.get("commonObject");
            if (card != null && card.isJsonPrimitive()) card = JsonParser.parseString(card.getAsString());
            if (card == null || !card.isJsonObject() || s(card.getAsJsonObject(), "bankNumber").isEmpty()) {
                throw new ApiException(500, "请选择银行卡");
            }
            JsonObject w = new JsonObject();
            w.addProperty("owner", owner[0]);
            w.addProperty("ownerId", owner[1]);
            w.addProperty("money", amount);
            w.add("card", card);
            w.addProperty("time", now());
            req.store.insert("withdrawal", w);
            account(req, owner[0], account, "提现", "", -amount);
            return req.say("提现申请已提交");
        });

        b.post("/bank/bankList", req -> {
            int me = req.userId();
            return req.store.where("bankCard", c -> i(c, "userId") == me);
        });

        b.post("/bank/addOrUpdateBank", req -> {
            int me = req.userId();
            String number = req.str("bankNumber", "").replaceAll("\\s", "");
            if (req.str("name", "").trim().isEmpty()) throw new ApiException(500, "请输入持卡人姓名");
            if (!number.matches("\\d{12,19}")) throw new ApiException(500, "银行卡号格式不正确");
            if (req.str("bank", "").trim().isEmpty()) throw new ApiException(500, "请输入开户行");
            if (!req.str("phone", "").matches("1\\d{10}")) throw new ApiException(500, "手机号格式不正确");
            JsonObject c;
            if (req.integer("id", 0) > 0) {
                c = req.store.find("bankCard", req.integer("id", 0));
                if (c == null || i(c, "userId") != me) throw new ApiException(500, "银行卡不存在");
            } else {
                c = new JsonObject();
                c.addProperty("userId", me);
                req.store.insert("bankCard", c);
            }
            for (String k : new String[]{"name", "bank", "phone", "area", "detailAddress"}) c.addProperty(k, req.str(k, ""));
            c.addProperty("bankNumber", number);
            return req.say("保存成功");
        });

        // commonObject: the ids of my cards to remove
        b.post("/bank/remove", req -> {
            int me = req.userId();
            Set<Integer> ids = new HashSet<>();
            JsonElement list = req.body.get("commonObject");
            if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> ids.add(e.getAsInt()));
            if (!req.store.table("bankCard").removeIf(c -> i(c, "userId") == me && ids.contains(i(c, "id")))) {
                throw new ApiException(500, "银行卡不存在");
            }
            return req.say("删除成功");
        });
    }

    private static void shared(Backend b, String path, Handler h) {
        try {
            b.post(path, h);
        } catch (IllegalStateException alreadyThere) {
            // registered by an earlier area
        }
    }

    // ---- orders ----

    /**
     * A ticket-type order as the app reads it: type is 2 for a wholesale (集采) order, priced at its
     * item's purchase price, else 1 (the stored type is the kind of order).
     */
    private static JsonObject ticketOrder(Req req, JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject item = req.store.find(ITEMS[i(o, "type")], i(o, "itemId"));
        double unit = d(o, i(o, "type") == 1 ? "ticketPrice" : "goodsPrice");
        r.addProperty("type", d(item, "purchasePrice") > 0 && unit == d(item, "purchasePrice")
                && unit != d(item, "actualPrice") ? 2 : 1);
        r.addProperty("orderId", i(o, "id"));
        r.addProperty("score", i(req.store.find(PLACES[i(o, "type")], i(o, "storeId")), "score"));
        return r;
    }

    private static JsonObject ownTicketOrder(Req req, int type) throws ApiException {
        JsonObject o = req.store.find("scenicSpotOrder", req.integer("commonId", 0));
        if (o == null || i(o, "userId") != req.userId() || i(o, "type") != type) throw new ApiException(500, "订单不存在");
        return o;
    }

    private static JsonObject ownHotelOrder(Req req) throws ApiException {
        int me = req.userId();
        String no = req.str("orderNo", "");
        return req.store.where("hotelOrder", o -> i(o, "userId") == me && no.equals(s(o, "orderNo"))).stream()
                .findFirst().orElseThrow(() -> new ApiException(500, "订单不存在"));
    }

    private static JsonObject ownShopOrder(Req req, String key) throws ApiException {
        JsonObject o = req.store.find("shopOrder", req.integer(key, 0));
        if (o == null || i(o, "userId") != req.userId()) throw new ApiException(500, "订单不存在");
        return o;
    }

    /** A page of goods orders: status 0 all, 6 the after-sale ones (6 and 7), else that state. */
    private static JsonObject shopOrders(Req req, java.util.function.Predicate<JsonObject> whose) {
        int status = req.integer("status", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : reversed(req.store.where("shopOrder", o -> whose.test(o) && (status == 0
                || i(o, "state") == status || (status == 6 && i(o, "state") == 7))))) {
            out.add(shopOrder(req, o));
        }
        return list("records", out, req);
    }

    /** A goods order as the lists show it: its goods with their review score. */
    private static JsonObject shopOrder(Req req, JsonObject o) {
        JsonObject r = pick(o, "state", "type", "orderNo", "createTime", "nickname", "totalMoney");
        r.addProperty("orderId", i(o, "id"));
        com.google.gson.JsonArray child = new com.google.gson.JsonArray();
        for (JsonElement c : o.getAsJsonArray("child")) {
            JsonObject line = c.getAsJsonObject().deepCopy();
            line.addProperty("score", i(req.store.find("goods", i(line, "goodsId")), "score"));
            child.add(line);
        }
        r.add("child", child);
        return r;
    }

    /** The app's custom-tour order states: 1 to pay, 2 paid, 4 done, 5 cancelled. */
    private static int tourState(JsonObject o) {
        switch (i(o, "state")) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 4;
            default: return 5;
        }
    }

    private static JsonObject tourOrder(Req req, JsonObject o) {
        JsonObject tour = req.store.find("systemCustomTour", i(o, "systemCustomTourId"));
        JsonObject r = pick(o, "orderNo", "title", "price");
        r.addProperty("state", tourState(o));
        r.addProperty("orderId", s(o, "id"));
        r.addProperty("createTime", s(o, "date"));
        r.addProperty("coverPicture", s(tour, "coverPicture"));
        return r;
    }

    /** Seconds left of the time to pay from the order's creation, 0 when it has run out. */
    private static long secondsToPay(String created) {
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created).getTime();
            return Math.max(0, (at + PAY_MINUTES * 60_000L - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static void refundPoints(Req req, JsonObject o) {
        JsonObject user = req.store.find("users", i(o, "userId"));
        user.addProperty("integral", i(user, "integral") + i(o, "useIntegral"));
    }

    /** A review in the shop's evaluation table; score 0..100 (20 a star), 1 star at least. */
    private static void review(Req req, int source, int targetId, int score, String text, String anonymousKey) throws ApiException {
        if (score < 20 || score > 100) throw new ApiException(500, "请选择评分");
        if (text.trim().isEmpty()) throw new ApiException(500, "请输入评价内容");
        JsonObject e = new JsonObject();
        e.addProperty("source", source);
        e.addProperty("targetId", targetId);
        e.addProperty("userId", req.userId());
        e.addProperty("score", score);
        e.addProperty("remark", text);
        e.addProperty("description", text);
        e.addProperty("picture", req.str("picture", ""));
        e.addProperty("anonymous", "1".equals(req.str(anonymousKey)) || "true".equals(req.str(anonymousKey)) ? 1 : 0);
        e.addProperty("crt_at", now());
        req.store.insert("evaluation", e);
    }

    // ---- merchant ----

    private static int ownerOf(Req req, int storeId) {
        return i(req.store.find("shopStore", storeId), "userId");
    }

    static JsonObject myShop(Req req) throws ApiException {
        int me = req.userId();
        return req.store.where("shopStore", s -> i(s, "userId") == me).stream().findFirst()
                .orElseThrow(() -> new ApiException(500, "您还不是商家"));
    }

    /** The shop's goods orders that were paid and not refunded (states 2 to 6). */
    private static List<JsonObject> paidOrders(Req req, int shopId) {
        return req.store.where("shopOrder", o -> i(o, "storeId") == shopId && i(o, "state") >= 2 && i(o, "state") <= 6);
    }

    private static double sum(List<JsonObject> orders, java.util.function.Predicate<JsonObject> p) {
        return money(orders.stream().filter(p).mapToDouble(o -> d(o, "payMoney")).sum());
    }

    /** The account of type 1 (mine) or 2 (my shop, its id): {owner, ownerId}. */
    private static String[] owner(Req req, int type, int shopId) throws ApiException {
        if (type == 2) {
            JsonObject shop = myShop(req);
            if (shopId != 0 && shopId != i(shop, "id")) throw new ApiException(500, "店铺不存在");
            return new String[]{"shop", s(shop, "id")};
        }
        return new String[]{"user", String.valueOf(req.userId())};
    }

    /** Changes the balance of a user ("user": balance) or a shop's account ("shop": money) by amount, with its bill row. */
    static void account(Req req, String owner, JsonObject row, String description, String orderNo, double amount) {
        String key = owner.equals("user") ? "balance" : "money";
        row.addProperty(key, money(d(row, key) + amount));
        JsonObject a = new JsonObject();
        a.addProperty("owner", owner);
        a.addProperty("ownerId", String.valueOf(i(row, "id")));
        a.addProperty("description", description);
        a.addProperty("orderNo", orderNo);
        a.addProperty("money", money(amount));
        a.addProperty("time", now());
        req.store.insert("accountDetail", a);
    }
}
