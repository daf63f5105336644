/*
 * Checks UserInfoUtils in Robolectric. A saved user reads back its token and nickname and counts
 * as logged in until cleanUser. After that the user has a null token and CommonApp's header is
 * empty. getCity returns a default until savaCity stores a city.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.bean.UserBean;
import com.common.net.CommonApp;
import com.common.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    @Test
    public void savedUserReadsBackUntilCleaned() {
        // Robolectric gives each test a fresh application, so a test starts logged out with no
        // stored city. cityFallsBackToTheDefault relies on this as well.
        assertFalse(UserInfoUtils.isLogin());
        UserBean user = new UserBean();
        user.setToken("tok-1");
        user.setNickname("熊猫");
        UserInfoUtils.saveUser(user);

        assertTrue(UserInfoUtils.isLogin());
        assertEquals("tok-1", UserInfoUtils.getUser().getToken());
        assertEquals("熊猫", UserInfoUtils.getUser().getNickname());

        UserInfoUtils.cleanUser();
        assertFalse(UserInfoUtils.isLogin());
        assertNull(UserInfoUtils.getUser().getToken());
        assertTrue(CommonApp.getHeader().isEmpty());
    }

    @Test
    public void cityFallsBackToTheDefault() {
        assertEquals("凉山州", UserInfoUtils.getCity());
        UserInfoUtils.savaCity("成都市");
        assertEquals("成都市", UserInfoUtils.getCity());
    }
}
