/*
 * Dialog that shows an image captcha and collects the typed code. The owner sets a
 * PicCodeListener, shows the dialog, then calls loadPicCode with an image url and its token.
 * Confirm passes the token and the trimmed code to onSubmit, and tapping the image asks the
 * listener for a new one via onRefresh. The dialog owns the current Bitmap: it recycles the
 * previous image when a new one loads and recycles the current one on cancel.
 */
package com.zallaro.group.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.util.BitmapUtils;

public class DialogPicCode extends Dialog {


    @BindView(R.id.pic_code_et)
    AppCompatEditText picCodeEt;
    @BindView(R.id.pic_code_iv)
    ImageView picCodeIv;
    @BindView(R.id.cancle_v)
    TextView cancleV;
    @BindView(R.id.sure_v)
    TextView sureV;
    private PicCodeListener listener;
    /**
     * Image currently shown in picCodeIv; null before the first successful load and after cancel.
     */
    Bitmap bitmap = null;
    private Context context;
    /**
     * 记录图片验证码 token
     */
    String token;

    public DialogPicCode(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * With no listener set, confirm and image taps do nothing, while cancel still dismisses.
     */
    @OnClick({R.id.pic_code_iv, R.id.cancle_v, R.id.sure_v})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_v:
                dismiss();
                break;
            case R.id.sure_v:
                if (listener != null) {
                    // The code is trimmed. A blank result shows a toast and returns without
                    // calling the listener.
                    String code = picCodeEt.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show("请输入图片验证码");
                        return;
                    }
                    listener.onSubmit(token, code);
                }
                break;
            // Tapping the image only notifies the listener; the new image appears once loadPicCode
            // is called.
            case R.id.pic_code_iv:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_img_code, null, false);
        setContentView(view);
        // Touching outside does not close it, but the back key still cancels, which triggers the
        // listener below.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, view);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (bitmap != null) {
                    // The image view is cleared before recycling so it never holds a recycled
                    // bitmap.
                    picCodeIv.setImageDrawable(null);
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        });
    }

    public void setListener(PicCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Views are bound in onCreate, so call this only after the dialog is shown. Returns false when
     * BitmapUtils.toBitmap gives null, leaving the old image, token and input untouched.
     */
    public boolean loadPicCode(String url, String token) {
        Bitmap b = BitmapUtils.toBitmap(url);
        if (b == null) {
            return false;
        }
        // The new image is set before the old one is recycled, so the view never points at a
        // recycled bitmap. The input is cleared for the new code.
        picCodeIv.setImageBitmap(b);
        picCodeEt.setText("");
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.token = token;
        bitmap = b;
        return true;
    }

    public interface PicCodeListener {
        void onSubmit(String token, String picCode);

        void onRefresh();
    }

}
