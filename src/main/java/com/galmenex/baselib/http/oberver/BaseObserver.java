/*
 * Adapts an RxJava Observer to responses wrapped in BaseEntity. Subscribing calls onStart, and
 * each emitted entity goes by isSuccess either to onResponseSuccess with its unwrapped data or to
 * onResponseFailed. Error and completion both end in onFinish.
 */
package com.galmenex.baselib.http.oberver;

import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.exception.CustomException;
import com.galmenex.baselib.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(BaseEntity<T> t) {
        if (t.isSuccess()) {
            onResponseSuccess(t,t.getData());
        } else {
            onResponseFailed(t);
        }

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The default toast is skipped off the main thread, so an error delivered on a worker
        // scheduler is only logged before onFinish.
        if (Thread.currentThread().getName().equals("main"))
            CustomException.showDefToast(e);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onStart();

    public abstract void onResponseSuccess(BaseEntity<T> bs, T t);

    /**
     * By default a failed response toasts the server's message; override to handle failures
     * another way.
     */
    public void onResponseFailed(BaseEntity<T> t){
        ToastUtil.showShort(t.getMsg());
    }

    public abstract void onFinish();

}
