package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * UserApi endpoints of the user tab (com.prirovio), part 1: the account (SMS codes, registration,
 * login by phone and password or by a bound WeChat/QQ openId, password reset), the profile and its
 * edits, wholesaler application, real-name verification, follows and fans, collections, my custom
 * tours, messages and notices, feedback, points rules, the promotion centre and my videos. The
 * orders, after-sale, reviews, merchant and wallet part is {@link UserOrderEndpoints}, registered
 * from here.
 *
 * <p>Tables: users (also {openId, qqOpenId, inviterId, isWholesaler (0, 2 applied, 1 granted),
 * realNameStatus (0, 1 under review, 2 verified), realName, idCard, idCardZ, idCardF, integral,
 * balance, createTime}); smsCode {phone, type (1 register, 2 bind, 3 reset), code, time}: the code
 * "sent" by SMS, printed to the log; message {userId, type (0 system, 1 personal, 2 follow), title,
 * content, createTime, read}; suggestion {userId, content, picture, contactWay, createTime};
 * pointsRule {key (register_present, travel_comment, exchange, travel, shopping), type, name,
 * scale, description, detail_type}; storeApply (see UserOrderEndpoints). Follows are the live
 * tab's contributeAttention {userId, attentionUserId}, collections the other tabs' rows
 * (travelDiaryFavorite, userCollection, goodsCollection).
 */
public final class UserEndpoints {
    private static final Random RANDOM = new Random();

