// Part of the stand-in for the app's backend server (StubServer): the Home tab's path, i.e. banner pictures,
// the projects page by page, and the hot stars and next big stars drawn from the elections (VoteRoutes' store).
package com.example.stardream.stub;

import com.example.stardream.stub.StubServer.User;
import com.example.stardream.stub.VoteRoutes.Election;
import com.example.stardream.stub.VoteRoutes.Project;
import com.example.stardream.stub.VoteRoutes.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.example.stardream.stub.StubServer.obj;
import static com.example.stardream.stub.StubServer.ok;
import static com.example.stardream.stub.StubServer.page;
import static com.example.stardream.stub.StubServer.str;

/** Works on the server's store under its lock like the other routes. */
class HomeRoutes {

    private final StubServer s;

    HomeRoutes(StubServer s) {
        this.s = s;
    }

    void routes() {
        s.route("proColumMan/getReleaFilmAll", this::home);
    }

    /** Page 1 carries all four lists; later pages only the projects (an empty list ends paging). */
    private Map<String, Object> home(Map<String, String> p) {
        List<Object> projects = new ArrayList<>();
        for (Project c : page(new ArrayList<>(s.vote.projects.values()), p)) {
            List<String> roles = new ArrayList<>();
            for (Role r : c.roles) roles.add(r.recFigName);
            projects.add(obj("colId", c.colId + "", "collogo", c.collogo, "colName", c.colName,
                    "colDirname", c.colDirname, "colFilmCompany", c.colFilmCompany, "colInveCompany", c.colInveCompany,
                    "colMovieIntro", c.colMovieIntro, "recFigName", String.join("、", roles)));
        }
        Map<String, Object> result = obj("proColumData", projects);
        if (Math.max(1, StubServer.intOr(str(p, "pageNo"), 1)) == 1) {
            List<Object> banners = new ArrayList<>();
            for (Project c : s.vote.projects.values()) banners.add(obj("picUrl", c.collogo, "picLink", c.colId + ""));
            result.put("homePageData", banners);
            result.put("hotStarDatas", hotStars());
            result.put("nextBigData", nextBigStars());
        }
        return ok("查询成功", result);
    }

    /** Candidates ranked by the votes of all their entries, each shown with their most-voted entry: the top 4. */
    private List<Object> hotStars() {
        Map<Integer, Integer> votes = new HashMap<>();
        Map<Integer, Election> best = new LinkedHashMap<>();
        for (Election e : s.vote.elections.values()) {
            votes.merge(e.uid, e.getVotes, Integer::sum);
            if (!best.containsKey(e.uid) || best.get(e.uid).getVotes < e.getVotes) best.put(e.uid, e);
        }
        List<Election> top = new ArrayList<>(best.values());
        top.sort((a, b) -> votes.get(b.uid) - votes.get(a.uid));
        return stars(top, 4);
    }

    /** Candidates by their newest entry, newest first: the top 3. */
    private List<Object> nextBigStars() {
        Map<Integer, Election> newest = new LinkedHashMap<>();
        for (Election e : s.vote.elections.values())
            if (!newest.containsKey(e.uid) || newest.get(e.uid).createDate.compareTo(e.createDate) < 0) newest.put(e.uid, e);
        List<Election> top = new ArrayList<>(newest.values());
        top.sort((a, b) -> b.createDate.compareTo(a.createDate));
        return stars(top, 3);
    }

    private List<Object> stars(List<Election> entries, int max) {
        List<Object> list = new ArrayList<>();
        for (Election e : entries.subList(0, Math.min(max, entries.size()))) {
            User u = s.users.get(e.uid);
            list.add(obj("uId", e.uid + "", "ploId", e.ploId + "", "eleId", e.eleId + "", "nickName", u.nickName,
                    "elePlotPictureUrl", e.elePlotPictureUrl, "labelContent", u.labelContent, "headUrl", u.headUrl));
        }
        return list;
    }
}
