/*
 * Holds one chat message as read from the portal's JSON, plus two values set afterwards: whether
 * it is the user's own message and the picture URL of its sender. Equality and hash use messageId
 * alone, so a message loaded twice counts once in sets and list lookups.
 */
package br.com.tordevex.app.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A chat message; equal to another with the same message id.
 */
public class Message {

    @SerializedName("message_id")
    private String messageId;
    @SerializedName("from_user_id")
    private String idUserFrom;
    @SerializedName("content")
    private String messageContent;
    @SerializedName("read")
    private boolean read;
    @SerializedName("date_time")
    private String messageDateTime;

    // Set by the chat screen, not sent by the portal.
    private transient boolean our;
    /**
     * Gson skips transient fields, so after parsing our is false and this field is null until the
     * setters run.
     */
    private transient String ownerImageUrl;

    public String getIdUserFrom() {
        return idUserFrom;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public String getMessageDateTime() {
        return messageDateTime;
    }

    public boolean isOur() {
        return our;
    }

    public void setOurMessage(boolean our) {
        this.our = our;
    }

    public String getMessageOwnerImageUrl() {
        return ownerImageUrl;
    }

    public void setOwnerImageUrl(String ownerImageUrl) {
        this.ownerImageUrl = ownerImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Two messages that both lack an id are equal, since Objects.equals treats two nulls as
        // equal.
        return o instanceof Message && Objects.equals(messageId, ((Message) o).messageId);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing messageId alone, giving 0 when it is null.
        return Objects.hashCode(messageId);
    }
}
