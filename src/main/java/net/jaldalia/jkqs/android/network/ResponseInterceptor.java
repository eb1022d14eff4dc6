/*
 * Logs each text response's URL and, when the body is JSON, a readable version of it, then passes
 * the same Response on unchanged. The body is buffered in full from its own source and read
 * through a clone, so the buffered bytes stay in place for whoever reads the response next.
 * Compressed bodies, binary bodies and bodies in an unsupported charset are returned before any
 * logging.
 */
package net.jaldalia.jkqs.android.network;

import android.util.Log;

import com.google.gson.JsonParser;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;

/**
 * @Description: 响应拦截器
 */

public class ResponseInterceptor implements Interceptor {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header, or identity, means the bytes are not encoded and can be read as they
        // are.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }


    /**
     * 字符串是否是json格式
     * @return                  是否
     */
    public static boolean isJson(String str) {
        // Any exception from Gson's parser means the text is treated as not JSON.
        try {
            JsonParser parser = new JsonParser();
            parser.parse(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断缓冲内容是否为文本
     * @param buffer            缓冲
     * @return                  是否文本
     */
    private static boolean isPlainText(okio.Buffer buffer) {
        // Samples at most the first 64 bytes and checks up to 16 code points; an ISO control
        // character other than whitespace marks the body as binary. A multi-byte character cut off
        // at the 64-byte limit throws EOFException, which also counts as not text.
        try {
            okio.Buffer prefix = new okio.Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if(prefix.exhausted()) {
                    return true;
                }

                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }

            }

            return true;
        }
        catch (EOFException e) {
            return false;
        }

    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            // 原始的返回数据
            response = chain.proceed(request);

            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                long contentLength = responseBody.contentLength();


                if (hasContentEncoding(response.headers())) {
                    return response;
                }

                okio.BufferedSource source = responseBody.source();
                // Buffer the entire body.
                okio.Buffer buffer = source.buffer();
                // Reads the whole body into memory, including downloadFile's streamed files unless
                // they carry a Content-Encoding.
                source.request(Long.MAX_VALUE);


                Charset charset = UTF8_CHARSET;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // Uses the charset named in Content-Type, falling back to UTF-8 when none
                        // is given.
                        charset = contentType.charset(UTF8_CHARSET);
                    } catch (UnsupportedCharsetException e) {
                        return response;
                    }
                }


                if (!isPlainText(buffer)) {
                    return response;

                }

                // Only a declared length of zero skips logging; an unknown length (-1) still logs.
                if (contentLength != 0) {
                    String bodyString = buffer.clone().readString(Objects.requireNonNull(charset));
                    Log.d("response","url():" + response.request().url());


                    if (isJson(bodyString)) {
                        Log.d("response","response():" + JsonUtils.format(JsonUtils.unescape(bodyString)));
                    }

                }

            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed exchange is passed on, not sent again (a POST would be made twice); a
            // response already received is closed.
            if (response != null) {
                response.close();
            }
            throw e;
        }
    }
}
