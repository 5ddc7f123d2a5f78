/*
 * Starts share requests for buy info, cards, note cards, and page-and-dot sharing. Each method
 * resolves the host RxFragmentActivity from the weak reference, builds a ProgressSubscriber tagged
 * with one EShareApiAction constant and the view cast to IBZView, and passes it with the arguments
 * to the ShareModelManager singleton. None of the four methods returns the subscriber id, so
 * results reach the caller only through that subscriber.
 */
package com.syritra.yiban.present.share;

import com.syritra.yiban.api.EShareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.share.ShareModelManager;
import com.syritra.yiban.view.share.IShareView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class SharePresent extends BasePresenter<IShareView> implements ISharePresent {
    /**
     * Singleton shared by all four requests.
     */
    ShareModelManager shareManager = ShareModelManager.getInstance();

    public SharePresent(BaseWeakReference<?> refWrapper, IShareView view) {
        super(refWrapper, view);
    }

    /**
     * Takes no arguments: only the subscriber and the activity reach requestShareBuyInfo.
     */
    public void fetchBuyInfo() {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EShareApiAction.BUY_INFO, (IBZView) view);
        shareManager.requestShareBuyInfo(subscriber, activity);
    }

    /**
     * The card number is forwarded unchecked to requestShareCardInfo.
     */
    public void shareCard(int card) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EShareApiAction.SHARE_CARD, (IBZView) view);
        shareManager.requestShareCardInfo(card, subscriber, activity);
    }

    /**
     * noteId goes unchanged to requestShareNoteCardInfo.
     */
    public void shareNoteCard(long noteId) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EShareApiAction.SHARE_NOTE_CARD, (IBZView) view);
        shareManager.requestShareNoteCardInfo(noteId, subscriber, activity);
    }

    /**
     * pageId and dotId go to requestShareByChannel in that order.
     */
    public void sharePageDot(int pageId, int dotId) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EShareApiAction.SHARE_PAGE_DOT, (IBZView) view);
        shareManager.requestShareByChannel(pageId, dotId, subscriber, activity);
    }
}
