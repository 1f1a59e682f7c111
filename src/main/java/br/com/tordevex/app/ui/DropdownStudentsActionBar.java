package br.com.tordevex.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Student;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.transform.CircleTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The action bar's view with the selected student. When enabled, a tap drops the student list down
 * in the floating view, and choosing one tells the listener.
 */
public class DropdownStudentsActionBar {

    public interface DropdownActionBarListener {
        void onStudentSelected(Student student);
    }

    private final LinearLayout mFloatingView;
    private final DropdownActionBarListener mListener;
    private final List<Student> mStudents;
    private final View mView;
    private final StudentHolder mSelectedHolder;
    private boolean mDropdownEnabled;

    public DropdownStudentsActionBar(LinearLayout floatingView, DropdownActionBarListener listener) {
        mFloatingView = floatingView;
        mListener = listener;
        mStudents = TordeVexApplication.getSchoolProvider().getSchoolInfo().getStudents();
        mView = LayoutInflater.from(floatingView.getContext()).inflate(R.layout.action_bar_students, null);
        mSelectedHolder = new StudentHolder(mView);

        mView.setOnClickListener(v -> {
            if (mDropdownEnabled) {
                toggleStudentList();
            }
        });
        // A tap outside the list closes it.
        mFloatingView.setOnClickListener(v -> mFloatingView.setVisibility(View.GONE));

        // Posted, so the first student is selected once the screen is up (after the activity's
        // onResume, which would load the categories again) and the dropdown opens after that.
        mFloatingView.post(() -> {
            selectStudent(mStudents.get(0));
            setDropdownEnabled(true);
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * With a single student there is nothing to choose, so it stays disabled.
     */
    public void setDropdownEnabled(boolean enabled) {
        mDropdownEnabled = enabled && mStudents.size() > 1;
        mSelectedHolder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                mDropdownEnabled ? android.R.drawable.arrow_down_float : 0, 0);
    }

    private void selectStudent(Student student) {
        mFloatingView.setVisibility(View.GONE);
        mSelectedHolder.show(student);
        mListener.onStudentSelected(student);
    }

    private void toggleStudentList() {
        if (mFloatingView.getVisibility() == View.VISIBLE) {
            mFloatingView.setVisibility(View.GONE);
            return;
        }
        mFloatingView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mFloatingView.getContext());
        for (Student student : mStudents) {
            View row = inflater.inflate(R.layout.list_item_dropdown_student, mFloatingView, false);
            new StudentHolder(row).show(student);
            row.setOnClickListener(v -> selectStudent(student));
            mFloatingView.addView(row);
        }
        mFloatingView.setVisibility(View.VISIBLE);
    }

    static class StudentHolder {

        @BindView(R.id.dropdown_student_picture)
        ImageView mPicture;

        @BindView(R.id.dropdown_student_name)
        TextView mName;

        StudentHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void show(Student student) {
            mName.setText(student.getName());
            Picasso.get().load(student.getImageUrl()).transform(new CircleTransform()).into(mPicture);
        }
    }
}
