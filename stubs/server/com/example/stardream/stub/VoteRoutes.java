// Part of the stand-in for the app's backend server (StubServer): the vote area's endpoints, i.e. candidates
// (elections for a film role's plot) with their works videos and comments, gifts and votes, follows, and the
// wallet whose star money pays for votes, with pay orders and the merchant's notify path.
package com.example.stardream.stub;

import com.example.stardream.stub.StubServer.Comment;
import com.example.stardream.stub.StubServer.Refuse;
import com.example.stardream.stub.StubServer.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.example.stardream.stub.StubServer.intOr;
import static com.example.stardream.stub.StubServer.now;
import static com.example.stardream.stub.StubServer.obj;
import static com.example.stardream.stub.StubServer.ok;
import static com.example.stardream.stub.StubServer.page;
import static com.example.stardream.stub.StubServer.str;

class VoteRoutes {

    static class Plot {
        int ploId;
        String ploName = "", ploContent = "";
        transient Role role;
    }

    static class Role {
        int recFigId;
        String recFigName = "", recFigIntro = "";
        List<Plot> plots = new ArrayList<>();
        transient Project project;
    }

    static class Project {
        int colId;
        String colName = "", collogo = "", colDirname = "", colWriname = "", colType = "", colTakAddress = "",
                colFilmCompany = "", colExecutCompany = "", colInveCompany = "", colMovieIntro = "",
                colStartTime = "", colStopTime = "";
        List<Role> roles = new ArrayList<>();
    }

    /** A candidate's entry for a plot: the works video and picture, the votes and the comments. */
    static class Election {
        int eleId, uid, ploId, getVotes;
        String eleContent = "", elePlotVideoUrl = "", elePlotPictureUrl = "", createDate = "";
        /** voter's user id -> the votes their gifts gave this entry. */
        Map<Integer, Integer> voters = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Gift {
        String gName = "", gPicture = "", gType = "";
        int moods, gBallot; // votes one gift gives, its price in star money
    }

    static class PayTier {
        String type = "0";
        int money, starNote;
    }

    /** One vote cast: the voter, the election, the votes, the gift (its gType) and the time. */
    static class VoteRecord {
        int voter, eleId, votes;
        String gift = "", time = "";
    }

    static class Order {
        String orderNo, payType;
        int uid, money, starNote;
        boolean paid;
    }

    private final StubServer server;
    final Map<Integer, Project> projects = new LinkedHashMap<>();
    final Map<Integer, Plot> plots = new HashMap<>();
    final Map<Integer, Election> elections = new LinkedHashMap<>();
    /** comments on works videos, by their id from the server's shared counter. */
    final Map<Integer, Comment> comments = new HashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<PayTier> payTiers = new ArrayList<>();
    /** user id -> star money. */
    final Map<Integer, Integer> starMoney = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<VoteRecord> votes = new ArrayList<>();

    VoteRoutes(StubServer server) {
        this.server = server;
    }

    void load(StubServer.Seed seed) {
        for (Project c : seed.projects) {
            projects.put(c.colId, c);
            server.placeholder(c.collogo);
            for (Role r : c.roles) {
                r.project = c;
                for (Plot p : r.plots) {
                    p.role = r;
                    plots.put(p.ploId, p);
                }
            }
        }
        for (Election e : seed.elections) {
            elections.put(e.eleId, e);
            server.placeholder(e.elePlotPictureUrl);
            video(e.elePlotVideoUrl);
            for (Comment c : e.comments) {
                c.id = server.nextId++;
                comments.put(c.id, c);
                server.likes.put(c.id, new HashSet<>(c.likes));
            }
        }
        gifts.addAll(seed.gifts);
        for (Gift g : gifts) server.placeholder(g.gPicture);
        payTiers.addAll(seed.payTiers);
        starMoney.putAll(seed.starMoney);
    }

