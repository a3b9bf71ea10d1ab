// Stands in for the platform's server (stand-in for tests and the start command): the exam calls.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Exams on exam.json: the user's exam subject (a second-level subject of home.json's subjects),
 * the dashboard figures and trend, real papers, exam points, free papers, the error book and
 * collections, taking an exam (every answer kept and judged against the question's answer;
 * submitting scores the record and puts the wrong questions into the error book), the answer card,
 * answers with analysis, chapter quizzes of courses (their results go to course.json's
 * examReports, which getExamReport reads), the exam history and error reports.
 *
 * A record is {id, userId, type, name, mode, examTime, usedTime, status, score, totalScore,
 * createTime, submitTime, questions: [{questionRecordId, questionId, userAnswer, right,
 * answerTime}], ...}; mode 1 shows answers only after submitting, mode 2 while answering.
 */
public class ExamRoutes implements Routes {

    static final int STATUS_ANSWERING = 1;
    static final int STATUS_SUBMITTED = 2;
    static final long DAY = 24L * 60 * 60 * 1000;

    static final Map<String, String> TYPE_NAMES = new HashMap<>();
    static final String[] QUESTION_TYPE_NAMES = {"", "单选题", "多选题", "判断题", "不定项选择题", "填空题"};

    static {
        TYPE_NAMES.put("PAPER", "真题模考");
        TYPE_NAMES.put("POINT", "考点练习");
        TYPE_NAMES.put("FREE", "智能组卷");
        TYPE_NAMES.put("ERROR", "错题练习");
        TYPE_NAMES.put("COLLECTION", "收藏练习");
        TYPE_NAMES.put("COURSE", "随堂练习");
    }

    @Override
    public void register(StandInServer server) {
        server.on("getMajorTv", ExamRoutes::majorTv);
        server.on("getExamData", ExamRoutes::examData);
        server.on("getExamCount", ExamRoutes::examCount);
        server.on("getExamSubjectList", ExamRoutes::subjectList);
        server.on("saveExamSubject", ExamRoutes::saveSubject);
        server.on("getRealPaperList", ExamRoutes::paperList);
        server.on("createPaperExam", ExamRoutes::createPaperExam);
        server.on("getExamPointList", ExamRoutes::pointList);
        server.on("createPointExam", ExamRoutes::createPointExam);
        server.on("createFreeExam", ExamRoutes::createFreeExam);
        server.on("getUserQuestionPoints", ExamRoutes::userQuestionPoints);
        server.on("createUserQuestionExam", ExamRoutes::createUserQuestionExam);
        server.on("startErrorExam", ExamRoutes::startErrorExam);
        server.on("startExam", ExamRoutes::startExam);
        server.on("getExamQuestion", ExamRoutes::examQuestion);
        server.on("getExamCard", ExamRoutes::examCard);
        server.on("saveQuestionRecord", ExamRoutes::saveQuestionRecord);
        server.on("saveExamRecord", ExamRoutes::saveExamRecord);
        server.on("getNewCourseExam", ExamRoutes::newCourseExam);
        server.on("saveCourseExam", ExamRoutes::saveCourseExam);
        server.on("questionCollection", ExamRoutes::questionCollection);
        server.on("getExamHistory", ExamRoutes::history);
        server.on("putErrorCorrection", ExamRoutes::errorCorrection);
    }

    // ---- data

    /** exam.json of this store; its seed records are turned into submitted records on first use. */
    static JsonObject data(Request req) {
        return data(req.store());
    }

    /** exam.json of the store, with its seed records made (tests read it through this). */
    public static JsonObject data(Store store) {
        synchronized (store) {
            JsonObject d = store.data("exam");
            if (!d.has("seeded")) {
                d.addProperty("seeded", true);
                for (JsonElement e : Json.list(d, "seedRecords")) {
                    seed(store, d, e.getAsJsonObject());
                }
            }
            return d;
        }
    }

    /** A seed: a paper answered daysAgo by the user, then submitted. */
    static void seed(Store store, JsonObject d, JsonObject s) {
        JsonObject paper = Json.find(Json.list(d, "papers"), "id", Json.num(s, "paperId", 0));
        if (paper == null) {
            return;
        }
        long time = System.currentTimeMillis() - Json.num(s, "daysAgo", 0) * DAY;
        JsonObject r = newRecord(store, d, Json.num(s, "userId", 0), "PAPER", Json.str(paper, "name", ""), 1,
                Json.num(paper, "examTime", 0) * 60, ids(Json.list(paper, "questionIds")), time);
        r.addProperty("paperId", Json.num(paper, "id", 0));
        r.addProperty("usedTime", Json.num(s, "usedTime", 0));
        JsonObject answers = s.getAsJsonObject("answers");
        for (JsonElement e : Json.list(r, "questions")) {
            JsonObject qr = e.getAsJsonObject();
            String answer = Json.str(answers, String.valueOf(Json.num(qr, "questionId", 0)), null);
            if (answer != null) {
                answer(d, qr, answer, time);
            }
        }
        submit(d, r, time);
    }