    public static void register(Backend b) {
        // ---- account ----
        b.post("/sendRegVerCode", req -> sendCode(req, "1".equals(req.str("type", "1")) ? 1 : 2));
        b.post("/sendRetrievePassVerCode", req -> sendCode(req, 3));

        b.post("/subRegister", req -> {
            String phone = phone(req), password = req.str("password", "");
            if (password.isEmpty()) throw new ApiException(500, "请输入密码");
            checkCode(req, phone, 1);
            if (byPhone(req, phone) != null) throw new ApiException(500, "该手机号已注册");
            JsonObject inviter = null;
            String code = req.str("invitationCode", "");
            if (!code.isEmpty() && (inviter = byInvitationCode(req, code)) == null) throw new ApiException(500, "邀请码不存在");
            JsonObject u = new JsonObject();
            u.addProperty("phone", phone);
            u.addProperty("password", password);
            u.addProperty("nickname", "熊猫" + phone.substring(7));
            u.addProperty("img", "");
            u.addProperty("sing", "");
            if (inviter != null) u.addProperty("inviterId", i(inviter, "id"));
            if (!req.str("openId", "").isEmpty()) u.addProperty("openId", req.str("openId"));
            JsonObject gift = rule(req, "register_present");
            u.addProperty("integral", gift == null ? 0 : i(gift, "scale"));
            u.addProperty("balance", 0);
            u.addProperty("createTime", now());
            req.store.insert("users", u);
            u.addProperty("invitationCode", String.format("XM%04d", i(u, "id")));
            return req.say("注册成功");
        });

        b.post("/subRetrievePass", req -> {
            String phone = phone(req), password = req.str("password", "");
            if (password.isEmpty()) throw new ApiException(500, "请输入新密码");
            checkCode(req, phone, 3);
            byPhone(req, phone).addProperty("password", password);
            return req.say("密码已重置");
        });

        // Phone and password; or a WeChat (openId) / QQ (qqOpenId) id alone, which signs in the
        // account it is bound to and answers flag false when none is (the app then binds a phone).
        b.post("/login", req -> {
            String phone = req.str("phone", ""), key = null, openId = null;
            for (String k : new String[]{"openId", "qqOpenId"}) {
                if (!req.str(k, "").isEmpty()) {
                    key = k;
                    openId = req.str(k);
                }
            }
            JsonObject user;
            if (!phone.isEmpty()) {
                user = byPhone(req, phone);
                if (user == null || !s(user, "password").equals(req.str("password", ""))) throw new ApiException(500, "手机号或密码错误");
                if (key != null) user.addProperty(key, openId);
            } else if (key != null) {
                String k = key, id = openId;
                user = req.store.where("users", u -> id.equals(s(u, k))).stream().findFirst().orElse(null);
                if (user == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("flag", false);
                    return r;
                }
            } else {
                throw new ApiException(500, "请输入手机号");
            }
            JsonObject r = userBean(req, user);
            r.addProperty("token", req.store.issueToken(i(user, "id")));
            return r;
        });

        b.post("/bindingWechatOrQQ", req -> {
            String phone = phone(req);
            checkCode(req, phone, 2);
            JsonObject user = byPhone(req, phone);
            String key = req.str("qqOpenId", "").isEmpty() ? "openId" : "qqOpenId";
            if (req.str(key, "").isEmpty()) throw new ApiException(500, "授权信息已失效");
            user.addProperty(key, req.str(key));
            return req.say("绑定成功");
        });

        // ---- profile ----
        b.post("/user/userInfo", req -> userBean(req, me(req)));

        // One field at a time: img, nickname, gender, age, sing, invitationCode (the inviter's,
        // once) or isWholesaler ("2": apply).
        b.post("/user/edit", req -> {
            JsonObject u = me(req);
            for (String k : new String[]{"img", "nickname", "gender", "age", "sing"}) {
                if (req.str(k) == null) continue;
                if (k.equals("nickname") && req.str(k).trim().isEmpty()) throw new ApiException(500, "昵称不能为空");
                u.addProperty(k, req.str(k));
            }
            String code = req.str("invitationCode", "");
            if (!code.isEmpty()) {
                JsonObject inviter = byInvitationCode(req, code);
                if (u.has("inviterId")) throw new ApiException(500, "已填写过邀请码");
                if (inviter == null || i(inviter, "id") == i(u, "id")) throw new ApiException(500, "邀请码不存在");
                u.addProperty("inviterId", i(inviter, "id"));
            }
            if (req.str("isWholesaler") != null) {
                if (!"2".equals(req.str("isWholesaler")) || i(u, "isWholesaler") != 0) throw new ApiException(500, "已申请集采");
                u.addProperty("isWholesaler", 2);
            }
            return req.say("修改成功");
        });

        b.post("/user/realName", req -> {
            JsonObject u = me(req);
            if (i(u, "realNameStatus") == 1 || i(u, "realNameStatus") == 2) throw new ApiException(500, "已提交过实名认证");
            String name = req.str("realName", "").trim(), idCard = req.str("idCard", "").trim();
            if (name.isEmpty()) throw new ApiException(500, "请输入真实姓名");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw new ApiException(500, "身份证号格式不正确");
            if (req.str("idCardZ", "").isEmpty() || req.str("idCardF", "").isEmpty()) throw new ApiException(500, "请上传身份证照片");
            for (String k : new String[]{"idCardZ", "idCardF"}) u.addProperty(k, req.str(k));
            u.addProperty("realName", name);
            u.addProperty("idCard", idCard);
            u.addProperty("realNameStatus", 1);
            return "提交成功";
        });

        // ---- follows and fans (FollowActivity): the lists of contributeUserId (default: me) ----
        b.post("/contribute/attentionList", req -> follows(req, "userId", "attentionUserId"));
        b.post("/contribute/fansList", req -> follows(req, "attentionUserId", "userId"));

        // ---- collections ----
        b.post("/travelDiary/myCollectionTravelDiary", req -> {
            int me = req.userId();
            String title = req.str("title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : reversed(req.store.where("travelDiaryFavorite", f -> i(f, "userId") == me))) {
                JsonObject d = req.store.find("travelDiary", i(f, "diaryId"));
                if (d == null || !s(d, "title").contains(title)) continue;
                JsonObject u = req.store.find("users", i(d, "userId"));
                JsonObject r = pick(d, "id", "title", "img", "videoCover", "imgAttr");
                r.addProperty("nickname", s(u, "nickname"));
                r.addProperty("avatar", s(u, "img"));
                rows.add(r);
            }
            return list("list", rows, req);
        });

        b.post("/userCollection/list", req -> {
            int me = req.userId();
            String text = req.str("searchValue", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : reversed(req.store.where("userCollection", c -> i(c, "userId") == me))) {
                JsonObject v = req.store.find("contribute", i(c, "contributeId"));
                if (v == null || !s(v, "videoTitle").contains(text)) continue;
                JsonObject r = pick(v, "id", "videoCover", "videoTitle", "videoDuration");
                r.addProperty("contributeUserName", s(req.store.find("users", i(v, "contributeUserId")), "nickname"));
                rows.add(r);
            }
            return list("records", rows, req);
        });

        b.post("/shopGoodsCollection/collectionList", req -> {
            int me = req.userId();
            String text = req.str("searchValue", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : reversed(req.store.where("goodsCollection", c -> i(c, "userId") == me))) {
                JsonObject g = req.store.find("goods", i(c, "goodsId"));
                if (g == null || !s(g, "goodsName").contains(text)) continue;
                JsonObject r = g.deepCopy();
                JsonObject shop = req.store.find("shopStore", i(g, "storeId"));
                r.addProperty("nickname", s(shop, "nickname"));
                r.addProperty("area", s(shop, "city"));
                rows.add(r);
            }
            return list("records", rows, req);
        });

        // ---- my custom tours (DzManagerActivity) ----
        b.post("/userCustomTour/myCustomTour", req -> {
            int me = req.userId();
            List<JsonObject> rows = reversed(req.store.where("userCustomTour", t -> i(t, "userId") == me));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : rows) {
                JsonObject r = t.deepCopy();
                r.addProperty("id", s(t, "id"));
                int id = i(t, "id");
                r.addProperty("likeNum", req.store.where("userCustomTourLike", l -> i(l, "customTourId") == id).size());
                out.add(r);
            }
            return list("records", out, req);
        });

