package com.cynelio.driver.util;

import com.cynelio.driver.bean.UserBean;

/** The signed-in driver as the home screen last fetched it. */
public class UserUtil {
    public static UserBean.DataDTO user;
}
