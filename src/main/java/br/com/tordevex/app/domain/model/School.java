/*
 * Holds the school's contact data and logo together with the logged parent's id, name and picture
 * as SCHOOL returns them, and formats the address and the parent picture URL for display. Its
 * thirteen strings cross a Parcel in one fixed order. SchoolInfo nests it inside its own Parcel,
 * so changes here also affect that object's round trip.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.tordevex.app.network.NetworkApi;

import com.google.gson.annotations.SerializedName;

/**
 * The school and the logged parent, as SCHOOL sends them.
 */
public class School implements Parcelable {

    @SerializedName("school_id")
    private String schoolId;
    @SerializedName("school_name")
    private String schoolName;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("phone")
    private String phone;
    @SerializedName("cellphone")
    private String cellPhone;
    @SerializedName("email")
    private String email;
    @SerializedName("website")
    private String website;
    @SerializedName("logo")
    private String logo;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("parent_name")
    private String parentName;
    @SerializedName("parent_image")
    private String parentImage;

    /**
     * The order here must match writeToParcel field for field, because a SchoolInfo parcel carries
     * this data inside it.
     */
    protected School(Parcel in) {
        schoolId = in.readString();
        schoolName = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        phone = in.readString();
        cellPhone = in.readString();
        email = in.readString();
        website = in.readString();
        logo = in.readString();
        parentId = in.readString();
        parentName = in.readString();
        parentImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(phone);
        dest.writeString(cellPhone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(logo);
        dest.writeString(parentId);
        dest.writeString(parentName);
        dest.writeString(parentImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel in) {
            return new School(in);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * "address - city/state".
     */
    public String getFormattedAddress() {
        // With address A, city B and state C this gives "A - B/C"; string concatenation writes any
        // missing part as the word null.
        return address + " - " + city + "/" + state;
    }

    public String getPhone() {
        return phone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Logo file name for RequestApi.SCHOOL_IMAGE, or null.
     */
    public String getImage() {
        // Returns the raw logo file name, unlike getParentImage, which returns a full URL.
        return logo;
    }

    public String getParentName() {
        return parentName;
    }

    /**
     * Full URL of the parent's picture, the placeholder when there is none.
     */
    public String getParentImage() {
        // A null parentImage gives the parent placeholder URL for placeholder.png. Otherwise
        // schoolId and the file name go to PARENT_IMAGE, so an empty string takes that branch too.
        return parentImage == null ? NetworkApi.RequestApi.PARENT_PLACHOLDER_IMAGE.getPath("placeholder.png")
                : NetworkApi.RequestApi.PARENT_IMAGE.getPath(schoolId, parentImage);
    }
}
