/*
 * Carries one note in full as the portal's JSON gives it: title, content, date and time, optional
 * image, PDF and link, employee and department names, and four flags about checking and answering.
 * As a Parcelable the whole note can be passed between Android components. The ten strings travel
 * as strings and the four booleans as ints, in the same order on both sides.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DetailedNote implements Parcelable {

    @SerializedName("note_id")
    private String noteId;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    @SerializedName("image")
    private String image;
    @SerializedName("pdf")
    private String pdf;
    @SerializedName("link")
    private String link;
    @SerializedName("employee")
    private String employee;
    @SerializedName("department")
    private String department;
    @SerializedName("need_check")
    private boolean needCheck;
    @SerializedName("checked")
    private boolean checked;
    @SerializedName("allow_answer")
    private boolean allowAnswer;
    @SerializedName("has_answer")
    private boolean hasAnswer;

    protected DetailedNote(Parcel in) {
        noteId = in.readString();
        title = in.readString();
        content = in.readString();
        date = in.readString();
        time = in.readString();
        image = in.readString();
        pdf = in.readString();
        link = in.readString();
        employee = in.readString();
        department = in.readString();
        // Each boolean travels as 1 or 0; any value other than 1 reads back as false.
        needCheck = in.readInt() == 1;
        checked = in.readInt() == 1;
        allowAnswer = in.readInt() == 1;
        hasAnswer = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(image);
        dest.writeString(pdf);
        dest.writeString(link);
        dest.writeString(employee);
        dest.writeString(department);
        // The flags follow the strings in exactly the order the constructor reads them back.
        dest.writeInt(needCheck ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(allowAnswer ? 1 : 0);
        dest.writeInt(hasAnswer ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds notes from a Parcel through this field, which must be public, static and
     * named CREATOR.
     */
    public static final Creator<DetailedNote> CREATOR = new Creator<DetailedNote>() {
        @Override
        public DetailedNote createFromParcel(Parcel in) {
            return new DetailedNote(in);
        }

        @Override
        public DetailedNote[] newArray(int size) {
            return new DetailedNote[size];
        }
    };

    public String getNoteId() {
        return noteId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    /**
     * File name for RequestApi.NOTE_DETAIL_IMAGE, or null.
     */
    public String getImage() {
        return image;
    }

    /**
     * Both null and an empty string count as no PDF, so testing this is safer than comparing
     * getPdf with null.
     */
    public boolean hasPdfAttached() {
        return !TextUtils.isEmpty(pdf);
    }

    /**
     * May be null or empty; check hasPdfAttached first.
     */
    public String getPdf() {
        return pdf;
    }

    public String getLink() {
        return link;
    }

    public String getEmployee() {
        return employee;
    }

    public String getDepartment() {
        return department;
    }

    public boolean needCheck() {
        return needCheck;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean allowAnswer() {
        return allowAnswer;
    }

    /**
     * Here hasAnswer comes straight from the JSON flag, unlike SimpleNote, which derives it from
     * an answer count.
     */
    public boolean hasAnswer() {
        return hasAnswer;
    }
}
