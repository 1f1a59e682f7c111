/*
 * Wraps a page of chat messages parsed from JSON; getMessages replaces a missing list with an
 * empty one and keeps it, so callers never get null.
 */
package br.com.tordevex.app.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of chat messages, newest first.
 */
public class MessageGroup {

    @SerializedName("messages")
    private List<Message> messages;

    public List<Message> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }
}
