package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the travel-note tab (com.pririlia, YouJiApi): notes with pictures, video, labels and
 * location, likes, favourites, comments with likes, reports and blocks, drafts. The video's upload
 * token is CommonEndpoints' /qiNiu/auth; the note keeps the storage key and answers its URL.
 *
 * <p>Tables: travelDiary {userId, title, content, imgDescription, img, video, videoTime, videoCover,
 * imgAttr, label ("1,2"), site, longitude, latitude, viewNum, publishTime}, travelDiaryTag {name,
 * type, value} (the labels; type and value name the place a label links to: 2 = scenicSpot),
 * travelDiaryLike and travelDiaryFavorite {userId, diaryId}, travelDiaryReport {userId, diaryId},
 * travelDiaryComment {travelId, userId, content, publishTime}, travelDiaryCommentLike {userId,
 * commentId}, travelDiaryDraft (one per user, the fields of a note), commentReport {userId,
 * commentId, reportType, reportReason}, userBlackList {userId, tagId, type: "3" one comment, "6" all
 * comments of the user tagId}.
 */
public final class YouJiEndpoints {

    public static void register(Backend b) {
        // The feed (type "2": every note, newest first) and the search (value: in title or text).
        // A note the viewer reported is no longer shown to them.
        b.post("/travelDiary/list", req -> {
            String value = req.str("value", "");
            Integer me = req.userIdOrNull();
            List<JsonObject> rows = req.store.where("travelDiary", d -> (str(d, "title").contains(value)
                    || str(d, "content").contains(value)) && (me == null || !marked(req.store, "travelDiaryReport", me, d)));
            return page(req, rows, me);
        });

        b.post("/travelDiary/user/list", req -> {
            int me = req.userId();
            return page(req, req.store.where("travelDiary", d -> d.get("userId").getAsInt() == me), me);
        });

        b.post("/travelDiary/detail", req -> {
            JsonObject d = req.store.find("travelDiary", req.integer("id", 0));
            if (d == null) throw new ApiException(500, "游记不存在或已删除");
            Integer me = req.userIdOrNull();
            d.addProperty("viewNum", d.get("viewNum").getAsInt() + 1);
            JsonObject diary = withMedia(req.store, d);
            diary.addProperty("praiseNum", count(req.store, "travelDiaryLike", d));
            diary.addProperty("collectNum", count(req.store, "travelDiaryFavorite", d));
            diary.addProperty("commentNum", req.store.where("travelDiaryComment",
                    c -> c.get("travelId").getAsInt() == d.get("id").getAsInt()).size());
            JsonObject author = req.store.find("users", d.get("userId").getAsInt());
            JsonObject r = new JsonObject();
            r.add("diary", diary);
            r.add("tags", tags(req.store, d));
            r.addProperty("isLike", me != null && marked(req.store, "travelDiaryLike", me, d));
            r.addProperty("isColl", me != null && marked(req.store, "travelDiaryFavorite", me, d));
            r.addProperty("shareUrl", req.store.fileUrl("share/travelDiary/" + d.get("id").getAsInt()));
            r.addProperty("avatar", HomeEndpoints.str(author, "img"));
            r.addProperty("nikeName", HomeEndpoints.str(author, "nickname"));
            return r;
        });

        b.post("/travelDiary/like", req -> {
            JsonObject d = diary(req, req.integer("id", 0));
            return req.say(HomeEndpoints.toggleRow(req.store, "travelDiaryLike", req.userId(), "diaryId", d.get("id").getAsInt(), "点赞成功", "取消点赞"));
        });

        // Also the collections' "uncollect" (com.prirovio).
        b.post("/travelDiary/favorites", req -> {
            JsonObject d = diary(req, req.integer("businessId", 0));
            return req.say(HomeEndpoints.toggleRow(req.store, "travelDiaryFavorite", req.userId(), "diaryId", d.get("id").getAsInt(), "收藏成功", "取消收藏"));
        });

        b.post("/travelDiary/report", req -> {
            int me = req.userId();
            JsonObject d = diary(req, req.integer("id", 0));
            if (!marked(req.store, "travelDiaryReport", me, d)) {
                JsonObject report = new JsonObject();
                report.addProperty("userId", me);
                report.add("diaryId", d.get("id"));
                req.store.insert("travelDiaryReport", report);
            }
            return req.say("举报成功");
        });

        b.post("/travelDiary/remove", req -> {
            int me = req.userId();
            JsonObject d = diary(req, req.integer("id", 0));
            if (d.get("userId").getAsInt() != me) throw new ApiException(500, "只能删除自己的游记");
            int id = d.get("id").getAsInt();
            req.store.table("travelDiary").remove(d);
            for (String t : new String[]{"travelDiaryLike", "travelDiaryFavorite", "travelDiaryReport"}) {
                req.store.table(t).removeIf(r -> r.get("diaryId").getAsInt() == id);
            }
            req.store.table("travelDiaryComment").removeIf(c -> c.get("travelId").getAsInt() == id);
            return req.say("删除成功");
        });

        // ---- comments; the viewer's blocks hide a comment ("3") or all of a user's comments ("6")
        b.post("/travelDiary/comment/list", req -> {
            int id = req.integer("id", 0);
            Integer me = req.userIdOrNull();
            List<JsonObject> rows = req.store.where("travelDiaryComment", c -> c.get("travelId").getAsInt() == id
                    && (me == null || !blocked(req.store, me, c)));
            rows.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
                list.add(HomeEndpoints.comment(req.store, e.getAsJsonObject(), "travelDiaryCommentLike", me));
            }
            JsonObject r = new JsonObject();
            r.add("records", list); // CommentBean's rows
            return r;
        });

