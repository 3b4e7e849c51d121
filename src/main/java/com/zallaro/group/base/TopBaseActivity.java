/*
 * Activity base that wraps each subclass layout in a shared frame with a title, back button and
 * right-hand message button. The content area can be swapped for loading, error and empty views
 * that are inflated on first use. The right button opens a popup whose message entry goes through
 * handleLogin: when the chat client is not logged in, a dialog collects credentials and loginToIm
 * signs in, then opens the conversation list or a chat. Unread badge icons follow MyApp's count at
 * creation and later EvenBusIMcount events. onCreate installs the frame before subclasses call
 * setContentView, and onDestroy releases the dialogs and the EventBus registration.
 */
package com.zallaro.group.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zallaro.greendao.User;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.chat.widget.ChatChoiceDialog;
import com.zallaro.group.db.ContactManager;
import com.zallaro.group.model.EvenBusIMcount;
import com.zallaro.group.ui.ChatActivity;
import com.zallaro.group.ui.MainChatActivity;

import de.greenrobot.event.EventBus;

public abstract class TopBaseActivity extends SwipeBackActivity implements OnClickListener{

    private TextView emptyTextView;
    private ImageView emptyImageView;
    private ViewStub emptyStub;
    public TextView titleView;
    public TextView backView;
    public TextView rightTextView;
    public FrameLayout contentLayout;

    /**
     * Created on first showProgress; loginToIm calls showProgress before touching it, so it is
     * never null there.
     */
    private ProgressDialog progressDialog;
    /**
     * Each stub stays null until its view is first inflated; setState reads null as never shown.
     */
    private ViewStub loadingStub;
    private ViewStub errorStub;


