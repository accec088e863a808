/*
 * Builds the endpoint addresses for the backend API by appending a fixed path to BASE_URL. Each
 * getter concatenates on every call instead of caching the result. Changing BASE_URL at runtime
 * therefore redirects every URL requested afterwards, but not ones already built and handed to
 * HttpManager. The path segments differ in letter case (for example "Apiv1_Login" against
 * "apiv1_product/index") and are sent to the server exactly as written.
 */
package com.talveria.network;

public final class ApiUrls {

    /**
     * Public and non-final, so any code may reassign it; every getter below reads the current
     * value at call time.
     */
    public static String BASE_URL = "https://api.example/";

    /**
     * 获取手机验证码
     */
    public static String getAuthCodeUrl() {
        return BASE_URL + "Apiv1_code/authcode";
    }

    /**
     * 检查验证码
     */
    public static String getCheckAuthCodeUrl() {
        return BASE_URL + "Apiv1_code/ckauthcode";
    }

    /**
     * 用户注册
     */
    public static String getRegisterUrl() {
        return BASE_URL + "Apiv1_Reg";
    }

    /**
     * 用户登陆
     */
    public static String getLoginUrl() {
        return BASE_URL + "Apiv1_Login";
    }

    /**
     * 产品列表
     */
    public static final String getProductIndexUrl() {
        return BASE_URL + "apiv1_product/index";
    }
    
    /**
     * 产品详细信息
     */
    public static final String getProductDetailUrl() {
        return BASE_URL + "apiv1_product/detail";
    }
    
    /**
     * 发送邮件
     */
    public static final String getSendEmailUrl() {
        return BASE_URL + "apiv1_user/sendemail";
    }
    
    /**
     * 创建产品预约
     */
    public static final String getAddAppointmentUrl() {
        return BASE_URL + "apiv1_appointment/add";
    }
    
    /**
     * 修改邮箱
     */
    public static final String getEditEmailUrl() {
        return BASE_URL + "apiv1_user/editemail";
    }
    
    /**
     * 修改用户信息
     */
    public static final String getEditUserUrl() {
        return BASE_URL + "apiv1_user/edit";
    }
    
    /**
     * 用户信息
     */
    public static final String getUserInfoUrl() {
        return BASE_URL + "apiv1_user/info";
    }
    
    /**
     * 产品预约列表
     */
    public static final String getAppointmentIndexUrl() {
        return BASE_URL + "apiv1_appointment/index";
    }
    
    /**
     * 产品预约详情
     */
    public static final String getAppointmentDetailUrl() {
        return BASE_URL + "apiv1_appointment/detail";
    }
    
    /**
     * 修改密码
     */
    public static final String getEditPwdUrl() {
        return BASE_URL + "apiv1_editpwd";
    }
    
    /**
     * 意见反馈
     */
    public static final String getFeedbackUrl() {
        return BASE_URL + "apiv1_feedback";
    }
}
