/*
 * Searches a student list handed in through the fragment arguments and shows the matches.
 * newInstance stores the list in the arguments bundle, and onCreate reads it back. initViews wires
 * the back label, clear icon, search button and keyboard action to the views. A search runs the
 * list through an Rx chain that shows a loading state, keeps students whose name or mobile
 * contains the keyword, and ends in either the adapter rows or an empty placeholder. Each search's
 * subscription joins a shared composite that is unsubscribed when the view is destroyed.
 */
package com.zallaro.group.ui.studentmanage.fragment;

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
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.net.ObserveOnTransformer;
import com.zallaro.group.ui.studentmanage.adapter.StudentAdapter;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class StudentSearchFragment extends BaseFragment implements View.OnClickListener {

    EditText searchEdit;
    ImageView clearButton;

    StudentAdapter studentAdapter;
    /**
     * Full list to search, filled from the "data" argument in onCreate; if that argument is
     * missing it stays null until a search replaces it with an empty list.
     */
    ArrayList<StudentModel> students;
    /**
     * Switches the root view between loading, empty and content states; it is created in
     * initViews, so searches need the view to exist.
     */
    StateLayout placeholderHelper;


    /**
     * Holds the subscription of every search so onDestroyView can stop them all; it is null until
     * the first search and again after unsubscribe.
     */
    private CompositeSubscription subscriptions;

    /**
     * onCreate calls getArguments() without a null check, so the fragment needs its arguments set
     * this way rather than through the bare constructor.
     */
    public static StudentSearchFragment newInstance(ArrayList<StudentModel> list) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("data", list);
        StudentSearchFragment fragment = new StudentSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        students = getArguments().getParcelableArrayList("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_search, container, false);
        initViews(view);
        return view;
    }

    /**
     * Called from onCreateView before the view is returned; it looks up each child by id, so the
     * layout must contain all of them.
     */
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.left_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left label acts as a back control and pops this fragment.
                pop();
            }
        });
        clearButton = (ImageView) view.findViewById(R.id.input_cancle);
        ((Button) view.findViewById(R.id.search_btn)).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        // Opens the keyboard on the search field as soon as the screen is built; onDestroyView
        // hides it again.
        showSoftInput(searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces still hides the clear icon.
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search, not only the search key; returning false
                // leaves the action unconsumed.
                searchKeyword(searchEdit.getText().toString());
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets this fragment and the host activity; its rows stay empty until the
        // first search that finds matches.
        studentAdapter = new StudentAdapter(this, activity);
        recyclerView.setAdapter(studentAdapter);

        placeholderHelper = new StateLayout(view.findViewById(R.id.root));


    }

    /**
     * Adds one search subscription, creating the composite on first use.
     */
    public void addSubscrebe(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * The composite is dropped after unsubscribing, so the next addSubscrebe creates a fresh one.
     */
    protected void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_cancle:
                // Clearing the text fires afterTextChanged, which hides this icon again; the
                // result list is left as it is.
                searchEdit.setText("");
                break;
            case R.id.search_btn:
                searchKeyword(searchEdit.getText().toString());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard opened in initViews and stops every search still running, since
        // their callbacks touch views of this layout.
        hideSoftInput();
        unsubscribe();
    }

    /**
     * A null or empty keyword does nothing, while a keyword of spaces is not empty and is searched
     * as is. Each call adds a new subscription, and nothing here cancels earlier searches.
     */
    public void searchKeyword(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (students == null) {
                // If the argument was missing, an empty list makes the search end in the empty
                // state.
                students = new ArrayList<>();
            }
            // Emits the whole list once; the filter runs inside flatMap, and its single result
            // list reaches onNext.
            addSubscrebe(Observable.just(students)
                    .compose(ObserveOnTransformer.<ArrayList<StudentModel>>applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Loading is shown when the chain is subscribed, before any filtering.
                            placeholderHelper.showLoading();
                        }
                    })
                    .flatMap(new Func1<ArrayList<StudentModel>, Observable<ArrayList<StudentModel>>>() {

                        public Observable<ArrayList<StudentModel>> filter(ArrayList<StudentModel> studentModels) {
                            ArrayList<StudentModel> result = new ArrayList<>();
                            for (StudentModel student : studentModels) {
                                // A plain, case-sensitive substring test on both fields: for
                                // keyword "13", a student named "Lee" with mobile "13800" matches.
                                // A null name or mobile throws here, and the chain ends in
                                // onError.
                                if (student.getName().contains(keyword) || student.getMobile().contains(keyword)) {
                                    result.add(student);
                                }
                            }
                            return Observable.just(result);
                        }

                        @Override
                        public Observable<ArrayList<StudentModel>> call(ArrayList<StudentModel> studentModels) {
                            return filter(studentModels);
                        }
                    })
                    .subscribe(new Subscriber<ArrayList<StudentModel>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure is shown the same way as a search with no matches.
                            onNext(null);
                        }

                        @Override
                        public void onNext(ArrayList<StudentModel> studentModels) {
                            // On no results the adapter is not updated, so it keeps whatever rows
                            // it had before.
                            if (studentModels == null || studentModels.size() == 0) {
                                placeholderHelper.showEmpty("没有搜索到相关学员！", R.drawable.no_date_student_search, null);
                            } else {
                                placeholderHelper.showContent();
                                // Replaces the rows and redraws the whole list.
                                studentAdapter.setData(studentModels);
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                    }));
        }
    }
}
