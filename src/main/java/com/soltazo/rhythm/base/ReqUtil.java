/*
 * Holds one lazily created instance of the Retrofit APIRequest service and runs its calls. request
 * and request2 subscribe on the IO scheduler and deliver results on the Android main thread, and
 * they can end the stream when the owning Activity or Fragment is destroyed. ReqMap builds
 * parameter maps through chained key/value calls, and RetryFunction holds a policy for retrying
 * failed calls.
 */
package com.soltazo.rhythm.base;

import android.app.Activity;
import android.util.Log;

import com.galmenex.baselib.http.HttpManager;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * 网络请求工具
 */
public class ReqUtil {
    private final APIRequest mApi;

    private ReqUtil() {
        // The service is created once here and shared by every caller through api().
        mApi = HttpManager.instance().api(APIRequest.class);
    }

    public static ReqUtil instance() {
        return SingleHolder.instance;
    }

    public static APIRequest api() {
        return instance().mApi;
    }

    /**
     * 请求
     *
     * @param observable 请求
     * @param observer   订阅者
     * @param <T>
     */
    public <T> void request(Observable<BaseEntity<T>> observable, BaseObserver<T> observer) {
        // A null owner means the subscription is not tied to any lifecycle and lasts until it
        // completes or errors.
        request(null, observable,observer);
    }

    public <T> void request(LifecycleProvider owner, Observable<BaseEntity<T>> observable, BaseObserver<T> observer) {
        observable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if (owner != null) {
            // Any owner that is not an Activity is bound to FragmentEvent.DESTROY; either way the
            // stream ends at that owner's destroy event, so the observer gets no callbacks after
            // it.
            LifecycleTransformer lifecycleTransformer = owner instanceof Activity ? owner.bindUntilEvent(ActivityEvent.DESTROY) : owner.bindUntilEvent(FragmentEvent.DESTROY);
            observable.compose(lifecycleTransformer).subscribe(observer);
        }
        else
            observable.subscribe(observer);

    }

    public <T> void request2(LifecycleProvider owner,Observable<T> observable, Observer<T> observer){
        // Unlike request, owner must not be null, because a null owner fails instanceof and
        // bindUntilEvent is then called on null. The observable here is not wrapped in BaseEntity.
        LifecycleTransformer lifecycleTransformer = owner instanceof Activity ? owner.bindUntilEvent(ActivityEvent.DESTROY) : owner.bindUntilEvent(FragmentEvent.DESTROY);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    public static ReqMap keyvalue(String key, Object value) {
        return new ReqMap().keyvalue(key, value);
    }

    public static class ReqMap {
        private Map<String, Object> map;

        public ReqMap() {
            map = new HashMap<>();
        }

        /**
         * Returns this so calls can be chained, and a repeated key replaces the earlier value.
         */
        public ReqMap keyvalue(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> get() {
            return map;
        }
    }

    /**
     * 请求重试
     */
    private static class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

        /**
         * num counts retries on this instance and is never reset, so one instance allows at most
         * maxNum retries over its whole life.
         */
        private int num, maxNum = 3;

        @Override
        public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
            // Each upstream error maps either to a one-second timer, whose emission asks retryWhen
            // to resubscribe, or to an error that ends the retries.
            return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    //小于500的HTTP错误不重试
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() < 500) {
                        return Observable.error(throwable);
                    }
                    //小于设定的最大次数
                    if (num < maxNum) {
                        num++;
                        Log.d("ReqUtil okhttp", "请求重试" + num + "次");
                        // Example: the first three network or 5xx errors each wait one second and
                        // retry, and the fourth passes through as the final error.
                        return Observable.timer(1, TimeUnit.SECONDS);
                    } else {
                        return Observable.error(throwable);
                    }
                }
            });
        }
    }

    private static class SingleHolder {
        /**
         * Built on the first instance() call, when SingleHolder is first used; JVM class
         * initialization runs only once.
         */
        private static final ReqUtil instance = new ReqUtil();
    }
}
