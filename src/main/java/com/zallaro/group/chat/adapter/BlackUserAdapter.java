/*
 * Lists blocked chat users by nick name, or by name when the nick name is null, with a remove
 * button on each row. Tapping it unblocks the user's IM id on a background thread and then returns
 * to the UI thread. On failure a toast shows and the row stays. On success the user is dropped
 * from this list and handed to BlackUserActivity.postUpdateUserList, so the context must be a
 * BlackUserActivity.
 */
package com.zallaro.group.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.ui.BlackUserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocked users, each with a button that unblocks it: the user leaves this list and goes back to the contacts.
 */
public class BlackUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<User> users = new ArrayList<>();

    public BlackUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears the rows.
     */
    public void setData(List<User> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a user is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; only a null convertView inflates a new one.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_black_user, null);
        }
        final User user = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.getNickName() != null ? user.getNickName() : user.getName());
        // The listener is replaced on every bind, so a reused row unblocks the user it now shows.
        convertView.findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unblock(user);
            }
        });
        return convertView;
    }

    private void unblock(final User user) {
        // removeUserFromBlackList is a blocking SDK call, so it runs off the UI thread, on a new
        // thread for each tap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    EMClient.getInstance().contactManager().removeUserFromBlackList(user.getHxid());
                } catch (HyphenateException e) {
                    error = context.getString(R.string.chat_unblock_failed);
                }
                // Copied to a final local so the inner Runnable can read it.
                final String message = error;
                ((BlackUserActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Done on the UI thread together with the redraw, so the list and the view
                        // change at the same time.
                        users.remove(user);
                        notifyDataSetChanged();
                        ((BlackUserActivity) context).postUpdateUserList(user);
                    }
                });
            }
        }).start();
    }
}
