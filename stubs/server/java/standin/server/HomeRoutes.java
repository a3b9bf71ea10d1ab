// Stands in for the platform's server (stand-in for tests and the start command): home page, discover, open classes, teachers and search.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The home page's sections, the subjects and news, free live sessions, the last studied lesson,
 * the unread count, the open-class list with its subject filter, the teacher list and the global
 * search (home.json). Recorded courses come from course.json, live courses and small classes
 * from home.json's "liveCourses".
 */
public class HomeRoutes implements Routes {

    @Override
    public void register(StandInServer server) {
        server.on("getBanner", req -> Reply.ok(Json.copy(Json.list(data(req), "banners"))));
        server.on("getLiveCourseLive", HomeRoutes::homeLists);
        server.on("getMajorList", HomeRoutes::majorList);
        server.on("getFreeLive", HomeRoutes::freeLive);
        server.on("getLastHistory", HomeRoutes::lastHistory);
        server.on("getUserUnreadMsg", HomeRoutes::unreadCount);
        server.on("getClassRoomKind", req -> Reply.ok(kindMap(req, null)));
        server.on("getClassRoomLiveList", HomeRoutes::classRoomList);
        server.on("getExperList", HomeRoutes::experList);
        server.on("globalSearch", HomeRoutes::search);
        server.on("getCheckInInfo", req -> Reply.ok(checkInInfo(req, owner(req))));
        server.on("checkIn", HomeRoutes::checkIn);
        server.on("getCourseList", HomeRoutes::courseList);
        server.on("getTeacherCourseList", HomeRoutes::teacherCourseList);
        server.on("getLiveCourseList", HomeRoutes::liveCourseList);
        server.on("getArticleList", HomeRoutes::articleList);
        server.on("getArticleDetail", HomeRoutes::articleDetail);
        server.on("getClassList", HomeRoutes::classList);
        server.on("getClassDetail", HomeRoutes::classDetail);
        server.on("joinClass", HomeRoutes::joinClass);
        server.on("createFreeExamOrder", HomeRoutes::freeExamOrder);
    }

    static JsonObject data(Request req) {
        return req.store().data("home");
    }

