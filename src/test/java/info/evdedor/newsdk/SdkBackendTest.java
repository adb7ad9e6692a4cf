/*
 * Runs the SDK's Retrofit services and the CommonApi and MemberApi wrappers against the backend
 * that TestBackend starts. Token, member and register calls go through RetrofitApiManager. The
 * Retrofit calls run synchronously with execute(). The callback-based APIs are awaited by idling
 * through TestBackend until a shared AtomicReference is set. The tests cover the password login,
 * refusal of a wrong password, registration with an SMS code read back from the backend's log, and
 * replacement of a refused access token through its refresh token.
 */
package info.evdedor.newsdk;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.privavik.TestBackend;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.AccessToken;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.models.Register;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.results.SingleDataResult;
import info.evdedor.newsdk.services.AccountService;
import info.evdedor.newsdk.services.MemberService;
import okhttp3.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The SDK as the app sets it up (AppContext), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkBackendTest {

    /**
     * Both fields are set again before each test; manager is the shared singleton, so
     * authorization set by one test can still be there in the next.
     */
    private Application app;
    private RetrofitApiManager manager;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        manager = RetrofitApiManager.getInstance();
    }

    /**
     * This sends the OAuth password grant using the client id and secret held by the manager. It
     * returns the raw Retrofit response, so callers check isSuccessful themselves.
     */
    private Response<AccessToken> login(String mobile, String password) throws Exception {
        return manager.getService(AccountService.class)
                .getToken("password", manager.clientId, manager.clientSecret, mobile, password).execute();
    }

    @Test
    public void seededMemberLogsInAndReadsMemberInfo() throws Exception {
        Response<AccessToken> token = login("13800000000", "123456");
        assertTrue(token.isSuccessful());
        // Stores the tokens in the manager so that later service calls are authorized as this
        // member.
        manager.setAuthorization(token.body().access_token, token.body().refresh_token);

        Response<RetrofitSingleResult<MemberInfo>> info = manager.getService(MemberService.class).getMemberInfo().execute();
        assertTrue(info.isSuccessful());
        assertEquals(1, info.body().Data.getId());
        assertEquals("小舞", info.body().Data.getNickName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertFalse(login("13800000000", "000000").isSuccessful());
    }

    @Test
    public void registerAcceptsOnlyTheSentCode() throws Exception {
        // Builds an 11-digit number: "139" plus the nanoTime remainder padded to 8 digits. For
        // example, a remainder of 1234 gives "13900001234". A fresh number each run avoids
        // clashing with a number that is already registered.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        final AtomicReference<NoDataResult> sent = new AtomicReference<>();
        new CommonApi(app).sendVerifyCode(mobile, new NoDataCallback() {
            @Override
            public void onResponse(NoDataResult response) {
                sent.set(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        // sendVerifyCode answers through a callback, so the test idles until onResponse has stored
        // the result.
        waitFor(sent);
        assertTrue(sent.get().isSuccess());
        String code = TestBackend.smsCode(mobile);
        assertNotNull(code);

        // Chooses a code that is certain to differ from the one sent, so this attempt must be
        // refused.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertFalse(register(mobile, wrong).isSuccess());

        // A second code is requested before the right one is tried. This callback keeps the
        // default onResponse, so completion is detected through the log below instead of a
        // reference.
        new CommonApi(app).sendVerifyCode(mobile, new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        final String sentTo = "SMS code for " + mobile;
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Each send logs "SMS code for <mobile>" once, so n sends split the log into n + 1
                // parts. A length above 2 therefore means the second send has been logged.
                return TestBackend.log().split(sentTo).length > 2;
            }
        });
        assertTrue(register(mobile, TestBackend.smsCode(mobile)).isSuccess());
        // Logging in with the password given at registration shows that the account now exists.
        assertTrue(login(mobile, "abc12345").isSuccessful());
    }

    private SingleDataResult<Register> register(String mobile, String code) {
        final AtomicReference<SingleDataResult<Register>> result = new AtomicReference<>();
        new MemberApi(app).register(mobile, "abc12345", "新学员", code, new SingleDataCallback<Register>(Register.class) {
            @Override
            public void onResponse(SingleDataResult<Register> response) {
                result.set(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // An error is turned into a failed result, so waitFor always finds a value and the
                // helper returns instead of hanging.
                result.set(new SingleDataResult<Register>(false, e.getMessage()));
            }
        });
        waitFor(result);
        return result.get();
    }

    @Test
    public void refusedAccessTokenIsRefreshedOnceWithTheRefreshToken() throws Exception {
        Response<AccessToken> token = login("13800000002", "654321");
        // The cached access token is invalid but the refresh token is real, so the member info
        // call can only succeed if the manager exchanges the refresh token for a new pair; member
        // 3 is the account that logged in.
        manager.saveTokenCache(app, "no-longer-valid", token.body().refresh_token);

        Response<RetrofitSingleResult<MemberInfo>> info = manager.getService(MemberService.class).getMemberInfo().execute();
        assertTrue(info.isSuccessful());
        assertEquals(3, info.body().Data.getId());

        // The refresh token is spent: once the new access token is refused too, the 401 comes back.
        manager.saveTokenCache(app, "no-longer-valid", token.body().refresh_token);
        assertEquals(401, manager.getService(MemberService.class).getMemberInfo().execute().code());
    }

    private static void waitFor(final AtomicReference<?> reference) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return reference.get() != null;
            }
        });
    }
}
