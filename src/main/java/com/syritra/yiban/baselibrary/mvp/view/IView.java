package com.syritra.yiban.baselibrary.mvp.view;

/**
 * View基类，其他View需要实现此接口
 **/
public interface IView<T> {

    /**
     * 绑定Presenter
     **/
    void attachPresenter(T basePresenter);
}