        b.post("/userCustomTour/delete", req -> {
            int me = req.userId(), id = req.integer("id", 0);
            JsonObject t = req.store.find("userCustomTour", id);
            if (t == null || i(t, "userId") != me) throw new ApiException(500, "定制游不存在");
            req.store.table("userCustomTour").remove(t);
            req.store.table("userCustomTourDetail").removeIf(d -> i(d, "customTourId") == id);
            req.store.table("userCustomTourLike").removeIf(l -> i(l, "customTourId") == id);
            return req.say("删除成功");
        });

        // ---- messages: the bell's unread counts, and the notices (listing them reads them) ----
        b.post("/message/myMessage", req -> {
            int me = req.userId();
            JsonObject r = new JsonObject();
            r.addProperty("systemMessage", unread(req, me, 0));
            r.addProperty("userMessage", unread(req, me, 1));
            r.addProperty("attentionMessage", unread(req, me, 2));
            // the order tabs' badges: orders waiting to be paid
            String[] kinds = {null, "scenicMessage", "cateringMessage", "recreationMessage", "healthMessage",
                    "performanceMessage", "trafficMessage"};
            for (int t = 1; t <= 6; t++) {
                int type = t;
                r.addProperty(kinds[t], req.store.where("scenicSpotOrder",
                        o -> i(o, "userId") == me && i(o, "type") == type && i(o, "state") == 1).size());
            }
            r.addProperty("hotelMessage", req.store.where("hotelOrder", o -> i(o, "userId") == me && i(o, "status") == 1).size());
            r.addProperty("shopMessage", req.store.where("shopOrder", o -> i(o, "userId") == me && i(o, "state") == 1).size());
            r.addProperty("systemCustomTourMessage", req.store.where("systemCustomTourOrder",
                    o -> i(o, "userId") == me && i(o, "state") == 0).size());
            return r;
        });

        b.post("/message/myMessageList", req -> {
            int me = req.userId(), type = req.integer("type", 0);
            List<JsonObject> rows = reversed(req.store.where("message", m -> i(m, "userId") == me && i(m, "type") == type));
            JsonObject r = list("records", rows, req);
            for (JsonElement m : r.getAsJsonArray("records")) m.getAsJsonObject().addProperty("read", true);
            return r;
        });

