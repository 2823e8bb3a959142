/*
 * Each login-screen setting carries one fixed string, read through getValue(). The private value
 * is set only in the constructor and has no setter, so it never changes at runtime.
 */
package com.cynelio.driver.constant;

/**
 * 登录页面的自定义界面常量
 */
public enum LoginConstant {
    //头部样式
    LOG_BG_IMG("bg"),//登录界面背景图
    NAV_TEXT("登录"),//标题文本
    NAV_RETURN_IMG_PATH("bg"),//返回图标

    //登陆按钮模板
    LOG_BTN_TEXT("本机号码一键登录"),//登陆按钮文本
    BTN_IMG_PATH("umcsdk_login_btn_bg"),//按钮背景

    //服务条款
    TIAOKUAN_ONE("服务条款1"),
    TIAOKUAN_ONE_URL("www.baidu.com"),
    TIAOKUAN_TWO("服务条款2"),
    TIAOKUAN_TWO_URL("www.baidu.com");

    private String value;

    public String getValue() {
        return value;
    }

    LoginConstant(String value){
        this.value = value;
    }
}
