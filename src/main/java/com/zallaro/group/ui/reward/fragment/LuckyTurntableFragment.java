/*
 * Shows one tab of a paged list of reward entries, filtered by luckyType and by a status equal to
 * tabIndex. Both pull-to-refresh and load-more wait 500 ms, adjust pageNo and call loadList.
 * loadList asks for 15 items; the results replace the list on page 1 and are appended on later
 * pages. startLottery and stopLottery call the server, and on code 200 they post a RewardListModel
 * event tagged "start" or "end". Every instance registered on the default bus receives that event.
 * The matching tab (1 or 2) removes the entry and posts a request that LuckyTurntableMainFragment
 * turns into a refresh of tab 2 or 3. Pending requests and delayed runnables are cancelled in
 * onDestroy.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.reward.RewardListModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ObserveOnTransformer;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.reward.adapter.RewardListAdapter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class LuckyTurntableFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls, so initViews and its listeners run only once and the loaded
     * list survives when the view is recreated.
     */
    private View rootView;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    /**
     * Wraps RewardListAdapter, which shares the dataList instance, so every change to dataList is
     * followed by a notify on this wrapper.
     */
    private RecyclerAdapterWrapper adapter;
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy; in RxJava 1, anything added
     * after that is unsubscribed at once.
     */
    private CompositeSubscription subscriptions; // 缓存subscription
    /**
     * Carries the delayed refresh and load-more runnables, so cancelRequests can drop them in one
     * call.
     */
    private Handler handler;
    private List<RewardListModel> dataList;
    /**
     * Page numbers start at 1. Refresh resets pageNo to 1, load-more raises it before the request,
     * and onLoadFailed takes a failed raise back.
     */
    private int pageNo = 1;

    /**
     * Set to pager position + 1 (1 to 3) and sent as "status"; it is 0 if the argument is missing.
     */
    private int tabIndex;
    private int luckyType;

    public LuckyTurntableFragment() {
        dataList = new ArrayList<>();
        handler = new Handler();
    }

    private void initViews() {
        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.lucky_ptr);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lucky_recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        adapter = new RecyclerAdapterWrapper(new RewardListAdapter(_mActivity, this, dataList));
        recyclerView.setAdapter(adapter);

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is reset to 1 inside the delayed runnable, so _onNext takes the
                        // replace-the-list branch.
                        pageNo = 1;
                        loadList();// 请求网络数据
                    }
                }, 500);
            }
        });
        ptrLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is raised before the request. If the request fails, onLoadFailed
                        // lowers it again.
                        pageNo++;
                        loadList();// 请求网络数据
                    }
                }, 500);
            }
        });

        // The click listener is empty, so tapping a row does nothing at this level.
        adapter.setOnItemClickListener(new RecyclerAdapterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWrapper adapter, RecyclerView.ViewHolder vh, int position) {
            }
        });
    }


    private void loadList() {
        // Example: luckyType 1, tabIndex 2 and pageNo 3 send luckyType=1, status=2, pageNo=3 and
        // pageSize=15.
        Map<String, String> map = new HashMap<>();
        map.put("luckyType", String.valueOf(luckyType));
        map.put("status", String.valueOf(tabIndex));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(15));

        // Each request is added to subscriptions, so onDestroy can stop callbacks that would touch
        // views after the fragment is gone.
        addSubscription(ApiClient.getInstance().getRewardList(map)
                .compose(ObserveOnTransformer.create())
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<RewardListModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<RewardListModel>>() {
                    @Override
                    public void _onNext(ArrayList<RewardListModel> rewardListModels) {
                        // Page 1 replaces the list. For example, 0 items show the empty view, 7
                        // items turn load-more off, and 15 items turn it on because another page
                        // may exist.
                        if (pageNo == 1) {
                            dataList.clear();
                            dataList.addAll(rewardListModels);
                            adapter.notifyDataSetChanged();
                            ptrLayout.refreshComplete();
                            if (rewardListModels.size() == 0) {
                                ptrLayout.showEmptyView(R.string.chat_blackcontact_empty, R.drawable.nodata_student);
                            } else if (rewardListModels.size() > 0 && rewardListModels.size() < 15) {
                                ptrLayout.setLoadMoreEnable(false);
                            } else {
                                ptrLayout.setLoadMoreEnable(true);
                            }
                        } else {
                            // Later pages are appended. A page shorter than 15 passes false to
                            // loadMoreComplete and a full page passes true. With 30 items in
                            // total, page 3 comes back empty and passes false.
                            dataList.addAll(rewardListModels);
                            adapter.notifyDataSetChanged();
                            if (rewardListModels.size() < 15) {
                                ptrLayout.loadMoreComplete(false);
                            } else {
                                ptrLayout.loadMoreComplete(true);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error toast is shown first, then onLoadFailed stops the spinner and
                        // rolls pageNo back.
                        ToastUtil.showError(msg, code);
                        onLoadFailed();
                    }
                })
        );
    }

    /**
     * Removing every callback and message with a null token drops any 500 ms refresh or load-more
     * runnable that has not run yet.
     */
    private void cancelRequests() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void addSubscription(Subscription subs) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subs);
    }

    /**
     * Restores paging after a failure. For example, if page 3 fails, pageNo goes back to 2 and
     * load-more stays on, so the next pull asks for page 3 again.
     */
    public void onLoadFailed() {
        if (pageNo == 1) {
            ptrLayout.refreshComplete();
        } else {
            pageNo--;
            ptrLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments come from TabPagerAdapter.createArguments; each one is 0 if missing.
        tabIndex = getArguments().getInt("tabIndex", 0);
        luckyType = getArguments().getInt("luckyType", 0);
        // The fragment is registered in onCreate and unregistered in onDestroy, so events can
        // arrive while no view exists yet.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initViews happen only on the first call; later calls reuse the same view
        // tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lucky_reward, container, false);
            initViews();
        }

        // A reused view must be detached from its previous parent, because a View with a parent
        // cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        cancelRequests();
    }

    /**
     * EventBus calls this on the main thread. The "start" tag is handled only by tab 1 and the
     * "end" tag only by tab 2, which are the tabs that listed the item before its change.
     */
    public void onEventMainThread(RewardListModel event) {
        if (event.getTag().equals("start") && tabIndex == 1) {
            removeItem(event.getId());
            EventBus.getDefault().post("SwitchPagerStart");
        } else if (event.getTag().equals("end") && tabIndex == 2) {
            removeItem(event.getId());
            EventBus.getDefault().post("SwitchPagerEnd");
        }
    }


    /**
     * The main page posts these after switching to position 1 (tabIndex 2) or position 2 (tabIndex
     * 3). The 150 ms delay lets the scroll to the top begin first.
     */
    public void onEventMainThread(String event) {
        if ("pageUpdateStart".equals(event)) {
            // The ptrLayout null check matters because this event can arrive before onCreateView
            // has run; recyclerView is set in the same place.
            if (tabIndex == 2 && ptrLayout != null) {
                recyclerView.smoothScrollToPosition(0);
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.autoRefresh(true);
                    }
                }, 150);
            }
        } else if ("pageUpdateEnd".equals(event)) {
            if (tabIndex == 3 && ptrLayout != null) {
                recyclerView.smoothScrollToPosition(0);
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.autoRefresh(true);
                    }
                }, 150);
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // ptrLayout is used directly, so this must run after onCreateView. The 50 ms delay lets
        // the layout settle before the refresh starts.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        }, 50);
    }

    /**
     * Removes only the first entry with this id and then notifies a full data change.
     */
    public void removeItem(int id) {
        if (dataList != null && dataList.size() > 0) {
            for (RewardListModel model : dataList) {
                if (model.getId() == id) {
                    dataList.remove(model);
                    adapter.notifyDataSetChanged();
                    // The loop must stop right after remove. Continuing a for-each loop after
                    // List.remove would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * The progress indicator is shown on subscribe and hidden on both success and error. The
     * "start" event is posted only when the response code is 200, and tab 1 handles it.
     */
    public void startLottery(final int luckyId) {
        addSubscription(ApiClient.getInstance().startLotteryRequest(String.valueOf(luckyId))
                .compose(ObserveOnTransformer.create())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .compose(SchedulerTransformer.ioMainAlt())
                .lift(new ResponseOperator<RequestInfo>())
                .subscribe(new ResponseSubscriber<RequestInfo>() {
                    @Override
                    public void _onNext(RequestInfo info) {
                        hideProgress();
                        if (info.head.getCode() == 200) {
                            EventBus.getDefault().post(new RewardListModel(luckyId, "start"));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideProgress();
                        ToastUtil.showError(msg, code);
                    }
                }));
    }

    /**
     * Works the same way as startLottery, but calls the stop endpoint and posts the "end" tag,
     * which tab 2 handles.
     */
    public void stopLottery(final int luckyId) {
        addSubscription(ApiClient.getInstance().stopLotteryRequest(String.valueOf(luckyId))
                .compose(ObserveOnTransformer.create())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .compose(SchedulerTransformer.ioMainAlt())
                .lift(new ResponseOperator<RequestInfo>())
                .subscribe(new ResponseSubscriber<RequestInfo>() {
                    @Override
                    public void _onNext(RequestInfo info) {
                        hideProgress();
                        if (info.head.getCode() == 200) {
                            EventBus.getDefault().post(new RewardListModel(luckyId, "end"));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideProgress();
                        ToastUtil.showError(msg, code);
                    }
                }));

    }
}
