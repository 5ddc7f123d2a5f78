/*
 * Observer that passes an RxJava request's events to a SubscriberOnNextListener, tagging each one
 * with a per-instance id, and also serves as the dialog's cancel listener. Errors are mapped to
 * numeric codes and messages before they reach the listener. Disposables from onSubscribe are
 * collected, so cancelling the dialog disposes the request. The progress dialog is used only when
 * no listener is set: onRequestStarted shows it and onError hides it. With a listener,
 * onStart(true) is called instead and the dialog is never shown.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.syritra.yiban.baselibrary.net.entity.BaseAPIException;
import com.syritra.yiban.baselibrary.net.entity.HttpConstants;
import com.syritra.yiban.baselibrary.net.entity.ResultTypeDiffException;
import com.syritra.yiban.baselibrary.net.listener.ProgressDialogListener;
import com.syritra.yiban.baselibrary.net.listener.SubscriberOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class ProgressSubscriber<T> implements ProgressDialogListener, Observer<T> {

    /**
     * Shared by all instances; each constructor takes the next value, so ids run 0, 1, 2 in
     * creation order.
     */
    public static final AtomicInteger COUNTER = new AtomicInteger(0); //请求数量统计器，用于判断实例是否重复

    private SubscriberOnNextListener nextListener;
    private ProgressDialogHandler dialogHandler;
    private CompositeDisposable disposables;
    private int id = 0;


    public ProgressSubscriber(Context context, SubscriberOnNextListener listener) {
        // The handler is created on the constructing thread's Looper, so this constructor needs a
        // Looper thread. Passing this as the listener routes a dialog cancel to onCancel below.
        this.dialogHandler = new ProgressDialogHandler(context, this, true);
        this.nextListener = listener;
        this.disposables = new CompositeDisposable();
        this.id = COUNTER.getAndIncrement();
    }

    public int getId() {
        return this.id;
    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order and the first match wins. The order matters because the
        // exception types overlap. SocketTimeoutException, ConnectException and EOFException are
        // all IOExceptions, and JsonSyntaxException is a JsonParseException. For example, a read
        // timeout yields code 5, not the IOException branch's code 2.
        if (e instanceof SocketTimeoutException) {//连接超时
            if (nextListener != null) {
                nextListener.onError(5, HttpConstants.getMsg(5), null, getId());
            }
        } else if (e instanceof ConnectException) {//连接异常
            if (nextListener != null) {
                nextListener.onError(1, HttpConstants.getMsg(1), null, getId());
            }
        } else if (e instanceof BaseAPIException) {  //onEror返回异常
            if (nextListener != null) {
                BaseAPIException exception = (BaseAPIException) e;
                int code = exception.getCode();
                // A BaseAPIException with code 5 returns here, so the listener receives no error
                // callback.
                if (code == 5) {
                    return;
                }
                nextListener.onError(code, exception.getMsg(), exception.getData(), getId());
            }
        } else if (e instanceof ResultTypeDiffException){
            if (nextListener != null) {
                // Carries the data from a 431 response through to the listener; code 5 is skipped
                // in the same way.
                ResultTypeDiffException exception = (ResultTypeDiffException) e;
                int code = exception.getCode();
                if (code == 5) {
                    return;
                }
                nextListener.onError(code, exception.getMsg(), exception.getData(), getId());
            }
        }else if (e instanceof JsonSyntaxException) {
            if (nextListener != null) {
                nextListener.onError(3,
                        HttpConstants.getMsg(3), null, getId());
            }
        } else if (e instanceof JsonParseException) {
            if (nextListener != null) {
                nextListener.onError(4,
                        HttpConstants.getMsg(4), null, getId());
            }
        } else if (e instanceof NullPointerException) {//空指针异常
            if (nextListener != null) {
                nextListener.onError(7, HttpConstants.getMsg(7), null, getId());
            }
        } else if (e instanceof IllegalArgumentException) {//参数错误异常
            if (nextListener != null) {
                nextListener.onError(8, HttpConstants.getMsg(8), null, getId());
            }

        } else if(e instanceof EOFException){
            if (nextListener != null) {
                // EOF and other IO failures report code 2 with the exception's own message, while
                // the final else uses HttpConstants' text for code 2.
                nextListener.onError(2, e.getLocalizedMessage(), null, getId());
            }
        }else if(e instanceof IOException){
            if (nextListener != null) {
                nextListener.onError(2, e.getLocalizedMessage(), null, getId());
            }
        }else {
            if (nextListener != null) {
                nextListener.onError(2, HttpConstants.getMsg(2), null, getId());
            }
        }
        // Without a listener, an error only hides the dialog that onRequestStarted showed.
        if (null == nextListener) {//预防没回调错误
            dismissProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        if (nextListener != null) {
            nextListener.onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Collected so that onCancel can dispose the running request.
        disposables.add(d);
    }

    @Override
    public void onNext(T result) {
        if (nextListener != null) {
            nextListener.onNext(result, getId());
        }
    }

    @Override
    public void onCancel() {
        // Triggered by a dialog cancel; a disposed CompositeDisposable also disposes anything
        // added to it afterwards.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * 显示Dialog
     */
    public void showProgressDialog() {
        if (dialogHandler != null) {
            // Posts the show message so the dialog is touched only on the handler's thread.
            dialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    public void dismissProgressDialog() {
        if (dialogHandler != null) {
            dialogHandler.obtainMessage(2).sendToTarget();
            // Dropping the handler makes later show or dismiss calls do nothing, so each
            // subscriber can hide its dialog only once.
            dialogHandler = null;
        }
    }

    /**
     * HttpMethods calls this from doOnSubscribe, on the main thread.
     */
    public void onRequestStarted() {
        if (nextListener != null) {
            nextListener.onStart(true);
        } else {
            showProgressDialog();
        }
    }

}
