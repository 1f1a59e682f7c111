package br.com.tordevex.app.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * NOTE_DETAIL's answer: the note, its answer (null when none) and the student's categories.
 */
public class DetailedNoteInfo {

    @SerializedName("note")
    private DetailedNote detailedNote;
    @SerializedName("answer")
    private NoteAnswer noteAnswer;
    @SerializedName("categories")
    private Category[] categories;

    public DetailedNote getDetailedNote() {
        return detailedNote;
    }

    public NoteAnswer getNoteAnswer() {
        return noteAnswer;
    }

    public Category[] getCategories() {
        return categories;
    }
}
