/*
 * Fetches a course's test paper and posts the chosen answers for scoring. Both requests go through
 * the inherited netService and then netContract.onRequest with the caller's subscriber and
 * activity, so results reach the caller only through that subscriber. getInstance hands out one
 * shared instance, and no state is kept between the two calls.
 */
package com.syritra.yiban.model.home;

import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IHomeApiService;
import com.syritra.yiban.baselibrary.mvp.model.BaseMVPModel;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.retrofit.ProgressSubscriber;
import com.syritra.yiban.entity.home.HomeTestingChoicePostEntity;
import com.syritra.yiban.entity.home.HomeTestingPaperEntity;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Description: 测验卷开始答题
 */
public class HomeTestingPaperStartModel extends BaseMVPModel<IHomeApiService> {

    /**
     * Protected, so only this package or subclasses can create instances besides the shared one
     * that Holder keeps.
     */
    protected HomeTestingPaperStartModel(Class<IHomeApiService> serviceClass) {
        super(serviceClass);
    }

    public static HomeTestingPaperStartModel getInstance() {
        return Holder.instance;
    }

    /**
     * The JVM builds instance when Holder is first initialized, which happens on the first
     * getInstance call, so creation is lazy and needs no explicit locking.
     */
    private static class Holder {
        private static HomeTestingPaperStartModel instance =
                new HomeTestingPaperStartModel(IHomeApiService.class);
    }

    /**
     * 获取试卷试题
     */
    public void fetchPaper(long courseId , ProgressSubscriber subscriber, RxFragmentActivity
            activity) {
        // Only courseId is sent; the subscriber receives a HomeTestingPaperEntity wrapped in
        // MAPIResult.
        Observable<MAPIResult<HomeTestingPaperEntity>> observable = netService.getCoursePaper(courseId);
        netContract.onRequest(observable, subscriber, activity);
    }

    /**
     * 上传答案
     */
    public void submitChoices(HomeTestingChoicePostEntity choicePostEntity,ProgressSubscriber
            subscriber, RxFragmentActivity
            activity) {
        // The four fields of choicePostEntity are copied under fixed keys into a map, which
        // APIUtil.toJsonBody turns into the body for computeScore; questionDtoList goes in as the
        // object the entity returns.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("bookId", choicePostEntity.getBookId());
        params.put("paperId", choicePostEntity.getPaperId());
        params.put("courseId", choicePostEntity.getCourseId());
        params.put("questionDtoList", choicePostEntity.getQuestionDtoList());
        Observable<MAPIResult<HomeTestingResultEntity>> observable = netService.computeScore
                (APIUtil.toJsonBody(params));
        netContract.onRequest(observable, subscriber, activity);
    }
}
