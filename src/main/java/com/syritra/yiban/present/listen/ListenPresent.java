/*
 * Starts the listen screen's requests for book info, likes, favorites, chapter counts, paged lists
 * and course details, and hands each response to a subscriber rather than returning it. Every
 * public method follows the same three steps: it looks up the host RxFragmentActivity through the
 * weak reference kept by BasePresenter, builds a ProgressSubscriber tagged with one
 * EListenApiAction constant and the view, and passes the call's arguments with both to one method
 * of the shared ListenModelManager. Eight methods return the subscriber's id once the request is
 * started. fetchFamousColumnInfo and fetchCommercialCourseInfo return nothing, so callers get no
 * id for those two requests.
 */
package com.syritra.yiban.present.listen;

import com.syritra.yiban.api.EListenApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.listen.ListenModelManager;
import com.syritra.yiban.view.listen.IListenView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class ListenPresent extends BasePresenter<IListenView> implements IListenPresent {
    /**
     * Singleton taken when the presenter is built; every request in this class goes through this
     * one manager.
     */
    ListenModelManager modelManager = ListenModelManager.getInstance();

    public ListenPresent(BaseWeakReference<?> refWrapper, IListenView view) {
        super(refWrapper, view);
    }

    /**
     * Returns the id of the subscriber that will receive the book info, read after the request has
     * been handed to the model manager.
     */
    public int fetchBookInfo(long bookId) {
        // The activity is the RxLifecycle base class, and the same instance goes to both the
        // subscriber and the model manager.
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        // The view field is typed as IListenView, so it is cast to IBZView for createSubscriber; a
        // view that does not also implement IBZView throws ClassCastException here.
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.GET_BOOK_INFO, (IBZView) view);
        modelManager.getBook(bookId, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * operCode is passed unchanged to saveBookLike; this presenter neither checks nor interprets
     * it.
     */
    public int addBookPraise(long bookId, int operCode) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.ADD_BOOK_PRAISE, (IBZView) view);
        modelManager.saveBookLike(bookId, operCode, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Same flow as addBookPraise, but tagged ADD_BOOK_COLLECTION and sent to saveBookFavorite.
     */
    public int addBookCollection(long bookId, int operCode) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.ADD_BOOK_COLLECTION, (IBZView) view);
        modelManager.saveBookFavorite(bookId, operCode, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * bookId and chapter are forwarded in that order to getBookNumInfo.
     */
    public int fetchNumOfBookInfo(long bookId, long chapter) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.GET_NUM_OF_BOOK_INFO, (IBZView) view);
        modelManager.getBookNumInfo(bookId, chapter, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * page and size go to getBookPage unchecked, so zero or negative values reach the model as
     * given.
     */
    public int fetchEggsInfo(long bookId, int page, int size) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.GET_EGGS_INFO, (IBZView) view);
        modelManager.getBookPage(bookId, page, size, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Both chapter ids and operCode go to saveChapterLike in the same order they are received.
     */
    public int addEggsPraise(long chapter, long mp3Chapter, int operCode) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.ADD_EGGS_PRAISE, (IBZView) view);
        modelManager.saveChapterLike(chapter, mp3Chapter, operCode, subscriber, activity);
        return subscriber.getId();
    }

    public int addEggsCollection(long chapter, long mp3Chapter, int operCode) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.ADD_EGGS_COLLECTION, (IBZView) view);
        modelManager.saveChapterFavorite(chapter, mp3Chapter, operCode, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Unlike most methods here it returns no subscriber id, so the caller cannot tell this
     * response apart by id.
     */
    public void fetchFamousColumnInfo(long bookId) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.GET_FAMOUS_COLUMN_INFO, (IBZView) view);
        modelManager.getBookDetail(bookId, subscriber, activity);
    }

    /**
     * chapterId comes before bookId, and getCommercialCourseDetail receives them in that same
     * order.
     */
    public void fetchCommercialCourseInfo(long chapterId, long bookId) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.GET_COMMERCIAL_COURSE_INFO, (IBZView) view);
        modelManager.getCommercialCourseDetail(chapterId, bookId, subscriber, activity);
    }

    /**
     * course and chapter go to getChapterNumInfo, and the subscriber id is returned.
     */
    public int fetchNumOfCourseInfo(long course, long chapter) {
        final RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EListenApiAction.GET_NUM_OF_COURSE_INFO, (IBZView) view);
        modelManager.getChapterNumInfo(course, chapter, subscriber, activity);
        return subscriber.getId();
    }
}
