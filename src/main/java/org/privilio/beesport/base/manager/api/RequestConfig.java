/*
 * Holds the settings for one API call: target URL, whether login is needed, verb, timeout,
 * response type and whether the reply may be cached locally. Every constructor funnels into the
 * six-argument one. The shorter ones default the verb to GET and the timeout to 3000, and only the
 * five-argument path turns caching on by itself, and only for GET. After construction, only the
 * response class can change.
 */
package org.privilio.beesport.base.manager.api;

public class RequestConfig {
    private String url;
    private boolean needLogin;
    private boolean cacheEnabled;
    private int timeout;
    private HttpMethod method;
    private Class responseClass;

    /**
     * Copies another config but always disables caching, because it passes false explicitly
     * instead of the source's cache flag.
     */
    public RequestConfig(RequestConfig config) {
        this(config.getUrl(), config.isNeedLogin(), config.getMethod(), config.getResponseClass(), config.getTimeout(), false);
    }

    public RequestConfig(String url, boolean needLogin, Class responseClass) {
        this(url, needLogin, HttpMethod.GET, responseClass, 3000);
    }

    public RequestConfig(String url, boolean needLogin, Class responseClass, boolean cacheEnabled) {
        this(url, needLogin, HttpMethod.GET, responseClass, 3000, cacheEnabled);
    }

    public RequestConfig(String url, boolean needLogin, HttpMethod method, Class responseClass) {
        this(url, needLogin, method, responseClass, 3000);
    }

    public RequestConfig(String url, boolean needLogin, HttpMethod method, Class responseClass, boolean cacheEnabled) {
        this(url, needLogin, method, responseClass, 3000, cacheEnabled);
    }

    /**
     * Delegates with caching off, then switches it on only for GET. For example, (url, true, POST,
     * X, 5000) stays uncached. The three-argument constructor and the four-argument one with a
     * method both reach here, so their GET configs cache.
     */
    public RequestConfig(String url, boolean needLogin, HttpMethod method, Class responseClass, int timeout) {
        this(url, needLogin, method, responseClass, timeout, false);
        if (method == HttpMethod.GET) { // 只对Get做本地缓存
            this.cacheEnabled = true;
        }
    }

    /**
     * Stores every field as given; this is the only constructor that honours an explicit
     * cacheEnabled, whatever the verb.
     */
    public RequestConfig(String url, boolean needLogin, HttpMethod method, Class responseClass, int timeout, boolean cacheEnabled) {
        super();
        this.url = url;
        this.needLogin = needLogin;
        this.timeout = timeout;
        this.method = method;
        this.responseClass = responseClass;
        this.cacheEnabled = cacheEnabled;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public int getTimeout() {
        return timeout;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public boolean isGet() {
        return method == HttpMethod.GET;
    }

    public boolean isPost() {
        return method == HttpMethod.POST;
    }

    public boolean isPut() {
        return method == HttpMethod.PUT;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
