/*
 * Parcelable student record filled by Gson through the serialized field names and passed between
 * screens inside a Parcel; getImageUrl builds a request path from the stored picture name and
 * school id.
 */
package br.com.tordevex.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.tordevex.app.network.NetworkApi;

import com.google.gson.annotations.SerializedName;

public class Student implements Parcelable {

    @SerializedName("student_id")
    private String studentId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("school_id")
    private String schoolId;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; changing one side
     * without the other swaps fields.
     */
    protected Student(Parcel in) {
        studentId = in.readString();
        name = in.readString();
        image = in.readString();
        schoolId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(schoolId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild students from a Parcel, including arrays of
     * them.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    /**
     * Full URL of the student's picture, the placeholder when there is none.
     */
    public String getImageUrl() {
        // Only a null image picks the placeholder; otherwise both the school id and the file name
        // go into the STUDENT_IMAGE path.
        return image == null ? NetworkApi.RequestApi.STUDENT_PLACEHOLDER_IMAGE.getPath("placeholder.png")
                : NetworkApi.RequestApi.STUDENT_IMAGE.getPath(schoolId, image);
    }
}
