/*
 * Merges the fetched contacts into ContactManager by chat id, updating known entries and saving
 * new ones. It then replaces the fragment's list and refreshes the adapter and empty state; a
 * failure shows the offline view.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.greendao.User;
import com.zallaro.group.db.ContactManager;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.ResultData;

import java.util.List;

/**
 * Answer of the institution's chat contacts: they are listed and kept in the contacts store.
 */
class ContactsCallback implements ApiRequest.Callback {
    private final ContactFragment fragment;

    ContactsCallback(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResultData result, String apiType) {
        // An answer that arrives after the fragment is detached is ignored completely, so the
        // store is not updated either.
        if (!fragment.isAdded()) return;
        List<User> users = ApiRequest.parseList(result.getData(), User.class);
        ContactManager contacts = ContactManager.getInstance();
        for (User user : users) {
            if (contacts.getContactMap().containsKey(user.getHxid())) {
                contacts.UpdateContact(user);
            } else {
                contacts.saveContact(user);
            }
        }
        // The list is replaced, not merged: contacts missing from the answer disappear from the
        // screen, though nothing is removed from the store.
        fragment.contacts.clear();
        fragment.contacts.addAll(users);
        fragment.contactAdapter.notifyDataSetChanged();
        fragment.updateEmptyState();
    }

    @Override
    public void onFailed(Exception error, String message, String apiType) {
        if (fragment.isAdded()) fragment.stateView.showOffline();
    }
}
