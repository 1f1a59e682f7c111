/*
 * Holds one note as it appears in the note list, parsed from the portal's JSON. Three setters
 * change the read flag, the checked flag and the answer count in place after parsing. Equality and
 * hash use noteId alone, so a note loaded again matches the copy already held.
 */
package br.com.tordevex.app.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A note as listed; equal to another with the same note id.
 */
public class SimpleNote {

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
    @SerializedName("read")
    private boolean read;
    @SerializedName("need_check")
    private boolean needCheck;
    @SerializedName("checked")
    private boolean checked;
    @SerializedName("allow_answer")
    private boolean allowAnswer;
    @SerializedName("answer_quantity")
    private int answerQuantity;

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
     * "yyyy-MM-dd HH:mm:ss", the paging cursor of LIST_NOTES.
     */
    public String getDateTime() {
        // Date and time are joined with one space; a null date or time appears as the word null.
        return date + " " + time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean needCheck() {
        return needCheck;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean allowAnswer() {
        return allowAnswer;
    }

    public boolean hasAnswer() {
        // Derived from the count: 0 or below means no answer, 1 or more means answered.
        return answerQuantity > 0;
    }

    public int getAnswerQuantity() {
        return answerQuantity;
    }

    public void setAnswerQuantity(int answerQuantity) {
        // Changing the count also changes what hasAnswer reports, since hasAnswer reads it.
        this.answerQuantity = answerQuantity;
    }

    @Override
    public boolean equals(Object o) {
        // Two notes that both lack an id are equal, since Objects.equals treats two nulls as
        // equal; hashCode follows the same rule.
        return o instanceof SimpleNote && Objects.equals(noteId, ((SimpleNote) o).noteId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(noteId);
    }
}