    static int pageSize(Request req) {
        return (int) Json.num(data(req), "pageSize", 10);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The logged-in user, who must be the one the request names in userId. */
    static Store.User owner(Request req) {
        Store.User u = req.needUser();
        if (req.num("userId") != u.id) {
            throw Reply.refuse("无权查看其他用户的数据");
        }
        return u;
    }

    // ---- courses

    /** A recorded course (course.json) or a live course / small class (home.json), or null. */
    static JsonObject course(Request req, long id) {
        JsonObject c = Json.find(Json.list(req.store().data("course"), "courses"), "id", id);
        return c != null ? c : Json.find(Json.list(data(req), "liveCourses"), "id", id);
    }

    /**
     * Every course the school sells, once each: course.json's courses first (the live area adds its
     * live courses there too), then home.json's live cards that are not there. Courses taken off
     * the shelf (status 2 or 3) are left out.
     */
    static List<JsonObject> allCourses(Request req) {
        List<JsonObject> all = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        List<JsonElement> both = new ArrayList<>();
        for (JsonElement e : Json.list(req.store().data("course"), "courses")) {
            both.add(e);
        }
        for (JsonElement e : Json.list(data(req), "liveCourses")) {
            both.add(e);
        }
        for (JsonElement e : both) {
            JsonObject c = e.getAsJsonObject();
            long id = Json.num(c, "id", 0);
            long status = Json.num(c, "status", 1);
            if (seen.contains(id) || status == 2 || status == 3) {
                continue;
            }
            seen.add(id);
            all.add(c);
        }
        return all;
    }

    /**
     * The course type as the app knows it: VIDEO (recorded), LIVE, SMALL (small class), PACKAGE,
     * COLUMNS, ARTICLE. course.json calls a recorded course "COURSE".
     */
    static String typeKey(JsonObject c) {
        String key = Json.str(c, "courseTypeKey", "COURSE");
        return "COURSE".equals(key) ? "VIDEO" : key;
    }

    /** The subject id the course is filed under (0 when none). */
    static long subjectOf(Request req, long courseId) {
        JsonObject map = data(req).getAsJsonObject("courseSubjects");
        return map == null || !map.has(String.valueOf(courseId)) ? 0 : map.get(String.valueOf(courseId)).getAsLong();
    }

    static long parentOf(Request req, long subjectId) {
        JsonObject s = Json.find(Json.list(data(req), "subjects"), "id", subjectId);
        return s == null ? 0 : Json.num(s, "parentId", 0);
    }

    /** Paid orders that hold the course. */
    static int buyCount(Request req, long courseId) {
        int n = 0;
        for (Store.Order o : req.store().orders) {
            if ("SUCCESS".equals(o.status) && (o.holds("COURSE", courseId) || o.holds("LIVE", courseId))) {
                n++;
            }
        }
        return n;
    }

    static double price(JsonObject c, String name) {
        JsonElement p = c.get(name);
        return p == null || p.isJsonNull() ? 0 : p.getAsDouble();
    }

    /** Text without HTML tags. */
    static String plain(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    /** The course as the lists show it (a "dataTypeMap"). */
    static JsonObject listed(Request req, JsonObject c) {
        long id = Json.num(c, "id", 0);
        JsonObject o = Json.obj("id", id, "courseName", Json.str(c, "courseName", ""),
                "courseTypeKey", typeKey(c),
                "summary", plain(Json.str(c, "summary", "")),
                "realPrice", price(c, "realPrice"), "orPrice", price(c, "price"),
                "memberCourse", Json.num(c, "memberCourse", 0),
                "initBuyNum", Json.num(c, "buyNum", 0),
                "courseProfile", Json.obj("buyCount", buyCount(req, id)),
                "imageMap", Json.copy(c.get("imageMap")),
                "teacherList", c.has("teacherList") && Json.list(c, "teacherList").size() > 0 ? Json.copy(c.get("teacherList")) : null,
                "liveCourseCatalog", c.has("lessonStartTime") ? Json.obj("lessonStartTime", Json.str(c, "lessonStartTime", "")) : null);
        return o;
    }

    private static JsonArray wrapped(Request req, String idsName, boolean withStatus) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.list(data(req).getAsJsonObject("home"), idsName)) {
            JsonObject c = course(req, e.getAsLong());
            if (c == null) {
                continue;
            }
            JsonObject item = Json.obj("dataTypeMap", listed(req, c));
            if (withStatus) {
                item.addProperty("status", Json.num(c, "status", 1));
            }
            if (c.has("createTime")) {
                item.addProperty("createTime", Json.str(c, "createTime", ""));
            }
            out.add(item);
        }
        return out;
    }

    static JsonObject teacherListed(JsonObject t) {
        JsonObject o = Json.copy(t);
        o.remove("courseIds");
        return o;
    }

    static Object homeLists(Request req) {
        JsonArray teachers = new JsonArray();
        for (JsonElement e : Json.list(data(req).getAsJsonObject("home"), "teacherIds")) {
            JsonObject t = Json.find(Json.list(data(req), "teachers"), "id", e.getAsLong());
            if (t != null) {
                teachers.add(teacherListed(t));
            }
        }
        JsonObject shopData = req.store().data("course").getAsJsonObject("shopDataSwitch");
        return Reply.ok(Json.obj(
                "hotLiveCourseList", wrapped(req, "hotLiveCourseIds", false),
                "smallClassList", wrapped(req, "smallClassIds", false),
                "packageCourseList", wrapped(req, "packageCourseIds", false),
                "choiceCourseList", wrapped(req, "choiceCourseIds", false),
                "hotCourseList", wrapped(req, "hotCourseIds", true),
                "teacherList", teachers,
                "shopDataSwitch", Json.obj("buyNumber", shopData == null || Json.bool(shopData, "buyNumber", true))));
    }

    // ---- subjects and news

