/*
 * Performs one HTTP call for RxJava's Observable.create and emits the parsed JSON object.
 * execute() builds the OkHttp request from RequestConfig and the two parameter models. For GET it
 * first reads the disk cache, so it can serve offline data or send the cached ETag as
 * If-None-Match, and a 304 reply is answered with the cached body. deliverCached() parses the body
 * and lets handleHttpStatus() turn 401, 403, 404, 405 and 5xx replies into typed errors; otherwise
 * it emits the object and completes. Thrown exceptions are mapped to business, offline, timeout or
 * unknown errors by class name.
 */
package org.privilio.beesport.base.manager.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.ErrorCodes;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLogin;
import org.privilio.beesport.base.e.BizException;
import org.privilio.beesport.base.e.NetworkOfflineException;
import org.privilio.beesport.base.e.NetworkTimeoutException;
import org.privilio.beesport.base.e.RepeatLoginException;
import org.privilio.beesport.base.e.UnknownException;
import org.privilio.beesport.base.e.UserAuthInvalidException;
import org.privilio.beesport.base.manager.ResourceHelper;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NetworkUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.TemplateUtil;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * api call, Observable.create()
 */
public class ApiCall implements Observable.OnSubscribe<JsonObject> {

    private OkHttpClient client;
    private RequestConfig request;
    private ApiSerializable paramsModel;
    private ApiSerializable bodyModel;
    /**
     * When true, paramsModel goes into the query string for any method and bodyModel is the JSON
     * body; when false, paramsModel is the query for GET and the body for POST or PUT.
     */
    private boolean useBodyParams;

    public ApiCall(OkHttpClient client, RequestConfig request,
                   ApiSerializable model, ApiSerializable bodyModel, boolean useBodyParams) {
        this.client = client;
        this.request = request;
        this.paramsModel = model;
        this.bodyModel = bodyModel;
        this.useBodyParams = useBodyParams;
    }

    @Override
    public void call(Subscriber<? super JsonObject> subscriber) {
        execute(subscriber);
    }

