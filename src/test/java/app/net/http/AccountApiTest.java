/*
 * Checks the account endpoints end to end through ApiClient against the stub server, which is
 * started once for the class. Tests register a phone by the SMS-code flow, then log in, and read
 * each reply as a Result. The server is shared by all tests, so each test uses its own phone
 * number.
 */
package app.net.http;

import android.os.Looper;

import com.google.gson.Gson;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.api.ApiUrls;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void userRegisteredWithSmsCodeLogsInWithPassword() throws Exception {
        register("13800000001", "secret1");

        Result login = login("13800000001", "secret1");
        assertEquals(200, login.getStatus());
        // The login data is a 3DES-encrypted JSON string of the user, which is decrypted and
        // parsed here.
        UserBean user = new Gson().fromJson(TripleDesCipher.decrypt((String) login.getData()), UserBean.class);
        assertEquals("13800000001", user.getUserPhonenum());
        assertTrue(user.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        register("13800000002", "secret2");

        Result login = login("13800000002", "wrong");
        assertEquals(202, login.getStatus());
        assertEquals("密码错误", login.getErrorMessage());
    }

    @Test
    public void badSignIsRefused() {
        Map<String, String> params = smsParams("13800000003");
        // This sign has the right length but was not computed from the fields. The server must
        // refuse it and store no code, which the assertNull checks.
        params.put("sign", "0123456789ABCDEF0123456789ABCDEF");

        Result result = post(params, ApiUrls.SEND_SMS_CODE_URL);
        assertEquals(201, result.getStatus());
        assertEquals("签名错误", result.getErrorMessage());
        assertNull(server.smsCode("13800000003"));
    }

    /** Sends the code the way the code-login screen does, then registers with it. */
    private void register(String phone, String password) {
        Map<String, String> sms = smsParams(phone);
        assertEquals(200, post(sms, ApiUrls.SEND_SMS_CODE_URL).getStatus());

        // The sign is computed over this sorted map only. sign is added to a copy, so it never
        // signs itself.
        SortedMap<String, String> signed = stamp(new TreeMap<String, String>());
        signed.put("userPhonenum", phone);
        signed.put("userPassword", password);
        // The code is read from the stub server instead of from an SMS.
        signed.put("verificationCode", server.smsCode(phone));
        Map<String, String> params = new HashMap<>(signed);
        params.put("sign", SignUtils.sign("UTF-8", signed));
        assertEquals(200, post(params, ApiUrls.USER_REGISTER_WITH_CODE_URL).getStatus());
    }

    /** The password login: signed fields plus sign, as JSON, encrypted into the form field h6. */
    private Result login(String phone, String password) throws Exception {
        SortedMap<String, String> signed = stamp(new TreeMap<String, String>());
        signed.put("userPhonenum", phone);
        signed.put("userPassword", password);
        // Unlike registration, login sends sign inside the encrypted JSON rather than as a plain
        // form field.
        SortedMap<String, Object> sent = new TreeMap<String, Object>(signed);
        sent.put("sign", SignUtils.sign("UTF-8", signed));
        String h6 = TripleDesCipher.encrypt(new Gson().toJson(sent));
        return post(Collections.singletonMap("h6", h6), ApiUrls.LOGIN_URL);
    }

    /** The SMS request: the platform and device are sent but not signed. */
    private Map<String, String> smsParams(String phone) {
        SortedMap<String, String> signed = new TreeMap<>();
        signed.put("ticket", "t");
        signed.put("randstr", "r");
        signed.put("codeType", "1");
        // Seconds since the epoch, the same unit stamp uses.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        signed.put("nonceStr", RandomUtils.randomString(16));
        signed.put("phoneNumber", phone);
        Map<String, String> params = new HashMap<>(signed);
        params.put("platform", "android");
        // These fields are not signed. This identifier comes from ApiClient, while stamp uses the
        // fixed device-1.
        params.put("deviceIdentifier", new ApiClient(RuntimeEnvironment.getApplication()).getDeviceIdentifier());
        params.put("sign", SignUtils.sign("UTF-8", signed));
        return params;
    }

    /**
     * Adds the fields every signed account request carries; the caller puts in the rest before
     * signing.
     */
    private static SortedMap<String, String> stamp(SortedMap<String, String> map) {
        map.put("deviceIdentifier", "device-1");
        map.put("nonceStr", RandomUtils.randomString(16));
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    private static Result post(Map<String, String> params, String url) {
        // A one-slot array lets the anonymous callback hand its answer out of the method.
        final String[] answer = new String[1];
        new ApiClient(RuntimeEnvironment.getApplication()).post2(params, url, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                // Checks that the success callback is delivered on the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answer[0] = result;
            }

            @Override
            public void onError(String message) {
                // Errors become a Result with status -1, so the caller's status assert fails with
                // the message instead of waiting forever.
                answer[0] = "{\"status\":-1,\"errorMessage\":\"" + message + "\"}";
            }
        });
        // Blocks until either callback has filled the slot.
        Backend.await(() -> answer[0] != null);
        return new Gson().fromJson(answer[0], Result.class);
    }
}
