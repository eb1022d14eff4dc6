package net.jaldalia.jkqs.android.network;

import android.util.Log;

import com.google.gson.JsonParser;

import i.a0;
import i.b0;
import i.g0;
import i.i0;
import i.j0;
import i.y;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Objects;

/**
 * @Description: 响应拦截器
 */

public class ResponseInterceptor implements a0 {

    /**
     * Used when the response has no content type or the type names no charset.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * A body with any Content-Encoding other than identity is left untouched, since its bytes are
     * not plain text to decode.
     */
    private boolean hasContentEncoding(y headers) {
        String contentEncoding = headers.c("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }


    /**
     * 字符串是否是json格式
     * @return                  是否
     */
    public static boolean isJson(String str) {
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
    private static boolean isPlainText(j.e_2 buffer) {
        // Inspects at most the first 64 bytes and 16 code points; a control character that is not
        // whitespace marks the body as binary.
        try {
            j.e_2 prefix = new j.e_2();
            long byteCount = buffer.d0() < 64 ? buffer.d0() : 64;
            buffer.r(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if(prefix.v()) {
                    return true;
                }

                int codePoint = prefix.b0();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }

            }

            return true;
        }
        catch (EOFException e) {
            // A code point cut off at the end of the 64-byte prefix is read as not text.
            return false;
        }

    }


    @Override
    public i0 intercept(a0.a_2 chain) throws IOException {
        g0 request = chain.S();
        try {
            // 原始的返回数据
            i0 response = chain.d(request);

            j0 responseBody = response.a();

            if (responseBody != null) {
                long contentLength = responseBody.q();


                // Encoded responses are returned before the body is read, so they are never
                // buffered.
                if (hasContentEncoding(response.y())) {
                    return response;
                }

                j.g_2 source = responseBody.B();
                // Buffer the entire body.
                j.e_2 buffer = source.e();
                // Requesting Long.MAX_VALUE buffers the whole body in memory; the response still
                // streams from that buffer afterwards, because only a clone is read below.
                source.p(Long.MAX_VALUE);


                Charset charset = UTF8_CHARSET;
                b0 contentType = responseBody.r();
                if (contentType != null) {
                    try {
                        charset = contentType.a(UTF8_CHARSET);
                    } catch (UnsupportedCharsetException e) {
                        // An unknown charset skips logging and returns the response as it is.
                        return response;
                    }
                }


                if (!isPlainText(buffer)) {
                    return response;

                }

                // A length of -1 (unknown) still passes this test, so only bodies known to be
                // empty are skipped.
                if (contentLength != 0) {
                    String bodyString = buffer.clone().Y(Objects.requireNonNull(charset));
                    Log.d("response","url():" + response.Q().j());


                    if (isJson(bodyString)) {
                        Log.d("response","response():" + JsonUtils.format(JsonUtils.unescape(bodyString)));
                    }

                }

            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the request is sent a second time on the same chain.
        return chain.d(request);
    }
}
