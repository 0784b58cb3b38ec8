// Stand-in replacement for the app's book server: its state, seeded from seed.json, and the rules of every endpoint.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class Store {
    private static final String LOGIN = "请先登录";
    private static final String[] PROFILE = {"username", "img", "lang", "email", "birthday", "sex", "province", "city",
            "area", "address", "abst"};
    private final String host;
    private final JsonObject seed;
    private final List<JsonObject> users, books, cates, ads, coinItems, tasks, messages, codes, comments;
    private final List<JsonObject> chapters = new ArrayList<>(), shelf = new ArrayList<>(), reads = new ArrayList<>(),
            orders = new ArrayList<>(), coinLog = new ArrayList<>(), feedback = new ArrayList<>();
    // keys "userId/chapterId", "userId/bookId", "userId/commentId", "userId/yyyy-MM-dd", "userId/taskId"
    private final Set<String> bought = new HashSet<>(), autoPay = new HashSet<>(), likes = new HashSet<>(),
            signs = new HashSet<>(), collected = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private JsonObject me; // the user of the request being answered, null for a guest

    Store(Path seedFile, String host) throws IOException {
        this.host = host;
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        users = rows("users");
        books = rows("books");
        cates = rows("cates");
        ads = rows("ads");
        coinItems = rows("coin_items");
        tasks = rows("tasks");
        messages = rows("messages");
        codes = rows("codes");
        comments = rows("comments");
        for (JsonObject b : books) {
            int n = 0;
            for (JsonElement e : b.remove("chapters").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("id", String.valueOf(i(b, "id", 0) * 100 + ++n));
                c.addProperty("book_id", s(b, "id"));
                c.addProperty("chapter", String.valueOf(n));
                chapters.add(c);
            }
        }
    }

    /** Answers one request to "Controller/action"; null when there is no such endpoint. */
    synchronized JsonObject call(String route, JsonObject q) {
        String token = s(q, "token");
        me = empty(token) ? null : find(users, u -> token.equals(s(u, "token")));
        JsonObject none = new JsonObject();
        switch (route) {
            case "Index/get": return ok(index("0".equals(s(q, "sex")) ? "0" : "1"));
            case "Public/settings": return ok(seed.getAsJsonObject("settings").deepCopy());
            case "Book/cate_list": return ok(obj("nan_list", cates("1"), "nv_list", cates("0"), "text_array",
                    arr(rows("text_array").stream().peek(t -> t.addProperty("img", img("rank", s(t, "type"))))),
                    "where_array", seed.get("where_array")));
            case "Book/rank_list": return ok(page(rank(s(q, "type"), books), q, 10));
            case "Book/more_list": return ok(page(rank(s(q, "type"), ofSex(s(q, "sex"))), q, 10));
            case "Book/lists": return ok(page(lists(q), q, 10));
            case "Book/detail": return detail(byId(books, s(q, "id")));
            case "Book/item_list": return itemList(byId(books, s(q, "id")), q);
            case "Book/item_info": return itemInfo(byId(chapters, s(q, "id")));
            case "Book/pay_item": return payItem(byId(chapters, s(q, "id")));
            case "Book/book_user_add": {
                String key = uid() + "/" + s(q, "book_id");
                if (me == null || byId(books, s(q, "book_id")) == null) return fail(me == null ? LOGIN : "书籍不存在", none);
                if ("1".equals(s(q, "is_pay"))) autoPay.add(key); else autoPay.remove(key);
                return ok(none);
            }
            case "Book/favs": {
                JsonObject b = byId(books, s(q, "book_id"));
                if (me == null || b == null) return fail(me == null ? LOGIN : "书籍不存在", none);
                if (!onShelf(s(b, "id"))) shelf.add(obj("uid", uid(), "book_id", s(b, "id"), "seq", ++nextId));
                return ok(none);
            }
            case "Book/favs_lists": {
                List<JsonObject> list = me == null ? new ArrayList<>()
                        : newest(mine(shelf)).map(r -> card(byId(books, s(r, "book_id")))).collect(Collectors.toList());
                return ok(page(list, q, Math.max(1, list.size())));
            }
            case "Book/batch_delete_favs": {
                if (me == null) return fail(LOGIN, none);
                List<String> ids = Arrays.asList(text(q, "ids").split("\\s*,\\s*"));
                shelf.removeIf(r -> uid().equals(s(r, "uid")) && ids.contains(s(r, "book_id")));
                return ok(none);
            }
            case "Book/read_list": return ok(page(me == null ? new ArrayList<>()
                    : newest(mine(reads)).map(r -> card(byId(books, s(r, "book_id")))).collect(Collectors.toList()), q, 10));
            case "Book/clear_read_list": {
                if (me == null) return fail(LOGIN, none);
                reads.removeIf(r -> uid().equals(s(r, "uid")));
                return ok(none);
            }
            case "Book/book_comment_list": return ok(page(commentsOf(s(q, "book_id")).stream().map(this::comment)
                    .collect(Collectors.toList()), q, 10));
            case "Book/book_comment_add": {
                JsonObject b = byId(books, s(q, "book_id"));
                String info = text(q, "info");
                if (me == null || b == null || info.isEmpty())
                    return fail(me == null ? LOGIN : b == null ? "书籍不存在" : "请输入评论内容", none);
                comments.add(obj("id", String.valueOf(++nextId), "book_id", s(b, "id"), "uid", uid(), "uname",
                        s(me, "username"), "uimg", s(me, "img"), "info", info, "add_time_text", now().substring(0, 16), "digg", "0"));
                return ok(none);
            }
            case "Book/book_comment_digg": return digg(byId(comments, s(q, "id")));
            case "Book/book_code_convert": {
                String code = text(q, "code");
                JsonObject c = find(codes, x -> code.equalsIgnoreCase(s(x, "code")));
                if (me == null || c == null || c.has("used_by")) return fail(me == null ? LOGIN : "兑换码无效", none);
                c.addProperty("used_by", uid());
                coins(i(c, "coin", 0), "2", "兑换码奖励");
                return ok(obj("coin", s(c, "coin")));
            }
            case "User/get": return me == null ? fail(LOGIN, none) : ok(user(me));
            case "User/login": {
                JsonObject u = account(s(q, "tele"));
                if (u == null || empty(s(q, "password")) || !s(q, "password").equalsIgnoreCase(s(u, "password")))
                    return fail("账号或密码错误", none);
                if (empty(s(u, "token"))) u.addProperty("token", token());
                return ok(user(u));
            }
            case "User/register": return register(q);
            case "User/update": {
                if (me == null) return fail(LOGIN, none);
                JsonObject u = q.get("user") instanceof JsonObject ? q.getAsJsonObject("user") : none;
                for (String k : PROFILE) if (s(u, k) != null) me.addProperty(k, s(u, k));
                return ok(user(me));
            }
            case "User/avatar": {
                byte[] png = decode(s(q, "file"));
                if (me == null || png == null) return fail(me == null ? LOGIN : "图片无效", none);
                avatars.put(uid(), png);
                me.addProperty("img", host + "/img/avatar/" + uid() + "?v=" + ++nextId);
                return ok(user(me));
            }
            case "User/resetPassword": return resetPassword(q);
            case "User_bind/callback": return bind(q);
            case "Sms/send": {
                String tele = s(q, "tele");
                if (empty(tele)) return fail("请输入手机号", obj("tele", "", "code", ""));
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(tele, code);
                System.out.println("[sms] " + tele + " 验证码 " + code);
                return ok(obj("tele", tele, "code", md5(code)));
            }
            case "User/coin_item": return ok(obj("coin_item_list", arr(coinItems.stream()), "point", s(seed, "point")));
            case "User/recharge_list": {
                JsonObject d = page(me == null ? new ArrayList<>() : newest(mine(coinLog)).collect(Collectors.toList()), q, 10);
                d.addProperty("user_score", me == null ? "0" : s(me, "score"));
                return me == null ? fail(LOGIN, d) : ok(d);
            }
            case "Coin/pay": {
                JsonObject item = byId(coinItems, s(q, "id")), d = obj("iap_result", "");
                if (me == null || item == null) return fail(me == null ? LOGIN : "商品不存在", d);
                String no = "GP" + System.currentTimeMillis() + ++nextId;
                orders.add(obj("id", no, "uid", uid(), "item_id", s(item, "id"), "pays", s(q, "pays"), "status", "0", "add_time", now()));
                d.addProperty("iap_result", no);
                return ok(d);
            }
            case "Coin/handleInAppPayNotify": return payNotify(q);
            case "User_sign/lists": return me == null ? fail(LOGIN, signMonth()) : ok(signMonth());
            case "User_sign/add": {
                LocalDate today = LocalDate.now();
                if (me == null || !signs.add(uid() + "/" + today)) return fail(me == null ? LOGIN : "今日已签到", none);
                coins(signScore(today), "2", "签到奖励");
                return ok(obj("score", String.valueOf(signScore(today))));
            }
            case "User_salary/lists": {
                JsonObject d = page(tasks.stream().map(t -> obj("id", s(t, "id"), "title", s(t, "title"), "abst", s(t, "abst"),
                        "coin", s(t, "coin"), "is_collect", task(t))).collect(Collectors.toList()), q, 10);
                return me == null ? fail(LOGIN, d) : ok(d);
            }
            case "User_salary_logs/add": {
                JsonObject t = byId(tasks, s(q, "salary_id"));
                if (me == null || t == null || !"1".equals(task(t))) return fail(me == null ? LOGIN : "任务未完成或已领取", none);
                collected.add(uid() + "/" + s(t, "id"));
                coins(i(t, "coin", 0), "2", s(t, "title"));
                return ok(none);
            }
            case "Message/lists": {
                List<JsonObject> list = new ArrayList<>(messages);
                list.sort(Comparator.comparing((JsonObject m) -> s(m, "add_time")).reversed());
                if (me == null) return fail(LOGIN, page(new ArrayList<>(), q, 10));
                me.addProperty("msg_sys", "0");
                return ok(page(list, q, 10));
            }
            case "Feedback/add": {
                String info = text(q, "info");
                if (me == null || info.isEmpty()) return fail(me == null ? LOGIN : "请输入反馈内容", none);
                feedback.add(obj("uid", uid(), "info", info, "add_time", now()));
                return ok(none);
            }
            default: return null;
        }
    }

    JsonObject settings() {
        return seed.getAsJsonObject("settings");
    }

    synchronized void copyBook(String id, int n) {
        JsonObject b = byId(books, id);
        List<JsonObject> chs = chaptersOf(id);
        for (int k = 0; k < n; k++) {
            JsonObject c = b.deepCopy();
            c.addProperty("id", String.valueOf(++nextId));
            books.add(c);
            for (JsonObject ch : chs) {
                JsonObject x = ch.deepCopy();
                x.addProperty("id", String.valueOf(++nextId));
                x.addProperty("book_id", s(c, "id"));
                chapters.add(x);
            }
        }
    }

    synchronized byte[] avatar(String userId) {
        return avatars.get(userId);
    }

    // ---- books

    private JsonObject index(String sex) {
        List<JsonObject> bs = ofSex(sex);
        return obj("ad_list1", ads("1", sex), "ad_list2", ads("2", sex),
                "changxiao_list", section("畅销", rank("hits", bs)), "best_list", section("精品", rank("favs", bs)),
                "hots_list", section("热门", rank("end", bs)), "news_list", section("新书", rank("new", bs)));
    }

    private JsonObject section(String text, List<JsonObject> cards) {
        return obj("text", text, "list", arr(cards.stream().limit(6)));
    }

    private JsonArray ads(String pos, String sex) {
        return arr(ads.stream().filter(a -> pos.equals(s(a, "pos")) && (empty(s(a, "sex")) || sex.equals(s(a, "sex"))))
                .map(a -> obj("id", s(a, "id"), "name", s(a, "name"), "app_type", s(a, "app_type"), "content",
                        s(a, "content"), "img", img("ad", s(a, "id")))));
    }

    private JsonArray cates(String sex) {
        return arr(cates.stream().filter(c -> sex.equals(s(c, "sex"))).map(c -> obj("id", s(c, "id"), "name", s(c, "name"),
                "img", img("cate", s(c, "id")), "remark",
                books.stream().filter(b -> s(c, "id").equals(s(b, "cate_id"))).count() + "本")));
    }

    private List<JsonObject> ofSex(String sex) {
        return books.stream().filter(b -> empty(sex) || sex.equals(s(b, "sex"))).collect(Collectors.toList());
    }

    /** hits: most read; favs: most shelved; end: finished books, most read; other types: latest updated. */
    private List<JsonObject> rank(String type, List<JsonObject> bs) {
        Comparator<JsonObject> by = "favs".equals(type) ? Comparator.comparingLong(b -> shelf.stream()
                .filter(r -> s(b, "id").equals(s(r, "book_id"))).count())
                : "hits".equals(type) || "end".equals(type) ? Comparator.comparingInt(b -> i(b, "hits", 0))
                : Comparator.comparing(b -> s(b, "update_time"));
        return bs.stream().filter(b -> !"end".equals(type) || "1".equals(s(b, "is_end")))
                .sorted(by.reversed()).map(this::card).collect(Collectors.toList());
    }

    private List<JsonObject> lists(JsonObject q) {
        String order = order(q);
        Stream<JsonObject> st = books.stream().filter(b -> matches(b, q));
        if ("hits".equals(order)) st = st.sorted(Comparator.comparingInt((JsonObject b) -> i(b, "hits", 0)).reversed());
        else if ("update_time".equals(order) || "add_time".equals(order))
            st = st.sorted(Comparator.comparing((JsonObject b) -> s(b, order)).reversed());
        return st.map(this::card).collect(Collectors.toList());
    }

    /** Filters of Book/lists; words are in units of 10,000 characters: "30-", "30-50", "50-100", "100+". */
    private boolean matches(JsonObject b, JsonObject q) {
        String cate = s(q, "cate_id"), kw = s(q, "keyword"), end = s(q, "is_end"), free = s(q, "is_free"), words = s(q, "words");
        if (!empty(cate) && !cate.equals(s(b, "cate_id")) || !empty(end) && !end.equals(s(b, "is_end"))) return false;
        if (!empty(kw) && !(s(b, "title") + "|" + s(b, "author") + "|" + s(b, "tags")).contains(kw.trim())) return false;
        boolean allFree = itemStart(b) > chaptersOf(s(b, "id")).size();
        if (!empty(free) && !free.equals(allFree ? "0" : "1")) return false;
        if (empty(words)) return true;
        int w = i(b, "words", 0) / 10000, lo = 0, hi = Integer.MAX_VALUE;
        String[] r = words.replace("+", "").split("-");
        if (words.endsWith("+")) lo = num(r[0], 0);
        else if (r.length == 1) hi = num(r[0], hi);
        else { lo = num(r[0], 0); hi = num(r[1], hi); }
        return w >= lo && w < hi;
    }

    /** A BookTable with this user's values: shelf, last chapter read, progress. */
    private JsonObject card(JsonObject b) {
        JsonObject c = b.deepCopy();
        String id = s(b, "id");
        List<JsonObject> chs = chaptersOf(id);
        JsonObject last = chs.get(chs.size() - 1), rec = record(id), at = rec == null ? null : byId(chapters, s(rec, "item_id"));
        c.addProperty("img", img("book", id));
        c.addProperty("is_favs", onShelf(id) ? "1" : "0");
        c.addProperty("view_book_item_id", s(at == null ? chs.get(0) : at, "id"));
        c.addProperty("item_start", String.valueOf(itemStart(b)));
        c.addProperty("item_coin", s(b, "price"));
        c.addProperty("last_item_id", s(last, "id"));
        c.addProperty("last_title", s(last, "title"));
        c.addProperty("book_chapter", s(last, "chapter"));
        c.addProperty("per", (at == null ? 0 : i(at, "chapter", 0) * 100 / chs.size()) + "%");
        c.addProperty("last_time", rec == null ? "" : s(rec, "last_time"));
        c.addProperty("tips", "猜你喜欢");
        c.addProperty("type", "1");
        return c;
    }

    private JsonObject detail(JsonObject b) {
        JsonObject d = obj("info", new JsonObject(), "comment_list", new JsonArray(), "comment_count", "0",
                "book_item", new JsonArray(), "like_list", new JsonArray());
        if (b == null) return fail("书籍不存在", d);
        b.addProperty("hits", String.valueOf(i(b, "hits", 0) + 1));
        List<JsonObject> cs = commentsOf(s(b, "id"));
        d.add("info", card(b));
        d.add("comment_list", arr(cs.stream().limit(3).map(this::comment)));
        d.addProperty("comment_count", String.valueOf(cs.size()));
        d.add("book_item", arr(chaptersOf(s(b, "id")).stream().limit(5).map(this::chapter)));
        d.add("like_list", arr(books.stream().filter(o -> o != b && s(o, "sex").equals(s(b, "sex"))).limit(4).map(this::card)));
        return ok(d);
    }

    private JsonObject itemList(JsonObject b, JsonObject q) {
        JsonObject d = obj("list", new JsonArray(), "item_start", "1", "last_chapter", "0", "item_coin", "0",
                "user_score", me == null ? "0" : s(me, "score"));
        if (b == null) return fail("书籍不存在", d);
        List<JsonObject> chs = chaptersOf(s(b, "id"));
        d.addProperty("last_chapter", String.valueOf(chs.size()));
        if ("desc".equals(order(q))) Collections.reverse(chs);
        d.add("list", arr(chs.stream().map(this::chapter)));
        d.addProperty("item_start", String.valueOf(itemStart(b)));
        d.addProperty("item_coin", s(b, "price"));
        return ok(d);
    }

    /**
     * A chapter for this user. is_free "1": it must be paid for now; is_pay "1": bought, or the balance covers the
     * price; with auto-buy on and enough coins the chapter is bought here. A user's reading point is saved.
     */
    private JsonObject itemInfo(JsonObject ch) {
        JsonObject d = obj("info", new JsonObject(), "bookItem", new JsonObject(), "comment_count", "0");
        if (ch == null) return fail("章节不存在", d);
        JsonObject b = byId(books, s(ch, "book_id"));
        List<JsonObject> chs = chaptersOf(s(b, "id"));
        int n = i(ch, "chapter", 1), price = i(b, "price", 0), score = i(me, "score", 0);
        boolean auto = me != null && autoPay.contains(uid() + "/" + s(b, "id"));
        boolean open = n < itemStart(b) || bought.contains(uid() + "/" + s(ch, "id"));
        boolean buyNow = !open && auto && score >= price;
        if (buyNow) buy(b, ch);
        JsonObject info = chapter(ch);
        info.addProperty("up_id", n > 1 ? s(chs.get(n - 2), "id") : "");
        info.addProperty("next_id", n < chs.size() ? s(chs.get(n), "id") : "");
        info.addProperty("is_free", open ? "0" : "1");
        info.addProperty("is_pay", open || me != null && score >= price ? "1" : "0");
        info.addProperty("is_auto_pay", auto ? "1" : "0");
        info.addProperty("is_favs", onShelf(s(b, "id")) ? "1" : "0");
        info.addProperty("item_coin", String.valueOf(price));
        info.addProperty("user_coin", me == null ? "0" : s(me, "score"));
        info.addProperty("info", open || buyNow ? s(ch, "text") : "");
        if (me != null) {
            JsonObject r = record(s(b, "id"));
            if (r == null) reads.add(r = obj("uid", uid(), "book_id", s(b, "id")));
            r.addProperty("item_id", s(ch, "id"));
            r.addProperty("last_time", now());
            r.addProperty("seq", ++nextId);
        }
        return ok(obj("info", info, "bookItem", info.deepCopy(), "comment_count", String.valueOf(commentsOf(s(b, "id")).size())));
    }

    private JsonObject payItem(JsonObject ch) {
        JsonObject d = new JsonObject();
        if (me == null || ch == null) return fail(me == null ? LOGIN : "章节不存在", d);
        JsonObject b = byId(books, s(ch, "book_id"));
        if (i(ch, "chapter", 0) < itemStart(b) || bought.contains(uid() + "/" + s(ch, "id"))) return ok(d);
        if (i(me, "score", 0) < i(b, "price", 0)) return fail("余额不足", d);
        buy(b, ch);
        return ok(d);
    }

    private void buy(JsonObject b, JsonObject ch) {
        bought.add(uid() + "/" + s(ch, "id"));
        coins(-i(b, "price", 0), "3", "购买《" + s(b, "title") + "》" + s(ch, "title"));
    }

    private JsonObject chapter(JsonObject ch) {
        return obj("id", s(ch, "id"), "book_id", s(ch, "book_id"), "title", s(ch, "title"), "chapter", s(ch, "chapter"),
                "max_chapter", String.valueOf(chaptersOf(s(ch, "book_id")).size()));
    }

    private List<JsonObject> chaptersOf(String bookId) {
        return chapters.stream().filter(c -> s(c, "book_id").equals(bookId)).collect(Collectors.toList());
    }

    /** Number of the first paid chapter; one past the last chapter for a free book. */
    private int itemStart(JsonObject b) {
        return Math.min(i(b, "free", 0), chaptersOf(s(b, "id")).size()) + 1;
    }

    private boolean onShelf(String bookId) {
        return me != null && find(shelf, r -> uid().equals(s(r, "uid")) && bookId.equals(s(r, "book_id"))) != null;
    }

    private JsonObject record(String bookId) {
        return me == null ? null : find(reads, r -> uid().equals(s(r, "uid")) && bookId.equals(s(r, "book_id")));
    }

    // ---- comments

    private List<JsonObject> commentsOf(String bookId) {
        return comments.stream().filter(c -> s(c, "book_id").equals(bookId))
                .sorted(Comparator.comparingInt((JsonObject c) -> i(c, "id", 0)).reversed()).collect(Collectors.toList());
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("digg_count", i(c, "digg", 0));
        o.addProperty("isdig", likes.contains(uid() + "/" + s(c, "id")) ? 1 : 0);
        return o;
    }

    /** One like per user and comment; a repeated like keeps status 1 and answers error_code 1, "重复点赞". */
    private JsonObject digg(JsonObject c) {
        String msg = me == null ? LOGIN : c == null ? "评论不存在" : likes.add(uid() + "/" + s(c, "id")) ? null : "重复点赞";
        if (msg == null) c.addProperty("digg", String.valueOf(i(c, "digg", 0) + 1));
        JsonObject r = env(me == null || c == null ? 0 : 1, msg == null ? "" : msg,
                obj("status", msg == null, "msg", msg == null ? "点赞成功" : msg));
        r.addProperty("error_code", msg == null ? 0 : 1);
        return r;
    }

    // ---- users and coins

    private JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("bind");
        return o;
    }

    private JsonObject account(String name) {
        return empty(name) ? null : find(users, u -> name.equals(s(u, "tele")) || name.equals(s(u, "email")) || name.equals(s(u, "username")));
    }

    private JsonObject newUser(String name, String img, String lang) {
        JsonObject u = obj("id", String.valueOf(++nextId), "token", token(), "password", "", "tele", "", "score", "0", "msg_sys", "1");
        for (String k : PROFILE) u.addProperty(k, "");
        u.addProperty("username", name);
        u.addProperty("img", img);
        u.addProperty("lang", empty(lang) ? "zh-cn" : lang);
        users.add(u);
        return u;
    }

    private JsonObject register(JsonObject q) {
        String tele = s(q, "tele"), email = s(q, "email"), name = s(q, "username");
        if (empty(tele) && empty(email) && empty(name) || empty(s(q, "password"))) return fail("请输入账号和密码", new JsonObject());
        if (account(tele) != null || account(email) != null || account(name) != null) return fail("该账号已注册", new JsonObject());
        JsonObject u = newUser(empty(name) ? empty(tele) ? email : tele : name, "", s(q, "lang"));
        u.addProperty("tele", empty(tele) ? "" : tele);
        u.addProperty("email", empty(email) ? "" : email);
        u.addProperty("password", s(q, "password"));
        u.addProperty("sex", empty(s(q, "sex")) ? "1" : s(q, "sex"));
        return ok(user(u));
    }

    /** type "2": change the logged-in user's password after checking the old one; no type: set it by phone. */
    private JsonObject resetPassword(JsonObject q) {
        JsonObject d = new JsonObject();
        boolean change = "2".equals(s(q, "type"));
        JsonObject u = change && me != null ? me : account(s(q, "tele"));
        if (u == null) return fail(change ? LOGIN : "该账号未注册", d);
        if (change && !String.valueOf(s(q, "oldpassword")).equalsIgnoreCase(s(u, "password"))) return fail("旧密码错误", d);
        if (empty(s(q, "newpassword"))) return fail("请输入新密码", d);
        u.addProperty("password", s(q, "newpassword"));
        return ok(d);
    }

    private JsonObject bind(JsonObject q) {
        String key = s(q, "type") + ":" + s(q, "keyid");
        if (empty(s(q, "keyid"))) return fail("授权失败", new JsonObject());
        JsonObject u = find(users, x -> key.equals(s(x, "bind")));
        if (u == null) {
            String avatar = s(q, "avatar");
            u = newUser(empty(s(q, "username")) ? "书友" + (nextId + 1) : s(q, "username"),
                    empty(avatar) ? "" : URLDecoder.decode(avatar, StandardCharsets.UTF_8), s(q, "lang"));
            u.addProperty("bind", key);
        }
        if (empty(s(u, "token"))) u.addProperty("token", token());
        return ok(user(u));
    }

    private void coins(int delta, String type, String title) {
        me.addProperty("score", String.valueOf(i(me, "score", 0) + delta));
        coinLog.add(obj("uid", uid(), "type", type, "money", String.valueOf(Math.abs(delta)), "title", title,
                "add_time", now(), "seq", ++nextId));
    }

    /** Credits a Coin/pay order once; the product in the purchase data, when given, must be the order's. */
    private JsonObject payNotify(JsonObject q) {
        JsonObject d = new JsonObject(), o = byId(orders, s(q, "iap_result"));
        if (me == null || o == null || !uid().equals(s(o, "uid"))) return fail(me == null ? LOGIN : "订单不存在", d);
        if ("1".equals(s(o, "status"))) return ok(d);
        JsonObject item = byId(coinItems, s(o, "item_id")), purchase;
        try {
            purchase = JsonParser.parseString(String.valueOf(s(q, "iap_data"))).getAsJsonObject();
        } catch (RuntimeException e) {
            purchase = null;
        }
        String product = s(purchase, "productId");
        if (product != null && !product.equals(s(item, "keyid"))) return fail("充值校驗失敗", d);
        o.addProperty("status", "1");
        coins(i(item, "coin", 0), "1", s(item, "title"));
        return ok(d);
    }

    /** The current month, one entry a day from day 1, and the run of consecutive days signed up to today. */
    private JsonObject signMonth() {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1))
            list.add(obj("day", d.toString(), "is_sign", signed(d) ? "1" : "0", "is_today", d.equals(today) ? "1" : "0",
                    "score", String.valueOf(signScore(d)), "week", String.valueOf(d.getDayOfWeek().getValue() % 7)));
        int days = 0;
        for (LocalDate d = signed(today) ? today : today.minusDays(1); signed(d); d = d.minusDays(1)) days++;
        return obj("list", list, "user_signs", String.valueOf(days));
    }

    private boolean signed(LocalDate d) {
        return signs.contains(uid() + "/" + d);
    }

    private int signScore(LocalDate d) {
        JsonArray a = seed.getAsJsonArray("sign_scores");
        return a.get((d.getDayOfMonth() - 1) % a.size()).getAsInt();
    }

    /** "2" collected, "1" done and collectable, "0" not done yet. */
    private String task(JsonObject t) {
        String uid = uid();
        if (me == null) return "0";
        if (collected.contains(uid + "/" + s(t, "id"))) return "2";
        Predicate<JsonObject> mine = r -> uid.equals(s(r, "uid"));
        switch (String.valueOf(s(t, "kind"))) {
            case "sign": return signed(LocalDate.now()) ? "1" : "0";
            case "favs": return shelf.stream().anyMatch(mine) ? "1" : "0";
            case "read": return reads.stream().anyMatch(mine) ? "1" : "0";
            case "comment": return comments.stream().anyMatch(mine) ? "1" : "0";
            default: return "0";
        }
    }

    // ---- helpers

    private String uid() {
        return s(me, "id");
    }

    private String img(String kind, String id) {
        return host + "/img/" + kind + "/" + id + ".png";
    }

    private List<JsonObject> mine(List<JsonObject> rows) {
        return rows.stream().filter(r -> uid().equals(s(r, "uid"))).collect(Collectors.toList());
    }

    private static Stream<JsonObject> newest(List<JsonObject> rows) {
        return rows.stream().sorted(Comparator.comparingInt((JsonObject r) -> i(r, "seq", 0)).reversed());
    }

    private static String order(JsonObject q) {
        return empty(s(q, "order")) ? s(pp(q), "order") : s(q, "order");
    }

    private static JsonObject pp(JsonObject q) {
        return q.get("pageParams") instanceof JsonObject ? q.getAsJsonObject("pageParams") : new JsonObject();
    }

    /** One page of rows by pageParams (page 1 and perPage as given by default), with pageInfo and the count. */
    private static JsonObject page(List<JsonObject> all, JsonObject q, int perPage) {
        int per = Math.max(1, i(pp(q), "perPage", perPage)), page = Math.max(1, i(pp(q), "page", 1)), total = all.size();
        int from = (int) Math.min(total, (long) (page - 1) * per);
        return obj("list", arr(all.subList(from, from + Math.min(per, total - from)).stream()),
                "pageInfo", obj("page", String.valueOf(page), "totalPage", String.valueOf(Math.max(1, (total + per - 1) / per)),
                        "perPage", String.valueOf(per), "total", String.valueOf(total)), "count", String.valueOf(total));
    }

    private List<JsonObject> rows(String key) {
        List<JsonObject> list = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
        return list;
    }

    private static JsonObject byId(List<JsonObject> rows, String id) {
        return id == null ? null : find(rows, r -> id.equals(s(r, "id")));
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int i(JsonObject o, String k, int def) {
        return num(s(o, k), def);
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String text(JsonObject o, String k) {
        return s(o, k) == null ? "" : s(o, k).trim();
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static byte[] decode(String file) {
        try {
            byte[] b = file == null ? null : Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1));
            return b == null || b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonArray arr(Stream<? extends JsonElement> st) {
        JsonArray a = new JsonArray();
        st.forEach(a::add);
        return a;
    }

    private static JsonObject env(int status, String result, JsonObject data) {
        return obj("status", status, "result", result, "data", data);
    }

    private static JsonObject ok(JsonObject data) {
        return env(1, "ok", data);
    }

    private static JsonObject fail(String msg, JsonObject data) {
        return env(0, msg, data);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String v) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