    public void execute(Subscriber<? super JsonObject> subscriber) {
        Logger.error("api.execute", "call api: " + this.request.getUrl());
        // Skips all work when the subscriber left before the IO scheduler ran this.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        // Offline requests fail at once unless the config allows cache, in which case a GET can
        // still be served from disk below.
        if (!NetworkUtil.isNetworkAvailable() && !request.isCacheEnabled()) {
            Logger.error("api.execute", "no network abort: " + request.getUrl());
            subscriber.onError(new NetworkOfflineException());
            return;
        }

        Response response = null;
        try {
            Request request = buildRequest();

            if (this.request.isGet()) { // read-only, use cache
                // FORCE_CACHE never touches the network; on a cache miss OkHttp returns a 504
                // response rather than null, so offline with no cached copy ends in the 5xx branch
                // of handleHttpStatus.
                response = executeRaw(request);
                if (this.request.isCacheEnabled() && !NetworkUtil.isNetworkAvailable()) {
                    Logger.error("api.execute", "no network use cache: " + this.request.getUrl());
                    deliverCached(response, subscriber);
                    return;
                }

                // Sending the cached ETag lets the server reply 304 instead of resending the body.
                if (response != null && StringUtil.isNotBlank(response.header("ETag"))) {
                    request = request.newBuilder()
                            .header("If-None-Match", String.format("%s", response.header("ETag")))
                            .build();
                }
            }

            final Call httpCall = client.newCall(request);
            // Unsubscribing cancels the in-flight call, which makes the blocking execute() below
            // throw.
            subscriber.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    // if unsubscribe, cancel request
                    httpCall.cancel();
                }
            }));
            Response networkResponse = httpCall.execute();
            // No result is delivered to a subscriber that left during the call.
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // On 304 the body comes from the cached copy, while the request ID and server time
            // headers are taken from the fresh network reply.
            if (networkResponse.code() == 304) {
                Logger.error("api.execute", "use api cache content: " + this.request.getUrl());
                // response is still null when the GET branch did not run, so the cache is read
                // now.
                if (response == null) {
                    // fetch cache from client cache map.
                    response = executeRaw(request);
                }

                if (response != null) {
                    Response.Builder builder = response.newBuilder();
                    if (networkResponse.header("X-System-RequestID") != null) {
                        builder.header("X-System-RequestID", networkResponse.header("X-System-RequestID"));
                    }
                    if (networkResponse.header("X-System-Time") != null) {
                        builder.header("X-System-Time", networkResponse.header("X-System-Time"));
                    }
                    networkResponse = builder.build();
                }
            }

            deliverCached(networkResponse, subscriber);
        } catch (Throwable e) {
            Logger.errorWithThrowable("api.execute", "execute error", e);
            // Rethrows fatal JVM errors instead of reporting them as API errors.
            Exceptions.throwIfFatal(e);
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // Matching is on the simple name, e.g. a Gson JsonSyntaxException becomes a
            // protocol-format BizException, UnknownHostException means offline and
            // SocketTimeoutException a timeout.
            String className = e.getClass().getSimpleName();
            if(className.contains("Json")){
                subscriber.onError(new BizException(
                        ResourceHelper.getString(R.string.bee_cs_error_server_protocol),
                        ErrorCodes.serverRespFormat,
                        e));
            } else if(className.equals("UnknownHostException")){
                subscriber.onError(new NetworkOfflineException(e));
            } else if(className.equals("SocketTimeoutException")){
                subscriber.onError(new NetworkTimeoutException(e));
            } else {
                Logger.error("api.execute", String.format("api call acc error:%s", e));
                subscriber.onError(new UnknownException(e));
            }
        } finally {
            // Closes the response read from the cache for GET or 304 handling.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Reads the whole body as a string, so this can run only once per response. A JSON null body
     * leaves jsonObject null, which is emitted as a null item unless the status is an error. Any
     * non-object JSON, such as an array, fails with a fixed format error before the status is even
     * checked.
     */
    private void deliverCached(Response response, Subscriber subscriber) throws IOException {
        String content = response.body().string();
        JsonElement jsonElement = new JsonParser().parse(content);
        JsonObject jsonObject = null;

        if (jsonElement != null && !jsonElement.isJsonNull()) {
            if(!jsonElement.isJsonObject()) {
                Logger.error("api.execute", "api model not json");
                subscriber.onError(new BizException("\u7cfb\u7edf\u5f02\u5e38\uff1a\u6570\u636e\u683c\u5f0f\u89e3\u6790\u51fa\u9519",
                        ErrorCodes.serverRespFormat));
                return;
            } else {
                jsonObject = jsonElement.getAsJsonObject();
            }
        }

        // Status checks follow parsing so error replies can supply msg and code from the JSON
        // body.
        if (handleHttpStatus(response, jsonObject, subscriber)) {
            return;
        }

        subscriber.onNext(jsonObject);
        // onCompleted is skipped if the subscriber left during onNext.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }

    private Response executeRaw(Request request) throws IOException {
        // Same request, forced to answer from the disk cache only and never from the network.
        request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        return client.newCall(request).execute();
    }

    /**
     * @return true if an error was delivered to the subscriber
     */
    private boolean handleHttpStatus(Response httpResponse, JsonObject jsonObject, Subscriber<? super JsonObject> subscriber) {
        // True means an error was delivered. Only statuses outside the handled set and below 500
        // clear it, e.g. 200 or 400 return false and the body is emitted as a normal result.
        boolean dismiss = true;
        int httpStatus = httpResponse.code();
        switch (httpStatus) {
            case 401: {
                // The event lets other parts of the app react to the expired login before the
                // subscriber sees the error.
                de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                subscriber.onError(new UserAuthInvalidException());
                break;
            }
            case 403: {
                // A JSON object under "data" is deserialized into the event; otherwise an empty
                // event is posted.
                JsonElement element = jsonObject != null ? jsonObject.get("data") : null;
                if (element != null && element.isJsonObject()) {
                    Gson gson = new Gson();
                    de.greenrobot.event.EventBus.getDefault().post(
                            gson.fromJson(element, BeeAppEventUserRepeatLogin.class));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserRepeatLogin());
                }
                subscriber.onError(new RepeatLoginException());
                break;
            }
            case 404:
            case 405: {
                // The message includes the full request URL to show which service was not found.
                subscriber.onError(
                        new BizException("\u7cfb\u7edf\u5f02\u5e38\uff1a\u627e\u4e0d\u5230\u5bf9\u5e94\u670d\u52a1 [" + httpResponse.request().url().toString() + "]",
                                ErrorCodes.serverGateway));
                break;
            }
            default: {
                // Error replies with status 500 or above take message and code from the body's
                // "msg" and "code", with defaults from errorMessage and errorCode.
                if (httpStatus >= 500) {
                    subscriber.onError(new BizException(errorMessage(jsonObject), errorCode(jsonObject)));
                } else {
                    dismiss = false;
                }
            }
        }

        return dismiss;
    }

    private String errorMessage(JsonObject jsonObject) {
        // Falls back to the app's default server error string when there is no body or no "msg".
        return jsonObject != null && jsonObject.has("msg") ? jsonObject.get("msg").getAsString() :
                ResourceHelper.getString(R.string.bee_cs_error_server_default);
    }

    private String errorCode(JsonObject jsonObject) {
        // Falls back to the gateway error code when the body lacks "code".
        return jsonObject != null && jsonObject.has("code") ? jsonObject.get("code").getAsString() :
                ErrorCodes.serverGateway;
    }

    private Request buildRequest() {

        String url = this.request.getUrl();
        // Placeholders in the configured name are filled from the params model's replace map
        // before the path is built.
        if (this.paramsModel != null && TemplateUtil.hasPlaceholder(url)) {
            url = TemplateUtil.replacePlaceholders(url, this.paramsModel.toReplaceMap());
        }
        // Scheme, host and port come from the current app environment; dots in the name become
        // path separators, e.g. "user.info" becomes "/user/info".
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme(AppConfig.getBase().getAppEnv().getScheme())
                .host(AppConfig.getBase().getAppEnv().getHost())
                .port(AppConfig.getBase().getAppEnv().getPort())
                .encodedPath("/" + url.replace('.', '/'));

        if (this.paramsModel != null && (this.useBodyParams || this.request.isGet())) {
            Map<String, Object> replaceMap = this.paramsModel.toMap();
            if (!CollectionUtil.isMapEmpty(replaceMap)) {
                for (Object paramName : replaceMap.keySet()) {
                    // Each value is URL-encoded by StringUtil and added as already encoded, so it
                    // is not encoded twice.
                    urlBuilder.addEncodedQueryParameter(String.valueOf(paramName),
                            StringUtil.urlEncode(String.valueOf(replaceMap.get(paramName))));
                }
            }
        }

        MediaType mediaType = MediaType.parse(("application/json; charset=utf-8"));
        String jsonString = null;
        RequestBody requestBody = null;
        // POST and PUT always get a body, defaulting to "{}"; other methods start with none.
        if (!this.request.isPost() && !this.request.isPut()) {
            jsonString = null;
        } else {
            // post requires a body even it's empty
            jsonString = "{}";
        }

        // Without useBodyParams the params model becomes the POST or PUT body; with it, the body
        // model is used for any method and the params model stays in the query.
        if (!this.useBodyParams && this.paramsModel != null &&
                (this.request.isPost() || this.request.isPut())) {
            jsonString = this.paramsModel.toJsonString();
        } else if (this.useBodyParams && this.bodyModel != null) {
            jsonString = this.bodyModel.toJsonString();
        }

        // A blank string leaves the body null.
        if (StringUtil.isNotBlank(jsonString)) {
            requestBody = RequestBody.create(mediaType, jsonString);
            // Bodies are logged only in the test environment.
            if (org.privilio.beesport.base.AppConfig.isTestEnvironment()) {
                Logger.debug("api.body", "[u:{}][{}]", urlBuilder.build(), jsonString);
            }
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(urlBuilder.build())
                .method(this.request.getMethod().name(), requestBody);

        return requestBuilder.build();
    }
}