    static Object majorList(Request req) {
        JsonArray subjects = new JsonArray();
        for (JsonElement e : Json.list(data(req), "subjects")) {
            JsonObject s = e.getAsJsonObject();
            if (Json.num(s, "parentId", 0) == 0) {
                subjects.add(Json.obj("id", Json.num(s, "id", 0), "subjectName", Json.str(s, "subjectName", ""),
                        "imageMap", Json.copy(s.get("imageMap"))));
            }
        }
        JsonArray articles = new JsonArray();
        for (JsonObject a : articlesNewestFirst(req)) {
            articles.add(Json.obj("dataTypeMap", Json.obj("id", Json.num(a, "id", 0), "title", Json.str(a, "title", ""))));
        }
        return Reply.ok(Json.obj("subjectList", subjects, "articleList", articles));
    }

    static List<JsonObject> articlesNewestFirst(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "articles")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
        return list;
    }

    static Object articleList(Request req) {
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> all = articlesNewestFirst(req);
        JsonArray list = new JsonArray();
        for (JsonObject a : page(all, page, pageSize(req))) {
            JsonObject o = Json.copy(a);
            o.remove("content");
            list.add(o);
        }
        return Reply.ok(Json.obj("list", list, "hasNextPage", all.size() > page * pageSize(req), "currentPage", page));
    }

    /** One article; every read counts one more click. */
    static Object articleDetail(Request req) {
        JsonObject a = Json.find(Json.list(data(req), "articles"), "id", req.num("articleId"));
        if (a == null) {
            return Reply.fail("资讯不存在");
        }
        a.addProperty("clickNum", Json.num(a, "clickNum", 0) + 1);
        JsonObject o = Json.copy(a);
        o.remove("imageMap");
        return Reply.ok(o);
    }

    /**
     * Subjects as a map: "0" → the top-level ones, each top-level id → its children. With
     * onlyIds, only the subjects in it (and their parents) are kept.
     */
    static JsonObject kindMap(Request req, List<Long> onlyIds) {
        JsonObject map = new JsonObject();
        JsonArray top = new JsonArray();
        map.add("0", top);
        for (JsonElement e : Json.list(data(req), "subjects")) {
            JsonObject s = e.getAsJsonObject();
            long id = Json.num(s, "id", 0);
            long parent = Json.num(s, "parentId", 0);
            JsonObject kind = Json.obj("id", String.valueOf(id), "subjectName", Json.str(s, "subjectName", ""));
            if (parent == 0) {
                if (onlyIds == null || hasChildIn(req, id, onlyIds)) {
                    top.add(kind);
                }
            } else if (onlyIds == null || onlyIds.contains(id)) {
                String key = String.valueOf(parent);
                if (!map.has(key)) {
                    map.add(key, new JsonArray());
                }
                map.getAsJsonArray(key).add(kind);
            }
        }
        return map;
    }

    private static boolean hasChildIn(Request req, long parentId, List<Long> ids) {
        for (long id : ids) {
            if (parentOf(req, id) == parentId) {
                return true;
            }
        }
        return false;
    }

    // ---- live

    /** 1 on air, 2 not started, 3 over — from the session's times and the clock. */
    static int playStatus(JsonObject live) {
        String now = now();
        if (now.compareTo(Json.str(live, "openTime", "")) < 0) {
            return 2;
        }
        if (now.compareTo(Json.str(live, "endTime", "")) > 0) {
            return 3;
        }
        return 1;
    }

    static Object freeLive(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.list(data(req), "freeLives")) {
            JsonObject l = Json.copy(e.getAsJsonObject());
            l.addProperty("playStatus", playStatus(l));
            out.add(l);
        }
        return Reply.ok(out);
    }

    static Object classRoomList(Request req) {
        String subjectId = req.str("subjectId", "");
        int orderType = req.integer("orderType", 0);
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "liveCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!"SMALL".equals(Json.str(c, "courseTypeKey", ""))) {
                continue;
            }
            if (!subjectId.isEmpty() && !subjectId.equals(String.valueOf(subjectOf(req, Json.num(c, "id", 0))))) {
                continue;
            }
            list.add(c);
        }
        if (orderType == 1) {
            list.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
        } else if (orderType == 2) {
            list.sort(Comparator.comparingLong((JsonObject c) -> -(Json.num(c, "buyNum", 0) + buyCount(req, Json.num(c, "id", 0)))));
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : page(list, page, pageSize(req))) {
            items.add(listed(req, c));
        }
        return Reply.ok(Json.obj("list", items, "hasNextPage", list.size() > page * pageSize(req), "currentPage", page));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- course lists

    static boolean buyNumberShown(Request req) {
        JsonObject shopData = req.store().data("course").getAsJsonObject("shopDataSwitch");
        return shopData == null || Json.bool(shopData, "buyNumber", true);
    }

    static Object coursePage(Request req, List<JsonObject> courses) {
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : page(courses, page, pageSize(req))) {
            items.add(Json.obj("dataTypeMap", listed(req, c)));
        }
        return Reply.ok(Json.obj("list", items, "hasNextPage", courses.size() > page * pageSize(req),
                "currentPage", page, "buyNumber", buyNumberShown(req)));
    }

    /** Courses of a subject (a top-level subject takes its children's courses too), optionally by name. */
    static Object courseList(Request req) {
        long subjectId = req.num("subjectId", 0);
        String keyword = req.str("keyword", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : allCourses(req)) {
            long s = subjectOf(req, Json.num(c, "id", 0));
            if (subjectId > 0 && s != subjectId && parentOf(req, s) != subjectId) {
                continue;
            }
            if (!keyword.isEmpty() && !matches(Json.str(c, "courseName", ""), keyword)) {
                continue;
            }
            list.add(c);
        }
        return coursePage(req, list);
    }

    static Object teacherCourseList(Request req) {
        JsonObject t = Json.find(Json.list(data(req), "teachers"), "id", req.num("teacherId"));
        if (t == null) {
            return Reply.fail("讲师不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(t, "courseIds")) {
            JsonObject c = course(req, e.getAsLong());
            if (c != null) {
                list.add(c);
            }
        }
        return coursePage(req, list);
    }

    /** Live courses, the next lesson first (those with no lesson planned last). */
    static Object liveCourseList(Request req) {
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "liveCourses")) {
            JsonObject c = e.getAsJsonObject();
            if ("LIVE".equals(Json.str(c, "courseTypeKey", ""))) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Json.str(a, "lessonStartTime", "9999").compareTo(Json.str(b, "lessonStartTime", "9999")));
        JsonArray items = new JsonArray();
        for (JsonObject c : page(list, page, pageSize(req))) {
            items.add(listed(req, c));
        }
        return Reply.ok(Json.obj("list", items, "hasNextPage", list.size() > page * pageSize(req), "currentPage", page));
    }

    // ---- class communities

    /** The classes bound to courses (course.json) and the school's own study groups (home.json). */
    static List<JsonObject> allClasses(Request req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Json.list(req.store().data("course"), "classes")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonElement e : Json.list(data(req), "classes")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    /** The class's community data (intro, members, topics), made when missing. */
    static JsonObject classInfo(Request req, String classId) {
        JsonObject d = data(req);
        if (!d.has("classInfo")) {
            d.add("classInfo", new JsonObject());
        }
        JsonObject all = d.getAsJsonObject("classInfo");
        if (!all.has(classId)) {
            all.add(classId, Json.obj("intro", "", "createTime", "", "memberIds", new JsonArray(), "topics", new JsonArray()));
        }
        return all.getAsJsonObject(classId);
    }

    static boolean member(JsonObject info, long userId) {
        for (JsonElement e : Json.list(info, "memberIds")) {
            if (e.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The logged-in user named by userId, or null for a guest (userId below 1). */
    static Store.User viewer(Request req) {
        long userId = req.num("userId", -1);
        if (userId < 1) {
            return null;
        }
        Store.User u = req.user();
        if (u == null || u.id != userId) {
            throw Reply.refuse("请先登录");
        }
        return u;
    }

    /** type all: every class, newest first; my: the classes the user is in; hot: most members first. */
    static Object classList(Request req) {
        String type = req.str("type", "all");
        String keyword = req.str("keyword", "").trim();
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        Store.User u = viewer(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : allClasses(req)) {
            JsonObject info = classInfo(req, Json.str(c, "id", ""));
            if ("my".equals(type) && (u == null || !member(info, u.id))) {
                continue;
            }
            if (!keyword.isEmpty() && !matches(Json.str(c, "name", ""), keyword)) {
                continue;
            }
            list.add(c);
        }
        if ("hot".equals(type)) {
            list.sort(Comparator.comparingInt((JsonObject c) -> -Json.list(classInfo(req, Json.str(c, "id", "")), "memberIds").size()));
        } else {
            list.sort((a, b) -> Json.str(classInfo(req, Json.str(b, "id", "")), "createTime", "")
                    .compareTo(Json.str(classInfo(req, Json.str(a, "id", "")), "createTime", "")));
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : page(list, page, pageSize(req))) {
            JsonObject info = classInfo(req, Json.str(c, "id", ""));
            items.add(Json.obj("id", Json.str(c, "id", ""), "name", Json.str(c, "name", ""),
                    "intro", Json.str(info, "intro", ""), "memberNum", Json.list(info, "memberIds").size(),
                    "topicNum", Json.list(info, "topics").size(), "joined", u != null && member(info, u.id),
                    "imageMap", Json.copy(c.get("imageMap"))));
        }
        return Reply.ok(Json.obj("list", items, "hasNextPage", list.size() > page * pageSize(req), "currentPage", page));
    }

    static JsonObject needClass(Request req) {
        String id = req.need("classId");
        for (JsonObject c : allClasses(req)) {
            if (id.equals(Json.str(c, "id", ""))) {
                return c;
            }
        }
        throw Reply.refuse("班级不存在");
    }

    static Object classDetail(Request req) {
        JsonObject c = needClass(req);
        Store.User u = viewer(req);
        JsonObject info = classInfo(req, Json.str(c, "id", ""));
        JsonArray courses = new JsonArray();
        for (JsonElement e : Json.list(c, "courseIds")) {
            JsonObject course = course(req, e.getAsLong());
            if (course != null) {
                courses.add(Json.obj("id", Json.num(course, "id", 0), "courseName", Json.str(course, "courseName", ""),
                        "courseTypeKey", typeKey(course)));
            }
        }
        return Reply.ok(Json.obj("id", Json.str(c, "id", ""), "name", Json.str(c, "name", ""),
                "intro", Json.str(info, "intro", ""), "memberNum", Json.list(info, "memberIds").size(),
                "joined", u != null && member(info, u.id), "courseList", courses,
                "topicList", Json.copy(Json.list(info, "topics"))));
    }

    /** Joins the class, or leaves it when already in; the entity is whether the user is in it now. */
    static Object joinClass(Request req) {
        Store.User u = owner(req);
        JsonObject c = needClass(req);
        JsonObject info = classInfo(req, Json.str(c, "id", ""));
        if (!info.has("memberIds")) {
            info.add("memberIds", new JsonArray());
        }
        JsonArray members = info.getAsJsonArray("memberIds");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsLong() == u.id) {
                members.remove(i);
                return Reply.ok("已退出班级", false);
            }
        }
        members.add(u.id);
        return Reply.ok("已加入班级", true);
    }

    // ---- the user

    /**
     * The lesson of the user's newest play record (postRecord: createTime in ms, watchDuration the
     * position in seconds), in the course the user opened (buyCourseId, e.g. the package).
     */
    static Object lastHistory(Request req) {
        Store.User u = owner(req);
        JsonObject last = null;
        JsonObject c = null;
        JsonObject cat = null;
        for (Map.Entry<String, JsonElement> e : CourseRoutes.records(req).entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            if (Json.num(r, "userId", 0) != u.id || last != null && Json.num(r, "createTime", 0) < Json.num(last, "createTime", 0)) {
                continue;
            }
            JsonObject inner = course(req, Json.num(r, "courseId", 0));
            JsonObject lesson = inner == null ? null : CourseRoutes.catalog(inner, Json.num(r, "catalogId", 0));
            JsonObject buy = course(req, Json.num(r, "buyCourseId", 0));
            if (lesson != null) {
                last = r;
                c = buy != null ? buy : inner;
                cat = lesson;
            }
        }
        if (last == null) {
            return Reply.ok("暂时没有学习记录", null);
        }
        long s = Json.num(last, "watchDuration", 0);
        return Reply.ok(Json.obj(
                "buyCourse", Json.obj("id", Json.num(c, "id", 0), "courseName", Json.str(c, "courseName", ""),
                        "courseTypeKey", typeKey(c), "imageMap", Json.copy(c.get("imageMap"))),
                "courseCatalog", Json.obj("id", Json.num(cat, "id", 0), "catalogName", Json.str(cat, "catalogName", "")),
                "durationMap", Json.obj("h", String.valueOf(s / 3600), "m", String.valueOf(s % 3600 / 60), "s", String.valueOf(s % 60))));
    }

    /** The user's system messages not yet read (messages.json). */
    static Object unreadCount(Request req) {
        Store.User u = owner(req);
        int n = 0;
        for (JsonElement e : Json.list(req.store().data("messages"), "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (Json.num(m, "userId", 0) == u.id && Json.num(m, "status", 1) != 2) {
                n++;
            }
        }
        return Reply.ok(n);
    }

    // ---- daily sign-in

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** The days (yyyy-MM-dd) the user signed in on. */
    static JsonArray checkInDays(Request req, long userId) {
        JsonObject d = data(req);
        if (!d.has("checkIns")) {
            d.add("checkIns", new JsonObject());
        }
        JsonObject all = d.getAsJsonObject("checkIns");
        if (!all.has(String.valueOf(userId))) {
            all.add(String.valueOf(userId), new JsonArray());
        }
        return all.getAsJsonArray(String.valueOf(userId));
    }

    static boolean has(JsonArray days, String day) {
        for (JsonElement e : days) {
            if (day.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static JsonObject checkInInfo(Request req, Store.User u) {
        JsonArray days = checkInDays(req, u.id);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String today = f.format(c.getTime());
        boolean signed = has(days, today);
        // days in a row up to today (or up to yesterday while today is still open)
        if (!signed) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        int continuity = 0;
        while (has(days, f.format(c.getTime()))) {
            continuity++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        JsonArray month = new JsonArray();
        String prefix = today.substring(0, 8);
        for (JsonElement e : days) {
            if (e.getAsString().startsWith(prefix)) {
                month.add(Integer.parseInt(e.getAsString().substring(8)));
            }
        }
        JsonArray sentences = Json.list(data(req), "sentences");
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String sentence = sentences.size() == 0 ? "" : sentences.get(dayOfYear % sentences.size()).getAsString();
        return Json.obj("today", today, "signed", signed, "continuityDays", continuity, "totalDays", days.size(),
                "monthDays", month, "sentence", sentence);
    }

    static Object checkIn(Request req) {
        Store.User u = owner(req);
        JsonArray days = checkInDays(req, u.id);
        if (has(days, today())) {
            return Reply.fail("今天已经签到过了");
        }
        days.add(today());
        return Reply.ok("签到成功", checkInInfo(req, u));
    }

    // ---- teachers

    static Object experList(Request req) {
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "teachers")) {
            all.add(e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : page(all, page, pageSize(req))) {
            list.add(teacherListed(t));
        }
        return Reply.ok(Json.obj("list", list, "hasNextPage", all.size() > page * pageSize(req), "currentPage", page));
    }

    // ---- search

    static boolean matches(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    static Object search(Request req) {
        String keyword = req.need("keyword").trim();
        long userId = req.num("userId", -1);
        if (userId > 0) {
            Store.User u = req.user();
            if (u == null || u.id != userId) {
                return Reply.fail("请先登录");
            }
        }
        JsonArray courses = new JsonArray();
        for (JsonObject c : allCourses(req)) {
            if (matches(Json.str(c, "courseName", ""), keyword)) {
                courses.add(Json.obj("id", Json.num(c, "id", 0), "courseName", Json.str(c, "courseName", ""),
                        "courseTypeKey", typeKey(c), "realPrice", price(c, "realPrice"),
                        "imageMap", Json.copy(c.get("imageMap"))));
            }
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement e : Json.list(data(req), "teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (matches(Json.str(t, "teacherName", ""), keyword) || matches(Json.str(t, "depict", ""), keyword)) {
                teachers.add(teacherListed(t));
            }
        }
        JsonArray papers = new JsonArray();
        for (JsonElement e : Json.list(req.store().data("exam"), "papers")) {
            JsonObject p = e.getAsJsonObject();
            if (matches(Json.str(p, "name", ""), keyword)) {
                papers.add(Json.obj("id", Json.num(p, "id", 0), "name", Json.str(p, "name", ""),
                        "questionNum", Json.list(p, "questionIds").size(), "sale", Json.num(p, "sale", 0),
                        "price", price(p, "price"), "examBuyStatus", examBuyStatus(req, userId, p)));
            }
        }
        JsonArray articles = new JsonArray();
        for (JsonObject a : articlesNewestFirst(req)) {
            if (matches(Json.str(a, "title", ""), keyword)) {
                articles.add(Json.obj("id", Json.num(a, "id", 0), "title", Json.str(a, "title", ""),
                        "createTime", Json.str(a, "createTime", "")));
            }
        }
        return Reply.ok(Json.obj("courseList", courses, "teacherList", teachers, "examPaperList", papers, "articleList", articles));
    }

    /** A paper of exam.json that may be registered for free: not for sale, or for sale at 0 or marked so. */
    static boolean freePaper(JsonObject paper) {
        return Json.num(paper, "sale", 0) != 1 || price(paper, "price") == 0 || Json.bool(paper, "freeRegister", false);
    }

    /** Registers the user for free papers: a paid order of type "EXAM" for each (shopData "paperId-EXAM-1"). */
    static Object freeExamOrder(Request req) {
        Store.User u = owner(req);
        if (!"FREE".equals(req.need("payType"))) {
            return Reply.fail("免费报名的支付方式只能是 FREE");
        }
        Store.Order order = new Store.Order();
        for (String item : req.need("shopData").split(",")) {
            String[] parts = item.trim().split("-");
            long paperId;
            try {
                paperId = Long.parseLong(parts[0]);
            } catch (NumberFormatException e) {
                return Reply.fail("参数错误：shopData");
            }
            if (parts.length < 2 || !"EXAM".equals(parts[1])) {
                return Reply.fail("参数错误：shopData");
            }
            JsonObject p = Json.find(Json.list(req.store().data("exam"), "papers"), "id", paperId);
            if (p == null) {
                return Reply.fail("试卷不存在");
            }
            if (!freePaper(p)) {
                return Reply.fail("该试卷需要购买后才能考试");
            }
            if (req.store().bought(u.id, "EXAM", paperId)) {
                return Reply.fail("您已报名该试卷");
            }
            order.goods.add(new Store.Goods("EXAM", paperId));
        }
        order.orderNo = "E" + req.store().nextId();
        order.userId = u.id;
        order.status = "SUCCESS";
        order.payType = "FREE";
        order.createTime = System.currentTimeMillis();
        req.store().orders.add(order);
        return Reply.ok("报名成功", Json.obj("orderNo", order.orderNo));
    }

    /**
     * buy: the user holds the paper (a paid or free order of type "EXAM"); freeBuyBut: a paid
     * paper that is still given away free (price 0 or marked freeRegister).
     */
    static JsonObject examBuyStatus(Request req, long userId, JsonObject paper) {
        long paperId = Json.num(paper, "id", 0);
        Store.Order o = userId > 0 ? req.store().paidOrder(userId, "EXAM", paperId) : null;
        boolean freeBuyBut = Json.num(paper, "sale", 0) == 1 && freePaper(paper);
        return Json.obj("buy", o != null, "freeBuyBut", freeBuyBut, "payType", "FREE",
                "recordId", Json.num(paper, "recordId", 0));
    }
}
