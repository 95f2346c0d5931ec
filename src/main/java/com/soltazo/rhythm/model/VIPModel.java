/*
 * Backs a VIP purchase screen. It loads the goods list into mListLiveData on construction, builds
 * the user's nickname and expiry text, and runs an Alipay payment whose outcome lands in the
 * LiveData from getPayResult. Progress show and dismiss go through BaseViewModel commands around
 * each request.
 */
package com.soltazo.rhythm.model;

import androidx.lifecycle.MutableLiveData;

import com.alipay.sdk.app.PayTask;
import com.soltazo.rhythm.base.MyApplication;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.bean.PayOrderBean;
import com.soltazo.rhythm.bean.PayResult;
import com.soltazo.rhythm.bean.VIPGoodsBean;
import com.soltazo.rhythm.util.JJUserDefult;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class VIPModel extends BaseViewModel {

    private String TAG = "VIPModel";
    public MutableLiveData<List<VIPGoodsBean>> mListLiveData;
    private MutableLiveData<PayResult> mPayresult;
    public String nickName;
    public String vipInfo;

    /**
     * The goods request starts as soon as the model exists. vipInfo stays null unless the stored
     * VIP timestamp is positive, and that value is formatted as milliseconds since the epoch in
     * the device's time zone.
     */
    public VIPModel() {
        mListLiveData = new MutableLiveData<>();
        fetchGoodsData();

        nickName= JJUserDefult.getUser(MyApplication.getInstance()).getNickname();
        User iUser = JJUserDefult.getUser(MyApplication.getInstance());
        if(iUser.getVip_timestamp()>0){
            vipInfo = "已开通韵律Plus "+new SimpleDateFormat("yyyy/MM/dd HH:mm").format(iUser.getVip_timestamp())+"过期";
        }
    }

    /**
     * Created lazily. pay's onNext writes into this field, so this must have been called before a
     * payment result arrives.
     */
    public MutableLiveData<PayResult> getPayResult(){
        if(mPayresult==null){
            mPayresult = new MutableLiveData<>();
        }

        return mPayresult;
    }

    /**
     * onStart and onFinish bracket the request with the progress indicator; only a successful
     * response replaces the list.
     */
    public void fetchGoodsData(){
        ReqUtil.instance().request(ReqUtil.api().goodsList(), new BaseObserver<List<VIPGoodsBean>>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onResponseSuccess(BaseEntity<List<VIPGoodsBean>> baseBean, List<VIPGoodsBean> data) {
                mListLiveData.setValue(data);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }

    public void pay(VIPGoodsBean aGoodsInfo, RxAppCompatActivity activity) {
        showProgress();

        // The order request and the map step run on the io scheduler because observeOn comes after
        // map, which keeps the blocking payV2 call off the main thread. The chain stops when the
        // activity is destroyed.
        ReqUtil.api().alipay(aGoodsInfo.id).subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<BaseEntity<PayOrderBean>, PayResult>() {
                    @Override
                    public PayResult apply(BaseEntity<PayOrderBean> baseBean) throws Exception {
                        // dismissProgress can be called here on the io thread because
                        // BaseViewModel posts the command to the main looper.
                        dismissProgress();
                        PayOrderBean iData = baseBean.getData();
                        String orderInfo = iData.order;   // 订单信息
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        PayResult payResult = new PayResult(result);
                        return payResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayResult iPayResult) {
                        mPayresult.setValue(iPayResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the order request or from the map step arrive here, so the
                        // indicator is dismissed and the error message is shown.
                        dismissProgress();
                        ToastUtil.showShort("支付失败："+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
