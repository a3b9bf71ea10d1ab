// Stands in for the platform's server (stand-in for tests and the start command): live courses and small classes.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Live courses and online small classes (live.json, on top of home.json's liveCourses of the same
 * ids): the detail pages, the lesson directory with the user's progress, free enrolment, course
 * comments and the coupons a course page offers (me.json's coupons, taken through MeRoutes).
 *
 * <p>At start the live courses also join course.json's course list, lessons as its catalogList,
 * so that the play check and the play code (CourseRoutes' getVideoPlaySign and getVideoPlayCode)
 * and the paid orders treat them like any course: a paid live course stays locked until a paid
 * order holds it. A lesson's live state follows the clock: 2 not started, 4 may enter early,
 * 1 live, 3 ended; the room data (material) is the same object in both lists, so the play code
 * carries the state the detail shows.
 */
public class LiveRoutes implements Routes {

    private static final long MINUTE = 60L * 1000;
    private static final long DAY = 24 * 60 * MINUTE;

    @Override
    public void register(StandInServer server) {
        join(server.store());
        server.on("getLiveDetailData", LiveRoutes::liveDetail);
        server.on("getClassroomLiveDetail", LiveRoutes::classroomDetail);
        server.on("getLiveCourseCatalog", LiveRoutes::catalog);
        server.on("createFreeOrder", LiveRoutes::freeOrder);
        server.on("getCourseComment", LiveRoutes::comments);
        server.on("getCourseCouponList", LiveRoutes::courseCoupons);
    }

    static JsonObject data(Request req) {
        return req.store().data("live");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad lesson time " + time, e);
        }
    }

    /** The lessons that are held (a chapter with sub-lessons is only a heading). */
    static List<JsonObject> leaves(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.list(course, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("children")) {
                for (JsonElement c : Json.list(l, "children")) {
                    out.add(c.getAsJsonObject());
                }
            } else {
                out.add(l);
            }
        }
        return out;
    }

    /**
     * Fixes the lessons' times from the start (relative minutes in the data), fills each live
     * course from home.json's card of the same id, and adds it to course.json's courses.
     */
    static void join(Store store) {
        synchronized (store) {
            JsonObject live = store.data("live");
            if (Json.bool(live, "_joined", false)) {
                return;
            }
            live.addProperty("_joined", true);
            long now = System.currentTimeMillis();
            JsonArray homeCards = Json.list(store.data("home"), "liveCourses");
            JsonArray courses = Json.list(store.data("course"), "courses");
            if (!store.data("course").has("courses")) {
                store.data("course").add("courses", courses);
            }
            for (JsonElement e : Json.list(live, "courses")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject card = Json.find(homeCards, "id", Json.num(c, "id", 0));
                if (card != null) {
                    for (String name : card.keySet()) {
                        if (!c.has(name)) {
                            c.add(name, Json.copy(card.get(name)));
                        }
                    }
                }
                for (JsonObject l : leaves(c)) {
                    long start = now + Json.num(l, "startInMinutes", 0) * MINUTE;
                    l.addProperty("lessonStartTime", time(start));
                    l.addProperty("lessonEndTime", time(start + Json.num(l, "minutes", 60) * MINUTE));
                    JsonObject m = l.getAsJsonObject("material");
                    if (m != null) {
                        m.addProperty("liveEndTime", Json.str(l, "lessonEndTime", ""));
                    }
                }
                refresh(live, c, now);
                courses.add(asCourse(c));
            }
        }
    }

    /** The live course as course.json keeps a course: lessons become its catalogList. */
    static JsonObject asCourse(JsonObject c) {
        JsonObject course = new JsonObject();
        for (String name : c.keySet()) {
            if (!name.equals("lessons")) {
                course.add(name, c.get(name));
            }
        }
        course.addProperty("buyNum", Json.num(c, "initBuyNum", 0));
        JsonArray catalogList = new JsonArray();
        for (JsonElement e : Json.list(c, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject chapter = asCatalog(l);
            if (l.has("children")) {
                JsonArray subs = new JsonArray();
                for (JsonElement s : Json.list(l, "children")) {
                    subs.add(asCatalog(s.getAsJsonObject()));
                }
                chapter.add("subCatalogList", subs);
            }
            catalogList.add(chapter);
        }
        course.add("catalogList", catalogList);
        return course;
    }

    static JsonObject asCatalog(JsonObject lesson) {
        JsonObject m = lesson.getAsJsonObject("material");
        JsonObject cat = Json.obj("id", Json.num(lesson, "id", 0), "catalogName", Json.str(lesson, "catalogName", ""),
                "materialId", m == null ? 0 : Json.num(m, "id", 0),
                "materialTypeKey", m == null ? "LIVE" : Json.str(m, "materialTypeKey", "LIVE"),
                "audition", Json.bool(lesson, "audition", false), "questionIds", "");
        // the same object as the lesson's: the play code sees the live state the detail shows
        cat.add("material", m == null ? Json.obj("id", 0, "teacherId", 0, "teacherQuestion", false) : m);
        return cat;
    }

    /** 2 not started, 4 may enter early (within earlyEntryMinutes of the start), 1 live, 3 ended. */
    static int state(JsonObject live, JsonObject lesson, long now) {
        long start = millis(Json.str(lesson, "lessonStartTime", ""));
        long end = millis(Json.str(lesson, "lessonEndTime", ""));
        if (now >= end) {
            return 3;
        }
        if (now >= start) {
            return 1;
        }
        return start - now <= Json.num(live, "earlyEntryMinutes", 30) * MINUTE ? 4 : 2;
    }

    /** Puts the clock's live state (and whether a replay is there) on each lesson and its room. */
    static void refresh(JsonObject live, JsonObject course, long now) {
        for (JsonObject l : leaves(course)) {
            int state = state(live, l, now);
            int replay = state == 3 ? (int) Json.num(l, "replay", 0) : 0;
            JsonObject m = l.getAsJsonObject("material");
            if (m != null) {
                m.addProperty("livePlayState", state);
                m.addProperty("replay", replay);
            }
        }
    }

    static JsonObject liveCourse(Request req, long id) {
        JsonObject c = Json.find(Json.list(data(req), "courses"), "id", id);
        if (c == null) {
            throw Reply.refuse("课程不存在");
        }
        refresh(data(req), c, System.currentTimeMillis());
        return c;
    }

    static JsonObject courseData(Request req) {
        return req.store().data("course");
    }

    /** The user of the request's userId (0 or less: nobody logged in). */
    static long userId(Request req) {
        return req.num("userId", 0);
    }

    static boolean bought(Request req, long userId, JsonObject c) {
        return userId > 0 && req.store().bought(userId, "COURSE", Json.num(c, "id", 0));
    }

    /** Seats left in a small class: its seats less those taken before and the paid orders since. */
    static long seatsLeft(Request req, JsonObject c) {
        return Math.max(0, Json.num(c, "stock", 0) - Json.num(c, "sold", 0) - CourseRoutes.paidCount(req, Json.num(c, "id", 0)));
    }

    /** The lesson the page's join button is for: the one live now, else the next, else the last. */
    static JsonObject currentLesson(JsonObject live, JsonObject c, long now) {
        JsonObject next = null;
        JsonObject last = null;
        for (JsonObject l : leaves(c)) {
            int state = state(live, l, now);
            if (state == 1) {
                return l;
            }
            if (state == 3) {
                if (last == null || millis(Json.str(l, "lessonEndTime", "")) > millis(Json.str(last, "lessonEndTime", ""))) {
                    last = l;
                }
            } else if (next == null || millis(Json.str(l, "lessonStartTime", "")) < millis(Json.str(next, "lessonStartTime", ""))) {
                next = l;
            }
        }
        return next != null ? next : last;
    }

    static JsonObject teacher(JsonObject c, long teacherId) {
        JsonObject t = Json.find(Json.list(c, "teacherList"), "id", teacherId);
        return t == null ? null : Json.copy(t);
    }

    static Object liveDetail(Request req) {
        return detail(req, liveCourse(req, req.num("courseId")));
    }

    static Object classroomDetail(Request req) {
        JsonObject c = liveCourse(req, req.num("courseId"));
        if (!"SMALL".equals(Json.str(c, "courseTypeKey", ""))) {
            return Reply.fail("该课程不是线上小班课");
        }
        return detail(req, c);
    }

    static Reply detail(Request req, JsonObject c) {
        JsonObject live = data(req);
        long now = System.currentTimeMillis();
        long userId = userId(req);
        long id = Json.num(c, "id", 0);
        boolean buy = bought(req, userId, c);
        Store.User u = userId > 0 ? req.store().userById(userId) : null;
        String sealSwitch = Json.str(courseData(req), "sealSwitch", "2");
        List<JsonObject> lessons = leaves(c);

        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("courseName", Json.str(c, "courseName", ""));
        e.addProperty("status", Json.num(c, "status", 1));
        e.add("realPrice", Json.copy(c.get("realPrice")));
        e.add("orPrice", Json.copy(c.get("price")));
        if ("SMALL".equals(Json.str(c, "courseTypeKey", ""))) {
            e.addProperty("availableStock", String.valueOf(seatsLeft(req, c)));
        }
        e.add("imageMap", Json.copy(c.get("imageMap")));
        e.add("teacherList", Json.copy(Json.list(c, "teacherList")));
        e.add("assistantList", Json.copy(Json.list(c, "assistantList")));
        boolean memberBut = !"1".equals(sealSwitch) && Json.num(c, "memberCourse", 0) == 1 && (u == null || !u.memberUser);
        e.add("courseBuyStatus", Json.obj("buy", buy, "memberBut", memberBut));
        e.addProperty("initBuyNum", Json.num(c, "initBuyNum", 0));
        e.add("courseProfile", Json.obj("buyCount", CourseRoutes.paidCount(req, id)));
        JsonObject current = currentLesson(live, c, now);
        if (current != null) {
            JsonObject m = current.getAsJsonObject("material");
            JsonObject material = new JsonObject();
            if (m != null) {
                material.add("teacher", teacher(c, Json.num(m, "teacherId", 0)));
            }
            material.add("assistant", Json.copy(Json.list(c, "assistantList")));
            int state = state(live, current, now);
            e.add("liveCourseCatalog", Json.obj("id", Json.num(current, "id", 0),
                    "catalogName", Json.str(current, "catalogName", ""),
                    "lessonStartTime", Json.str(current, "lessonStartTime", ""),
                    "lessonEndTime", Json.str(current, "lessonEndTime", ""),
                    "livePlayState", state,
                    "replay", state == 3 ? Json.num(current, "replay", 0) : 0,
                    "material", material));
        }
        e.addProperty("summary", Json.str(c, "summary", ""));
        e.addProperty("details", Json.str(c, "details", ""));
        if (!lessons.isEmpty()) {
            e.addProperty("openTime", Json.str(lessons.get(0), "lessonStartTime", "").substring(0, 10));
            e.addProperty("endTime", Json.str(lessons.get(lessons.size() - 1), "lessonEndTime", "").substring(0, 10));
        }
        e.addProperty("nodeNum", lessons.size());
        // the sale stops stopSaleInDays after the server started; 0 = already stopped
        e.addProperty("limitDay", String.valueOf(Json.num(c, "stopSaleInDays", 0)));
        e.addProperty("validType", Json.num(c, "validType", 1));
        e.addProperty("validDay", Json.num(c, "validDay", 0));
        e.addProperty("validTime", Json.str(c, "validTime", ""));
        e.addProperty("dontBuyTime", Json.str(c, "dontBuyTime", ""));
        // 更新至: the last lesson that has begun
        String fresh = null;
        for (JsonObject l : lessons) {
            if (millis(Json.str(l, "lessonStartTime", "")) <= now) {
                fresh = Json.str(l, "catalogName", "");
            }
        }
        e.addProperty("freshCatalog", fresh);
        e.addProperty("courseService", Json.str(c, "courseService", ""));
        e.addProperty("audition", Json.str(c, "audition", null));

        return Reply.ok(e)
                .with("shopDataSwitch", Json.copy(courseData(req).get("shopDataSwitch")))
                .with("sealSwitch", sealSwitch)
                .with("courseInfoActivity", Json.copy(Json.list(c, "activities")))
                .with("shareUrl", Json.str(c, "shareUrl", ""))
                .with("customerType", Json.str(c, "customerType", "1"))
                .with("customerUrl", Json.str(c, "customerUrl", ""))
                .with("consultationUrl", Json.str(c, "consultationUrl", ""));
    }

    /** A lesson as the directory lists it, with the user's progress; the room data stays here. */
    static JsonObject listed(Request req, JsonObject live, JsonObject c, JsonObject lesson, long userId, long now) {
        JsonObject o = Json.obj("id", Json.num(lesson, "id", 0), "courseId", Json.num(c, "id", 0),
                "catalogName", Json.str(lesson, "catalogName", ""),
                "audition", Json.bool(lesson, "audition", false) ? 2 : 1);
        JsonObject m = lesson.getAsJsonObject("material");
        if (lesson.has("lessonStartTime")) {
            int state = state(live, lesson, now);
            long minutes = Json.num(lesson, "minutes", 0);
            o.addProperty("lessonStartTime", Json.str(lesson, "lessonStartTime", ""));
            o.addProperty("lessonEndTime", Json.str(lesson, "lessonEndTime", ""));
            o.addProperty("livePlayState", state);
            o.addProperty("replay", state == 3 ? Json.num(lesson, "replay", 0) : 0);
            o.addProperty("timeStr", minutes + "分钟");
            JsonObject r = userId > 0 ? CourseRoutes.records(req).getAsJsonObject(userId + "-" + Json.num(lesson, "id", 0)) : null;
            if (r != null) {
                int finish = (int) Json.num(r, "finish", 1);
                long watched = Json.num(r, "watchDuration", 0);
                long percent = minutes <= 0 ? 0 : Math.min(100, watched * 100 / (minutes * 60));
                o.add("coursePlayRecord", Json.obj("finish", finish));
                o.addProperty("progress", percent + "%");
            }
        }
        o.addProperty("materialId", m == null ? 0 : Json.num(m, "id", 0));
        if (m != null) {
            o.add("material", Json.obj("teacherId", Json.num(m, "teacherId", 0), "teacherQuestion", Json.bool(m, "teacherQuestion", false)));
        }
        return o;
    }

    static Object catalog(Request req) {
        JsonObject live = data(req);
        JsonObject c = liveCourse(req, req.num("courseId"));
        long userId = userId(req);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(c, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject chapter = listed(req, live, c, l, userId, now);
            if (l.has("children")) {
                JsonArray children = new JsonArray();
                for (JsonElement s : Json.list(l, "children")) {
                    children.add(listed(req, live, c, s.getAsJsonObject(), userId, now));
                }
                chapter.add("childCourseCatalogList", children);
            }
            list.add(chapter);
        }
        return Reply.ok(list);
    }

    /**
     * Free enrolment: every item of shopData ("id-TYPE-count", comma separated) must be a course
     * whose price is 0 and that is on sale (and, for a small class, has a seat). The order is paid
     * the moment it is made; a priced course has to go through an order that gets paid.
     */
    static Object freeOrder(Request req) {
        Store.User u = req.needUser();
        if (req.num("userId") != u.id) {
            return Reply.fail("无权为其他用户报名");
        }
        if (!"FREE".equals(req.need("payType"))) {
            return Reply.fail("免费报名的支付方式只能是 FREE");
        }
        Store.Order order = new Store.Order();
        for (String item : req.need("shopData").split(",")) {
            String[] parts = item.trim().split("-");
            if (parts.length < 2 || !"COURSE".equals(parts[1])) {
                return Reply.fail("参数错误：shopData");
            }
            long id;
            try {
                id = Long.parseLong(parts[0]);
            } catch (NumberFormatException e) {
                return Reply.fail("参数错误：shopData");
            }
            JsonObject c = CourseRoutes.course(req, id);
            if (c == null) {
                return Reply.fail("课程不存在");
            }
            long status = Json.num(c, "status", 1);
            if (status == 2 || status == 3) {
                return Reply.fail("课程已下架");
            }
            if (status == 4) {
                return Reply.fail("课程已售罄");
            }
            if (status == 5) {
                return Reply.fail("课程已停售");
            }
            if (!CourseRoutes.free(c)) {
                return Reply.fail("该课程不是免费课程，请购买后学习");
            }
            if (req.store().bought(u.id, "COURSE", id)) {
                return Reply.fail("您已报名该课程");
            }
            JsonObject small = Json.find(Json.list(data(req), "courses"), "id", id);
            if (small != null && "SMALL".equals(Json.str(small, "courseTypeKey", "")) && seatsLeft(req, small) <= 0) {
                return Reply.fail("名额已满，请关注其它");
            }
            order.goods.add(new Store.Goods("COURSE", id));
        }
        order.orderNo = "F" + System.currentTimeMillis() + req.store().nextId();
        order.userId = u.id;
        order.payType = "FREE";
        order.price = 0;
        order.createTime = System.currentTimeMillis();
        order.status = "SUCCESS";
        req.store().orders.add(order);
        return Reply.ok("报名成功", Json.obj("orderNo", order.orderNo));
    }

    /** A course's comments (or a lesson's), newest first, a page at a time. */
    static Object comments(Request req) {
        long courseId = req.num("courseId");
        long catalogId = req.num("catalogId", 0);
        int page = Math.max(1, req.integer("currentPage", 1));
        if (CourseRoutes.course(req, courseId) == null) {
            return Reply.fail("课程不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        // the seeded comments and those users wrote since (CourseRoutes' addCourseEvaluate)
        JsonArray written = new JsonArray();
        written.addAll(Json.list(data(req), "comments"));
        written.addAll(Json.list(courseData(req), "evaluations"));
        for (JsonElement e : written) {
            JsonObject c = e.getAsJsonObject();
            if (Json.num(c, "courseId", 0) == courseId && (catalogId <= 0 || Json.num(c, "catalogId", 0) == catalogId)) {
                all.add(c);
            }
        }
        all.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
        int size = (int) Json.num(data(req), "commentPageSize", 10);
        int totalPage = Math.max(1, (all.size() + size - 1) / size);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(Json.copy(all.get(i)));
        }
        return Reply.ok(Json.obj("list", list, "size", all.size(), "currentPage", page, "totalPage", totalPage));
    }

    /**
     * The coupons handed out today (me.json's, the same ones MeRoutes lets a user take) for a
     * priced course, each marked received when the user has taken it. A coupon with "discount" is a discount (type 1,
     * so many 折); any other is money off (type 2).
     */
    static Object courseCoupons(Request req) {
        JsonObject course = CourseRoutes.course(req, req.num("courseId"));
        if (course == null) {
            return Reply.fail("课程不存在");
        }
        long userId = userId(req);
        JsonArray out = new JsonArray();
        // a free course has nothing to take money off
        if (CourseRoutes.free(course)) {
            return Reply.ok(out);
        }
        for (JsonElement e : Json.list(req.store().data("me"), "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!MeRoutes.current(c)) {
                continue;
            }
            boolean discount = c.has("discount");
            out.add(Json.obj("id", String.valueOf(Json.num(c, "id", 0)),
                    "type", discount ? 1 : 2,
                    "limitAtion", discount ? Json.str(c, "discount", "") : Json.str(c, "amount", "0"),
                    "minAmount", Json.str(c, "limitAmount", "0"),
                    "timeType", 1,
                    "endTime", Json.str(c, "endTime", ""),
                    "receive", userId > 0 && MeRoutes.taken(req, userId, Json.num(c, "id", 0))));
        }
        return Reply.ok(out);
    }
}
