/*
 * Lets the user pick one subject from a tag layout. initViews sets single-selection mode, attaches
 * a SubjectTagAdapter and a select listener given this activity, and calls loadSubjects.
 * loadSubjects requests the subject list with a callback holding this activity. getSubjectId reads
 * the subject at selectedIndex, so it needs the list loaded and the index in range. A
 * "Noticefinish" string event closes the screen.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallaro.group.R;
import com.zallaro.group.adapter.SubjectTagAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.widget.FlowTagLayout;

import java.util.HashMap;
import java.util.List;

public class StudentCourseActivity extends TopBaseActivity {
    /**
     * Fragments cached by integer key; the map is cleared and nulled in onDestroy and must not be
     * used afterwards.
     */
    HashMap<Integer, Fragment> fragments = new HashMap<>();
    List<CourserSubjectModel> subjects;
    int tagIndex;
    SubjectTagAdapter<CourserSubjectModel> subjectAdapter;
    int selectedIndex;

    private void initViews() {
        setTopTitle(R.string.student_course_subject);
        FlowTagLayout studentCourseSubject = (FlowTagLayout) findViewById(R.id.activity_student_course_subject);
        subjectAdapter = new SubjectTagAdapter<>(this);
        // Single-check mode keeps at most one tag selected, which matches the single
        // selectedIndex.
        studentCourseSubject.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        studentCourseSubject.setAdapter(subjectAdapter);
        studentCourseSubject.setOnTagSelectListener(new SubjectTagSelectListener(this));
        loadSubjects();
    }

    final void loadSubjects() {
        showLoading();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new SubjectListCallback(this));
        // No parameters are sent; the map argument is null.
        apiRequest.request(this, 1, 0, "/course/group/subject", null, "/course/group/subject");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_course);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        fragments = null;
    }

    public void onEventMainThread(String event) {
        if ("Noticefinish".equals(event)) {
            finish();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The id of the chosen subject.
     */
    public int getSubjectId() {
        // Throws if subjects is still null or selectedIndex is outside the list. For example, with
        // subjects [A, B] and selectedIndex 1, it returns B's id.
        return subjects.get(selectedIndex).getId();
    }
}
