package com.syritra.yiban.present.update;

import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.mine.NewestVersionInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the version query; it keeps the presenter so results can be forwarded to it.
 */
class UpdatePresent$1 implements Observer {
    final UpdatePresent presenter;

    UpdatePresent$1(UpdatePresent updatePresent) {
        this.presenter = updatePresent;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        onVersionResult((MAPIResult) o);
    }

    @Override
    public void onError(Throwable e) {
        QCLog.error(e.toString());
    }

    @Override
    public void onComplete() {
    }

    public void onVersionResult(MAPIResult<NewestVersionInfo> result) {
        NewestVersionInfo versionInfo = (NewestVersionInfo) result.getData();
        // When the result has no data, no update check runs at all.
        if (versionInfo != null) {
            this.presenter.checkUpdate(versionInfo);
        }
    }
}
