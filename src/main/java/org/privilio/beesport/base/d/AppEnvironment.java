package org.privilio.beesport.base.d;

import java.net.URI;

/**
 * API 服务器地址，例如 "https://api.gateway.example:443"。
 * <p/>
 * ApiCall 用 getScheme()/getHost()/getPort() 拼出请求的 scheme、host 和 port。
 */
public class AppEnvironment {

    private final String scheme;
    private final String host;
    private final int port;

    /**
     * A url without a port gets the scheme's default one (443 for https, else 80).
     */
    public AppEnvironment(String url) {
        URI uri = URI.create(url);
        this.scheme = uri.getScheme();
        this.host = uri.getHost();
        this.port = uri.getPort() > 0 ? uri.getPort() : ("https".equalsIgnoreCase(this.scheme) ? 443 : 80);
    }

    /**
     * scheme, e.g. "https"
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * host, e.g. "api.gateway.example"
     */
    public String getHost() {
        return host;
    }

    /**
     * port, e.g. 443
     */
    public int getPort() {
        return port;
    }
}
