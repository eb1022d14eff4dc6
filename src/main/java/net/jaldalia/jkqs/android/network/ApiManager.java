package net.jaldalia.jkqs.android.network;

import d.a.g_2;

import java.util.Map;

import m.b0.a_2;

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
    public g_2<PublicBean> fetchSchedule(@a_2 PublicBody param) {
        return apiService.createOrder(param);
    }

    public g_2<PublicBean> fetchMessages(@a_2 PublicBody param) {
        return apiService.deleteOrder(param);
    }

    public g_2<PublicBean> fetchProfile(@a_2 PublicBody param) {
        return apiService.orderDetail(param);
    }

    public g_2<PublicBean> fetchOrders(@a_2 PublicBody param) {
        return apiService.getOrderList(param);
    }

    public g_2<PublicBean> fetchCategories(PublicBody param) {
        return apiService.changeConsultant(param);
    }

    public g_2<PublicBean> fetchDetail(PublicBody param) {
        return apiService.refuseMessage(param);
    }

    public g_2<PublicBean> fetchRecords(PublicBody param) {
        return apiService.register(param);
    }

    /**
     * Takes no body and forwards to getConsultantTags.
     */
    public g_2<PublicBean> fetchSettings() {
        return apiService.getConsultantTags();
    }

    public g_2<PublicBean> fetchNotices(@a_2 PublicBody param) {
        return apiService.updateHeadImg(param);
    }

    public g_2<PublicBean> fetchRanking(PublicBody param) {
        return apiService.updateMobile(param);
    }

    public g_2<PublicBean> fetchComments(PublicBody param) {
        return apiService.updateNickname(param);
    }

    public g_2<PublicBean> fetchHistory(PublicBody param) {
        return apiService.updatePassword(param);
    }

    /**
     * The map holds the multipart parts keyed by part name. The request goes to whatever host
     * RetrofitUrlManager currently maps, so callers register the "file" domain first.
     */
    public g_2<PublicBean> uploadFile(Map<String, RequestBody> map, String name) {
        return apiService.uploadFile(map, name);
    }

    public g_2<PublicBean> fetchStatistics(PublicBody param) {
        return apiService.sendSms(param);
    }

    public g_2<PublicBean> fetchCoupons(PublicBody param) {
        return apiService.checkVersion(param);
    }

    public g_2<PublicBean> fetchWallet(PublicBody param) {
        return apiService.payWechat(param);
    }

    public g_2<PublicBean> fetchAccount(PublicBody param) {
        return apiService.addFans(param);
    }

    public g_2<PublicBean> fetchBanners(PublicBody param) {
        return apiService.payAlipay(param);
    }

    public g_2<PublicBean> fetchAddresses(PublicBody param) {
        return apiService.consultantDays(param);
    }

    public g_2<PublicBean> fetchFavorites(PublicBody param) {
        return apiService.consultantTime(param);
    }

    public g_2<PublicBean> fetchCart(PublicBody param) {
        return apiService.getCallToken(param);
    }

    public g_2<PublicBean> fetchTags(PublicBody param) {
        return apiService.endCall(param);
    }

    public g_2<PublicBean> fetchLikes(PublicBody param) {
        return apiService.startCall(param);
    }

    public g_2<PublicBean> fetchFeedback(PublicBody param) {
        return apiService.cancelFans(param);
    }

    public g_2<PublicBean> fetchVersion(PublicBody param) {
        return apiService.cancelRefuseMessage(param);
    }

    public g_2<PublicBean> fetchNearby(PublicBody param) {
        return apiService.cancelMessageSuccess(param);
    }

    public g_2<PublicBean> fetchSearch(PublicBody param) {
        return apiService.checkMobile(param);
    }

    public g_2<PublicBean> fetchMenu(PublicBody param) {
        return apiService.consultantList(param);
    }

    /**
     * Forwards to destroyAccount despite the fetch-style name.
     */
    public g_2<PublicBean> fetchDeals(PublicBody param) {
        return apiService.destroyAccount(param);
    }

    public g_2<PublicBean> fetchAlbum(PublicBody param) {
        return apiService.consultantDetail(param);
    }

    /**
     * Returns the raw ResponseBody instead of a PublicBean, so the Gson converter is not applied
     * and the caller reads and closes the stream.
     */
    public g_2<ResponseBody> fetchByKey(String key) {
        return apiService.downloadFile(key);
    }

    public g_2<PublicBean> fetchList(PublicBody param) {
        return apiService.getArticle(param);
    }

    public g_2<PublicBean> fetchLocation() {
        return apiService.getBanners();
    }

    public g_2<PublicBean> fetchAllCategories() {
        return apiService.getAccountInfo();
    }

    public g_2<PublicBean> fetchCounts() {
        return apiService.initAccount();
    }

    public g_2<PublicBean> fetchHomeData() {
        return apiService.getLatestNotice();
    }

    /**
     * Forwards to login.
     */
    public g_2<PublicBean> fetchRecent(PublicBody param) {
        return apiService.login(param);
    }

    public g_2<PublicBean> fetchTopics(PublicBody param) {
        return apiService.getConsultantsByIds(param);
    }

    public g_2<PublicBean> fetchGoods(PublicBody param) {
        return apiService.getNotice(param);
    }

    public g_2<PublicBean> fetchVideos(PublicBody param) {
        return apiService.callOffline(param);
    }

    public g_2<PublicBean> fetchArticles(PublicBody param) {
        return apiService.sendChat(param);
    }
}
