/*
 * Holds one category of the student's notes as read from the portal's JSON, and lets it travel
 * between Android components as a Parcel. The four strings are written and read in the same order,
 * and CREATOR rebuilds the object through the protected constructor.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("new_messages")
    private String newMessagesCount;

    /**
     * Reads must follow writeToParcel's order exactly; moving or adding a field on one side only
     * would shift every later value.
     */
    protected Category(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
        image = in.readString();
        newMessagesCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(newMessagesCount);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /**
     * Image file id for RequestApi.CATEGORY_IMAGE.
     */
    public String getImage() {
        return image;
    }

    /**
     * Unread notes of the student in this category, as a string of digits.
     */
    public String getNewMessagesCount() {
        return newMessagesCount;
    }
}
