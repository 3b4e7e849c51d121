/*
 * Shows the full details of one course. onCreate takes a CourseModel from the "model" extra, sets
 * the title from it and calls loadDetail with its id, which shows the loading state and requests
 * /course/detail through CourseDetailCallback. showDetail renders the detail field into the views
 * and ends by switching from the loading state to the content.
 */
package com.zallaro.group.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.CoursePicAdapter;
import com.zallaro.group.adapter.CourseTeacherAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.model.CourseDetailModel;
import com.zallaro.group.model.CourseModel;
import com.zallaro.group.widget.MyGridView;
import com.zallaro.group.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailActivity extends TopBaseActivity {

    private TextView classNumView;
    private TextView discountPriceView;
    private TextView trialView;
    private TextView originPriceView;
    private TextView addressView;
    private TextView studentCountView;
    private TextView classPeriodView;
    private TextView classTimeView;
    private TextView remarkView;
    private TextView tosView;
    private ImageView qrCodeView;
    
    private MyListView teacherList;
    private MyGridView picGrid;
    
    private LinearLayout teacherLayout;
    private LinearLayout picLayout;
    /**
     * Holds the loaded course; showDetail reads it and expects it to be non-null.
     */
    CourseDetailModel detail;
	
	private void loadDetail(int id)
	{
		// The loading state stays up until showDetail calls showContent.
		showLoading();
		ApiRequest apiRequest = new ApiRequest();
		Map<String,String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		apiRequest.setCallBack(new CourseDetailCallback(this));
		apiRequest.request(this, 0, 0, "/course/detail", params, "/course/detail");
	}
	
	private void initViews() {
		
		qrCodeView = (ImageView) findViewById(R.id.course_qrcode);
		classNumView  = (TextView) findViewById(R.id.course_class_num);
		discountPriceView  = (TextView) findViewById(R.id.course_price_discount);
		originPriceView  = (TextView) findViewById(R.id.course_price_origin);
		addressView  = (TextView) findViewById(R.id.course_address);
		
		teacherList  = (MyListView) findViewById(R.id.course_teacher_list);
		
		trialView  = (TextView) findViewById(R.id.course_is_trial);
		studentCountView  = (TextView) findViewById(R.id.course_student_count);
		classPeriodView = (TextView) findViewById(R.id.course_class_period);
		classTimeView  = (TextView) findViewById(R.id.course_class_time);
		remarkView  = (TextView) findViewById(R.id.course_remarks);
		tosView  = (TextView) findViewById(R.id.course_policy);
		
		picGrid  = (MyGridView) findViewById(R.id.course_pics_grid);
		
		teacherLayout = (LinearLayout) findViewById(R.id.course_teacher_layout);
		picLayout = (LinearLayout) findViewById(R.id.course_pic_layout);
	}
	
	final void showDetail(){
		
		
		classNumView.setText(detail.getClassNum() + "节课");
		// The discount price is wrapped in a font tag so only the number is colored, with the 元
		// unit after it.
		discountPriceView.setText(Html.fromHtml("联盟优惠价格:<font color=\"#f5782b\">" + detail.getDiscountPrice() + "</font>元"));
		// Strike-through is added to the original price's paint flags.
		originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		originPriceView.setText(detail.getOrginPrice() + "元");
		addressView.setText(detail.getAddress());
		
		// When no trial is offered, both the trial value and its title are hidden.
		if(!detail.isProvideTrial())
		{
			trialView.setVisibility(View.GONE);
			findViewById(R.id.course_trial_title).setVisibility(View.GONE);
		}
		
		// &#160; adds non-breaking spaces after the label, because HTML collapses ordinary spaces.
		studentCountView.setText(Html.fromHtml("班级人数:&#160;&#160;<font color=\"#333333\">" + detail.getStudentNum() + "</font>"));
		
		// An empty or null period shows a fixed placeholder in place of the value.
		if(TextUtils.isEmpty(detail.getClassPeriod())){
			classPeriodView.setText(Html.fromHtml("课程周期:&#160;&#160;<font color=\"#333333\">" + "暂无" + "</font>"));
		}else{
			classPeriodView.setText(Html.fromHtml("课程周期:&#160;&#160;<font color=\"#333333\">" + detail.getClassPeriod() + "</font>"));
		}
		classTimeView.setText(Html.fromHtml("上课时间:&#160;&#160;<font color=\"#333333\">" + detail.getClassTime() + "</font>"));
		remarkView.setText(detail.getRemark());
		tosView.setText(detail.getTos());
		
		// The image loader is initialised here before the QR code is loaded.
		ImageLoader.initImageLoader(this);
		ImageLoader.displayImage(detail.getQrCode(), qrCodeView, R.drawable.course_qrcode);

		
		// The teacher and picture sections become visible only when their lists are non-empty;
		// otherwise they keep their layout visibility.
		if(detail.getTeachers() != null && detail.getTeachers().size() > 0)
		{
			teacherLayout.setVisibility(View.VISIBLE);
			CourseTeacherAdapter teacherAdapter = new CourseTeacherAdapter(this, detail.getTeachers());
			teacherList.setAdapter(teacherAdapter);
		}
		if(detail.getPics() != null && detail.getPics().size() > 0)
		{
			picLayout.setVisibility(View.VISIBLE);
			CoursePicAdapter picAdapter = new CoursePicAdapter(this, detail.getPics());
			picGrid.setAdapter(picAdapter);
		}
		showContent();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        
        CourseModel courseModel = getIntent().getParcelableExtra("model");
        initViews();
        // The title is set and the detail loaded only when the model is present.
        if(courseModel != null)
        {
        	setTopTitle(courseModel.getName());
        	loadDetail(courseModel.getId());
        }
    }
}
