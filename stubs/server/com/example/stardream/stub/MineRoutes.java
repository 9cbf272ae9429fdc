// Part of the stand-in for the app's backend server: the Mine tab's paths (profile, cover, personal data, fans and
// follows, film works, my dynamics).
package com.example.stardream.stub;

import com.example.stardream.stub.StubServer.Dynamic;
import com.example.stardream.stub.StubServer.Refuse;
import com.example.stardream.stub.StubServer.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.example.stardream.stub.StubServer.obj;
import static com.example.stardream.stub.StubServer.ok;
import static com.example.stardream.stub.StubServer.page;
import static com.example.stardream.stub.StubServer.str;

/**
 * Works on StubServer's store; its handlers run under the server's lock like the others.
 * Uploaded files arrive as the path params() kept them under (see StubServer.params).
 */
class MineRoutes {

    /** One of a user's film works (kept on the user, seeded with the users). */
    static class FilmWork {
        int phoId;
        String phoName = "", phoRoleName = "", cerationTime = "";
    }

    private final StubServer s;

    MineRoutes(StubServer s) {
        this.s = s;
    }

    void routes() {
        s.route("appUser/getByIdUserInfo", p -> ok("查询成功", profile(me(p, "uid"))));
        s.route("appUser/updateUserInfo", this::updateUserInfo);
        s.route("appUser/uploadBackPict", this::uploadBackPict);
        s.route("Comment/getFans", this::fans);
        s.route("Comment/getConcern", this::follows);
        s.route("appUser/getByIdTvProduc", this::films);
        s.route("appUser/savePhoto", this::saveFilm);
        s.route("appUser/updateTvProdu", this::updateFilm);
        s.route("appUser/deleteTvProduc", this::deleteFilm);
        s.route("Comment/getByIdDynamic", this::dynamicsOf);
    }

    // ---------- profile ----------

    private Map<String, Object> updateUserInfo(Map<String, String> p) {
        User u = me(p, "uId");
        String nick = str(p, "nickName");
        if (nick.isEmpty()) throw new Refuse("昵称不可为空");
        u.nickName = nick;
        u.labelContent = str(p, "labelContent");
        if (!str(p, "file").isEmpty()) u.headUrl = str(p, "file");
        return ok("修改成功", profile(u));
    }

    private Map<String, Object> uploadBackPict(Map<String, String> p) {
        User u = me(p, "uid");
        if (str(p, "file").isEmpty()) throw new Refuse("请选择封面图片");
        u.backPict = str(p, "file");
        return ok("上传成功", profile(u));
    }

    private Map<String, Object> profile(User u) {
        return obj("userId", u.userId + "", "nickName", u.nickName, "headUrl", u.headUrl, "backPict", u.backPict,
                "labelContent", u.labelContent, "fansNum", s.fans(u.userId) + "", "followNum", u.follows.size() + "",
                "realname", u.realname);
    }

    // ---------- fans and follows (the follows that Comment/concern changes) ----------

    /** The users who follow me, with whether I follow each back. */
    private Map<String, Object> fans(Map<String, String> p) {
        User me = me(p, "uId");
        List<User> fans = new ArrayList<>();
        for (User u : s.users.values()) if (u.follows.contains(me.userId)) fans.add(u);
        return ok("查询成功", people(page(fans, p), me));
    }

    /** The users I follow, the latest first. */
    private Map<String, Object> follows(Map<String, String> p) {
        User me = me(p, "uId");
        List<User> follows = new ArrayList<>();
        for (int i = me.follows.size() - 1; i >= 0; i--) follows.add(s.users.get(me.follows.get(i)));
        return ok("查询成功", people(page(follows, p), me));
    }

    private List<Object> people(List<User> users, User me) {
        List<Object> list = new ArrayList<>();
        for (User u : users) list.add(obj("userId", u.userId + "", "nickName", u.nickName, "headUrl", u.headUrl,
                "labelContent", u.labelContent, "fansNum", s.fans(u.userId), "ifConcern", me.follows.contains(u.userId) ? 1 : 0));
        return list;
    }

    // ---------- film works ----------

    private Map<String, Object> films(Map<String, String> p) {
        User u = me(p, "uid");
        List<Object> list = new ArrayList<>();
        for (FilmWork f : page(u.films, p)) list.add(filmJson(u, f));
        return ok("查询成功", list);
    }

    private Map<String, Object> saveFilm(Map<String, String> p) {
        User u = me(p, "userId");
        FilmWork f = new FilmWork();
        for (User x : s.users.values()) for (FilmWork w : x.films) f.phoId = Math.max(f.phoId, w.phoId);
        f.phoId++;
        fill(f, p);
        u.films.add(f);
        return ok("添加成功", filmJson(u, f));
    }

    private Map<String, Object> updateFilm(Map<String, String> p) {
        User u = me(p, "userId");
        FilmWork f = film(u, str(p, "phoId"));
        fill(f, p);
        return ok("修改成功", filmJson(u, f));
    }

    private Map<String, Object> deleteFilm(Map<String, String> p) {
        User u = me(p, "uid");
        u.films.remove(film(u, str(p, "pid")));
        return ok("删除成功", null);
    }

    private static void fill(FilmWork f, Map<String, String> p) {
        String name = str(p, "phoName"), role = str(p, "phoRoleName"), time = str(p, "cerationTime");
        if (name.isEmpty()) throw new Refuse("请填写作品名称");
        if (role.isEmpty()) throw new Refuse("请填写饰演的角色");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refuse("请选择上映时间");
        f.phoName = name;
        f.phoRoleName = role;
        f.cerationTime = time;
    }

    private static FilmWork film(User u, String phoId) {
        for (FilmWork f : u.films) if ((f.phoId + "").equals(phoId)) return f;
        throw new Refuse("该作品不存在");
    }

    private static Map<String, Object> filmJson(User u, FilmWork f) {
        return obj("phoId", f.phoId + "", "userId", u.userId + "", "phoName", f.phoName, "phoRoleName", f.phoRoleName,
                "cerationTime", f.cerationTime);
    }

    // ---------- a user's dynamics ----------

    private Map<String, Object> dynamicsOf(Map<String, String> p) {
        User u = me(p, "uid");
        List<Dynamic> all = new ArrayList<>();
        for (Dynamic d : s.dynamics.values()) if (d.uid == u.userId) all.add(d);
        all.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
        List<Object> list = new ArrayList<>();
        for (Dynamic d : page(all, p)) list.add(s.dynJson(d, u));
        return ok("查询成功", list);
    }

    private User me(Map<String, String> p, String key) {
        User u = s.user(str(p, key));
        if (u == null) throw new Refuse("用户不存在");
        return u;
    }
}