        // ---- feedback, points rules, promotion centre ----
        b.post("/suggestion/addSuggestion", req -> {
            String content = req.str("content", "").trim();
            if (content.isEmpty()) throw new ApiException(500, "请输入反馈内容");
            JsonObject s = new JsonObject();
            s.addProperty("userId", req.userId());
            s.addProperty("content", content);
            s.addProperty("picture", req.str("picture", ""));
            s.addProperty("contactWay", req.str("contactWay", ""));
            s.addProperty("createTime", now());
            req.store.insert("suggestion", s);
            return "提交成功";
        });

        b.post("/user/myPoints", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("integral", i(me(req), "integral"));
            for (JsonObject rule : req.store.table("pointsRule")) r.add(s(rule, "key"), rule);
            return r;
        });

        // The users I invited, with how many paid goods orders they made and what those came to;
        // searched by nickname (value), sorted by orderBy ("total asc", "num desc", ...; none: in
        // the order they joined).
        b.post("/user/spreadCenter", req -> {
            int me = req.userId();
            String value = req.str("value", "");
            List<JsonObject> invited = req.store.where("users", u -> i(u, "inviterId") == me);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : invited) {
                if (!s(u, "nickname").contains(value)) continue;
                List<JsonObject> paid = req.store.where("shopOrder", o -> i(o, "userId") == i(u, "id")
                        && i(o, "state") >= 2 && i(o, "state") <= 7);
                JsonObject r = new JsonObject();
                r.addProperty("nickname", s(u, "nickname"));
                r.addProperty("img", s(u, "img"));
                r.addProperty("publishTime", s(u, "createTime"));
                r.addProperty("num", paid.size());
                r.addProperty("total", money(paid.stream().mapToDouble(o -> d(o, "payMoney")).sum()));
                rows.add(r);
            }
            String[] order = req.str("orderBy", "").trim().split("\\s+");
            if (!order[0].isEmpty()) {
                Comparator<JsonObject> c = Comparator.comparingDouble(r -> d(r, order[0].equals("num") ? "num" : "total"));
                rows.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? c.reversed() : c);
            }
            JsonObject r = new JsonObject();
            r.addProperty("num", invited.size());
            r.add("dataList", list("records", rows, req));
            return r;
        });

        // ---- my videos by audit state (VideoAuditStatusFra): contributeState 0, 1 or 2 ----
        b.post("/contribute/myList", req -> {
            int me = req.userId(), state = req.integer("state", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : reversed(req.store.where("contribute", v -> i(v, "contributeUserId") == me && i(v, "contributeState") == state))) {
                JsonObject r = pick(v, "id", "videoCover", "videoTitle", "auditRemark", "videoDuration", "contributeState", "auditState");
                r.addProperty("contributeUserName", s(req.store.find("users", me), "nickname"));
                rows.add(r);
            }
            return list("list", rows, req);
        });

        // Closes a published video of mine or publishes a closed one again.
        b.post("/contribute/closeOrPublish", req -> {
            JsonObject v = req.store.find("contribute", req.integer("id", 0));
            if (v == null || i(v, "contributeUserId") != req.userId()) throw new ApiException(500, "视频不存在");
            int state = i(v, "contributeState");
            if (state == 0) throw new ApiException(500, "视频审核中，不能操作");
            v.addProperty("contributeState", state == 1 ? 2 : 1);
            return state == 1 ? "已下架" : "已上架";
        });

        UserOrderEndpoints.register(b);
    }

    // ---- account helpers ----

    private static String phone(Req req) throws ApiException {
        String phone = req.str("phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiException(500, "手机号格式不正确");
        return phone;
    }

    /** Keeps a new 6-digit code for this phone and purpose, and prints it (the SMS it stands for). */
    private static Object sendCode(Req req, int type) throws ApiException {
        String phone = phone(req);
        boolean registered = byPhone(req, phone) != null;
        if (type == 1 && registered) throw new ApiException(500, "该手机号已注册");
        if (type != 1 && !registered) throw new ApiException(500, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        req.store.table("smsCode").removeIf(c -> phone.equals(s(c, "phone")) && i(c, "type") == type);
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("type", type);
        c.addProperty("code", code);
        c.addProperty("time", System.currentTimeMillis());
        req.store.insert("smsCode", c);
        System.out.println("backend: SMS code " + code + " sent to " + phone);
        return req.say("验证码已发送");
    }

    /** The code sent to this phone for this purpose must be given within 10 minutes; it is used up. */
    private static void checkCode(Req req, String phone, int type) throws ApiException {
        String given = req.str("verCode", "");
        JsonObject c = req.store.where("smsCode", r -> phone.equals(s(r, "phone")) && i(r, "type") == type)
                .stream().findFirst().orElse(null);
        if (c == null || !given.equals(s(c, "code"))
                || System.currentTimeMillis() - c.get("time").getAsLong() > 10 * 60 * 1000) {
            throw new ApiException(500, "验证码错误");
        }
        req.store.table("smsCode").remove(c);
        if (type != 1 && byPhone(req, phone) == null) throw new ApiException(500, "该手机号未注册");
    }

    static JsonObject byPhone(Req req, String phone) {
        return req.store.where("users", u -> phone.equals(s(u, "phone"))).stream().findFirst().orElse(null);
    }

    private static JsonObject byInvitationCode(Req req, String code) {
        return req.store.where("users", u -> code.equalsIgnoreCase(s(u, "invitationCode"))).stream().findFirst().orElse(null);
    }

    static JsonObject me(Req req) throws ApiException {
        JsonObject u = req.store.find("users", req.userId());
        if (u == null) throw new ApiException(-2, "身份信息过期，请重新登录");
        return u;
    }

    /**
     * The UserBean the app keeps: store is the merchant state, 2 with a shop of goods, else that of
     * the latest settlement application (1 under review, 3 refused), 0 without one.
     */
    private static JsonObject userBean(Req req, JsonObject u) {
        JsonObject r = pick(u, "id", "nickname", "sing", "img", "gender", "age", "invitationCode", "inviterId");
        r.addProperty("isWholesaler", i(u, "isWholesaler"));
        r.addProperty("realNameStatus", i(u, "realNameStatus"));
        int id = i(u, "id");
        int store = 0;
        if (!req.store.where("shopStore", s -> i(s, "userId") == id).isEmpty()) {
            store = 2;
        } else {
            List<JsonObject> applies = req.store.where("storeApply", a -> i(a, "userId") == id);
            if (!applies.isEmpty()) store = i(applies.get(applies.size() - 1), "state");
        }
        r.addProperty("store", store);
        r.addProperty("flag", true);
        return r;
    }

    private static int unread(Req req, int me, int type) {
        return req.store.where("message", m -> i(m, "userId") == me && i(m, "type") == type
                && !(m.has("read") && m.get("read").getAsBoolean())).size();
    }

    /** The users on one side of contributeAttention rows whose other side is the listed user. */
    private static JsonObject follows(Req req, String side, String other) throws ApiException {
        int me = req.userId(), of = req.integer("contributeUserId", 0) > 0 ? req.integer("contributeUserId", 0) : me;
        String title = req.str("title", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : reversed(req.store.where("contributeAttention", a -> i(a, side) == of))) {
            JsonObject u = req.store.find("users", i(a, other));
            if (u == null || !s(u, "nickname").contains(title)) continue;
            int id = i(u, "id");
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("name", s(u, "nickname"));
            r.addProperty("avatar", s(u, "img"));
            r.addProperty("signature", s(u, "sing"));
            r.addProperty("attention", !req.store.where("contributeAttention",
                    f -> i(f, "userId") == me && i(f, "attentionUserId") == id).isEmpty());
            rows.add(r);
        }
        return list("list", rows, req);
    }

    private static JsonObject rule(Req req, String key) {
        return req.store.where("pointsRule", r -> key.equals(s(r, "key"))).stream().findFirst().orElse(null);
    }

    // ---- shared helpers (UserOrderEndpoints uses them too) ----

    /** One page of rows under the given key: {key: [...]}. */
    static JsonObject list(String key, List<JsonObject> rows, Req req) {
        JsonObject r = new JsonObject();
        r.add(key, Store.page(rows, req.page(), req.pageSize()));
        return r;
    }

    static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) r.add(k, o.get(k));
        }
        return r;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v.isBlank() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<JsonObject> sorted(List<JsonObject> rows, Comparator<JsonObject> c) {
        return rows.stream().sorted(c).collect(Collectors.toList());
    }
}
