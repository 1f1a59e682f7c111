/*
 * Bundles the school, the parent's students, the module names the school sends and the unread chat
 * count. Helpers answer whether there are students and whether the chat or call_student module is
 * present, treating a missing list as empty. The whole bundle can cross a Parcel, with the school
 * and each student written through their own parcel code.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * SCHOOL's answer: the school, the parent's students and the school's modules.
 */
public class SchoolInfo implements Parcelable {

    /**
     * Module names are matched exactly against the modules list, so case and spelling must follow
     * the portal's.
     */
    private static final String CHAT_MODULE = "chat";
    private static final String CALL_STUDENT_MODULE = "call_student";

    @SerializedName("school")
    private School school;
    @SerializedName("students")
    private List<Student> students;
    @SerializedName("modules")
    private List<String> modules;
    @SerializedName("unread_chat_messages")
    private int unreadChatMessages;

    protected SchoolInfo(Parcel in) {
        // School's class loader is needed to find the nested Parcelable. The order school,
        // students, modules, count must match writeToParcel.
        school = in.readParcelable(School.class.getClassLoader());
        students = in.createTypedArrayList(Student.CREATOR);
        modules = in.createStringArrayList();
        unreadChatMessages = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(school, flags);
        dest.writeTypedList(students);
        dest.writeStringList(modules);
        dest.writeInt(unreadChatMessages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel in) {
            return new SchoolInfo(in);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            return new SchoolInfo[size];
        }
    };

    public School getSchool() {
        return school;
    }

    public List<Student> getStudents() {
        // A missing students list is replaced with an empty one and kept, so later calls and
        // hasStudents see the same list.
        if (students == null) {
            students = new ArrayList<>();
        }
        return students;
    }

    public boolean hasStudents() {
        return !getStudents().isEmpty();
    }

    public boolean hasChatModule() {
        // With modules ["chat"] this is true and hasCallStudentModule is false; a null list gives
        // false for both.
        return modules != null && modules.contains(CHAT_MODULE);
    }

    public boolean hasCallStudentModule() {
        return modules != null && modules.contains(CALL_STUDENT_MODULE);
    }

    public int getUnreadChatMessages() {
        return unreadChatMessages;
    }
}
