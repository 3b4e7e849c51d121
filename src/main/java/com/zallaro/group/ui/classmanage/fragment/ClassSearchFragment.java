/*
 * Searches a list of classes handed over by the caller, entirely in memory without a request. The
 * list comes from the "data" argument in onCreate, and initView wires the back text, search
 * button, keyboard action and clear icon. searchKeyword runs the filter inside an RxJava chain
 * that shows loading when subscribed, then shows either the matching classes or an empty message.
 * Each search subscription is kept in a CompositeSubscription that is cancelled when the view is
 * destroyed.
 */
package com.zallaro.group.ui.classmanage.fragment;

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
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.StudentModel;
import com.zallaro.group.model.classmanage.TeacherModel;
import com.zallaro.group.net.ObserveOnTransformer;
import com.zallaro.group.ui.classmanage.adapter.ClassListAdapter;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ClassSearchFragment extends BaseFragment implements View.OnClickListener {

    ArrayList<ClassModel> classes;
    ImageView clearButton;
    EditText searchEdit;
    ClassListAdapter adapter;
    StateLayout stateLayout;
    /**
     * Created lazily by addSubscrebe and set back to null by unsubscribe.
     */
    private CompositeSubscription subscriptions;

    public static ClassSearchFragment newInstance(ArrayList<ClassModel> classes) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", classes);
        ClassSearchFragment classSearchFragment = new ClassSearchFragment();
        classSearchFragment.setArguments(args);
        return classSearchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; it may be null, which searchKeyword replaces with an
        // empty list.
        classes = getArguments().getParcelableArrayList("data");
    }

    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.left_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        clearButton = (ImageView) view.findViewById(R.id.input_cancle);
        ((Button) view.findViewById(R.id.search_btn)).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        showSoftInput(searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The icon follows the trimmed text, so a field holding only spaces hides it while
                // searchKeyword would still search for those spaces.
                if (arg0.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action on the field. Returning false leaves the event
                // unconsumed, so the default handling of the action still happens.
                searchKeyword(searchEdit.getText().toString());
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ClassListAdapter(this);
        recyclerView.setAdapter(adapter);
        stateLayout = new StateLayout(view.findViewById(R.id.root));
        // Starts on the content state so no empty message appears before the first search.
        stateLayout.showContent();
    }

    /**
     * Every search adds one subscription; all are kept until the view is destroyed.
     */
    public void addSubscrebe(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(s);
    }

    protected void unsubscribe() {
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
            // Nulling the field matters: an unsubscribed CompositeSubscription unsubscribes
            // anything added later at once, so the next addSubscrebe must create a fresh one.
            this.subscriptions = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_cancle:
                // Clearing the text fires afterTextChanged, which hides the clear icon again.
                searchEdit.setText("");
                break;
            case R.id.search_btn:
                searchKeyword(searchEdit.getText().toString());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_search, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any search still in flight so its callbacks do not act on views that are gone.
        hideSoftInput();
        unsubscribe();
    }

    public void searchKeyword(final String keyword) {

        // An empty keyword is ignored and the previous result stays on screen; a keyword of only
        // spaces is not empty and is searched as typed.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // With a null list the filter runs over zero classes and ends in the empty message.
        if (classes == null) {
            classes = new ArrayList<>();
        }
        Subscription subscription = Observable.just(classes)
                .compose(ObserveOnTransformer.create())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain is subscribed, before the filter, so the loading
                        // state covers the filtering.
                        stateLayout.showLoading();
                    }
                })
                .flatMap(new Func1<ArrayList<ClassModel>, Observable<ArrayList<ClassModel>>>() {
                    @Override
                    public Observable<ArrayList<ClassModel>> call(ArrayList<ClassModel> classModels) {
                        // a class matches by its name, course name, or any student or teacher name
                        ArrayList<ClassModel> classModelArrayList = new ArrayList<>();
                        for (int i = 0; i < classModels.size(); i++) {
                            ClassModel classModel = classModels.get(i);
                            boolean isMatch = false;
                            // Matching is String.contains, so it is case-sensitive and finds
                            // substrings, e.g. "art" matches a course named "Smart Kids" but not
                            // "Art Club". A hit on class or course name adds the class without
                            // checking any people.
                            if (classModel.getClassName().contains(keyword)
                                    || classModel.getCourseName().contains(keyword)) {
                                classModelArrayList.add(classModel);
                                continue;
                            } else {
                                // Trainees, then main teachers, then assistant teachers are
                                // checked in turn; each loop stops at its first hit, later groups
                                // are skipped once isMatch is true, and null groups are skipped.
                                if (classModel.getTrainees() != null) {
                                    for (StudentModel studentModel : classModel.getTrainees()) {
                                        if (studentModel.getName().contains(keyword)) {
                                            isMatch = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isMatch&&classModel.getMainTeachers()!=null) {
                                    for (TeacherModel teacherModel : classModel.getMainTeachers()) {
                                        if (teacherModel.getName().contains(keyword)) {
                                            isMatch = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isMatch&&classModel.getAssistTeachers()!=null) {
                                    for (TeacherModel teacherModel : classModel.getAssistTeachers()) {
                                        if (teacherModel.getName().contains(keyword)) {
                                            isMatch = true;
                                            break;
                                        }
                                    }
                                }
                                if (isMatch) {
                                    classModelArrayList.add(classModel);
                                    continue;
                                }
                            }
                        }
                        // The result keeps the original order of the classes and holds each
                        // matching class once.
                        return Observable.just(classModelArrayList);
                    }
                }).subscribe(new Subscriber<ArrayList<ClassModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the chain, including one thrown inside the filter, is shown
                        // as the empty result rather than an error page.
                        onNext(null);
                    }

                    @Override
                    public void onNext(ArrayList<ClassModel> returnData) {
                        // On an empty result the adapter keeps its previous data behind the empty
                        // state.
                        if (returnData == null || returnData.size() == 0) {
                            stateLayout.showEmpty("没有搜索到相关班级！", R.drawable.no_date_student_search, null);
                        } else {
                            stateLayout.showContent();
                            adapter.setData(returnData);
                            adapter.refresh();
                        }
                    }
                });
        // Kept so onDestroyView can cancel it.
        addSubscrebe(subscription);
    }
}
