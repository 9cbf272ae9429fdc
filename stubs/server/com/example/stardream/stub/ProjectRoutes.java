// Part of the stand-in for the app's backend server (StubServer): the project area's paths, i.e. a film with its
// roles, a role's bridge sections (plots), joining an election with a video and a photo, a role's ranking, and a
// user's page (profile with votes received and film works, works performed in, campaigns).
package com.example.stardream.stub;

import com.example.stardream.stub.StubServer.Refuse;
import com.example.stardream.stub.StubServer.User;
import com.example.stardream.stub.VoteRoutes.Election;
import com.example.stardream.stub.VoteRoutes.Plot;
import com.example.stardream.stub.VoteRoutes.Project;
import com.example.stardream.stub.VoteRoutes.Role;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.example.stardream.stub.StubServer.intOr;
import static com.example.stardream.stub.StubServer.now;
import static com.example.stardream.stub.StubServer.obj;
import static com.example.stardream.stub.StubServer.ok;
import static com.example.stardream.stub.StubServer.str;

/** Works on StubServer's store (VoteRoutes holds the projects and elections); handlers run under the server's lock. */
class ProjectRoutes {

    private final StubServer s;
    private final VoteRoutes v;

    ProjectRoutes(StubServer s) {
        this.s = s;
        this.v = s.vote;
    }

    void routes() {
        s.route("proColumMan/getFilmByIdDetails", this::filmDetails);
        s.route("proColumMan/getPlot", p -> ok("查询成功", plots(role(str(p, "recId")))));
        s.route("proColumMan/saveElection", this::saveElection);
        s.route("appCommon/plotTop", this::plotTop);
        s.route("appUser/getElectInfo", this::userPage);
        s.route("appUser/getPartiInfo", this::performedIn);
        s.route("appUser/getRunForInfo", this::campaigns);
    }

    // ---------- a film, its roles and their bridge sections ----------

    private Map<String, Object> filmDetails(Map<String, String> p) {
        Project c = v.projects.get(intOr(str(p, "colId"), -1));
        if (c == null) throw new Refuse("影片不存在");
        List<Object> roles = new ArrayList<>();
        for (Role r : c.roles)
            roles.add(obj("colId", c.colId + "", "recFigId", r.recFigId + "", "recFigName", r.recFigName,
                    "recFigIntro", r.recFigIntro));
        User viewer = s.user(str(p, "uId"));
        return ok("查询成功", obj("data", film(c), "datas", roles,
                "ifElection", viewer != null && joined(viewer, c) ? "1" : "0"));
    }

    private static Map<String, Object> film(Project c) {
        return obj("colId", c.colId + "", "collogo", c.collogo, "colLogo", c.collogo, "colName", c.colName,
                "colDirname", c.colDirname, "colWriname", c.colWriname, "colType", c.colType,
                "colTakAddress", c.colTakAddress, "colFilmCompany", c.colFilmCompany,
                "colExecutCompany", c.colExecutCompany, "colInveCompany", c.colInveCompany,
                "colMovieIntro", c.colMovieIntro, "colStartTime", c.colStartTime, "colStopTime", c.colStopTime);
    }

    private Role role(String recFigId) {
        for (Project c : v.projects.values())
            for (Role r : c.roles) if ((r.recFigId + "").equals(recFigId)) return r;
        throw new Refuse("角色不存在");
    }

    private static List<Object> plots(Role r) {
        List<Object> list = new ArrayList<>();
        for (Plot pl : r.plots) list.add(obj("ploId", pl.ploId + "", "ploName", pl.ploName, "ploContent", pl.ploContent));
        return list;
    }

    /** Whether the user is already a candidate for some role of the film (one entry per film). */
    private boolean joined(User u, Project c) {
        for (Election e : v.elections.values()) if (e.uid == u.userId && project(e) == c) return true;
        return false;
    }

    private Project project(Election e) {
        return v.plots.get(e.ploId).role.project;
    }

    // ---------- joining an election ----------

    /** Multipart: uId, ploId, eleContent and two parts named "file" (a photo and a video, told apart by extension). */
    private Map<String, Object> saveElection(Map<String, String> p) {
        User u = s.user(str(p, "uId"));
        if (u == null) throw new Refuse("请先登录");
        Plot plot = v.plots.get(intOr(str(p, "ploId"), -1));
        if (plot == null) throw new Refuse("桥段不存在");
        if (joined(u, plot.role.project)) throw new Refuse("您已报过名了");
        String content = str(p, "eleContent");
        if (content.isEmpty()) throw new Refuse("请简述您的桥段内容");
        String video = "", photo = "";
        for (String f : str(p, "file").split(",")) {
            if (f.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)")) photo = f;
            else if (!f.isEmpty()) video = f;
        }
        if (video.isEmpty()) throw new Refuse("请上传视频桥段");
        if (photo.isEmpty()) throw new Refuse("请上传您的照片");
        Election e = new Election();
        for (int id : v.elections.keySet()) e.eleId = Math.max(e.eleId, id);
        e.eleId++;
        e.uid = u.userId;
        e.ploId = plot.ploId;
        e.eleContent = content;
        e.elePlotVideoUrl = video;
        e.elePlotPictureUrl = photo;
        e.createDate = now();
        v.elections.put(e.eleId, e);
        return ok("参选成功", obj("eleId", e.eleId + "", "elePlotVideoUrl", video, "elePlotPictureUrl", photo));
    }

