/*
 * Wraps an inflated button layout holding a progress bar and a label, and switches it between a
 * loading look and an idle look. setPayLoading acts only when the loading flag really changes,
 * while setText hides the progress bar without touching that flag or the clickable state.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallaro.group.R;

public class PayButtonView extends FrameLayout {
    LayoutInflater inflater;

    private View buttonView;
    private ProgressBar progressBar;
    private TextView payText;

    private boolean loading=false;

    public PayButtonView(Context context) {
        this(context, null);
    }

    public PayButtonView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PayButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflater=LayoutInflater.from(getContext());

        // Inflating with a null root drops the layout root's own layout attributes, so addView
        // gives it this frame's default layout parameters instead.
        buttonView=inflater.inflate(R.layout.view_paybutton,null);
        this.addView(buttonView);

        progressBar= (ProgressBar) buttonView.findViewById(R.id.probar);
        payText= (TextView) buttonView.findViewById(R.id.text_pay);
    }

    public void setPayLoading(boolean loading){
        // The flag starts false, so a first call of setPayLoading(false) does nothing and the
        // progress bar keeps whatever visibility the layout gave it.
        if(loading!=this.loading) {
            this.loading = loading;
            if (this.loading) {
                progressBar.setVisibility(VISIBLE);
                setClickable(false);
                payText.setText("支付中");
            } else {
                progressBar.setVisibility(GONE);
                setClickable(true);
                payText.setText("提交");
            }
        }
    }

    //直接设置文字，取消progress
    public void setText(String text){
        // The loading flag and clickable state are left as they are, so after this call a
        // setPayLoading with the same value as before is still skipped.
        progressBar.setVisibility(GONE);
        payText.setText(text);
    }
}
