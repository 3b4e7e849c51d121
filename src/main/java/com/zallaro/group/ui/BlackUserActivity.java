/*
 * Shows the blocked-user list in a ListView backed by BlackUserAdapter, with a StateView for the
 * loading and offline states. onCreate inflates the layout, wires the views, then requests
 * /im/blocks without parameters, and BlackListCallback receives the response. postUpdateUserList
 * hands a User to the default EventBus.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.chat.adapter.BlackUserAdapter;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.widget.StateView;

import de.greenrobot.event.EventBus;

public class BlackUserActivity extends TopBaseActivity{
    BlackUserAdapter adapter;
    StateView stateView;

    private void initViews() {
        this.setTopTitle(R.string.title_black_user);

        stateView = (StateView) findViewById(R.id.stateview);
        final ListView usr_list = (ListView)findViewById(R.id.lv);

        // Sets the StateView's offline listener here, before loadBlackList first shows loading.
        stateView.setOfflineOnListener(new BlackListOfflineListener(BlackUserActivity.this));
        adapter = new BlackUserAdapter(this);
        usr_list.setAdapter(adapter);
    }

    final void loadBlackList(){
        // Uses the stateView that initViews found; the field is null before initViews runs.
        stateView.showLoading();
        final ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new BlackListCallback(BlackUserActivity.this));
        apiRequest.request(BlackUserActivity.this, 7, 0, "/im/blocks",null, "/im/blocks");
    }


    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(com.zallaro.group.R.layout.activity_black_user);
        // setContentView comes first so findViewById works. initViews must precede
        // loadBlackList.
        this.initViews();
        loadBlackList();
    }

    /**
     * Posts to the process-wide default bus, so every registered subscriber for User receives it,
     * not only this screen.
     */
    public void postUpdateUserList(User user) {
        EventBus.getDefault().post(user);
    }
}
