/*
 * Lists businesses of one type in a paged, refreshable RecyclerView, with the type taken from the
 * arguments. A refresh or a load-more request asks the presenter for the current page and
 * pageSize. The presenter answers through showBusinesses or showFailure, which hand the result to
 * the base class's onDataLoaded or onLoadFailed. After each load the fragment keeps the adapter's
 * data as businessList, so onActivityCreated can either show those held items or start a refresh.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.business.Business;
import com.zallaro.group.ui.personal.adapter.BusinessCooperateListAdapter;
import com.zallaro.group.ui.personal.contract.BusinessCooperateContract;
import com.zallaro.group.ui.personal.presenter.BusinessPresenter;

import java.util.ArrayList;
import java.util.List;

public class BusinessCooperateListFragment extends BaseRefreshFragment<BusinessPresenter>
    implements BusinessCooperateContract.View {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  /**
   * Set to -1 if the arguments lack the key, and passed unchanged to every presenter call.
   */
  int typeId;
  /**
   * Replaced by the adapter's own list after each load. If onActivityCreated runs while it still holds items, they
   * are shown again without a refresh.
   */
  List<Business> businessList = new ArrayList<>();

  public BusinessCooperateListFragment() {
  }

  /**
   * The parameter is stored under the key typeId, which initViews reads back.
   */
  public static BusinessCooperateListFragment newInstance(int status) {
    Bundle args = new Bundle();
    args.putInt("typeId", status);
    BusinessCooperateListFragment fragment = new BusinessCooperateListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_learn;
  }

  @Override
  protected void createPresenter() {
    // The presenter comes from injection through the fragment component; none is built here.
    getFragmentComponent().inject(this);
  }

  /**
   * 显示数据
   */
  private void showBusinessList() {
    // A null or empty list leaves the adapter untouched.
    if (businessList == null || businessList.size() == 0) {
      return;
    }
    // A count equal to a full run of pages means more may exist. For example, page 2 with pageSize
    // 10 and 20 items turns load-more on. Any other count is handed to the adapter as new data,
    // and load-more is marked as ended.
    if (businessList.size() == page * pageSize) {
      adapter.setEnableLoadMore(true);
    } else {
      adapter.setNewData(businessList);
      adapter.loadMoreEnd(false);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (businessList != null && businessList.size() != 0) {
      showBusinessList();
    } else {
      // With nothing held, the fragment enters the refreshing state instead of showing an empty
      // list.
      setRefreshing(true);
    }
  }

  @Override
  protected void loadData() {
  }

  @Override
  protected void initViews() {
    typeId = getArguments().getInt("typeId", -1);
    // The adapter starts with businessList, which may still hold items from an earlier view.
    adapter = new BusinessCooperateListAdapter(_mActivity, this, businessList);
    adapter.bindToRecyclerView(recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // Load-more is wired up here but stays off until showBusinessList sees a full page.
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.setEnableLoadMore(false);
    adapter.setEmptyText("暂无合作！");
  }

  @Override
  public void onLoadMoreRequested() {
    super.onLoadMoreRequested();
    // The request uses page as it stands after super.onLoadMoreRequested, which runs first.
    presenter.loadBusinesses(typeId, page, pageSize);
  }

  @Override
  public void requestData() {
    presenter.loadBusinesses(typeId, page, pageSize);
  }

  /**
   * 业务列表的返回
   *
   * @param businesses
   */
  @Override
  public void showBusinesses(ArrayList<Business> businesses) {
    onDataLoaded(businesses);
    // Read back after onDataLoaded so that businessList matches whatever the adapter now holds.
    businessList = adapter.getData();
  }

  @Override
  public void showFailure(int code, String error) {
    onLoadFailed(error);
  }
}
