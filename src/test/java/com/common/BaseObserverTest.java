/*
 * Runs parsed BaseResult replies through BaseObserver using a one-item Observable and records what
 * reaches it. Code 200 must reach only onSuccees. Code -2 must post a login_out EventBean on the
 * default EventBus and show the message as a toast, with no success. Another code, such as 500,
 * shows its message as a toast and reaches onCodeError, with no event.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.bean.EventBean;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.testing.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The reply handling every request goes through, fed the backend's reply shapes. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * Filled by onEvent only while this instance is registered, so it holds just the actions
     * posted during one test.
     */
    private final List<String> events = new ArrayList<>();
    private String success, codeError;

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event.getAction());
    }

    @Before
    public void register() {
        TestBackend.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default EventBus outlives each test instance, so unregistering stops an old instance
        // from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    private void reply(String json) {
        // The TypeToken keeps the generic argument so that results parses as a String. Parsing
        // with the raw BaseResult class would lose that type.
        BaseResult<String> result = new Gson().fromJson(json, new TypeToken<BaseResult<String>>() {}.getType());
        // Observable.just emits synchronously when subscribed on the calling thread, so success or
        // codeError is already set when reply returns.
        Observable.just(result).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccees(BaseResult<String> result) {
                success = result.getResults();
            }

            @Override
            protected void onCodeError(BaseResult<String> result) {
                codeError = result.getMessage();
            }
        });
    }

    @Test
    public void successReachesOnSuccees() {
        reply("{\"code\":200,\"message\":\"成功\",\"results\":\"ok\"}");
        assertEquals("ok", success);
        assertNull(codeError);
    }

    @Test
    public void expiredSessionSendsLoginOut() {
        reply("{\"code\":-2,\"message\":\"身份信息过期，请重新登录\",\"results\":null}");
        assertEquals(List.of("login_out"), events);
        assertEquals("身份信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(success);
    }

    @Test
    public void otherCodeShowsItsMessage() {
        reply("{\"code\":500,\"message\":\"库存不足\",\"results\":null}");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("库存不足", codeError);
        assertEquals(List.of(), events);
    }
}
