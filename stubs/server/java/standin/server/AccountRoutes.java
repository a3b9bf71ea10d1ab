// Stands in for the platform's server (stand-in for tests and the start command): account calls.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Logins (password, QQ/WeChat through a phone-binding step), registration, SMS and e-mail codes
 * (a code is good once, for 5 minutes), binding and changing the phone number and e-mail, the
 * profile, passwords, third-party bindings, learning subjects and closing an account. Users,
 * sessions and codes are the Store's; bindings and chosen subjects are account.json's.
 */
public class AccountRoutes implements Routes {

    static final long CODE_TTL = 5 * 60 * 1000L;

    /** A QQ/WeChat login whose account has no user yet: it waits for a phone number. */
    public static class ThirdLogin {
        public String appType;
        public String openId;
        /** the phone number verified during the login, null before */
        public String mobile;
        /** the user the login ended at, 0 before */
        public long userId;
    }

    @Override
    public void register(StandInServer server) {
        server.on("judgeThirdPartySign", req -> Reply.ok(Json.copy(data(req).getAsJsonObject("thirdPartySwitch"))));
        server.on("login", AccountRoutes::login);
        server.on("thirdLogin", AccountRoutes::thirdLogin);
        server.on("loginBinding", AccountRoutes::loginBinding);
        server.on("sendMobileCode", AccountRoutes::sendMobileCode);
        server.on("sendEmailCode", AccountRoutes::sendEmailCode);
        server.on("registerAccount", AccountRoutes::register);
        server.on("completeInformation", AccountRoutes::completeInformation);
        server.on("bindingPhoneNum", AccountRoutes::bindPhone);
        server.on("checkBindingPhoneNum", req -> checkOld(req, "mobile"));
        server.on("bindingPhoneNumNew", req -> bindNew(req, "mobile"));
        server.on("checkBindingEmailNum", req -> checkOld(req, "email"));
        server.on("bindingEmailNum", req -> bindNew(req, "email"));
        server.on("updateUserInfo", AccountRoutes::updateUserInfo);
        server.on("uploadImg", AccountRoutes::uploadImg);
        server.on("updateUserAvatar", AccountRoutes::updateAvatar);
        server.on("updatePassword", AccountRoutes::updatePassword);
        server.on("resetPassword", AccountRoutes::resetPassword);
        server.on("cancelAccount", AccountRoutes::cancelAccount);
        server.on("queryThirdBinding", AccountRoutes::thirdBindings);
        server.on("bindThirdParty", AccountRoutes::bindThird);
        server.on("unbindThirdParty", AccountRoutes::unbindThird);
        server.on("getSubjectList", AccountRoutes::subjects);
        server.on("saveUserSubject", AccountRoutes::saveSubjects);
    }

    static JsonObject data(Request req) {
        return req.store().data("account");
    }

    /** The user as the app's PublicEntity.EntityBean reads it. */
    static JsonObject userJson(Store.User u) {
        return Json.obj("id", u.id, "nickname", u.nickname, "realName", u.realName, "mobile", u.mobile,
                "email", u.email, "avatar", u.avatar, "gender", u.gender, "birthday", u.birthday,
                "userInfo", u.userInfo, "userStatus", u.userStatus, "agentUser", u.agentUser,
                "memberUser", u.memberUser);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String mobile(Request req) {
        String m = req.need("mobile").trim();
        if (!m.matches("1\\d{10}")) {
            throw Reply.refuse("请输入正确的手机号");
        }
        return m;
    }

    static String email(Request req) {
        String e = req.need("email").trim();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Reply.refuse("请输入正确的邮箱");
        }
        return e;
    }

    static String password(Request req) {
        String p = req.need("password");
        if (p.length() < 6 || p.length() > 16) {
            throw Reply.refuse("请设置6-16位密码");
        }
        return p;
    }

    /** Uses up the code sent to target; refuses a wrong one, and one older than CODE_TTL. */
    static void checkCode(Store s, String target, String code) {
        String sent = s.lastCode(target);
        if (sent == null || !sent.equals(code)) {
            throw Reply.refuse("验证码错误");
        }
        s.takeCode(target, code);
        Long at = s.codeSentAt.remove(target);
        if (at != null && System.currentTimeMillis() - at > CODE_TTL) {
            throw Reply.refuse("验证码已过期，请重新获取");
        }
    }

