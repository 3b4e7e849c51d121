/*
 * Lets the user enter or change the class time of one order and submit it through the presenter.
 * newInstance packs the order and a source tag into the arguments, and onCreate reads them back.
 * initView fills the course and student labels and keeps the confirm button usable only while the
 * time text is longer than three characters. It also switches mode to 2 when the order already has
 * a class time. On success, tag 1 answers with EventBus events and any other tag returns result
 * 101 or 102 to the caller; both paths then pop the page.
 */
package com.zallaro.group.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.chat.fragment.UserDetailFragment;
import com.zallaro.group.ui.order.contract.addcourse.OrderAddCourseView;
import com.zallaro.group.ui.order.presenter.OrderAddCoursePresenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderAddCourseDateFragmnet extends BaseMsgFragment<OrderAddCoursePresenter> implements OrderAddCourseView{

    /**
     * Read from the arguments in onCreate, and dereferenced throughout initView, so the fragment
     * must be built through newInstance with a non-null order.
     */
    private OrderModel order;
    private TextView courseNameText;
    private TextView stuNameText;
    private EditText timeEdit;
    private Button confirmButton;
    /**
     * With 1, success is announced through EventBus events; with any other value, including the
     * default 0 that OrderDetailFragment passes, success goes back as a fragment result.
     */
    private int fromType=0;
    /**
     * Switched to 2 in initView when the order already has a class time; onSubmitSuccess uses it
     * to pick the event or result code.
     */
    private int mode=1;//1 添加课程日期  2 修改课程日期

    @Override
    protected void initData() {
        getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_add_course_date;
    }

    @Override
    protected void initViews() {

    }

    /**
     * The tag is stored under "TAG" and becomes fromType.
     */
    public static OrderAddCourseDateFragmnet newInstance(OrderModel pOrder, int pFromType){
        Bundle bundle=new Bundle();
        bundle.putParcelable("order",pOrder);
        bundle.putInt("TAG",pFromType);
        OrderAddCourseDateFragmnet fragmnet=new OrderAddCourseDateFragmnet();
        fragmnet.setArguments(bundle);
        return fragmnet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        order = getArguments().getParcelable("order");
        fromType=getArguments().getInt("TAG",0);
    }

    @Override
    protected void initView(View rootView) {

        setTitle(R.string.order_add_course_date);
        initBackButton();

        courseNameText= (TextView) rootView.findViewById(R.id.course_name);
        stuNameText= (TextView) rootView.findViewById(R.id.stu_name);
        timeEdit= (EditText) rootView.findViewById(R.id.time);
        confirmButton= (Button) rootView.findViewById(R.id.confirm);

        courseNameText.setText(order.getCourse().getName());
        if(TextUtils.isEmpty(order.getStudent().getName())) {
            stuNameText.setText(order.getStudent().getNickName());
        }else {
            // For example, nickname "Amy" and name "Li" give "Amy(Li)". Both spans run from index
            // 3 to 7, so only "(Li)" is drawn at 13dp and in grey.
            String name = order.getStudent().getNickName() + "(" + order.getStudent().getName() + ")";
            SpannableString spannableString = new SpannableString(name);
            AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 13.0F));
            spannableString.setSpan(titleSpan, order.getStudent().getNickName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), order.getStudent().getNickName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stuNameText.setText(spannableString);
        }

        timeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // toString never returns null, so the length test decides: "123" disables the
                // button and "1234" enables it.
                String input=s.toString();
                if(input==null||input.length()<=3){
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.btn_green_unclick);
                    confirmButton.setTextColor(Color.parseColor("#BDE6C8"));
                }else{
                    confirmButton.setTextColor(getResources().getColor(R.color.common_white));
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.btn_green);
                }
            }
        });
        // Setting the text here fires the watcher, so the button styling matches the prefilled
        // time. setSelection puts the cursor at the end.
        if(!TextUtils.isEmpty(order.getClasstime())){
            mode=2;
            timeEdit.setText(order.getClasstime());
            timeEdit.setSelection(order.getClasstime().length());
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClassTime(timeEdit.getText().toString());
            }
        });
        // This runs after setOnClickListener, which makes the button clickable again, so the
        // current text decides it: enabled only with more than three characters.
        confirmButton.setClickable(timeEdit.getText().length()>3);
    }

    private void submitClassTime(String date){
        // Repeats the button's length rule, so a short or empty time does nothing and shows no
        // message.
        if(!TextUtils.isEmpty(date)&&date.length()>3){
            Map<String, String> param = new HashMap<>();
            param.put("orderId", ""+order.getId());
            param.put("classtime", date);
            presenter.classtimeUpdate(param);
        }
    }


    @Override
    public void onSubmitSuccess() {
        // Tag 1 posts an added or modified event, depending on mode, plus the user-detail refresh
        // event, then pops without a result.
        if(fromType==1){
            if(mode==1){
                EventBus.getDefault().post(OrderEvents.REFRESH_CLASSTIME_ADDED);
            }else{
                EventBus.getDefault().post(OrderEvents.REFRESH_CLASSTIME_MODIFIED);
            }
            EventBus.getDefault().post(UserDetailFragment.REFRESH_EVENT);
            pop();
        }else{
            ToastUtil.show("提交成功");
            if(mode==1){
                // Result 101 means the time was added and 102 means it was changed;
                // OrderDetailFragment reloads with flag 5 or 1 for them.
                setFragmentResult(101,null);
            }else{
                setFragmentResult(102,null);
            }
            pop();
        }
    }
}
