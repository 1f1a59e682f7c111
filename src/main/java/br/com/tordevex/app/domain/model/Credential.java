/*
 * Holds the access token and user id from the login answer; extending SugarRecord lets the record
 * be saved to and loaded from the local database. Sugar ORM uses the empty constructor to build
 * the records it reads back.
 */
package br.com.tordevex.app.domain.model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * The logged parent's access token, stored by Sugar ORM.
 */
public class Credential extends SugarRecord {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user_id")
    private String userId;

    public Credential() {
    }

    public Credential(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
