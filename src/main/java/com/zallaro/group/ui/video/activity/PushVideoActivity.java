/*
 * Runs a full-screen live video broadcast. It reads a LiveVideoModel from the intent and requests
 * camera, audio, storage and phone permissions, then builds a TXLivePusher with its config and
 * starts the camera preview. The push button starts or stops pushing to the model's publish URL,
 * and asks first on networks other than Wi-Fi. While pushing, a one-shot five-second countdown and
 * an elapsed-time clock run on a single Handler. The isPushing flag is shared by the lifecycle
 * callbacks, the buttons, the SDK event listener and stopPush, and decides whether the pusher is
 * paused, resumed or stopped. Closing while live needs a typed confirmation code.
 */
package com.zallaro.group.ui.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterActivity;
import com.zallaro.group.been.video.LiveVideoModel;
import com.zallaro.group.ui.video.live.LiveVideoView;
import com.zallaro.group.ui.video.presenter.PushVideoPresenter;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class PushVideoActivity extends BasePresenterActivity<PushVideoPresenter> implements LiveVideoView {

  @BindView(R.id.cover_sdv)
  SimpleDraweeView coverSdv;
  @BindView(R.id.video_txcvv)
  TXCloudVideoView mVideoTxcvv;
  @BindView(R.id.click_tv)
  TextView clickTv;
  @BindView(R.id.log_tv)
  TextView mLogViewStatus;
  @BindView(R.id.push_btn)
  AppCompatButton mPushBtn;
  @BindView(R.id.count_down_tv)
  TextView countDownTv;

  /**
   * 推流对象
   */
  TXLivePusher livePusher;
  /**
   * Kept as a field so the 1103 event handler can switch hardware acceleration off in this same
   * config object and apply it again.
   */
  TXLivePushConfig pushConfig;
  /**
   * Created only once permissions are granted, so it is null before that; stopPush touches it only
   * when isPushing is true.
   */
  public Handler handler;
  /**
   * True between startPush and stopPush. onStop and onResume pause and resume the pusher only
   * while it is set, and startPush and stopPush each return early on the wrong value, so repeated
   * calls do nothing.
   */
  boolean isPushing = false;
  /**
   * Cleared when a countdown reaches zero, so only the first push that runs the full countdown
   * shows it. A push stopped mid-countdown leaves it set, and the next start counts from 5 again.
   */
  boolean showCountDown = true;

  /**
   * Ticks once per second: updateCountDown reposts this task until countDown reaches zero.
   */
  Runnable countDownTask = new Runnable() {
    @Override
    public void run() {
      countDown--;
      updateCountDown();
    }
  };

  /**
   * Adds one second per tick; updateElapsedTime reposts it, so the clock keeps running until
   * stopPush removes it.
   */
  private Runnable elapsedTask = new Runnable() {
    @Override
    public void run() {
      elapsedMillis += 1000;
      updateElapsedTime();
    }
  };

  /**
   * stopPush never resets it, so a restarted push continues the clock from the earlier total.
   */
  long elapsedMillis;
  int countDown;
  LiveVideoModel liveModel;
  /**
   * Same object as this, kept so that dialogs and listeners inside anonymous classes can use it as
   * a Context.
   */
  Activity activity;
  PhoneCallListener phoneCallListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置屏幕常亮
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_push_video;
  }

  @Override protected void initViews() {

    createComponent().inject(this);
  }

  @Override protected void initData() {
    activity = this;
    // The model arrives as a Parcelable extra under the key "data". Without it, or without a
    // publish URL, the screen finishes at once, before any permission request or pusher setup.
    liveModel = getIntent().getParcelableExtra("data");
    if (liveModel == null || TextUtils.isEmpty(liveModel.getPublishUrl())) {
      // 无效的数据
      finish();
      return;
    }
    // The cover image is decoded at the screen's width and height, to fill the full-screen
    // background.
    FrescoLoader.loadImageResized(coverSdv, liveModel.getCoverImg(), DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity));
    // All pusher setup waits for the permission result. If permissions are refused, livePusher and
    // handler stay null, and the settings dialog closes the screen.
    checkPermissions(new PermissionCallback() {
      @Override public void onPermissionGranted() {
        listenPhoneState();
        handler = new Handler();

        livePusher = new TXLivePusher(activity);

        pushConfig = new TXLivePushConfig();
        pushConfig.setTouchFocus(false);
        pushConfig.setFrontCamera(false);
        // Hardware acceleration starts on; event 1103 in the push listener turns it off and
        // applies the config again.
        pushConfig.setHardwareAcceleration(1);
        pushConfig.setHomeOrientation(0);
        livePusher.setRenderRotation(0);
        livePusher.setVideoQuality(2, true, false);
        pushConfig.setVideoResolution(1);
        pushConfig.setMinVideoBitrate(512);
        pushConfig.setMaxVideoBitrate(1200);
        livePusher.setConfig(pushConfig);
        //美颜
        livePusher.setBeautyFilter(1, 0, 0, 0);
        pushConfig.setPauseFlag(3);
        mVideoTxcvv.setVisibility(View.VISIBLE);
        // The preview starts as soon as permissions are granted; sending to the server begins only
        // in startPush.
        livePusher.startCameraPreview(mVideoTxcvv);
      }
    });
  }

  /**
   * The video view is paused either way, but the pusher is paused only while a push is live,
   * matching the isPushing check in onResume.
   */
  @Override public void onStop() {
    super.onStop();
    if (mVideoTxcvv != null) {
      mVideoTxcvv.onPause();
    }

    if (isPushing && livePusher != null) {
      livePusher.pausePusher();
      livePusher.pauseBGM();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (mVideoTxcvv != null) {
      mVideoTxcvv.onResume();
    }
    if (isPushing && livePusher != null) {
      livePusher.resumePusher();
      livePusher.resumeBGM();
    }
  }

  /**
   * stopPush runs first, while livePusher and handler are still set. Then pending tasks are
   * dropped, the phone-state listener is unregistered with LISTEN_NONE, and the camera preview
   * stops last.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    stopPush();
    if (handler != null) {
      // This is the only place that removes the delayed finish posted by the close dialog. stopPush
      // leaves it posted.
      handler.removeCallbacksAndMessages(null);
    }
    if (phoneCallListener != null) {
      TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      tm.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
    }
    if (livePusher != null) {
      livePusher.stopCameraPreview(true);
    }
  }

  /**
   * Toggles the broadcast. On any network other than Wi-Fi, a non-cancelable dialog asks before
   * starting, and "否" just closes it.
   */
  @OnClick(R.id.push_btn) public void onPushClicked() {
    if (isPushing) {
      stopPush();
    } else if (isWifiConnected()) {
      startPush();
    } else {
      new AlertDialog.Builder(this)
          .setMessage("当前非Wi-Fi网络，继续可能会产生流量")
          .setCancelable(false)
          .setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
            }
          })
          .setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              startPush();
            }
          }).show();
    }
  }

  /**
   * Does nothing unless isPushing is set, and setting it requires a started push, so handler and
   * livePusher exist here. Both timer tasks are removed and the countdown is hidden, but the
   * elapsed-time text keeps its last value; the listener attached in startPush is detached at the
   * end.
   */
  public void stopPush() {
    if (isPushing) {
      handler.removeCallbacks(countDownTask);
      handler.removeCallbacks(elapsedTask);
      countDownTv.setVisibility(View.GONE);
      mPushBtn.setSelected(false);
      isPushing = false;
      livePusher.stopBGM();
      livePusher.stopPusher();
      livePusher.setPushListener(null);
    }
  }

  /**
   * The back press also comes here. While live, closing goes through the confirmation dialog;
   * otherwise the screen finishes at once.
   */
  @OnClick(R.id.close_btn) public void onCloseClicked() {
    if (isPushing) {
      showCloseConfirmDialog();
    } else {
      finish();
    }
  }

  /**
   * The dialog has no buttons: the screen finishes only when the text field reads exactly 8888.
   * Tapping outside just dismisses it and leaves the push running.
   */
  private void showCloseConfirmDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setMessage("关闭才艺直播");
    final EditText editText = new EditText(activity);
    AlertDialog dialog = builder.create();
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Checked after every edit, so finish is scheduled the moment the text becomes 8888; it
        // runs 200 ms later on handler.
        if ("8888".equals(s.toString())) {
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              finish();
            }
          }, 200);
        }
      }
    });

    editText.setHintTextColor(Color.parseColor("#cccccc"));
    editText.setHint("输入8888方可关闭才艺直播");
    editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    editText.setTextColor(Color.parseColor("#666666"));
    // dp24 is in pixels, so the bottom inset subtracts 10 pixels, not 10 dp. At density 2.0 this
    // gives 48 px left and right, 0 top and 38 px bottom.
    int dp24 = DensityUtils.dp2px(this, 24);
    dialog.setView(editText, dp24, 0, dp24, dp24 - 10);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * 开始直播
   */
  private void startPush() {
    // A second call while live does nothing. The network-error dialog relies on stopPush having
    // cleared isPushing so that it can restart here.
    if (!isPushing) {
      if (showCountDown) {
        // Shows 5, 4, 3, 2, 1 one second apart, then hides the view at 0, about five seconds in
        // all.
        countDown = 5;
        updateCountDown();
      }
      // Shows the current clock at once and schedules the first tick.
      updateElapsedTime();
      clickTv.setVisibility(View.VISIBLE);
      isPushing = true;
      livePusher.startPusher(liveModel.getPublishUrl());
      mPushBtn.setSelected(true);

      // A new listener is attached on each start, because stopPush sets it to null.
      livePusher.setPushListener(new ITXLivePushListener() {
        @Override
        public void onPushEvent(int i, Bundle bundle) {
          // 负数为错误事件，先停止推流
          if (i < 0) {
            stopPush();
          }
          Log.d("dev PushEvent", i + " " + bundle.getString("EVT_MSG"));

          switch (i) {
            case 1002: // 推流已开始
              onPushStarted();
              break;
            case -1301: // 提示SDK给出的错误信息
              ToastUtils.show(bundle.getString("EVT_MSG"));
              break;
            case -1302:
              ToastUtils.show(bundle.getString("EVT_MSG"));
              break;
            case -1303:
              ToastUtils.show(bundle.getString("EVT_MSG"));
              break;
            case -1304:
              ToastUtils.show(bundle.getString("EVT_MSG"));
              break;
            case -1305:
              ToastUtils.show(bundle.getString("EVT_MSG"));
              break;
            case -1306:
              ToastUtils.show(bundle.getString("EVT_MSG"));
              break;
            case -1307: // 网络断连
              // Because stopPush has already run, choosing "是" goes through startPush again with a
              // fresh listener; "否" finishes the screen.
              showNetworkErrorDialog();
              break;
            case 1103: // 硬编设置失败
              pushConfig.setHardwareAcceleration(0);
              livePusher.setConfig(pushConfig);
              break;
            case 3004: // 服务到期或通道被占用
              stopPush();
              showExpiredDialog();
              break;

          }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
      });
    }
  }

  private void onPushStarted() {

  }

  /**
   * Has a single button but stays cancelable, so dismissing it keeps the screen open with pushing
   * already stopped.
   */
  private void showExpiredDialog() {
    new AlertDialog.Builder(activity)
        .setTitle("当前直播服务到期或者通道被占用，退出直播？")
        .setPositiveButton("是", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            finish();
          }
        }).show();
  }

  private void showNetworkErrorDialog() {
    new AlertDialog.Builder(activity)
        .setTitle("当前网络环境差,是否重新连接")
        .setPositiveButton("是", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            startPush();
          }
        })
        .setNegativeButton("否", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        }).setCancelable(false)
        .show();
  }

  /**
   * 更新倒计时UI
   */
  private void updateCountDown() {
    // Each call with a positive count reposts countDownTask, which decrements the count and calls
    // back here. Zero or below ends the chain and turns off later countdowns.
    countDownTv.setText(countDown + "");
    if (countDown <= 0) {
      countDownTv.setVisibility(View.GONE);
      showCountDown = false;
    } else {
      countDownTv.setVisibility(View.VISIBLE);
      handler.postDelayed(countDownTask, 1000);
    }
  }

  /**
   * 更新直播时长
   */
  private void updateElapsedTime() {
    // Example: 3,725,000 ms gives hour 1, minute 2 and second 5, and since that is at least one
    // hour the text is 01:02:05. 125,000 ms gives 02:05, with no hour field.
    int hour = (int) elapsedMillis / 1000 / 60 / 60;
    int minute = (int) elapsedMillis / 1000 / 60 % 60;
    int second = (int) elapsedMillis / 1000 % 60 % 60;
    final String elapsedTime;
    if (elapsedMillis >= 60 * 60 * 1000L) {
      elapsedTime = String.format("%02d:%02d:%02d", hour, minute, second);
    } else {
      elapsedTime = String.format("%02d:%02d", minute, second);
    }
    clickTv.setText(elapsedTime);
    // Removing first means calls from startPush and from elapsedTask never stack two pending
    // ticks.
    handler.removeCallbacks(elapsedTask);
    handler.postDelayed(elapsedTask, 1000);
  }

  /**
   * RxPermissions 检查权限
   */
  private void checkPermissions(final PermissionCallback callback) {
    // request emits one Boolean, which is true only when every listed permission is granted. The
    // error callback ignores failures, so in that case no setup happens and no dialog appears.
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean granted) {
            if (granted) {
              Log.d("dev", "checkPublishPermission " + granted);
              if (callback != null)
                callback.onPermissionGranted();
            } else {
              // On refusal, the dialog's only button opens this app's system settings page and
              // finishes the screen, so the user must reopen it after granting.
              new AlertDialog.Builder(activity)
                  .setTitle("直播需要存储、相机、麦克风、电话等权限，请开启权限后重试")
                  .setMessage("设置路径：系统设置->" + activity.getString(R.string.app_name) + "->权限")
                  .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                      activity.startActivity(intent);
                      dialog.dismiss();
                      finish();
                    }
                  }).setCancelable(false).show();

            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {}
        });
  }

  /**
   * Run once the permission request reports that all permissions are granted.
   */
  public interface PermissionCallback {

    void onPermissionGranted();
  }

  /**
   * Registers PhoneCallListener for call-state changes. The listener holds whatever livePusher
   * refers to at the moment of this call, and onDestroy unregisters it.
   */
  private void listenPhoneState() {
    //来电暂停推流
    phoneCallListener = new PhoneCallListener(livePusher);
    TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    tm.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
  }

  /**
   * Holds the pusher only through a WeakReference, and every case checks for a cleared reference.
   * Ringing and off-hook pause the pusher and idle resumes it, whether or not a push is running.
   */
  static class PhoneCallListener extends PhoneStateListener {

    WeakReference<TXLivePusher> pusherRef;

    public PhoneCallListener(TXLivePusher pusher) {
      this.pusherRef = new WeakReference<>(pusher);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      TXLivePusher pusher = pusherRef.get();
      switch (state) {
        case TelephonyManager.CALL_STATE_OFFHOOK: // 电话接通
          if (pusher != null) {
            pusher.pausePusher();
          }
          break;
        case TelephonyManager.CALL_STATE_RINGING: // 电话响铃
          if (pusher != null) {
            pusher.pausePusher();
          }
          break;
        case TelephonyManager.CALL_STATE_IDLE: // 电话空闲
          if (pusher != null) {
            pusher.resumePusher();
          }
          break;
      }
    }
  }

  /**
   * Routes the back gesture through the same close logic, so while live, back opens the
   * confirmation dialog.
   */
  @Override public void onBackPressedSupport() {
    onCloseClicked();
  }

  /**
   * 判断现在是不是在 wifi 情况下
   */
  public boolean isWifiConnected() {
    // Returns true only when an active network exists, is available and is of type Wi-Fi. Any
    // other type, or no network, returns false.
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
      int nType = activeNetInfo.getType();
      if (nType != ConnectivityManager.TYPE_MOBILE) {
        if (ConnectivityManager.TYPE_WIFI == nType) {
          return true;
        }
      }
    }

    return false;
  }
}
