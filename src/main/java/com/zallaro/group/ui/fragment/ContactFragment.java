/*
 * Lists the entries returned by the /im/friends request in a ListView, with a long-press menu that
 * deletes a contact or moves them to the blacklist. onActivityCreated binds the views and starts
 * the load, unless the fragment was restored with the isConflict flag, in which case nothing is
 * set up. The contacts list is shared with UserAdapter. Users posted on EventBus are appended on
 * the main thread, and updateEmptyState then chooses the content or the empty display. Deleting
 * and blacklisting run on new threads through DeleteContactTask and BlockContactTask, each given a
 * progress dialog that cannot be cancelled by touching outside it.
 */
package com.zallaro.group.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.chat.adapter.UserAdapter;
import com.zallaro.group.chat.ChatDataManager;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.widget.StateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * a list fragment displaying existed contacts
 * 
 */
public class ContactFragment extends BaseFragment {

	/**
	 * Set in onCreateContextMenu from the long-pressed row, and read when a menu item is chosen.
	 */
	private User selectedContact; // select contact
	private ListView listView; // list view
	List<User> contacts; // contact list
	UserAdapter contactAdapter; // contact adapter
	StateView stateView;// state view
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When restored with isConflict, the views, list, adapter and listeners are all left null.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {

		} else {
			// stateView must be bound before loadContacts, which calls showLoading on it.
			stateView = (StateView)getActivity().findViewById(R.id.stateview);
			listView = (ListView) getActivity().findViewById(R.id.listview);
			contacts = new ArrayList<User>();
			loadContacts();
			// The adapter wraps the same contacts list created above.
			contactAdapter = new UserAdapter(getActivity(), R.layout.item_user, contacts);
			listView.setAdapter(contactAdapter);
			listView.setOnItemClickListener(new ContactItemClickListener(this));
			registerForContextMenu(listView);

			stateView.setOfflineOnListener(new ContactOfflineListener(this));
		}
	}

	final void loadContacts(){
		stateView.showLoading();
		ApiRequest request = new ApiRequest();
		request.setCallBack(new ContactsCallback(ContactFragment.this));
		request.request(getActivity(), 8, 0,
				"/im/friends", null, "ContactlistFragment");
	}
	
	public void updateEmptyState(){
		stateView.setEmptyText(R.string.buddy_list_null_hint);
		// If no adapter or user list exists yet, only the empty text is set and the displayed
		// state does not change.
		if(contactAdapter != null && contactAdapter.getUsers() != null){
			if(contactAdapter.getUsers().size() > 0){
				stateView.showContent();
			}else{
				stateView.setEmptyImageResource(R.drawable.contact_empty);
				stateView.showEmpty();
			}
		}
	}
	
	public void deleteContact(final User tobeDeleteUser) {
		final String failedText = getResources().getString(R.string.Delete_failed);
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(getResources().getString(R.string.deleting));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The delete runs off the main thread, and the dialog and failure text are handed to the
		// task.
		new Thread(new DeleteContactTask(this, tobeDeleteUser, pd, failedText)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播事件
		if (!EventBus.getDefault().isRegistered(this)) {
			// The isRegistered guard matters because EventBus throws if the same subscriber
			// registers twice.
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contacts, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 解除注册广播事件
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = true;
		if (item.getItemId() == R.id.delete_contact) {
			try {
				// The contact's local chat messages are deleted right after the background delete
				// starts, without waiting for its result. Any exception is logged.
				deleteContact(selectedContact);
				// delete conversation
				ChatDataManager.getInstance().deleteMessage(selectedContact.getHxid());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (item.getItemId() == R.id.add_to_blacklist) {
			blockContact(selectedContact);
		} else {
			// Items other than delete and blacklist fall back to the superclass, and its result is
			// returned.
			flag = super.onContextItemSelected(item);
		}
		return flag;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// Stores the contact at the long-pressed position so the chosen menu item can act on it.
		selectedContact = (User) listView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		getActivity().getMenuInflater().inflate(R.menu.context_contact, menu);
	}

	/**
	 * EventBus main-thread handler. A user that arrives before the adapter exists is ignored.
	 */
	public void onEventMainThread(User user) {
		if (user != null && contactAdapter != null) {
			contactAdapter.addUser(user);
			updateEmptyState();
		}
	}

	/**
	 * 黑名单
	 */
	private void blockContact(final User user) {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		final String blockedText = getResources().getString(R.string.Move_into_blacklist_success);
		final String blockFailedText = getResources().getString(R.string.Move_into_blacklist_failure);
		pd.setMessage(getResources().getString(R.string.Is_moved_into_blacklist));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Same pattern as deleteContact, with separate success and failure texts handed to the
		// task.
		new Thread(new BlockContactTask(this, user, pd, blockedText, blockFailedText)).start();
	}
}
