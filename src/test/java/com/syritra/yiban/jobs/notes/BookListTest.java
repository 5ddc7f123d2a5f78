/*
 * Goes through the interest guide that builds a book list on the stub server, then the detail
 * screen it opens, then the equity-card invite reached from that detail. generate is shared by all
 * three tests: as user 10003 it picks the first category and a job, requests the list, checks the
 * server's list name, and returns the detail once its countdown has been laid out. Each test
 * generates exactly one list, so the tests take the first entry of booklists as that list.
 */
package com.syritra.yiban.jobs.notes;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.TestApp;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.home.EquityCardInviteActivity;
import com.syritra.yiban.ui.activity.home.HomeBookListDetailActivity;
import com.syritra.yiban.ui.activity.home.HomeBookListRecommendActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The interest guide makes a book list; its detail; its equity-card invite. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @Before
    public void setUp() {
        Screens.login(10003);
    }

    /** The guide as the home page opens it; the user picks a category and a job and receives the list. */
    static Activity generate() throws Exception {
        Activity host = Notes.host();
        Navigator.openBookListRecommend(host, true);
        Activity guide = Screens.next(host);
        assertTrue(guide instanceof HomeBookListRecommendActivity);
        ViewGroup categories = guide.findViewById(R.id.flow_category);
        // Categories come from the server, so the guide is used only once at least one chip is
        // present.
        TestApp.waitFor(() -> categories.getChildCount() > 0);
        String category = ((TextView) categories.getChildAt(0)).getText().toString();
        Notes.click(categories.getChildAt(0));
        Notes.click(Notes.text(guide, "职场人士"));
        // The receive button must be selected once both a category and a job are chosen.
        assertTrue(guide.findViewById(R.id.tv_receive_list).isSelected());
        Notes.click(guide, R.id.tv_receive_list);
        TestApp.waitFor(guide::isFinishing);
        // The server names the list from the chosen job and category, for example 职场人士的 followed
        // by the category and 书单.
        assertEquals("职场人士的" + category + "书单", StubServer.state().booklists.values().iterator().next().get("name").getAsString());
        Activity detail = Screens.next(guide);
        assertTrue(detail instanceof HomeBookListDetailActivity);
        // The layout call runs inside the wait, so each poll checks the text on laid-out views.
        TestApp.waitFor(() -> { Notes.layout(detail); return Notes.shows(detail, "剩余时间："); });
        return detail;
    }

    @Test
    public void guideGeneratesABookListOnTheServerAndOpensIt() throws Exception {
        Activity detail = generate();
        // The detail's bookListId extra must be the key the server stored the list under.
        assertEquals(StubServer.state().booklists.keySet().iterator().next(), detail.getIntent().getStringExtra("bookListId"));
    }

    @Test
    public void detailShowsBooksProgressRewardsAndCountdownAndOpensABook() throws Exception {
        Activity detail = generate();
        RecyclerView books = detail.findViewById(R.id.rv_book_list);
        int count = StubServer.state().booklists.values().iterator().next().getAsJsonArray("bookIds").size();
        assertEquals(count, books.getAdapter().getItemCount());
        // There is one progress marker per book in the list.
        assertEquals(count, ((ViewGroup) detail.findViewById(R.id.ll_study_progress)).getChildCount());
        assertTrue(Notes.shows(detail, "好友免费得7天会员，自己亦可延长1天会员"));
        assertTrue(Notes.shows(detail, "可再体验3天会员"));
        assertEquals("进行中", ((TextView) detail.findViewById(R.id.tv_study_status)).getText().toString());
        String left = ((TextView) detail.findViewById(R.id.tv_finish_time)).getText().toString();
        // The countdown text must change over time, which shows it is ticking.
        TestApp.waitFor(() -> !left.equals(((TextView) detail.findViewById(R.id.tv_finish_time)).getText().toString()));
        Notes.layout(detail);
        // Laying out first gives the first book row bounds to tap.
        Activity listen = Screens.tap(detail, books.getChildAt(0));
        assertTrue(listen instanceof HomeListenActivity);
    }

    @Test
    public void equityCardsShowAndACardWithItsQrCodeIsSaved() throws Exception {
        Activity detail = generate();
        Activity invite = Screens.tap(detail, detail.findViewById(R.id.tv_invite));
        assertTrue(invite instanceof EquityCardInviteActivity);
        ViewGroup cards = invite.findViewById(R.id.ll_invite_card);
        // The three equity cards arrive after loading, so the test waits for all of them.
        TestApp.waitFor(() -> cards.getChildCount() == 3);
        assertTrue(Notes.shows(invite, "好友7天体验卡"));
        assertTrue(Notes.shows(invite, "待邀请"));
        Notes.click(invite, R.id.tv_book_invite);
        TestApp.waitFor(() -> Screens.dialog() != null);
        android.widget.ImageView qr = Screens.dialog().findViewById(R.id.iv_app_coupon_dialog_qr_code);
        assertTrue(qr.getDrawable() != null);
        ByteArrayOutputStream gallery = Screens.gallery();
        android.view.View card = Screens.dialog().getWindow().getDecorView();
        // The dialog's decor view is measured and laid out at 1080 by 1920, so the card has a size
        // before the long press saves it as an image.
        card.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1080, 1920);
        ((ViewGroup) Screens.dialog().findViewById(android.R.id.content)).getChildAt(0).performLongClick();
        // The save asks for a permission, and granting it lets the save finish; the toast and the
        // non-empty gallery stream then show the image was written.
        Screens.grantPermissions(invite);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
    }
}