        b.post("/travelDiary/comment/push", req -> {
            int me = req.userId();
            JsonObject d = diary(req, req.integer("travelId", 0));
            String content = req.str("content", "").trim();
            if (content.isEmpty()) throw new ApiException(500, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.add("travelId", d.get("id"));
            c.addProperty("userId", me);
            c.addProperty("content", content);
            c.addProperty("publishTime", HomeEndpoints.now());
            req.store.insert("travelDiaryComment", c);
            return req.say("评论成功");
        });

        b.post("/travelDiary/comment/like", req -> {
            int me = req.userId();
            int id = req.integer("commentId", 0);
            if (req.store.find("travelDiaryComment", id) == null) throw new ApiException(500, "评论不存在");
            return req.say(HomeEndpoints.toggleRow(req.store, "travelDiaryCommentLike", me, "commentId", id, "点赞成功", "取消点赞"));
        });

        b.post("/travelDiary/comment/remove", req -> {
            int me = req.userId();
            JsonObject c = req.store.find("travelDiaryComment", req.integer("id", 0));
            if (c == null) throw new ApiException(500, "评论不存在");
            if (c.get("userId").getAsInt() != me) throw new ApiException(500, "只能删除自己的评论");
            req.store.table("travelDiaryComment").remove(c);
            req.store.table("travelDiaryCommentLike").removeIf(l -> l.get("commentId").getAsInt() == c.get("id").getAsInt());
            return req.say("删除成功");
        });

        // Reports and blocks of comments, shared with the short-video comments (com.example.livemodel).
        b.post("/commentReport/addReport", req -> {
            int me = req.userId();
            String reason = req.str("reportReason", "").trim();
            if (req.integer("commentId", 0) <= 0 || reason.isEmpty()) throw new ApiException(500, "请选择举报原因");
            JsonObject report = new JsonObject();
            report.addProperty("userId", me);
            report.addProperty("commentId", req.integer("commentId", 0));
            report.addProperty("reportType", req.integer("reportType", 1));
            report.addProperty("reportReason", reason);
            report.addProperty("createTime", HomeEndpoints.now());
            req.store.insert("commentReport", report);
            return req.say("举报成功");
        });

        b.post("/userBlackList/addBlacklist", req -> {
            int me = req.userId();
            String type = req.str("type", "");
            int tagId = req.integer("tagId", 0);
            if (tagId <= 0 || type.isEmpty()) throw new ApiException(500, "屏蔽对象不存在");
            if (req.store.where("userBlackList", r -> r.get("userId").getAsInt() == me
                    && r.get("tagId").getAsInt() == tagId && type.equals(r.get("type").getAsString())).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", me);
                row.addProperty("tagId", tagId);
                row.addProperty("type", type);
                req.store.insert("userBlackList", row);
            }
            return "屏蔽成功";
        });

        // ---- labels, publishing and the draft (PublishActivity, SearchLableActivity)
        b.post("/travelDiary/tags", req -> {
            String name = req.str("name", "");
            return req.store.where("travelDiaryTag", t -> str(t, "name").contains(name));
        });

        b.post("/travelDiary/push", req -> {
            int me = req.userId();
            String title = req.str("title", "").trim(), content = req.str("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) throw new ApiException(500, "请输入标题和内容");
            if (req.str("imgDescription", "").isEmpty() && req.str("video", "").isEmpty()) {
                throw new ApiException(500, "请至少选择一张图片或者一个视频");
            }
            JsonObject d = fields(req);
            d.addProperty("userId", me);
            d.addProperty("viewNum", 0);
            d.addProperty("publishTime", HomeEndpoints.now());
            req.store.insert("travelDiary", d);
            if ("true".equals(req.str("isUseDraft"))) {
                req.store.table("travelDiaryDraft").removeIf(r -> r.get("userId").getAsInt() == me);
            }
            return req.say("发布成功");
        });

        b.post("/travelDiary/saveTravelDiaryDraft", req -> {
            int me = req.userId();
            req.store.table("travelDiaryDraft").removeIf(r -> r.get("userId").getAsInt() == me);
            JsonObject draft = fields(req);
            draft.addProperty("userId", me);
            req.store.insert("travelDiaryDraft", draft);
            return req.say("保存成功");
        });

        // The user's draft with its media as URLs; {id: 0} when there is none.
        b.post("/travelDiary/selectDraft", req -> {
            int me = req.userId();
            return req.store.where("travelDiaryDraft", r -> r.get("userId").getAsInt() == me).stream()
                    .findFirst().map(d -> withMedia(req.store, d)).orElseGet(() -> {
                        JsonObject none = new JsonObject();
                        none.addProperty("id", 0);
                        return none;
                    });
        });
    }

    /** The notes carrying a label that links to this place (AttractionsDetailsActivity's related notes). */
    static JsonArray diariesTaggedWith(Store store, int type, int value) {
        JsonArray out = new JsonArray();
        for (JsonObject d : store.table("travelDiary")) {
            for (JsonElement t : tags(store, d)) {
                JsonObject tag = t.getAsJsonObject();
                if (tag.get("type").getAsInt() == type && tag.get("value").getAsInt() == value) {
                    JsonObject m = withMedia(store, d);
                    JsonObject r = new JsonObject();
                    for (String k : new String[]{"id", "title", "img", "videoCover"}) r.add(k, m.get(k));
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject page(Req req, List<JsonObject> rows, Integer viewer) {
        rows.sort(Comparator.comparingInt((JsonObject d) -> d.get("id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(rows, req.page(), req.pageSize())) {
            JsonObject d = e.getAsJsonObject();
            JsonObject author = req.store.find("users", d.get("userId").getAsInt());
            JsonObject item = withMedia(req.store, d);
            item.add("tags", tags(req.store, d));
            item.addProperty("nickname", HomeEndpoints.str(author, "nickname"));
            item.addProperty("avatar", HomeEndpoints.str(author, "img"));
            item.addProperty("praiseNum", count(req.store, "travelDiaryLike", d));
            item.addProperty("isLike", viewer != null && marked(req.store, "travelDiaryLike", viewer, d) ? 1 : 0);
            list.add(item);
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    /** The note's fields as the publish form sends them; img is the pictures of its image rows. */
    private static JsonObject fields(Req req) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"title", "content", "imgDescription", "label", "site", "longitude", "latitude", "video", "videoCover"}) {
            d.addProperty(k, req.str(k, ""));
        }
        d.addProperty("imgAttr", req.num("imgAttr", 0));
        d.addProperty("videoTime", req.integer("videoTime", 0));
        List<String> imgs = new ArrayList<>();
        if (!d.get("imgDescription").getAsString().isEmpty()) {
            for (JsonElement e : JsonParser.parseString(d.get("imgDescription").getAsString()).getAsJsonArray()) {
                imgs.add(HomeEndpoints.str(e.getAsJsonObject(), "img"));
            }
        }
        d.addProperty("img", String.join(",", imgs));
        return d;
    }

    /** A copy of the note whose video (kept as the storage key the upload gave) is its URL. */
    private static JsonObject withMedia(Store store, JsonObject d) {
        JsonObject m = d.deepCopy();
        String video = str(d, "video");
        if (!video.isEmpty() && !video.startsWith("http")) m.addProperty("video", store.fileUrl(video));
        return m;
    }

    /** The note's labels {id, name, type, value}, from its label ids ("1,2") or a draft's JSON list. */
    private static JsonArray tags(Store store, JsonObject d) {
        JsonArray out = new JsonArray();
        String label = str(d, "label").trim();
        List<String> ids = new ArrayList<>();
        if (label.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(label).getAsJsonArray()) ids.add(HomeEndpoints.str(e.getAsJsonObject(), "id"));
        } else if (!label.isEmpty()) {
            ids.addAll(Arrays.asList(label.split(",")));
        }
        for (String id : ids) {
            JsonObject t = store.find("travelDiaryTag", Integer.parseInt(id.trim()));
            if (t != null) out.add(t);
        }
        return out;
    }

    private static JsonObject diary(Req req, int id) throws ApiException {
        JsonObject d = req.store.find("travelDiary", id);
        if (d == null) throw new ApiException(500, "游记不存在或已删除");
        return d;
    }

    private static boolean marked(Store store, String table, int userId, JsonObject d) {
        return !store.where(table, r -> r.get("userId").getAsInt() == userId
                && r.get("diaryId").getAsInt() == d.get("id").getAsInt()).isEmpty();
    }

    private static int count(Store store, String table, JsonObject d) {
        return store.where(table, r -> r.get("diaryId").getAsInt() == d.get("id").getAsInt()).size();
    }

    private static boolean blocked(Store store, int viewer, JsonObject c) {
        return !store.where("userBlackList", r -> r.get("userId").getAsInt() == viewer
                && ("3".equals(str(r, "type")) && r.get("tagId").getAsInt() == c.get("id").getAsInt()
                || "6".equals(str(r, "type")) && r.get("tagId").getAsInt() == c.get("userId").getAsInt())).isEmpty();
    }

    private static String str(JsonObject row, String key) {
        return HomeEndpoints.str(row, key);
    }
}
