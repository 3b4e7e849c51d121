/*
 * Shows a row of subjects above a pull-to-refresh list of courses, and keeps one cached course
 * list and one has-more flag for each subject id. onCreate finds the views and calls loadSubjects,
 * whose reply goes to CourseSubjectCallback. setupCourseList needs subjects to be set first,
 * because it hands them to the flow layout and then wires the adapter and the refresh listeners.
 * loadCourseList posts /course/list with paging and filter parameters to CourseListCallback, and
 * updateCourseView redraws the list and footer for selectedSubjectId.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.CourseAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.CourseModel;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.net.HttpRequest;
import com.zallaro.group.widget.XCFlowLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListActivity extends TopBaseActivity {

    List<CourserSubjectModel> subjects;
    /**
     * Id 0 means no subject filter, and loadCourseList then leaves subjectId out of the request.
     */
    Integer selectedSubjectId = 0;
    /**
     * Keyed by subject id. A subject that has no entry yet reads as null, which both
     * loadCourseList and updateCourseView treat as nothing loaded.
     */
    Map<Integer, ArrayList<CourseModel>> coursesBySubject = new HashMap<>();
    Map<Integer, Boolean> hasMoreBySubject = new HashMap<>();

    XCFlowLayout subjectFlowLayout;
    PtrClassicFrameLayout refreshLayout;

    private RecyclerView recyclerView;
    private CourseAdapter courseAdapter;

    /**
     * A refresh always asks for page 1. A load-more works out the next page from how many courses
     * the current subject already holds, with pages of 10.
     */
    final void loadCourseList(final boolean loadMore) {
        HttpRequest request = new HttpRequest();
        Map<String, String> maps = new HashMap<>();
        maps.put("pageSize", "10");
        if (loadMore) {
            int pageSize = 10;
            int pageNo = 0;
            if (coursesBySubject.get(selectedSubjectId) == null) {
                pageNo = 1;
            } else {
                // next page after the courses already loaded
                pageNo = (coursesBySubject.get(selectedSubjectId).size() + pageSize - 1) / pageSize + 1;
            }
            maps.put("pageNo", pageNo + "");
        } else {
            maps.put("pageNo", "1");
        }
        // Only a nonzero subject id narrows the query.
        if (selectedSubjectId != 0) {
            maps.put("subjectId", selectedSubjectId + "");
        }
        // The callback gets both this activity and the loadMore flag, so the same request path
        // serves a refresh and a page append.
        request.setCallBack(new CourseListCallback(this, loadMore));
        request.send(this, 1, 0, "/course/list", maps, "/course/list");
    }

    /**
     * Pushes the current subject's cached list into the adapter and sets the load-more footer from
     * its flag; a missing flag counts as no more pages.
     */
    final void updateCourseView(boolean loadMore) {
        courseAdapter.updateList(coursesBySubject.get(selectedSubjectId));
        if (hasMoreBySubject.get(selectedSubjectId) != null && hasMoreBySubject.get(selectedSubjectId)) {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.loadMoreComplete(true);
        } else {
            refreshLayout.loadMoreComplete(false);
        }
        // An empty or missing list after a load-more shows the retry / network-error view, while
        // an empty refresh shows the no-courses view.
        if (coursesBySubject.get(selectedSubjectId) == null || coursesBySubject.get(selectedSubjectId).isEmpty()) {
            if (loadMore) {
                refreshLayout.showEmptyView(R.string.btn_retry, R.drawable.network_error);
            } else {
                refreshLayout.showEmptyView(R.string.empty_course_list, R.drawable.no_data);
            }
        }
    }

    /**
     * Shows the loading state before the request and sends no parameters.
     */
    final void loadSubjects() {
        showLoading();
        HttpRequest request = new HttpRequest();
        request.setCallBack(new CourseSubjectCallback(this));
        request.send(this, 0, 0, "/course/group/subject", null, "/course/group/subject");
    }

    public void initViews() {
        setTopTitle(R.string.btn_group_course);
        subjectFlowLayout = (XCFlowLayout) findViewById(R.id.subject_flow_layout);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setOfflineOnListener(new CourseListOfflineListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        initViews();
        loadSubjects();
    }

    /**
     * Must run after initViews and after subjects is set, because it uses both the views found
     * there and the subject list.
     */
    public void setupCourseList() {
        showContent();
        subjectFlowLayout.setTitles(subjects);
        subjectFlowLayout.setmIItemClick(new CourseSubjectClickListener(this));
        subjectFlowLayout.update(0);

        // The adapter starts with no list; updateCourseView supplies one later.
        courseAdapter = new CourseAdapter(this, null);
        courseAdapter.setiCourseOperate(new CourseOperateListener(this));
        WrapperAdapter commentHeaderAdapter = new WrapperAdapter(courseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerBuilder(this)
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_left, R.dimen.divider_right)
                .build());
        recyclerView.setAdapter(commentHeaderAdapter);

        refreshLayout.setOnLoadMoreListener(new CourseLoadMoreListener(this));
        // The first refresh is posted 150 ms later, after the adapter and listeners are already
        // attached.
        refreshLayout.postDelayed(new CourseListInitRefresh(this), 150);
        refreshLayout.setPtrHandler(new CourseListPtrHandler(this));
        refreshLayout.setLoadMoreEnable(true);
    }

    /**
     * Posts CourseListRefresh 100 ms later on the refresh layout's queue, so it runs after the
     * current UI work is done.
     */
    public void refreshLater() {
        refreshLayout.postDelayed(new CourseListRefresh(this), 100);
    }
}