    void routes() {
        server.route("appUser/votePerson", this::votePerson);
        server.route("appUser/getVotePersonInfo", this::votePersonInfo);
        server.route("appUser/saveEelectCommInfo", this::saveComment);
        server.route("appCommon/getGiftListOne", p -> ok("查询成功", gifts));
        server.route("appCommon/vote", this::vote);
        server.route("appCommon/getVotesNumInfo", this::votesGot);
        server.route("appCommon/getVoteInfo", this::votesCast);
        server.route("Comment/concern", this::concern);
        server.route("appCommon/wallet", this::wallet);
        server.route("appCommon/getPayListInfo", this::payList);
        server.route("payCon/pay", this::pay);
        server.route("payCon/notify", this::payNotify);
    }

    // ---------- candidates and their works ----------

    private Map<String, Object> votePerson(Map<String, String> p) {
        List<Election> all = new ArrayList<>(elections.values());
        all.sort((a, b) -> a.createDate.equals(b.createDate) ? b.eleId - a.eleId : b.createDate.compareTo(a.createDate));
        List<Object> list = new ArrayList<>();
        for (Election e : page(all, p)) {
            User u = server.users.get(e.uid);
            Plot plot = plots.get(e.ploId);
            list.add(obj("eleId", e.eleId + "", "ploId", e.ploId + "", "ploName", plot.ploName,
                    "eleContent", e.eleContent, "elePlotVideoUrl", e.elePlotVideoUrl,
                    "elePlotPictureUrl", e.elePlotPictureUrl, "nickName", u.nickName, "labelContent", u.labelContent,
                    "colName", plot.role.project.colName, "uId", e.uid + "", "getVotes", e.getVotes,
                    "createDate", e.createDate));
        }
        return ok("查询成功", list);
    }

    private Map<String, Object> votePersonInfo(Map<String, String> p) {
        Election e = election(str(p, "eId"), str(p, "uId"), str(p, "pId"));
        User u = server.users.get(e.uid), viewer = server.user(str(p, "loginId"));
        Plot plot = plots.get(e.ploId);
        Project c = plot.role.project;
        Map<String, Object> voteData = obj("uId", e.uid + "", "eId", e.eleId + "", "pId", e.ploId + "",
                "headUrl", u.headUrl, "nickName", u.nickName, "fansNum", server.fans(u.userId),
                "followNum", u.follows.size(), "recFigName", plot.role.recFigName, "getVotes", e.getVotes,
                "ifConcern", viewer != null && viewer.follows.contains(u.userId) ? 1 : 0, "colName", c.colName,
                "colDirname", c.colDirname, "colFilmCompany", c.colFilmCompany, "collogo", c.collogo,
                "eleContent", e.eleContent, "ploName", plot.ploName, "ploContent", plot.ploContent,
                "elePlotVideoUrl", e.elePlotVideoUrl);
        List<Comment> newest = new ArrayList<>(e.comments);
        Collections.reverse(newest);
        List<Object> data = new ArrayList<>();
        for (Comment m : page(newest, p)) {
            User a = server.users.get(m.uid);
            data.add(obj("eId", m.id + "", "uId", m.uid + "", "headUrl", a.headUrl, "nickName", a.nickName,
                    "comContent", m.content, "creationTime", m.time,
                    "likeState", viewer != null && server.likes.get(m.id).contains(viewer.userId) ? 1 : 0));
        }
        return ok("查询成功", obj("voteData", voteData, "eleComDatas", data));
    }

    private Map<String, Object> saveComment(Map<String, String> p) {
        User u = server.user(str(p, "comUserId"));
        if (u == null) throw new Refuse("请先登录");
        String content = str(p, "comContent");
        if (content.isEmpty()) throw new Refuse("评论内容不能为空");
        Election e = elections.get(intOr(str(p, "eleId"), -1));
        if (e == null) throw new Refuse("该作品不存在");
        Comment c = new Comment();
        c.id = server.nextId++;
        c.uid = u.userId;
        c.content = content;
        c.time = now();
        e.comments.add(c);
        comments.put(c.id, c);
        server.likes.put(c.id, new HashSet<Integer>());
        return ok("评论成功", null);
    }

    /** The election named by its id, if it is the given candidate's entry for the given plot. */
    private Election election(String eleId, String uid, String ploId) {
        Election e = elections.get(intOr(eleId, -1));
        if (e == null || e.uid != intOr(uid, -1) || e.ploId != intOr(ploId, -1)) throw new Refuse("该作品不存在");
        return e;
    }

