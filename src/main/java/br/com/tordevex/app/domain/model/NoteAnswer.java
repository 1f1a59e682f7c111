/*
 * Holds the text and date of the answer to a note and can travel between components as a Parcel,
 * its two strings in the same order both ways. The stored date keeps the portal's format and is
 * reformatted only when getCompleteDate is called.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.tordevex.app.util.DateUtil;

import com.google.gson.annotations.SerializedName;

public class NoteAnswer implements Parcelable {

    @SerializedName("content")
    private String content;
    @SerializedName("date")
    private String date;

    protected NoteAnswer(Parcel in) {
        content = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoteAnswer> CREATOR = new Creator<NoteAnswer>() {
        @Override
        public NoteAnswer createFromParcel(Parcel in) {
            return new NoteAnswer(in);
        }

        @Override
        public NoteAnswer[] newArray(int size) {
            return new NoteAnswer[size];
        }
    };

    public String getAnswerContent() {
        return content;
    }

    /**
     * The answer's date and time as shown to the user ("dd/MM/yyyy - HH:mm").
     */
    public String getCompleteDate() {
        // DateUtil reads the stored date with the chat pattern and writes it in the list pattern;
        // the stored field is left unchanged.
        return DateUtil.convertDate(date, DateUtil.DateType.CHAT_PATTERN, DateUtil.DateType.LIST_NOTE_PATTERN);
    }
}
