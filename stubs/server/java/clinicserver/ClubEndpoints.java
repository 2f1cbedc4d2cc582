package clinicserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The club (knowledge circle): articles, their categories, comments and replies, likes, collects,
 * follows and the doctor's own articles.
 * Collections: articles (id, doctorId, typeId, title, content, imgUrl, type, state [4 in review],
 * original, top, praiseNum, collectNum, readNum, shareNum, createTime in ms, labels [names]),
 * articleTypes (id, name, imgUrl), articlePraises / articleCollects (knowId, memberId),
 * clubFollows (memberId, doctorId), articleReplies (id, knowId, memberId, content, createTime),
 * articleSubReplies (id, messId, memberId, toMemberId, content), articleOperations (knowId, knowOpera);
 * articleLabels (id, name, type [1 disease, 2 disease kind, 3 article tag], abbreviations);
 * it reads doctors for the author's name, title, picture and clinic, and goods for the chest.
 */
public class ClubEndpoints implements Area {

    @Override
    public void register(Map<String, Handler> e) {
        e.put("knowledgeCircle/queryKnowledgeList", ClubEndpoints::queryKnowledgeList);
        e.put("knowledgeCircle/queryCircleDetail", ClubEndpoints::queryCircleDetail);
        e.put("knowledgeCircle/knowledgePraise", (p, s) -> toggle(p, s, "articlePraises", "praiseNum"));
        e.put("knowledgeCircle/knowledgeCollect", (p, s) -> toggle(p, s, "articleCollects", "collectNum"));
        e.put("knowledgeCircle/updateFollow", ClubEndpoints::updateFollow);
        e.put("knowledgeCircle/queryEvaList", ClubEndpoints::queryEvaList);
        e.put("knowledgeCircle/addEvaReply", ClubEndpoints::addEvaReply);
        e.put("knowledgeCircle/addReplyContent", ClubEndpoints::addReplyContent);
        e.put("knowledgeCircle/queryKonwOperaRecord", (p, s) -> s.where("articleOperations", "knowId", p.need("id")));
        e.put("knowledgeCircle/queryDoctorArticle", ClubEndpoints::queryDoctorArticle);
        e.put("knowledgeCircle/queryDoctorCollectArticle", ClubEndpoints::queryDoctorCollectArticle);
        e.put("knowledgeCircle/queryKnowledgeType", ClubEndpoints::queryKnowledgeType);
        e.put("knowledgeCircle/queryKnowledgeListByName", ClubEndpoints::queryKnowledgeListByName);
        e.put("knowledgeCircle/queryKnowledgeListBySearch", ClubEndpoints::queryKnowledgeListByName);
        e.put("doctorCenter/updateKnowTop", ClubEndpoints::updateKnowTop);
        e.put("doctorCenter/deleteKnowState", ClubEndpoints::deleteKnowState);
        e.put("knowledgeCircle/queryArticleByHref", ClubEndpoints::queryArticleByHref);
        e.put("knowledgeCircle/queryIllnessByName", (p, s) -> s.list("articleLabels"));
        e.put("doctorCenter/queryKnowArticle", ClubEndpoints::queryKnowArticle);
        e.put("doctorCenter/addKnowArticle", ClubEndpoints::addKnowArticle);
        e.put("doctorCenter/editKnowArticle", ClubEndpoints::editKnowArticle);
        e.putIfAbsent("appDoctor/queryMyGoods", ClubEndpoints::queryMyGoods);
        e.put("knowledgeCircle/queryMessageList", ClubEndpoints::queryMessageList);
        e.put("knowledgeCircle/updateUnreadMess", ClubEndpoints::updateUnreadMess);
    }

