/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the share area
 * (IShareApiService, and IHomeApiService.getShareInfo on the same path): share texts and cards
 * whose shareUrl is a page of this server (/media/html/share-….html?from=<userId>, an absolute
 * URL a QR code can carry), the buy page, note share counts and share-page dots. Paths are
 * relative to /yiban-app/api/; see docs/API.md §4.7.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Note;
import com.syritra.yiban.server.State.User;

import static com.syritra.yiban.server.Catalog.objects;
import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.str;
import static com.syritra.yiban.server.StubServer.route;

final class ShareRoutes {

    private ShareRoutes() {
    }

    static void register() {
        route("GET", "share/v1.0.0/shareInfo", Auth.OPT, ShareRoutes::shareInfo);
        route("GET", "share/v1.0.0/shareCard", Auth.TOKEN, r -> {
            long type = r.lng("pageType", 1);
            return Catalog.card(r.state, r.needUser(), "share-card-" + type, str(Catalog.share(r.state), "cardInfo", "和我一起读书吧"));
        });
        route("GET", "share/v1.0.0/shareNoteCard", Auth.TOKEN, r -> {
            Note n = r.state.notes.get(r.lng("noteId", 0));
            if (!Catalog.visible(n, r.needUser()) || n.noteType != 0) {
                throw new ApiError(404, "笔记不存在或已删除");
            }
            User a = r.state.user(n.userId);
            JsonObject note = Catalog.noteVo(r.state, r.user, n);
            JsonArray content = new JsonArray();
            String text = Catalog.noteText(n);
            content.add(jo("type", "text", "content", text, "wordsNum", text.length()));
            JsonObject o = Catalog.card(r.state, r.user, "share-note-" + n.noteId, str(Catalog.share(r.state), "noteCardInfo", "扫码看笔记"));
            for (String k : new String[] {"noteTitle", "coverUrl", "bookName", "author", "gmtCreated"}) {
                o.add(k, note.get(k));
            }
            o.addProperty("noteAuthorNickname", a == null ? "" : a.nickname);
            o.addProperty("noteAuthorAvatar", a == null ? "" : a.avatar);
            o.addProperty("noteContentBak", text);
            o.add("noteContent", content);
            o.add("shareCardStyles", State.arr(Catalog.share(r.state), "noteCardStyles"));
            return o;
        });
        route("GET", "share/v1.0.0/updateNoteShareInfo", Auth.TOKEN, r -> {
            Note n = r.state.notes.get(r.lng("noteId", 0));
            if (!Catalog.visible(n, r.needUser()) || n.userId != r.lng("noteAuthorId", -1)) {
                throw new ApiError(404, "笔记不存在或已删除");
            }
            n.shareCount++;
            return null;
        });
        route("POST", "share/v1.0.0/sharePage/dot", Auth.OPT, r -> {
            r.state.shareDots.add(jo("userId", Catalog.uid(r.user), "channel", r.lng("channel", 0), "pageType", r.lng("pageType", 0),
                    "time", System.currentTimeMillis()));
            return null;
        });
        route("GET", "share/v1.0.0/buyPage", Auth.OPT, r -> {
            JsonObject o = State.obj(r.state.seed, "buyPage").deepCopy();
            o.addProperty("buyCount", Catalog.filter(r.state.orders.values(), x -> x.paid).size());
            return o;
        });
        route("GET", "share/v1.0.1/shareWishCard", Auth.TOKEN, r ->
                WelfareRoutes.wishCard(r, WelfareRoutes.wish(r, r.lng("wishId", 0)), null));
    }

    /** ShareInfo by pageType: 2 book (bookId), 7 note (noteId), 4 knowledge eggs, else the app invite. */
    private static Object shareInfo(Req r) throws ApiError {
        State s = r.state;
        long type = r.lng("pageType", 0);
        JsonObject cfg = Catalog.share(s);
        String title = str(cfg, "title", "");
        String desc = str(cfg, "desc", "");
        String img = str(cfg, "img", "");
        String name = "share-invite";
        long bookId = r.lng("bookId", 0);
        long noteId = r.lng("noteId", 0);
        if (type == 7 || noteId > 0) {
            Note n = s.notes.get(noteId);
            if (!Catalog.visible(n, r.user)) {
                throw new ApiError(404, "笔记不存在或已删除");
            }
            JsonObject b = Catalog.book(s, n.bookId);
            title = n.title;
            String text = Catalog.noteText(n);
            desc = text.length() > 40 ? text.substring(0, 40) + "…" : text;
            img = b == null ? img : str(b, "coverUrl", img);
            name = "share-note-" + n.noteId;
        } else if (bookId > 0) {
            JsonObject b = Catalog.needBook(s, bookId);
            title = str(b, "bookName", "");
            desc = str(b, "briefIntroduction", "");
            img = str(b, "coverUrl", img);
            name = "share-book-" + bookId;
        } else if (type == 4) {
            for (JsonObject b : objects(s.books)) {
                if (Catalog.type(b) == Catalog.EGGS) {
                    title = str(b, "bookName", title);
                    desc = str(b, "briefIntroduction", desc);
                    img = str(b, "coverUrl", img);
                }
            }
            name = "share-eggs";
        }
        return jo("shareInfo", title, "shareDesc", desc, "shareImg", img, "shareUrl", Catalog.page(s, name, r.user),
                "type", (int) type);
    }
}
