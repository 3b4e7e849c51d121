/*
 * Shows a grid of post types as the header of a paged list of posts, both fetched through
 * CommunicationPresenter. Each refresh calls requestData, which asks for the types until one of
 * the two type callbacks has run, then asks for the posts of typeId at the page counter kept by
 * BaseRefreshFragment; load more asks again for the same type. Picking a type in the grid, or an
 * IntPair event from EventBus, changes typeId and starts a refresh so the list follows the
 * selection. The EventBus registration made in initViews is undone in onDestroyView.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.been.communication.CommTypeModel;
import com.zallaro.group.model.IntPair;
import com.zallaro.group.ui.home.adapter.CommTypeAdapter;
import com.zallaro.group.ui.home.adapter.CommunicationAdapter;
import com.zallaro.group.ui.home.contract.CommunityContract;
import com.zallaro.group.ui.home.presenter.CommunicationPresenter;
import com.zallaro.group.widget.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 交流: the post types above a paged post list. Picking a type reloads the list; a post opens its
 * replies.
 */
public class CommunicationFragment extends BaseRefreshFragment<CommunicationPresenter> implements CommunityContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Added as an adapter header rather than placed in the layout, so it scrolls with the posts;
     * hidden when there are no types.
     */
    MyGridView typeGrid;
    CommTypeAdapter typeAdapter;
    /**
     * -1 is the leading "全部信息" entry, which lists every type.
     */
    int typeId = -1;
    /**
     * Set by either type callback and never reset, so later refreshes reload only the posts; a
     * failed types request leaves it false and the next refresh tries again.
     */
    boolean typesLoaded = false;

    public static CommunicationFragment newInstance() {
        Bundle args = new Bundle();
        CommunicationFragment fragment = new CommunicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_learn;
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        adapter = new CommunicationAdapter(_mActivity, true, new ArrayList<CommListModel>());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // attachToRoot is false: the grid takes layout params from the RecyclerView but is added
        // as a header below, not as a direct child.
        typeGrid = (MyGridView) LayoutInflater.from(getContext()).inflate(R.layout.header_comm_type, recyclerView, false);
        // Starts without items; showCommTypes fills it once the types arrive.
        typeAdapter = new CommTypeAdapter(_mActivity, null, true);
        typeAdapter.setOnTypeSelectedListener(new CommTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(CommTypeModel commTypeModel) {
                typeId = commTypeModel.getId();
                // Only typeId changes here; the refresh then calls requestData with the new type.
                setRefreshingDelayed(true);
            }
        });
        typeGrid.setAdapter(typeAdapter);
        adapter.addHeaderView(typeGrid);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                CommListModel model = (CommListModel) quickAdapter.getItem(position);
                if (model != null) {
                    // Opened over the main tabs, like the article screens.
                    ((MainFragment) getParentFragment().getParentFragment()).start(CommunicationDetailFragment.newInstance(model));
                }
            }
        });
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load more starts off, so the listener set just above cannot fire before a refresh has
        // loaded data.
        adapter.setEnableLoadMore(false);
        adapter.setEmptyTextWithHeader("暂无交流信息！", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load only when the adapter holds no posts.
        if (adapter.getData().isEmpty()) {
            setRefreshingDelayed(true);
        }
    }

    /**
     * Left empty because loading runs through the refresh started in onActivityCreated and
     * requestData.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void requestData() {
        if (!typesLoaded) {
            presenter.loadCommTypes();
        }
        // typeId -1 asks for the posts of every type.
        presenter.loadCommList(typeId, page);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // Runs after the base class handles the request, with the same typeId as the current list.
        presenter.loadCommList(typeId, page);
    }

    /**
     * A new post (AddCommunicationFragment) sends IntPair(1, its type): that type is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEvent(IntPair pair) {
        // Events with any other first value are ignored here; HomeFragment also receives them and
        // switches its page.
        if (pair.first == 1) {
            typeId = pair.second;
            // Moves the grid's highlight to the new type so it matches the list that is about to
            // load.
            typeAdapter.setSelectedId(typeId);
            setRefreshingDelayed(true);
        }
    }

    @Override
    public void showCommTypes(ArrayList<CommTypeModel> list) {
        typesLoaded = true;
        // Inserted at index 0 of the received list so the all-types entry comes first; typeId
        // tells updateItems which entry to mark, e.g. -1 marks this one.
        list.add(0, new CommTypeModel(-1, "全部信息"));
        typeAdapter.updateItems(list, typeId);
    }

    @Override
    public void showEmptyTypes() {
        typesLoaded = true;
        // typesLoaded is still set, so an empty type list is not requested again on each refresh.
        typeGrid.setVisibility(View.GONE);
    }

    @Override
    public void showTypesError(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showError(int code, String msg) {
        // Only the types failed; the list has its own error path.
        showTypesError(code, msg);
    }

    @Override
    public void showCommList(ArrayList<CommListModel> list) {
        onDataLoaded(list);
    }

    @Override
    public void showListError(int code, String msg) {
        onLoadFailed(msg);
    }

    @Override
    public void refresh() {
        setRefreshingDelayed(true);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches the fragment after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
