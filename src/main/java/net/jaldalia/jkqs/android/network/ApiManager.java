/*
 * Gives callers one shared ApiManager whose methods hand each request body, or nothing, to the
 * ApiService method of the same name and return its Observable unchanged. The ApiService proxy
 * comes from RetrofitClient. Building the first ApiManager also builds that singleton, so the
 * first getInstance call sets up the HTTP client, Gson and Retrofit. Every presenter shown here
 * gets the same instance through getInstance. The methods add no state, no checks and no
 * threading; the presenters choose the schedulers and handle the results.
 */
package net.jaldalia.jkqs.android.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;

import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Process-wide facade over the Retrofit service. Each method forwards to the ApiService call of the
 * same name.
 */
public class ApiManager {
    /**
     * Set once in the constructor from RetrofitClient and read by every forwarding method; nothing
     * reassigns it.
     */
    private ApiService apiService;

    /**
     * Returns the single instance held by ApiManagerHolder. The JVM creates it on the first call,
     * not when ApiManager itself is loaded.
     */
    public static ApiManager getInstance() {
        return ApiManager.ApiManagerHolder.instance;
    }

    /**
     * Lazy holder. Its static field is initialized once, on first access, and Java class
     * initialization makes other threads wait until it is done.
     */
    private static class ApiManagerHolder {
        private static final ApiManager instance = new ApiManager();
    }

    /**
     * Private, so getInstance is the only way to get an instance. Calling
     * RetrofitClient.getInstance here also builds that singleton if nothing has built it yet.
     */
    private ApiManager() {
        apiService = RetrofitClient.getInstance().getApiService();
    }

    /**
     * Forwards to createOrder.
     */
    public Observable<PublicBean> createOrder(@Body PublicBody param) {
        return apiService.createOrder(param);
    }

    /**
     * Like the other forwarders, returns the Observable that ApiService builds. With the RxJava2
     * call adapter configured in RetrofitClient, no request is sent until something subscribes.
     */
    public Observable<PublicBean> deleteOrder(@Body PublicBody param) {
        return apiService.deleteOrder(param);
    }

    public Observable<PublicBean> orderDetail(@Body PublicBody param) {
        return apiService.orderDetail(param);
    }

    public Observable<PublicBean> getOrderList(@Body PublicBody param) {
        return apiService.getOrderList(param);
    }

    public Observable<PublicBean> changeConsultant(PublicBody param) {
        return apiService.changeConsultant(param);
    }

    public Observable<PublicBean> refuseMessage(PublicBody param) {
        return apiService.refuseMessage(param);
    }

    public Observable<PublicBean> register(PublicBody param) {
        return apiService.register(param);
    }

    /**
     * One of the forwarders that take no argument, together with getBanners, getAccountInfo,
     * initAccount and getLatestNotice.
     */
    public Observable<PublicBean> getConsultantTags() {
        return apiService.getConsultantTags();
    }

    public Observable<PublicBean> updateHeadImage(@Body PublicBody param) {
        return apiService.updateHeadImage(param);
    }

    public Observable<PublicBean> updateMobile(PublicBody param) {
        return apiService.updateMobile(param);
    }

    public Observable<PublicBean> updateNickname(PublicBody param) {
        return apiService.updateNickname(param);
    }

    public Observable<PublicBean> updatePassword(PublicBody param) {
        return apiService.updatePassword(param);
    }

    /**
     * Passes the map of RequestBody parts and the name through untouched. BigPicturePresenter
     * registers the file domain in RetrofitUrlManager before calling this.
     */
    public Observable<PublicBean> uploadFile(Map<String, RequestBody> map, String name) {
        return apiService.uploadFile(map, name);
    }

    public Observable<PublicBean> sendSms(PublicBody param) {
        return apiService.sendSms(param);
    }

    public Observable<PublicBean> checkVersion(PublicBody param) {
        return apiService.checkVersion(param);
    }

    public Observable<PublicBean> payWechat(PublicBody param) {
        return apiService.payWechat(param);
    }

    public Observable<PublicBean> addFans(PublicBody param) {
        return apiService.addFans(param);
    }

    public Observable<PublicBean> payAlipay(PublicBody param) {
        return apiService.payAlipay(param);
    }

    public Observable<PublicBean> consultantDays(PublicBody param) {
        return apiService.consultantDays(param);
    }

    public Observable<PublicBean> consultantTime(PublicBody param) {
        return apiService.consultantTime(param);
    }

    public Observable<PublicBean> getCallToken(PublicBody param) {
        return apiService.getCallToken(param);
    }

    public Observable<PublicBean> endCall(PublicBody param) {
        return apiService.endCall(param);
    }

    public Observable<PublicBean> startCall(PublicBody param) {
        return apiService.startCall(param);
    }

    public Observable<PublicBean> cancelFans(PublicBody param) {
        return apiService.cancelFans(param);
    }

    public Observable<PublicBean> cancelRefuseMessage(PublicBody param) {
        return apiService.cancelRefuseMessage(param);
    }

    public Observable<PublicBean> cancelMessageSuccess(PublicBody param) {
        return apiService.cancelMessageSuccess(param);
    }

    public Observable<PublicBean> checkMobile(PublicBody param) {
        return apiService.checkMobile(param);
    }

    public Observable<PublicBean> consultantList(PublicBody param) {
        return apiService.consultantList(param);
    }

    /**
     * Forwards to destroyAccount.
     */
    public Observable<PublicBean> destroyAccount(PublicBody param) {
        return apiService.destroyAccount(param);
    }

    public Observable<PublicBean> consultantDetail(PublicBody param) {
        return apiService.consultantDetail(param);
    }

    /**
     * The only method typed with ResponseBody rather than PublicBean. Retrofit hands that type
     * over raw without running the Gson converter, and the caller reads the body itself, as
     * AgreementPresenter does.
     */
    public Observable<ResponseBody> downloadFile(String url) {
        return apiService.downloadFile(url);
    }

    public Observable<PublicBean> getArticle(PublicBody param) {
        return apiService.getArticle(param);
    }

    public Observable<PublicBean> getBanners() {
        return apiService.getBanners();
    }

    public Observable<PublicBean> getAccountInfo() {
        return apiService.getAccountInfo();
    }

    public Observable<PublicBean> initAccount() {
        return apiService.initAccount();
    }

    public Observable<PublicBean> getLatestNotice() {
        return apiService.getLatestNotice();
    }

    public Observable<PublicBean> login(PublicBody param) {
        return apiService.login(param);
    }

    public Observable<PublicBean> getConsultantsByIds(PublicBody param) {
        return apiService.getConsultantsByIds(param);
    }

    public Observable<PublicBean> getNotice(PublicBody param) {
        return apiService.getNotice(param);
    }

    public Observable<PublicBean> callOffline(PublicBody param) {
        return apiService.callOffline(param);
    }

    public Observable<PublicBean> sendChat(PublicBody param) {
        return apiService.sendChat(param);
    }
}
