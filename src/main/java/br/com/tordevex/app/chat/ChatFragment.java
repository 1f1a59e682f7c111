/*
 * Shows one conversation with a contact and lets the user send messages in it. A first page loads
 * when the view is created, and older pages load whenever the list comes to rest at its top. Each
 * page is marked as ours or theirs before it goes into the adapter. A sent message appears at the
 * bottom once the server replies. onNewMessageReceived, called by the hosting activity, fetches
 * the latest page and merges it at the bottom. While resumed, the fragment publishes the contact's
 * user id as the chat in the foreground.
 */
package br.com.tordevex.app.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.domain.model.Message;
import br.com.tordevex.app.domain.model.MessageGroup;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleMessage;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.MessageApi;
import br.com.tordevex.app.network.api.SendMessageApi;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.TordeVexDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatFragment extends Fragment implements MessageApi.OnMessageListener, SendMessageApi.OnSendMessageListener {

  private static final String EMPLOYEE_KEY = "employee";

  private MessageListAdapter mAdapter;
  /**
   * True while an older-page request is in flight; keeps the scroll listener from starting
   * duplicate requests.
   */
  private boolean mIsLoading;
  /**
   * Turns false once a page comes back empty, which stops further paging.
   */
  private boolean mShouldLoadMoreData;
  private int mFirstVisibleItem;
  private int mCurrentScrollState;
  private Employee mEmployee;
  private TordeVexDialog mDialog;

  @BindView(R.id.chat_message_list) ListView mListView;
  @BindView(R.id.chat_message) EditText mMessage;
  private Unbinder unbinder;

  /**
   * Passes the contact as a parcelable argument, so onCreate can read it back even after the
   * fragment is recreated.
   */
  public static ChatFragment getInstance(Employee employee) {
    ChatFragment chatFragment = new ChatFragment();
    Bundle args = new Bundle();
    args.putParcelable(EMPLOYEE_KEY, employee);
    chatFragment.setArguments(args);
    return chatFragment;
  }

  public ChatFragment() {
    this.mIsLoading = false;
    this.mShouldLoadMoreData = true;
  }

  @Override public void onResume() {
    super.onResume();
    // NO_CHAT_ACTIVE marks that no conversation is in the foreground.
    TordeVexApplication.setCurrentEmployeeOnChat(mEmployee != null ? mEmployee.getUserId() : TordeVexApplication.NO_CHAT_ACTIVE);
  }

  @Override public void onPause() {
    TordeVexApplication.setCurrentEmployeeOnChat(TordeVexApplication.NO_CHAT_ACTIVE);
    super.onPause();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws if the fragment was created without the arguments set by getInstance.
    mEmployee = getArguments().getParcelable(EMPLOYEE_KEY);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat, container, false);
    unbinder = ButterKnife.bind(this, view);

    mDialog = new TordeVexDialog(getActivity());

    mAdapter = new MessageListAdapter();
    mListView.setAdapter(mAdapter);

    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
      }

      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        mCurrentScrollState = scrollState;
        // Only a change of scroll state runs the top check; onScroll just records the first
        // visible index that the check reads.
        isScrollCompleted();
      }

      // Loads older messages once the list has settled at its top.
      private void isScrollCompleted() {
        if (mShouldLoadMoreData && mFirstVisibleItem == 0 && mCurrentScrollState == SCROLL_STATE_IDLE) {
          if (!mIsLoading) {
            mIsLoading = true;
            loadMoreData();
          }
        }
      }
    });

    loadMoreData();

    return view;
  }

  @Override public void onMessageReceived(MessageGroup messageGroup) {
    if (isAdded()) {
      mDialog.dismiss();
      markOurMessages(messageGroup.getMessages());

      // Older messages go in above the current ones, so selecting the page size keeps the former
      // top message on screen. With a 20-message page, position 20 is the old top row.
      int positionToScroll = messageGroup.getMessages().size();
      mAdapter.addItems(messageGroup.getMessages());
      mAdapter.notifyDataSetChanged();
      mListView.setSelection(positionToScroll);

      // An empty page means nothing older exists, so paging stops for the rest of this fragment's
      // life.
      mShouldLoadMoreData = !messageGroup.getMessages().isEmpty();
      mIsLoading = false;
    }
  }

  @Override public void onError(ServerError error) {
    if (mDialog != null) {
      mDialog.dismiss();
    }
    // A failed page can be asked for again when the list next settles at its top.
    mIsLoading = false;
    NetworkErrorHandler.handleError(getActivity(), error);
  }

  private void markOurMessages(List<Message> messages) {
    for (Message message : messages) {
      // Messages sent by the contact are theirs and get the contact's picture; all others count as
      // ours and get the school's parent image.
      if (message.getIdUserFrom().equalsIgnoreCase(mEmployee.getUserId())) {
        message.setOurMessage(false);
        message.setOwnerImageUrl(mEmployee.getImage());
      } else {
        message.setOurMessage(true);
        message.setOwnerImageUrl(TordeVexApplication.getSchoolProvider().getSchoolInfo().getSchool().getParentImage());
      }
    }
  }

  private void loadMoreData() {
    MessageApi api = new MessageApi();
    // An empty adapter means this is the first load, shown with a blocking dialog. Otherwise
    // position 0, the oldest message shown, gives the date to page back from.
    if (mAdapter.isEmpty()) {
      mDialog.show();
      api.getMessages(this, mEmployee);
    } else {
      Message lastMessage = mAdapter.getItem(0);
      api.getMessages(this, mEmployee, lastMessage.getMessageDateTime());
    }
  }

  @OnClick(R.id.chat_send_message) public void sendMessage() {
    String message = mMessage.getText().toString().trim();
    if (!TextUtils.isEmpty(message)) {
      new SendMessageApi().sendMessage(this, message, mEmployee);
      // The field is cleared before the server replies; the message appears only once
      // onMessageSent runs.
      mMessage.setText("");
    }
  }

  @Override public void onMessageSent(SimpleMessage message) {
    if (isAdded()) {
      List<Message> messages = new ArrayList<>();
      messages.add(message.getMessage());

      markOurMessages(messages);

      // Stored at the newest end, which the adapter shows at the bottom, so the list scrolls to
      // its last row.
      mAdapter.addItemOnFirstPosition(message.getMessage());
      mAdapter.notifyDataSetChanged();
      mListView.setSelection(mAdapter.getCount() - 1);
    }
  }

  public void onNewMessageReceived() {
    MessageApi api = new MessageApi();
    // Uses its own listener so the latest page is merged at the bottom instead of taking the
    // older-page path in onMessageReceived.
    api.getMessages(new MessageApi.OnMessageListener() {

      @Override public void onMessageReceived(MessageGroup response) {
        if (isAdded()) {
          markOurMessages(response.getMessages());
          // Oldest first, so each new message lands below the ones before it.
          Collections.reverse(response.getMessages());
          for (Message message : response.getMessages()) {
            // Refreshes and scrolls only for messages the adapter reports as added.
            if (mAdapter.addItemOnFirstPosition(message)) {
              mAdapter.notifyDataSetChanged();
              mListView.setSelection(mAdapter.getCount() - 1);
            }
          }
        }
      }

      @Override public void onError(ServerError error) {
        // Unlike the fragment's own onError, this leaves the dialog and the loading flag
        // untouched.
        NetworkErrorHandler.handleError(getActivity(), error);
      }
    }, mEmployee);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields; the next onCreateView binds them again.
    unbinder.unbind();
  }

  @Override public void onDetach() {
    if (mDialog != null) {
      mDialog.dismiss();
      // Nulled so that a later onError skips the dismiss.
      mDialog = null;
    }
    super.onDetach();
  }
}