    // ---------- votes by gift ----------

    private Map<String, Object> vote(Map<String, String> p) {
        User voter = server.user(str(p, "voteUid"));
        if (voter == null) throw new Refuse("请先登录");
        Election e = election(str(p, "eid"), str(p, "byVoteUid"), str(p, "pid"));
        if (e.uid == voter.userId) throw new Refuse("不能给自己投票");
        Gift gift = null;
        for (Gift g : gifts) if (g.gType.equals(str(p, "gType"))) gift = g;
        if (gift == null) throw new Refuse("礼物不存在");
        int votes = intOr(str(p, "voteNum"), 0), cost = intOr(str(p, "starCoinsNum"), 0);
        if (votes <= 0 || votes % gift.moods != 0 || cost != votes / gift.moods * gift.gBallot)
            throw new Refuse("礼物数量有误");
        int money = money(voter.userId);
        if (money < cost) throw new Refuse("星币余额不足（余额" + money + "星币，需要" + cost + "星币），请先充值");
        starMoney.put(voter.userId, money - cost);
        e.getVotes += votes;
        VoteRecord r = new VoteRecord();
        r.voter = voter.userId;
        r.eleId = e.eleId;
        r.votes = votes;
        r.gift = gift.gType;
        r.time = now();
        this.votes.add(r);
        e.voters.merge(voter.userId, votes, Integer::sum);
        return ok("投票成功", obj("getVotes", e.getVotes, "starMoney", money - cost));
    }

    /** The user's own elections (newest first), with the votes each got. */
    private Map<String, Object> votesGot(Map<String, String> p) {
        User u = server.user(str(p, "uId"));
        if (u == null) throw new Refuse("请先登录");
        List<Election> mine = new ArrayList<>();
        for (Election e : elections.values()) if (e.uid == u.userId) mine.add(e);
        mine.sort((a, b) -> b.createDate.compareTo(a.createDate));
        List<Object> list = new ArrayList<>();
        for (Election e : page(mine, p)) list.add(voteRow(e, 0));
        return ok("查询成功", list);
    }

    /** The elections the user voted for (latest vote first), with the votes the user gave each. */
    private Map<String, Object> votesCast(Map<String, String> p) {
        User u = server.user(str(p, "uId"));
        if (u == null) throw new Refuse("请先登录");
        List<Election> voted = new ArrayList<>();
        for (Election e : elections.values()) if (e.voters.containsKey(u.userId)) voted.add(e);
        voted.sort((a, b) -> lastVote(u, b).compareTo(lastVote(u, a)));
        List<Object> list = new ArrayList<>();
        for (Election e : page(voted, p)) list.add(voteRow(e, e.voters.get(u.userId)));
        return ok("查询成功", list);
    }

    /** When the user last voted for the entry (a seed vote counts as cast when the entry was made). */
    private String lastVote(User u, Election e) {
        String last = e.createDate;
        for (VoteRecord r : votes) if (r.voter == u.userId && r.eleId == e.eleId) last = r.time;
        return last;
    }

    private Map<String, Object> voteRow(Election e, int votes) {
        Plot plot = plots.get(e.ploId);
        Project c = plot.role.project;
        return obj("eleId", e.eleId + "", "ploId", e.ploId + "", "uId", e.uid + "", "filmPictureUrl", c.collogo,
                "filmName", c.colName, "plotName", plot.ploName, "roleName", plot.role.recFigName,
                "getVotes", e.getVotes, "votes", votes, "closeDate", c.colStopTime);
    }

    // ---------- follows ----------

    private Map<String, Object> concern(Map<String, String> p) {
        User me = server.user(str(p, "conPerId"));
        if (me == null) throw new Refuse("请先登录");
        User target = server.user(str(p, "byConPerId"));
        if (target == null) throw new Refuse("该用户不存在");
        if (target == me) throw new Refuse("不能关注自己");
        String state = str(p, "conState");
        if (state.equals("1")) {
            if (me.follows.contains(target.userId)) throw new Refuse("您已关注该用户");
            me.follows.add(target.userId);
        } else if (state.equals("0")) {
            if (!me.follows.remove(Integer.valueOf(target.userId))) throw new Refuse("您还没有关注该用户");
        } else throw new Refuse("参数错误");
        return ok(state.equals("1") ? "关注成功" : "取消关注成功",
                obj("fansNum", server.fans(target.userId), "followNum", me.follows.size()));
    }

