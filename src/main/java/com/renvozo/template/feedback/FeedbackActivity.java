/*
 * Shows the feedback conversation and sends new text or picture messages to the feedback server.
 * onCreate wires the views and listener objects, shows a loading dialog and calls fetchChats.
 * fetchChats reads the stored chats on a background thread, posts one AddChatRunnable per chat,
 * then sorts the list through updateChatList and asks the server for replies newer than
 * lastChatId. Sending starts in onClick or onActivityResult, which check the input and the contact
 * e-mail before calling sendChat or sendFile; with no server address, the message goes straight to
 * onSendFailed and is listed as failed. chatList is the list the adapter renders, ordered by id
 * through ChatComparator, and each new own chat gets an id just above the current largest.
 */
package com.renvozo.template.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.renvozo.template.api.BaseApi;
import com.renvozo.template.api.RequestParams;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.feedback.util.ChatTypeUtils;
import com.renvozo.template.feedback.util.FeedbackTimeUtil;
import com.renvozo.template.oauth.OauthPrefs;
import com.renvozo.template.widget.ToastUtil;
import com.renvozo.template.widget.pulltorefresh.PullToRefreshListView;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.imagecache.ChatStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The feedback chat: the user's messages and pictures and the replies to them, kept in the local
 * database under the account and refreshed from the feedback server. Messages that fail to send
 * stay in the list with a resend action.
 */
