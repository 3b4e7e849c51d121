/*
 * Shows reserved courses as a paged list with pull-to-refresh and load-more. pageNo is shared by
 * the refresh and load-more callbacks, the presenter call and both result handlers: refresh resets
 * it to 1, load-more advances it, and a failed load-more steps it back. getDataSuccess replaces or
 * extends courses, the same list the adapter was built with, and treats a page of 20 as the sign
 * that more may follow. Delayed requests are posted through handler, whose pending callbacks are
 * cleared when the view is destroyed.
 */
package com.zallaro.group.ui.course.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.course.ReserveCourseModel;
import com.zallaro.group.ui.course.adapter.ReserveCourseAdapter;
import com.zallaro.group.ui.course.contract.ReserveCourseContract.ReserveCourseView;
import com.zallaro.group.ui.course.presenter.ReserveCoursePresenter;
import com.zallaro.group.widget.status.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class ReserveCourseFragment extends BaseTopFragment<ReserveCoursePresenter> implements ReserveCourseView {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerAdapterWrapper adapter;

    private StateLayout statusLayout;
    private int pageNo = 1;

    public static SupportFragment newInstance() {
        return new ReserveCourseFragment();
    }

    @Override
    protected void initView(View v) {
        initBackButton();
        setTitle("预约课程");
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.announcement_RecyclerView);
        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.announcement_ptr);
        statusLayout = new StateLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(activity)
                .colorResId(R.color.bg_color)
                .showLastDivider()
                .sizeResId(R.dimen.dp10)
                .build());
        // The adapter gets the courses list itself, so the rows change through the clear and
        // addAll calls in getDataSuccess followed by notifyDataChanged. courses is set by its
        // field initializer, so it is already non-null here.
        ReserveCourseAdapter reserve = new ReserveCourseAdapter(this, courses);
        adapter = new RecyclerAdapterWrapper(reserve);
        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both callbacks wait 500 ms through handler. pageNo changes inside the runnable,
                // so it stays as it was until the request is actually sent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        presenter.getReserveCourseData(pageNo);
                    }
                }, 500);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo++;
                        presenter.getReserveCourseData(pageNo);

                    }
                }, 500);

            }
        });
        refreshLayout.setLoadMoreEnable(true);

    }

    @Override
    public void onLoadFailed() {
        // When page 1 fails and courses are already shown, they are kept and only the refresh
        // header closes. When nothing is shown, the error state's retry calls initViews, which
        // reloads page 1 because pageNo is still 1.
        if (pageNo == 1){
            if (courses!=null && courses.size()>0) {
                statusLayout.showContent();
                refreshLayout.refreshComplete();
            }else {
                statusLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initViews();
                    }
                });
            }
        }else {
            // 加载更多失败，回退页码
            statusLayout.showContent();
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. For example, a failed page 3 leaves pageNo at 2.
            pageNo=pageNo-1;
            refreshLayout.loadMoreComplete(true);
        }
    }

    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    @Override
    protected void initViews() {
        statusLayout.showLoading();
        presenter.getReserveCourseData(pageNo);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    ArrayList<ReserveCourseModel> courses = new ArrayList<>();

    @Override
    public void getDataSuccess(ArrayList<ReserveCourseModel> data) {
        statusLayout.showContent();
        // Page 1 replaces the list. A page with fewer than 20 items is taken as the last one and
        // turns load-more off, and an empty first page shows the no-reservation message instead.
        if (pageNo == 1) {
            courses.clear();
            courses.addAll(data);
            adapter.notifyDataChanged();
            refreshLayout.refreshComplete();
            if (data.size() == 0) {
                statusLayout.showMessage("暂无预约课程!", R.drawable.replenish_class_empty, null);
            } else if (data.size() > 0 && data.size() < 20) {
                refreshLayout.setLoadMoreEnable(false);
            } else {
                refreshLayout.setLoadMoreEnable(true);
            }
        } else {
            this.courses.addAll(data);
            adapter.notifyDataChanged();
            // Later pages are appended. loadMoreComplete is told that more may follow only when a
            // full page arrives: 20 items pass true, 7 pass false.
            if (data.size()<20)
            {
                refreshLayout.loadMoreComplete(false);
            }else {
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void showEmpty() {
        statusLayout.showMessage("暂无预约课程!", R.drawable.replenish_class_empty, null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending runnables so that a delayed request does not reach the presenter after the
        // view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
