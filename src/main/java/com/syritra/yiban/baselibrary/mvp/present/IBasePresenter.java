package com.syritra.yiban.baselibrary.mvp.present;

/**
 * Presenter基类，其他Presenter需要实现此接口
 **/
public interface IBasePresenter {

}