    /**
     * Called unguarded by onClick, so a listener must be set before the error view can be tapped.
     */
    private OnOfflineListener offlineListener;
    /**
     * Kept so that text set before the error view exists is applied when it is first inflated.
     */
    private String offlineText;
    private View popupView;
    private TextView popupMessageView;
    private PopupWindow popupWindow;
    /**
     * Builds the popup once and reuses it. Each call refreshes the message icon from the current
     * unread count. The message entry calls handleLogin with type 1 (conversation list), and the
     * other entry only dismisses the popup.
     */
    private void showPopupWindow(final Context context,View anchor){
    	if(popupView==null)
    	{
    		popupView=LayoutInflater.from(context).inflate(R.layout.top_right_popup, null);
    		popupMessageView=(TextView) popupView.findViewById(R.id.nButton);
    		TextView orderView=(TextView) popupView.findViewById(R.id.order_btn);
    		popupMessageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handleLogin(null, null, null, null,1);
				}
			});
    		
    		orderView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
    	}
    	
    	if(MyApp.getInstance().getUnreadCount()>0)
		{
    		popupMessageView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iconmessag_notice), null, null,null);
		}else
		{
			popupMessageView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iconmessages), null, null,null);
		}
    	if(popupWindow==null)
    	{
    	popupWindow=new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
    	}
    	
    	// A non-null background lets the focusable popup be dismissed by outside touches on older
    	// platform versions.
    	popupWindow.setBackgroundDrawable(new BitmapDrawable());
    	
    	// Drops the popup below the anchor, shifted 150 pixels to the left.
    	popupWindow.showAsDropDown(anchor, -150, 0);
    }
    /**
     * Set true when a login starts; only the error callback sets it back to false.
     */
    boolean loggingIn;
    /**
     * Built on the first call that needs it and reused after that. Its listener captures that
     * first call's userId, avatar, names and loginType, so later shows of the dialog log in with
     * those same values.
     */
    ChatChoiceDialog loginDialog;
    /**
     * When already logged in, loginType 1 opens the conversation list and loginType 2 saves the
     * contact and opens that chat. Any other value does nothing.
     */
    final void handleLogin(final String userId,final String avatar,final String nickName,final String name,final int loginType){
    	
    	// Not logged in: the credentials dialog starts loginToIm, which finishes the requested
    	// action itself on success.
    	if (!ChatHelper.getInstance().isLoggedIn()) {
    		if(loginDialog==null)
    		{
	            loginDialog=new ChatChoiceDialog(TopBaseActivity.this,new ChatChoiceDialog.OnLoginListener() {
	
	                @Override
	                public void onLogin(String username,String password) {
	                    loginToIm(username, password,userId,avatar,nickName,name, loginType);
	                }
	            });
    		}
            loginDialog.show();
        } else {
        	if(loginType==1)
        	{
        		startActivity(new Intent(this, MainChatActivity.class));
        	}
        	else if(loginType==2)
        	{
        		saveContactAndChat(userId,avatar,nickName,name);
        	}
        }
    }
    /**
     * Cleared by setRightText, so unread events stop restoring the icon over custom right-hand
     * text.
     */
    private boolean badgeEnabled = true;
    /**
     * Shows the progress dialog, and cancelling it logs the chat client out. On success, type 1
     * opens the conversation list and any other type goes through openChat. Only the error path
     * hides the progress dialog and clears loggingIn.
     */
    final void loginToIm(final String username,final String password,final String userId,final String avatar,final String nickName,final String name,final int loginType) {
        loggingIn = true;
        showProgress();
        progressDialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                EMClient.getInstance().logout(true);
            }
        });
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (loginType == 1) {

                    startActivity(new Intent(TopBaseActivity.this, MainChatActivity.class));
                } else {

                    // openChat goes back through handleLogin with type 2; the client is now logged
                    // in, so the call reaches saveContactAndChat.
                    openChat(userId,avatar,nickName,name);
                }
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onError(final int code, final String message) {
                // UI work from the chat callback is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loggingIn = false;
                        hideProgress();
                    }
                });
            }

        });
    }
    /**
     * Needs the base layout already set; the right button's badge starts from MyApp's unread
     * count.
     */
    private void initViews()
    {		
		contentLayout = (FrameLayout) findViewById(R.id.content_layout);
		titleView = (TextView) findViewById(R.id.top_title);
		backView = (TextView) findViewById(R.id.back);
		rightTextView = (TextView) findViewById(R.id.top_right_tv);
		setRightListener();
		setBackListener();
		if(MyApp.getInstance().getUnreadCount()>0)
		{
			rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconmessagered), null);	
		}else
		{
			rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconmessges), null);	
		}
    }
    
    private void setBackListener()
    {
    	backView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    
    private void setRightListener()
    {
    	rightTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow(v.getContext(), v);
			}
		});
    }
    
    
    /**
     * Replaces the message icon with text and turns off badge updates for this activity.
     */
    public void setRightText(int resId)
    {
    	badgeEnabled=false;
    	rightTextView.setText(resId);
		rightTextView.setCompoundDrawables(null, null, null, null);	

    }
    public void setTopTitle(int resId)
    {
    	titleView.setText(getString(resId));
    }
    public void setTopTitle(CharSequence txt)
    {
    	titleView.setText(txt);
    }
    /**
     * setState(3) comes first, so the empty stub is inflated and empty_tv and empty_img exist
     * before they are looked up.
     */
    public void showEmptyWithText(int labelId, int drawableId) {
        setState(3);
        setEmptyText(labelId);
        setEmptyImageResource(drawableId);
    }

    /**
     * 1：加载中，2：加载失败，3：空页面，其他：显示内容
     */
    public void setState(int state) {
        if (state == 1) {//显示加载中
            // The stub id is only findable before inflation. Afterwards the stub is detached, but
            // ViewStub.setVisibility forwards to the inflated view, so keeping the stub reference
            // still controls it.
            if (loadingStub == null) {
                loadingStub = (ViewStub) findViewById(R.id.loading_layout);
                loadingStub.inflate();
            }
            loadingStub.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            if(errorStub!=null)
            	errorStub.setVisibility(View.GONE);
            if(emptyStub!=null)
            	emptyStub.setVisibility(View.GONE);
        } else if (state == 2) {//显示加载失败
            if (errorStub == null) {
                errorStub = (ViewStub) findViewById(R.id.error_layout);
                errorStub.inflate();
                // Taps on the error view reach this activity's onClick, which forwards them to
                // offlineListener.
                LinearLayout ll =(LinearLayout)findViewById(R.id.ll_error);
                ll.setOnClickListener(this);
                // error_tv now exists, so text stored earlier is applied to it.
                if (offlineText != null) {
                    setOfflineText(offlineText);
                }
            }
            errorStub.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            if(loadingStub!=null)
            	loadingStub.setVisibility(View.GONE);
            if(emptyStub!=null)
            	emptyStub.setVisibility(View.GONE);
        } else if (state == 3) {
            if (emptyStub == null) {
                emptyStub = (ViewStub) findViewById(R.id.empty_layout);
                emptyStub.inflate();              
            }
            emptyStub.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            if(loadingStub!=null)
            	loadingStub.setVisibility(View.GONE);
            if(errorStub!=null)
            	errorStub.setVisibility(View.GONE);

        } else {//显示内容
            contentLayout.setVisibility(View.VISIBLE);
            if(loadingStub!=null)
            	loadingStub.setVisibility(View.GONE);
            if(errorStub!=null)
            	errorStub.setVisibility(View.GONE);
            if(emptyStub!=null)
            	emptyStub.setVisibility(View.GONE);
        }        
    }


    public void setOfflineOnListener(OnOfflineListener listener) {
        this.offlineListener = listener;
    }

    /**
     * Adapts a plain click listener to OnOfflineListener.
     */
    public void setOfflineOnListener(final OnClickListener listener) {
        this.offlineListener = new OnOfflineListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
    }

    /**
     * Adapts a refresh listener, so a tap on the error view triggers onRefresh.
     */
    public void setOfflineOnListener(final OnRefreshListener listener) {
        this.offlineListener = new OnOfflineListener() {
            @Override
            public void onClick(View v) {
                listener.onRefresh();
            }
        };
    }

    /**
     * offline true shows the failed-load view (tap retries through the offline listener), false
     * the content.
     */
    public void setOffline(boolean offline) {
        setState(offline ? 2 : 0);
    }

    /**
     * The failed-load view's text, shown there now or when it is first shown.
     */
    public void setOfflineText(String text) {
        offlineText = text;
        // error_tv is found only after the error view is inflated; before that the text is only
        // stored for setState.
        TextView errorText = (TextView) findViewById(R.id.error_tv);
        if (errorText != null) {
            errorText.setText(text);
        }
    }

    public void showOfflineTip(Class<?> listenerClass) {
        setState(2);
    }

    public void hideLoading() {
        setState(0);
    }

    public void dimissProgress() {
        hideProgress();
    }

    /**
     * Builds and shows a two-button dialog in one call; the caller's listeners handle each button.
     */
    public void showDoubleConfirmDialog(String message, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener, String title, String okText, String cancelText,
            boolean cancelable) {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable).show();
    }

    /**
     * 打开聊天界面
     */
    public void openChat(String userId,String avatar,String nickName,String name) {
    	
    	// Type 2 makes handleLogin save the contact and open the chat, logging in first if needed.
    	handleLogin(userId,avatar,nickName,name, 2);
    }
    
    /**
     * 判断触摸点是否在当前输入框之外
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
    	// True only when v is an EditText and the touch falls outside its rectangle. Edges count
    	// as outside. For example, an EditText at (20,100) sized 200x50 holds touches with
    	// 20<x<220 and 100<y<150, so a touch at x=20 is outside.
    	boolean result=false;
        if (v != null && v instanceof EditText) {
            int[] leftLocation = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftLocation);  
            int left = leftLocation[0];
            int top = leftLocation[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top&& event.getY() < bottom)) {              
               result=true;
            }
        }
		return result;
    }
    
    /**
     * 保存联系人并打开聊天界面
     */
    public void saveContactAndChat(String userId,String avatar,String nickName,String name) {

    	// The chat id is "stu" plus userId. The contact map is keyed by that id, so a known
    	// contact is updated and a new one saved.
    	User user=new User();
    	user.setUid(userId);
    	user.setHxid("stu"+userId);
    	user.setNickName(nickName);
    	user.setName(name);
    	user.setPic(avatar);
    	if(!ContactManager.getInstance().getContactMap().containsKey("stu"+userId))
    	{
    		ContactManager.getInstance().saveContact(user);
    	}
    	else
    	{
    		ContactManager.getInstance().UpdateContact(user);
    	}
        Intent intent = new Intent(this, ChatActivity.class);
        // The chat screen receives the chat id under "userId" and the nickname under "userName".
        intent.putExtra("userId", user.getHxid());
        intent.putExtra("userName", nickName);
        startActivity(intent);
    }
    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	
    	 // Only ACTION_DOWN checks the keyboard, then dispatches normally. Other actions repeat
    	 // the framework's window-then-onTouchEvent dispatch.
    	 if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
    		 
    		 View v =getCurrentFocus();
    		 if(isTouchOutsideEditText(v, ev))
    		 {
    			
    			 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	            if (imm != null) {
    	                // v is non-null here, because isTouchOutsideEditText returns true only for
    	                // a non-null EditText.
    	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	            }
    		 }
    		 return super.dispatchTouchEvent(ev);
    	 }	   	   
         if (getWindow().superDispatchTouchEvent(ev)) {
             return true;
         }
         return onTouchEvent(ev);
     }
    public void showProgress()
    {
    	// Outside touches do not cancel the dialog, but Back does. Once loginToIm sets a cancel
    	// listener, it stays on the reused dialog for later showProgress calls.
    	if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.dialog_wait));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }
    /**
     * 关闭等待对话框
     */
    public void hideProgress() {
        // Skips dismissing while the activity is finishing.
        if (progressDialog != null && !isFinishing()) {
        	progressDialog.dismiss();
        }
    }
    public void showEmpty() {
        setState(3);
    }

    public void showLoading() {
        setState(1);
    }

    public void showContent() {
        setState(0);
    }

    public void showError() {
        setState(2);
    }

    public void setEmptyImageResource(int resId) {
        if (emptyImageView == null) {
            emptyImageView = (ImageView) findViewById(R.id.empty_img);
        }
        // empty_img exists only after the empty view is inflated, so setState(3) must run first.
        emptyImageView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setEmptyText(int resId) {
        if (emptyTextView == null) {
            emptyTextView = (TextView) findViewById(R.id.empty_tv);
        }
        emptyTextView.setText(getString(resId));
    }

    @Override
    public void onClick(View v) {
        // Registered only on the error view, so taps come from there.
        offlineListener.onClick(v);
    }
    /**
     * Set the activity content from a layout resource.
     *
     * @param layoutResID Resource ID to be inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts are inflated into contentLayout at full size. This needs onCreate to
        // have run, and each call adds another child instead of replacing the last one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(layoutResID, contentLayout, false);
        contentLayout.addView(view, params);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // super.setContentView bypasses the override to install the frame, and it must come before
        // initViews looks up its views.
        super.setContentView(R.layout.activity_base_layout);  
        // EventBus throws when a subscriber is registered twice, hence the check;
        // onEventMainThread is found by its name.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        MyApp.getInstance().putActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs and the popup are dismissed so their windows do not outlive the activity;
        // the popup is rebuilt on its next use.
        MyApp.getInstance().removeActivity(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
        	popupWindow.dismiss();
        	popupWindow=null;
        	popupView=null;
        }
        if(EventBus.getDefault().isRegistered(this))
        {
        	EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this on the main thread. popupMessageView stays null until the popup is
     * first built, so only the right button is updated before then.
     */
    public void onEventMainThread(EvenBusIMcount event) {
        if (badgeEnabled && event != null) {
            int count = event.getCount();
            if (count > 0) {
               if(popupMessageView!=null)
            	   popupMessageView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iconmessag_notice), null, null,null);
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconmessagered), null);
            } else {
            	if(popupMessageView!=null)
                	   popupMessageView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iconmessages), null, null,null);
                	rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iconmessges), null);
            }
        }
    }
}
