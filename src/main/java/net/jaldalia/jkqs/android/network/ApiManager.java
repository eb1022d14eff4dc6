package net.jaldalia.jkqs.android.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;

import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Process-wide facade over the Retrofit service. Each method forwards to one ApiService call, and
 * the facade method name does not match the endpoint it calls, so check the forwarded call before
 * relying on the name.
 */
public class ApiManager {
    private ApiService apiService;

    /**
     * Initialization-on-demand holder: the instance is built on the first call, and class loading
     * makes that construction happen once even with concurrent callers.
     */
    public static ApiManager getInstance() {
        return ApiManager.ApiManagerHolder.instance;
    }

    private static class ApiManagerHolder {
        private static final ApiManager instance = new ApiManager();
    }

    /**
     * Takes the service from RetrofitClient, so the first use of ApiManager also builds the HTTP
     * client and the Gson setup.
     */
    private ApiManager() {
        apiService = RetrofitClient.getInstance().getApiService();
    }

    /**
     * Forwards to createOrder, not to any schedule endpoint.
     */
    public Observable<PublicBean> fetchSchedule(@Body PublicBody param) {
        return apiService.createOrder(param);
    }

    public Observable<PublicBean> fetchMessages(@Body PublicBody param) {
        return apiService.deleteOrder(param);
    }

    public Observable<PublicBean> fetchProfile(@Body PublicBody param) {
        return apiService.orderDetail(param);
    }

    public Observable<PublicBean> fetchOrders(@Body PublicBody param) {
        return apiService.getOrderList(param);
    }

    public Observable<PublicBean> fetchCategories(PublicBody param) {
        return apiService.changeConsultant(param);
    }

    public Observable<PublicBean> fetchDetail(PublicBody param) {
        return apiService.refuseMessage(param);
    }

    public Observable<PublicBean> fetchRecords(PublicBody param) {
        return apiService.register(param);
    }

    /**
     * Takes no body and forwards to getConsultantTags.
     */
    public Observable<PublicBean> fetchSettings() {
        return apiService.getConsultantTags();
    }

    public Observable<PublicBean> fetchNotices(@Body PublicBody param) {
        return apiService.updateHeadImage(param);
    }

    public Observable<PublicBean> fetchRanking(PublicBody param) {
        return apiService.updateMobile(param);
    }

    public Observable<PublicBean> fetchComments(PublicBody param) {
        return apiService.updateNickname(param);
    }

    public Observable<PublicBean> fetchHistory(PublicBody param) {
        return apiService.updatePassword(param);
    }

    /**
     * The map holds the multipart parts keyed by part name. The request goes to whatever host
     * RetrofitUrlManager currently maps, so callers register the "file" domain first.
     */
    public Observable<PublicBean> uploadFile(Map<String, RequestBody> map, String name) {
        return apiService.uploadFile(map, name);
    }

    public Observable<PublicBean> fetchStatistics(PublicBody param) {
        return apiService.sendSms(param);
    }

    public Observable<PublicBean> fetchCoupons(PublicBody param) {
        return apiService.checkVersion(param);
    }

    public Observable<PublicBean> fetchWallet(PublicBody param) {
        return apiService.payWechat(param);
    }

    public Observable<PublicBean> fetchAccount(PublicBody param) {
        return apiService.addFans(param);
    }

    public Observable<PublicBean> fetchBanners(PublicBody param) {
        return apiService.payAlipay(param);
    }

    public Observable<PublicBean> fetchAddresses(PublicBody param) {
        return apiService.consultantDays(param);
    }

    public Observable<PublicBean> fetchFavorites(PublicBody param) {
        return apiService.consultantTime(param);
    }

    public Observable<PublicBean> fetchCart(PublicBody param) {
        return apiService.getCallToken(param);
    }

    public Observable<PublicBean> fetchTags(PublicBody param) {
        return apiService.endCall(param);
    }

    public Observable<PublicBean> fetchLikes(PublicBody param) {
        return apiService.startCall(param);
    }

    public Observable<PublicBean> fetchFeedback(PublicBody param) {
        return apiService.cancelFans(param);
    }

    public Observable<PublicBean> fetchVersion(PublicBody param) {
        return apiService.cancelRefuseMessage(param);
    }

    public Observable<PublicBean> fetchNearby(PublicBody param) {
        return apiService.cancelMessageSuccess(param);
    }

    public Observable<PublicBean> fetchSearch(PublicBody param) {
        return apiService.checkMobile(param);
    }

    public Observable<PublicBean> fetchMenu(PublicBody param) {
        return apiService.consultantList(param);
    }

    /**
     * Forwards to destroyAccount despite the fetch-style name.
     */
    public Observable<PublicBean> fetchDeals(PublicBody param) {
        return apiService.destroyAccount(param);
    }

    public Observable<PublicBean> fetchAlbum(PublicBody param) {
        return apiService.consultantDetail(param);
    }

    /**
     * Returns the raw ResponseBody instead of a PublicBean, so the Gson converter is not applied
     * and the caller reads and closes the stream.
     */
    public Observable<ResponseBody> fetchByKey(String key) {
        return apiService.downloadFile(key);
    }

    public Observable<PublicBean> fetchList(PublicBody param) {
        return apiService.getArticle(param);
    }

    public Observable<PublicBean> fetchLocation() {
        return apiService.getBanners();
    }

    public Observable<PublicBean> fetchAllCategories() {
        return apiService.getAccountInfo();
    }

    public Observable<PublicBean> fetchCounts() {
        return apiService.initAccount();
    }

    public Observable<PublicBean> fetchHomeData() {
        return apiService.getLatestNotice();
    }

    /**
     * Forwards to login.
     */
    public Observable<PublicBean> fetchRecent(PublicBody param) {
        return apiService.login(param);
    }

    public Observable<PublicBean> fetchTopics(PublicBody param) {
        return apiService.getConsultantsByIds(param);
    }

    public Observable<PublicBean> fetchGoods(PublicBody param) {
        return apiService.getNotice(param);
    }

    public Observable<PublicBean> fetchVideos(PublicBody param) {
        return apiService.callOffline(param);
    }

    public Observable<PublicBean> fetchArticles(PublicBody param) {
        return apiService.sendChat(param);
    }
}