    static List<Long> ids(JsonArray array) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsLong());
        }
        return list;
    }

    static JsonObject question(JsonObject d, long id) {
        return Json.find(Json.list(d, "questions"), "id", id);
    }

    static JsonObject needQuestion(JsonObject d, long id) {
        JsonObject q = question(d, id);
        if (q == null) {
            throw Reply.refuse("试题不存在");
        }
        return q;
    }

    /** The platform's subjects (home.json): first level has parentId 0. */
    static JsonArray subjects(Request req) {
        return Json.list(req.store().data("home"), "subjects");
    }

    /** "11,12" → [11, 12]; an id that is not a number is a bad request. */
    static Set<Long> subjectIds(String ids) {
        Set<Long> set = new LinkedHashSet<>();
        if (ids == null) {
            return set;
        }
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    set.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw Reply.refuse("参数错误：subjectIds");
                }
            }
        }
        return set;
    }

    /** The subjects asked for; none given means the user's exam subject ("请先选择科目" when none). */
    static Set<Long> askedSubjects(Request req, JsonObject d, long userId) {
        Set<Long> ids = subjectIds(req.str("subjectIds"));
        if (ids.isEmpty()) {
            long chosen = chosenSubject(d, userId);
            if (chosen == 0) {
                throw Reply.refuse("请先选择科目");
            }
            ids.add(chosen);
        }
        return ids;
    }

    /** The second-level subject the user chose for exams, 0 when none. */
    static long chosenSubject(JsonObject d, long userId) {
        JsonObject chosen = d.getAsJsonObject("userSubjects");
        return chosen == null ? 0 : Json.num(chosen, String.valueOf(userId), 0);
    }

    static List<JsonObject> questionsOf(JsonObject d, String field, Set<Long> values) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(d, "questions")) {
            JsonObject q = e.getAsJsonObject();
            if (values.contains(Json.num(q, field, 0))) {
                list.add(q);
            }
        }
        return list;
    }

    // ---- records

    static JsonObject newRecord(Request req, JsonObject d, long userId, String type, String name, int mode, long examTime,
                                List<Long> questionIds, long time) {
        return newRecord(req.store(), d, userId, type, name, mode, examTime, questionIds, time);
    }

    static JsonObject newRecord(Store store, JsonObject d, long userId, String type, String name, int mode, long examTime,
                                List<Long> questionIds, long time) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("userId", userId);
        r.addProperty("type", type);
        r.addProperty("name", name);
        r.addProperty("mode", mode);
        r.addProperty("examTime", examTime);
        r.addProperty("usedTime", 0);
        r.addProperty("status", STATUS_ANSWERING);
        r.addProperty("score", 0);
        double total = 0;
        JsonArray questions = new JsonArray();
        for (long id : questionIds) {
            JsonObject q = question(d, id);
            if (q == null) {
                continue;
            }
            total += q.get("score").getAsDouble();
            questions.add(Json.obj("questionRecordId", store.nextId(), "questionId", id, "userAnswer", "",
                    "right", false, "answerTime", 0));
        }
        r.addProperty("totalScore", total);
        r.addProperty("createTime", time);
        r.add("questions", questions);
        d.getAsJsonArray("records").add(r);
        return r;
    }

    /** The user's record; otherwise "考试不存在". */
    static JsonObject record(JsonObject d, long userId, long id) {
        JsonObject r = Json.find(Json.list(d, "records"), "id", id);
        if (r == null || Json.num(r, "userId", 0) != userId) {
            throw Reply.refuse("考试不存在");
        }
        return r;
    }

    static boolean submitted(JsonObject r) {
        return Json.num(r, "status", 0) == STATUS_SUBMITTED;
    }

    /** Answers and analysis are shown in practice mode, and in exam mode once submitted. */
    static boolean revealed(JsonObject r) {
        return Json.num(r, "mode", 1) == 2 || submitted(r);
    }

    /**
     * Whether the answer is the question's: choices compare their letters (any order, any case),
     * a fill-in compares the trimmed text ignoring case; no answer is never right.
     */
    static boolean judge(JsonObject q, String answer) {
        String right = Json.str(q, "answer", "");
        if (answer == null || answer.trim().isEmpty()) {
            return false;
        }
        if (Json.num(q, "type", 1) == 5) {
            return right.trim().equalsIgnoreCase(answer.trim());
        }
        return letters(right).equals(letters(answer));
    }

    static String letters(String answer) {
        StringBuilder sb = new StringBuilder();
        String upper = answer.toUpperCase(Locale.ROOT);
        for (char c = 'A'; c <= 'Z'; c++) {
            if (upper.indexOf(c) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static void answer(JsonObject d, JsonObject qr, String answer, long time) {
        JsonObject q = question(d, Json.num(qr, "questionId", 0));
        String a = answer == null ? "" : answer.trim();
        qr.addProperty("userAnswer", a);
        qr.addProperty("right", q != null && judge(q, a));
        qr.addProperty("answerTime", a.isEmpty() ? 0 : time);
    }

    static boolean answered(JsonObject qr) {
        return !Json.str(qr, "userAnswer", "").isEmpty();
    }

    /** 0 not answered, 1 answered (not shown yet), 2 right, 3 wrong */
    static int status(JsonObject r, JsonObject qr) {
        if (!answered(qr)) {
            return 0;
        }
        if (!revealed(r)) {
            return 1;
        }
        return Json.bool(qr, "right", false) ? 2 : 3;
    }

    /** Scores the record and puts its wrong answers into the user's error book. */
    static void submit(JsonObject d, JsonObject r, long time) {
        double score = 0;
        long userId = Json.num(r, "userId", 0);
        for (JsonElement e : Json.list(r, "questions")) {
            JsonObject qr = e.getAsJsonObject();
            JsonObject q = question(d, Json.num(qr, "questionId", 0));
            if (q == null) {
                continue;
            }
            if (Json.bool(qr, "right", false)) {
                score += q.get("score").getAsDouble();
            } else if (answered(qr)) {
                addError(d, userId, Json.num(q, "id", 0), time);
            }
        }
        r.addProperty("score", score);
        r.addProperty("status", STATUS_SUBMITTED);
        r.addProperty("submitTime", time);
    }

    static void addError(JsonObject d, long userId, long questionId, long time) {
        for (JsonElement e : Json.list(d, "errors")) {
            JsonObject err = e.getAsJsonObject();
            if (Json.num(err, "userId", 0) == userId && Json.num(err, "questionId", 0) == questionId) {
                err.addProperty("count", Json.num(err, "count", 0) + 1);
                err.addProperty("lastTime", time);
                return;
            }
        }
        d.getAsJsonArray("errors").add(Json.obj("userId", userId, "questionId", questionId, "count", 1,
                "firstTime", time, "lastTime", time));
    }

    static List<JsonObject> userRows(JsonObject d, String list, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Json.list(d, list)) {
            if (Json.num(e.getAsJsonObject(), "userId", 0) == userId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    static Set<Long> userQuestionIds(JsonObject d, String list, long userId) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject row : userRows(d, list, userId)) {
            ids.add(Json.num(row, "questionId", 0));
        }
        return ids;
    }

    /** Ids of the questions the user has answered in any record. */
    static Set<Long> doneQuestions(JsonObject d, long userId) {
        Set<Long> done = new LinkedHashSet<>();
        for (JsonObject r : userRows(d, "records", userId)) {
            for (JsonElement e : Json.list(r, "questions")) {
                if (answered(e.getAsJsonObject())) {
                    done.add(Json.num(e.getAsJsonObject(), "questionId", 0));
                }
            }
        }
        return done;
    }

    /** "1" → 30, "2" → 60, "3" → all */
    static int count(Request req) {
        switch (req.need("count")) {
            case "1":
                return 30;
            case "2":
                return 60;
            case "3":
                return Integer.MAX_VALUE;
            default:
                throw Reply.refuse("参数错误：count");
        }
    }

    static List<Long> idsOf(List<JsonObject> questions, int limit) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject q : questions) {
            if (ids.size() >= limit) {
                break;
            }
            ids.add(Json.num(q, "id", 0));
        }
        return ids;
    }

    /** The app's CreateCustomExamEntity.EntityBean. */
    static Reply created(JsonObject r) {
        return Reply.ok(Json.obj("examRecordId", Json.num(r, "id", 0), "examName", Json.str(r, "name", ""),
                "mode", Json.num(r, "mode", 1), "questionCount", Json.list(r, "questions").size()));
    }

    static String pct(double part, double whole) {
        return String.format(Locale.ROOT, "%.1f", whole > 0 ? part * 100 / whole : 0);
    }

    static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    // ---- dashboard

    static Object majorTv(Request req) {
        Store.User u = HomeRoutes.owner(req);
        long chosen = chosenSubject(data(req), u.id);
        JsonObject child = chosen == 0 ? null : Json.find(subjects(req), "id", chosen);
        JsonObject parent = child == null ? null : Json.find(subjects(req), "id", Json.num(child, "parentId", 0));
        if (parent == null) {
            return Reply.ok("还没有选择考试科目", null);
        }
        JsonArray children = new JsonArray();
        children.add(Json.obj("id", chosen, "subjectName", Json.str(child, "subjectName", ""), "checked", true));
        JsonArray list = new JsonArray();
        list.add(Json.obj("id", Json.num(parent, "id", 0), "subjectName", Json.str(parent, "subjectName", ""),
                "childSubjectList", children));
        return Reply.ok(list);
    }

    static int answeredCount(JsonObject d, long userId) {
        int n = 0;
        for (JsonObject r : userRows(d, "records", userId)) {
            for (JsonElement e : Json.list(r, "questions")) {
                if (answered(e.getAsJsonObject())) {
                    n++;
                }
            }
        }
        return n;
    }

    static Object examData(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        int total = answeredCount(d, u.id);
        int papers = 0;
        double scores = 0;
        int right = 0;
        int judged = 0;
        for (JsonObject r : userRows(d, "records", u.id)) {
            if (!submitted(r)) {
                continue;
            }
            papers++;
            scores += r.get("score").getAsDouble();
            for (JsonElement e : Json.list(r, "questions")) {
                JsonObject qr = e.getAsJsonObject();
                if (answered(qr)) {
                    judged++;
                    if (Json.bool(qr, "right", false)) {
                        right++;
                    }
                }
            }
        }
        int rank = 1;
        for (Store.User other : req.store().users) {
            if (other.id != u.id && answeredCount(d, other.id) > total) {
                rank++;
            }
        }
        long chosen = chosenSubject(d, u.id);
        int custom = chosen == 0 ? 0 : questionsOf(d, "subjectId", Collections.singleton(chosen)).size();
        return Reply.ok(Json.obj("totalCount", String.valueOf(total), "examCount", String.valueOf(papers),
                "averageScore", String.format(Locale.ROOT, "%.1f", papers > 0 ? scores / papers : 0),
                "averagePrecision", pct(right, judged), "rank", String.valueOf(rank),
                "custom", String.valueOf(custom), "lastSelectSubjectIds", chosen == 0 ? "" : String.valueOf(chosen)));
    }

    /** Questions answered and their accuracy per day (last 7 days), week (last 7) or month (last 6). */
    static Object examCount(Request req) {
        Store.User u = HomeRoutes.owner(req);
        int period = req.integer("period");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<long[]> buckets = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        if (period == 1 || period == 2) {
            int days = period == 1 ? 1 : 7;
            long end = today.getTimeInMillis() + DAY;
            for (int i = 6; i >= 0; i--) {
                long to = end - (long) i * days * DAY;
                long from = to - days * DAY;
                buckets.add(new long[]{from, to});
                tags.add(date(period == 1 ? from : to - DAY, "MM-dd"));
            }
        } else if (period == 3) {
            for (int i = 5; i >= 0; i--) {
                Calendar from = (Calendar) today.clone();
                from.set(Calendar.DAY_OF_MONTH, 1);
                from.add(Calendar.MONTH, -i);
                Calendar to = (Calendar) from.clone();
                to.add(Calendar.MONTH, 1);
                buckets.add(new long[]{from.getTimeInMillis(), to.getTimeInMillis()});
                tags.add(date(from.getTimeInMillis(), "yyyy-MM"));
            }
        } else {
            return Reply.fail("参数错误：period");
        }
        int[] done = new int[buckets.size()];
        int[] right = new int[buckets.size()];
        for (JsonObject r : userRows(data(req), "records", u.id)) {
            for (JsonElement e : Json.list(r, "questions")) {
                JsonObject qr = e.getAsJsonObject();
                long t = Json.num(qr, "answerTime", 0);
                for (int i = 0; i < buckets.size(); i++) {
                    if (answered(qr) && t >= buckets.get(i)[0] && t < buckets.get(i)[1]) {
                        done[i]++;
                        if (Json.bool(qr, "right", false)) {
                            right[i]++;
                        }
                    }
                }
            }
        }
        List<String> counts = new ArrayList<>();
        List<String> accuracy = new ArrayList<>();
        for (int i = 0; i < buckets.size(); i++) {
            counts.add(String.valueOf(done[i]));
            accuracy.add(pct(right[i], done[i]));
        }
        return Reply.ok(Json.obj("count", counts, "accuracy", accuracy, "xTagList", tags));
    }

    // ---- subjects

    static Object subjectList(Request req) {
        Store.User u = HomeRoutes.owner(req);
        long chosen = chosenSubject(data(req), u.id);
        JsonArray list = new JsonArray();
        for (JsonElement e : subjects(req)) {
            JsonObject parent = e.getAsJsonObject();
            if (Json.num(parent, "parentId", 0) != 0) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonElement c : subjects(req)) {
                JsonObject child = c.getAsJsonObject();
                if (Json.num(child, "parentId", 0) == Json.num(parent, "id", 0)) {
                    children.add(Json.obj("id", Json.num(child, "id", 0), "subjectName", Json.str(child, "subjectName", ""),
                            "checked", Json.num(child, "id", 0) == chosen));
                }
            }
            list.add(Json.obj("id", Json.num(parent, "id", 0), "subjectName", Json.str(parent, "subjectName", ""),
                    "childSubjectList", children));
        }
        return Reply.ok(list);
    }

    static Object saveSubject(Request req) {
        Store.User u = HomeRoutes.owner(req);
        Set<Long> ids = subjectIds(req.need("subjectIds"));
        if (ids.size() != 1) {
            return Reply.fail("请选择一个科目");
        }
        long id = ids.iterator().next();
        JsonObject subject = Json.find(subjects(req), "id", id);
        if (subject == null) {
            return Reply.fail("科目不存在");
        }
        if (Json.num(subject, "parentId", 0) == 0) {
            return Reply.fail("请选择具体的科目");
        }
        JsonObject d = data(req);
        if (!d.has("userSubjects")) {
            d.add("userSubjects", new JsonObject());
        }
        d.getAsJsonObject("userSubjects").addProperty(String.valueOf(u.id), id);
        return Reply.ok("保存成功", null);
    }

    // ---- practice: real papers, exam points, free papers

    static Object paperList(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        Set<Long> ids = askedSubjects(req, d, u.id);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(d, "papers")) {
            JsonObject p = e.getAsJsonObject();
            if (!ids.contains(Json.num(p, "subjectId", 0))) {
                continue;
            }
            int done = 0;
            for (JsonObject r : userRows(d, "records", u.id)) {
                if (submitted(r) && Json.num(r, "paperId", 0) == Json.num(p, "id", 0)) {
                    done++;
                }
            }
            double total = 0;
            for (long q : ids(Json.list(p, "questionIds"))) {
                total += needQuestion(d, q).get("score").getAsDouble();
            }
            list.add(Json.obj("id", Json.num(p, "id", 0), "name", Json.str(p, "name", ""),
                    "questionCount", Json.list(p, "questionIds").size(), "totalScore", total,
                    "examTime", Json.num(p, "examTime", 0), "doneCount", done));
        }
        return Reply.ok(list);
    }

    /** A paper for sale (sale 1) is taken only by a user who holds it (an order of type "EXAM"). */
    static Object createPaperExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        long paperId = req.num("paperId");
        JsonObject p = Json.find(Json.list(d, "papers"), "id", paperId);
        if (p == null) {
            return Reply.fail("试卷不存在");
        }
        if (Json.num(p, "sale", 0) == 1 && !req.store().bought(u.id, "EXAM", paperId)) {
            return Reply.fail("还未报名，进入考试需要先报名");
        }
        JsonObject r = newRecord(req, d, u.id, "PAPER", Json.str(p, "name", ""), 1, Json.num(p, "examTime", 0) * 60,
                ids(Json.list(p, "questionIds")), System.currentTimeMillis());
        r.addProperty("paperId", paperId);
        r.addProperty("subjectId", Json.num(p, "subjectId", 0));
        return created(r);
    }

    static Object pointList(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        Set<Long> ids = askedSubjects(req, d, u.id);
        Set<Long> done = doneQuestions(d, u.id);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(d, "points")) {
            JsonObject p = e.getAsJsonObject();
            if (!ids.contains(Json.num(p, "subjectId", 0))) {
                continue;
            }
            List<JsonObject> questions = questionsOf(d, "pointId", Collections.singleton(Json.num(p, "id", 0)));
            int doneCount = 0;
            for (JsonObject q : questions) {
                if (done.contains(Json.num(q, "id", 0))) {
                    doneCount++;
                }
            }
            list.add(Json.obj("id", Json.num(p, "id", 0), "pointName", Json.str(p, "pointName", ""),
                    "questionCount", questions.size(), "doneCount", doneCount));
        }
        return Reply.ok(list);
    }

    static JsonObject needPoint(JsonObject d, long id) {
        JsonObject p = Json.find(Json.list(d, "points"), "id", id);
        if (p == null) {
            throw Reply.refuse("考点不存在");
        }
        return p;
    }

    /** mode 1 exam, 2 practice; filter "true" leaves out the questions the user has answered. */
    static Object createPointExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject point = needPoint(d, req.num("pointId"));
        int mode = req.integer("mode");
        if (mode != 1 && mode != 2) {
            return Reply.fail("参数错误：mode");
        }
        int limit = count(req);
        List<JsonObject> questions = questionsOf(d, "pointId", Collections.singleton(Json.num(point, "id", 0)));
        if ("true".equals(req.str("filter"))) {
            Set<Long> done = doneQuestions(d, u.id);
            questions.removeIf(q -> done.contains(Json.num(q, "id", 0)));
        }
        if (questions.isEmpty()) {
            return Reply.fail("该考点没有可练习的试题");
        }
        JsonObject r = newRecord(req, d, u.id, "POINT", Json.str(point, "pointName", ""), mode, 0, idsOf(questions, limit),
                System.currentTimeMillis());
        r.addProperty("subjectId", Json.num(point, "subjectId", 0));
        return created(r);
    }

    /** From the user's exam subject; order 1 in order, 2 shuffled. */
    static Object createFreeExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        long subject = chosenSubject(d, u.id);
        if (subject == 0) {
            return Reply.fail("请先选择科目");
        }
        String order = req.need("order");
        if (!"1".equals(order) && !"2".equals(order)) {
            return Reply.fail("参数错误：order");
        }
        int limit = count(req);
        List<JsonObject> questions = questionsOf(d, "subjectId", Collections.singleton(subject));
        if (questions.isEmpty()) {
            return Reply.fail("题库暂无试题");
        }
        if ("2".equals(order)) {
            Collections.shuffle(questions);
        }
        JsonObject r = newRecord(req, d, u.id, "FREE", "智能组卷", 2, 0, idsOf(questions, limit), System.currentTimeMillis());
        r.addProperty("subjectId", subject);
        return created(r);
    }

    // ---- error book and collections

    static Object userQuestionPoints(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        Set<Long> ids = askedSubjects(req, d, u.id);
        boolean collection = "true".equals(req.need("collection"));
        Set<Long> mine = userQuestionIds(d, collection ? "collections" : "errors", u.id);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.list(d, "points")) {
            JsonObject p = e.getAsJsonObject();
            if (!ids.contains(Json.num(p, "subjectId", 0))) {
                continue;
            }
            int n = 0;
            for (JsonObject q : questionsOf(d, "pointId", Collections.singleton(Json.num(p, "id", 0)))) {
                if (mine.contains(Json.num(q, "id", 0))) {
                    n++;
                }
            }
            if (n > 0) {
                list.add(Json.obj("id", Json.num(p, "id", 0), "pointName", Json.str(p, "pointName", ""),
                        "questionCount", n, "doneCount", 0));
            }
        }
        return Reply.ok(list);
    }

    static Object createUserQuestionExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject point = needPoint(d, req.num("pointId"));
        boolean collection = "true".equals(req.need("collection"));
        Set<Long> mine = userQuestionIds(d, collection ? "collections" : "errors", u.id);
        List<JsonObject> questions = questionsOf(d, "pointId", Collections.singleton(Json.num(point, "id", 0)));
        questions.removeIf(q -> !mine.contains(Json.num(q, "id", 0)));
        if (questions.isEmpty()) {
            return Reply.fail(collection ? "该考点没有收藏的试题" : "该考点没有错题");
        }
        JsonObject r = newRecord(req, d, u.id, collection ? "COLLECTION" : "ERROR",
                Json.str(point, "pointName", "") + (collection ? " 收藏练习" : " 错题练习"), 2, 0,
                idsOf(questions, Integer.MAX_VALUE), System.currentTimeMillis());
        r.addProperty("subjectId", Json.num(point, "subjectId", 0));
        return created(r);
    }

    /** type 1 in the order they were first answered wrong, 2 shuffled, 3 wrong twice or more, most first. */
    static Object startErrorExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        Set<Long> subjects = subjectIds(req.need("subjectId"));
        String type = req.need("type");
        List<JsonObject> errors = new ArrayList<>();
        for (JsonObject err : userRows(d, "errors", u.id)) {
            JsonObject q = question(d, Json.num(err, "questionId", 0));
            if (q != null && subjects.contains(Json.num(q, "subjectId", 0))) {
                errors.add(err);
            }
        }
        String name;
        switch (type) {
            case "1":
                errors.sort((a, b) -> Long.compare(Json.num(a, "firstTime", 0), Json.num(b, "firstTime", 0)));
                name = "错题练习（答题顺序）";
                break;
            case "2":
                Collections.shuffle(errors);
                name = "错题练习（随机）";
                break;
            case "3":
                errors.removeIf(err -> Json.num(err, "count", 0) < 2);
                errors.sort((a, b) -> Long.compare(Json.num(b, "count", 0), Json.num(a, "count", 0)));
                name = "错题练习（高频错题）";
                if (errors.isEmpty()) {
                    return Reply.fail("暂无高频错题");
                }
                break;
            default:
                return Reply.fail("参数错误：type");
        }
        if (errors.isEmpty()) {
            return Reply.fail("暂无错题");
        }
        List<Long> ids = new ArrayList<>();
        for (JsonObject err : errors) {
            ids.add(Json.num(err, "questionId", 0));
        }
        JsonObject r = newRecord(req, d, u.id, "ERROR", name, 2, 0, ids, System.currentTimeMillis());
        r.addProperty("subjectId", subjects.iterator().next());
        return created(r);
    }

    // ---- taking an exam

    /** One question as the app's QuestionContentEntity; answer and analysis only when revealed. */
    static JsonObject questionJson(JsonObject d, JsonObject r, JsonObject qr, Set<Long> collected, boolean withAnswer) {
        JsonObject q = question(d, Json.num(qr, "questionId", 0));
        int type = (int) Json.num(q, "type", 1);
        JsonObject o = Json.obj("id", Json.num(q, "id", 0), "questionRecordId", Json.num(qr, "questionRecordId", 0),
                "type", type, "typeName", QUESTION_TYPE_NAMES[type], "content", Json.str(q, "content", ""),
                "optionList", Json.copy(Json.list(q, "optionList")), "score", q.get("score"),
                "userAnswer", Json.str(qr, "userAnswer", ""), "collected", collected.contains(Json.num(q, "id", 0)),
                "status", status(r, qr));
        if (withAnswer) {
            o.addProperty("answer", Json.str(q, "answer", ""));
            o.addProperty("analysis", Json.str(q, "analysis", ""));
            JsonObject point = Json.find(Json.list(d, "points"), "id", Json.num(q, "pointId", 0));
            o.addProperty("pointName", Json.str(point, "pointName", ""));
            if (q.has("videoUrl")) {
                o.addProperty("videoUrl", Json.str(q, "videoUrl", ""));
            }
        }
        return o;
    }

    /** The app's ExamQusDetailsEntity.EntityBean. */
    static JsonObject details(JsonObject d, JsonObject r) {
        Set<Long> collected = userQuestionIds(d, "collections", Json.num(r, "userId", 0));
        JsonArray questions = new JsonArray();
        for (JsonElement e : Json.list(r, "questions")) {
            questions.add(questionJson(d, r, e.getAsJsonObject(), collected, revealed(r)));
        }
        return Json.obj("examRecordId", Json.num(r, "id", 0), "examName", Json.str(r, "name", ""),
                "mode", Json.num(r, "mode", 1), "examTime", Json.num(r, "examTime", 0), "usedTime", Json.num(r, "usedTime", 0),
                "totalScore", r.get("totalScore"), "scorePercent", Json.num(r, "scorePercent", 0), "questionList", questions);
    }

    static Object startExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject r = record(d, u.id, req.num("examRecordId"));
        if (submitted(r)) {
            return Reply.fail("考试已交卷，请在考试记录中查看解析");
        }
        if (Json.list(r, "questions").size() == 0) {
            return Reply.fail("考试没有可用的试题");
        }
        return Reply.ok(details(d, r));
    }

    /** type 1 all questions, 2 the ones not answered right; pages of pageSize. */
    static Object examQuestion(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject r = record(d, u.id, req.num("examRecordId"));
        int type = req.integer("type");
        int page = req.integer("currentPage");
        if (type != 1 && type != 2) {
            return Reply.fail("参数错误：type");
        }
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        if (!revealed(r)) {
            return Reply.fail("交卷后才能查看答案和解析");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Json.list(r, "questions")) {
            if (type == 1 || !Json.bool(e.getAsJsonObject(), "right", false)) {
                rows.add(e.getAsJsonObject());
            }
        }
        int size = (int) Json.num(d, "pageSize", 10);
        Set<Long> collected = userQuestionIds(d, "collections", u.id);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(questionJson(d, r, rows.get(i), collected, true));
        }
        return Reply.ok(Json.obj("currentPage", page, "totalPage", (rows.size() + size - 1) / size,
                "totalCount", rows.size(), "questionList", list));
    }

    static Object examCard(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject r = record(d, u.id, req.num("examRecordId"));
        JsonArray cards = new JsonArray();
        int right = 0;
        int wrong = 0;
        int undo = 0;
        for (JsonElement e : Json.list(r, "questions")) {
            JsonObject qr = e.getAsJsonObject();
            int status = status(r, qr);
            if (status == 0) {
                undo++;
            } else if (status == 2) {
                right++;
            } else if (status == 3) {
                wrong++;
            }
            cards.add(Json.obj("questionId", Json.num(qr, "questionId", 0), "questionRecordId", Json.num(qr, "questionRecordId", 0),
                    "status", status));
        }
        int total = Json.list(r, "questions").size();
        return Reply.ok(Json.obj("examRecordId", Json.num(r, "id", 0), "examName", Json.str(r, "name", ""),
                "status", Json.num(r, "status", 1), "score", submitted(r) ? r.get("score").getAsDouble() : 0,
                "totalScore", r.get("totalScore"), "accuracy", revealed(r) ? Double.parseDouble(pct(right, total)) : 0,
                "rightCount", right, "wrongCount", wrong, "undoCount", undo, "examTime", Json.num(r, "usedTime", 0),
                "cardList", cards));
    }

    static Object saveQuestionRecord(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject r = record(d, u.id, req.num("examRecordId"));
        if (submitted(r)) {
            return Reply.fail("考试已交卷，不能再修改答案");
        }
        JsonObject qr = Json.find(Json.list(r, "questions"), "questionRecordId", req.num("questionRecordId"));
        if (qr == null) {
            return Reply.fail("试题不存在");
        }
        answer(d, qr, req.str("userAnswer", ""), System.currentTimeMillis());
        return Reply.ok("保存成功", null);
    }

    /** status 1 keeps the time used (leaving to go on later), 2 submits. */
    static Object saveExamRecord(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject r = record(d, u.id, req.num("examRecordId"));
        if (submitted(r)) {
            return Reply.fail("考试已交卷");
        }
        long used = req.num("examTime");
        String status = req.need("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            return Reply.fail("参数错误：status");
        }
        r.addProperty("usedTime", Math.max(0, used));
        if ("1".equals(status)) {
            return Reply.ok("已保存答题进度", null);
        }
        submit(d, r, System.currentTimeMillis());
        return Reply.ok("交卷成功", null);
    }

    // ---- chapter quizzes

    static JsonObject courseExam(JsonObject d, long courseId, long catalogId) {
        for (JsonElement e : Json.list(d, "courseExams")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.num(c, "courseId", 0) == courseId && Json.num(c, "catalogId", 0) == catalogId) {
                return c;
            }
        }
        return null;
    }

    /** A new practice of the chapter's quiz; none for the chapter gives no entity. */
    static Object newCourseExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        long courseId = req.num("courseId");
        long catalogId = req.num("catalogId");
        JsonObject quiz = courseExam(d, courseId, catalogId);
        if (quiz == null) {
            return Reply.ok("本节暂无随堂练习", null);
        }
        JsonObject r = newRecord(req, d, u.id, "COURSE", Json.str(quiz, "name", ""), 1, 0, ids(Json.list(quiz, "questionIds")),
                System.currentTimeMillis());
        r.addProperty("courseId", courseId);
        r.addProperty("catalogId", catalogId);
        r.addProperty("scorePercent", Json.num(quiz, "scorePercent", 0));
        return Reply.ok(details(d, r));
    }

    /** Scores the practice and keeps its result in course.json's examReports (getExamReport). */
    static Object saveCourseExam(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        JsonObject r = record(d, u.id, req.num("examRecordId"));
        long courseId = req.num("courseId");
        long catalogId = req.num("catalogId");
        if (!"COURSE".equals(Json.str(r, "type", "")) || Json.num(r, "courseId", 0) != courseId
                || Json.num(r, "catalogId", 0) != catalogId) {
            return Reply.fail("练习记录不存在");
        }
        if (submitted(r)) {
            return Reply.fail("练习已交卷");
        }
        long now = System.currentTimeMillis();
        submit(d, r, now);
        JsonObject points = new JsonObject();
        JsonArray cards = new JsonArray();
        for (JsonElement e : Json.list(r, "questions")) {
            JsonObject qr = e.getAsJsonObject();
            JsonObject q = question(d, Json.num(qr, "questionId", 0));
            JsonObject point = Json.find(Json.list(d, "points"), "id", Json.num(q, "pointId", 0));
            if (point != null) {
                points.addProperty(String.valueOf(Json.num(point, "id", 0)), Json.str(point, "pointName", ""));
            }
            double score = q.get("score").getAsDouble();
            cards.add(Json.obj("questionScore", score, "userScore", Json.bool(qr, "right", false) ? score : 0));
        }
        String id = String.valueOf(Json.num(r, "id", 0));
        JsonObject course = req.store().data("course");
        if (!course.has("examReports")) {
            course.add("examReports", new JsonArray());
        }
        course.getAsJsonArray("examReports").add(Json.obj("examRecordId", id, "courseId", courseId, "catalogId", catalogId,
                "allPointMap", points, "cardDataList", cards));
        JsonObject c = CourseRoutes.course(req, courseId);
        JsonObject images = c == null ? null : c.getAsJsonObject("imageMap");
        JsonObject mobile = images == null ? null : images.getAsJsonObject("mobileUrlMap");
        double total = r.get("totalScore").getAsDouble();
        return Reply.ok("交卷成功", Json.obj("examRecordId", id, "scorePercent", String.valueOf(Json.num(r, "scorePercent", 0)),
                "accuracy", String.valueOf(Math.round(total > 0 ? r.get("score").getAsDouble() * 100 / total : 0)),
                "examTime", date(now, "yyyy-MM-dd HH:mm"), "courseName", Json.str(c, "courseName", ""),
                "courseTypeKey", Json.str(c, "courseTypeKey", ""), "courseImg", Json.str(mobile, "large", "")));
    }

    // ---- collections, history, error reports

    /** type 1 collects, 0 removes; the answer is whether the question is collected now. */
    static Object questionCollection(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        long examRecordId = req.num("examRecordId", 0);
        if (examRecordId > 0) {
            record(d, u.id, examRecordId);
        }
        long questionId = needQuestion(d, req.num("questionId")).get("id").getAsLong();
        int type = req.integer("type");
        if (type != 0 && type != 1) {
            return Reply.fail("参数错误：type");
        }
        JsonArray rows = d.getAsJsonArray("collections");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject c = rows.get(i).getAsJsonObject();
            if (Json.num(c, "userId", 0) == u.id && Json.num(c, "questionId", 0) == questionId) {
                rows.remove(i);
            }
        }
        if (type == 1) {
            rows.add(Json.obj("userId", u.id, "questionId", questionId, "time", System.currentTimeMillis()));
        }
        return Reply.ok(type == 1);
    }

    static Object history(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        int page = req.integer("currentPage");
        if (page < 1) {
            return Reply.fail("参数错误：currentPage");
        }
        List<JsonObject> mine = userRows(d, "records", u.id);
        mine.sort((a, b) -> Long.compare(Json.num(b, "createTime", 0), Json.num(a, "createTime", 0)));
        int size = (int) Json.num(d, "pageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject r = mine.get(i);
            int done = 0;
            for (JsonElement e : Json.list(r, "questions")) {
                if (answered(e.getAsJsonObject())) {
                    done++;
                }
            }
            list.add(Json.obj("examRecordId", Json.num(r, "id", 0), "examName", Json.str(r, "name", ""),
                    "typeName", TYPE_NAMES.get(Json.str(r, "type", "")), "status", Json.num(r, "status", 1),
                    "score", r.get("score"), "totalScore", r.get("totalScore"), "questionCount", Json.list(r, "questions").size(),
                    "doneCount", done, "createTime", date(Json.num(r, "createTime", 0), "yyyy-MM-dd HH:mm")));
        }
        return Reply.ok(Json.obj("currentPage", page, "totalPage", (mine.size() + size - 1) / size, "recordList", list));
    }

    static Object errorCorrection(Request req) {
        Store.User u = HomeRoutes.owner(req);
        JsonObject d = data(req);
        long questionId = needQuestion(d, req.num("questionId")).get("id").getAsLong();
        String describe = req.str("describe", "").trim();
        if (describe.isEmpty()) {
            return Reply.fail("请描述试题的错误");
        }
        d.getAsJsonArray("corrections").add(Json.obj("id", req.store().nextId(), "userId", u.id, "questionId", questionId,
                "describe", describe, "userNum", req.str("userNum", ""), "images", req.str("images", ""),
                "createTime", System.currentTimeMillis()));
        return Reply.ok("提交成功，感谢您的反馈", null);
    }
}