public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final String TAG = "FeedbackActivity";
    /**
     * Request code for the picture picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PICTURE = 1;
    /**
     * The one message code FeedbackHandler reacts to, by showing the no-network toast.
     */
    private static final int MSG_NO_NETWORK = 7;

    /** The feedback server's address (the app's API host); no request is sent while it is empty. */
    public static String apiBaseUrl = "";

    View rootView;
    View bottomBar;
    ViewGroup chatContainer;
    EditText inputEditText;
    /** The contact e-mail field; shown red after an invalid address until it is touched or edited. */
    TextView textView;
    Button sendButton;
    PullToRefreshListView refreshListView;
    InputMethodManager inputMethodManager;
    /**
     * The e-mail field's highlight color, read before the field's listeners are attached below.
     */
    int highlightColor;
    boolean keyboardVisible;
    /**
     * Created by showLoading on its first show and reused after that.
     */
    Dialog loadingIndicator;

    /**
     * ChatAdapter.addChat adds to this list, skipping null chats and chats it already contains;
     * updateChatList sorts it by id.
     */
    final List<Chat> chatList = new ArrayList<>();
    final Comparator<Chat> chatComparator = new ChatComparator();
    ChatAdapter chatAdapter;
    ChatDbHelper dbHelper;
    /**
     * The largest chat id in chatList, refreshed by updateChatList. loadChatsFrom sends it cut to
     * a whole number, so 12.002 is sent as since_id 12.
     */
    float lastChatId;
    /**
     * Runs on the main looper; onDestroy removes any messages still queued on it.
     */
    final Handler mHandler = new FeedbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is static, so it holds the value read by the most recently created
        // FeedbackActivity; FeedbackSender reads the same field.
        apiBaseUrl = DebugSwitch.getApiHost(this);
        setContentView(R.layout.feedback_activity);
        // dbHelper must exist before fetchChats runs, because its background thread reads
        // dbHelper.store.
        dbHelper = new ChatDbHelper(new ChatStore(this));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = findViewById(R.id.feedback_root);
        bottomBar = findViewById(R.id.feedback_bottom_bar);
        refreshListView = (PullToRefreshListView) findViewById(R.id.feedback_list);
        inputEditText = (EditText) findViewById(R.id.feedback_input);
        textView = (TextView) findViewById(R.id.feedback_email);
        sendButton = (Button) findViewById(R.id.feedback_send);
        findViewById(R.id.feedback_picture).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);
        highlightColor = textView.getHighlightColor();

        ListView listView = refreshListView.getRefreshableView();
        // chatContainer is the same ListView the adapter is set on.
        chatContainer = listView;
        chatAdapter = new ChatAdapter();
        listView.setAdapter(chatAdapter);
        listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        refreshListView.setOnRefreshListener(new PullToRefreshListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        inputEditText.addTextChangedListener(new LengthLimitTextWatcher(this));
        inputEditText.setOnTouchListener(new RefreshTouchListener(this));
        textView.setOnFocusChangeListener(new HighlightOnFocusListener(this));
        textView.setOnTouchListener(new HighlightOnTouchListener(this));
        textView.addTextChangedListener(new HighlightTextWatcher(this));
        // A stored account of "0" means no contact e-mail, so the field is left empty; any other
        // account fills it in.
        textView.setText(OauthPrefs.getAccount(this).equals("0") ? "" : OauthPrefs.getAccount(this));

        // The loading dialog stays up until the UI-thread step in fetchChats calls
        // showLoading(false), after the stored chats have been added.
        showLoading(true);
        fetchChats();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.feedback_picture) {
            startActivityForResult(new Intent(this, FeedbackPictureSelectActivity.class), REQUEST_PICTURE);
        } else if (id == R.id.feedback_send) {
            // A message that is empty or only whitespace is dropped without notice, before the
            // e-mail is checked.
            if (isInputInvalid()) {
                return;
            }
            // With an invalid e-mail, the stored account is cleared, the field turns red and a
            // toast appears; the typed text stays in the input.
            if (!isLoginValid()) {
                clearLoginState();
                ToastUtil.showCenterToast(getString(R.string.email_error));
                return;
            }
            // The trimmed e-mail is stored as the account before the send, so buildChat uses it as
            // the uid.
            OauthPrefs.setAccount(this, textView.getText().toString().trim());
            String content = inputEditText.getText().toString().trim();
            // The input is cleared before the request goes out; from here on the text exists only
            // as content.
            inputEditText.setText("");
            // The type is the intent's "from" extra, or empty when the intent has none.
            sendChat(content, ChatTypeUtils.getType(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is handled; a cancelled pick does nothing.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(FeedbackPictureSendActivity.EXTRA_SEND_PATH);
            if (!TextUtils.isEmpty(path)) {
                // With an invalid e-mail, the picture path is saved as a draft through
                // dbHelper.saveDraft and is not sent.
                if (isLoginValid()) {
                    sendFile(path);
                } else {
                    dbHelper.saveDraft(path);
                    clearLoginState();
                    ToastUtil.showCenterToast(getString(R.string.email_error));
                }
            }
        }
    }

    /** Loads the account's saved chats off the main thread, then asks the server for newer ones. */
    void fetchChats() {
        final String account = OauthPrefs.getAccount(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When chats is null, no chat is added, but the UI step below still runs.
                List<Chat> chats = dbHelper.store.getChats(account);
                if (chats != null) {
                    // Sorted before posting, so the AddChatRunnable tasks reach the UI thread
                    // oldest first.
                    Collections.sort(chats, chatComparator);
                    for (Chat chat : chats) {
                        runOnUiThread(new AddChatRunnable(FeedbackActivity.this, chat));
                    }
                }
                // Posted after the per-chat runnables, so it runs after them on the UI thread: the
                // list is sorted, lastChatId is set, and only then is the server asked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        updateChatList();
                        loadChatsFrom(lastChatId);
                    }
                });
            }
        }, "FeedbackLoadChats").start();
    }

    /** Asks the server for the replies after the given chat id. */
    void loadChatsFrom(float sinceId) {
        // With no server address, the pull-to-refresh is ended and no request is made.
        if (TextUtils.isEmpty(apiBaseUrl)) {
            refreshListView.onRefreshComplete();
            return;
        }
        RequestParams params = new RequestParams();
        // Casting to long drops the fraction that buildChat adds to local chat ids.
        params.addParam("since_id", String.valueOf((long) sinceId));
        params.addParam("type", ChatTypeUtils.getType(this));
        new BaseApi(OauthPrefs.loadBean(this)).request(apiBaseUrl + "/feedback/replies.json", params, "GET",
                new ChatListCallback(this, null, null));
        // The refresh state ends as soon as request returns, not when its callback runs.
        refreshListView.onRefreshComplete();
    }

    void sendChat(String content, String type) {
        // The chat is built before the address check only for its content, which goes to
        // SendChatCallback; it is not added to the list here, and onSendFailed builds its own
        // chat.
        Chat chat = buildChat(content);
        if (TextUtils.isEmpty(apiBaseUrl)) {
            onSendFailed(content);
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("content", content);
        params.addParam("content_type", "text");
        params.addParam("type", type);
        // The contact is the e-mail field's current text, trimmed.
        params.addParam("contact", textView.getText().toString().trim());
        new BaseApi(OauthPrefs.loadBean(this)).request(apiBaseUrl + "/feedback/create.json", params, "POST",
                new SendChatCallback(this, null, getSupportFragmentManager(), chat.getContent()));
    }

    void sendFile(String path) {
        if (TextUtils.isEmpty(apiBaseUrl)) {
            onSendFailed(path);
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("content_type", "image");
        params.addParam("type", ChatTypeUtils.getType(this));
        params.addParam("contact", textView.getText().toString().trim());
        // The picture goes up as the multipart part "file"; no content parameter is sent, only
        // content_type image.
        HashMap<String, File> files = new HashMap<>(2);
        files.put("file", new File(path));
        // The path itself is passed to the callback as the content.
        new BaseApi(OauthPrefs.loadBean(this)).upload(apiBaseUrl + "/feedback/create.json", params, files,
                new SendChatCallback(this, null, getSupportFragmentManager(), path));
    }

    /** Keeps the unsent message in the list, marked failed, with its resend action. */
    void onSendFailed(String content) {
        Chat chat = buildChat(content);
        chat.setChatFail(true);
        // Content that names an existing file marks the chat as a picture (hasimg 1), so its
        // resend listener gets type 1. For example, a path from sendFile gives 1, while a plain
        // text message gives 0.
        chat.setHasimg(new File(content).isFile() ? 1 : 0);
        // Both tasks are posted to the UI thread in order, insert then refresh, so this method may
        // be called from any thread.
        runOnUiThread(new ChatInsertTask(this, chat));
        runOnUiThread(new RefreshRunnable(this));
    }

    /** A chat of the user's own (role 2, as the server returns them), timed now, placed after the newest chat. */
    Chat buildChat(String content) {
        Chat chat = new Chat();
        // The id sits 0.001 above the largest id in chatList, so ChatComparator sorts the chat
        // last. With ids 5 and 12, the new chat gets 12.001; with an empty list, it gets 0.001.
        chat.setId(getLastReplyId(chatList) + 0.001f);
        chat.setUid(OauthPrefs.getAccount(this));
        chat.setContent(content);
        chat.setRole(2);
        chat.setHasimg(0);
        chat.setChatFail(false);
        // The time is passed in seconds; formatTime multiplies any value below 100000000000 by
        // 1000.
        chat.setTime(FeedbackTimeUtil.formatTime(System.currentTimeMillis() / 1000));
        return chat;
    }

    /**
     * Chats with a null id are skipped, and ids of 0 or less never raise the result, so an empty
     * list gives 0.
     */
    float getLastReplyId(List<Chat> chats) {
        float max = 0;
        for (Chat chat : chats) {
            if (chat.getId() != null && chat.getId() > max) {
                max = chat.getId();
            }
        }
        return max;
    }

    void updateChatList() {
        // Sorts on the calling thread; the adapter notification is then posted to the UI thread.
        Collections.sort(chatList, chatComparator);
        lastChatId = getLastReplyId(chatList);
        runOnUiThread(new NotifyAdapterRunnable(this));
        // This calls the activity's own setRefreshing, not the list widget's, so the list jumps to
        // the newest chat and no refresh starts.
        setRefreshing(true);
    }

    /** With true, keeps the list at its newest chat. */
    void setRefreshing(boolean toNewest) {
        ListView listView = refreshListView.getRefreshableView();
        // ALWAYS_SCROLL keeps the list at the bottom as rows are added; NORMAL follows new rows
        // only while the last row is visible.
        listView.setTranscriptMode(toNewest ? ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL : ListView.TRANSCRIPT_MODE_NORMAL);
        // An empty adapter is skipped, so setSelection is never called with -1.
        if (toNewest && chatAdapter.getCount() > 0) {
            listView.setSelection(chatAdapter.getCount() - 1);
        }
    }

    void showLoading(boolean show) {
        if (show) {
            if (loadingIndicator == null) {
                loadingIndicator = new Dialog(this);
                // The user can cancel this dialog.
                loadingIndicator.setCancelable(true);
                TextView message = new TextView(this);
                message.setText(R.string.loadingpic);
                message.setPadding(48, 48, 48, 48);
                loadingIndicator.setContentView(message);
            }
            // No dialog is shown once the activity is finishing.
            if (!isFinishing()) {
                loadingIndicator.show();
            }
        } else if (loadingIndicator != null) {
            loadingIndicator.dismiss();
        }
    }

    /** True when there is nothing to send. */
    boolean isInputInvalid() {
        return TextUtils.isEmpty(inputEditText.getText().toString().trim());
    }

    /** True when the contact e-mail is a valid address. */
    boolean isLoginValid() {
        String email = textView.getText().toString().trim();
        // Checks the text against the platform e-mail pattern; empty text counts as invalid.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Drops the stored account and marks the contact field as wrong. */
    void clearLoginState() {
        OauthPrefs.clearBean(this);
        textView.setTextColor(Color.RED);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and drops queued handler messages before the activity is torn down.
        showLoading(false);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Oldest chat first, by id. */
    static class ChatComparator implements Comparator<Chat> {
        @Override
        public int compare(Chat a, Chat b) {
            // A null id counts as 0, so those chats sort first, together with any chat whose id is
            // 0.
            float x = a.getId() == null ? 0 : a.getId();
            float y = b.getId() == null ? 0 : b.getId();
            return Float.compare(x, y);
        }
    }

    /** The chats kept for the account, and the pictures that wait to be sent. */
    class ChatDbHelper {
        final ChatStore store;

        ChatDbHelper(ChatStore store) {
            this.store = store;
        }

        void saveChats(List<Chat> chats, String account) {
            for (Chat chat : chats) {
                // Every chat's uid is overwritten with the given account before the insert.
                chat.setUid(account);
            }
            store.insertChats(chats, account);
        }

        void insert(Chat chat) {
            store.insertChat(chat);
        }

        /** Keeps a picture that could not be sent, to send it later. */
        void saveDraft(String path) {
            store.insertOrUpdateChatFiled(new ChatFiled(null, OauthPrefs.getAccount(FeedbackActivity.this), null, path, 0));
        }
    }

    /** Tells about a missing network connection. */
    static class FeedbackHandler extends Handler {
        final FeedbackActivity activity;

        FeedbackHandler(FeedbackActivity activity) {
            // Using the main looper means the toast is shown on the UI thread, whatever thread
            // sends the message.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == MSG_NO_NETWORK) {
                ToastUtil.showCenterToast(activity.getString(R.string.error_network));
            }
        }
    }

    /** One row: the chat's time and content; a failed one of the user's offers a resend. */
    class ChatViewHolder {
        final FeedbackActivity activity = FeedbackActivity.this;
        final TextView timeView;
        final TextView contentView;

        ChatViewHolder(ViewGroup row) {
            // Expects the row that getView builds: child 0 is the time, child 1 is the content.
            timeView = (TextView) row.getChildAt(0);
            contentView = (TextView) row.getChildAt(1);
        }

        void bind(Chat chat) {
            timeView.setText(chat.getTime());
            // Role 2 marks the user's own chat, as buildChat sets it, and aligns it to the end;
            // other roles and a null role align to the start.
            boolean own = chat.getRole() != null && chat.getRole() == 2;
            contentView.setGravity(own ? Gravity.END : Gravity.START);
            boolean failed = chat.getChatFail() != null && chat.getChatFail();
            contentView.setText(failed ? "! " + chat.getContent() : chat.getContent());
            // A hasimg of 1 gives type 1; null or any other value gives 0.
            int type = chat.getHasimg() != null && chat.getHasimg() == 1 ? 1 : 0;
            // Rows that have not failed get a null listener, because recycled rows may still hold
            // one from a failed chat.
            contentView.setOnClickListener(failed ? new ResendClickListener(this, chat, type, chat.getContent()) : null);
        }
    }

    class ChatAdapter extends BaseAdapter {

        void addChat(Chat chat) {
            // Duplicates are found with chatList.contains, which compares chats by Chat.equals.
            if (chat != null && !chatList.contains(chat)) {
                chatList.add(chat);
                notifyDataSetChanged();
            }
        }

        void addChats(List<Chat> chats) {
            for (Chat chat : chats) {
                addChat(chat);
            }
        }

        @Override
        public int getCount() {
            return chatList.size();
        }

        @Override
        public Chat getItem(int position) {
            return chatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatViewHolder holder;
            if (convertView == null) {
                // Each row is built in code as a vertical layout holding a time TextView and then
                // a full-width content TextView, the child order ChatViewHolder expects.
                android.widget.LinearLayout row = new android.widget.LinearLayout(parent.getContext());
                row.setOrientation(android.widget.LinearLayout.VERTICAL);
                row.setPadding(24, 12, 24, 12);
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()), new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                convertView = row;
                holder = new ChatViewHolder(row);
                convertView.setTag(holder);
            } else {
                // A recycled row keeps its holder in the view tag.
                holder = (ChatViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }
    }
}
