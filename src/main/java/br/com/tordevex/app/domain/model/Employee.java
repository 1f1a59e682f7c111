/*
 * Describes a staff member from the users list and builds the URL of their picture from the school
 * id and image file name. As a Parcelable it can travel between Android components, its five
 * strings written and read in the same order.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.tordevex.app.network.NetworkApi;

import com.google.gson.annotations.SerializedName;

/**
 * A school staff member the parent can chat with.
 */
public class Employee implements Parcelable {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("department")
    private String department;
    @SerializedName("image")
    private String image;
    @SerializedName("school_id")
    private String schoolId;

    protected Employee(Parcel in) {
        userId = in.readString();
        name = in.readString();
        department = in.readString();
        image = in.readString();
        schoolId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(department);
        dest.writeString(image);
        dest.writeString(schoolId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Full URL of the picture, the placeholder when there is none.
     */
    public String getImageUrl() {
        // A null image selects USER_PLACEHOLDER_IMAGE with the fixed file placeholder.png. Any
        // other value, an empty string included, goes into USER_IMAGE together with schoolId.
        return image == null ? NetworkApi.RequestApi.USER_PLACEHOLDER_IMAGE.getPath("placeholder.png")
                : NetworkApi.RequestApi.USER_IMAGE.getPath(schoolId, image);
    }

    /**
     * Returns the full URL from getImageUrl, not the raw file name held in the image field.
     */
    public String getImage() {
        return getImageUrl();
    }
}