    static String sendCode(Store s, String target) {
        String code = s.issueCode(target);
        s.codeSentAt.put(target, System.currentTimeMillis());
        return code;
    }

    /** The user another account than me uses the phone number or e-mail for, or null. */
    static Store.User other(Store s, String account, Store.User me) {
        Store.User u = s.userByAccount(account);
        return u == null || u == me ? null : u;
    }

    /**
     * The answer of a login: the session, and the step still missing (status MOBILE: bind a phone
     * number; SUBJECT: choose subjects) or the user.
     */
    static Reply loginAnswer(Store s, Store.User u) {
        if (u.userStatus == 1) {
            throw Reply.refuse("账号已被冻结");
        }
        String sessionId = s.login(u);
        if (empty(u.mobile)) {
            return Reply.ok("请先绑定手机号", null).with("status", "MOBILE").with("sessionId", sessionId);
        }
        if (s.choosingSubjects.contains(u.id)) {
            return Reply.ok("请选择学习科目", null).with("status", "SUBJECT").with("sessionId", sessionId);
        }
        return Reply.ok("登录成功", userJson(u)).with("sessionId", sessionId);
    }

    static Object login(Request req) {
        Store.User u = req.store().userByAccount(req.need("account").trim());
        if (u == null || !req.need("password").equals(u.password)) {
            return Reply.fail("账号或密码错误");
        }
        return loginAnswer(req.store(), u);
    }

    // ---- QQ / WeChat

    static JsonObject binding(Request req, String appType, String openId) {
        for (JsonElement e : Json.list(data(req), "thirdBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (appType.equals(Json.str(b, "appType", "")) && openId.equals(Json.str(b, "openId", ""))) {
                return b;
            }
        }
        return null;
    }

    static Object thirdLogin(Request req) {
        String appType = req.need("appType");
        String openId = req.need("openId");
        JsonObject b = binding(req, appType, openId);
        Store.User u = b == null ? null : req.store().userById(Json.num(b, "userId", 0));
        if (u != null) {
            return loginAnswer(req.store(), u);
        }
        ThirdLogin t = new ThirdLogin();
        t.appType = appType;
        t.openId = openId;
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        req.store().thirdLogins.put(sessionId, t);
        return Reply.ok("请绑定手机号", null).with("status", "MOBILE").with("sessionId", sessionId);
    }

    /**
     * After the QQ/WeChat login's phone number is verified: the account goes to the user of that
     * number (a new user when there is none) and the login continues with completing the profile.
     */
    static Object loginBinding(Request req) {
        Store s = req.store();
        ThirdLogin t = s.thirdLogins.get(req.need("sessionId"));
        if (t == null || t.mobile == null) {
            return Reply.fail("请先绑定手机号");
        }
        Store.User u = s.userByAccount(t.mobile);
        if (u == null) {
            u = new Store.User();
            u.mobile = t.mobile;
            u.nickname = "用户" + t.mobile.substring(7);
            s.addUser(u);
            s.choosingSubjects.add(u.id);
        }
        if (binding(req, t.appType, t.openId) == null) {
            Json.list(data(req), "thirdBindings").add(Json.obj("userId", u.id, "appType", t.appType, "openId", t.openId));
        }
        t.userId = u.id;
        return Reply.ok("登录成功", Json.obj("userKeyWord", u.mobile, "userStatus", u.userStatus))
                .with("sessionId", req.str("sessionId"));
    }

    /** The user of a session id: a login's, a QQ/WeChat login that ended at a user, else the request's. */
    static Store.User sessionUser(Request req, String sessionId) {
        Store s = req.store();
        Store.User u = s.userOf(sessionId);
        ThirdLogin t = u == null && sessionId != null ? s.thirdLogins.get(sessionId) : null;
        if (t != null && t.userId > 0) {
            u = s.userById(t.userId);
        }
        return u != null ? u : req.user();
    }

    // ---- codes, registration

