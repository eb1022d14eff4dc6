/*
 * Declares the app's backend HTTP endpoints for Retrofit. Retrofit turns each method into a
 * request and returns it as an RxJava Observable that sends the request when subscribed. Almost
 * every call is a POST answered with a PublicBean. Most take a PublicBody, which the Retrofit
 * converter serializes into the request body. Methods without a body parameter still post, with an
 * empty body. Paths are relative to the base URL given where the Retrofit instance is built, and
 * RequestInterceptor, when on the client, adds headers to these posts but does not log their
 * serialized bodies.
 */
package net.jaldalia.jkqs.android.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Streaming;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.Url;

import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;

public interface ApiService {

    /**
     * Login, register and destroyAccount share one shape: the account fields go in the PublicBody
     * and the outcome comes back in the PublicBean. The token that RequestInterceptor sends as
     * xx-token is read from SPUtils, not taken from these replies here.
     */
    @POST("accounts/login")
    Observable<PublicBean> login(@Body PublicBody body);

    @POST("accounts/register")
    Observable<PublicBean> register(@Body PublicBody body);

    /**
     * Failures from any of these Observables, such as HTTP errors or timeouts, reach the
     * subscriber's onError. With a BaseObserver, that shows a single toast whatever the cause.
     */
    @POST("accounts/destroy")
    Observable<PublicBean> destroyAccount(@Body PublicBody body);

    /**
     * 版本检测
     */
    @POST("system/version")
    Observable<PublicBean> checkVersion(@Body PublicBody body);

    /**
     * 轮播图
     */
    @POST("system/banners")
    Observable<PublicBean> getBanners();

    /**
     * 文章
     */
    @POST("system/article")
    Observable<PublicBean> getArticle(@Body PublicBody body);

    /**
     * 发送短信验证码
     */
    @POST("accounts/sms")
    Observable<PublicBean> sendSms(@Body PublicBody body);

    /**
     * 初始化
     */
    @POST("/accounts/init")
    Observable<PublicBean> initAccount();

    /**
     * 创建订单
     */
    @POST("orders/create")
    Observable<PublicBean> createOrder(@Body PublicBody body);

    /**
     * 删除订单
     */
    @POST("orders/del")
    Observable<PublicBean> deleteOrder(@Body PublicBody body);

    /**
     * 订单详情
     */
    @POST("orders/detail")
    Observable<PublicBean> orderDetail(@Body PublicBody body);

    /**
     * 通知
     */
    @POST("accounts/notice")
    Observable<PublicBean> getNotice(@Body PublicBody body);

    /**
     * 最新的系统消息
     */
    @POST("notice/latest")
    Observable<PublicBean> getLatestNotice();


    /**
     * 支付宝支付
     */
    @POST("pay/ali")
    Observable<PublicBean> payAlipay(@Body PublicBody body);

    /**
     * 微信支付
     */
    @POST("pay/wx")
    Observable<PublicBean> payWechat(@Body PublicBody body);


    /**
     * 通话离线
     */
    @POST("call/offline")
    Observable<PublicBean> callOffline(@Body PublicBody body);

    /**
     * 取消拒绝消息
     */
    @POST("chat/cancelRefuseMsg")
    Observable<PublicBean> cancelRefuseMessage(@Body PublicBody body);

    /**
     * 获取咨询师标签
     */
    @POST("consultants/tags")
    Observable<PublicBean> getConsultantTags();


    /**
     * 订单列表
     */
    @POST("orders/list")
    Observable<PublicBean> getOrderList(@Body PublicBody body);

    /**
     * 获取通话token
     */
    @POST("call/token")
    Observable<PublicBean> getCallToken(@Body PublicBody body);

    /**
     * 咨询师详情
     */
    @POST("consultants/detail")
    Observable<PublicBean> consultantDetail(@Body PublicBody body);

    /**
     * 根据ID获取咨询师
     */
    @POST("consultants/getConsulByIds")
    Observable<PublicBean> getConsultantsByIds(@Body PublicBody body);

    /**
     * 开始通话
     */
    @POST("call/start")
    Observable<PublicBean> startCall(@Body PublicBody body);

    /**
     * 结束通话
     */
    @POST("call/end")
    Observable<PublicBean> endCall(@Body PublicBody body);


    /**
     * 发送消息
     */
    @POST("chat/sendChat")
    Observable<PublicBean> sendChat(@Body PublicBody body);


    /**
     * 获取用户信息
     */
    @POST("accounts/info")
    Observable<PublicBean> getAccountInfo();

    /*-----------------------------我/账号------------------------------*/

    /**
     * 检测手机号码是否存在
     */
    @POST("accounts/checkMobile")
    Observable<PublicBean> checkMobile(@Body PublicBody body);

    /**
     * 修改密码
     */
    @POST("accounts/updatePwd")
    Observable<PublicBean> updatePassword(@Body PublicBody body);

    /**
     * 修改手机号码
     */
    @POST("accounts/updateMobile")
    Observable<PublicBean> updateMobile(@Body PublicBody body);

    /**
     * 修改用户昵称
     */
    @POST("accounts/updateNickname")
    Observable<PublicBean> updateNickname(@Body PublicBody body);

    /**
     * 修改头像
     */
    @POST("accounts/updateHeadimg")
    Observable<PublicBean> updateHeadImage(@Body PublicBody body);

    /**
     * 关注咨询师
     */
    @POST("accounts/addFans")
    Observable<PublicBean> addFans(@Body PublicBody body);

    /**
     * 取关咨询师
     */
    @POST("accounts/cancelFans")
    Observable<PublicBean> cancelFans(@Body PublicBody body);

    /**
     * 更换咨询师
     */
    @POST("orders/changeConsul")
    Observable<PublicBean> changeConsultant(@Body PublicBody body);

    /**
     * 获取咨询师列表
     */
    @POST("consultants/list")
    Observable<PublicBean> consultantList(@Body PublicBody body);

    /**
     * 获取连续排班
     */
    @POST("consultants/days")
    Observable<PublicBean> consultantDays(@Body PublicBody body);

    /**
     * 获取排班档期时间段
     */
    @POST("consultants/time")
    Observable<PublicBean> consultantTime(@Body PublicBody body);

    /**
     * 上传文件
     */
    @Headers("Domain-Name: file")
    @Multipart
    @POST("upload")
    Observable<PublicBean> uploadFile(@PartMap Map<String, RequestBody> params, @Query("type") String type);




    /*-----------------------------IM------------------------------*/

    /**
     * 拒绝消息
     */
    @POST("chat/refuseMsg")
    Observable<PublicBean> refuseMessage(@Body PublicBody body);

    /**
     * 取消消息成功
     */
    @POST("chat/cancelMessageSuccess")
    Observable<PublicBean> cancelMessageSuccess(@Body PublicBody body);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
