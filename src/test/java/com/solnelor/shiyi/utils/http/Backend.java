package com.solnelor.shiyi.utils.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.solnelor.shiyi.bean.UserBean;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * What the client tests set up on the backend's stand-in through ApiClient, and the wait for
 * replies, which reach the main looper (loopj, Volley and the Qiniu SDK all answer there).
 */
public final class Backend {

    public static final String PASSWORD = "secret1";

    private Backend() {
    }

    /** Asks for a verify code for the phone; returns the code the stand-in "sent". */
    public static String sendCode(String phone) throws InterruptedException {
        Reply<Object> sent = new Reply<>();
        ApiClient.getInstance().verifcode(phone, sent);
        assertNull(sent.await().error);
        return BackendStub.lastCode(phone);
    }

    /** Registers the phone with the code the stand-in sent; the app keeps the member's login. */
    public static UserBean signUp(String phone) throws InterruptedException {
        Reply<UserBean> member = new Reply<>();
        ApiClient.getInstance().register(phone, sendCode(phone), PASSWORD, PASSWORD, member);
        assertNull(member.await().error);
        return member.bean;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** An ApiClient callback that keeps what came back. */
    public static class Reply<T> implements ApiClient.HttpCallBack<T> {
        public boolean done;
        public T bean;
        public String error;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailure(String errorMsg) {
            error = errorMsg;
            done = true;
        }

        public Reply<T> await() throws InterruptedException {
            Backend.await(() -> done);
            return this;
        }
    }
}
