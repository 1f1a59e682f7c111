/*
 * Builds each staff row of the chat list. It reuses a recycled row when the list offers one, or
 * inflates list_item_user and binds a holder to it, then fills name, department and picture from
 * the Employee at that position. The holder rides in the view's tag, so the id lookups run once
 * per inflated row rather than once per display.
 */
package br.com.tordevex.app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.util.GenericAdapter;
import br.com.tordevex.app.util.transform.CircleTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

/**
 * One row per staff member: round picture, name and department.
 */
public class UserListAdapter extends GenericAdapter<Employee> {

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    // A recycled row already carries the holder set in its tag when it was first inflated below.
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      // Inflating with attachToRoot false leaves it to the ListView to attach the row.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    Employee employee = getItem(position);
    holder.mUserName.setText(employee.getName());
    holder.mUserDepartment.setText(employee.getDepartment());
    // Picasso loads the picture URL (the placeholder when the employee has none) cropped round by
    // CircleTransform. Loading into a reused ImageView replaces any request still pending for the
    // row it showed before.
    Picasso.get().load(employee.getImageUrl()).transform(new CircleTransform()).into(holder.mUserPicture);

    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.user_picture) ImageView mUserPicture;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.user_department) TextView mUserDepartment;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
