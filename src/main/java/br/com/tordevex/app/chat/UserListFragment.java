/*
 * Shows the staff list for chat and reports the picked staff member to the host activity.
 * onCreateView binds the ListView, sets the adapter and itself as click listener, shows the dialog
 * and asks UserListApi for the users. The answer returns through onUsersReceived, which fills the
 * adapter, or onUsersError, which hands the error to NetworkErrorHandler; both dismiss the dialog.
 * onNewMessageReceived repeats the request, and onDestroyView clears the bindings and the dialog.
 */
package br.com.tordevex.app.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.UserListApi;
import br.com.tordevex.app.util.TordeVexDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the school staff the parent can chat with; the host activity opens the chat picked.
 */
public class UserListFragment extends Fragment implements UserListApi.OnUserListListener, AdapterView.OnItemClickListener {

  @BindView(R.id.user_list) ListView mUserList;
  private Unbinder unbinder;

  private UserListAdapter mAdapter;
  private OnUserListFragmentListener mListener;
  private TordeVexDialog mDialog;

  public UserListFragment() {
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement OnUserListFragmentListener; any other host fails here with
    // a ClassCastException.
    mListener = (OnUserListFragmentListener) context;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_list, container, false);
    unbinder = ButterKnife.bind(this, view);

    mDialog = new TordeVexDialog(getActivity());

    mAdapter = new UserListAdapter();
    mUserList.setAdapter(mAdapter);
    mUserList.setOnItemClickListener(this);

    // The dialog stays up until one of the two callbacks dismisses it.
    mDialog.show();
    loadUsers();

    return view;
  }

  /**
   * Reloads the whole list without showing the dialog again.
   */
  public void onNewMessageReceived() {
    loadUsers();
  }

  private void loadUsers() {
    new UserListApi().getUsers(this);
  }

  @Override public void onUsersReceived(Employee[] employees) {
    // The answer may arrive after the view is gone.
    if (isAdded() && mUserList != null) {
      mDialog.dismiss();
      // The array is copied into a new ArrayList and handed to setItems; notifyDataSetChanged then
      // redraws the rows.
      mAdapter.setItems(new ArrayList<>(Arrays.asList(employees)));
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onUsersError(ServerError error) {
    if (isAdded()) {
      // The null check covers an error answered before onCreateView has made the dialog, such as
      // one from a request started by onNewMessageReceived.
      if (mDialog != null) {
        mDialog.dismiss();
      }
      NetworkErrorHandler.handleError(getActivity(), error);
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes the adapter's current items, so the employee handed on is the one in
    // the tapped row.
    mListener.onUserSelected(mAdapter.getItem(position));
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets mUserList to null, which is what onUsersReceived checks to drop answers that
    // arrive later.
    unbinder.unbind();
    mDialog.dismiss();
  }

  @Override public void onDetach() {
    mListener = null;
    super.onDetach();
  }

  public interface OnUserListFragmentListener {
    void onUserSelected(Employee employee);
  }
}
