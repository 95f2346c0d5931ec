/*
 * Follows the same callback flow as BaseObserver, but is typed on the whole BaseEntity subclass,
 * so onResponseSuccess gets the entire response. onSubscribe triggers onStart, onNext branches on
 * isSuccess, and onError and onComplete both end in onFinish.
 */
package com.galmenex.baselib.http.oberver;

import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.exception.CustomException;
import com.galmenex.baselib.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * 对整个响应实体T做回调，调用者直接拿到 bs，而不是 bs.data
 * @param <T>
 */
public abstract class BaseObserver2<T extends BaseEntity> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            onResponseSuccess(t);
        } else {
            onResponseFailed(t);
        }

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Retrofit HttpException messages are toasted on whatever thread delivers them, while
        // every other error gets the default toast only on the main thread.
        if (e instanceof HttpException) { // error code is not in 200-300
            ToastUtil.showShort(e.getMessage());
        }else {
            if (Thread.currentThread().getName().equals("main"))
                CustomException.showDefToast(e);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * t.isSuccess() 为true时回调，回来的是整个t,而不是t.data
     * @param t
     */
    public abstract void onResponseSuccess(T t);

    public abstract void onStart();

    /**
     * By default a failed response shows its own message.
     */
    public void onResponseFailed(T t){
        ToastUtil.showShort(t.getMsg());
    }

    public abstract void onFinish();

}
