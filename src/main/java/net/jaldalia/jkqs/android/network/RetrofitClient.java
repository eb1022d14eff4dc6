/*
 * Builds, once per process, the OkHttp client, the Gson instance and the Retrofit object, and
 * keeps the ApiService proxy they produce for ApiManager. RetrofitUrlManager wraps the client so
 * that base URLs can be swapped at runtime. The client also gets two interceptors and ten-second
 * connect, write and read timeouts. Gson is configured to turn JSON null strings into empty
 * strings and to turn non-array values for List fields into empty lists, so those cases do not
 * fail parsing.
 */
package net.jaldalia.jkqs.android.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private ApiService apiService;

    /**
     * Same holder idiom as ApiManager; the first call runs the private constructor below.
     */
    public static RetrofitClient getInstance() {
        return RetrofitClient.RetrofitHolder.instance;
    }

    private static class RetrofitHolder {
        private static final RetrofitClient instance = new RetrofitClient();
    }

    public ApiService getApiService() {
        return apiService;
    }

    private RetrofitClient() {
        // with() adds RetrofitUrlManager's interceptor to the builder, so a domain name registered
        // through putDomain can replace the host of requests tagged with that name.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());

        // OkHttp runs application interceptors in the order they were added. RequestInterceptor
        // therefore sees each request before ResponseInterceptor, and sees the response after it.
        builder.addInterceptor(new RequestInterceptor());
        builder.addInterceptor(new ResponseInterceptor());

        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);

        // stringAdapter is static and listDeserializer is an instance field initializer, so both
        // are set before this constructor body runs and the Gson built next gets non-null
        // adapters.
        OkHttpClient client = builder.build();

        // "HH" is the 24-hour clock, so 13:05 and 01:05 stay apart.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeHierarchyAdapter(String.class, stringAdapter)
                .registerTypeHierarchyAdapter(List.class, listDeserializer)
                .create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.example/");
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.callbackExecutor(Executors.newFixedThreadPool(1));
        Retrofit retrofit = retrofitBuilder.build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Registered for the String type hierarchy, which is only String because String is final.
     * Writing a null emits JSON null; a write error is printed and dropped, leaving the output as
     * far as it got.
     */
    public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) {
            try {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    // Consumes the null token so the reader moves past it; returning without this
                    // would leave the reader on the same value.
                    in.nextNull();
                    return "";
                } else {
                    // nextString also accepts numbers and returns them as text, so 12 becomes
                    // "12". A boolean or object makes it throw, and the catch below then skips
                    // that value and yields "", so the rest of the object is still read.
                    return in.nextString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                in.skipValue();
            }
            // Reached only after the catch above has skipped the unreadable value.
            return "";
        }
    };

    /**
     * Used for every List-typed value Gson reads. A JSON array is read element by element with the
     * declared element type, so [1,2] into List<Integer> gives [1, 2]. An object or a string gives
     * Collections.emptyList(), which throws if anything is added to it.
     */
    JsonDeserializer<List<?>> listDeserializer = (json, typeOfT, context) -> {
        if (!json.isJsonArray()) {
            return Collections.emptyList();
        }

        JsonArray array = json.getAsJsonArray();
        // Requires the target type to be parameterized, like List<Foo>; a raw List type makes this
        // cast throw ClassCastException.
        Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(context.deserialize(array.get(i), type));
        }

        return list;
    };
}
