/*
 * Lists students grouped under index headers, with a class filter and a label filter that narrow
 * the request sent to the presenter. The class and label lists are fetched only the first time
 * their filter is tapped. Each gets an "all" entry at index 0 that means no filter, and the
 * selected indexes point into these lists. Choosing a different entry in the shared drop-down
 * popup updates the filter texts and reloads the students. EventBus events reload the list after a
 * student edit, and remap the selected label after a label update. The search button passes every
 * loaded student, flattened across groups, to the search screen.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.LabelUpdateEvent;
import com.zallaro.group.event.StudentEditEvent;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentIndex;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.studentmanage.contract.StudentListContract;
import com.zallaro.group.ui.studentmanage.presenter.StudentListPresenter;
import com.zallaro.group.ui.studentmanage.widget.FilterTagView;
import com.zallaro.group.ui.studentmanage.widget.sortlist.SortListView;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.widget.FixedNPopWindow;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudentListFragment extends BaseTopFragment<StudentListPresenter> implements View.OnClickListener, StudentListContract.StudentListView {

    SortListView studentList;

    LinearLayout classFilterLayout;
    LinearLayout tagFilterLayout;
    TextView classFilterText;
    TextView tagFilterText;

    /**
     * Both lists stay null until their first successful fetch, and from then on index 0 is the
     * synthetic "all" entry with id -1.
     */
    ArrayList<ClassModel> classes;
    ArrayList<LabelChildMode> labels;

    /**
     * Index 0 selects the "all" entry, and loadStudents then sends no id for that filter.
     */
    int selectedClassIndex = 0;//选中班级
    int selectedLabelIndex = 0;//选中标签

    /**
     * Created on first use and reused afterwards. Only its content and listeners change between
     * class and label mode.
     */
    FixedNPopWindow filterPopup;
    FilterTagView filterTagView;

    StateLayout stateLayoutHelper;

    ArrayList<StudentIndex> studentIndexes;

    /**
     * type 1 shows the class list and type 2 shows the label list. Any other value is treated as
     * labels.
     */
    private void showFilterPopup(int type) {
        // Closes a popup still showing for the other filter, so that filter's dismiss listener
        // clears its highlight before this one opens.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }

        if (filterTagView == null) {
            filterTagView = new FilterTagView(context);
        }

        // Replaced on every call because it captures type. Choosing the already-selected entry
        // only closes the popup without reloading.
        filterTagView.setOnSelectListener(new FilterTagView.OnSelectListener() {
            @Override
            public void onSelectPostion(int postion) {
                if (type == 1 && selectedClassIndex != postion) {
                    selectedClassIndex = postion;
                    updateFilterTexts();
                    loadStudents();
                } else if (type == 2 && selectedLabelIndex != postion) {
                    selectedLabelIndex = postion;
                    updateFilterTexts();
                    loadStudents();
                }
                filterPopup.dismiss();
            }
        });

        // Highlights the tapped filter bar and passes the current selection so the popup can mark
        // it.
        if (type == 1) {
            classFilterLayout.setSelected(true);
            filterTagView.setClassData(classes, selectedClassIndex);
        } else {
            tagFilterLayout.setSelected(true);
            filterTagView.setLabelData(labels, selectedLabelIndex);
        }

        // popup otions
        if (filterPopup == null) {
            // PopupWindow needs a background drawable for outside touches to dismiss it on older
            // Android versions, so a transparent one is set.
            filterPopup = new FixedNPopWindow(filterTagView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterPopup.setTouchable(true);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
        }

        // Set on each call so that dismissing clears the highlight of the filter that opened this
        // popup.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (type == 1) {
                    classFilterLayout.setSelected(false);
                } else {
                    tagFilterLayout.setSelected(false);
                }
            }
        });

        // Both filters drop down from the class filter bar, so the popup always appears at the
        // same position.
        filterPopup.showAsDropDown(classFilterLayout, 0, 0);
    }


    public static StudentListFragment newInstance() {
        StudentListFragment fragment = new StudentListFragment();
        return fragment;
    }

    /**
     * Each list is read only after it has loaded, so the filter whose list is still null keeps its
     * current text.
     */
    private void updateFilterTexts() {
        if (classes != null) {
            classFilterText.setText(classes.get(selectedClassIndex).getClassName());
        }
        if (labels != null) {
            tagFilterText.setText(labels.get(selectedLabelIndex).getName());
        }
    }


    /**
     * Builds the request from the selections. For example, class index 2 with label index 0 sends
     * only classId, the id of classes.get(2), and two zero indexes send an empty map.
     */
    private void loadStudents() {
        stateLayoutHelper.showLoading();
        Map<String, String> params = new HashMap<>();
        if (selectedClassIndex != 0) {
            params.put("classId", "" + classes.get(selectedClassIndex).getId());
        }
        if (selectedLabelIndex != 0) {
            params.put("labelId", "" + labels.get(selectedLabelIndex).getId());
        }
        presenter.getStudentList(params);
    }

    @Override
    protected void initView(View contentView) {
        initBackButton();
        setTitle("学员列表");
        // Flattens the trainees of every index group into one list for the search screen. Groups
        // with null trainees are skipped, and before the first load the list is empty.
        topBar.setRightIcon(R.drawable.search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<StudentModel> students = new ArrayList<>();
                if (studentIndexes != null) {
                    for (StudentIndex student : studentIndexes) {
                        if (student.getTrainees() != null) {
                            students.addAll(student.getTrainees());
                        }
                    }
                }
                start(StudentSearchFragment.newInstance(students));
            }
        });
        topBar.setSecondRightIcon(R.drawable.add_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null id opens the editor for a new student.
                start(StudentEditFragment.newInstance(null));
            }
        });

        classFilterLayout = (LinearLayout) contentView.findViewById(R.id.filter_class_ll);
        tagFilterLayout = (LinearLayout) contentView.findViewById(R.id.filter_tag_ll);

        classFilterText = (TextView) contentView.findViewById(R.id.filter_class_tv);
        tagFilterText = (TextView) contentView.findViewById(R.id.filter_tag_tv);

        classFilterLayout.setOnClickListener(this);
        tagFilterLayout.setOnClickListener(this);

        studentList = (SortListView) contentView.findViewById(R.id.student_list_slv);
        studentList.setOnSortListener(new SortListView.SortViewProvider() {
            @Override
            public View createHeaderView(Context context, ViewGroup parent, LayoutInflater inflater) {
                return inflater.inflate(R.layout.item_student_list_index, parent, false);
            }

            @Override
            public TextView findHeaderTextView(View headerView) {
                return (TextView) headerView;
            }

            // The divider is hidden when bit 1 of the position is set. For example, positions 0
            // and 1 show it, 2 and 3 hide it, and 4 and 5 show it again.
            @Override
            public void bindHolder(RecyclerView.ViewHolder holder, Object item, int position) {
                ((StudentViewHolder) holder).nameView.setText(((StudentModel) item).getName());
                ((StudentViewHolder) holder).phoneView.setText(((StudentModel) item).getMobile());
                ((StudentViewHolder) holder).student = (StudentModel) item;
                ((StudentViewHolder) holder).dividerView.setVisibility((position & 2) == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, LayoutInflater inflater) {
                View view = inflater.inflate(R.layout.item_student_list, parent, false);
                return new StudentViewHolder(view);
            }

            class StudentViewHolder extends RecyclerView.ViewHolder {
                TextView nameView;
                TextView phoneView;
                View dividerView;
                StudentModel student;

                /**
                 * The click handlers read the holder's student field, which bindHolder replaces
                 * each time the holder is recycled, so a tap acts on the row currently shown.
                 */
                public StudentViewHolder(View itemView) {
                    super(itemView);
                    nameView = (TextView) itemView.findViewById(R.id.student_name_tv);
                    phoneView = (TextView) itemView.findViewById(R.id.student_phone_tv);
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start(StudentInfoDetailFragment.newInstance(student.getId()));
                        }
                    });
                    phoneView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateUtil.callPhone(student.getMobile(), StudentListFragment.this.context);
                        }
                    });
                    dividerView = itemView.findViewById(R.id.line_v);
                }
            }

        });

        // Overlays the state views on the list itself, so the filter bar stays usable while
        // loading or showing an error.
        stateLayoutHelper = new StateLayout(studentList);
    }

    @Override
    public void showLoading() {
        stateLayoutHelper.showLoading();
    }

    @Override
    public void showLoadError() {
        // Also hides any progress started by a class or label fetch in onClick, before showing the
        // retry view.
        hideProgress();
        stateLayoutHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStudents();
            }
        });
    }


    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }


    @Override
    public void onRetry() {
        hideProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_manage_student_list;
    }

    @Override
    protected void initViews() {
        loadStudents();
    }

    /**
     * Tapping a highlighted filter only removes the highlight. Otherwise the popup opens, or the
     * list is fetched first if it has not loaded yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_class_ll://点击班级筛选
                if (classFilterLayout.isSelected()) {
                    classFilterLayout.setSelected(false);
                } else {
                    // The first tap starts a fetch, and onGetClassListSuccess opens the popup once
                    // the classes arrive.
                    if (classes == null) {
                        showProgress();
                        presenter.getClassList();
                    } else {
                        showFilterPopup(1);
                    }
                }
                break;
            case R.id.filter_tag_ll://点击标签筛选
                if (tagFilterLayout.isSelected()) {
                    tagFilterLayout.setSelected(false);
                } else {
                    if (labels == null) {
                        showProgress();
                        presenter.getLabelList();
                    } else {
                        showFilterPopup(2);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids registering twice when the view is recreated, and the subscription is
        // removed again in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps the same label selected across a label update by id, not by position. For example, if
     * the selected id 7 moves from index 3 to index 1, selectedLabelIndex becomes 1 and nothing
     * reloads. If id 7 is gone, the old index is kept when still in range, otherwise it is reset
     * to 0.
     */
    public void onEventMainThread(LabelUpdateEvent labelUpdateEvent) {
        // "-1" matches the id of the "all" entry, so a screen that never loaded labels stays on
        // "all".
        String beforeId = labels == null ? "-1" : "" + labels.get(selectedLabelIndex).getId();
        labels = new ArrayList<>(labelUpdateEvent.getLabels());
        if (labels == null) {
            labels = new ArrayList<>();
        }
        // Restores the "all" entry that the event's list does not contain, keeping index 0 as no
        // filter.
        LabelChildMode label = new LabelChildMode(-1, "全部标签");
        labels.add(0, label);
        for (int i = 0; i < labels.size(); i++) {
            if (beforeId.equals("" + labels.get(i).getId())) {
                selectedLabelIndex = i;
                break;
            }
        }
        if (selectedLabelIndex >= labels.size()) {
            selectedLabelIndex = 0;
        }

        String afterId = "" + labels.get(selectedLabelIndex).getId();

        Logger.log(afterId, beforeId);
        // Reloads only when the selected id changed. An unchanged selection leaves the list and
        // the filter text as they are.
        if (!afterId.equals(beforeId)) {
            updateFilterTexts();
            loadStudents();
        }
    }

    /**
     * Reloads with the current filters after a student is added or edited.
     */
    public void onEventMainThread(StudentEditEvent studentEditEvent) {
        loadStudents();
    }

    @Override
    public void onGetClassListSuccess(ArrayList<ClassModel> classes) {
        hideProgress();
        this.classes = classes;
        if (this.classes == null) {
            this.classes = new ArrayList<>();
        }
        ClassModel all = new ClassModel(-1, "全部班级");
        this.classes.add(0, all);
        showFilterPopup(1);
    }


    @Override
    public void onGetLableListSuccess(ArrayList<LabelChildMode> labels) {
        hideProgress();
        this.labels = labels;
        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }
        LabelChildMode all = new LabelChildMode(-1, "全部标签");
        this.labels.add(0, all);
        showFilterPopup(2);
    }

    @Override
    public void onGetStudentListSuccess(ArrayList<StudentIndex> datas) {

        studentIndexes = datas;

        stateLayoutHelper.showContent();
        int totalStudentCount = 0;
        // An empty or null result shows the empty view, whose tap retries with the same filters.
        if (datas == null || datas.size() == 0) {
            stateLayoutHelper.showEmpty("暂无任何学员！", R.drawable.student_empty,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadStudents();
                }
            });
        } else {
            for (StudentIndex student : datas) {
                totalStudentCount += student.getTrainees() == null ? 0 : student.getTrainees().size();
            }
            studentList.setDataStudentIndex(datas);
            studentList.refresh();
            studentList.scrollToTop();
        }
        setTitle("学员列表 (" + totalStudentCount + "人)");
    }


}
