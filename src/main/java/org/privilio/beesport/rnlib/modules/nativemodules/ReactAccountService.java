/*
 * Exposes account operations to React Native as the AccountService module: login, logout, account
 * deletion, third-party grant, bind and unbind. Each one settles the Promise it is handed. Every
 * method first fetches BeeAccountManager from ManagerBus and rejects with BEE_ERROR when the
 * manager is absent. Where there is a JavaScript map, it is converted with ReactBridgeUtil. The
 * manager is then called with an RxJava Subscriber, and the promise is settled from that
 * subscriber's callbacks. login, grant, bind and unBind settle in onNext and leave onCompleted
 * empty, while logout and delete settle in onCompleted, so the callback chosen decides when
 * JavaScript hears back.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.base.e.CodedException;
import org.privilio.beesport.base.manager.BeeAccountManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.req.BeeApiAccountBindParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.base.model.api.resp.BeeApiAccountResultBindModel;
import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.BeeStringUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

import rx.Subscriber;

/**
 * 统一登录相关, 用于 RN 与原生的交互
 */

@ReactModule(name = "AccountService")
public class ReactAccountService extends BeeBaseReactContextJavaModule {
    /**
     * Error codes passed to promise.reject: BEE_PARAM_ERROR marks a map that did not convert into
     * a request model, and BEE_ERROR covers every other failure, including a missing manager, a
     * bad bindId and errors from the manager.
     */
    private static final String BEE_PARAM_ERROR = "-1";
    private static final String BEE_ERROR = "-2";