    // ---------- wallet and pay orders ----------

    private int money(int userId) {
        Integer m = starMoney.get(userId);
        return m == null ? 0 : m;
    }

    private Map<String, Object> wallet(Map<String, String> p) {
        User u = server.user(str(p, "uId"));
        if (u == null) throw new Refuse("请先登录");
        return ok("查询成功", obj("starMoney", money(u.userId)));
    }

    private Map<String, Object> payList(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (PayTier t : payTiers) if (t.type.equals(str(p, "type"))) list.add(obj("money", t.money, "starNote", t.starNote));
        return ok("查询成功", list);
    }

    /** Creates an unpaid order for a pay tier: an Alipay order string, or WeChat pay parameters. */
    private Map<String, Object> pay(Map<String, String> p) {
        User u = server.user(str(p, "uid"));
        if (u == null) throw new Refuse("请先登录");
        PayTier tier = null;
        for (PayTier t : payTiers)
            if (t.money == intOr(str(p, "payMoney"), -1) && t.starNote == intOr(str(p, "starNoteNum"), -1)) tier = t;
        if (tier == null) throw new Refuse("充值金额有误");
        String payType = str(p, "payType");
        if (!payType.equals("0") && !payType.equals("1")) throw new Refuse("请选择支付方式");
        Order o = new Order();
        o.orderNo = "SD" + System.currentTimeMillis() + (orders.size() + 1);
        o.uid = u.userId;
        o.money = tier.money;
        o.starNote = tier.starNote;
        o.payType = payType;
        orders.put(o.orderNo, o);
        if (payType.equals("1")) {
            String order = "app_id=stardream&method=alipay.trade.app.pay&charset=utf-8&notify_url=/appMan/payCon/notify"
                    + "&out_trade_no=" + o.orderNo + "&total_amount=" + o.money + "&subject=" + o.starNote + "星币";
            // The value after sign= is a lowercase hex SHA-256 digest of the order string,
            // computed with no key. Alipay's sign_type RSA2 instead names an RSA signature over
            // SHA-256, made with the merchant's private key and sent Base64-encoded, so Alipay
            // itself would not accept this order string.
            return ok("下单成功", order + "&sign_type=RSA2&sign=" + sign(order));
        }
        String nonce = sign(o.orderNo).substring(0, 16), time = System.currentTimeMillis() / 1000 + "";
        // For WeChat app pay, the sign is computed over the sorted key=value parameters using the
        // merchant's API key. Here it is only the first 32 hex characters, uppercased, of a
        // keyless SHA-256 of orderNo + nonce + timestamp. The appid and partnerid are also fixed
        // literals, so WeChat would not accept these parameters.
        return ok("下单成功", obj("wxAppparameters", obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109",
                "prepayid", "wx" + o.orderNo, "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay",
                "sign", sign(o.orderNo + nonce + time).substring(0, 32).toUpperCase())));
    }

    /** The merchant's notify path: the pay platform reports the order paid; its star money is credited once. */
    private Map<String, Object> payNotify(Map<String, String> p) {
        // The order is credited on out_trade_no alone. Alipay's notify also carries trade_status,
        // the amount and a sign, but this stub reads none of them, so any request naming an
        // existing order number marks it paid.
        Order o = orders.get(str(p, "out_trade_no"));
        if (o == null) throw new Refuse("订单不存在");
        if (!o.paid) {
            o.paid = true;
            starMoney.put(o.uid, money(o.uid) + o.starNote);
        }
        return ok("success", null);
    }

    /** Stand-in signature of pay parameters (no merchant key exists here). */
    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tiny placeholder MP4 (an ftyp box only) served for a seed video path. */
    private void video(String path) {
        server.files.put("/upload" + path, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
    }
}
