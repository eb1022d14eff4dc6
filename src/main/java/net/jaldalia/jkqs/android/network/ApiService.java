package net.jaldalia.jkqs.android.network;

import d.a.g_2;

import i.h0;
import i.j0;

import java.util.Map;

import m.b0.a_2;
import m.b0.e_2;
import m.b0.i_2;
import m.b0.j_2;
import m.b0.m_2;
import m.b0.p;
import m.b0.r;
import m.b0.u;
import m.b0.v;

import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;

/**
 * Each method maps to one server route relative to the base URL and returns its reply as a
 * PublicBean stream; most send a PublicBody as the request body.
 */
public interface ApiService {

    /**
     * Login, register and account removal all post the same PublicBody type, so the fields a call
     * needs are set on the body by the caller, not by this signature.
     */
    @m_2("accounts/login")
    g_2<PublicBean> login(@a_2 PublicBody body);

    /**
     * Registration posts to its own route but takes the same PublicBody, so the caller decides
     * which fields are filled.
     */
    @m_2("accounts/register")
    g_2<PublicBean> register(@a_2 PublicBody body);

    /**
     * Account removal posts the caller's PublicBody; nothing in this signature limits which
     * account it names.
     */
    @m_2("accounts/destroy")
    g_2<PublicBean> destroyAccount(@a_2 PublicBody body);

    /**
     * 版本检测
     */
    @m_2("system/version")
    g_2<PublicBean> checkVersion(@a_2 PublicBody body);

    /**
     * 轮播图
     */
    @m_2("system/banners")
    g_2<PublicBean> getBanners();

    /**
     * 文章
     */
    @m_2("system/article")
    g_2<PublicBean> getArticle(@a_2 PublicBody body);

    /**
     * 发送短信验证码
     */
    @m_2("accounts/sms")
    g_2<PublicBean> sendSms(@a_2 PublicBody body);

    /**
     * 初始化
     */
    @m_2("/accounts/init")
    g_2<PublicBean> initAccount();

    /**
     * 创建订单
     */
    @m_2("orders/create")
    g_2<PublicBean> createOrder(@a_2 PublicBody body);

    /**
     * 删除订单
     */
    @m_2("orders/del")
    g_2<PublicBean> deleteOrder(@a_2 PublicBody body);

    /**
     * 订单详情
     */
    @m_2("orders/detail")
    g_2<PublicBean> orderDetail(@a_2 PublicBody body);

    /**
     * 通知
     */
    @m_2("accounts/notice")
    g_2<PublicBean> getNotice(@a_2 PublicBody body);

    /**
     * 最新的系统消息
     */
    @m_2("notice/latest")
    g_2<PublicBean> getLatestNotice();


    /**
     * 支付宝支付
     */
    @m_2("pay/ali")
    g_2<PublicBean> payAlipay(@a_2 PublicBody body);

    /**
     * 微信支付
     */
    @m_2("pay/wx")
    g_2<PublicBean> payWechat(@a_2 PublicBody body);


    /**
     * 通话离线
     */
    @m_2("call/offline")
    g_2<PublicBean> callOffline(@a_2 PublicBody body);

    /**
     * 取消拒绝消息
     */
    @m_2("chat/cancelRefuseMsg")
    g_2<PublicBean> cancelRefuseMessage(@a_2 PublicBody body);

    /**
     * 获取咨询师标签
     */
    @m_2("consultants/tags")
    g_2<PublicBean> getConsultantTags();


    /**
     * 订单列表
     */
    @m_2("orders/list")
    g_2<PublicBean> getOrderList(@a_2 PublicBody body);

    /**
     * 获取通话token
     */
    @m_2("call/token")
    g_2<PublicBean> getCallToken(@a_2 PublicBody body);

    /**
     * 咨询师详情
     */
    @m_2("consultants/detail")
    g_2<PublicBean> consultantDetail(@a_2 PublicBody body);

    /**
     * 根据ID获取咨询师
     */
    @m_2("consultants/getConsulByIds")
    g_2<PublicBean> getConsultantsByIds(@a_2 PublicBody body);

    /**
     * 开始通话
     */
    @m_2("call/start")
    g_2<PublicBean> startCall(@a_2 PublicBody body);

    /**
     * 结束通话
     */
    @m_2("call/end")
    g_2<PublicBean> endCall(@a_2 PublicBody body);


    /**
     * 发送消息
     */
    @m_2("chat/sendChat")
    g_2<PublicBean> sendChat(@a_2 PublicBody body);


    /**
     * 获取用户信息
     */
    @m_2("accounts/info")
    g_2<PublicBean> getAccountInfo();

    /*-----------------------------我/账号------------------------------*/

    /**
     * 检测手机号码是否存在
     */
    @m_2("accounts/checkMobile")
    g_2<PublicBean> checkMobile(@a_2 PublicBody body);

    /**
     * 修改密码
     */
    @m_2("accounts/updatePwd")
    g_2<PublicBean> updatePassword(@a_2 PublicBody body);

    /**
     * 修改手机号码
     */
    @m_2("accounts/updateMobile")
    g_2<PublicBean> updateMobile(@a_2 PublicBody body);

    /**
     * 修改用户昵称
     */
    @m_2("accounts/updateNickname")
    g_2<PublicBean> updateNickname(@a_2 PublicBody body);

    /**
     * 修改头像
     */
    @m_2("accounts/updateHeadimg")
    g_2<PublicBean> updateHeadImage(@a_2 PublicBody body);

    /**
     * 关注咨询师
     */
    @m_2("accounts/addFans")
    g_2<PublicBean> addFans(@a_2 PublicBody body);

    /**
     * 取关咨询师
     */
    @m_2("accounts/cancelFans")
    g_2<PublicBean> cancelFans(@a_2 PublicBody body);

    /**
     * 更换咨询师
     */
    @m_2("orders/changeConsul")
    g_2<PublicBean> changeConsultant(@a_2 PublicBody body);

    /**
     * 获取咨询师列表
     */
    @m_2("consultants/list")
    g_2<PublicBean> consultantList(@a_2 PublicBody body);

    /**
     * 获取连续排班
     */
    @m_2("consultants/days")
    g_2<PublicBean> consultantDays(@a_2 PublicBody body);

    /**
     * 获取排班档期时间段
     */
    @m_2("consultants/time")
    g_2<PublicBean> consultantTime(@a_2 PublicBody body);

    /**
     * 上传文件
     */
    @i_2("Domain-Name: file")
    @j_2
    @m_2("upload")
    g_2<PublicBean> uploadFile(@p Map<String, h0> params, @r("type") String type);




    /*-----------------------------IM------------------------------*/

    /**
     * 拒绝消息
     */
    @m_2("chat/refuseMsg")
    g_2<PublicBean> refuseMessage(@a_2 PublicBody body);

    /**
     * 取消消息成功
     */
    @m_2("chat/cancelMessageSuccess")
    g_2<PublicBean> cancelMessageSuccess(@a_2 PublicBody body);

    /**
     * 下载文件
     */
    @e_2
    @u
    g_2<j0> downloadFile(@v String url);
}
