/*
 * Composes the chat input bar from its layout: an edit text, send, emoji and more buttons, and a
 * container holding the emoji menu and the extend menu. Extra items must be added with
 * registerMenuItem before init, because init calls bindAdapter once to build the extend menu. init
 * also fills the emoji pages and routes emoji taps into the edit text. Clicks go through onClick:
 * send hands the text to ChatInputMenuListener, and the emoji and more buttons toggle which menu
 * shows. Tapping the edit text hides the container.
 */
package com.zallaro.group.chat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zallaro.group.R;
import com.zallaro.group.chat.domain.EaseEmojicon;
import com.zallaro.group.chat.domain.EmojiconGroup;
import com.zallaro.group.chat.widget.emojicon.EaseEmojiconMenu;
import com.zallaro.group.chat.widget.emojicon.EmojiconMenuListener;
import com.zallaro.group.ui.chat.widget.EaseChatExtendMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat's input bar: a text field with send, an emoji menu and a menu of extra items (photo, picture...).
 * Register the extra items, then call init.
 */
public class EaseChatInputMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Emoji texts for the single default group that init builds when given no groups.
     */
    static final String[] DEFAULT_EMOJIS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDE37", "\uD83D\uDE09", "\uD83D\uDE44", "\uD83E\uDD14", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83C\uDF39", "\uD83C\uDF89", "\u2764\uFE0F", "\uD83D\uDC94", "\u2B50",
            "\u2600\uFE0F", "\uD83C\uDF82", "\uD83D\uDCDA", "\u270F\uFE0F"};

    private EditText editText;
    private View extendContainer;
    private EaseEmojiconMenu emojiconMenu;
    private EaseChatExtendMenu extendMenu;
    /**
     * May be null; send then does nothing and leaves the text in place.
     */
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        extendContainer = findViewById(R.id.extend_menu_container);
        emojiconMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon_menu);
        extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    /**
     * Builds the emoji pages (a default set when null) and the extra items registered so far.
     */
    public void init(List<EmojiconGroup> emojiconGroupList) {
        // Null means the default emoji set, wrapped in one NORMAL group.
        if (emojiconGroupList == null) {
            List<EaseEmojicon> emojicons = new ArrayList<>();
            for (String emoji : DEFAULT_EMOJIS) {
                emojicons.add(new EaseEmojicon(emoji));
            }
            emojiconGroupList = Collections.singletonList(new EmojiconGroup(emojicons, EaseEmojicon.Type.NORMAL));
        }
        emojiconMenu.init(emojiconGroupList);
        emojiconMenu.setEmojiconMenuListener(new EmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Inserts at the cursor. selectionStart is -1 when there is no selection, and max
                // turns that into the start of the text.
                editText.getText().insert(Math.max(0, editText.getSelectionStart()), emojicon.getEmojiText());
            }

            @Override
            public void onDeleteImageClicked() {
                // A simulated delete key press removes the character before the cursor, as the
                // keyboard's delete would.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        extendMenu.bindAdapter();
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.OnItemClickListener listener) {
        extendMenu.addItem(nameRes, drawableRes, itemId, listener);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            Editable text = editText.getText();
            // Whitespace-only text is not sent and stays in the field. Other text is sent
            // untrimmed, so "  hi " goes as is.
            if (!TextUtils.isEmpty(text.toString().trim()) && listener != null) {
                String content = text.toString();
                // Cleared before the callback, so a listener that reads the field sees it empty.
                editText.setText("");
                listener.onSendMessage(content);
            }
        } else if (id == R.id.btn_face) {
            toggle(emojiconMenu, extendMenu);
        } else if (id == R.id.btn_more) {
            toggle(extendMenu, emojiconMenu);
        } else {
            // The edit text is the only other view with this listener; tapping it hides both
            // menus.
            extendContainer.setVisibility(GONE);
        }
    }

    /** Shows the one menu (hiding the other), or closes the menus when it is already showing. */
    private void toggle(View show, View hide) {
        // open is true only when the container shows and this menu is the one inside it. Emoji
        // showing and face pressed: open, so the container hides. Emoji showing and more pressed:
        // not open, so the container stays, extend shows and emoji hides.
        boolean open = extendContainer.getVisibility() == VISIBLE && show.getVisibility() == VISIBLE;
        extendContainer.setVisibility(open ? GONE : VISIBLE);
        show.setVisibility(VISIBLE);
        hide.setVisibility(GONE);
    }

    public interface ChatInputMenuListener {
        /**
         * Receives the text as typed, after the field has been cleared.
         */
        void onSendMessage(String content);
    }
}
