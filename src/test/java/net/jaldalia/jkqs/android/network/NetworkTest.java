/*
 * Three parts of the app's networking are checked without a server: the Gson adapters that
 * RetrofitClient exposes, RequestInterceptor's headers, and ResponseInterceptor's handling of a
 * failed exchange. Each OkHttp test places a lambda interceptor after the one under test. That
 * lambda sees the request as already rewritten and answers in place of the network.
 */
package net.jaldalia.jkqs.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import net.jaldalia.jkqs.android.App;
import net.jaldalia.jkqs.android.bean.OrderListBean;
import net.jaldalia.jkqs.android.bean.PublicBean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void gsonReadsNullAndNonStringValuesAsEmptyAndNonArrayListsAsEmpty() {
        // Type-hierarchy adapters also match subtypes, so every String field and every List
        // implementation in the beans passes through them.
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(String.class, RetrofitClient.stringAdapter)
                .registerTypeHierarchyAdapter(List.class, RetrofitClient.getInstance().listDeserializer)
                .create();

        // A null Data and a null Message both read as "".
        PublicBean bean = gson.fromJson("{\"Code\":200,\"Data\":null,\"Message\":null}", PublicBean.class);
        assertEquals("", bean.getData());
        assertEquals("", bean.getMessage());
        // An object where a String is declared also reads as "", while a real string like "ok" is
        // kept.
        bean = gson.fromJson("{\"Code\":200,\"Data\":{\"Id\":1},\"Message\":\"ok\"}", PublicBean.class);
        assertEquals("", bean.getData());
        assertEquals("ok", bean.getMessage());
        // A List given as an object instead of an array reads as an empty list rather than
        // throwing.
        OrderListBean orders = gson.fromJson("{\"TotalCount\":0,\"List\":{}}", OrderListBean.class);
        assertTrue(orders.getList().isEmpty());
    }

    private Request intercepted() throws Exception {
        // A one-element array lets the lambda hand back the request it saw, since a captured local
        // must be effectively final.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                })
                .build();
        // execute() is synchronous, so seen[0] is filled by the time it returns.
        client.newCall(new Request.Builder().url("https://api.example/accounts/info")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"Data\":\"x\"}")).build()).execute();
        return seen[0];
    }

    @Test
    public void aFailedExchangeIsPassedOnAndNotSentAgain() {
        int[] sent = new int[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(chain -> {
                    // Counts how many times the exchange reaches the network position before
                    // failing.
                    sent[0]++;
                    throw new IOException("connection reset");
                })
                .build();
        // The IOException thrown downstream must come out of execute() unchanged.
        assertThrows(IOException.class, () -> client.newCall(new Request.Builder().url("https://api.example/orders/create")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"Data\":\"x\"}")).build()).execute());
        // A count of exactly 1 shows ResponseInterceptor made no second attempt after the failure.
        assertEquals(1, sent[0]);
    }

    @Test
    public void requestsCarryTheDeviceTheStoredTokenAndTheEncryptionFlag() throws Exception {
        App.install();
        Request request = intercepted();
        // With no Token stored, the header is present and empty rather than missing, since
        // header() would give null for an absent one.
        assertEquals("", request.header("xx-token"));
        assertEquals(DeviceUtils.getUniqueDeviceId(), request.header("xx-device-code"));
        assertEquals("true", request.header("xx-entrypt"));

        // A token stored after the first call appears on the next request, so the token is read
        // for each request, not once.
        SPUtils.getInstance("why").put("Token", "t-1");
        assertEquals("t-1", intercepted().header("xx-token"));
    }
}
