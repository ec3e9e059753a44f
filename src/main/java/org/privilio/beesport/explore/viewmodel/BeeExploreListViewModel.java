/*
 * Loads the explore information list through ApiClient, either as a first page with no parameters
 * or as a following page from a cursor. Each request runs on the io scheduler, and its result is
 * handled on the Android main thread. There the items are copied into a new list and posted on
 * EventBus as BeeEventInfosData, together with the next cursor and a flag that is true for the
 * first page and false for later ones. Callers get nothing back directly; listeners of that event
 * receive the data.
 */
package org.privilio.beesport.explore.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.event.BeeExceptionEvent;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.http.subscriber.BaseSubscriber;
import org.privilio.beesport.base.model.api.req.BeeApiExploreInfosParamModel;
import org.privilio.beesport.base.viewmodel.BaseViewModel;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.explore.api.BeeApiExploreInfosResultModel;
import org.privilio.beesport.explore.event.BeeEventInfosData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeeExploreListViewModel extends BaseViewModel implements Serializable {
    /**
     * Fetched once from ManagerBus when the view model is built, and used for every request.
     */
    private final ApiClient apiService;
    private List<BeeInfosItemViewModel> items;
    private String cacheKey = "BeeExploreInfos";

    public BeeExploreListViewModel() {
        apiService = ManagerBus.getManager(ApiClient.class);
    }

    public void loadData(String extraTag) {
        // A fresh list for each call, so a list already posted in an earlier event is not appended
        // to.
        final List<BeeInfosItemViewModel> pageItems = new ArrayList<>();
        items = pageItems;
        apiService.request(ApiEndpoints.infosList, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(extraTag) {
                    static {
                        fixHelper.fixfunc(new int[]{4082, 4083, 4084});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    // The posted list holds only this response's items; true marks it as the first
                    // page.
                    public void onResult(BeeApiExploreInfosResultModel apiResultModel) {
                        pageItems.addAll(toItemList(apiResultModel));
                        EventBus.getDefault().post(new BeeEventInfosData(pageItems, apiResultModel.getNextCursor(), true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the failure is reposted as a BeeExceptionEvent.
                        // String.valueOf turns a null message into the text "null".
                        super.onError(e);
                        // The page tagged extraTag shows its error page.
                        EventBus.getDefault().post(new BeeExceptionEvent(String.valueOf(e.getMessage()), tag));
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BeeApiExploreInfosResultModel) o);
                    }
                });
    }

    public void loadDataNext(String cursor, String extraTag) {
        final List<BeeInfosItemViewModel> pageItems = new ArrayList<>();
        items = pageItems;
        BeeApiExploreInfosParamModel requestParamModel = new BeeApiExploreInfosParamModel();
        // The cursor taken from the previous page's event tells the server which page to return.
        requestParamModel.setNextCursor(cursor);
        apiService.request(ApiEndpoints.infosList, requestParamModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(extraTag) {
                    static {
                        fixHelper.fixfunc(new int[]{5282, 5283});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    public void onResult(BeeApiExploreInfosResultModel apiResultModel) {
                        pageItems.addAll(toItemList(apiResultModel));
                        // false marks a following page, as opposed to the first page posted by
                        // loadData.
                        EventBus.getDefault().post(new BeeEventInfosData(pageItems, apiResultModel.getNextCursor(), false));
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BeeApiExploreInfosResultModel) o);
                    }
                });
    }

    /**
     * Copies the response's items into a new list. A response without items gives an empty list,
     * so an event is still posted with an empty page.
     */
    private List<BeeInfosItemViewModel> toItemList(BeeApiExploreInfosResultModel apiResultModel) {
        List<BeeInfosItemViewModel> list = new ArrayList<>();
        if (apiResultModel.getItems() != null) {
            for (BeeInfosItemViewModel model : apiResultModel.getItems()) {
                list.add(model);
            }
        }
        return list;
    }
}
