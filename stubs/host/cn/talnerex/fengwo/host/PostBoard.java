/*
 * Part of the stand-in for the app's own HTTP servers (see ApiServer): the post board behind
 * http://pws.api.example/ in memory. Posts published with op 1403 (their picture uploaded before
 * with op 3002), read back by the nearby feed (1401), a user's list (1402), the detail (1409), topics
 * (1410), channels (1419), albums (1423) and the channel counts (1413); comments that the app
 * reports with op 1407, read with 1411, praised with 1422, deleted with 1408; reports (1404, 1405,
 * 1414, 1421); the users seen recently (1401's online strip, 1424).
 */
package cn.talnerex.fengwo.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PostBoard {

    static final int PAGE = 20;

    static final class Post {
        String threadId;
        int userId;
        String userName = "";
        int gender;
        String content = "";
        long commitDt;
        int invalidHours;
        int validSeconds;
        String locate = "";
        String addrName = "";
        String activeName = "";
        int channelId;
        double scale;
        int isCall;
        String attachName = "";
        int assist;
        int readNum;
        final List<Comment> comments = new ArrayList<Comment>();
        final Set<Integer> praisedBy = new HashSet<Integer>();
    }

    static final class Comment {
        int senderId;
        int recverId;
        String content = "";
        long insertDt;
        final Set<Integer> praisedBy = new HashSet<Integer>();
    }

    static final class Seen {
        int userId;
        int gender;
        String userName = "";
        String locate = "";
        long loginDt;
    }

    /** Newest first. */
    final List<Post> posts = new ArrayList<Post>();
    final Map<Integer, Seen> seen = new LinkedHashMap<Integer, Seen>();
    final List<String> reports = new ArrayList<String>();
    /** Channel ids to names, from the channel list. */
    final Map<Integer, String> channelNames = new HashMap<Integer, String>();
    private long lastDt;
    private int nextThread = 100001;

    /** Commit times in milliseconds, strictly increasing, so that they serve as paging cursors. */
    long nextDt() {
        lastDt = Math.max(System.currentTimeMillis(), lastDt + 1);
        return lastDt;
    }

    Post publish(int userId, JsonObject req, String attachName, int assist) {
        Post p = new Post();
        p.threadId = String.valueOf(nextThread++);
        p.userId = userId;
        p.userName = ApiServer.str(req, "user_name");
        p.gender = ApiServer.num(req, "gender", 0);
        p.content = ApiServer.str(req, "content");
        p.commitDt = nextDt();
        p.invalidHours = ApiServer.num(req, "invalid_hours", 0);
        p.validSeconds = ApiServer.num(req, "valid_seconds", 0);
        p.locate = ApiServer.str(req, "locate");
        p.addrName = ApiServer.str(req, "addr_name");
        p.activeName = ApiServer.str(req, "active_name");
        p.channelId = ApiServer.num(req, "channel_id", 0);
        p.scale = ApiServer.dbl(req, "scale");
        p.isCall = ApiServer.num(req, "is_call", 0);
        p.attachName = attachName;
        p.assist = assist;
        posts.add(0, p);
        return p;
    }

    /** A post still shown: timed posts go away once their hours are over. */
    boolean alive(Post p) {
        return p.invalidHours <= 0 || remainingSeconds(p) > 0;
    }

    private long remainingSeconds(Post p) {
        return (p.commitDt + p.invalidHours * 3600000L - System.currentTimeMillis()) / 1000;
    }

    Post find(String threadId) {
        for (Post p : posts) {
            if (p.threadId.equals(threadId) && alive(p)) {
                return p;
            }
        }
        return null;
    }

    /** A request of the user; req holds the gender, name and place when the op hands them in (1401, 1403). */
    void noteUser(int userId, JsonObject req) {
        Seen s = seen.remove(userId);
        if (s == null) {
            s = new Seen();
            s.userId = userId;
        }
        if (req.has("gender")) {
            s.gender = ApiServer.num(req, "gender", s.gender);
        }
        if (!ApiServer.str(req, "user_name").isEmpty()) {
            s.userName = ApiServer.str(req, "user_name");
        }
        if (!ApiServer.str(req, "locate").isEmpty()) {
            s.locate = ApiServer.str(req, "locate");
        }
        s.loginDt = System.currentTimeMillis() / 1000;
        seen.put(userId, s);
    }

    JsonObject toJson(Post p, int viewer, String viewerLocate) {
        JsonObject o = new JsonObject();
        o.addProperty("thread_id", p.threadId);
        o.addProperty("user_id", p.userId);
        o.addProperty("user_name", p.userName);
        o.addProperty("gender", p.gender);
        o.addProperty("content", p.content);
        o.addProperty("commit_dt", p.commitDt);
        // last_upd_dt is always the commit time, because nothing here changes a post after
        // publish.
        o.addProperty("last_upd_dt", p.commitDt);
        o.addProperty("assist", p.assist);
        o.addProperty("attach_name", p.attachName);
        o.addProperty("img_name", p.attachName);
        o.addProperty("voice_name", "");
        o.addProperty("length_width", p.scale);
        o.addProperty("locate", p.locate);
        o.addProperty("addr_name", p.addrName);
        o.addProperty("active_name", p.activeName);
        o.addProperty("channel_id", p.channelId);
        o.addProperty("channel_name", channelNames.containsKey(p.channelId) ? channelNames.get(p.channelId) : "");
        o.addProperty("read_num", p.readNum);
        o.addProperty("note_num", p.comments.size());
        o.addProperty("comment_num", p.comments.size());
        o.addProperty("active_num", p.activeName.isEmpty() ? 0 : topic(p.activeName).size());
        o.addProperty("invalid_hours", p.invalidHours);
        o.addProperty("valid_seconds", p.validSeconds);
        if (p.invalidHours > 0) {
            o.addProperty("invalid_sec", Math.max(0, remainingSeconds(p)));
            o.addProperty("invalid_dt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(p.commitDt + p.invalidHours * 3600000L)));
        } else {
            o.addProperty("invalid_sec", -1);
            o.addProperty("invalid_dt", "");
        }
        // state, is_recommend and is_top are fixed at 0 for every post here, so no post is ever
        // shown as recommended or pinned, whatever the request.
        o.addProperty("state", 0);
        o.addProperty("is_recommend", 0);
        o.addProperty("is_top", 0);
        o.addProperty("is_nearby", near(viewerLocate, p.locate) ? 1 : 0);
        o.addProperty("maybe_known", 0);
        o.addProperty("is_call", p.isCall);
        o.addProperty("is_commended", p.praisedBy.contains(viewer) ? 1 : 0);
        o.addProperty("commend_num", p.praisedBy.size());
        int photos = 0;
        int praise = 0;
        for (Post q : posts) {
            if (q.userId == p.userId && q.channelId == 5 && alive(q)) {
                photos++;
                praise += q.praisedBy.size();
            }
        }
        o.addProperty("total_photo_num", photos);
        o.addProperty("total_commend_num", praise);
        return o;
    }

    List<Post> topic(String activeName) {
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts) {
            if (alive(p) && activeName.equals(p.activeName)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Posts older than the cursor (0 = from the newest), at most PAGE of them. */
    static List<Post> page(List<Post> list, long before) {
        List<Post> page = new ArrayList<Post>();
        for (Post p : list) {
            if (before <= 0 || p.commitDt < before) {
                if (page.size() == PAGE) {
                    break;
                }
                page.add(p);
            }
        }
        return page;
    }

    static boolean more(List<Post> list, List<Post> page) {
        return !page.isEmpty() && list.indexOf(page.get(page.size() - 1)) < list.size() - 1;
    }

    JsonObject listReply(List<Post> list, List<Post> page, int viewer, String viewerLocate) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("finish", more(list, page) ? 0 : 1);
        r.addProperty("count", page.size());
        JsonArray items = new JsonArray();
        for (Post p : page) {
            items.add(toJson(p, viewer, viewerLocate));
        }
        r.add("thread_info", items);
        r.addProperty("symbol", page.isEmpty() ? "" : String.valueOf(page.get(page.size() - 1).commitDt));
        return r;
    }

    List<Post> select(int channelId, int userId, String addrName) {
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts) {
            if (!alive(p)) {
                continue;
            }
            if (userId != 0 && p.userId != userId) {
                continue;
            }
            boolean in;
            switch (channelId) {
                case -1:
                case 1:
                    in = true;
                    break;
                case 2:
                    in = !p.activeName.isEmpty();
                    break;
                case 3:
                    in = addrName.isEmpty() || addrName.equals(p.addrName);
                    break;
                default:
                    in = p.channelId == channelId;
                    break;
            }
            if (in) {
                list.add(p);
            }
        }
        return list;
    }

    /** Op 1401: the feed, with the album strip and the users seen lately on its first page. */
    JsonObject nearby(int viewer, JsonObject req) {
        String locate = ApiServer.str(req, "locate");
        List<Post> list = new ArrayList<Post>();
        List<Post> photos = new ArrayList<Post>();
        for (Post p : posts) {
            if (alive(p)) {
                (p.channelId == 5 ? photos : list).add(p);
            }
        }
        long before = ApiServer.lng(req, "commit_dt");
        List<Post> page = page(list, before);
        JsonObject r = listReply(list, page, viewer, locate);
        if (before == 0) {
            JsonArray strip = new JsonArray();
            for (Post p : photos) {
                if (strip.size() < 4) {
                    strip.add(toJson(p, viewer, locate));
                }
            }
            r.add("dr_info", strip);
            r.addProperty("dr_pos", Math.min(3, page.size()));
            r.add("online_info", online(viewer, 2, "", 0, 8));
            r.addProperty("online_pos", Math.min(6, page.size()));
        }
        return r;
    }

    /** Two places share the first four characters of their geohash. */
    static boolean near(String locate, String other) {
        return locate.length() >= 4 && other.startsWith(locate.substring(0, 4));
    }

    /** Users seen lately, newest first, without the viewer; gender 2 is everyone; a locate keeps those near it. */
    JsonArray online(int viewer, int gender, String locate, int from, int max) {
        List<Seen> list = new ArrayList<Seen>(seen.values());
        Collections.reverse(list);
        JsonArray users = new JsonArray();
        int index = 0;
        for (Seen s : list) {
            if (s.userId == viewer || (gender != 2 && s.gender != gender) || (!locate.isEmpty() && !near(locate, s.locate))) {
                continue;
            }
            if (index++ < from) {
                continue;
            }
            if (users.size() == max) {
                break;
            }
            JsonObject u = new JsonObject();
            u.addProperty("user_id", s.userId);
            u.addProperty("gender", s.gender);
            u.addProperty("user_name", s.userName);
            // The birthday and signature of a seen user are always empty here, because noteUser
            // records only the gender, name and place.
            u.addProperty("birthday", "");
            u.addProperty("signature", "");
            u.addProperty("login_locate", s.locate);
            u.addProperty("login_dt", s.loginDt);
            users.add(u);
        }
        return users;
    }

    /** Op 1411: the comments of a post, a page after the index in symbol. */
    JsonObject comments(int viewer, Post p, String symbol) {
        p.readNum++;
        int from = symbol.matches("\\d+") ? Integer.parseInt(symbol) : 0;
        JsonArray items = new JsonArray();
        int i = from;
        for (; i < p.comments.size() && items.size() < PAGE; i++) {
            Comment c = p.comments.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("content", c.content);
            o.addProperty("sender_id", c.senderId);
            o.addProperty("recver_id", c.recverId);
            o.addProperty("insert_dt", String.valueOf(c.insertDt));
            o.addProperty("isCommended", c.praisedBy.contains(viewer) ? 1 : 0);
            o.addProperty("commend_num", c.praisedBy.size());
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("finish", i < p.comments.size() ? 0 : 1);
        r.addProperty("read_num", p.readNum);
        r.addProperty("count", p.comments.size());
        r.addProperty("active_num", p.activeName.isEmpty() ? 0 : topic(p.activeName).size());
        r.addProperty("symbol", String.valueOf(i));
        r.add("comment_info", items);
        return r;
    }

    /** Op 1407: the first message a user sends about a post stands as its comment. */
    void comment(Post p, int senderId, int recverId, String content) {
        for (Comment c : p.comments) {
            if (c.senderId == senderId) {
                return;
            }
        }
        Comment c = new Comment();
        c.senderId = senderId;
        c.recverId = recverId;
        c.content = content;
        c.insertDt = nextDt();
        p.comments.add(c);
    }

    Comment commentOf(Post p, int senderId) {
        for (Comment c : p.comments) {
            if (c.senderId == senderId) {
                return c;
            }
        }
        return null;
    }
}