    /** type 1: articles of the doctors the member follows; 2: all (hot: most read first); 3: the member's collected ones. */
    static Object queryKnowledgeList(Params p, Store s) {
        String memberId = p.need("memberId"), type = p.get("type", "2");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : s.list("articles")) {
            if ("1".equals(type) && followOf(s, memberId, a.get("doctorId")) == null) continue;
            if ("3".equals(type) && mark(s, "articleCollects", a.get("id"), memberId) == null) continue;
            found.add(a);
        }
        if ("2".equals(type)) found.sort((x, y) -> Long.compare(num(y, "readNum"), num(x, "readNum")));
        else found.sort((x, y) -> Long.compare(num(y, "createTime"), num(x, "createTime")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("knowledgelist", views(s, page(p, found), memberId));
        return m;
    }

    /** One article as the member sees it; type 1 counts a reading. */
    static Object queryCircleDetail(Params p, Store s) {
        Map<String, Object> a = article(s, p.need("id"));
        if ("1".equals(p.get("type"))) a.put("readNum", num(a, "readNum") + 1);
        return view(s, a, p.get("memberId"));
    }

    /** Likes / collects the article for the member, or takes it back when already done. */
    static Object toggle(Params p, Store s, String marks, String counter) {
        Map<String, Object> a = article(s, p.need("id"));
        String memberId = p.need("memberId");
        if (mark(s, marks, a.get("id"), memberId) != null) {
            s.list(marks).removeIf(r -> Store.same(r.get("knowId"), a.get("id")) && Store.same(r.get("memberId"), memberId));
            a.put(counter, Math.max(0, num(a, counter) - 1));
        } else {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("knowId", a.get("id"));
            r.put("memberId", memberId);
            s.insert(marks, r, null);
            a.put(counter, num(a, counter) + 1);
        }
        return null;
    }

    /** num 2 follows doctor id, num 1 stops following. */
    static Object updateFollow(Params p, Store s) {
        String memberId = p.need("memberId"), doctorId = p.need("id");
        if (memberId.equals(doctorId)) throw new ApiError("不能关注自己");
        Map<String, Object> f = followOf(s, memberId, doctorId);
        if ("2".equals(p.need("num"))) {
            if (f == null) {
                f = new LinkedHashMap<>();
                f.put("memberId", memberId);
                f.put("doctorId", doctorId);
                s.insert("clubFollows", f, null);
            }
        } else {
            s.list("clubFollows").remove(f);
        }
        return null;
    }

    /** The article's comments, newest first, with the replies under each. */
    static Object queryEvaList(Params p, Store s) {
        List<Map<String, Object>> replies = new ArrayList<>(s.where("articleReplies", "knowId", p.need("id")));
        replies.sort((x, y) -> Long.compare(num(y, "createTime"), num(x, "createTime")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : page(p, replies)) {
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, Object> d = s.find("doctors", "doctorId", r.get("memberId"));
            m.put("id", r.get("id"));
            m.put("flag", r.get("flag"));
            m.put("headicon", d == null ? null : d.get("docUrl"));
            m.put("realname", d == null ? null : d.get("docName"));
            m.put("content", r.get("content"));
            m.put("times", time(r.get("createTime")));
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> sub : s.where("articleSubReplies", "messId", r.get("id"))) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("id", sub.get("id"));
                x.put("plname", name(s, sub.get("memberId")));
                x.put("realname", sub.get("toMemberId") == null ? null : name(s, sub.get("toMemberId")));
                x.put("plcontent", sub.get("content"));
                subs.add(x);
            }
            m.put("plcontent", subs);
            out.add(m);
        }
        return out;
    }

