/*
 * Entry screen that asks for storage-write and phone-state permissions, then routes to the guide
 * on first start or to MainActivity afterwards. Routing runs on both completion and error, so a
 * denied or failed request still moves on. navigateNext stores the first-start flag before opening
 * the guide, so the guide appears only once, and finishes the splash so Back cannot return to it.
 */
package com.zallaro.group.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.util.PrefsUtils;

import rx.Subscriber;

public class SplashActivity extends AppBaseActivity {
    private RxPermissions permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the activity's content is set up.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        permissionRequester = new RxPermissions(this);
        requestPermissions();
    }
    private void requestPermissions(){
        permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Subscriber(){
                    public void handleGranted(Boolean granted){

                    }
                    @Override
                    public void onNext(Object o) {
                        handleGranted((Boolean)o);
                    }

                    @Override
                    public void onCompleted() {
                        navigateNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        navigateNext();
                    }
                });
    }
    private void navigateNext(){
        // Null on a fresh install; a stored value below 1 is also treated as a first start.
        Integer start = (Integer)PrefsUtils.getValue("first_start");
        if(start == null||start < 1){
            PrefsUtils.store("first_start", 1);
            startActivity(new Intent(this, GuideActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else{
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
}
