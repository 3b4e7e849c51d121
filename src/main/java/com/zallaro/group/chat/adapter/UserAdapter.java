/*
 * Shows a list of users in a caller-chosen row layout, with the nick (else the name) above the
 * name. The adapter keeps the same list it hands to ArrayAdapter, so addUser's additions and
 * getUsers' result share it with the displayed rows.
 */
package com.zallaro.group.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallaro.greendao.User;
import com.zallaro.group.R;

import java.util.List;

/**
 * The contacts: nick (else name) and IM id, in the given row layout.
 */
public class UserAdapter extends ArrayAdapter<User> {
    private final int resource;
    private final List<User> users;

    public UserAdapter(Context context, int resource, List<User> users) {
        super(context, resource, users);
        this.resource = resource;
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }

    /** Adds the user unless one with its IM id is listed. */
    public void addUser(User user) {
        // Linear scan by IM id. Listed entries with a null id never match, and a new user whose id
        // is null is always added.
        for (User u : users) {
            if (u.getHxid() != null && u.getHxid().equals(user.getHxid())) {
                return;
            }
        }
        users.add(user);
        // Needed because the list is changed directly, not through ArrayAdapter.add.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), resource, null);
        }
        User user = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.getNickName() != null ? user.getNickName() : user.getName());
        ((TextView) convertView.findViewById(R.id.real_name)).setText(user.getName());
        return convertView;
    }
}
