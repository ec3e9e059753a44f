package org.privilio.beesport.base.manager.http.interceptor;

import d.a.d.j;
import d.aa;
import d.ab;
import d.s;
import d.z;

import e.c_2;
import e.m;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;

public class LoggingInterceptor implements s {
    @Override
    public ab a(a_2 chain) throws IOException {
        // The start time is taken before request logging, so the duration logged includes that
        // logging.
        long req = System.currentTimeMillis();

        // Test builds log headers and the full request body. Other builds log only URL and method.
        if (AppConfig.isTestEnvironment()) {
            z request = chain.a();
            aa body = request.d();
            if (body == null) {
                Logger.warn("api.req", "url[u:{}][m:{}]: [h:{}]", request.a().toString(), request.b(), String.valueOf(request.c()));
            } else {
                c_2 buffyStr = new c_2();
                body.a(buffyStr);
                // The body is decoded as UTF-8 whatever charset the request declares.
                Logger.warn("api.req", "url[u:{}][m:{}]: [h:{}]\n=========================================================>\nbody:{}\n<=========================================================",
                        request.a().toString(), request.b(), String.valueOf(request.c()), buffyStr.a(Charset.forName("UTF-8")));
            }
        } else {
            Logger.warn("api.req", "url[u:{}][m:{}]", chain.a().a().toString(), chain.a().b());
        }

        ab response = chain.a(chain.a());

        long end = System.currentTimeMillis();
        String traceId = response.a("X-System-TraceId");
        // Only test builds read and log the whole response body.
        if (AppConfig.isTestEnvironment()) {
            // 需要转换
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(response.h().f());

            Logger.warn("api.resp", "response[u:{}][t:{}][c:{}][h:{}][s:{}]=>{} .",
                    chain.a().a().toString(),
                    String.valueOf(traceId), String.valueOf(end - req),
                    String.valueOf(response.g()),
                    String.valueOf(response.c()),
                    baos.toString("UTF-8"));

            // 重新封装返回
            final ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // The body read above can't be read again, so the response is rebuilt from the
            // buffered bytes. Without this, callers would get a body that is already used up.
            response = response.i().a(new j(response.g(), m.a(m.a(bais)))).a();
        } else {
            // Outside test builds, each response is logged at error level with URL, trace id,
            // duration and code.
            Logger.error("api.resp", "response[u:{}][t:{}][c:{}][s:{}]",
                    chain.a().a().toString(),
                    String.valueOf(traceId), String.valueOf(end - req),
                    String.valueOf(response.c()));
        }

        return response;
    }
}
