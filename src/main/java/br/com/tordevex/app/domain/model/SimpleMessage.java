package br.com.tordevex.app.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * CHAT_SEND_MESSAGE's answer: the message as stored.
 */
public class SimpleMessage {

    @SerializedName("message")
    private Message message;

    public Message getMessage() {
        return message;
    }
}