    static Object sendMobileCode(Request req) {
        Store s = req.store();
        String mobile = mobile(req);
        String type = req.need("type");
        boolean used = s.userByAccount(mobile) != null;
        switch (type) {
            case "REGISTER":
                if (used) {
                    return Reply.fail("该手机号已注册");
                }
                break;
            case "FORGET":
                if (!used) {
                    return Reply.fail("该手机号未注册");
                }
                break;
            case "BIND":
                if (used) {
                    return Reply.fail("该手机号已绑定其他账号");
                }
                break;
            case "UPDATE":
            case "PERFECT":
                break;
            default:
                return Reply.fail("参数错误：type");
        }
        sendCode(s, mobile);
        return Reply.ok("短信发送成功", null);
    }

    static Object sendEmailCode(Request req) {
        String email = email(req);
        String type = req.need("type");
        if (!"BIND".equals(type) && !"UPDATE".equals(type)) {
            return Reply.fail("参数错误：type");
        }
        if ("BIND".equals(type) && req.store().userByAccount(email) != null) {
            return Reply.fail("该邮箱已绑定其他账号");
        }
        sendCode(req.store(), email);
        return Reply.ok("邮件发送成功", null);
    }

    static Object register(Request req) {
        Store s = req.store();
        String mobile = mobile(req);
        String password = password(req);
        if (s.userByAccount(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        checkCode(s, mobile, req.need("code"));
        Store.User u = new Store.User();
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(7);
        s.addUser(u);
        if (Json.list(req.store().data("home"), "subjects").size() > 0) {
            s.choosingSubjects.add(u.id);
        }
        return loginAnswer(s, u);
    }

    static Object completeInformation(Request req) {
        Store s = req.store();
        Store.User u = sessionUser(req, req.need("sessionId"));
        if (u == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String mobile = mobile(req);
        if (other(s, mobile, u) != null) {
            return Reply.fail("该手机号已绑定其他账号");
        }
        checkCode(s, mobile, req.need("code"));
        u.mobile = mobile;
        return Reply.ok("资料已完善", userJson(u));
    }

    // ---- phone number and e-mail

    /** Binds the phone number to the session's user, or to a QQ/WeChat login still waiting. */
    static Object bindPhone(Request req) {
        Store s = req.store();
        String sessionId = req.need("sessionId");
        String mobile = mobile(req);
        ThirdLogin t = s.thirdLogins.get(sessionId);
        Store.User u = s.userOf(sessionId);
        if (t == null && u == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        if (u != null && other(s, mobile, u) != null) {
            return Reply.fail("该手机号已绑定其他账号");
        }
        checkCode(s, mobile, req.need("code"));
        if (u == null) {
            t.mobile = mobile;
            return Reply.ok("手机号绑定成功", null);
        }
        u.mobile = mobile;
        if (s.choosingSubjects.contains(u.id)) {
            return Reply.ok("手机号绑定成功", userJson(u)).with("status", "SUBJECT").with("sessionId", sessionId);
        }
        return Reply.ok("手机号绑定成功", null);
    }

    static String current(Store.User u, String kind) {
        return "mobile".equals(kind) ? u.mobile : u.email;
    }

    /** First step of a change: the code sent to the user's current number (address). */
    static Object checkOld(Request req, String kind) {
        Store.User u = HomeRoutes.owner(req);
        String target = req.need(kind).trim();
        if (!target.equals(current(u, kind))) {
            return Reply.fail("mobile".equals(kind) ? "请输入当前绑定的手机号" : "请输入当前绑定的邮箱");
        }
        checkCode(req.store(), target, req.need("code"));
        req.store().changeSteps.put(u.id + ":" + kind, req.str("code"));
        return Reply.ok("验证成功", null);
    }

    /** Binds a new number (address); replacing one needs the first step's code as oldCode. */
    static Object bindNew(Request req, String kind) {
        Store s = req.store();
        Store.User u = HomeRoutes.owner(req);
        String target = "mobile".equals(kind) ? mobile(req) : email(req);
        String step = u.id + ":" + kind;
        if (!empty(current(u, kind)) && (req.str("oldCode") == null || !req.str("oldCode").equals(s.changeSteps.get(step)))) {
            return Reply.fail("mobile".equals(kind) ? "请先验证原手机号" : "请先验证原邮箱");
        }
        if (other(s, target, u) != null) {
            return Reply.fail("mobile".equals(kind) ? "该手机号已绑定其他账号" : "该邮箱已绑定其他账号");
        }
        checkCode(s, target, req.need("code"));
        s.changeSteps.remove(step);
        if ("mobile".equals(kind)) {
            u.mobile = target;
            return Reply.ok("手机号更换成功", null);
        }
        u.email = target;
        return Reply.ok("邮箱绑定成功", null);
    }

    // ---- profile, password

    static Object updateUserInfo(Request req) {
        Store.User u = HomeRoutes.owner(req);
        String nickname = req.str("nickname");
        String realName = req.str("realName");
        String userInfo = req.str("userInfo");
        String gender = req.str("gender");
        String birthday = req.str("birthday");
        if (nickname != null && (empty(nickname) || nickname.trim().length() > 16)) {
            return Reply.fail("昵称为1-16个字");
        }
        if (realName != null && realName.trim().length() > 16) {
            return Reply.fail("真实姓名最多16个字");
        }
        if (userInfo != null && userInfo.length() > 30) {
            return Reply.fail("个性签名最多30个字");
        }
        if (gender != null && !gender.matches("[012]")) {
            return Reply.fail("参数错误：gender");
        }
        String day = null;
        if (birthday != null) {
            if (!empty(u.birthday)) {
                return Reply.fail("生日不可二次修改");
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setLenient(false);
            try {
                Date d = f.parse(birthday);
                if (!d.before(f.parse(f.format(new Date())))) {
                    return Reply.fail("生日时间应在当前时间之前");
                }
                day = f.format(d);
            } catch (ParseException e) {
                return Reply.fail("参数错误：birthday");
            }
        }
        if (nickname != null) {
            u.nickname = nickname.trim();
        }
        if (realName != null) {
            u.realName = realName.trim();
        }
        if (userInfo != null) {
            u.userInfo = userInfo;
        }
        if (gender != null) {
            u.gender = Integer.parseInt(gender);
        }
        if (day != null) {
            u.birthday = day;
        }
        return Reply.ok("修改成功", userJson(u));
    }

    /** Keeps the picture (Base64 in "image") and answers where it is: file name → link. */
    static Object uploadImg(Request req) throws Exception {
        Store.User u = HomeRoutes.owner(req);
        byte[] image;
        try {
            image = Base64.getDecoder().decode(req.need("image"));
        } catch (IllegalArgumentException e) {
            return Reply.fail("图片格式错误");
        }
        String fileName = req.need("fileName");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(image);
        StringBuilder name = new StringBuilder("upload/avatar_" + u.id + "_");
        for (int i = 0; i < 4; i++) {
            name.append(String.format(Locale.ROOT, "%02x", md5[i]));
        }
        name.append(fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
        if (image.length == 0) {
            return Reply.fail("图片不能为空");
        }
        req.store().uploads.put(name.toString(), image);
        return Reply.ok("上传成功", Json.obj(fileName, req.serverUrl() + "files/" + name));
    }

    static Object updateAvatar(Request req) {
        Store.User u = HomeRoutes.owner(req);
        u.avatar = req.need("avatar");
        return Reply.ok("头像保存成功", null);
    }

    static Object updatePassword(Request req) {
        Store.User u = HomeRoutes.owner(req);
        if (!req.need("oldPassword").equals(u.password)) {
            return Reply.fail("原密码错误");
        }
        u.password = password(req);
        return Reply.ok("密码修改成功", null);
    }

    static Object resetPassword(Request req) {
        Store s = req.store();
        String mobile = mobile(req);
        Store.User u = s.userByAccount(mobile);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        String password = password(req);
        checkCode(s, mobile, req.need("code"));
        u.password = password;
        return Reply.ok("密码重置成功，请重新登录", null);
    }

    /** Closes the account: the user, its sessions and bindings are gone. */
    static Object cancelAccount(Request req) {
        Store s = req.store();
        Store.User u = HomeRoutes.owner(req);
        s.logout(req.token());
        s.users.remove(u);
        for (Iterator<JsonElement> it = Json.list(data(req), "thirdBindings").iterator(); it.hasNext(); ) {
            if (Json.num(it.next().getAsJsonObject(), "userId", 0) == u.id) {
                it.remove();
            }
        }
        return Reply.ok("账号已注销", null);
    }

    // ---- third-party bindings

    static Object thirdBindings(Request req) {
        Store.User u = HomeRoutes.owner(req);
        List<String> types = new ArrayList<>();
        for (JsonElement e : Json.list(data(req), "thirdBindings")) {
            if (Json.num(e.getAsJsonObject(), "userId", 0) == u.id) {
                types.add(Json.str(e.getAsJsonObject(), "appType", ""));
            }
        }
        return Reply.ok(types);
    }

    static Object bindThird(Request req) {
        Store.User u = HomeRoutes.owner(req);
        String appType = req.need("appType");
        JsonObject b = binding(req, appType, req.need("openId"));
        if (b != null) {
            return Reply.fail(Json.num(b, "userId", 0) == u.id ? "已绑定该账号" : "该账号已绑定其他用户");
        }
        for (JsonElement e : Json.list(data(req), "thirdBindings")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.num(o, "userId", 0) == u.id && appType.equals(Json.str(o, "appType", ""))) {
                return Reply.fail("请先解除已绑定的账号");
            }
        }
        Json.list(data(req), "thirdBindings").add(Json.obj("userId", u.id, "appType", appType, "openId", req.str("openId")));
        return Reply.ok("绑定成功", null);
    }

    static Object unbindThird(Request req) {
        Store.User u = HomeRoutes.owner(req);
        String appType = req.need("appType");
        for (Iterator<JsonElement> it = Json.list(data(req), "thirdBindings").iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (Json.num(o, "userId", 0) == u.id && appType.equals(Json.str(o, "appType", ""))) {
                it.remove();
                return Reply.ok("已解除绑定", null);
            }
        }
        return Reply.fail("未绑定该账号");
    }

    // ---- learning subjects (home.json's subjects)

    static JsonArray chosen(Request req, Store.User u) {
        JsonObject all = data(req).getAsJsonObject("userSubjects");
        return u == null || !all.has(String.valueOf(u.id)) ? new JsonArray() : all.getAsJsonArray(String.valueOf(u.id));
    }

    /** "0" → the top subjects, each top subject's id → its subjects; checked: the user chose it. */
    static Object subjects(Request req) {
        Store.User u = sessionUser(req, req.str("sessionId"));
        JsonArray chosen = chosen(req, u);
        JsonObject map = new JsonObject();
        for (JsonElement e : Json.list(req.store().data("home"), "subjects")) {
            JsonObject s = e.getAsJsonObject();
            String parent = String.valueOf(Json.num(s, "parentId", 0));
            if (!map.has(parent)) {
                map.add(parent, new JsonArray());
            }
            map.getAsJsonArray(parent).add(Json.obj("id", String.valueOf(Json.num(s, "id", 0)),
                    "subjectName", Json.str(s, "subjectName", ""), "checked", chosen.contains(s.get("id"))));
        }
        return Reply.ok(map);
    }

    /** Keeps the subjects the user chose; a login that waited for them ends with the user. */
    static Object saveSubjects(Request req) {
        Store s = req.store();
        String sessionId = req.str("sessionId");
        Store.User u = sessionUser(req, sessionId);
        if (u == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        JsonArray ids = new JsonArray();
        for (String id : req.need("subjectIds").split(",")) {
            JsonObject subject;
            try {
                subject = Json.find(Json.list(s.data("home"), "subjects"), "id", Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                subject = null;
            }
            if (subject == null) {
                return Reply.fail("科目不存在");
            }
            ids.add(subject.get("id"));
        }
        data(req).getAsJsonObject("userSubjects").add(String.valueOf(u.id), ids);
        s.choosingSubjects.remove(u.id);
        String session = s.userOf(sessionId) == u ? sessionId : s.login(u);
        return Reply.ok("保存成功", userJson(u)).with("sessionId", session);
    }
}
