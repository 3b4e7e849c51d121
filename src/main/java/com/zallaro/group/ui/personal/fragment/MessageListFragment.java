/*
 * Shows the user's messages in a single list and keeps the session's new-message flag in step with
 * it. requestData() asks MessagePresenter for all messages, and showMessages() hands them to the
 * base class and recomputes the flag. Tapping an item asks the presenter to mark it read when it
 * is unread, then opens it by type. The presenter's onMessageRead() flips that item locally and
 * recomputes the flag again.
 */
package com.zallaro.group.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.MessageModel;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.ui.personal.adapter.MessageListAdapter;
import com.zallaro.group.ui.personal.contract.MessageListContract;
import com.zallaro.group.ui.personal.presenter.MessagePresenter;
import com.zallaro.group.ui.webview.activity.RichTextActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;
import com.zallaro.group.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseRefreshFragment<MessagePresenter> implements MessageListContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_learn;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void loadData() {
        setRefreshingDelayed(true);
    }

    @Override
    protected void initViews() {
        // pageSize is set to 9999, while loadMessages() itself takes no page or size.
        pageSize = 9999;
        adapter = new MessageListAdapter(activity, this, new ArrayList<MessageModel>());
        adapter.bindToRecyclerView(recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageModel message = (MessageModel) adapter.getItem(position);
                if (message != null) {
                    // The mark-read request goes out and the item opens at once, without waiting
                    // for the result.
                    if (!message.isRead()) {
                        presenter.markMessageRead(message.getId());
                    }
                    // 1 opens the message URL in WebViewActivity, 2 passes the text to
                    // RichTextActivity and 3 passes a content key instead; any other type opens
                    // nothing.
                    switch (message.getType()) {
                        case 1:
                            startActivity(new Intent(activity, WebViewActivity.class).putExtra("EXTRA_URL", message.getUrl()));
                            break;
                        case 2:
                            startActivity(new Intent(activity, RichTextActivity.class).putExtra("EXTRA_TITLE", message.getTitle())
                                    .putExtra("EXTRA_TEXTDATA", message.getText()));
                            break;
                        case 3:
                            startActivity(new Intent(activity, RichTextActivity.class).putExtra("EXTRA_TITLE", message.getTitle())
                                    .putExtra("EXTRA_CONTENTKEY", message.getContentKey()));
                            break;
                    }
                }
            }
        });


        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyText("暂无消息！");

        initToolbar(toolbar, "我的消息");
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    public void requestData() {
        presenter.loadMessages();
    }

    @Override
    public void showMessages(ArrayList<MessageModel> messages) {
        onDataLoaded(messages);
        updateUnreadTip(messages);
    }

    /**
     * A failed mark-read is ignored, so the item stays unread both in the list and in the tip
     * flag.
     */
    @Override
    public void onMarkReadFailed(int errorCode, String message) {
    }

    @Override
    public void showFailure(int errorCode, String message) {
        onLoadFailed(message);
    }

    /**
     * null counts as no messages, so the flag becomes false. The flag is true if any message is
     * unread (for example, [read, unread] gives true), and the session is written only when the
     * value changes.
     */
    private void updateUnreadTip(List<MessageModel> messages) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        boolean hasMessage = false;
        for (MessageModel messageModel : messages) {
            if (!messageModel.isRead()) {
                hasMessage = true;
                break;
            }
        }
        // getMineTips() must return a non-null model here.
        MineTipsModel mineTipsModel = UserSession.getInstance().getMineTips();
        if (mineTipsModel.hasNewMessage != hasMessage) {
            mineTipsModel.hasNewMessage = hasMessage;
            UserSession.getInstance().setMineTips(mineTipsModel);
        }
    }

    @Override
    public void onMessageRead(int messageId) {
        List<MessageModel> models = adapter.getData();
        for (MessageModel item : models) {
            // Only the first matching unread item is updated; an id that is already read changes
            // nothing but still refreshes the list.
            if (item.getId() == messageId && !item.isRead()) {
                item.setRead(true);
                break;
            }
        }
        // The whole list is refreshed because the item's position is not tracked.
        adapter.notifyDataSetChanged();
        updateUnreadTip(models);
    }

}