    public ReactAccountService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Converts the map into an auth request, sets its type and starts authenticate. onNext
     * resolves with null, so JavaScript learns only that login succeeded and never sees the auth
     * result; onError rejects with the throwable's message.
     */
    @ReactMethod
    public void login(String sdkName, ReadableMap writableMap, final Promise promise) {

        final BeeAccountManager beeAccountManager = ManagerBus.getManager(BeeAccountManager.class);
        if (beeAccountManager == null) {
            promise.reject(BEE_ERROR, "参数错误");
            return;
        }

        final BeeApiAuthParamModel beeApiAuthParamModel = ReactBridgeUtil.toObject(writableMap, BeeApiAuthParamModel.class);
        if (beeApiAuthParamModel == null) {
            promise.reject(BEE_PARAM_ERROR, "参数错误, 登陆失败");
            return;
        }
        // The type is set after conversion, so it overrides any type the map carried. It is looked
        // up from sdkName after BeeStringUtil.normalize.
        beeApiAuthParamModel.setType(BeeApiAuthParamModel.AuthType.getBySdkName(BeeStringUtil.normalize(sdkName)));
        beeAccountManager.authenticate(beeApiAuthParamModel, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                promise.reject(BEE_ERROR, throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The cast expects authenticate to emit BeeApiAuthResultModel; any other item type
                // would throw ClassCastException inside onNext.
                BeeApiAuthResultModel beeApiAuthResultModel = (BeeApiAuthResultModel) o;
                handleAuthResult(beeApiAuthResultModel);
            }

            public void handleAuthResult(BeeApiAuthResultModel beeApiAuthResultModel) {
                promise.resolve(null);
            }
        });
    }

    /**
     * Settles only when the logout stream completes, resolving with null, and ignores any emitted
     * items; an error rejects under BEE_ERROR with the throwable's message.
     */
    @ReactMethod
    public void logout(final Promise promise) {
        BeeAccountManager beeAccountManager = ManagerBus.getManager(BeeAccountManager.class);
        if (beeAccountManager == null) {
            promise.reject(BEE_ERROR, "参数错误");
        } else {
            beeAccountManager.logout(new BeeEmptySubscriber<Object>() {
                @Override
                public void onError(Throwable throwable) {
                    promise.reject(BEE_ERROR, throwable.getMessage());
                }

                @Override
                public void onCompleted() {
                    promise.resolve(null);
                }
            });
        }
    }

    /**
     * Same shape as logout but drives deleteAccount: completion resolves with null, and an error
     * rejects under BEE_ERROR with the message.
     */
    @ReactMethod
    public void delete(final Promise promise) {
        BeeAccountManager beeAccountManager = ManagerBus.getManager(BeeAccountManager.class);
        if (beeAccountManager == null) {
            promise.reject(BEE_ERROR, "参数错误");
        } else {
            beeAccountManager.deleteAccount(new BeeEmptySubscriber<Object>() {

                @Override
                public void onError(Throwable throwable) {
                    promise.reject(BEE_ERROR, throwable.getMessage());
                }

                @Override
                public void onCompleted() {
                    promise.resolve(null);
                }
            });
        }
    }

    /**
     * sdkName is passed to grantAuth as given, without the normalize step that login applies.
     */
    @ReactMethod
    public void grant(String sdkName, final Promise promise) {
        BeeAccountManager beeAccountManager = ManagerBus.getManager(BeeAccountManager.class);
        if (beeAccountManager == null) {
            promise.reject(BEE_ERROR, "参数错误");
        } else {
            beeAccountManager.grantAuth(sdkName, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    promise.reject(BEE_ERROR, throwable.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    // The item is read as a BeeApiAuthParamModel, the same request type login
                    // sends, and it carries the profile and credential fields.
                    BeeApiAuthParamModel beeApiAuthResultModel = (BeeApiAuthParamModel) o;
                    resolveGrant(beeApiAuthResultModel);
                }

                // Builds a nested result of the form {nickname, avatarUrl, credential: {uid,
                // token, secret}}, where uid, token and secret come from outerId, authToken and
                // secret. A null item rejects under BEE_ERROR instead.
                public void resolveGrant(BeeApiAuthParamModel beeApiAuthResultModel) {
                    if (beeApiAuthResultModel == null) {
                        promise.reject(BEE_ERROR, "数据错误");
                    } else {
                        WritableNativeMap credential = new WritableNativeMap();
                        credential.putString("uid", beeApiAuthResultModel.getOuterId());
                        credential.putString("token", beeApiAuthResultModel.getAuthToken());
                        credential.putString("secret", beeApiAuthResultModel.getSecret());

                        WritableNativeMap resultWritableMap = new WritableNativeMap();
                        resultWritableMap.putString("nickname", beeApiAuthResultModel.getNickName());
                        resultWritableMap.putString("avatarUrl", beeApiAuthResultModel.getAvatarUrl());
                        resultWritableMap.putMap("credential", credential);
                        promise.resolve(resultWritableMap);
                    }
                }
            });
        }
    }

    /**
     * Converts the map into a bind request and sets sdkName as its type. On success it resolves
     * with the manager's BeeAccountResultBindSubModel turned back into a WritableMap by
     * ReactBridgeUtil.toWritableMap.
     */
    @ReactMethod
    public void bind(String sdkName, ReadableMap writableMap, final Promise promise) {
        BeeAccountManager beeAccountManager = ManagerBus.getManager(BeeAccountManager.class);
        if (beeAccountManager == null) {
            promise.reject(BEE_ERROR, "参数错误");
        } else {
            BeeApiAccountBindParamModel beeApiAccountBindParamModel = ReactBridgeUtil.toObject(writableMap, BeeApiAccountBindParamModel.class);
            if (beeApiAccountBindParamModel == null) {
                promise.reject(BEE_PARAM_ERROR, "参数错误");
                return;
            }
            beeApiAccountBindParamModel.setType(sdkName);
            beeAccountManager.bindAccount(beeApiAccountBindParamModel, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A CodedException keeps its own error code, so that code reaches JavaScript
                    // unchanged. Any other throwable is rejected under BEE_ERROR, with the
                    // throwable itself passed instead of just its message.
                    if (throwable instanceof CodedException) {
                        CodedException beeApiException = (CodedException) throwable;
                        promise.reject(beeApiException.getErrorCode(), beeApiException.getMessage());
                    } else {
                        promise.reject(BEE_ERROR, throwable);
                    }
                }

                @Override
                public void onNext(Object o) {
                    BeeAccountResultBindSubModel beeAccountResultBindSubModel = (BeeAccountResultBindSubModel) o;
                    handleBindResult(beeAccountResultBindSubModel);
                }

                public void handleBindResult(BeeAccountResultBindSubModel beeAccountResultBindSubModel) {
                    promise.resolve(ReactBridgeUtil.toWritableMap(beeAccountResultBindSubModel));
                }
            });
        }
    }

    /**
     * bindId must be positive: zero or a negative value is rejected under BEE_ERROR before any
     * request is made. The request is built directly from sdkName and bindId, not from a map, and
     * success resolves with null.
     */
    @ReactMethod
    public void unBind(int bindId, String sdkName, final Promise promise) {
        BeeAccountManager beeAccountManager = ManagerBus.getManager(BeeAccountManager.class);
        if (beeAccountManager == null || bindId <= 0) {
            promise.reject(BEE_ERROR, "参数错误");
        } else {
            beeAccountManager.unbindAccount(new BeeApiAccountBindParamModel(sdkName, bindId), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    promise.reject(BEE_ERROR, throwable.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    BeeApiAccountResultBindModel beeApiAccountResultBindModel = (BeeApiAccountResultBindModel) o;
                    handleUnbindResult(beeApiAccountResultBindModel);
                }

                public void handleUnbindResult(BeeApiAccountResultBindModel beeApiAccountResultBindModel) {
                    promise.resolve(null);
                }
            });
        }
    }
}
