/*
 * Runs a chat screen with one peer over the Hyphenate SDK. onCreate reads the peer id from the
 * intent and loads the conversation, then wires the input menu, list clicks and pull-to-refresh
 * through small listener classes that each receive this activity. Text, camera shots (request code
 * 2) and gallery picks (request code 3) all pass through sendMessage, which sets the chat type and
 * refreshes the list once messagesLoaded is set. The SDK message listener is added in onResume and
 * removed in onStop, in step with pushing and popping this activity on ActivityStack. EventBus
 * registration lasts from onCreate to onDestroy and delivers the "chatfinsh" signal handled in
 * onEventMainThread.
 */
package com.zallaro.group.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.base.SwipeBackActivity;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.chat.manager.ActivityStack;
import com.zallaro.group.chat.utils.ChatUtils;
import com.zallaro.group.chat.widget.EaseChatInputMenu;
import com.zallaro.group.chat.widget.EaseChatMessageList;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;
import com.zallaro.group.model.EvenBusIMcount;
import com.zallaro.group.widget.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class ChatActivity extends SwipeBackActivity implements OnClickListener {

	protected SwipeRefreshLayout swipeRefreshLayout;
	protected ListView listView;

	protected EaseChatInputMenu chatInputMenu;
	protected EaseChatMessageList messageList;

	protected ClipboardManager clipboardManager;
	protected InputMethodManager inputMethodManager;
	protected MessageExtensionProvider extensionProvider;

	protected boolean chatReady;
	/**
	 * Becomes true only at the end of setupMessageList and gates refreshes in sendMessage and
	 * onResume, so messageList is never refreshed before its init call; chat rooms (type 3) skip
	 * that setup, so it stays false for them.
	 */
	boolean messagesLoaded;

	protected Handler handler = new Handler();

	protected boolean refreshEnabled = true;
	/**
	 * Target count of messages held in memory when the screen opens; loadMessages tops the
	 * conversation up from the database to this size.
	 */
	protected int pageSize = 20;

	/**
	 * Output file for the camera, set by takePhoto and read back in onActivityResult for request
	 * code 2; while it is null or missing on disk, nothing is sent.
	 */
	protected File captureFile;
	protected EMConversation conversation;

	protected String userId;
	/**
	 * In sendMessage, 2 maps to a group chat and 3 to a chat room; 1 turns off nick display in
	 * initViews, and 3 also skips loading messages in loadData.
	 */
	protected int chatType;
	protected ChatInputMenuListener inputMenuListener;
	protected int[] menuItemNames = {	R.string.attach_take_pic, R.string.attach_picture };
	protected int[] menuItemIcons = {	R.drawable.chat_bottom_takepic_selector,
			                          	R.drawable.chat_bottom_image_selector };
	/**
	 * Type codes registered with each input menu item: 2 for taking a picture and 1 for choosing
	 * one, matched by position with the names and icons above.
	 */
	protected int[] menuItemTypes = { 2, 1 };

	private ProgressDialog progressDialog;
	/**
	 * The dialog is created once, reused on later calls, and cannot be dismissed by a touch
	 * outside it.
	 */
	public void showProgress() {
		if(progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.baseloading));
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	public void hideProgress() {
		// Nothing is dismissed while the activity is finishing; onDestroy dismisses a dialog that
		// is still showing.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
		}
	}
	
	private View popupView;
	PopupWindow popupWindow;

	private void showMenuPopup(View anchor) {
		
		// The popup content is inflated once, with the edit and delete listeners attached at that
		// time; later calls reuse the same view.
		if (popupView == null) {
			popupView = LayoutInflater.from(this).inflate(R.layout.top_menu_pop,null);
			final TextView editTv = (TextView) popupView.findViewById(R.id.top_menu_pop_edit_tv);
			final TextView deleteTv = (TextView) popupView.findViewById(R.id.top_menu_pop_delete_tv);
			editTv.setOnClickListener(new ChatPopupEditClickListener(this));
			deleteTv.setOnClickListener(new ChatPopupDeleteClickListener(this));
		}
		
		if(popupWindow == null)
		{
			// The final true makes the window focusable.
			popupWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		}
		
		// A fresh background drawable is set on every show; PopupWindow needs a background to
		// close on an outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown under the anchor, shifted 150 pixels to the left.
		popupWindow.showAsDropDown(anchor, -150, 0);
	}

	private void initViews() {
		
		super.findViewById(R.id.chat_top_left_iv).setOnClickListener(this);
		super.findViewById(R.id.chat_top_right_iv).setOnClickListener(this);
		
        TextView showNameTv = (TextView) findViewById(R.id.chat_top_center_tv);
        
        // userId addresses every outgoing message and the conversation lookup; userPic is kept as
        // a field for other code in this class.
        userId = getIntent().getStringExtra("userId");
        userPic = getIntent().getStringExtra("userPic");
        
        String userName = getIntent().getStringExtra("userName");
        if(userName != null)
        {
        	showNameTv.setText(userName);
        }
        
		messageList = (EaseChatMessageList) findViewById(R.id.chat_message_list);

		// Sender nicknames are shown for every chat type except 1.
		if (chatType != 1)
			messageList.setShowUserNick(true);
		
		listView = messageList.getListView();
		
		inputMenuListener = new ChatInputMenuListener(this);
		
		chatInputMenu = (EaseChatInputMenu) findViewById(R.id.chat_input_menu);
		setupMenuItems();
		chatInputMenu.init(null);
		chatInputMenu.setChatInputMenuListener(new ChatInputMenuEventListener(this));

		swipeRefreshLayout = messageList.getSwipeRefreshLayout();
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// The soft keyboard starts hidden when the window opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	
	/**
	 * Set to true when loginIm starts a login.
	 */
	boolean loggingIn;
	/**
	 * Logs in with the account "grp" followed by the stored group_id and the stored im_p password;
	 * ChatLoginCallback handles the result. showProgress runs first so that progressDialog is not
	 * null when its cancel listener is attached.
	 */
	final void loginIm()
	{
		loggingIn = true;
		showProgress();
		progressDialog.setOnCancelListener(new ChatProgressCancelListener(this));
		EMClient.getInstance().login("grp" + PrefUtils.getString(this, "group_id"), PrefUtils.getString(this, "im_p"), new ChatLoginCallback(this));
	}

	/**
	 * Content URIs are resolved to a file path through the MediaStore DATA column. When the
	 * resolver returns no cursor, the URI path is used directly as a file path. A null path and
	 * the literal text "null" are both treated as not found, as are a cursor with no row or no DATA column.
	 */
	protected void handleImageUri(Uri uri) {

		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

		if (cursor != null) {
			int column = cursor.getColumnIndex(proj[0]);
			// The cursor is closed right after the read, before any message is sent.
			String imagePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
			cursor.close();
			if (null != imagePath && !imagePath.equals("null")) {
				sendImageMessage(imagePath);
			} else {
				ToastUtils.show(this,getResources().getString(R.string.not_find_file));
			}
		} else {

			File file = new File(uri.getPath());
			if (!file.exists()) {
				// 不存在
				ToastUtils.show(this,getResources().getString(R.string.not_find_file));
			} else {
				sendImageMessage(file.getAbsolutePath());
			}
		}
	}

	/**
	 * Extension attributes are applied before sending so they go out with the message. Type 2
	 * becomes a group chat and 3 a chat room; any other value keeps the SDK default. A failed
	 * addContact, which runs on its own thread, is only logged and does not affect the message already sent.
	 */
	protected void sendMessage(EMMessage message) {
		if (extensionProvider != null) {
			extensionProvider.onSetMessageAttributes(message);
		}

		if (chatType == 2){
			message.setChatType(ChatType.GroupChat);
		}else if(chatType == 3){
			message.setChatType(ChatType.ChatRoom);
		}

		EMClient.getInstance().chatManager().sendMessage(message);

		// Without this guard, refreshSelectLast could run on a list that was never initialised, as
		// in chat rooms.
		if (messagesLoaded) {
			messageList.refreshSelectLast();
		}
		
		// The reason text is read on the main thread and captured as a final local, so the
		// background thread does not touch resources.
		final String reason = getResources().getString(R.string.already_sync_stu);
		// This step runs after every send, so each message repeats the addContact request for
		// userId.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMClient.getInstance().contactManager().addContact(userId, reason);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, userId);
		sendMessage(message);
	}

	protected void sendImageMessage(String imagePath) {
		// With false, the image is sent without its full-size original.
		EMMessage message = EMMessage.createImageSendMessage(imagePath, false, userId);
		sendMessage(message);
	}

	/**
	 * Only chat type 3 skips loadMessages and setupMessageList; the refresh listener is attached
	 * for every type.
	 */
	protected void loadData() {
		boolean loadConversation = chatType == 1;
		if (loadConversation) {
		}
		if (chatType != 3) {
			loadMessages();
			setupMessageList();
		}

		setupRefresh();
	}

	protected void loadMessages() {
		// The final true creates the conversation when none exists yet, so conversation is not
		// null afterwards.
		conversation = EMClient.getInstance().chatManager().getConversation(userId, ChatUtils.toConversationType(chatType), true);
		
		
		conversation.markAllMessagesAsRead();
		// Marking the conversation read also posts an unread count of 0 and resets the app-wide
		// counter.
		EventBus.getDefault().post(new EvenBusIMcount(0));
		MyApp.getInstance().setCount(0);
		int messagesCount = 0;
		List<EMMessage> messages = conversation.getAllMessages();
		if (messages != null)
			messagesCount = messages.size();
		// A top-up happens only if the database holds more messages than memory and memory holds
		// fewer than pageSize. Example: 5 in memory, 50 stored, pageSize 20 loads 15 messages
		// older than the first one in memory.
		if (messagesCount < conversation.getAllMsgCount() && messagesCount < pageSize) {
			
			String msgId = null;
			// msgId stays null when memory holds no messages.
			if (messages != null && messages.size() > 0)
				msgId = messages.get(0).getMsgId();

			conversation.loadMoreMsgFromDB(msgId, pageSize - messagesCount);
		}
		
	}

	protected void setupMessageList() {
		// The row provider comes from extensionProvider when one is set; otherwise null is passed.
		messageList.init(userId, chatType, extensionProvider != null ? extensionProvider.getChatRowProvider() : null);
		setupItemClick();

		messageList.getListView().setOnTouchListener(new ChatListTouchListener(this));
		// Set last, so refreshes are allowed only after init and the listeners are in place.
		messagesLoaded = true;
	}

	protected void setupItemClick() {
		messageList.setItemClickListener(new ChatItemClickListener(this));
	}

	protected void setupRefresh() {
		swipeRefreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
	}

	protected void setupMenuItems() {
		
		// menuItemNames, menuItemIcons and menuItemTypes are parallel arrays and must have equal
		// lengths.
		for (int i = 0; i < menuItemNames.length; i++) {
			chatInputMenu.registerMenuItem(menuItemNames[i],menuItemIcons[i], menuItemTypes[i], inputMenuListener);
		}
	}

	protected void pickImage() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				// The camera writes to captureFile through EXTRA_OUTPUT, so the result intent is
				// not read here.
				if (captureFile != null && captureFile.exists())
					sendImageMessage(captureFile.getAbsolutePath());

			} else if (requestCode == 3) {
				
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						handleImageUri(selectedImage);
					}
				}
			}
		}
	}

	String userPic;

	/**
	 * The same instance must be passed to addMessageListener in onResume and to
	 * removeMessageListener in onStop.
	 */
	EMMessageListener messageListener = new ChatMessageListener(this);
	
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.chat_top_left_iv:
			finish();
			break;
		case R.id.chat_top_right_iv:
			showMenuPopup(v);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.activity_chat);
		MyApp.getInstance().putActivity(this);
		
		// The isRegistered check prevents registering this activity twice with EventBus.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		
		// initViews must run before loadData, because loading uses userId, messageList and
		// swipeRefreshLayout, which it sets.
		initViews();
		loadData();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
		// A dialog still showing is dismissed here, because hideProgress does nothing while the
		// activity is finishing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (EventBus.getDefault().isRegistered(this)) {
		    EventBus.getDefault().unregister(this);
		}
	}
	
	@SuppressWarnings("deprecation")
	public void onEventMainThread(String rep){
		
		// Only the "chatfinsh" string is handled; other strings on the bus are ignored.
		if("chatfinsh".equals(rep))
		{
			List<Activity> resumedActivityList = ActivityStack.getInstance().getActivityList();
			// The dialog appears only when the first entry in ActivityStack's list is a
			// ChatActivity; an empty or null list returns early.
			if (resumedActivityList == null || resumedActivityList.size() <= 0 || !(resumedActivityList.get(0) instanceof ChatActivity))
				return;

			ActionSheetDialog.show(this,
					getResources().getString(R.string.d_alert),
					new String[] { getResources().getString(R.string.class_end),
							getResources().getString(R.string.baseexit) },
					new ChatFinishDialogCallback(this));
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		String id = intent.getStringExtra("userId");
		// The same peer keeps this instance. A different or missing userId finishes this screen
		// and starts a new one with the incoming intent.
		if(userId.equals(id))
		{
			super.onNewIntent(intent);
		}else{
			finish();
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// The list is re-read on return so that messages that arrived while the screen was in the
		// background appear.
		if (messagesLoaded)
			messageList.refresh();
		
		ActivityStack.getInstance().pushActivity(this);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		
		// The notifier is reset each time the chat comes to the front.
		ChatHelper.getInstance().getNotifier().reset();

	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		ActivityStack.getInstance().popActivity(this);

	}
	
	protected void takePhoto() {
		// With no SD card, a toast is shown and the camera does not start.
		if(!ChatUtils.isSdcardExist())
		{
			ToastUtils.show(this, getResources().getString(R.string.sdcard_no));
			return;
		}
		// The file name is the current SDK user followed by the current time in milliseconds and
		// ".jpg", placed in the SDK image directory, whose folders are created if missing.
		captureFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
		captureFile.getParentFile().mkdirs();
		startActivityForResult(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile)),
                2);
	}
	
	protected void hideKeyboard() {
		// Nothing happens when the window is already in the hidden soft-input state or when no
		// view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * The status is reset to CREATE so the SDK sends the message again. This path bypasses
	 * sendMessage, so the extension provider, chat type mapping and addContact step do not run
	 * again.
	 */
	public void resendMessage(EMMessage msg) {
		msg.setStatus(EMMessage.Status.CREATE);
		EMClient.getInstance().chatManager().sendMessage(msg);
		messageList.refresh();
	}
}
