/*
 * Central entry point for server API calls. requestInternal() checks the config, the login state
 * and whether UpdateChecker has synced with the server. It then wraps an ApiCall built on an
 * OkHttp client chosen by the request's read timeout, and maps the returned JSON envelope into the
 * configured response class or a typed error. login and logout add side effects such as posting a
 * login event or clearing the local user, reportStatistic feeds StatisticCollector, and
 * requestSync blocks for a single result. The shared client carries a 50 MiB disk cache and common
 * header, token, state, logging and gzip interceptors.
 */
package org.privilio.beesport.base.manager.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.constant.ErrorCodes;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.e.ApiResponseException;
import org.privilio.beesport.base.e.BizException;
import org.privilio.beesport.base.e.CodedException;
import org.privilio.beesport.base.e.NetworkOfflineException;
import org.privilio.beesport.base.e.UnknownException;
import org.privilio.beesport.base.e.UserAuthInvalidException;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.ResourceHelper;
import org.privilio.beesport.base.manager.StatisticCollector;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.http.interceptor.CommonHeaderInterceptor;
import org.privilio.beesport.base.manager.http.interceptor.GzipInterceptor;
import org.privilio.beesport.base.manager.http.interceptor.LoggingInterceptor;
import org.privilio.beesport.base.manager.http.interceptor.StateHeaderInterceptor;
import org.privilio.beesport.base.manager.http.interceptor.TokenInterceptor;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.base.model.api.BeeApiResponseModel;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.base.model.api.req.BeeApiStatDeviceInfoParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiStatisticModel;
import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiClient {

    /**
     * Base client with a 3000 ms read timeout; used directly by requests that ask for that
     * timeout.
     */
    private OkHttpClient okHttpClient;

    /**
     * Derived clients keyed by read timeout in milliseconds, each built once and reused; only
     * touched inside the synchronized clientFor.
     */
    private Map<Integer, OkHttpClient> clientCache = new HashMap<>();

    /**
     * Whether the last phone login created a new user.
     */
    private static boolean isNewLogin;

    /**
     * Building an instance sets up the HTTP client and its disk cache at once.
     */
    public ApiClient() {
        initClient();
    }

    public static void setIsNewLogin(boolean newLogin) {
        isNewLogin = newLogin;
    }

    public static ApiClient getInstance() {
        // The instance comes from ManagerBus rather than being created per call.
        return ManagerBus.getManager(ApiClient.class);
    }

    private void initClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the header, token and state interceptors act
        // before logging and gzip.
        okHttpClient = builder
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .cache(createCache())
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new StateHeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new GzipInterceptor())
                .build();

    }

    private synchronized OkHttpClient clientFor(RequestConfig requestConfig) {
        OkHttpClient client;
        int reqTimeoutMs = requestConfig.getTimeout();
        // 3000 matches the base read timeout, so those requests share the base client; e.g. a
        // 10000 ms config builds a derived client on first use and reuses it afterwards.
        if (reqTimeoutMs != 3000) {
            client = clientCache.get(reqTimeoutMs);
            if (client == null) {
                // newBuilder keeps the base interceptors, cache and connection pool, changing only
                // the read timeout.
                client = okHttpClient.newBuilder()
                        .readTimeout(reqTimeoutMs, TimeUnit.MILLISECONDS).build();
                clientCache.put(reqTimeoutMs, client);
            }
        } else {
            client = okHttpClient;
        }
        return client;
    }

    private Cache createCache() {

        File userCacheDir = new File(StoragePathUtil.getExternalCacheDirPath());
        int maxCacheSize = 50 * 1024 * 1024; // 50 MiB
        // Capped at 50 MiB; OkHttp evicts older entries beyond that size.
        return new Cache(new File(userCacheDir, "okhttpcache"), maxCacheSize);
    }

    public Observable<BeeApiAuthResultModel> login(final BeeApiAuthParamModel authParam) {
        // Device model and push client ID are written into the caller's model before sending.
        authParam.setDeviceMode(DeviceInfoUtil.getDeviceModel());
        PushManager pushManager = PushManager.getInstance();
        String clientId = pushManager.getClientid(AppConfig.getApplication());
        authParam.setPushId(clientId);
        return this.<BeeApiAuthResultModel>request(ApiEndpoints.accessPassportEndpoint, authParam)
                .map(new Func1<BeeApiAuthResultModel, BeeApiAuthResultModel>() {
                    @Override
                    public BeeApiAuthResultModel call(BeeApiAuthResultModel model) {
                        // The auth result is re-read as a login event, tagged with the login type,
                        // and posted before the caller receives the model.
                        BeeAppEventUserLogin event = new Gson().fromJson(model.toJsonString(), BeeAppEventUserLogin.class);
                        event.setLoginType(authParam.getType().name());
                        de.greenrobot.event.EventBus.getDefault().post(event);
                        return model;
                    }
                });
    }

    public Observable<BeeApiEmptyResultModel> sendVerifyCode(BeeApiSendVerifyModel verifyModel) {
        return this.<BeeApiEmptyResultModel>request(ApiEndpoints.captchaSmsEndpoint, verifyModel);
    }

    public Observable<Object> getDeviceInfo() {
        BeeApiStatDeviceInfoParamModel requsetModel  = DeviceInfoUtil.getDeviceInfo();
        // Subscribed on the IO scheduler so callers need not pick one.
        return this.request(ApiEndpoints.statDeviceEndpoint, requsetModel).subscribeOn(Schedulers.io());
    }

    public Observable<Object> logout() {
        return this.request(ApiEndpoints.accessLogoutEndpoint, null)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        BeeUserManager.logout();
                    }
                });
    }

    public void reportStatistic(long ts, final String eventName, final Map statisticParams) {
        // Blank event names or empty params are dropped; others are queued for batched upload
        // rather than sent immediately.
        if(!StringUtil.isBlank(eventName) && !CollectionUtil.isMapEmpty(statisticParams)){
            BeeApiStatisticModel model = new BeeApiStatisticModel(ts, eventName, statisticParams);
            StatisticCollector.getInstance().track(model);
        }
    }

    /**
     * @param config 请求配置类
     * @param paramsModel 参数模型
     */
    public Observable request(final RequestConfig config,
                                                         final ApiSerializable paramsModel) {
        // Returns a raw Observable with useBodyParams off, so paramsModel is the query for GET and
        // the body for POST or PUT.
        return requestInternal(config, paramsModel, null, false);
    }

    public <T> Observable<T> requestWithFallback(final RequestConfig config,
                                                                     final ApiSerializable paramsModel,
                                                                     final ApiSerializable bodyModel) {
        // Turns on useBodyParams: paramsModel goes to the query string and bodyModel becomes the
        // JSON body.
        return requestInternal(config, paramsModel, bodyModel, true);
    }

    public <T> Observable<T> requestInternal(final RequestConfig config,
                                              final ApiSerializable paramsModel,
                                              final ApiSerializable bodyModel,
                                              final boolean compatible) {
        {
            Observable<T> resultObservable;
            if (config == null) {
                // A null config yields an empty stream: nothing is emitted and subscribers just
                // complete.
                resultObservable = Observable.empty();
            } else {
                final BeeUserManager.BeeUserModel currentUser = BeeUserManager.getCurrentUser();

                // Login-only endpoints fail before any network call when no user is signed in;
                // this error is returned directly, so the doOnError logout below does not run.
                if (config.isNeedLogin() && !currentUser.isLogined()) {
                    Logger.error("api.authInvalid", "no userToken found: " + currentUser);
                    de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    // user state invalid
                    resultObservable = Observable.error(new UserAuthInvalidException());
                } else {
                    UpdateChecker updateChecker = UpdateChecker.getInstance();
                    // Login-only calls also wait until UpdateChecker has fetched server info; the
                    // refresh is started and this call fails as offline so the caller can retry
                    // later.
                    if (config.isNeedLogin() && !updateChecker.hasFetched()) {
                        Logger.error("api", "not sync time with server");
                        updateChecker.refreshSystemInfo();
                        resultObservable = Observable.error(new NetworkOfflineException());
                    } else {
                        OkHttpClient httpClient = clientFor(config);
                        resultObservable = Observable.create(new ApiCall(httpClient,
                                config, paramsModel, bodyModel, compatible))
                                .subscribeOn(Schedulers.io())
                                .flatMap(new Func1<JsonObject, Observable<T>>() {
                                    @Override
                                    public Observable<T> call(JsonObject jsonObject) {

                                        Observable<T> responseObservable;
                                        try {

                                            // A null JSON object, e.g. from a JSON null body, is
                                            // passed on as a null item.
                                            if (jsonObject == null) {
                                                responseObservable = Observable.just(null);
                                                return responseObservable;
                                            }

                                            BeeApiResponseModel beeApiResponseModel = new BeeApiResponseModel(jsonObject);
                                            if (!beeApiResponseModel.isError()) {

                                                // Without a response class the raw data JSON is
                                                // emitted; otherwise the data is converted to that
                                                // class.
                                                if (config.getResponseClass() == null) {
                                                    return Observable.just((T) beeApiResponseModel.getJsonDataModel());
                                                }
                                                responseObservable = Observable.just((T) beeApiResponseModel.getDataModel(config.getResponseClass()));

                                            } else if (beeApiResponseModel.isBizError()) {
                                                // Business errors keep the whole response model in
                                                // ApiResponseException; system errors become
                                                // BizException; any other code becomes
                                                // UnknownException carrying the code.
                                                responseObservable = Observable.error(new ApiResponseException(beeApiResponseModel));
                                            } else if(beeApiResponseModel.isSysError()) {
                                                responseObservable = Observable.error(new BizException(beeApiResponseModel));
                                            } else {
                                                responseObservable = Observable.error(new UnknownException("server return error code[" + beeApiResponseModel.getCode() + "] can not detect!"));
                                            }
                                        } catch (IllegalArgumentException e) {
                                            // An IllegalArgumentException while reading the
                                            // envelope is treated as a protocol-format error.
                                            responseObservable = Observable.error(new BizException(
                                                    ResourceHelper.getString(R.string.bee_cs_error_server_protocol),
                                                    ErrorCodes.serverRespFormat,
                                                    e));
                                        }

                                        return responseObservable;
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // An auth error from the call, such as a 401 reply, also
                                        // clears the local user.
                                        if(throwable instanceof UserAuthInvalidException) {
                                            BeeUserManager.logout();
                                        }
                                    }
                                });
                    }
                }
            }

            return resultObservable;
        }
    }

    public <T> T requestSync(final RequestConfig config, final ApiSerializable model) throws CodedException {
        // One-slot holder that receives either the result or the error from the blocking
        // subscription.
        final Object[] resultHolder = new Object[1];

        this.<T>request(config, model)
                .toBlocking()
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        resultHolder[0] = result;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Non-coded errors are wrapped so that this method only ever throws
                        // CodedException.
                        if (!(throwable instanceof CodedException)) {
                            throwable = new UnknownException(throwable);
                        }
                        resultHolder[0] = throwable;
                    }
                });

        // With no item, e.g. a null config giving an empty stream, the holder stays null and null
        // is returned.
        if (resultHolder[0] instanceof CodedException) {
            throw (CodedException)resultHolder[0];
        } else {
            return (T)resultHolder[0];
        }
    }
}
