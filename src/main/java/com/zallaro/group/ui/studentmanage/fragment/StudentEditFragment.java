/*
 * Runs one form that either creates a student or edits an existing one, depending on whether a
 * student id arrives in the arguments. initView binds the widgets and keeps the form invisible.
 * initViews then asks the presenter for either the label list (add) or the full student record
 * (edit), and the success callbacks fill the form. Labels live in one shared list in which status
 * 1 marks a tag as associated; tag clicks, LabelUpdateEvent posts and the class picker's result
 * all update this state. On submit the fields are validated, packed into a string map and handed
 * to the presenter, whose success callback posts a StudentEditEvent and closes the fragment.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.google.gson.Gson;
import com.zallaro.group.util.DateUtils;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.event.LabelUpdateEvent;
import com.zallaro.group.event.StudentEditEvent;
import com.zallaro.group.model.studentmanage.ClassSelectModel;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentEditMode;
import com.zallaro.group.ui.studentmanage.adapter.ClassSelectApdater;
import com.zallaro.group.ui.studentmanage.contract.StudentEditContract;
import com.zallaro.group.ui.studentmanage.presenter.StudentEditPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.flowView.FlowLayout;
import com.zallaro.group.widget.flowView.TagAdapter;
import com.zallaro.group.widget.flowView.TagFlowLayout;
import com.zallaro.group.widget.flowView.TagView;
import com.zallaro.group.widget.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentEditFragment extends BaseTopFragment<StudentEditPresenter> implements StudentEditContract.StudentEditView {

    EditText nameEt;
    EditText phoneEt;
    TextView sexManTv;
    TextView sexWomanTv;
    TextView bornTv;
    EditText emergencyPhoneEt;
    EditText addressEt;
    TextView belongClassTv;
    TextView startSchoolDateTv;
    TextView labelManageTv;
    TagFlowLayout labelFlow;

    View formView;

    Button submitBtn;

    /**
     * The full list last returned by the class picker, unselected entries included; only entries
     * whose isSelected() is true are counted or sent. It is handed back to
     * SelectClassFragment.newInstance each time the picker opens.
     */
    ArrayList<ClassSelectApdater.ClassSelectModel> selectedClasses;

    private StateLayout stateLayout;
    /**
     * Null or empty means add mode; it is read once from the "StudentId" argument in initView.
     */
    private String studentId;
    boolean isAdd = true;
    /**
     * Set when a save succeeds while the fragment is not visible, so that onFragmentVisible can
     * perform the pop later.
     */
    boolean needRefresh = false;


    private TimePickerView startDatePicker;
    private TimePickerView birthPicker;

    /**
     * The current label list, replaced as a whole by setLabels; getLabelIds sends each entry whose
     * status is 1.
     */
    private ArrayList<LabelChildMode> labels;

    /**
     * One listener dispatches every form click by view id; sex code 1 selects the man option and 2
     * the woman option, matching getSexCode.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.student_sex_man_tv:
                    StudentEditFragment.this.setSexSelected(1);
                    break;
                case R.id.student_sex_woman_tv:
                    StudentEditFragment.this.setSexSelected(2);
                    break;
                case R.id.student_born_tv:
                    StudentEditFragment.this.showBirthPicker();
                    break;
                case R.id.student_start_school_date_tv:
                    StudentEditFragment.this.showStartDatePicker();
                    break;
                case R.id.student_belong_class_tv:
                    // Request code 10001 must match the check in onFragmentResult(), or the chosen
                    // classes are dropped.
                    StudentEditFragment.this.startForResult(SelectClassFragment.newInstance(StudentEditFragment.this.selectedClasses), 10001);
                    break;
                case R.id.student_lable_manage_tv:
                    StudentEditFragment.this.start(LableManagerFragment.newInstance());
                    break;
                case R.id.submit_btn:
                    StudentEditFragment.this.submit();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Every selected id is followed by a comma, so the trailing comma is kept: with ids 3 and 7
     * selected the result is "3,7,". A null list or no selected labels gives "".
     */
    private String getLabelIds() {
        String labelIds = "";
        if (labels != null) {
            for (LabelChildMode labelChildMode : labels) {
                if (labelChildMode.getStatus() == 1) {
                    labelIds += labelChildMode.getId() + ",";
                }
            }
        }

        return labelIds;
    }

    /**
     * Each selected picker entry becomes a ClassSelectModel with its id converted to a string.
     * With no selection, or before the picker has returned, Gson serializes the empty list as
     * "[]".
     */
    private String getClassInfosJson() {
        ArrayList<ClassSelectModel> classes = new ArrayList<>();

        if (selectedClasses != null) {
            for (ClassSelectApdater.ClassSelectModel selectModel : selectedClasses) {
                if (selectModel.isSelected()) {
                    ClassSelectModel classSelectModel = new ClassSelectModel();
                    classSelectModel.setClassId(selectModel.getId() + "");
                    classSelectModel.setFirstClass(selectModel.getFirstLesson());
                    classSelectModel.setTotalClass(selectModel.getPurchasedLessons());
                    classes.add(classSelectModel);
                }
            }
        }

        return new Gson().toJson(classes);
    }

    /**
     * Arguments are attached only for a non-empty id, so an empty id leaves getArguments() null.
     * The try/catch in initView absorbs that case, and the fragment opens in add mode.
     */
    public static StudentEditFragment newInstance(String studentId) {
        StudentEditFragment fragment = new StudentEditFragment();

        if (!TextUtils.isEmpty(studentId)) {
            Bundle bundle = new Bundle();
            bundle.putString("StudentId", studentId);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Both options are cleared first so that at most one stays selected. Any value other than 1 or
     * 2, such as 0 from the server, leaves neither selected, and getSexCode then reads 0.
     */
    private void setSexSelected(int sex) {
        sexManTv.setSelected(false);
        sexWomanTv.setSelected(false);

        if (sex == 1) {
            sexManTv.setSelected(true);
        } else if (sex == 2) {
            sexWomanTv.setSelected(true);
        }
    }

    private void fillForm(StudentEditMode model) {
        nameEt.setText(model.getNickName());
        phoneEt.setText(model.getMobile());
        setSexSelected(model.getSex());
        bornTv.setText(model.getBirthday());
        emergencyPhoneEt.setText(model.getEmerMobile());
        addressEt.setText(model.getAddress());
        startSchoolDateTv.setText(model.getEnrollmentTime());
        // The class text is set to the placeholder whatever the model holds; the record's classes
        // are not shown here.
        belongClassTv.setText("请选择");
        setLabels(model.getLabels());
    }

    /**
     * A null list is ignored and the previous labels stay. Status is merged before the swap so
     * that tags already ticked stay ticked when a new list arrives. A new adapter is built each
     * time, and its constructor registers itself as labelFlow's tag click listener.
     */
    private void setLabels(ArrayList<LabelChildMode> list) {
        if (list != null) {
            mergeLabelStatus(list, labels);
            labels = list;

            LabelTagAdapter adapter = new LabelTagAdapter(labels, labelFlow);
            labelFlow.setAdapter(adapter);
        }

    }

    /**
     * The merge only ever switches status on. Example: old {5:1, 6:0} and new {5:0, 6:1} give new
     * {5:1, 6:1}. When either list is null nothing changes.
     */
    private void mergeLabelStatus(ArrayList<LabelChildMode> newList, ArrayList<LabelChildMode> oldList) {
        if (newList != null && oldList != null) {
            for (LabelChildMode labelChildMode : oldList) {
                if (labelChildMode.getStatus() == 1) {
                    for (LabelChildMode labelChildMode1 : newList) {
                        if (labelChildMode.getId() == labelChildMode1.getId()) {
                            labelChildMode1.setStatus(1);
                            break;
                        }
                    }

                }
            }

        }

    }


    private void submit() {
        // Nothing is sent unless every check passes; isAdd then chooses between the add call and
        // the edit call.
        if (!validateInput()) return;

        if (isAdd) {
            addStudent();
        } else {
            updateStudent();
        }
    }


    /**
     * Checks run in order, and the first failure shows one toast and returns false: empty name,
     * empty phone, phone shorter than 11 characters, then PhoneUtil.isMobile. The emergency phone
     * is optional. It goes through the same length and format checks only when non-empty, so
     * "1381234567" (10 characters) in either field fails on length.
     */
    private boolean validateInput() {
        boolean isValid = false;

        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastUtil.show("请输入姓名");
        } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.show("请输入手机号");
        } else if (phoneEt.getText().toString().length() < 11) {
            ToastUtil.show("请输入11位手机号");
        } else if (!PhoneUtil.isMobile(phoneEt.getText().toString())) {
            ToastUtil.show("请输入正确的手机号码");
        } else {
            String emergencyPhone = emergencyPhoneEt.getText().toString();
            if (!TextUtils.isEmpty(emergencyPhone)) {
                if (emergencyPhone.length() < 11) {
                    ToastUtil.show("请输入11位手机号");
                    return false;
                }

                if (!PhoneUtil.isMobile(emergencyPhone)) {
                    ToastUtil.show("请输入正确的手机号码");
                    return false;
                }
            }

            isValid = true;
        }

        return isValid;
    }


    /**
     * Sex is left out when neither option is selected. Unlike addStudent(), no classInfos are
     * sent on edit.
     */
    private void updateStudent() {
        Map<String, String> params = new HashMap<>();
        // Always non-empty here, because submit routes to this method only when isAdd is false.
        params.put("id", studentId);
        params.put("mobile", phoneEt.getText().toString());
        params.put("nickName", nameEt.getText().toString());
        // The dates are sent as displayed: the picker's "yyyy-MM-dd" or "yyyy-MM" text, whatever
        // fillForm set from the server, or "" if never set.
        params.put("birthday", bornTv.getText().toString());
        if (getSexCode() != 0) {
            params.put("sex", getSexCode() + "");
        }
        params.put("enrollmentTime", startSchoolDateTv.getText().toString());
        params.put("emerMobile", emergencyPhoneEt.getText().toString());
        params.put("address", addressEt.getText().toString());
        params.put("labels", getLabelIds());

        // The progress shown here is hidden by onEditStudentSuccess or onEditStudentFail.
        showProgress();
        presenter.editStudent(params);
    }


    /**
     * The event carries 1 for add and 0 for edit, plus studentId (null in add mode) and the
     * entered name. If the fragment is hidden, the pop is deferred through needRefresh.
     */
    private void onSaveSuccess() {
        EventBus.getDefault().post(new StudentEditEvent(isAdd ? 1 : 0, studentId, nameEt.getText().toString()));

        if (isFragmentVisible()) {
            pop();
        } else {
            needRefresh = true;
        }

    }


    /**
     * Sends the same keys as updateStudent, without "id" and with "classInfos" added; progress is
     * hidden by the add success or fail callback.
     */
    private void addStudent() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneEt.getText().toString());
        params.put("nickName", nameEt.getText().toString());
        params.put("birthday", bornTv.getText().toString());
        if (getSexCode() != 0) {
            params.put("sex", getSexCode() + "");
        }
        params.put("enrollmentTime", startSchoolDateTv.getText().toString());
        params.put("emerMobile", emergencyPhoneEt.getText().toString());
        params.put("address", addressEt.getText().toString());
        params.put("labels", getLabelIds());
        params.put("classInfos", getClassInfosJson());

        showProgress();
        presenter.addStudent(params);
    }


    /**
     * The picker is created once and reused. Each time it opens it is preset from the current
     * text, parsed with the same "yyyy-MM" pattern it writes, so the date round-trips.
     */
    private void showStartDatePicker() {
        if (startDatePicker == null) {
            startDatePicker = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH);
            startDatePicker.setCyclic(true);
            startDatePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    startSchoolDateTv.setText(DateUtils.formatDate(date, "yyyy-MM"));
                }
            });
        }

        if (!TextUtils.isEmpty(startSchoolDateTv.getText())) {
            startDatePicker.setTime(DateUtils.parseDate(startSchoolDateTv.getText().toString(), "yyyy-MM"));
        }

        startDatePicker.show();
    }

    private void showBirthPicker() {
        if (birthPicker == null) {
            birthPicker = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
            // Limits the birth year choices to 1900 through 2050.
            birthPicker.setRange(1900, 2050);
            birthPicker.setCyclic(true);
            birthPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    bornTv.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                }
            });
        }

        // Presets the picker to the date already shown; an empty field leaves the picker's own
        // default.
        if (!TextUtils.isEmpty(bornTv.getText())) {
            birthPicker.setTime(DateUtils.parseDate(bornTv.getText().toString(), "yyyy-MM-dd"));
        }
        birthPicker.show();
    }

    /**
     * Returns 0 for no choice, 1 for man and 2 for woman. Both save methods omit "sex" when the
     * result is 0.
     */
    private int getSexCode() {
        int sex = 0;
        if (sexManTv.isSelected()) {
            sex = 1;
        } else if (sexWomanTv.isSelected()) {
            sex = 2;
        }
        return sex;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (needRefresh) {
            pop();
            needRefresh = false;
        }
    }

    @Override
    public void showLoadError() {
        // Retry goes through initViews, which shows loading again and repeats the request for the
        // current mode.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentEditFragment.this.initViews();
            }
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only a RESULT_OK reply to request 10001 is used. If reading the list throws, for example
        // on null data, the previous selection is kept.
        if (resultCode == Activity.RESULT_OK && 10001 == requestCode) {
            try {
                selectedClasses = data.getParcelableArrayList("data");
            } catch (Exception e) {


            }
            if (selectedClasses != null) {
                // Counts only selected entries: three entries with two selected show "2个", and
                // zero shows the placeholder.
                int i = 0;
                for (ClassSelectApdater.ClassSelectModel selectModel : selectedClasses) {
                    if (selectModel.isSelected()) {
                        i++;
                    }
                }
                if (i == 0) {
                    belongClassTv.setText("请选择");
                } else {
                    belongClassTv.setText(i + "个");

                }

            } else {
                belongClassTv.setText("请选择");
            }

        }

        // Called for every result, whether or not it was handled above.
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView(View root) {
        initBackButton();
        topBar.init();

        try {
            // Null arguments from newInstance make this throw; the catch leaves studentId null,
            // which means add mode.
            studentId = getArguments().getString("StudentId");
        } catch (Exception e) {

        }

        // isAdd must be computed before the title is chosen here and before initViews picks which
        // request to make.
        isAdd = TextUtils.isEmpty(studentId);

        topBar.setTopTitle(isAdd ? R.string.student_add : R.string.student_edit);

        //隐藏 “所属班级”
        root.findViewById(R.id.student_belong_class_ll).setVisibility(View.GONE);
        nameEt = (EditText) root.findViewById(R.id.student_name_et);
        phoneEt = (EditText) root.findViewById(R.id.student_phone_et);
        sexManTv = (TextView) root.findViewById(R.id.student_sex_man_tv);
        sexWomanTv = (TextView) root.findViewById(R.id.student_sex_woman_tv);
        bornTv = (TextView) root.findViewById(R.id.student_born_tv);
        emergencyPhoneEt = (EditText) root.findViewById(R.id.student_emergency_contact_person_phone_et);
        addressEt = (EditText) root.findViewById(R.id.student_address_et);
        belongClassTv = (TextView) root.findViewById(R.id.student_belong_class_tv);
        startSchoolDateTv = (TextView) root.findViewById(R.id.student_start_school_date_tv);
        labelManageTv = (TextView) root.findViewById(R.id.student_lable_manage_tv);
        labelFlow = (TagFlowLayout) root.findViewById(R.id.student_lable_flow);
        submitBtn = (Button) root.findViewById(R.id.submit_btn);

        sexManTv.setOnClickListener(clickListener);
        sexWomanTv.setOnClickListener(clickListener);
        labelManageTv.setOnClickListener(clickListener);
        startSchoolDateTv.setOnClickListener(clickListener);
        submitBtn.setOnClickListener(clickListener);

        belongClassTv.setOnClickListener(clickListener);
        bornTv.setOnClickListener(clickListener);

        formView = root.findViewById(R.id.root_f);
        // The form stays invisible until initViews runs. The StateLayout below wraps the root view
        // to switch between loading, error and content.
        formView.setVisibility(View.INVISIBLE);
        stateLayout = new StateLayout(root.findViewById(R.id.root));
    }

    @Override
    public void onRequestFailed() {
        // Same retry path as showLoadError.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentEditFragment.this.initViews();
            }
        });
    }

    @Override
    protected void initData() {
        // Injects the presenter that every request method on this fragment calls.
        buildComponent().inject(this);
    }


    @Override
    public void onAddStudentSuccess() {
        ToastUtil.show("新增成功");
        hideProgress();
        onSaveSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_edit;
    }

    @Override
    protected void initViews() {
        stateLayout.showLoading();
        formView.setVisibility(View.VISIBLE);

        if (isAdd) {

            presenter.getLabelInfo();

        } else {

            presenter.getStudentInfo(studentId);
        }
    }


    @Override
    public void onEditStudentSuccess() {
        ToastUtil.show("修改成功");
        hideProgress();
        onSaveSuccess();
    }

    @Override
    public void onAddStudentFail(String message) {
        // Falls back to the generic network error text when the server gives no message.
        ToastUtil.show(TextUtils.isEmpty(message) ? getString(R.string.network_error_string) : message);
        hideProgress();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check keeps a recreated view from registering twice; onDestroyView
        // undoes this registration.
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
        // Open pickers are dismissed together with the view.
        if (birthPicker != null && birthPicker.isShowing()) {
            birthPicker.dismiss();
        }

        if (startDatePicker != null && startDatePicker.isShowing()) {
            startDatePicker.dismiss();
        }

    }

    @Override
    public void onEditStudentFail(String message) {
        ToastUtil.show(TextUtils.isEmpty(message) ? getString(R.string.network_error_string) : message);
        hideProgress();
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread. The labels are copied
     * into a new ArrayList before being merged with the current selection.
     */
    public void onEventMainThread(LabelUpdateEvent event) {
        setLabels(new ArrayList<LabelChildMode>(event.getLabels()));
    }

    @Override
    public void onGetLabelInfoSuccess(ArrayList<LabelChildMode> list) {
        stateLayout.showContent();
        setLabels(list);
    }

    @Override
    public void onGetStudentInfoSuccess(StudentEditMode model) {
        stateLayout.showContent();

        fillForm(model);
    }


    /**
     * Keeps the same list object as the fragment's labels field, so status changes made by tag
     * clicks are what getLabelIds later reads.
     */
    public class LabelTagAdapter extends TagAdapter<LabelChildMode> implements TagFlowLayout.OnTagClickListener {
        List<LabelChildMode> labels;

        public LabelTagAdapter(List<LabelChildMode> datas, TagFlowLayout flowLayout) {
            super(datas);
            labels = datas;
            flowLayout.setOnTagClickListener(this);
        }

        @Override
        public View createTagView(FlowLayout parent, int position, LabelChildMode t) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_view, parent, false);
            tv.setText(t.getName());
            return tv;
        }

        @Override
        public boolean isTagEnabled(int position, LabelChildMode labelChildMode) {
            if (labelChildMode.getStatus() == 1) {
                return true;//关联
            } else {
                return super.isTagEnabled(position, labelChildMode);
            }
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (((TagView) view.getParent()).isChecked()) {
                labels.get(position).setStatus(1);

            } else {
                labels.get(position).setStatus(0);
            }
            return false;
        }
    }

}
