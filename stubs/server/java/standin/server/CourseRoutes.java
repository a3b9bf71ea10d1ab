// Stands in for the platform's server (stand-in for tests and the start command): courses.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Recorded courses and packages (course.json): detail, directory, the play check (purchase,
 * audition, expiry, study in order) and the play code it signs, the shop's switches, and the
 * study records the app uploads, which decide where a lesson resumes and whether it is finished.
 */
public class CourseRoutes implements Routes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register(StandInServer server) {
        server.on("getCourseDetail", CourseRoutes::courseDetail);
        server.on("getPackageCourseLit", CourseRoutes::packageCourses);
        server.on("getCourseDirectory", CourseRoutes::directory);
        server.on("getVideoPlaySign", CourseRoutes::playSign);
        server.on("getVideoPlayCode", CourseRoutes::playCode);
        server.on("getShopSwitch", req -> Reply.ok(Json.copy(data(req).getAsJsonObject("shopSwitch"))));
        server.on("postRecord", CourseRoutes::postRecord);
        server.on("loginCheck", CourseRoutes::loginCheck);
        server.on("savePlayRecordFlow", CourseRoutes::playRecordFlow);
        server.on("savePageCount", CourseRoutes::pageCount);
        server.on("recordUserDevice", CourseRoutes::userDevice);
        server.on("getExamReport", CourseRoutes::examReport);
        server.on("getClassBindingCourse", CourseRoutes::classBindingCourse);
        server.on("addCourseEvaluate", CourseRoutes::addEvaluate);
        server.on("addQuestion", CourseRoutes::addQuestion);
    }

    static JsonObject data(Request req) {
        return req.store().data("course");
    }

    /** The course (or package) of the id, or null. */
    static JsonObject course(Request req, long id) {
        return Json.find(Json.list(data(req), "courses"), "id", id);
    }

    static JsonObject needCourse(Request req, long id) {
        JsonObject c = course(req, id);
        if (c == null) {
            throw Reply.refuse("课程不存在");
        }
        return c;
    }

    /** The chapter or section of the course with the id, or null. */
    static JsonObject catalog(JsonObject course, long catalogId) {
        for (JsonElement e : Json.list(course, "catalogList")) {
            JsonObject chapter = e.getAsJsonObject();
            if (Json.num(chapter, "id", 0) == catalogId) {
                return chapter;
            }
            JsonObject sub = Json.find(Json.list(chapter, "subCatalogList"), "id", catalogId);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** True when the package holds the course (or buyCourseId is the course itself). */
    static boolean sells(JsonObject buy, long courseId) {
        if (Json.num(buy, "id", 0) == courseId) {
            return true;
        }
        for (JsonElement e : Json.list(buy, "packageCourseIds")) {
            if (e.getAsLong() == courseId) {
                return true;
            }
        }
        return false;
    }

    /** The paid order that gives the user the course, or null (member courses count for members). */
    static boolean bought(Request req, long userId, JsonObject course) {
        long id = Json.num(course, "id", 0);
        if (req.store().bought(userId, "COURSE", id)) {
            return true;
        }
        Store.User u = req.store().userById(userId);
        return u != null && u.memberUser && Json.num(course, "memberCourse", 0) == 1;
    }

    /** True when the user's right to watch the bought course has run out. */
    static boolean expired(Request req, long userId, JsonObject course) {
        long validType = Json.num(course, "validType", 0);
        if (validType == 2) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            String until = Json.str(course, "validTime", "");
            return !until.isEmpty() && today.compareTo(until) > 0;
        }
        if (validType == 1) {
            Store.Order o = req.store().paidOrder(userId, "COURSE", Json.num(course, "id", 0));
            return o != null && o.createTime + Json.num(course, "validDay", 0) * DAY < System.currentTimeMillis();
        }
        return false;
    }

    /** A course whose price is 0. */
    static boolean free(JsonObject course) {
        JsonElement p = course.get("realPrice");
        return p == null || p.isJsonNull() || p.getAsDouble() == 0;
    }

    static int paidCount(Request req, long courseId) {
        int n = 0;
        for (Store.Order o : req.store().orders) {
            if ("SUCCESS".equals(o.status) && o.holds("COURSE", courseId)) {
                n++;
            }
        }
        return n;
    }

    static Object courseDetail(Request req) {
        long userId = req.num("userId", 0);
        JsonObject c = needCourse(req, req.num("courseId"));
        JsonObject d = data(req);
        boolean buy = userId > 0 && bought(req, userId, c);
        Store.Order order = userId > 0 ? req.store().paidOrder(userId, "COURSE", Json.num(c, "id", 0)) : null;
        JsonObject entity = Json.copy(c);
        entity.remove("catalogList");
        entity.remove("packageCourseIds");
        entity.addProperty("buyNum", Json.num(c, "buyNum", 0) + paidCount(req, Json.num(c, "id", 0)));
        entity.add("courseBuyStatus", Json.obj("buy", buy, "free", free(c),
                "record", buy ? Json.obj("status", 1, "orderNo", order == null ? "" : order.orderNo) : null));
        return Reply.ok(entity)
                .with("shopDataSwitch", Json.copy(d.get("shopDataSwitch")))
                .with("sealSwitch", Json.num(d, "sealSwitch", 0))
                .with("courseInfoActivity", Json.copy(Json.list(c, "activities")));
    }

    static JsonObject courseHead(JsonObject c) {
        return Json.obj("id", Json.num(c, "id", 0), "courseName", Json.str(c, "courseName", ""),
                "courseTypeKey", Json.str(c, "courseTypeKey", "COURSE"));
    }

    static Object packageCourses(Request req) {
        JsonObject c = needCourse(req, req.num("courseId"));
        JsonObject entity = courseHead(c);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(c, "packageCourseIds")) {
            JsonObject inner = course(req, e.getAsLong());
            if (inner != null) {
                list.add(Json.obj("course", courseHead(inner)));
            }
        }
        entity.add("packageCourseList", list);
        return Reply.ok(entity);
    }

    /** The directory as the app shows it: the play codes stay on the server. */
    static JsonObject listed(JsonObject catalog) {
        JsonObject o = Json.copy(catalog);
        JsonObject m = o.getAsJsonObject("material");
        if (m != null) {
            o.add("material", Json.obj("id", Json.num(m, "id", 0), "teacherId", Json.num(m, "teacherId", 0),
                    "teacherQuestion", Json.bool(m, "teacherQuestion", false), "videoDuration", Json.num(m, "videoDuration", 0)));
        }
        if (o.has("subCatalogList")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : Json.list(catalog, "subCatalogList")) {
                subs.add(listed(e.getAsJsonObject()));
            }
            o.add("subCatalogList", subs);
        }
        return o;
    }

    static Object directory(Request req) {
        long courseId = req.num("courseId");
        JsonObject buy = needCourse(req, req.num("buyCourseId"));
        JsonObject c = needCourse(req, courseId);
        if (!sells(buy, courseId)) {
            return Reply.fail("课程不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(c, "catalogList")) {
            list.add(listed(e.getAsJsonObject()));
        }
        return Reply.ok(list);
    }

    static JsonObject records(Request req) {
        JsonObject d = data(req);
        if (!d.has("playRecords")) {
            d.add("playRecords", new JsonObject());
        }
        return d.getAsJsonObject("playRecords");
    }

    static JsonObject signs(Request req) {
        JsonObject d = data(req);
        if (!d.has("playSigns")) {
            d.add("playSigns", new JsonObject());
        }
        return d.getAsJsonObject("playSigns");
    }

    /**
     * needBuy: 0 no purchase needed, 1 not bought, 2 the bought course has expired, 3 sale stopped.
     * play: bought (or free) and, for a course studied in order, the previous lesson finished.
     * audition: not bought, but the lesson may be tried.
     */
    static Object playSign(Request req) {
        long userId = req.num("userId", 0);
        if (userId < 1) {
            return Reply.fail("请先登录");
        }
        long courseId = req.num("courseId");
        long catalogId = req.num("catalogId");
        long buyCourseId = req.num("buyCourseId");
        long prevCatalogId = req.num("prevCatalogId", 0);
        JsonObject buy = needCourse(req, buyCourseId);
        JsonObject c = needCourse(req, courseId);
        if (!sells(buy, courseId)) {
            return Reply.fail("课程不存在");
        }
        JsonObject cat = catalog(c, catalogId);
        if (cat == null) {
            return Reply.fail("章节不存在");
        }
        if (Json.num(cat, "materialId", 0) <= 0) {
            return Reply.fail("该章节没有上传内容");
        }
        boolean free = free(buy);
        boolean bought = bought(req, userId, buy);
        int needBuy = 0;
        boolean play = false;
        boolean audition = false;
        if (bought) {
            if (expired(req, userId, buy)) {
                needBuy = 2;
            } else {
                play = true;
            }
        } else if (free) {
            play = true;
        } else if (Json.num(buy, "status", 1) == 5) {
            needBuy = 3;
        } else if (Json.bool(cat, "audition", false)) {
            audition = true;
        } else {
            needBuy = 1;
        }
        if (play && Json.bool(buy, "studyInOrder", false) && prevCatalogId > 0) {
            JsonObject prev = records(req).getAsJsonObject(userId + "-" + prevCatalogId);
            if (prev == null || Json.num(prev, "finish", 0) != 2) {
                play = false;
            }
        }
        String sign = null;
        if (needBuy == 0 && (play || audition)) {
            sign = UUID.randomUUID().toString().replace("-", "");
            signs(req).add(sign, Json.obj("userId", userId, "courseId", courseId, "catalogId", catalogId,
                    "buyCourseId", buyCourseId));
        }
        return Reply.ok(Json.obj("play", play, "audition", audition, "needBuy", needBuy, "sign", sign));
    }

    static Object playCode(Request req) {
        JsonObject s = signs(req).getAsJsonObject(req.need("palySign"));
        if (s == null) {
            return Reply.fail("播放签名无效");
        }
        long userId = Json.num(s, "userId", 0);
        long catalogId = Json.num(s, "catalogId", 0);
        JsonObject c = needCourse(req, Json.num(s, "courseId", 0));
        JsonObject cat = catalog(c, catalogId);
        JsonObject m = cat.getAsJsonObject("material");
        JsonObject entity = Json.obj("id", catalogId, "catalogName", Json.str(cat, "catalogName", ""),
                "materialTypeKey", Json.str(cat, "materialTypeKey", "VIDEO"), "material", Json.copy(m),
                "videoDuration", Json.num(m, "videoDuration", 0), "studyNum", Json.num(cat, "studyNum", 0));
        for (String live : new String[]{"livePlayState", "replay", "backCode", "liveUserId", "liveid", "recordid", "tliveParams"}) {
            if (m.has(live)) {
                entity.add(live, Json.copy(m.get(live)));
            }
        }
        JsonObject r = records(req).getAsJsonObject(userId + "-" + catalogId);
        if (r != null) {
            long position = Json.num(r, "watchDuration", 0);
            entity.add("coursePlayRecord", Json.obj("duration", position, "watchDuration", position));
        }
        if (m.has("player") || m.has("loginPlayer") || m.has("huanTuo")) {
            // a live lesson (LiveRoutes): the web replay page, the class room's address and whether
            // the replay is a web one go beside the entity, where the app reads them
            return Reply.ok(entity).with("huanTuo", Json.bool(m, "huanTuo", false))
                    .with("player", Json.str(m, "player", null)).with("loginPlayer", Json.str(m, "loginPlayer", null));
        }
        return Reply.ok(entity);
    }

    /**
     * Takes the app's study flows and play records (JSON arrays of its local rows). A record of a
     * user the server does not know is refused as a whole; the app keeps its rows and retries.
     */
    static Object postRecord(Request req) {
        JsonArray flows;
        JsonArray plays;
        try {
            flows = new JsonParser().parse(req.need("courseLearnFlowList")).getAsJsonArray();
            plays = new JsonParser().parse(req.need("coursePlayRecordList")).getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof Reply.Refusal) {
                throw e;
            }
            return Reply.fail("学习记录格式错误");
        }
        JsonArray all = new JsonArray();
        all.addAll(flows);
        all.addAll(plays);
        for (JsonElement e : all) {
            JsonObject r = e.getAsJsonObject();
            if (req.store().userById(Json.num(r, "userId", 0)) == null || Json.num(r, "catalogId", 0) < 1) {
                return Reply.fail("学习记录无效");
            }
        }
        JsonObject records = records(req);
        for (JsonElement e : plays) {
            JsonObject p = e.getAsJsonObject();
            String key = Json.num(p, "userId", 0) + "-" + Json.num(p, "catalogId", 0);
            JsonObject old = records.getAsJsonObject(key);
            JsonObject r = Json.copy(p);
            if (old != null && Json.num(old, "finish", 0) == 2) {
                r.addProperty("finish", 2);
            }
            records.add(key, r);
        }
        JsonObject d = data(req);
        if (!d.has("learnFlows")) {
            d.add("learnFlows", new JsonArray());
        }
        d.getAsJsonArray("learnFlows").addAll(Json.copy(flows));
        return Reply.ok("提交成功", null);
    }

    /** code 10002 when the session ended because the user logged in on another device. */
    static Object loginCheck(Request req) {
        long userId = req.num("userId");
        Store.User u = req.user();
        if (u == null) {
            if (req.store().replaced(req.token())) {
                return Reply.fail("您的账号已在其他设备登录").with("code", 10002);
            }
            return Reply.fail("请先登录").with("code", 10001);
        }
        if (u.id != userId) {
            return Reply.fail("用户不一致").with("code", 10001);
        }
        return Reply.ok("已登录", null).with("code", 0);
    }

    static JsonArray array(Request req, String name) {
        JsonObject d = data(req);
        if (!d.has(name)) {
            d.add(name, new JsonArray());
        }
        return d.getAsJsonArray(name);
    }

    /** A watch-time flow of a lesson (status 1 watching, 2 ended). */
    static Object playRecordFlow(Request req) {
        long userId = req.num("userId");
        if (req.store().userById(userId) == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject c = needCourse(req, req.num("courseId"));
        if (catalog(c, req.num("catalogId")) == null) {
            return Reply.fail("章节不存在");
        }
        array(req, "playFlows").add(Json.obj("userId", userId, "courseId", req.num("courseId"), "catalogId", req.num("catalogId"),
                "studyTime", req.num("studyTime", 0), "materialTypeKey", req.need("materialTypeKey"), "status", req.num("status", 1),
                "buyCourseId", req.num("buyCourseId", 0), "position", req.num("position", 0)));
        return Reply.ok("记录成功", null);
    }

    /** Counts a visit of a page type (1 home, 2 course, 3 live, 5 classes, 8 more). */
    static Object pageCount(Request req) {
        String type = req.need("pageType");
        JsonObject d = data(req);
        if (!d.has("pageCounts")) {
            d.add("pageCounts", new JsonObject());
        }
        JsonObject counts = d.getAsJsonObject("pageCounts");
        counts.addProperty(type, Json.num(counts, type, 0) + 1);
        return Reply.ok(Json.obj("pageType", type, "count", Json.num(counts, type, 0)));
    }

    /** Keeps the device a user logged in with. */
    static Object userDevice(Request req) {
        long userId = req.num("userId");
        if (req.store().userById(userId) == null) {
            return Reply.fail("用户不存在");
        }
        array(req, "userDevices").add(Json.obj("userId", userId, "deviceModel", req.str("deviceModel", ""),
                "osVersion", req.str("osVersion", ""), "time", System.currentTimeMillis()));
        return Reply.ok("记录成功", null);
    }

    /** The result of one chapter practice (course.json examReports). */
    static Object examReport(Request req) {
        JsonObject r = Json.find(Json.list(data(req), "examReports"), "examRecordId", req.need("examRecordId"));
        if (r == null) {
            return Reply.fail("练习记录不存在");
        }
        JsonArray cards = Json.list(r, "cardDataList");
        double full = 0;
        double got = 0;
        for (JsonElement e : cards) {
            full += e.getAsJsonObject().get("questionScore").getAsDouble();
            got += e.getAsJsonObject().get("userScore").getAsDouble();
        }
        int accuracy = full > 0 ? (int) Math.round(got * 100 / full) : 0;
        return Reply.ok(Json.obj("examRecord", Json.obj("accuracy", accuracy, "allPointMap", Json.copy(r.get("allPointMap"))),
                "cardData", Json.obj("cardDataList", Json.copy(cards))));
    }

    /** The classes a course is part of. */
    static Object classBindingCourse(Request req) {
        long courseId = req.num("courseId");
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(data(req), "classes")) {
            JsonObject cls = e.getAsJsonObject();
            for (JsonElement id : Json.list(cls, "courseIds")) {
                if (id.getAsLong() == courseId) {
                    JsonObject o = Json.copy(cls);
                    o.remove("courseIds");
                    list.add(o);
                    break;
                }
            }
        }
        return Reply.ok(list);
    }

    /** A rating (1-5) with a comment on a lesson of a course. */
    static Object addEvaluate(Request req) {
        Store.User u = req.store().userById(req.num("userId"));
        if (u == null) {
            return Reply.fail("请先登录");
        }
        JsonObject c = needCourse(req, req.num("courseId"));
        int score = req.integer("score");
        if (score < 1 || score > 5) {
            return Reply.fail("评分只能是1到5");
        }
        String content = req.need("content").trim();
        JsonObject cat = catalog(c, req.num("catalogId", 0));
        array(req, "evaluations").add(Json.obj("id", req.store().nextId(), "courseId", Json.num(c, "id", 0),
                "catalogId", req.num("catalogId", 0), "catalogName", cat == null ? null : Json.str(cat, "catalogName", null),
                "userId", u.id, "userName", u.nickname == null ? u.mobile : u.nickname, "headImg", u.avatar,
                "score", score, "content", content, "createTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date())));
        return Reply.ok("评价成功", null);
    }

    /** A question to the lesson's teacher. */
    static Object addQuestion(Request req) {
        Store.User u = req.store().userById(req.num("userId"));
        if (u == null) {
            return Reply.fail("请先登录");
        }
        long teacherId = req.num("teacherId");
        if (teacherId < 1) {
            return Reply.fail("当前课程讲师不允许提问");
        }
        needCourse(req, req.num("courseId"));
        array(req, "questions").add(Json.obj("id", req.store().nextId(), "userId", u.id, "teacherId", teacherId,
                "courseId", req.num("courseId"), "packageId", req.num("packageId", 0), "catalogId", req.num("catalogId", 0),
                "content", req.need("content").trim(), "time", System.currentTimeMillis()));
        return Reply.ok("提问成功", null);
    }
}
