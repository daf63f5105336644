package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * LiveApi (com.example.livemodel): live rooms and their categories, the anchor's own room, short
 * videos (contributions) with review states, likes, collections, follows, comments and their likes,
 * reports and blocks, creators' pages. The video file itself goes to the storage (Qiniu form upload,
 * see Backend); /contribute stores its key.
 *
 * <p>Tables: videoColumn {id, title}; advertising {id, code, coverPic, url}; liveClassification
 * {id, title, icon}; liveStudio {id, userId, title, coverPic, classification, status (1 off air, 2
 * live), peoples, pushUrl, pullUrl}; contribute {id, contributeUserId, columnId, videoUrl (storage
 * key), videoCover, videoDuration (s), videoTitle, videoIntroduction, videoLabel (label ids "1,3"),
 * contributeState (0 submitted, 1 published, 2 closed), auditState (0 waiting,
 * 1 passed, 2 failed), auditRemark, contributeTime, auditTime, videoViews, videoLikes, videoComments,
 * videoCollections}; contributeComment {id, contributeId, userId, commentContent, createTime};
 * rows of who did what: userLike {userId, contributeId}, userCollection {userId, contributeId},
 * contributeCommentLike {userId, commentId}, contributeAttention {userId, attentionUserId} (user
 * follows, also what following a live room's anchor stores), userBlackList {userId, tagId, type
 * (5 a comment, 6 all of a user's comments)}, commentReport {userId, commentId, reportType,
 * reportReason}. Labels are the travel-note tags (travelDiaryTag {id, name, type, value}); those
 * with a type name an item (type 1 hotel, 2 attraction, ...; value its id) and are the video's tags.
 */
public final class LiveEndpoints {
    static final String LABELS = "travelDiaryTag";
    static final int OFF_AIR = 1, LIVE = 2;

    public static void register(Backend b) {
        // ---- columns and banners ----
        b.post("/column", req -> req.store.table("videoColumn"));
        b.post("/contribute/columns", req -> req.store.table("videoColumn"));
        shared(b, "/advertising/space", req -> {
            String code = req.str("code", "");
            return req.store.where("advertising", r -> code.equals(s(r, "code")));
        });

        // ---- live rooms ----
        b.post("/liveStudio/classification", req -> req.store.table("liveClassification"));

        // Rooms on air first, then by audience; optionally one category or a title search.
        b.post("/liveStudio/directory/all", req -> {
            String classification = req.str("classification", "");
            String title = req.str("title", "");
            List<JsonObject> rows = req.store.where("liveStudio", r ->
                    (classification.isEmpty() || classification.equals(s(r, "classification")))
                            && (title.isEmpty() || s(r, "title").contains(title)));
            rows.sort(Comparator.comparingInt((JsonObject r) -> i(r, "status") == LIVE ? 0 : 1)
                    .thenComparing(Comparator.comparingInt((JsonObject r) -> i(r, "peoples")).reversed()));
            return records(req, rows);
        });

        b.post("/liveStudio/roomDetail", req -> {
            JsonObject room = req.store.find("liveStudio", req.integer("id", 0));
            if (room == null) throw new ApiException(500, "直播间不存在");
            JsonObject anchor = user(req, i(room, "userId"));
            JsonObject r = new JsonObject();
            r.addProperty("id", i(room, "id"));
            r.addProperty("status", i(room, "status"));
            r.addProperty("pullUrl", s(room, "pullUrl"));
            Integer me = req.userIdOrNull();
            r.addProperty("attention", me != null && follows(req, me, i(room, "userId")));
            JsonObject u = new JsonObject();
            u.addProperty("avatar", s(anchor, "img"));
            u.addProperty("name", s(anchor, "nickname"));
            u.addProperty("signature", s(anchor, "sing"));
            r.add("user", u);
            return r;
        });

        // Following a room follows its anchor; a second call unfollows.
        b.post("/liveStudio/attention", req -> {
            int me = req.userId();
            JsonObject room = req.store.find("liveStudio", req.integer("id", 0));
            if (room == null) throw new ApiException(500, "直播间不存在");
            return req.say(toggleFollow(req, me, i(room, "userId")) ? "关注成功" : "取消关注");
        });

        // ---- the anchor's own room ----
        b.post("/liveStudio/manager/info", req -> {
            JsonObject room = ownRoom(req, req.userId(), false);
            JsonObject r = new JsonObject();
            if (room != null) {
                r.add("coverPic", room.get("coverPic"));
                r.add("title", room.get("title"));
                JsonObject type = req.store.find("liveClassification", i(room, "classification"));
                r.addProperty("className", type == null ? "" : s(type, "title"));
            }
            return r;
        });

        b.post("/liveStudio/manager/edit", req -> {
            JsonObject room = ownRoom(req, req.userId(), true);
            if (req.body.has("title")) {
                if (req.str("title", "").isBlank()) throw new ApiException(500, "标题不能为空");
                room.addProperty("title", req.str("title"));
            }
            if (req.body.has("coverPic")) {
                room.addProperty("coverPic", req.str("coverPic"));
                room.addProperty("coverPicWidth", req.integer("coverPicWidth", 0));
                room.addProperty("coverPicHeight", req.integer("coverPicHeight", 0));
            }
            if (req.body.has("classification")) {
                int type = req.integer("classification", 0);
                if (req.store.find("liveClassification", type) == null) throw new ApiException(500, "直播分类不存在");
                room.addProperty("classification", type);
            }
            return null;
        });

        // Goes on air: the room is listed as live and gets its push and play addresses.
        b.post("/liveStudio/manager/startBroadcast", req -> {
            JsonObject room = ownRoom(req, req.userId(), true);
            if (s(room, "coverPic").isEmpty()) throw new ApiException(500, "请上传封面图片");
            String stream = "rtmp://" + host(req) + "/live/room" + i(room, "id");
            room.addProperty("status", LIVE);
            room.addProperty("pushUrl", stream);
            room.addProperty("pullUrl", stream);
            JsonObject r = new JsonObject();
            r.addProperty("pushUrl", stream);
            return r;
        });

        b.post("/liveStudio/manager/disable", req -> {
            JsonObject room = ownRoom(req, req.userId(), false);
            if (room == null || i(room, "status") != LIVE) throw new ApiException(500, "当前未在直播");
            room.addProperty("status", OFF_AIR);
            room.addProperty("peoples", 0);
            return null;
        });

        // ---- short videos ----
        // Published videos: newest first, or by plays for the hot list; by column, author or text.
        shared(b, "/contribute/releaseList", req -> {
            int column = req.integer("columnId", 0);
            int author = req.integer("contributeUserId", 0);
            String text = req.str("searchValue", "");
            List<JsonObject> rows = req.store.where("contribute", r -> i(r, "contributeState") == 1
                    && (column == 0 || i(r, "columnId") == column)
                    && (author == 0 || i(r, "contributeUserId") == author)
                    && (text.isEmpty() || s(r, "videoTitle").contains(text) || s(r, "videoIntroduction").contains(text)
                    || labelNames(req, r).contains(text)));
            Comparator<JsonObject> order = "1".equals(req.str("isHot"))
                    ? Comparator.comparingInt((JsonObject r) -> i(r, "videoViews")).reversed()
                    : Comparator.comparing((JsonObject r) -> s(r, "contributeTime")).reversed();
            rows.sort(order.thenComparing(Comparator.comparingInt((JsonObject r) -> i(r, "id")).reversed()));
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) out.add(listRow(req, e.getAsJsonObject()));
            JsonObject r = new JsonObject();
            r.add("records", out);
            return r;
        });

        // Playing a video counts a view; the viewer's like, collection and follow come along.
        b.post("/contribute/info/{contributeId}", req -> {
            JsonObject v = video(req, req.integer("contributeId", 0));
            v.addProperty("videoViews", i(v, "videoViews") + 1);
            JsonObject r = listRow(req, v);
            Integer me = req.userIdOrNull();
            int author = i(v, "contributeUserId");
            JsonObject u = user(req, author);
            r.addProperty("domain", req.store.fileUrl(""));
            r.add("videoUrl", v.get("videoUrl"));
            r.addProperty("videoIntroduction", s(v, "videoIntroduction"));
            r.addProperty("isLike", me != null && has(req, "userLike", me, "contributeId", i(v, "id")) ? 1 : 0);
            r.addProperty("isCollection", me != null && has(req, "userCollection", me, "contributeId", i(v, "id")) ? 1 : 0);
            r.addProperty("isFollow", me != null && follows(req, me, author) ? 1 : 0);
            r.addProperty("contributeAvatar", s(u, "img"));
            r.addProperty("contributeUserSignature", s(u, "sing"));
            JsonArray tags = new JsonArray();
            for (JsonObject l : labels(req, v)) {
                if (i(l, "type") > 0) tags.add(l);
            }
            r.add("tags", tags);
            return r;
        });

        b.post("/userLike/{contributeId}", req -> {
            JsonObject v = video(req, req.integer("contributeId", 0));
            boolean on = toggle(req, "userLike", req.userId(), "contributeId", i(v, "id"));
            v.addProperty("videoLikes", Math.max(0, i(v, "videoLikes") + (on ? 1 : -1)));
            return req.say(on ? "点赞成功" : "取消点赞");
        });

        // Collects the video, or uncollects it when it is already collected.
        shared(b, "/userCollection", req -> {
            JsonObject v = video(req, req.integer("contributeId", 0));
            boolean on = toggle(req, "userCollection", req.userId(), "contributeId", i(v, "id"));
            v.addProperty("videoCollections", Math.max(0, i(v, "videoCollections") + (on ? 1 : -1)));
            return req.say(on ? "收藏成功" : "取消收藏");
        });

        shared(b, "/contribute/attention/{contributeUserId}", req ->
                req.say(toggleFollow(req, req.userId(), req.integer("contributeUserId", 0)) ? "关注成功" : "取消关注"));

        b.post("/contribute/contributeUserInfo/{contributeUserId}", req -> {
            int id = req.integer("contributeUserId", 0);
            JsonObject u = req.store.find("users", id);
            if (u == null) throw new ApiException(500, "用户不存在");
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("name", s(u, "nickname"));
            r.addProperty("avatar", s(u, "img"));
            r.addProperty("signature", s(u, "sing"));
            r.addProperty("likes", req.store.where("contribute", v -> i(v, "contributeUserId") == id)
                    .stream().mapToInt(v -> i(v, "videoLikes")).sum());
            r.addProperty("attention", req.store.where("contributeAttention", f -> i(f, "userId") == id).size());
            r.addProperty("fansNumber", req.store.where("contributeAttention", f -> i(f, "attentionUserId") == id).size());
            return r;
        });

        // ---- publishing ----
        b.post("/contribute/getInfoToUpdate/{contributeId}", req -> {
            JsonObject v = ownVideo(req, req.integer("contributeId", 0));
            JsonObject column = req.store.find("videoColumn", i(v, "columnId"));
            JsonObject r = new JsonObject();
            r.add("videoCover", v.get("videoCover"));
            r.add("videoUrl", v.get("videoUrl"));
            r.addProperty("columnId", i(v, "columnId"));
            r.addProperty("columnName", column == null ? "" : s(column, "title"));
            r.add("videoTitle", v.get("videoTitle"));
            JsonArray labels = new JsonArray();
            for (JsonObject l : labels(req, v)) {
                JsonObject label = new JsonObject();
                label.add("id", l.get("id"));
                label.add("name", l.get("name"));
                labels.add(label);
            }
            r.addProperty("videoLabel", labels.toString());
            r.add("videoIntroduction", v.get("videoIntroduction"));
            r.addProperty("videoDuration", i(v, "videoDuration") * 1000L);
            return r;
        });

        // A new submission, or with "id" a resubmission of one's own: either waits for review.
        b.post("/contribute", req -> {
            int me = req.userId();
            for (String k : new String[]{"videoUrl", "videoCover", "videoTitle", "videoIntroduction", "videoLabel"}) {
                if (req.str(k, "").isBlank()) throw new ApiException(500, "请完善投稿信息");
            }
            if (req.store.find("videoColumn", req.integer("columnId", 0)) == null) throw new ApiException(500, "请选择分区");
            for (String id : req.str("videoLabel").split(",")) {
                if (req.store.find(LABELS, Integer.parseInt(id.trim())) == null) throw new ApiException(500, "标签不存在");
            }
            JsonObject v = req.body.has("id") ? ownVideo(req, req.integer("id", 0)) : new JsonObject();
            v.addProperty("contributeUserId", me);
            v.addProperty("columnId", req.integer("columnId", 0));
            v.addProperty("videoUrl", req.str("videoUrl"));
            v.addProperty("videoCover", req.str("videoCover"));
            v.addProperty("videoDuration", req.integer("videoDuration", 0));
            v.addProperty("videoTitle", req.str("videoTitle"));
            v.addProperty("videoIntroduction", req.str("videoIntroduction"));
            v.addProperty("videoLabel", req.str("videoLabel"));
            v.addProperty("contributeState", 0);
            v.addProperty("auditState", 0);
            v.addProperty("auditRemark", "");
            v.addProperty("contributeTime", now());
            if (!v.has("id")) req.store.insert("contribute", v);
            return req.say("提交成功，请等待审核");
        });

        // ---- comments ----
        // Newest first, without those the viewer blocked (the comment, or everything by its author).
        b.post("/contributeComment/list", req -> {
            int video = req.integer("contributeId", 0);
            Integer me = req.userIdOrNull();
            Predicate<JsonObject> blocked = c -> me != null && !req.store.where("userBlackList", k -> i(k, "userId") == me
                    && ((i(k, "type") == 5 && i(k, "tagId") == i(c, "id")) || (i(k, "type") == 6 && i(k, "tagId") == i(c, "userId")))).isEmpty();
            List<JsonObject> rows = req.store.where("contributeComment", c -> i(c, "contributeId") == video && !blocked.test(c));
            rows.sort(Comparator.comparingInt((JsonObject c) -> i(c, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonObject u = user(req, i(c, "userId"));
                c.addProperty("userName", s(u, "nickname"));
                c.addProperty("userAvatar", s(u, "img"));
                c.addProperty("likes", req.store.where("contributeCommentLike", l -> i(l, "commentId") == i(c, "id")).size());
                c.addProperty("islike", me != null && has(req, "contributeCommentLike", me, "commentId", i(c, "id")) ? 1 : 0);
                out.add(c);
            }
            JsonObject r = new JsonObject();
            r.add("records", out);
            return r;
        });

        b.post("/contributeComment", req -> {
            int me = req.userId();
            JsonObject v = video(req, req.integer("contributeId", 0));
            String text = req.str("commentContent", "").trim();
            if (text.isEmpty()) throw new ApiException(500, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("contributeId", i(v, "id"));
            c.addProperty("userId", me);
            c.addProperty("commentContent", text);
            c.addProperty("createTime", now());
            req.store.insert("contributeComment", c);
            v.addProperty("videoComments", i(v, "videoComments") + 1);
            return req.say("评论成功");
        });

        b.post("/contributeCommentLike/addOrCancel", req -> {
            int me = req.userId();
            JsonObject c = req.store.find("contributeComment", req.integer("commentId", 0));
            if (c == null) throw new ApiException(500, "评论不存在");
            return req.say(toggle(req, "contributeCommentLike", me, "commentId", i(c, "id")) ? "点赞成功" : "取消点赞");
        });

        // Only the comment's author may delete it.
        b.post("/contributeComment/deleteComment", req -> {
            int me = req.userId();
            JsonObject c = req.store.find("contributeComment", req.integer("id", 0));
            if (c == null) throw new ApiException(500, "评论不存在");
            if (i(c, "userId") != me) throw new ApiException(500, "只能删除自己的评论");
            req.store.table("contributeComment").remove(c);
            JsonObject v = req.store.find("contribute", i(c, "contributeId"));
            if (v != null) v.addProperty("videoComments", Math.max(0, i(v, "videoComments") - 1));
            return req.say("删除成功");
        });

        shared(b, "/commentReport/addReport", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("userId", req.userId());
            r.addProperty("commentId", req.integer("commentId", 0));
            r.addProperty("reportType", req.integer("reportType", 0));
            r.addProperty("reportReason", req.str("reportReason", ""));
            r.addProperty("createTime", now());
            req.store.insert("commentReport", r);
            return req.say("举报成功");
        });

        shared(b, "/userBlackList/addBlacklist", req -> {
            int me = req.userId();
            int tag = req.integer("tagId", 0), type = req.integer("type", 0);
            if (req.store.where("userBlackList", k -> i(k, "userId") == me && i(k, "tagId") == tag && i(k, "type") == type).isEmpty()) {
                JsonObject k = new JsonObject();
                k.addProperty("userId", me);
                k.addProperty("tagId", tag);
                k.addProperty("type", type);
                req.store.insert("userBlackList", k);
            }
            return "屏蔽成功";
        });
    }

    /** Registers an endpoint another area's app code calls too; whichever area comes first serves it. */
    private static void shared(Backend b, String path, Handler h) {
        try {
            b.post(path, h);
        } catch (IllegalStateException alreadyThere) {
            // registered by an earlier area
        }
    }

    /** The signed-in user's room, made (off air, untitled) on first edit when create is set. */
    private static JsonObject ownRoom(Req req, int me, boolean create) {
        List<JsonObject> rooms = req.store.where("liveStudio", r -> i(r, "userId") == me);
        if (!rooms.isEmpty() || !create) return rooms.isEmpty() ? null : rooms.get(0);
        JsonObject room = new JsonObject();
        room.addProperty("userId", me);
        room.addProperty("title", "");
        room.addProperty("coverPic", "");
        room.addProperty("classification", 0);
        room.addProperty("status", OFF_AIR);
        room.addProperty("peoples", 0);
        return req.store.insert("liveStudio", room);
    }

    private static JsonObject video(Req req, int id) throws ApiException {
        JsonObject v = req.store.find("contribute", id);
        if (v == null) throw new ApiException(500, "视频不存在");
        return v;
    }

    private static JsonObject ownVideo(Req req, int id) throws ApiException {
        JsonObject v = video(req, id);
        if (i(v, "contributeUserId") != req.userId()) throw new ApiException(500, "只能修改自己的投稿");
        return v;
    }

    /** A video as lists show it, with its author's and column's names. */
    private static JsonObject listRow(Req req, JsonObject v) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "videoCover", "videoDuration", "videoTitle", "videoViews", "videoLikes",
                "videoComments", "videoCollections", "contributeTime", "auditTime", "contributeUserId", "columnId",
                "contributeState"}) {
            if (v.has(k)) r.add(k, v.get(k));
        }
        JsonObject column = req.store.find("videoColumn", i(v, "columnId"));
        r.addProperty("columnName", column == null ? "" : s(column, "title"));
        r.addProperty("contributeUserName", s(user(req, i(v, "contributeUserId")), "nickname"));
        r.addProperty("videoLabel", labelNames(req, v));
        return r;
    }

    /** The video's labels in the order it lists them. */
    private static List<JsonObject> labels(Req req, JsonObject v) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : s(v, "videoLabel").split(",")) {
            JsonObject l = id.isBlank() ? null : req.store.find(LABELS, Integer.parseInt(id.trim()));
            if (l != null) out.add(l);
        }
        return out;
    }

    private static String labelNames(Req req, JsonObject v) {
        return labels(req, v).stream().map(l -> s(l, "name")).collect(Collectors.joining(","));
    }

    private static Object records(Req req, List<JsonObject> rows) {
        JsonObject r = new JsonObject();
        r.add("records", Store.page(rows, req.page(), req.pageSize()));
        return r;
    }

    private static boolean follows(Req req, int me, int other) {
        return has(req, "contributeAttention", me, "attentionUserId", other);
    }

    private static boolean toggleFollow(Req req, int me, int other) throws ApiException {
        if (req.store.find("users", other) == null) throw new ApiException(500, "用户不存在");
        if (me == other) throw new ApiException(500, "不能关注自己");
        return toggle(req, "contributeAttention", me, "attentionUserId", other);
    }

    private static boolean has(Req req, String table, int me, String key, int value) {
        return !req.store.where(table, r -> i(r, "userId") == me && i(r, key) == value).isEmpty();
    }

    /** Adds the row {userId, key: value}, or removes it when present; true when it was added. */
    private static boolean toggle(Req req, String table, int me, String key, int value) {
        List<JsonObject> rows = req.store.where(table, r -> i(r, "userId") == me && i(r, key) == value);
        if (!rows.isEmpty()) {
            req.store.table(table).removeAll(rows);
            return false;
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", me);
        r.addProperty(key, value);
        req.store.insert(table, r);
        return true;
    }

    private static JsonObject user(Req req, int id) {
        JsonObject u = req.store.find("users", id);
        return u == null ? new JsonObject() : u;
    }

    private static String host(Req req) {
        String base = req.store.fileUrl("");
        return base.substring(base.indexOf("//") + 2, base.indexOf('/', base.indexOf("//") + 2));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String s(JsonObject r, String k) {
        JsonElement e = r.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject r, String k) {
        JsonElement e = r.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
