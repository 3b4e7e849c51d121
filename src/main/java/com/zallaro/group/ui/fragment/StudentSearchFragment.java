/*
 * Lets the user search students by keyword in a pull-to-refresh list that loads ten records per
 * page. onActivityCreated finds the search box, buttons, list and refresh layout among the host
 * activity's views, then wires them to listener objects that each receive this fragment.
 * loadStudents posts the page number, page size and trimmed keyword to the student list endpoint
 * and hands the reply to a callback. The students list is the same instance the adapter shows, and
 * page tracks which page is loaded until hiding the fragment resets it to 1.
 */
package com.zallaro.group.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.StudentListAdapter;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.ui.StudentManagementActivity;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentSearchFragment extends BaseFragment implements View.OnClickListener {
    private EditText searchInput;
    StudentManagementActivity managementActivity;
    ImageView clearButton;
    PtrClassicFrameLayout refreshLayout;
    WrapperAdapter wrapperAdapter;
    /**
     * One-based page number. Both finishLoading and onHiddenChanged treat 1 as the refresh case
     * and anything higher as a load-more.
     */
    int page = 1;
    Handler handler = new Handler();
    List<StudentModel> students = new ArrayList<>();
    private InputMethodManager inputMethodManager;

    final void loadStudents() {
        hideKeyboard();
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string. The page size is fixed at 10, and the keyword is
        // trimmed, so a blank box sends an empty keyword.
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        params.put("keyword", searchInput.getText().toString().trim());
        request.setCallBack(new StudentListCallback(this));
        request.sendRequest(getActivity(), 2, 0, "/student/list", params, "/student/list");
    }

    // Ends a refresh on the first page, otherwise undoes the page step of a load-more.
    final void finishLoading() {
        if (page == 1) refreshLayout.refreshComplete();
        else {
            page--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_search_old, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_content_clear:
                searchInput.setText("");
                break;
            case R.id.search_btn:
                // The search is posted to the refresh layout's queue and runs 150 ms later instead
                // of running inside the click.
                refreshLayout.postDelayed(new SearchRunnable(this), 150L);
                break;
        }
    }

    private void hideKeyboard() {
        // The keyboard is hidden only when the soft input mode is not exactly
        // SOFT_INPUT_STATE_HIDDEN and some view has focus. The focused view's window token is what
        // hideSoftInputFromWindow needs.
        if (!(getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && getActivity().getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            students.clear();
            wrapperAdapter.notifyDataChanged();
            // This runs before page is reset so that it still picks the right completion. For
            // example, at page 3 it steps page to 2 and ends the load-more, and then page becomes
            // 1.
            finishLoading();
            page = 1;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadStudents and hideKeyboard use the fields set here, so neither may run before this
        // method.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView canelBtn = (TextView) getActivity().findViewById(R.id.tv_search_content_cancel);
        canelBtn.setOnClickListener(new CancelClickListener(this));

        // These views come from the activity's hierarchy, not from the layout returned by
        // onCreateView.
        searchInput = (EditText) getActivity().findViewById(R.id.et_search_content);
        clearButton = (ImageView) getActivity().findViewById(R.id.iv_search_content_clear);
        Button searchButton = (Button) getActivity().findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);

        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new KeywordWatcher(this));
        searchInput.setOnEditorActionListener(new SearchActionListener(this));
        RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerView);
        refreshLayout = (PtrClassicFrameLayout) getActivity().findViewById(R.id.refresh_layout);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the students list itself, so clearing or filling it followed by
        // notifyDataChanged on the wrapper updates the screen.
        StudentListAdapter studentAdapter = new StudentListAdapter(getActivity(), students);
        wrapperAdapter = new WrapperAdapter(studentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException is thrown here if the host is not a StudentManagementActivity.
        managementActivity = (StudentManagementActivity) context;
    }
}
