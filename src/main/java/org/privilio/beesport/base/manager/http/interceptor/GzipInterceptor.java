package org.privilio.beesport.base.manager.http.interceptor;

import d.a.d.j;
import d.ab;
import d.s;
import d.z;

import e.k;
import e.m;

import java.io.IOException;

public class GzipInterceptor implements s {

    @Override
    public ab a(a_2 chain) throws IOException {
        // Asks the server for a gzip-encoded response.
        z request = chain.a()
                .f()
                .b("Accept-Encoding", "gzip")
                .c();

        ab response = chain.a(request);

        String encoding = response.a("Content-Encoding");
        // Only an exact, case-sensitive "gzip" value is unwrapped. Any other encoding is returned
        // as received.
        if (encoding == null || !encoding.equals("gzip"))
            return response;

        k responseBody = new k(response.h().d());
        return response.i()
                .a(new j(response.g(), m.a(responseBody)))
                .a();
    }
}
