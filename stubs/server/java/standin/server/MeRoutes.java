// Stands in for the platform's server (stand-in for tests and the start command): the personal page and the study centre.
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
 * The user's profile and promoter state, the coupons a user may take and has taken, the points'
 * name, and the study centre: statistics, the subjects of the user's courses and the user's
 * courses page by page (me.json; courses from course.json and home.json). A user's courses are
 * the enrolments of me.json and every paid order that holds a course.
 */
public class MeRoutes implements Routes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register(StandInServer server) {
        server.on("getPersonalData", MeRoutes::personalData);
        server.on("checkAgentUser", MeRoutes::checkAgent);
        server.on("getUsersCouponList", MeRoutes::takeableCoupons);
        server.on("takeCourseCoupon", MeRoutes::takeCoupons);
        server.on("getMyCouponList", MeRoutes::myCoupons);
        server.on("getMyQuestionList", MeRoutes::myQuestions);
        server.on("getQuestionDetail", MeRoutes::questionDetail);
        server.on("likeQuestion", MeRoutes::likeQuestion);
        server.on("commentQuestion", MeRoutes::commentQuestion);
        server.on("getMyTopicCommentList", MeRoutes::myTopicComments);
        server.on("replyTopicComment", MeRoutes::replyTopicComment);
        server.on("queryUserIsMember", MeRoutes::isMember);
        server.on("queryUserMemberBuyRecord", MeRoutes::memberRecords);
        server.on("getIntegralName", req -> Reply.ok(Json.obj("name", Json.str(data(req), "integralName", "积分"),
                "notLive", Json.str(data(req), "notLive", "false"))));
        server.on("findUserSubject", MeRoutes::userSubjects);
        server.on("getStudyCenterBasicData", MeRoutes::basicData);
        server.on("getStudyCenterCourseList", MeRoutes::courseList);
    }

    static JsonObject data(Request req) {
        return req.store().data("me");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    // ---- profile

    static Object personalData(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject entity = Json.obj("id", u.id, "nickname", u.nickname, "realName", u.realName, "mobile", u.mobile,
                "email", u.email, "avatar", u.avatar, "gender", u.gender, "birthday", u.birthday, "userInfo", u.userInfo,
                "userStatus", u.userStatus, "explain", Json.str(d, "explain", ""),
                "agentUser", u.agentUser, "memberUser", u.memberUser);
        return Reply.ok(entity)
                .with("agentSwitch", Json.str(d, "agentSwitch", "OFF"))
                .with("selaSwitch", Json.num(d, "selaSwitch", 0));
    }

    /** 0 not applied, 1 waiting, 2 approved, 3 refused. */
    static Object checkAgent(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject states = data(req).getAsJsonObject("agentStatus");
        long state = states != null && states.has(String.valueOf(u.id)) ? states.get(String.valueOf(u.id)).getAsLong()
                : (u.agentUser ? 2 : 0);
        String[] messages = {"您还不是推广员，请先申请", "您的推广员申请正在审核中", "推广员", "您的推广员申请未通过"};
        return Reply.ok(messages[(int) Math.max(0, Math.min(3, state))], state);
    }

    // ---- membership

    /** The membership plan of money.json that a paid "MEMBER" order line holds, or null. */
    static JsonObject memberPlan(Request req, long planId) {
        return Json.find(Json.list(req.store().data("money"), "members"), "id", planId);
    }

    /** A member: marked so, or a paid membership whose days have not run out. */
    static Object isMember(Request req) {
        Store.User u = HomeRoutes.owner(req);
        boolean member = u.memberUser;
        for (Store.Order o : req.store().orders) {
            if (o.userId != u.id || !"SUCCESS".equals(o.status)) {
                continue;
            }
            for (Store.Goods g : o.goods) {
                JsonObject plan = "MEMBER".equals(g.type) ? memberPlan(req, g.id) : null;
                if (plan != null && o.createTime + Json.num(plan, "days", 0) * DAY > System.currentTimeMillis()) {
                    member = true;
                }
            }
        }
        return Reply.ok(member);
    }

    /** The memberships the user paid for, newest first. */
    static Object memberRecords(Request req) {
        Store.User u = HomeRoutes.owner(req);
        List<Store.Order> paid = new ArrayList<>();
        for (Store.Order o : req.store().orders) {
            if (o.userId == u.id && "SUCCESS".equals(o.status)) {
                paid.add(o);
            }
        }
        paid.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        JsonArray out = new JsonArray();
        for (Store.Order o : paid) {
            for (Store.Goods g : o.goods) {
                JsonObject plan = "MEMBER".equals(g.type) ? memberPlan(req, g.id) : null;
                if (plan != null) {
                    out.add(Json.copy(plan));
                }
            }
        }
        return Reply.ok(out);
    }

    // ---- coupons

    static JsonArray userCoupons(Request req) {
        JsonObject d = data(req);
        if (!d.has("userCoupons")) {
            d.add("userCoupons", new JsonArray());
        }
        return d.getAsJsonArray("userCoupons");
    }

    static boolean taken(Request req, long userId, long couponId) {
        for (JsonElement e : userCoupons(req)) {
            JsonObject c = e.getAsJsonObject();
            if (Json.num(c, "userId", 0) == userId && Json.num(c, "couponId", 0) == couponId) {
                return true;
            }
        }
        return false;
    }

    /** A coupon that is handed out today. */
    static boolean current(JsonObject coupon) {
        String today = today();
        return today.compareTo(Json.str(coupon, "startTime", "")) >= 0 && today.compareTo(Json.str(coupon, "endTime", "")) <= 0;
    }

    static Object takeableCoupons(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.list(data(req), "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (current(c) && !taken(req, u.id, Json.num(c, "id", 0))) {
                out.add(Json.copy(c));
            }
        }
        return Reply.ok(out);
    }

    static Object takeCoupons(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int count = 0;
        for (String s : req.need("couponIds").split(",")) {
            long id;
            try {
                id = Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                return Reply.fail("参数错误：couponIds");
            }
            JsonObject c = Json.find(Json.list(data(req), "coupons"), "id", id);
            if (c != null && current(c) && !taken(req, u.id, id)) {
                userCoupons(req).add(Json.obj("userId", u.id, "couponId", id, "status", 1));
                count++;
            }
        }
        if (count == 0) {
            return Reply.fail("优惠券已领取或已过期");
        }
        return Reply.ok("领取成功", count);
    }

    /** The user's coupons of one state: 1 usable, 2 used, 3 past its time (a usable one whose time ran out counts as 3). */
    static Object myCoupons(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int status = req.integer("status");
        JsonArray out = new JsonArray();
        for (JsonElement e : userCoupons(req)) {
            JsonObject mine = e.getAsJsonObject();
            JsonObject c = Json.find(Json.list(data(req), "coupons"), "id", Json.num(mine, "couponId", 0));
            if (Json.num(mine, "userId", 0) != u.id || c == null) {
                continue;
            }
            int state = (int) Json.num(mine, "status", 1);
            if (state == 1 && today().compareTo(Json.str(c, "endTime", "")) > 0) {
                state = 3;
            }
            if (state == status) {
                JsonObject o = Json.copy(c);
                o.addProperty("status", state);
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    // ---- questions to teachers

    /** The longest comment taken. */
    static final int MAX_COMMENT = 500;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static JsonObject needQuestion(Request req) {
        JsonObject q = Json.find(Json.list(data(req), "questions"), "id", req.num("questionId"));
        if (q == null) {
            throw Reply.refuse("问题不存在");
        }
        return q;
    }

    static int teacherAnswers(JsonObject q) {
        int n = 0;
        for (JsonElement e : Json.list(q, "answers")) {
            if (Json.bool(e.getAsJsonObject(), "teacher", false)) {
                n++;
            }
        }
        return n;
    }

    static Object myQuestions(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "questions")) {
            JsonObject q = e.getAsJsonObject();
            if (Json.num(q, "userId", 0) == u.id) {
                mine.add(q);
            }
        }
        mine.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
        int size = (int) Json.num(data(req), "pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonObject q : HomeRoutes.page(mine, page, size)) {
            list.add(Json.obj("id", Json.num(q, "id", 0), "title", Json.str(q, "title", ""), "content", Json.str(q, "content", ""),
                    "createTime", Json.str(q, "createTime", ""), "teacherName", Json.str(q, "teacherName", ""),
                    "answerNum", teacherAnswers(q), "likeNum", Json.list(q, "likeUsers").size()));
        }
        return Reply.ok(Json.obj("list", list, "hasNextPage", mine.size() > page * size, "currentPage", page));
    }

    static boolean likedBy(JsonObject q, long userId) {
        for (JsonElement e : Json.list(q, "likeUsers")) {
            if (e.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The question and its answers: the teacher's answers first, then the comments, each in time order. */
    static Object questionDetail(Request req) {
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        JsonObject q = needQuestion(req);
        Store.User viewer = req.user();
        Store.User asker = req.store().userById(Json.num(q, "userId", 0));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : Json.list(q, "answers")) {
            answers.add(e.getAsJsonObject());
        }
        answers.sort((a, b) -> {
            int t = Boolean.compare(Json.bool(b, "teacher", false), Json.bool(a, "teacher", false));
            return t != 0 ? t : Json.str(a, "createTime", "").compareTo(Json.str(b, "createTime", ""));
        });
        int size = (int) Json.num(data(req), "pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonObject a : HomeRoutes.page(answers, page, size)) {
            JsonObject o = Json.copy(a);
            o.remove("userId");
            list.add(o);
        }
        JsonObject question = Json.obj("id", Json.num(q, "id", 0), "title", Json.str(q, "title", ""),
                "content", Json.str(q, "content", ""), "createTime", Json.str(q, "createTime", ""),
                "nickname", asker == null ? "" : asker.nickname, "avatar", asker == null ? "" : asker.avatar,
                "teacherName", Json.str(q, "teacherName", ""), "likeNum", Json.list(q, "likeUsers").size(),
                "like", viewer != null && likedBy(q, viewer.id),
                "commentNum", answers.size() - teacherAnswers(q));
        return Reply.ok(Json.obj("question", question, "list", list, "hasNextPage", answers.size() > page * size));
    }

    /** Likes the question, or takes the like back; the entity is whether the user likes it now. */
    static Object likeQuestion(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject q = needQuestion(req);
        if (!q.has("likeUsers")) {
            q.add("likeUsers", new JsonArray());
        }
        JsonArray likes = q.getAsJsonArray("likeUsers");
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getAsLong() == u.id) {
                likes.remove(i);
                return Reply.ok("已取消点赞", false);
            }
        }
        likes.add(u.id);
        return Reply.ok("点赞成功", true);
    }

    static Object commentQuestion(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject q = needQuestion(req);
        String content = req.need("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入评论内容");
        }
        if (content.length() > MAX_COMMENT) {
            return Reply.fail("评论不能超过" + MAX_COMMENT + "字");
        }
        if (!q.has("answers")) {
            q.add("answers", new JsonArray());
        }
        q.getAsJsonArray("answers").add(Json.obj("id", req.store().nextId(), "userId", u.id, "teacher", false,
                "nickname", u.nickname == null || u.nickname.isEmpty() ? u.mobile : u.nickname, "avatar", u.avatar,
                "content", content, "createTime", now()));
        return Reply.ok("评论成功", null);
    }

    // ---- topics

    /** The user's comments under topics, newest first; each carries all its replies (oldest first). */
    static Object myTopicComments(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "topicComments")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.num(c, "userId", 0) == u.id) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
        int size = (int) Json.num(data(req), "pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonObject c : HomeRoutes.page(mine, page, size)) {
            JsonArray leaves = new JsonArray();
            for (JsonElement r : Json.list(c, "replies")) {
                JsonObject reply = r.getAsJsonObject();
                leaves.add(Json.obj("id", Json.num(reply, "id", 0), "content", Json.str(reply, "content", ""),
                        "user", Json.obj("nickname", Json.str(reply, "nickname", ""))));
            }
            list.add(Json.obj("id", Json.num(c, "id", 0), "topicTitle", Json.str(c, "topicTitle", ""),
                    "content", Json.str(c, "content", ""), "createTime", Json.str(c, "createTime", ""),
                    "leafCount", leaves.size(), "leafList", leaves,
                    "user", Json.obj("avatar", u.avatar, "nickname", u.nickname == null || u.nickname.isEmpty() ? u.mobile : u.nickname)));
        }
        return Reply.ok(Json.obj("list", list, "hasNextPage", mine.size() > page * size, "currentPage", page));
    }

    static Object replyTopicComment(Request req) {
        Store.User u = req.needUser();
        if (req.num("userId") != u.id) {
            return Reply.fail("无权以其他用户的身份回复");
        }
        JsonObject c = Json.find(Json.list(data(req), "topicComments"), "id", req.num("commentId"));
        if (c == null) {
            return Reply.fail("评论不存在");
        }
        String content = req.need("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入回复内容");
        }
        if (content.length() > MAX_COMMENT) {
            return Reply.fail("回复不能超过" + MAX_COMMENT + "字");
        }
        if (!c.has("replies")) {
            c.add("replies", new JsonArray());
        }
        c.getAsJsonArray("replies").add(Json.obj("id", req.store().nextId(), "userId", u.id,
                "nickname", u.nickname == null || u.nickname.isEmpty() ? u.mobile : u.nickname,
                "content", content, "createTime", now()));
        return Reply.ok("回复成功", null);
    }

    // ---- the user's courses

    /** One course the user studies: the enrolment (or the paid order) and the course. */
    static class Enrolment {
        JsonObject course;
        JsonObject row;
        String time;
    }

    static List<Enrolment> enrolments(Request req, long userId) {
        List<Enrolment> list = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "enrollments")) {
            JsonObject row = e.getAsJsonObject();
            long courseId = Json.num(row, "courseId", 0);
            JsonObject c = HomeRoutes.course(req, courseId);
            if (Json.num(row, "userId", 0) == userId && c != null && !seen.contains(courseId)) {
                Enrolment en = new Enrolment();
                en.course = c;
                en.row = row;
                en.time = Json.str(row, "time", "");
                list.add(en);
                seen.add(courseId);
            }
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (Store.Order o : req.store().orders) {
            if (o.userId != userId || !"SUCCESS".equals(o.status)) {
                continue;
            }
            for (Store.Goods g : o.goods) {
                JsonObject c = HomeRoutes.course(req, g.id);
                if (("COURSE".equals(g.type) || "LIVE".equals(g.type)) && c != null && !seen.contains(g.id)) {
                    Enrolment en = new Enrolment();
                    en.course = c;
                    en.row = Json.obj("courseId", g.id, "studySpeed", 0);
                    en.time = f.format(new Date(o.createTime));
                    list.add(en);
                    seen.add(g.id);
                }
            }
        }
        return list;
    }

    /** The last day the user may study the course ("" when there is no limit). */
    static String validUntil(Enrolment en) {
        long validType = Json.num(en.course, "validType", 0);
        if (validType == 2) {
            return Json.str(en.course, "validTime", "");
        }
        if (validType == 1) {
            try {
                Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(en.time);
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(start.getTime() + Json.num(en.course, "validDay", 0) * DAY));
            } catch (ParseException e) {
                return "";
            }
        }
        return "";
    }

    static boolean expired(Enrolment en) {
        String until = validUntil(en);
        return !until.isEmpty() && today().compareTo(until) > 0;
    }

    static Object userSubjects(Request req) {
        Store.User u = HomeRoutes.owner(req);
        List<Long> ids = new ArrayList<>();
        for (Enrolment en : enrolments(req, u.id)) {
            long s = HomeRoutes.subjectOf(req, Json.num(en.course, "id", 0));
            if (s > 0 && !ids.contains(s)) {
                ids.add(s);
            }
        }
        return Reply.ok(HomeRoutes.kindMap(req, ids));
    }

    static Object basicData(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject stats = d.getAsJsonObject("studyStats");
        JsonObject mine = stats != null && stats.has(String.valueOf(u.id)) ? Json.copy(stats.getAsJsonObject(String.valueOf(u.id))) : new JsonObject();
        JsonObject user = Json.obj("nickname", u.nickname == null || u.nickname.isEmpty() ? u.mobile : u.nickname,
                "avatar", u.avatar, "ranking", Json.num(mine, "ranking", 0),
                "todayCount", Json.num(mine, "todayCount", 0), "continuityCount", Json.num(mine, "continuityCount", 0),
                "finishCount", Json.num(mine, "finishCount", 0), "liveCount", Json.num(mine, "liveCount", 0), "examNum", Json.num(mine, "examNum", 0),
                "signNum", HomeRoutes.checkInDays(req, u.id).size(), "studyTotalTime", Json.num(mine, "studyTotalTime", 0));
        // the user's live lessons that start today
        int todayLives = 0;
        String today = today();
        for (Enrolment en : enrolments(req, u.id)) {
            if (Json.str(en.course, "lessonStartTime", "").startsWith(today)) {
                todayLives++;
            }
        }
        return Reply.ok(Json.obj("user", user, "serviceMap", Json.copy(d.get("serviceMap")),
                "shopDataSwitch", Json.copy(d.get("studyCenterSwitch")), "count", todayLives));
    }

    static Object courseList(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        String name = req.str("courseName", "").trim();
        boolean validOnly = "true".equals(req.str("expire", "false"));
        String subjectIds = req.str("subjectIds", "");
        boolean asc = "asc".equals(req.str("orderType", "desc"));
        List<Enrolment> list = new ArrayList<>();
        for (Enrolment en : enrolments(req, u.id)) {
            long courseId = Json.num(en.course, "id", 0);
            if (!name.isEmpty() && !HomeRoutes.matches(Json.str(en.course, "courseName", ""), name)) {
                continue;
            }
            if (validOnly && expired(en)) {
                continue;
            }
            if (!subjectIds.isEmpty() && !(',' + subjectIds + ',').contains(',' + String.valueOf(HomeRoutes.subjectOf(req, courseId)) + ',')) {
                continue;
            }
            list.add(en);
        }
        list.sort((a, b) -> asc ? a.time.compareTo(b.time) : b.time.compareTo(a.time));
        int size = (int) Json.num(data(req), "pageSize", 10);
        JsonArray items = new JsonArray();
        for (Enrolment en : HomeRoutes.page(list, page, size)) {
            items.add(listed(req, en));
        }
        return Reply.ok(Json.obj("list", items, "hasNextPage", list.size() > page * size, "currentPage", page));
    }

    static JsonObject listed(Request req, Enrolment en) {
        JsonObject c = en.course;
        String until = validUntil(en);
        JsonObject item = Json.obj("courseName", Json.str(c, "courseName", ""),
                "courseTypeKey", HomeRoutes.typeKey(c),
                "validType", until.isEmpty() ? 1 : 2,
                "validHint", until.isEmpty() ? "长期有效" : "",
                "validTime", until,
                "studySpeed", Json.num(en.row, "studySpeed", 0),
                "practiceHave", Json.bool(en.row, "practiceHave", false),
                "course", Json.obj("id", Json.num(c, "id", 0), "courseName", Json.str(c, "courseName", ""),
                        "dontBuyTime", Json.str(c, "dontBuyTime", "2099-12-31"), "imageMap", Json.copy(c.get("imageMap"))));
        long lastCatalogId = Json.num(en.row, "lastCatalogId", 0);
        if (lastCatalogId > 0) {
            long lastCourseId = Json.num(en.row, "lastCourseId", 0);
            JsonObject inner = lastCourseId > 0 ? HomeRoutes.course(req, lastCourseId) : c;
            JsonObject cat = inner == null ? null : CourseRoutes.catalog(inner, lastCatalogId);
            if (cat != null) {
                item.add("lastCourseCatalog", Json.obj("catalogName", Json.str(cat, "catalogName", ""),
                        "materialTypeKey", lastCourseId > 0 ? "package" : Json.str(cat, "materialTypeKey", "VIDEO"),
                        "course", Json.obj("id", Json.num(inner, "id", 0), "courseName", Json.str(inner, "courseName", ""))));
            }
        }
        return item;
    }
}
