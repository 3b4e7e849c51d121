/*
 * Shows one day's report with two pie charts: one splits attendance into absent, leave,
 * not-yet-checked and normal, and the other splits renewals into succeeded and pending. The day
 * arrives as a "yyyy-MM-dd" string in the arguments and is parsed in onCreate. It is then passed
 * to the presenter, which answers through showLoading, showLoadFailed or showData. showData picks
 * which sections to show from the two totals and hands each nonzero total to fillAttendance or
 * fillRenew, which turn counts into percentages and slice angles. A day chosen in the picker
 * replaces both date fields, retitles the screen and requests that day.
 */
package com.zallaro.group.ui.attend.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.DateTitleUtils;
import com.zallaro.group.model.attent.AnalysisModel;
import com.zallaro.group.model.attent.DailyDetailModel;
import com.zallaro.group.ui.attend.contract.dailydetail.DailyDetailView;
import com.zallaro.group.ui.attend.presenter.DailyDetailPresenter;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.widget.AnalysisView;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pickerview.TimePickerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DailyDetailFragment extends BaseTopFragment<DailyDetailPresenter>  implements DailyDetailView {

    /**
     * Day in "yyyy-MM-dd" form; it drives the title and every presenter request, and the picker
     * callback overwrites it.
     */
    private String date;
    /**
     * The same day as a Date, used only to preset the picker; it keeps its earlier value if the
     * string fails to parse.
     */
    private Date selectedDate;
    private TimePickerView timePickerView;
    private StateLayout statusHelper;
    /**
     * Shared by the parse in onCreate and by the format and re-parse in the picker callback, so
     * the string and Date fields go through one pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each count field below is a text line; each percent text sits inside its own layout, which
     * is hidden when its count is zero.
     */
    private TextView classCountText;
    private TextView absentInitText;
    private TextView leaveNormalText;

    private TextView absentPercentText;
    private LinearLayout absentPercentLayout;

    private TextView leavePercentText;
    private LinearLayout leavePercentLayout;

    private TextView initPercentText;
    private LinearLayout initPercentLayout;

    private TextView normalPercentText;
    private LinearLayout normalPercentLayout;

    private TextView renewCountText;
    private TextView successRenewCountText;

    private TextView renewPercentText;
    private LinearLayout renewPercentLayout;

    private TextView successRenewPercentText;
    private LinearLayout successRenewPercentLayout;

    private AnalysisView attendanceChart;
    private AnalysisView renewChart;
    private LinearLayout attendanceLayout;
    private LinearLayout renewLayout;

    /**
     * onCreate reads the "date" argument through getArguments, so the fragment must be built here
     * for it to have a day to load.
     */
    public static DailyDetailFragment newInstance(String date){
        Bundle args = new Bundle();
        args.putString("date", date);
        DailyDetailFragment fragment = new DailyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_daily_detail;
    }

    @Override
    protected void initViews(){
        // Also the retry action from showLoadFailed, so a retry reloads whatever day date holds at
        // that moment, including one picked later.
        presenter.loadDailyDetail(false,date);
    }

    @Override
    protected void initView(View view) {
        //标题初始化
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        topBar.init();
        addRightIcon(R.drawable.daily_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Title is the formatted day followed by a fixed suffix; the picker callback rebuilds it
        // the same way.
        setTitle(DateTitleUtils.formatTitleDate(date) + "报表");

        // 空状态页
        statusHelper = new StateLayout(view.findViewById(R.id.root));

        classCountText = (TextView) view.findViewById(R.id.classCount);
        absentInitText = (TextView) view.findViewById(R.id.absentCount_initCount);
        leaveNormalText = (TextView) view.findViewById(R.id.leaveCount_normalCount);

        absentPercentText = (TextView) view.findViewById(R.id.absentCountPrecent);
        absentPercentLayout = (LinearLayout) view.findViewById(R.id.absentCountPrecentLint);

        leavePercentText = (TextView) view.findViewById(R.id.leaveCountPrecent);
        leavePercentLayout = (LinearLayout) view.findViewById(R.id.leaveCountPrecentLint);

        initPercentText = (TextView) view.findViewById(R.id.initCountPrecent);
        initPercentLayout = (LinearLayout) view.findViewById(R.id.initCountPrecentLint);

        normalPercentText = (TextView) view.findViewById(R.id.normalCountPrecent);
        normalPercentLayout = (LinearLayout) view.findViewById(R.id.normalCountPrecentLint);

        renewCountText = (TextView) view.findViewById(R.id.renewCount);
        successRenewCountText = (TextView) view.findViewById(R.id.successRenewCount);

        renewPercentText = (TextView) view.findViewById(R.id.renewCountPrecent);
        renewPercentLayout = (LinearLayout) view.findViewById(R.id.renewCountPrecentLint);

        successRenewPercentText = (TextView) view.findViewById(R.id.successRenewCountPrecent);
        successRenewPercentLayout = (LinearLayout) view.findViewById(R.id.successRenewCountPrecentLint);

        attendanceChart = (AnalysisView) view.findViewById(R.id.analysisView1);
        renewChart = (AnalysisView) view.findViewById(R.id.analysisView2);

        attendanceLayout = (LinearLayout) view.findViewById(R.id.content1);
        renewLayout = (LinearLayout) view.findViewById(R.id.content2);

    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = getArguments().getString("date");
        try {
            // Parsing yields midnight of that day; on failure the exception is only printed.
            selectedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    @Override
    public void showLoadFailed() {
        // Both the progress indicator and the loading state are cleared before the error view with
        // its retry listener appears.
        hideProgress();
        statusHelper.showContent();
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
    }



    @Override
    public void showData(DailyDetailModel detail) {
        statusHelper.showContent();
        hideProgress();
        // A null model and a model whose six counts sum to zero lead to the same empty page.
        if(detail != null){
            // These sums are the denominators for the percentages; each fill method is called only
            // when its total is above zero, so neither divides by zero.
            int attendanceTotal = detail.absentCount + detail.leaveCount + detail.normalCount + detail.initCount;
            int renewTotal = detail.successRenewCount + detail.renewCount;
            if(attendanceTotal == 0 && renewTotal == 0){
                //1没有,2没有
                statusHelper.showEmpty(getString(R.string.daily_detail_empty),R.drawable.daily_detail_empty,null);
            } else if(attendanceTotal == 0){
                //1没有,2有内容
                attendanceLayout.setVisibility(View.GONE);
                renewLayout.setVisibility(View.VISIBLE);
                // view1 is made visible only in the last branch, when both sections are shown.
                mainLayout.findViewById(R.id.view1).setVisibility(View.GONE);
                fillRenew(detail,renewTotal);
            }else if(renewTotal == 0){
                //1有,2没有内容
                renewLayout.setVisibility(View.GONE);
                attendanceLayout.setVisibility(View.VISIBLE);
                mainLayout.findViewById(R.id.view1).setVisibility(View.GONE);
                fillAttendance(detail, attendanceTotal);
            }else{
                attendanceLayout.setVisibility(View.VISIBLE);
                renewLayout.setVisibility(View.VISIBLE);
                mainLayout.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                fillAttendance(detail, attendanceTotal);
                fillRenew(detail,renewTotal);
            }
        }else {
            statusHelper.showEmpty(getString(R.string.daily_detail_empty),R.drawable.daily_detail_empty,null);
        }
    }

    /**
     * Writes the raw counts, then builds one slice per nonzero count in the order absent, leave,
     * not-yet-checked, normal, each starting where the previous one ended. Example with absent 2,
     * leave 1, not-yet-checked 0, normal 7 (total 10): absent gets 20.0% and 72 degrees from -90,
     * and leave gets 10.0% and 36 degrees from -18. The not-yet-checked row is hidden, and normal
     * gets 70.0% and 252 degrees from 18.
     */
    private void fillAttendance(DailyDetailModel detail,int total){
        classCountText.setText("班级:"+detail.classCount + "个");
        absentInitText.setText("缺勤:"+detail.absentCount+"人");
        absentInitText.append("\n");
        absentInitText.append("未考勤:"+detail.initCount+"人");
        leaveNormalText.setText("请假:"+detail.leaveCount+"人");
        leaveNormalText.append("\n");
        leaveNormalText.append("正常:"+detail.normalCount+"人");

        //画图
        float angleTotal = 0;
        // Start angle of the first slice; after each slice it advances by that slice's angle.
        float startAngle = -90;
        float precentTotal = 0;
        ArrayList<AnalysisModel> dataSet = new ArrayList<>();
        // The pattern keeps one decimal and no forced leading zero, so 20 prints as "20.0" and 0.4
        // as ".4".
        DecimalFormat df=new DecimalFormat("#.0");
        //缺勤
        if(detail.absentCount != 0){
            absentPercentLayout.setVisibility(View.VISIBLE);
            AnalysisModel model = new AnalysisModel();
            model.paintColor = Color.parseColor("#EA9479");
            model.startAngle = startAngle;
            // Multiplying by 1.0f first forces float division; int division would give 0 for any
            // share below the total.
            float p = detail.absentCount* 1.0f / total;
            precentTotal += p;
            absentPercentText.setText("缺勤:"+df.format(p*100)+"%");
            // Slice angle is the share of a full 360-degree turn, e.g. a share of 0.25 gives 90.
            float angle_i = 360 * p;
            model.angle = angle_i;
            startAngle +=angle_i;
            angleTotal += angle_i;
            dataSet.add(model);
        }else{
            absentPercentLayout.setVisibility(View.GONE);
        }
        //请假
        if(detail.leaveCount != 0){
            leavePercentLayout.setVisibility(View.VISIBLE);
            AnalysisModel model = new AnalysisModel();
            model.paintColor = Color.parseColor("#79B9EA");
            model.startAngle = startAngle;
            float p = detail.leaveCount* 1.0f / total;
            precentTotal += p;
            leavePercentText.setText("请假:"+df.format(p*100)+"%");
            float angle_i = 360 * p;
            model.angle = angle_i;
            startAngle +=angle_i;
            angleTotal += angle_i;
            dataSet.add(model);
        }else {
            leavePercentLayout.setVisibility(View.GONE);
        }
        //未考勤
        if(detail.initCount != 0){
            initPercentLayout.setVisibility(View.VISIBLE);
            AnalysisModel model = new AnalysisModel();
            model.paintColor = Color.parseColor("#C792F0");
            model.startAngle = startAngle;
            float p = detail.initCount* 1.0f / total;
            precentTotal += p;
            initPercentText.setText("未考勤:"+df.format(p*100)+"%");
            float angle_i = 360 * p;
            model.angle = angle_i;
            startAngle +=angle_i;
            angleTotal += angle_i;
            dataSet.add(model);
        }else {
            initPercentLayout.setVisibility(View.GONE);
        }

        //正常
        if(detail.normalCount != 0){
            normalPercentLayout.setVisibility(View.VISIBLE);
            AnalysisModel model = new AnalysisModel();
            model.paintColor = Color.parseColor("#79EADB");
            model.startAngle = startAngle;
            // Normal takes what is left of the fractions already used rather than its own
            // division, so when it is nonzero the fractions sum to 1.
            float p = 1.0f - precentTotal;
            normalPercentText.setText("正常:"+df.format(p*100)+"%");
            // Likewise the angle is whatever is left of 360, closing the circle without float
            // drift; startAngle need not advance since no slice follows.
            float angle_i =  (360 - angleTotal);
            model.angle = angle_i;
            dataSet.add(model);
        }else {
            normalPercentLayout.setVisibility(View.GONE);
        }
        // The list holds only nonzero categories, so it has between one and four slices here.
        attendanceChart.setList(dataSet);
    }

    /**
     * Uses the same slice scheme with two categories: succeeded is divided by the total and
     * pending takes the remainder. Example with 3 succeeded and 1 pending: succeeded gets 75.0%
     * and 270 degrees from -90, and pending gets 25.0% and 90 degrees from 180.
     */
    private void fillRenew(DailyDetailModel detail,int total){
        successRenewCountText.setText("成功续费:"+detail.successRenewCount+"人");
        renewCountText.setText("待续费:"+ detail.renewCount+"人");
        float angleTotal = 0;
        float startAngle = -90;
        float precentTotal = 0;
        ArrayList<AnalysisModel> dataSet = new ArrayList<>();
        DecimalFormat df=new DecimalFormat("#.0");
        //成功续费
        if(detail.successRenewCount != 0){
            successRenewPercentLayout.setVisibility(View.VISIBLE);
            AnalysisModel model = new AnalysisModel();
            model.paintColor = Color.parseColor("#79B9EA");
            model.startAngle = startAngle;
            float p = detail.successRenewCount* 1.0f / total;
            precentTotal += p;
            successRenewPercentText.setText("成功续费:"+df.format(p*100)+"%");
            float angle_i = 360 * p;
            model.angle = angle_i;
            startAngle +=angle_i;
            angleTotal += angle_i;
            dataSet.add(model);
        }else{
            successRenewPercentLayout.setVisibility(View.GONE);
        }
        //待续费
        if(detail.renewCount != 0){
            renewPercentLayout.setVisibility(View.VISIBLE);
            AnalysisModel model = new AnalysisModel();
            model.paintColor = Color.parseColor("#79EADB");
            model.startAngle = startAngle;
            float p = 1.0f - precentTotal;
            renewPercentText.setText("待续费:"+df.format(p*100)+"%");
            // If succeeded is zero, angleTotal is still 0 and pending fills the whole 360 degrees.
            float angle_i =  (360 - angleTotal);
            model.angle = angle_i;
            dataSet.add(model);
        }else {
            renewPercentLayout.setVisibility(View.GONE);
        }
        renewChart.setList(dataSet);
    }

    /**
     * When the previous fragment is HomeFragment, this screen is replaced by the report list via
     * startWithPop, so back lands on the list; otherwise it just pops.
     */
    public void goBack(){
        if(getPreviousFragment()  instanceof HomeFragment){
            startWithPop(DailyFragment.newInstance());
        }else{
            popBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The picker is dismissed first so it does not stay on screen after the fragment leaves.
        if(timePickerView != null && timePickerView.isShowing()){
            timePickerView.dismiss();
        }
        goBack();
        // Returning true marks the back press as handled here, leaving navigation to goBack.
        return true;
    }

    private void showDatePicker() {
        // The picker and its listener are built once and reused on later taps.
        if (timePickerView == null){
            timePickerView = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
            timePickerView.setYearMonthFixed(true);
            // This initial time is overridden below on every show, including the first.
            timePickerView.setTime(new Date());
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Formatting drops the picked time of day, so the string comparison detects
                    // only a change of day.
                    String newDate = dateFormat.format(date);
                    // Picking the day already shown does nothing: no reload and no title change.
                    if (!newDate.equals(DailyDetailFragment.this.date)) {
                        DailyDetailFragment.this.date = newDate;
                        try {
                            // Re-parsing the formatted string gives midnight of the new day,
                            // matching how onCreate sets selectedDate.
                            DailyDetailFragment.this.selectedDate = dateFormat.parse(DailyDetailFragment.this.date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        setTitle(DateTitleUtils.formatTitleDate(DailyDetailFragment.this.date) + "报表");
                        // Loads the new day; this call passes true where initViews passes false.
                        presenter.loadDailyDetail(true, DailyDetailFragment.this.date);
                    }
                }
            });
        }
        // Reopening the picker starts on the day currently displayed rather than today.
        timePickerView.setTime(selectedDate);
        timePickerView.show();
    }

}
