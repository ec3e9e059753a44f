/*
 * Requests one info item from the API client that ManagerBus returns. The request runs on the IO
 * scheduler, and the result reaches the given subscriber on the Android main thread.
 */
package org.privilio.beesport.explore.load;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.explore.model.BeeInfosItemParamsModel;
import org.privilio.beesport.explore.viewmodel.BeeInfosItemViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfosLoader {
    public void loadInfos(Subscriber<BeeInfosItemViewModel> infosSubscriber, BeeInfosItemParamsModel paramsModel) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.infoItem, paramsModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(infosSubscriber);
    }
}
