package net.jaldalia.jkqs.android.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.l_2;
import com.blankj.utilcode.util.q;

import i.a0;
import i.c0;
import i.g0;
import i.i0;
import i.w;
import i.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 请求拦截器
 */

public class RequestInterceptor implements a0 {

    /**
     * Adds the device code, token and encryption flag headers to every request, then rebuilds form
     * and multipart bodies so their parameters can be logged.
     */
    @SuppressLint("MissingPermission")
    @Override
    public i0 intercept(a0.a_2 chain) throws IOException {
        String deviceCode = com.blankj.utilcode.util.e_2.c();
        Log.d("123455", "intercept: "+deviceCode);
        // The token is read from the "why" store on each request, so a login or logout takes
        // effect on the next call without rebuilding the client.
        String token = q.f("why").h("Token");
        g0 request = chain.S();
        g0.a_2 builder = request.h();
        z.a_2 header = request.j().q();
        builder.a("xx-device-code", deviceCode);
        // The token header is always sent; when no token is stored it is sent empty rather than
        // left out.
        if(!TextUtils.isEmpty(token)){
            builder.a("xx-token", token);
        }
        else
        {
            builder.a("xx-token", "");

        }

        builder.a("xx-entrypt", "true");


        // For GET the original headers are copied and replace the builder's headers, so headers
        // added above by the builder may be overwritten by this copy.
        if ("GET".equals(request.g())) {
            z drainHeader = header.d();

            for (String headerKey : drainHeader.E()) {

                l_2.j("http", headerKey + " " + drainHeader.D(headerKey));
            }
            builder.j(drainHeader);


        } else if ("POST".equals(request.g())) {
            /**
             * 判断请求体是否为FormBody
             */
            if (request.a() instanceof w) {
                l_2.j("http","我进了FormBody");

                // Form fields are copied one by one into a new body, so the new body has the same
                // count and order as the original.
                w.a_2 formBodyBuilder = new w.a_2();
                w formBody = (w) request.a();

                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.m(); i++) {
                    formBodyBuilder.b(formBody.j(i), formBody.k(i));
                }

                //构建新的请求体
                w newFormBody = formBodyBuilder.c();

                for (int i = 0; i < newFormBody.m(); i++) {
                    l_2.j("http",newFormBody.l(i) + " " + newFormBody.n(i));
                }
                builder.f(newFormBody);
            }
            /**
             * 判断请求体是否为MultipartBody
             */
            if (request.a() instanceof c0) {
                l_2.j("http","我进了MultipartBody");

                c0.a_2 multipartBodyBuilder = new c0.a_2();
                // The rebuilt multipart body is forced to form-data type whatever type the
                // original used.
                multipartBodyBuilder.d(c0.f);
                c0 multipartBody = (c0) request.a();

                for (int i = 0; i < multipartBody.l(); i++) {
                    multipartBodyBuilder.b(multipartBody.j(i));
                }

                c0 newMultipartBody = multipartBodyBuilder.c();

                j.e_2 buffer = new j.e_2();
                newMultipartBody.i(buffer);

                // The serialized multipart body is split into lines, and only Content-Disposition
                // lines are kept to recover part names in order.
                String[] allparams = buffer.Z().split("\n");

                List<String> paramslist = new ArrayList<>();

                for (String allparam : allparams) {
                    if (allparam.contains("Content-Disposition")) {
                        allparam = allparam.replace("Content-Disposition: form-data; name=", "").replace("\"", "");
                        paramslist.add(allparam);
                    }
                }

                {//参数
                    List<c0.b_2> list = newMultipartBody.k();
                    String partsstr;
                    for (int i = 0; i < list.size(); i++) {
                        // Only parts shorter than 100 bytes have their content logged; larger
                        // parts such as file uploads log just their name.
                        if (list.get(i).a().a() < 100) {
                            j.e_2 partbuf = new j.e_2();
                            list.get(i).a().i(partbuf);
                            partsstr = partbuf.Z();
                            // The name list may be shorter than the part list, so the index is
                            // checked before a name is read.
                            if (paramslist.size() > i) {
                                l_2.j("http","params-->" + paramslist.get(i) + " = " + partsstr);
                            }
                        } else if (paramslist.size() > i) {
                            l_2.j("http","params-->" + paramslist.get(i));
                        }
                    }
                }
                builder.f(newMultipartBody);


            }

        }
        return chain.d(builder.b());
    }

}
