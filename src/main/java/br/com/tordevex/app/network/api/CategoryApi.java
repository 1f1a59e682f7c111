/*
 * Requests one student's categories and hands them to the listener with that student's id, or a
 * ServerError when the call fails or yields no array.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.Category;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class CategoryApi extends NetworkApi {

    private CategoryListener mListener;
    /**
     * Echoed back in onCategoriesReceived so the caller knows which student the list belongs to.
     */
    private String mStudentId;

    public void loadCategories(String studentId, CategoryListener listener) {
        mListener = listener;
        mStudentId = studentId;
        RequestParams params = new RequestParams();
        params.put("student_id", studentId);
        makeAsyncRequest(RequestApi.CATEGORIES, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // An empty list still counts as success; only a null result goes to handleError.
        Category[] categories = success ? fromJson(json, Category[].class) : null;
        if (categories != null) {
            mListener.onCategoriesReceived(mStudentId, categories);
        } else {
            mListener.onCategoriesError(handleError(json));
        }
    }

    public interface CategoryListener {
        void onCategoriesReceived(String studentId, Category[] categories);

        void onCategoriesError(ServerError e);
    }
}