    // ---------- a role's ranking ----------

    private Map<String, Object> plotTop(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Election e : candidates(role(str(p, "recFigId")))) {
            User u = s.users.get(e.uid);
            list.add(obj("eleId", e.eleId + "", "uId", e.uid + "", "ploId", e.ploId + "", "nickName", u.nickName,
                    "elePlotPictureUrl", e.elePlotPictureUrl, "getVotes", e.getVotes, "createDate", e.createDate));
        }
        return ok("查询成功", list);
    }

    /** The role's entries, most votes first (the earlier entry first on a tie). */
    private List<Election> candidates(Role r) {
        List<Election> list = new ArrayList<>();
        for (Election e : v.elections.values()) if (v.plots.get(e.ploId).role == r) list.add(e);
        list.sort((a, b) -> a.getVotes != b.getVotes ? b.getVotes - a.getVotes : a.createDate.compareTo(b.createDate));
        return list;
    }

    // ---------- a user's page ----------

    private Map<String, Object> userPage(Map<String, String> p) {
        User u = owner(p, "uId"), viewer = s.user(str(p, "loginId"));
        // votes received: every voter of the user's entries, most votes first
        Map<Integer, Integer> votes = new HashMap<>();
        for (Election e : v.elections.values())
            if (e.uid == u.userId) for (Map.Entry<Integer, Integer> x : e.voters.entrySet()) votes.merge(x.getKey(), x.getValue(), Integer::sum);
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(votes.entrySet());
        ranked.sort((a, b) -> !a.getValue().equals(b.getValue()) ? b.getValue() - a.getValue() : a.getKey() - b.getKey());
        List<Object> voteData = new ArrayList<>();
        for (Map.Entry<Integer, Integer> x : ranked) {
            User voter = s.users.get(x.getKey());
            voteData.add(obj("uId", x.getKey() + "", "nickName", voter == null ? "" : voter.nickName,
                    "headUrl", voter == null ? "" : voter.headUrl, "voteNum", x.getValue()));
        }
        List<Object> films = new ArrayList<>();
        for (MineRoutes.FilmWork f : u.films)
            films.add(obj("phoId", f.phoId + "", "phoName", f.phoName, "phoRoleName", f.phoRoleName, "cerationTime", f.cerationTime));
        return ok("查询成功", obj("userId", u.userId + "", "nickName", u.nickName, "headUrl", u.headUrl,
                "backPict", u.backPict, "labelContent", u.labelContent, "fansNum", s.fans(u.userId),
                "followNum", u.follows.size(), "ifConcern", viewer != null && viewer.follows.contains(u.userId) ? 1 : 0,
                "voteDataVOS", voteData, "list", films));
    }

    /** Works performed in: the roles whose election is over (the film's stop time has passed) and which the user won. */
    private Map<String, Object> performedIn(Map<String, String> p) {
        User u = owner(p, "uid");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object> list = new ArrayList<>();
        for (Project c : v.projects.values()) {
            if (c.colStopTime.compareTo(today) >= 0) continue;
            for (Role r : c.roles) {
                List<Election> ranked = candidates(r);
                if (ranked.isEmpty() || ranked.get(0).uid != u.userId) continue;
                Map<String, Object> row = film(c);
                row.put("recFigName", r.recFigName);
                row.put("colPassed", 1);
                list.add(row);
            }
        }
        return ok("查询成功", list);
    }

    /** The user's entries (campaigns), newest first. */
    private Map<String, Object> campaigns(Map<String, String> p) {
        User u = owner(p, "uid");
        List<Election> mine = new ArrayList<>();
        for (Election e : v.elections.values()) if (e.uid == u.userId) mine.add(e);
        mine.sort((a, b) -> a.createDate.equals(b.createDate) ? b.eleId - a.eleId : b.createDate.compareTo(a.createDate));
        List<Object> list = new ArrayList<>();
        for (Election e : mine) {
            Plot plot = v.plots.get(e.ploId);
            Map<String, Object> row = film(plot.role.project);
            row.putAll(obj("eId", e.eleId + "", "uId", e.uid + "", "ploId", e.ploId + "", "ploName", plot.ploName,
                    "recFigName", plot.role.recFigName, "getVotes", e.getVotes, "creationTime", e.createDate));
            list.add(row);
        }
        return ok("查询成功", list);
    }

    private User owner(Map<String, String> p, String key) {
        User u = s.user(str(p, key));
        if (u == null) throw new Refuse("用户不存在");
        return u;
    }
}
