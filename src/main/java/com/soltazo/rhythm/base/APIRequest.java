/*
 * Declares the server endpoints as a Retrofit service, where each call returns an RxJava
 * Observable of BaseEntity wrapping the response type. ReqUtil creates the implementation through
 * HttpManager, and callers subscribe to these observables through it.
 */
package com.soltazo.rhythm.base;

import com.soltazo.rhythm.bean.PayOrderBean;
import com.soltazo.rhythm.bean.VIPGoodsBean;
import com.soltazo.rhythm.model.RegistResultBean;
import com.soltazo.rhythm.model.UpdateInfoBean;
import com.soltazo.rhythm.model.User;
import com.galmenex.baselib.http.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths that begin with "/" resolve from the host root, and paths without one are appended to the
 * base URL's path, so the two forms differ whenever the base URL carries a path.
 */
public interface APIRequest {
    /**
     * Full page addresses held as plain constants; unlike the endpoint paths they are not resolved
     * against any base URL.
     */
    String PATH_AGREEMENT = "https://app-host.example/user.html";
    String PATH_PRIACY = "https://app-host.example/pravite.html";

    //更新
    @GET("user/checkVerUpdate")
    Observable<BaseEntity<UpdateInfoBean>> checkUpdate(@Query("version") String version);

    //删除账号,注销user
    @GET("/user/deleteq")
    Observable<BaseEntity<Object>> deleteUser();

    //获取商品
    @GET("/product/list")
    Observable<BaseEntity<List<VIPGoodsBean>>> goodsList();

    //支付宝
    @FormUrlEncoded
    @POST("/receipt/alipay")
    Observable<BaseEntity<PayOrderBean>> alipay(@Field("pkid") String pkid);

    //用户信息
    @GET("/user/info")
    Observable<BaseEntity<User>> getUserInfo();

    //发送验证码
    @GET("user/code")
    Observable<BaseEntity<Object>> sendCode(@Query("username") String phone);

    //验证码验证
    @GET("user/codeCheck")
    Observable<BaseEntity<RegistResultBean>> verifyCode(@Query("username") String phone, @Query("code") String code);

    //用于完善信息
    @GET("user/regist")
    Observable<BaseEntity<RegistResultBean>> regist(@Query("username") String phone, @Query("code") String code, @Query("nickname") String nickname);

    //广告奖励
    @GET("yayun/watchJi")
    Observable<BaseEntity<Object>> reward(@Query("type") int type);
}
