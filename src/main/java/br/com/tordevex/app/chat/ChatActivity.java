/*
 * Hosts a two-screen chat in one container: first a contact list, then, once a contact is picked,
 * that contact's conversation. Picking a user puts a ChatFragment on the back stack and shows the
 * contact's name, department and picture in the action bar. Popping back to the list restores the
 * plain title and forgets the current chat. While the activity is resumed, a local broadcast
 * receiver sends each new-message notice either to the list or, if the sender matches the open
 * chat, to the chat fragment.
 */
package br.com.tordevex.app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.util.transform.CircleTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

public class ChatActivity extends AppCompatActivity implements UserListFragment.OnUserListFragmentListener {

  /**
   * Action the receiver listens for; its intent carries the sender's user id under
   * NEW_MESSAGE_EMPLOYEE_ID_KEY.
   */
  public static final String NEW_MESSAGE_ACTION = "br.com.tordevex.app.NEW_MESSAGE_RECEIVED";
  public static final String NEW_MESSAGE_EMPLOYEE_ID_KEY = "employee_key";

  private UserListFragment mUserListFragment;
  /**
   * Contact whose chat is open, or null while the list is shown; incoming broadcasts are matched
   * against it.
   */
  private Employee mCurrentEmployeeChat;
  private ChatFragment mChatFragment;
  private BroadcastReceiver mReceiver;

  public ChatActivity() {
    // The list fragment is created once per activity instance and reused whenever the container
    // returns to it.
    this.mUserListFragment = new UserListFragment();
    this.mCurrentEmployeeChat = null;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);

    // Empties any back stack kept from an earlier state before the list goes into the container.
    clearBackstack();

    // commitAllowingStateLoss lets this run even if the activity's state has already been saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, mUserListFragment).commitAllowingStateLoss();

    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

      @Override public void onBackStackChanged() {
        // The list being added again means the chat was popped, so the action bar and the current
        // chat are reset.
        if (mUserListFragment.isAdded()) {
          showDefaultActionBar();
          mCurrentEmployeeChat = null;
        }
      }
    });
  }

  private void clearBackstack() {
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  @Override protected void onResume() {
    super.onResume();
    // The receiver exists only between onResume and onPause, so notices are handled only while
    // this screen is in the foreground.
    registerReceiver();
  }

  @Override protected void onPause() {
    unRegisterReceiver();
    super.onPause();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The action-bar up button acts like back, popping the chat off the back stack.
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onUserSelected(Employee employee) {
    mCurrentEmployeeChat = employee;
    mChatFragment = ChatFragment.getInstance(employee);
    showEmployeeInfoActionBar(employee);
    // addToBackStack lets back return to the list, which fires the back-stack listener set in
    // onCreate.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, mChatFragment).addToBackStack(null).commit();
  }

  private void showDefaultActionBar() {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayShowCustomEnabled(false);
    }
  }

  private void showEmployeeInfoActionBar(Employee employee) {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      // Inflated with no parent, since the action bar takes it below as its custom view.
      View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_employee, null);
      ActionBarHolder holder = new ActionBarHolder(actionBarView);

      holder.mEmployeeName.setText(employee.getName());
      holder.mEmployeeDepartment.setText(employee.getDepartment());
      Picasso.get().load(employee.getImageUrl()).transform(new CircleTransform()).into(holder.mEmployeePicture);

      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setCustomView(actionBarView);
      actionBar.setDisplayShowCustomEnabled(true);
    }
  }

  private void registerReceiver() {
    IntentFilter intentFilter = new IntentFilter(NEW_MESSAGE_ACTION);

    mReceiver = new BroadcastReceiver() {

      @Override public void onReceive(Context context, Intent intent) {
        if (mUserListFragment.isAdded() && mUserListFragment.isVisible()) {
          mUserListFragment.onNewMessageReceived();
        } else {
          String employeeId = intent.getStringExtra(NEW_MESSAGE_EMPLOYEE_ID_KEY);
          // equalsIgnoreCase returns false when the extra is missing, so such broadcasts are
          // dropped while a chat is open.
          if (mCurrentEmployeeChat != null && mChatFragment != null && mCurrentEmployeeChat.getUserId().equalsIgnoreCase(employeeId)) {
            mChatFragment.onNewMessageReceived();
          }
        }
      }
    };

    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, intentFilter);
  }

  private void unRegisterReceiver() {
    if (mReceiver != null) {
      // LocalBroadcastManager.getInstance returns the same process-wide instance for this and the
      // application context, so this removes the receiver registered in registerReceiver.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
      mReceiver = null;
    }
  }

  class ActionBarHolder {

    @BindView(R.id.action_bar_employee_picture) ImageView mEmployeePicture;
    @BindView(R.id.action_bar_employee_name) TextView mEmployeeName;
    @BindView(R.id.action_bar_employee_department) TextView mEmployeeDepartment;

    public ActionBarHolder(View view) {
      // Fills the three fields by id from the inflated action-bar view.
      ButterKnife.bind(this, view);
    }
  }
}
