package org.privilio.beesport.base.manager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.privilio.beesport.base.constant.ErrorCodes;
import org.privilio.beesport.base.e.BizException;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLogin;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAccountBindParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.common.ApiEndpoints;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 统一登录：登录、注销、第三方授权与账号绑定。Results arrive on the main thread.
 */
public class BeeAccountManager {

    /**
     * Logs in with the given credentials; ApiClient posts the login event on success.
     */
    public void authenticate(BeeApiAuthParamModel authParam, Subscriber subscriber) {
        ApiClient.getInstance().login(authParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void logout(Subscriber subscriber) {
        ApiClient.getInstance().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The backend has no endpoint to delete an account, so this always fails.
     */
    public void deleteAccount(Subscriber subscriber) {
        Observable.error(new BizException("暂不支持注销账号", ErrorCodes.unknown))
                .subscribe(subscriber);
    }

    /**
     * Authorizes with the third-party platform named sdkName and emits its credential (type,
     * user id and token) without logging in.
     */
    public void grantAuth(String sdkName, final Subscriber subscriber) {
        Platform platform = ShareSDK.getPlatform(sdkName);
        if (platform == null) {
            subscriber.onError(new BizException("不支持的平台: " + sdkName, ErrorCodes.unknown));
            return;
        }
        // A cached authorization is dropped so that showUser asks again.
        platform.removeAccount();
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                platform.setPlatformActionListener(null);
                subscriber.onNext(new BeeApiAuthParamModel(BeeApiAuthParamModel.AuthType.getBySdkName(platform.getName()),
                        platform.getDb().getUserId(), platform.getDb().getToken()));
                subscriber.onCompleted();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                platform.setPlatformActionListener(null);
                subscriber.onError(throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                platform.setPlatformActionListener(null);
                subscriber.onError(new BizException("授权已取消", ErrorCodes.unknown));
            }
        });
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    public void bindAccount(BeeApiAccountBindParamModel params, Subscriber subscriber) {
        ApiClient.getInstance().request(ApiEndpoints.accountBindSubmit, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void unbindAccount(BeeApiAccountBindParamModel params, Subscriber subscriber) {
        ApiClient.getInstance().request(ApiEndpoints.accountBindRelease, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signed in elsewhere: the login state is cleared and the user is told, as for a 403 from the
     * server.
     */
    public void forceLogout() {
        EventBus.getDefault().post(new BeeAppEventUserRepeatLogin());
    }
}
