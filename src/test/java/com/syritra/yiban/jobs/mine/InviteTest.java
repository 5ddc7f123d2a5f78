/*
 * Checks the invite flow from its route: a guest's invite tap asks for login, and a logged-in
 * invite opens the share dialog whose poster entry opens the invitation card. The card's QR code
 * must decode to the share url, and a long press must save the card to the gallery. The last test
 * saves a bitmap where sharing keeps its cards and checks the file provider can hand out a uri for
 * it.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.ui.activity.mine.AppMineInvitationCardActivity;
import com.syritra.yiban.ui.activity.mine.AppMineInviteActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Inviting friends and the invitation card. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** The mine tab's invite banner, a yiban://invitefriend route from the server. */
    private static Activity invitePage() throws Exception {
        Activity home = Mine.mineTab();
        Navigator.openUrl(home, "yiban://invitefriend");
        Activity invite = Screens.next(home);
        assertTrue(invite instanceof AppMineInviteActivity);
        // Both texts showing marks the invite page as loaded.
        Mine.waitFor(() -> Mine.shows(invite, "易伴读书年度会员") && Mine.shows(invite, "一年听完100本好书"));
        return invite;
    }

    @Test
    public void guestInviteAsksForLogin() throws Exception {
        // 0 logs out, so the invite tap must lead to the login screen.
        Screens.login(0);
        Activity invite = invitePage();
        Screens.drain(invite);
        invite.findViewById(R.id.tv_mine_invite_friends).performClick();
        assertTrue(Screens.next(invite) instanceof AppWechatLoginActivity);
    }

    @Test
    public void inviteOpensShareDialogWhoseCardShowsTheShareUrlQrAndSaves() throws Exception {
        Screens.login(10001);
        Activity invite = invitePage();
        invite.findViewById(R.id.tv_mine_invite_friends).performClick();
        // Lets the share dialog fragment show its dialog before dialogOf looks for it.
        Screens.run(200);
        Screens.drain(invite);
        Mine.dialogOf(invite).findViewById(R.id.ll_share_social_other_poster).performClick();
        Activity card = Screens.next(invite);
        assertTrue(card instanceof AppMineInvitationCardActivity);
        ViewPager pager = card.findViewById(R.id.vp_mine_share_invite_card);
        Mine.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        ImageView qr = pager.getChildAt(0).findViewById(R.id.iv_share_invite_card_user_qrcode);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Decoding runs on a copy scaled to 300 by 300 pixels, whatever size the card drew the
        // code at.
        String url = QRCodeUtils.decodeQRCode(Bitmap.createScaledBitmap(bitmap, 300, 300, false));
        assertTrue(url, url.contains("share-card-1"));
        // The decor view gets a size before the long press, so the page has a size when it is
        // saved.
        card.getWindow().getDecorView().measure(480, 800);
        card.getWindow().getDecorView().layout(0, 0, 480, 800);
        java.io.ByteArrayOutputStream saved = Screens.gallery();
        pager.getChildAt(0).performLongClick();
        // Granting after the long press lets the pending save finish and show its toast.
        Screens.grantPermissions(card);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Screens.gallery's stream, taken before the long press, must have received the saved
        // bytes.
        assertTrue(saved.size() > 0);
    }

    @Test
    public void aCardSavedForWechatIsHandedOutByTheFileProvider() {
        // as SocialShareManager.shareImage saves the card before handing its uri to WeChat
        android.content.Context app = com.syritra.yiban.AppApplication.getApp();
        // A 4 by 4 bitmap saved under "shareData" in the app's external files; getFileProviderUri
        // must not return null for it.
        String file = com.syritra.yiban.share.utils.FileUtils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                app.getExternalFilesDir(null) + "/shareData", "tmp.png");
        assertNotNull(com.syritra.yiban.share.utils.FileUtils.getFileProviderUri(app, new java.io.File(file)));
    }
}
