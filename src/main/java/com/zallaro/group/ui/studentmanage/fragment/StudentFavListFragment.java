/*
 * Shows a paged list of favourite students, ten per page, with pull-to-refresh and load-more.
 * pageNo is the shared cursor: refresh resets it to 1, load-more raises it before requesting, and
 * a failed load-more lowers it again. The presenter's callbacks treat page 1 and later pages
 * differently. Page 1 replaces the list and either shows the empty state or sets whether load-more
 * is allowed. A later page is appended, and a short page ends load-more.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.studentmanage.contract.StudentFavContract;
import com.zallaro.group.ui.studentmanage.adapter.StudentFavAdapter;
import com.zallaro.group.ui.studentmanage.presenter.StudentFavPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.DefaultPtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudentFavListFragment extends BaseMsgFragment<StudentFavPresenter> implements StudentFavContract.StudentFavView {


    RecyclerView recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    ArrayList<StudentModel> favList;
    private StateLayout stateLayout;
    /**
     * One-based number of the page last requested.
     */
    private int pageNo = 1;

    @Override
    public void showLoadError() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStudents(true);
            }
        });
    }

    /**
     * showProgress is true for the first load and for error retries, and false when
     * pull-to-refresh or load-more starts the request.
     */
    private void loadStudents(boolean showProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        presenter.getStudentFavList(params, showProgress);
    }


    @Override
    protected void initView(View root) {
        initBackButton();
        setTitle(R.string.student_fav);
        refreshLayout = (PtrClassicFrameLayout) root.findViewById(R.id.referral_ptr);
        stateLayout = new StateLayout(refreshLayout);

        recyclerView = (RecyclerView) root.findViewById(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        favList = new ArrayList<>();
        // The adapter reads favList, which the callbacks change in place before calling
        // notifyDataSetChanged.
        recyclerView.setAdapter(new RecyclerAdapterWrapper(new StudentFavAdapter(context, this, favList)));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout.setPtrHandler(new DefaultPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                loadStudents(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadStudents(false);
            }
        });

        refreshLayout.setLoadMoreEnable(true);

    }

    @Override
    public void onRequestFailed() {
        // On page 1, rows already listed stay visible and only the refresh spinner stops. Only an
        // empty list switches to the error view with a retry.
        if (pageNo == 1) {
            if (favList != null && favList.size() > 0) {
                stateLayout.showContent();
                refreshLayout.refreshComplete();

            } else {
                stateLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadStudents(true);
                    }
                });
            }

        } else {
            stateLayout.showContent();

            // Going back one page makes the next load-more request the failed page again: a
            // failure on page 3 returns pageNo to 2.
            pageNo--;
            refreshLayout.loadMoreComplete(true);
        }

    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_fv_list;
    }

    @Override
    protected void initViews() {
        loadStudents(true);
    }

    @Override
    public void refreshStuFavSuccess(ArrayList<StudentModel> list) {
        stateLayout.showContent();

        // Page 1 replaces the list; later pages are appended.
        if (pageNo == 1) {
            favList.clear();
            favList.addAll(list);

            synchronized (recyclerView.getAdapter()) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            refreshLayout.refreshComplete();

            if (list.size() == 0) {
                stateLayout.showEmpty(getString(R.string.student_fav_empty), R.drawable.no_data, null);
            } else {
                // The 10 here matches the "pageSize" sent in loadStudents. A first page of 7 turns
                // load-more off, while a full page of 10 keeps it on.
                if (list.size() > 0 && list.size() < 10) {
                    refreshLayout.setLoadMoreEnable(false);
                } else {
                    refreshLayout.setLoadMoreEnable(true);
                }
            }

        } else {
            favList.addAll(list);

            synchronized (recyclerView.getAdapter()) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            // A later page shorter than 10, for example 4 rows, is treated as the last and ends
            // load-more with false.
            if (list.size() < 10) {
                refreshLayout.loadMoreComplete(false);
            } else {
                refreshLayout.loadMoreComplete(true);
            }

        }
    }

}
