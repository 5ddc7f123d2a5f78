/*
 * Sends requests from the welfare screen to the WelfareModelManager singleton, one call per
 * method. Each method gets the RxFragmentActivity from the weak reference, wraps the view in a
 * ProgressSubscriber tagged with an EWelfareApiAction constant, and passes the subscriber, the
 * activity and its own arguments to one model method. Methods returning int return only the
 * subscriber's id. The single field is set in the constructor and never changed.
 */
package com.syritra.yiban.present;

import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.welfare.WelfareModelManager;
import com.syritra.yiban.view.IWelfareIndexView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class WelfareIndexPresent extends BasePresenter<IWelfareIndexView> implements IWelfareIndexPresent {

    /**
     * Filled once from WelfareModelManager.getInstance() and used by every request method.
     */
    private WelfareModelManager modelManager;

    public WelfareIndexPresent(BaseWeakReference<?> baseReference, IWelfareIndexView view) {
        super(baseReference, view);
        modelManager = WelfareModelManager.getInstance();
    }

    /**
     * The four arguments go to requestAssistWish in the order wishId, userId, teamId, helpNumber,
     * with no checks here.
     */
    @Override
    public void updateUserCredit(long wishId, long userId, long teamId, int helpNumber) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.UPDATE_USER_CREDIT, (IBZView) view);
        modelManager.requestAssistWish(wishId, userId, teamId, helpNumber, subscriber, activity);
    }

    @Override
    public int loadLoveValueAndType() {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.GET_LOVE_VALUE_AND_TYPE, (IBZView) view);
        modelManager.requestWishCategories(subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Page, cateId and sort are forwarded unchanged, and the subscriber id is returned.
     */
    @Override
    public int loadWishList(int page, int cateId, int sort) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.GET_WISH_LIST, (IBZView) view);
        modelManager.requestSupportWishInfo(page, cateId, sort, subscriber, activity);
        return subscriber.getId();
    }

    @Override
    public void loadPartnerInfo(long wishId, long partnerId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.GET_PARTNER_INFO, (IBZView) view);
        modelManager.requestPartnerDetail(wishId, partnerId, subscriber, activity);
    }

    /**
     * Both loadTeamRank overloads tag their subscriber GET_TEAM_RANK but call different model
     * methods (requestAssistMembers here, requestAssistPartners in the two-argument one), so the
     * action alone does not show which ran.
     */
    @Override
    public int loadTeamRank(int page, long categoryId, int wishId, int teamId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.GET_TEAM_RANK, (IBZView) view);
        modelManager.requestAssistMembers(page, categoryId, wishId, teamId, subscriber, activity);
        return subscriber.getId();
    }

    @Override
    public int loadTeamRank(int page, int pageSize) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.GET_TEAM_RANK, (IBZView) view);
        modelManager.requestAssistPartners(page, pageSize, subscriber, activity);
        return subscriber.getId();
    }

    @Override
    public int loadHelpTeamInfo(int page, int wishId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.GET_HELP_TEAM_INFO, (IBZView) view);
        modelManager.requestAssistTeamInfo(page, wishId, subscriber, activity);
        return subscriber.getId();
    }

    /**
     * Argument order is userId then wishId, the reverse of loadPartnerInfo, which takes wishId
     * first.
     */
    @Override
    public void claimWishes(long userId, long wishId) {
        RxFragmentActivity activity = getReference(RxFragmentActivity.class);
        ProgressSubscriber subscriber = createSubscriber(activity, EWelfareApiAction.CLAIM_WISHES, (IBZView) view);
        modelManager.requestPartnerWish(userId, wishId, subscriber, activity);
    }

}
