/*
 * Shows a paged, pull-to-refresh list of make-up classes. A tap opens a class's students and a
 * long press offers to delete it. pageNo and the shared classes list are the state: page 1
 * replaces the list, later pages append, and a failed later page moves pageNo back. Refresh and
 * load-more wait 500 ms on handler before calling the presenter, and a RefreshEvent starts an
 * automatic refresh. A page with fewer than 10 items turns load-more off.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.RefreshEvent;
import com.zallaro.group.model.attendance.ReplenishClass;
import com.zallaro.group.ui.attendance.adapter.ReplenishClassAdapter;
import com.zallaro.group.ui.attendance.contract.ReplenishClassContract.ReplenishClassView;
import com.zallaro.group.ui.attendance.presenter.ReplenishClassPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;
import com.zallaro.group.widget.status.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReplenishClassFragment extends BaseTopFragment<ReplenishClassPresenter> implements ReplenishClassView{
    private RecyclerAdapterWrapper wrapperAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private StateLayout statusHelper;
    /**
     * Page index of the last request, starting at 1. It is reset to 1 on refresh and incremented
     * before each load-more.
     */
    private int pageNo =  1;
    /**
     * Runs the delayed refresh and load-more requests; onDestroyView clears its pending callbacks.
     */
    Handler handler = new Handler();
    /**
     * The same list object is given to ReplenishClassAdapter, so changes here appear after the
     * wrapper is notified.
     */
    private ArrayList<ReplenishClass> classes = new ArrayList<>();

    public static ReplenishClassFragment newInstance() {
        return new ReplenishClassFragment();
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    /**
     * On page 1, rows already loaded stay visible and only the header closes. With nothing loaded,
     * an error view with retry appears instead.
     */
    @Override
    public void onLoadError() {
        if(pageNo == 1) {
            if (classes != null && classes.size() > 0) {
                statusHelper.showContent();
                refreshLayout.refreshComplete();
            } else {
                statusHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pageNo is 1 here, so the retry repeats the first load with the true
                        // flag.
                        presenter.getClasses(pageNo,true);
                    }
                });
            }
        }else {
            statusHelper.showContent();
            // The failed page is undone so the next load-more asks for it again. For example, a
            // failure on page 3 leaves pageNo at 2.
            pageNo--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        initBackButton();
        setTitle(R.string.replenish_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.announcement_RecyclerView);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.announcement_ptr);
        statusHelper = new StateLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Unlike the detail screen's divider, this one is also drawn after the last row.
        recyclerView.addItemDecoration(new com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider.DividerBuilder(activity).color(R.color.common_divide).showLastDivider().size(R.dimen.dp05).build());
        ReplenishClassAdapter adapter = new ReplenishClassAdapter(activity, classes);
        wrapperAdapter = new RecyclerAdapterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新ui
                        pageNo = 1;
                        presenter.getClasses(pageNo,false);
                    }
                },500);
            }
        });


        //上拉，加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented just before the call, so getSuccess sees a page above 1 and
                        // appends.
                        pageNo++;
                        presenter.getClasses(pageNo,false);
                    }
                }, 500);
            }
        });
        refreshLayout.setLoadMoreEnable(true);

        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWrapper adapterWrapper, RecyclerView.ViewHolder holder, int position) {
                // The position indexes classes directly, and a null entry opens nothing.
                ReplenishClass replenishClass = classes.get(position);
                if(replenishClass != null) {
                    //前往补课学生列表
                    start(ReplenishClassDetailFragment.newInstance(replenishClass.getClassId()));
                }
            }
        });


        wrapperAdapter.setOnItemLongClickListener(new RecyclerAdapterWrapper.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWrapper adapterWrapper, RecyclerView.ViewHolder holder, final int position) {
                // Ignores a long press when the list is empty.
                if(classes == null || classes.size() <= 0) return;
                final ReplenishClass replenishClass = classes.get(position);
                //弹出删除对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("删除数据");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request goes to the presenter only when getClassFinish equals
                        // getClasssNum. Otherwise a dialog says deletion failed because the class
                        // has not ended.
                        if(replenishClass.getClassFinish() == replenishClass.getClasssNum()) {
                            // The position is passed along so removedClassSuccess can drop the
                            // same row.
                            presenter.removeClass(replenishClass.getClassId(),position);
                        }else {
                            ConfirmDialog.show(activity,"删除失败，班级尚未结束","我知道了",null);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();

            }
        });
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void getSuccess(ArrayList<ReplenishClass> replenishClass) {
        statusHelper.showContent();
        if(pageNo == 1) {
            classes.clear();
            classes.addAll(replenishClass);
            wrapperAdapter.notifyDataSetChanged();
            refreshLayout.refreshComplete();


            // Zero items shows the empty view and leaves load-more unchanged. One to nine items
            // disables load-more, and ten or more enables it.
            if(replenishClass.size() == 0) {
                statusHelper.showEmpty("暂无需补课班级!", R.drawable.replenish_class_empty, null);
            }else if (replenishClass.size() > 0 && replenishClass.size() < 10) {
                refreshLayout.setLoadMoreEnable(false);
            }else {
                refreshLayout.setLoadMoreEnable(true);
            }
        }else {
            classes.addAll(replenishClass);
            wrapperAdapter.notifyDataSetChanged();
            // A short later page ends paging; for example, 4 items on page 2 call
            // loadMoreComplete(false).
            if (replenishClass.size() < 10) {
                refreshLayout.loadMoreComplete(false);
            }else {
                refreshLayout.loadMoreComplete(true);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    @Override
    protected void initViews() {
        // The initial load passes true, while refresh and load-more pass false.
        presenter.getClasses(pageNo,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each RefreshEvent waits 150 ms, then starts the refresh frame's auto refresh.
     */
    public void onEventMainThread(RefreshEvent event) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void removedClassSuccess(int position) {
        // The row is removed from the list first, then only that position is reported to the
        // wrapper.
        classes.remove(position);
        wrapperAdapter.notifyItemRemoved(position);
    }
}
