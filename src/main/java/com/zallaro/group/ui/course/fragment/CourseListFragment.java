/*
 * Shows courses filtered by subject, with pull-to-refresh and paging. Loading starts with the
 * presenter's subject list: showSubjects puts an id-0 "全部" entry first, and setupViews wires the
 * subject bar, the adapter and the refresh callbacks, then starts an automatic refresh. Refresh
 * and load-more ask the presenter for a page, the presenter reports back through onListLoaded, and
 * updateUI renders from courseCache. The cache holds one list per subject id, so going back to a
 * subject whose courses are already cached shows them without a request.
 */
package com.zallaro.group.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.ListUtils;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.ui.course.adapter.CourseAdapter;
import com.zallaro.group.ui.course.contract.CourseListContract.CourseListView;
import com.zallaro.group.ui.course.presenter.CoursePresenter;
import com.zallaro.group.widget.status.StateLayout;
import com.zallaro.group.widget.XCFlowLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListFragment extends BaseMsgFragment<CoursePresenter> implements CourseListView {
    private CourseAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private XCFlowLayout subjectFlowLayout;
    /**
     * Id of the subject being shown and requested. 0 is the "全部" entry added in showSubjects, and
     * no subjectId filter is sent for it.
     */
    private Integer selectedSubjectId = 0;
    /**
     * Course lists keyed by subject id. onListLoaded stores each page under the subject selected
     * when the response arrives, and updateUI reads the same entry.
     */
    private Map<Integer, ArrayList<CourseModel>> courseCache = new HashMap<>();
    private List<CourserSubjectModel> subjects;
    StateLayout statusLayout;

    public static CourseListFragment newInstance() {
        Bundle args = new Bundle();
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 延迟100毫秒结束刷新
     */
    private void stopRefreshDelayed() {
        // Runs from both updateUI and showError, so the refresh header closes whether the request
        // succeeded or failed.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void showError() {
        stopRefreshDelayed();
        // Retry reloads the subjects rather than the course list, which restarts the whole flow
        // through showSubjects and setupViews.
        statusLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getSubjects();
            }
        });
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    protected void initView(View rootView) {
        setTitle(R.string.courser_manager);
        showBackButton();
        statusLayout = new StateLayout(rootView.findViewById(R.id.root));
        subjectFlowLayout = (XCFlowLayout) rootView.findViewById(R.id.subject_FlowLayout);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.course_ptr);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.myRecyclerView);
    }

    @Override
    public void onListLoaded(boolean addNew, ArrayList<CourseModel> data) {
        // A load-more page is appended to the list already cached for the current subject. Any
        // other page replaces that list, as after a pull-to-refresh.
        if (addNew) {
            courseCache.get(selectedSubjectId).addAll(data);
        } else {
            courseCache.put(selectedSubjectId, data);
        }
        updateUI(false);
    }

    @Override
    public void courseOperateSuccess(CourseModel model) {
        adapter.courseOperateSuccess(model);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courselist;
    }

    @Override
    protected void initViews() {
        // Only the subjects are requested here. Course loading waits for setupViews, because
        // updateUI needs the adapter it builds.
        presenter.getSubjects();
    }

    public void setupViews() {
        statusLayout.showContent();
        subjectFlowLayout.setTitles(subjects);
        subjectFlowLayout.setmIItemClick(new XCFlowLayout.SubjectClickListener() {
            @Override
            public void click(int position) {
                // 仅在刷新状态为1时才允许切换科目
                if (refreshLayout.getmStatus() == PtrFrameLayout.STATUS_INIT) {
                    subjectFlowLayout.update(position);
                    selectedSubjectId = subjects.get(position).getId();
                    // A cached, non-empty list is shown at once. A missing or empty list starts a
                    // refresh, which requests page 1 for the newly selected subject.
                    if (courseCache.get(selectedSubjectId) != null && courseCache.get(selectedSubjectId).size() > 0) {
                        updateUI(false);
                    } else {
                        refreshLayout.startRefresh();
                    }
                }
            }
        });
        subjectFlowLayout.update(0);

        adapter = new CourseAdapter(presenter, activity, null);
        adapter.setOnItemClickLisenter(new CourseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(CourseModel item) {
                start(CourseDetailFragment.newInstance(item));
            }
        });
        adapter.setiCourseOperate(new CourseAdapter.ICourseOperate() {
            @Override
            public void operate(int id) {
                // 课程状态变化后清除另一份缓存，切换时重新加载
                if (selectedSubjectId.intValue() == 0) {
                    courseCache.remove(id);
                } else {
                    courseCache.remove(0);
                }
            }
        });
        RecyclerAdapterWrapper adapterWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(activity).colorResId(R.color.line_color).sizeResId(R.dimen.dp05).marginResId(R.dimen.dp10, R.dimen.dp0).build());
        recyclerView.setAdapter(adapterWrapper);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After 500 ms, requests the page after the ones cached for the current subject.
                // ListUtils derives that number from the cached list, and it is passed both as the
                // pageNo parameter and as the presenter's first argument.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("pageSize", "10");
                        parameters.put("pageNo", "" + ListUtils.getNextPageNo(courseCache.get(selectedSubjectId)));
                        if (selectedSubjectId.intValue() != 0) {
                            parameters.put("subjectId", "" + String.valueOf(selectedSubjectId));
                        }
                        presenter.getCourseList(ListUtils.getNextPageNo(courseCache.get(selectedSubjectId)), parameters);
                    }
                }, 500);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always asks for page 1 with a page size of 10. For example, with
                // subject 5 selected it sends pageSize=10, pageNo=1 and subjectId=5, while "全部"
                // sends no subjectId.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("pageSize", "10");
                parameters.put("pageNo", "1");
                if (selectedSubjectId.intValue() != 0) {
                    parameters.put("subjectId", "" + String.valueOf(selectedSubjectId));
                }
                presenter.getCourseList(1, parameters);
            }
        });
        refreshLayout.setLoadMoreEnable(true);
        // The first course load is this delayed refresh, which runs onRefreshBegin for subject 0.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is created only in setupViews, so it is still null if the subjects never loaded.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void showSubjects(ArrayList<CourserSubjectModel> data) {
        subjects = data;
        if (subjects == null || subjects.size() == 0) {
            statusLayout.showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getSubjects();
                }
            });
        } else {
            // Changes the list the presenter passed in, putting the id-0 entry first so
            // flow-layout position 0 means all subjects.
            subjects.add(0, new CourserSubjectModel(0, "全部"));
            setupViews();
        }
    }

    @Override
    public void updateUI(boolean error) {
        stopRefreshDelayed();
        adapter.updateList(courseCache.get(selectedSubjectId));
        if (!(courseCache.get(selectedSubjectId) == null || courseCache.get(selectedSubjectId).isEmpty())) {
            // A length that is a multiple of the page size of 10 may have more pages, so load-more
            // stays available: 20 cached courses pass true, 23 pass false.
            refreshLayout.loadMoreComplete((courseCache.get(selectedSubjectId).size() % 10) == 0);
        } else {
            // error only picks which message and image to show. onListLoaded always passes false,
            // so an empty result there shows the no-course message.
            if (error) {
                refreshLayout.showEmptyView(R.string.server_error_string1, R.drawable.net_fail);
            } else {
                refreshLayout.showEmptyView(R.string.no_course, R.drawable.no_data);
            }
        }
    }
}
