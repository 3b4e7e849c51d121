/*
 * Shows the students of one course in a divided list and lets the user confirm from the title bar.
 * initViews builds the RecyclerView with a StudentAdapter over the students list, reads the course
 * id and name from the launching intent, and wires the confirm button to a listener given this
 * activity. It then calls loadStudents, which requests the students of that course and passes the
 * response to a callback holding this activity. A "Noticefinish" string event closes the screen.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.StudentAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.net.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectStudentActivity extends TopBaseActivity {

    /**
     * Created at construction and handed to StudentAdapter in initViews, so it is never null here.
     */
    ArrayList<StudentModel> students = new ArrayList<>();
    StudentAdapter adapter;


    String courseName;
    private Button confirmButton;
    private int courseId;


    private void initViews() {

        setTopTitle(R.string.stu_select_stu);
        RecyclerView courseSelectStudentRecyclerview = (RecyclerView) findViewById(R.id.course_select_student_recyclerview);
        courseSelectStudentRecyclerview.setHasFixedSize(true);
        courseSelectStudentRecyclerview.setLayoutManager(
                new LinearLayoutManager(this));

        courseSelectStudentRecyclerview.addItemDecoration(
                new com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder(this)
                        .colorRes(R.color.divider)
                        .sizeRes(R.dimen.divider_height)
                        .marginRes(R.dimen.divider_left, R.dimen.divider_right)
                        .build());
        adapter = new StudentAdapter(this, students);

        courseSelectStudentRecyclerview.setAdapter(adapter);


        // A missing "courseId" extra defaults to 0, which is then sent as the course filter.
        courseId = getIntent().getIntExtra("courseId", 0);
        // A missing name gives null, which setText shows as empty text.
        courseName = getIntent().getStringExtra("courseName");
        ((TextView) findViewById(R.id.course_select_student_name)).setText(courseName);
        confirmButton = (Button) findViewById(R.id.right_text);
        confirmButton.setOnClickListener(new SelectStudentConfirmListener(this));

        // The load starts last, after courseId is read, because the request uses it.
        loadStudents();
    }

    final void loadStudents() {
        showLoading();
        ApiRequest apiRequest = new ApiRequest();
        HashMap<String, String> map = new HashMap<>();
        // The request map holds only strings, so the int is concatenated into text; courseId 12
        // becomes "12".
        map.put("courseId", courseId + "");
        apiRequest.setCallBack(new SelectStudentListCallback(this));
        apiRequest.request(this, 9, 0, "/course/stu/list", map, "/course/stu/list");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_student);
        initViews();
    }

    /**
     * Receives string events; only "Noticefinish" is acted on, and it closes this screen.
     */
    public void onEventMainThread(String event) {
        if ("Noticefinish".equals(event)) {
            finish();
        }
    }

    /**
     * Exposes the confirm button so objects that hold this activity can reach it.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }
}
