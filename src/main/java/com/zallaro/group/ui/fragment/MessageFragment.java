/*
 * Shows chat conversations from the EMClient chat manager, keeping only those that contain
 * messages, in the order set by ConversationComparator. initViews loads them into the
 * conversations list, hands that list to EaseConversationList and sets the empty or content state.
 * Refreshes are merged through ConversationHandler: requestRefresh and push events post message 2
 * only when none is already queued. Resume and un-hide trigger refreshes through requestRefresh. A
 * connection listener is registered with EMClient in initViews and removed in onDestroy.
 * conflictMode suppresses the un-hide refresh and is saved so that a restored fragment skips
 * initViews.
 */
package com.zallaro.group.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.zallaro.group.R;
import com.zallaro.group.chat.ChatDataManager;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.chat.widget.EaseConversationList;
import com.zallaro.group.widget.StateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {

	private StateView stateView;// state view

	/**
	 * Filled once in initViews and passed to conversationList.init. updateEmptyState reads its
	 * size.
	 */
	protected List<EMConversation> conversations = new ArrayList<EMConversation>();// conversations
	protected boolean hidden;// 不显示布局
	protected EaseConversationList conversationList;// 会话列表

	/**
	 * When true, un-hiding does not refresh, and onSaveInstanceState writes isConflict so the
	 * restored fragment skips initViews.
	 */
	protected boolean conflictMode; // 是否是异地登录状态
	
	/**
	 * Checked in initViews, so it only has an effect if set through
	 * setConversationListItemClickListener before onActivityCreated.
	 */
	ConversationListItemClickListener itemClickListener; // 会话列表点击事件

	private void initViews() {// 初始化页面
		stateView = (StateView)getActivity().findViewById(R.id.conversation_stateview);
		stateView.showLoading();
		conversationList = (EaseConversationList)getActivity().findViewById(R.id.list);
		// Filled before init, so the empty state and the list both start from the loaded data.
		conversations.addAll(loadConversations());
		updateEmptyState();
		conversationList.init(conversations);
		
		if (itemClickListener != null) {
			conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
		}
		//注册连环境变化监听
		EMClient.getInstance().addConnectionListener(connectionListener);
		
		registerForContextMenu(conversationList);
		
		conversationList.setOnItemClickListener(new OpenConversationListener(this));
	}

	/**
	 * Field initializers run at construction, so these exist before initViews uses
	 * connectionListener.
	 */
	ConversationHandler handler = new ConversationHandler(this); 

	protected EMConversationListener conversationListener = new ConversationListener(this); 
	
	protected EMConnectionListener connectionListener = new ConnectionListener(this);

	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationComparator(this));
	}

	protected List<EMConversation> loadConversations() {
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Iterates under the map's own lock so that reading its values does not interleave with
		// other code synchronized on the same map.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Conversations without messages are dropped, so getLastMessage is only called on
				// non-empty ones.
				if (conversation.getAllMessages().size() != 0) {
					// Each conversation is paired with its last message time for the comparator.
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If sorting throws, the failure is logged and the collected order is kept.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unwraps the pairs, keeping the sorted order.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}

		return list;
	}

	/**
	 * 刷新页面
	 */
	public void requestRefresh() {
		// Only one message 2 is queued at a time, so a burst of refresh requests collapses into
		// one.
		if (!handler.hasMessages(2)){
			handler.sendEmptyMessage(2);
		}
	}
	
	public void updateEmptyState(){
		// A null list leaves the state view untouched.
		if(conversations != null && conversations.size() > 0){
			stateView.showContent();
		}else if(conversations != null && conversations.size() == 0){
			stateView.setEmptyImageResource(R.drawable.conversation_empty);
			stateView.showEmpty();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			
		} else {
			initViews();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!EventBus.getDefault().isRegistered(this)) {
			// Registering here as well matters because onDestroyView unregisters, and a recreated
			// view does not trigger another onCreate.
			EventBus.getDefault().register(this);
		}
		return inflater.inflate(R.layout.fragment_conversation, container, false);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播事件
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initViews.
		EMClient.getInstance().removeConnectionListener(connectionListener);
		if (conversationList != null) {
			unregisterForContextMenu(conversationList);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 解除注册广播事件
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,  View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.context_conversation, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		boolean deleteMessage = false;
		// deleteMessage becomes the second argument of deleteConversation. It stays false for any
		// item other than delete_message.
		if(item.getItemId() == R.id.delete_message){
			deleteMessage = true;
		}else if(item.getItemId() == R.id.delete_conversation){
			deleteMessage = false;
		}
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// The conversation is found from the context menu's adapter position.
		EMConversation tobeDeleteCons = conversationList.getItem(menuInfo.position);
		if (tobeDeleteCons != null) {
			EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
			// Also clears ChatDataManager's messages for the same user name.
			ChatDataManager.getInstance().deleteMessage(tobeDeleteCons.getUserName());
			// A refresh is queued, while updateEmptyState runs now against the list as it
			// currently stands.
			requestRefresh();
			updateEmptyState();
		}
		
		// Returns true for every item, so the superclass never sees these selections.
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Refreshes only when the fragment becomes visible and is not in conflict mode.
		if (!hidden && !conflictMode) {
			requestRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming while hidden skips the refresh, and onHiddenChanged covers the later reveal.
		if (!hidden) {
			requestRefresh();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (conflictMode) {
			outState.putBoolean("isConflict", true);
		}
	}

	public void setConversationListItemClickListener(ConversationListItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 获取消息推送
	 */
	public void onEventMainThread(String action) {
		
		// A push event goes through the same merged refresh as requestRefresh.
		if ("push".equals(action)) {
			if(!handler.hasMessages(2)){
				handler.sendEmptyMessage(2);
			}
		}
	}
}