    /** A new comment on article knowId. */
    static Object addEvaReply(Params p, Store s) {
        Map<String, Object> a = article(s, p.need("knowId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("knowId", a.get("id"));
        r.put("memberId", p.need("memberId"));
        r.put("content", p.need("content"));
        r.put("createTime", System.currentTimeMillis());
        s.insert("articleReplies", r, "id");
        return null;
    }

    /** A reply to comment messId; nobody answers their own comment (1107). */
    static Object addReplyContent(Params p, Store s) {
        Map<String, Object> c = s.find("articleReplies", "id", p.need("messId"));
        if (c == null) throw new ApiError("评论不存在");
        String memberId = p.need("memberId");
        if (Store.same(c.get("memberId"), memberId)) throw new ApiError(1107, "无法回复自己的评论");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("messId", c.get("id"));
        r.put("memberId", memberId);
        r.put("content", p.need("content"));
        s.insert("articleSubReplies", r, "id");
        return null;
    }

    /** Comments by others on the member's articles, newest first; each can be answered by its id. */
    static Object queryMessageList(Params p, Store s) {
        String memberId = p.need("memberId");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : s.where("articles", "doctorId", memberId)) {
            for (Map<String, Object> r : s.where("articleReplies", "knowId", a.get("id"))) {
                if (Store.same(r.get("memberId"), memberId)) continue;
                Map<String, Object> d = s.find("doctors", "doctorId", r.get("memberId"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.get("id"));
                m.put("plName", d == null ? null : d.get("docName"));
                m.put("headicon", d == null ? null : d.get("docUrl"));
                m.put("content", r.get("content"));
                m.put("times", time(r.get("createTime")));
                m.put("title", a.get("title"));
                m.put("createTime", r.get("createTime"));
                found.add(m);
            }
        }
        found.sort((x, y) -> Long.compare(num(y, "createTime"), num(x, "createTime")));
        return page(p, found);
    }

    /** Marks the member's club messages read; result is how many were unread ("0" when none). */
    static Object updateUnreadMess(Params p, Store s) {
        String memberId = p.need("memberId");
        long unread = 0;
        for (Map<String, Object> a : s.where("articles", "doctorId", memberId)) {
            for (Map<String, Object> r : s.where("articleReplies", "knowId", a.get("id"))) {
                if (!Store.same(r.get("memberId"), memberId) && !Boolean.TRUE.equals(r.get("read"))) {
                    r.put("read", true);
                    unread++;
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", String.valueOf(unread));
        return m;
    }

    /** The doctor's own articles, pinned first, then newest. */
    static Object queryDoctorArticle(Params p, Store s) {
        String doctorId = p.need("doctorId");
        List<Map<String, Object>> mine = new ArrayList<>(s.where("articles", "doctorId", doctorId));
        mine.sort((x, y) -> top(x) != top(y) ? Long.compare(top(x), top(y))
                : Long.compare(num(y, "createTime"), num(x, "createTime")));
        return views(s, page(p, mine), doctorId);
    }

    /** The articles the member collected whose title or text holds name, newest first. */
    static Object queryDoctorCollectArticle(Params p, Store s) {
        String memberId = p.need("memberId"), name = p.get("name", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : s.list("articles")) {
            if (mark(s, "articleCollects", a.get("id"), memberId) != null && (String.valueOf(a.get("title")).contains(name)
                    || String.valueOf(a.get("content")).contains(name))) found.add(a);
        }
        found.sort((x, y) -> Long.compare(num(y, "createTime"), num(x, "createTime")));
        return views(s, page(p, found), memberId);
    }

    /** The categories with how many articles each holds. */
    static Object queryKnowledgeType(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.list("articleTypes")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.get("id"));
            m.put("typeName", t.get("name"));
            m.put("imgUrl", t.get("imgUrl"));
            m.put("num", (long) s.where("articles", "typeId", t.get("id")).size());
            out.add(m);
        }
        return out;
    }

    /** Articles of category id, or (no id) whose title, text or labels hold name. */
    static Object queryKnowledgeListByName(Params p, Store s) {
        String typeId = p.get("id", ""), name = p.get("name", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : s.list("articles")) {
            boolean hit = !typeId.isEmpty() && !"null".equals(typeId) ? Store.same(a.get("typeId"), typeId)
                    : !name.isEmpty() && (String.valueOf(a.get("title")).contains(name)
                    || String.valueOf(a.get("content")).contains(name) || String.valueOf(a.get("labels")).contains(name));
            if (hit) found.add(a);
        }
        return views(s, page(p, found), p.get("memberId"));
    }

    /** Pins (top 0, as the app sends to pin) or unpins (top 1) the doctor's article. */
    static Object updateKnowTop(Params p, Store s) {
        Map<String, Object> a = own(s, p);
        a.put("top", Long.parseLong(p.need("top")));
        return null;
    }

    /** Deletes the doctor's article. */
    static Object deleteKnowState(Params p, Store s) {
        Map<String, Object> a = own(s, p);
        s.list("articles").remove(a);
        return null;
    }

    /** The title and body text of the page at src (a pasted link), read over HTTP. */
    static Object queryArticleByHref(Params p, Store s) {
        String html;
        try (java.io.InputStream in = new java.net.URL(p.need("src").trim()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new ApiError("无法读取该网址");
        }
        java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
        java.util.regex.Matcher b = java.util.regex.Pattern.compile("(?is)<body[^>]*>(.*?)</body>").matcher(html);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", t.find() ? t.group(1).trim() : "");
        m.put("content", b.find() ? b.group(1).trim() : html);
        return m;
    }

    /** The doctor's article for editing: text, labels (names and ids, comma-joined) and goods. */
    static Object queryKnowArticle(Params p, Store s) {
        Map<String, Object> a = article(s, p.need("id"));
        if (!Store.same(a.get("doctorId"), p.need("doctorId"))) throw new ApiError("只能修改自己的文章");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id"));
        m.put("title", a.get("title"));
        m.put("content", a.get("content"));
        List<String> ids = new ArrayList<>();
        if (a.get("labelIds") != null && !String.valueOf(a.get("labelIds")).isEmpty()) ids.addAll(java.util.Arrays.asList(String.valueOf(a.get("labelIds")).split(",")));
        m.put("labelIds", String.join(",", ids));
        m.put("labelNames", String.valueOf(a.get("labels") == null ? "" : String.join(",", (List<String>) a.get("labels"))));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : String.valueOf(a.getOrDefault("goodsIds", "")).split(",")) {
            Map<String, Object> g = s.find("goods", "id", id);
            if (g == null) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", g.get("id"));
            x.put("name", g.get("name"));
            x.put("originalPrice", g.get("price"));
            x.put("picture", g.get("imgUrl"));
            goods.add(x);
        }
        m.put("goodslist", goods);
        return m;
    }

    /** A new article; a certified doctor's goes live at once, anyone else's waits for review (state 4). */
    static Object addKnowArticle(Params p, Store s) {
        String doctorId = p.need("doctorId");
        Map<String, Object> d = s.find("doctors", "doctorId", doctorId);
        boolean auto = d != null && "1".equals(String.valueOf(d.get("type")));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("doctorId", doctorId);
        a.put("typeId", p.get("typeId"));
        a.put("type", Long.parseLong(p.get("type", "1")));
        a.put("original", p.get("original") == null || "null".equals(p.get("original")) ? 0L : Long.parseLong(p.get("original")));
        a.put("state", auto ? 1L : 4L);
        a.put("createTime", System.currentTimeMillis());
        write(p, s, a);
        s.insert("articles", a, "id");
        return audit(auto);
    }

    /** Changes the doctor's article and records the change in its history. */
    static Object editKnowArticle(Params p, Store s) {
        Map<String, Object> a = article(s, p.need("id"));
        if (!Store.same(a.get("doctorId"), p.need("doctorId"))) throw new ApiError("只能修改自己的文章");
        write(p, s, a);
        Map<String, Object> op = new LinkedHashMap<>();
        op.put("knowId", a.get("id"));
        op.put("knowOpera", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()) + " 修改了文章");
        s.insert("articleOperations", op, null);
        return audit(true);
    }

    private static void write(Params p, Store s, Map<String, Object> a) {
        a.put("title", p.need("title"));
        a.put("content", p.need("content"));
        String labelIds = p.get("labelIds", "");
        a.put("labelIds", labelIds);
        List<String> names = new ArrayList<>();
        for (String id : labelIds.split(",")) {
            Map<String, Object> l = s.find("articleLabels", "id", id);
            if (l != null) names.add(String.valueOf(l.get("name")));
        }
        a.put("labels", names);
        a.put("goodsIds", p.get("goodsIds", ""));
    }

    private static Map<String, Object> audit(boolean auto) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("doctorIssueArticleAutoAudit", auto ? 1L : 0L);
        return m;
    }

    /** The goods of the doctor's chest whose name holds name, ten (row) a page, with the doctor's share. */
    static Object queryMyGoods(Params p, Store s) {
        String name = p.get("name", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : s.list("goods")) {
            if (!String.valueOf(g.get("name")).contains(name)) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", g.get("id"));
            x.put("name", g.get("name"));
            x.put("picture", g.get("imgUrl"));
            x.put("description", g.get("describes"));
            x.put("originalPrice", g.get("price"));
            x.put("stock", g.get("stock"));
            x.put("isProprietary", 1L);
            x.put("activity", new ArrayList<>());
            Map<String, Object> own = s.find("shopGoods", "id", g.get("id"));
            x.put("specifications", own.get("specifications"));
            x.put("pricenum", own.get("pricenum"));
            found.add(x);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dividedProportion", 0.1);
        m.put("goods", page(p, found));
        return m;
    }

    private static Map<String, Object> own(Store s, Params p) {
        Map<String, Object> a = article(s, p.need("id"));
        if (!Store.same(a.get("doctorId"), p.need("memberId"))) throw new ApiError("只能修改自己的文章");
        return a;
    }

    private static Map<String, Object> article(Store s, String id) {
        Map<String, Object> a = s.find("articles", "id", id);
        if (a == null) throw new ApiError("文章不存在");
        return a;
    }

    private static List<Map<String, Object>> views(Store s, List<Map<String, Object>> articles, String memberId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : articles) out.add(view(s, a, memberId));
        return out;
    }

    /** The article as the app reads it (ClubAricleDetilBean): author, counts and the member's marks ("2" = yes). */
    private static Map<String, Object> view(Store s, Map<String, Object> a, String memberId) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> d = s.find("doctors", "doctorId", a.get("doctorId"));
        m.put("id", a.get("id"));
        m.put("title", a.get("title"));
        m.put("content", a.get("content"));
        m.put("imgUrl", a.get("imgUrl"));
        m.put("videoUrl", a.get("videoUrl"));
        m.put("videoShowUrl", a.get("videoShowUrl"));
        m.put("type", a.getOrDefault("type", 1L));
        m.put("state", a.get("state"));
        m.put("original", a.getOrDefault("original", 0L));
        m.put("top", top(a));
        m.put("doctorId", a.get("doctorId"));
        m.put("docName", d == null ? null : d.get("docName"));
        m.put("docPosition", d == null ? null : d.get("positionName"));
        m.put("docUrl", d == null ? null : d.get("docUrl"));
        m.put("hosName", d == null ? null : d.get("infirmaryName"));
        m.put("times", time(a.get("createTime")));
        m.put("timesapp", m.get("times")); // the chest's rows (ChestRightBean) read the time under this name
        m.put("readNum", num(a, "readNum"));
        m.put("replyNum", (long) s.where("articleReplies", "knowId", a.get("id")).size());
        m.put("pointNum", num(a, "praiseNum"));
        m.put("collectNum", num(a, "collectNum"));
        m.put("shareNum", num(a, "shareNum"));
        m.put("praise", mark(s, "articlePraises", a.get("id"), memberId) != null ? "2" : "1");
        m.put("collect", mark(s, "articleCollects", a.get("id"), memberId) != null ? "2" : "1");
        m.put("follow", followOf(s, memberId, a.get("doctorId")) != null ? "2" : "1");
        List<Map<String, Object>> labels = new ArrayList<>();
        if (a.get("labels") instanceof List) {
            for (Object name : (List<?>) a.get("labels")) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("name", name);
                labels.add(l);
            }
        }
        m.put("labels", labels);
        return m;
    }

    private static Map<String, Object> mark(Store s, String marks, Object knowId, String memberId) {
        for (Map<String, Object> r : s.where(marks, "knowId", knowId)) if (Store.same(r.get("memberId"), memberId)) return r;
        return null;
    }

    private static Map<String, Object> followOf(Store s, String memberId, Object doctorId) {
        for (Map<String, Object> f : s.where("clubFollows", "memberId", memberId)) if (Store.same(f.get("doctorId"), doctorId)) return f;
        return null;
    }

    private static String name(Store s, Object memberId) {
        Map<String, Object> d = s.find("doctors", "doctorId", memberId);
        return d == null ? null : (String) d.get("docName");
    }

    private static <T> List<T> page(Params p, List<T> all) {
        int row = p.getInt("row", 10), from = (p.getInt("page", 1) - 1) * row;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + row));
    }

    /** An article is unpinned (1) until its doctor pins it (0). */
    private static long top(Map<String, Object> a) {
        return a.get("top") == null ? 1 : num(a, "top");
    }

    private static long num(Map<String, Object> r, String field) {
        Object v = r.get(field);
        return v == null ? 0 : Long.parseLong(String.valueOf(v));
    }

    private static String time(Object ms) {
        if (ms == null) return null;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(String.valueOf(ms))));
    }
}
