/*
 * Shows a list of goods as one header row followed by rows of two items each. onViewCreated
 * reserves one header position and calls reload, which resets the paging state and fetches the
 * header model from BeeItemRepository. Only a successful header fetch stores the model, refreshes
 * the adapter and calls loadIfNeeded. requestPage fetches one page of items by cursor and hands
 * its content and next cursor to the base class. The inner adapter builds every row from the
 * shared fields result and dataList.
 */
package org.privilio.beesport.item.view.fragment;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.fragment.page.RecyclerPageFragment;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.item.api.BeeItemRepository;
import org.privilio.beesport.item.holder.BeeItemHeaderViewHolder;
import org.privilio.beesport.item.holder.BeeItemViewHolder;
import org.privilio.beesport.item.model.BeeApiItemListResultModel;
import org.privilio.beesport.item.model.BeeApiItemResultModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;

import rx.Subscriber;

public class ItemListFragment extends RecyclerPageFragment<BeeBaseItemModel> {

    /**
     * Starts as an empty model, so the header row has a non-null model to bind before the fetch
     * returns.
     */
    private BeeApiItemResultModel result = new BeeApiItemResultModel();

    private ItemAdapter itemAdapter;
    private boolean loading;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One header position: getItemViewType, onBindViewHolder and getItemCount all add or
        // subtract this offset, so it has to be set before reload fills the list.
        setHeaderOffset(1);

        reload();
    }

    @Override
    protected void setupContent() {
        super.setupContent();

        // These header settings come after super.setupContent(), so they override whatever
        // the base class set up.
        toolbarHelper.hideStatusBar();

        // 换个配色,标题黄底
        toolbarHelper.reset();
        toolbarHelper.setTitle("好 物");
        toolbarHelper.setBackgroundColor(ColorUtil.getColorCompat(R.color.colorCommonYellow));

    }

    @Override
    protected void reload() {
        // 清空/重置页面
        resetLoadState();
        // Runs after resetLoadState, so the header fetch starts from a cleared page state.
        loadItemHeader();
    }

    private void loadItemHeader(){
        BeeItemRepository feedsRepository = ManagerBus.getManager(BeeItemRepository.class);
        // With no BeeItemRepository registered, neither the header nor any item page is requested
        // and no error is shown.
        if (null != feedsRepository) {
            feedsRepository.loadItemPart(new Subscriber() {
                static {
                    fixHelper.fixfunc(new int[]{2302, 2303, 2304, 2305});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onSuccess(BeeApiItemResultModel result) {
                    // The header comes first; the item pages are asked for once it is there.
                    ItemListFragment.this.result = result;
                    itemAdapter.notifyDataSetChanged();
                    loadIfNeeded();
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed header fetch goes to handleLoadError, and loadIfNeeded is not
                    // reached, so no item page follows it.
                    handleLoadError(e.getMessage(), 0);
                }

                @Override
                public void onNext(Object obj) {
                    // Each value is cast to BeeApiItemResultModel; a value of another type would
                    // throw ClassCastException here.
                    onSuccess((BeeApiItemResultModel) obj);
                }
            });
        }

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built once and reused, so the adapter the base class holds and the one notified in
        // onSuccess are the same object.
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter();
        }
        return itemAdapter;
    }

    /**
     * 加载分页
     */
    @Override
    protected void requestPage(boolean isReload, String cursor) {

        BeeApiFeedsQueryByTypeParamModel queryParam = new BeeApiFeedsQueryByTypeParamModel();
        // A blank cursor leaves the next cursor unset, so the request asks for the first page.
        if (StringUtil.isNotBlank(cursor)) {
            queryParam.setNextCursor(cursor);
        }

        BeeItemRepository repository = ManagerBus.getManager(BeeItemRepository.class);
        if (null != repository) {
            // Errors are handled by ErrorSubscriber, which is given this class's name.
            repository.loadItemList(new ErrorSubscriber(this.getClass().getName()) {
                static {
                    fixHelper.fixfunc(new int[]{2269, 2270});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onSuccess(BeeApiItemListResultModel result) {
                    // The page's items and the cursor for the next page go to the base class, and
                    // finishLoading runs after them.
                    loadResult(result.getContent(), result.getNextCursor());
                    finishLoading();
                }

                @Override
                public void onNext(Object obj) {
                    onSuccess((BeeApiItemListResultModel) obj);
                }
            }, queryParam);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static {
            fixHelper.fixfunc(new int[]{6599, 6600, 6601, 6602});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 0 the header, 1 a row of two items
            return position < getHeaderOffset() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Type 0 comes only from position 0 while the offset is 1; every other position gets
            // an item row.
            if (type == 0) {
                return BeeItemHeaderViewHolder.create(parent, getActivity());
            }
            return BeeItemViewHolder.create(parent, getActivity());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
            if (holder instanceof BeeItemHeaderViewHolder) {
                ((BeeItemHeaderViewHolder) holder).bind(result);
                return;
            }
            // Each row shows two items; the last row of an odd count has only the first.
            int index = (rawPosition - getHeaderOffset()) * 2;
            BeeBaseItemModel second = index + 1 < dataList.size() ? dataList.get(index + 1) : null;
            ((BeeItemViewHolder) holder).bind(dataList.get(index), second);
        }

        @Override
        public int getItemCount() {
            // Rounds up to whole rows: 5 items give 1 + 3 = 4 positions, 4 items give 1 + 2 = 3,
            // and an empty list leaves only the header.
            return getHeaderOffset() + (dataList.size() + 1) / 2;
        }
    }

}
