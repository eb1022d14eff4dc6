/*
 * Rewrites every outgoing request before it reaches the network. It adds device, token and
 * xx-entrypt headers, and for GET, form and multipart requests it logs the parameters and rebuilds
 * the request with the same content. Other bodies, such as the serialized PublicBody posts, and
 * other methods get only the headers. chain.proceed is called last, with the rebuilt request.
 */
package net.jaldalia.jkqs.android.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 请求拦截器
 */

public class RequestInterceptor implements Interceptor {

    @SuppressLint("MissingPermission")
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String deviceCode = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
        Log.d("123455", "intercept: "+deviceCode);
        // An absent or empty stored token still sends the xx-token header, with an empty value, so
        // the header is always present.
        String token = SPUtils.getInstance("why").getString("Token");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        builder.addHeader("xx-device-code", deviceCode);
        if(!TextUtils.isEmpty(token)){
            builder.addHeader("xx-token", token);
        }
        else
        {
            builder.addHeader("xx-token", "");

        }

        builder.addHeader("xx-entrypt", "true");


        // For GET the query parameters are logged and the same URL is set again, so the headers
        // added above stay.
        if ("GET".equals(request.method())) {
            HttpUrl url = urlBuilder.build();

            for (String name : url.queryParameterNames()) {

                LogUtils.dTag("http", name + " " + url.queryParameter(name));
            }
            builder.url(url);


        } else if ("POST".equals(request.method())) {
            /**
             * 判断请求体是否为FormBody
             */
            if (request.body() instanceof FormBody) {
                LogUtils.dTag("http","我进了FormBody");

                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();

                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    formBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                //构建新的请求体
                FormBody newFormBody = formBodyBuilder.build();

                for (int i = 0; i < newFormBody.size(); i++) {
                    LogUtils.dTag("http",newFormBody.name(i) + " " + newFormBody.value(i));
                }
                builder.post(newFormBody);
            }
            /**
             * 判断请求体是否为MultipartBody
             */
            if (request.body() instanceof MultipartBody) {
                LogUtils.dTag("http","我进了MultipartBody");

                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                // The new builder gets its own random boundary and is set to form-data type,
                // whatever the original multipart type was.
                multipartBodyBuilder.setType(MultipartBody.FORM);
                MultipartBody multipartBody = (MultipartBody) request.body();

                for (int i = 0; i < multipartBody.size(); i++) {
                    multipartBodyBuilder.addPart(multipartBody.part(i));
                }

                MultipartBody newMultipartBody = multipartBodyBuilder.build();

                okio.Buffer buffer = new okio.Buffer();
                // The whole body, file contents included, is written into memory here for logging
                // and written again when the request is sent. Each part body must therefore be
                // able to write itself more than once.
                newMultipartBody.writeTo(buffer);

                String[] allparams = buffer.readUtf8().split("\n");

                List<String> paramslist = new ArrayList<>();

                for (String allparam : allparams) {
                    if (allparam.contains("Content-Disposition")) {
                        // A header line such as Content-Disposition: form-data; name="type"
                        // becomes type, while a file part keeps the rest, for example file;
                        // filename=a.jpg. Names are matched to parts by position, which assumes
                        // exactly one such line per part.
                        allparam = allparam.replace("Content-Disposition: form-data; name=", "").replace("\"", "");
                        paramslist.add(allparam);
                    }
                }

                {//参数
                    List<MultipartBody.Part> list = newMultipartBody.parts();
                    String partsstr;
                    for (int i = 0; i < list.size(); i++) {
                        // Parts under 100 bytes, and parts of unknown length (-1), are logged with
                        // their text value; larger ones are logged by name only.
                        if (list.get(i).body().contentLength() < 100) {
                            okio.Buffer partbuf = new okio.Buffer();
                            list.get(i).body().writeTo(partbuf);
                            partsstr = partbuf.readUtf8();
                            if (paramslist.size() > i) {
                                LogUtils.dTag("http","params-->" + paramslist.get(i) + " = " + partsstr);
                            }
                        } else if (paramslist.size() > i) {
                            LogUtils.dTag("http","params-->" + paramslist.get(i));
                        }
                    }
                }
                builder.post(newMultipartBody);


            }

        }
        // The rebuilt request keeps the original URL and method. Only headers and, for form and
        // multipart posts, the body object change.
        return chain.proceed(builder.build());
    }

}
