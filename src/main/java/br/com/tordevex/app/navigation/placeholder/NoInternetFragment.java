/*
 * Placeholder screen shown when there is no internet; it only inflates a static layout.
 */
package br.com.tordevex.app.navigation.placeholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;

public class NoInternetFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.fragment_no_internet, container, false);
    }
}
