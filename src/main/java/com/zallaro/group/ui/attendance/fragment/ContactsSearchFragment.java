/*
 * Searches contacts passed in as arguments for students whose name or mobile number contains the
 * typed keyword. The list comes from the "Contacts" argument, and an AttendanceEvent of type 1 can
 * replace it while the view is alive. A search runs on the search button or on any editor action.
 * It gathers every matching ContactsDetail across all groups into results, then either hands them
 * to the adapter or shows an empty state. The clear icon is visible only while the trimmed text is
 * non-empty.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.event.AttendanceEvent;
import com.zallaro.group.model.attendance.AttendanceContacts;
import com.zallaro.group.model.attendance.ContactsDetail;
import com.zallaro.group.ui.attendance.adapter.ContactsSearchAdapter;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.widget.status.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactsSearchFragment extends BaseFragment implements View.OnClickListener{

    private EditText searchEdit;
    private ImageView clearButton;
    StateLayout statusHelper;
    /**
     * Groups of students; searchKeyword scans each group's getData().
     */
    private ArrayList<AttendanceContacts> contacts;
    /**
     * Date from the "time" argument, or null when none was given; it is passed to the adapter.
     */
    private String date;
    private ContactsSearchAdapter adapter;
    /**
     * Reused across searches and cleared at the start of each search that has contacts, so it
     * holds only the latest matches.
     */
    private ArrayList<ContactsDetail> results = new ArrayList<>();

    /**
     * Null contacts and an empty date are left out of the bundle, so onCreate reads null for them.
     */
    public static ContactsSearchFragment newInstance(ArrayList<AttendanceContacts> contactsModels,String date) {

        Bundle args = new Bundle();
        if(contactsModels != null) {
            args.putParcelableArrayList("Contacts",contactsModels);
        }
        if(!TextUtils.isEmpty(date)) {
            args.putString("time",date);
        }
        ContactsSearchFragment fragment = new ContactsSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void initView(View view) {
        TextView leftTv = (TextView) view.findViewById(R.id.left_tv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pop();
            }
        });

        clearButton = (ImageView) view.findViewById(R.id.input_cancle);
        Button searchButton = (Button) view.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        // Opens the keyboard on the search field as soon as the view is built.
        showKeyboard(searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text made only of whitespace counts as empty, so three spaces still hide the
                // clear icon.
                if(editable.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent action) {
                // Every editor action runs the search. Returning false leaves the action's default
                // handling in place.
                searchKeyword(searchEdit.getText().toString());
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_recyclerView);
        statusHelper = new StateLayout(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data, and the first search with matches supplies it through
        // notifyDataSetChangedUi.
        adapter = new ContactsSearchAdapter(this,null,date);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_cancle:
                // Only the text is emptied; the last results stay in the list.
                searchEdit.setText("");
                break;
            case R.id.search_btn:
                searchKeyword(searchEdit.getText().toString());
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets a bundle, so getArguments() is non-null here.
        contacts = getArguments().getParcelableArrayList("Contacts");
        date = getArguments().getString("time");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_att_contacts, container, false);
        initView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbind();
    }

    public void onEventMainThread(AttendanceEvent event) {
        // Only type 1 updates the list, and the new list is used from the next search on.
        if(event.getType() == 1) {
            contacts = event.getContacts();
        }
    }

    public void searchKeyword(String keyword) {
        statusHelper.showContent();
        if(contacts != null && contacts.size() > 0) {
            results.clear();
            //学生姓名和手机号搜索
            for(AttendanceContacts group : contacts) {
                for(ContactsDetail detail : group.getData()) {
                    // Case-sensitive substring match on the trimmed keyword. An empty keyword
                    // matches every entry, because every string contains the empty string.
                    if(detail.getTraineeName().contains(keyword.trim()) || detail.getTraineeMobile().contains(keyword.trim())) {
                        results.add(detail);
                    }
                }
            }
            if(results != null && results.size() != 0) {
                statusHelper.showContent();
                adapter.notifyDataSetChangedUi(results);
            }else {
                // With zero matches the empty state shows a no-results message, and the adapter is
                // not updated.
                statusHelper.showEmpty("无搜索结果",null);
            }
        }else {
            // With no contacts at all, a toast says there are no attendance students that day, and
            // no search is done.
            ToastUtil.show("当日没有考勤学生");
        }
    }
}
