/*
 * Runs the navigation drawer. Its view is a ListView backed by a MenuAdapter, and a tap on a row
 * checks that row, closes the drawer and reports the position to the registered callback. The
 * owner must call setUp to connect the DrawerLayout and an ActionBarDrawerToggle, which keeps the
 * action bar's home button and the drawer in step. setDrawerMenuItems replaces the rows, and the
 * reported positions index the list passed there.
 */
package br.com.tordevex.app.navigation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;

import java.util.List;

public class NavigationDrawerFragment extends Fragment {

    // *********************************************************************************************
    // Private variables
    // *********************************************************************************************
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Created in setUp; onOptionsItemSelected and onConfigurationChanged use it, so both require
     * setUp to have run.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * The view found by the id given to setUp; closeDrawer uses it to pick which drawer to close.
     */
    private View mFragmentContainerView;

    private MenuAdapter mMenuAdapter;

    // *********************************************************************************************
    // Lifecycle events
    // *********************************************************************************************

    @Override
    public void onDetach() {
        // Dropping the callback on detach means taps that arrive afterwards are not reported.
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout root is the ListView itself and is returned as the fragment's view.
        // The adapter is created here, so setDrawerMenuItems needs this to have run.
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                selectItem(position);
            }
        });
        mMenuAdapter = new MenuAdapter();
        mDrawerListView.setAdapter(mMenuAdapter);
        return mDrawerListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opting into the options menu is what routes home button taps to onOptionsItemSelected
        // below.
        setHasOptionsMenu(true);
    }

    // *********************************************************************************************
    // Public API
    // *********************************************************************************************

    public void setDrawerMenuItems(List<NavigationMenuItem> itemList) {
        // The adapter is given the list and told to redraw, so rows match the list as of this
        // call.
        mMenuAdapter.setItems(itemList);
        mMenuAdapter.notifyDataSetChanged();
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {

        // Requires the fragment to be attached, since the container view is found through the
        // activity.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                mDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );

        // syncState is posted rather than called directly, so the toggle's indicator is synced
        // after the drawer layout has been laid out and has restored its open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registering the toggle as the drawer listener lets it move its indicator as the drawer
        // slides.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home button taps by opening or closing the drawer; other items fall
        // through.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectItem(int position) {
        // The null checks let a tap arriving before setUp pass without failing, and the callback
        // still gets the position.
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    public void setCallbacks(NavigationDrawerCallbacks callbacks) { mCallbacks = callbacks; }

    /**
     * Protected, so it is visible within this package, where NavigationManager implements it.
     */
    protected interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded so the toggle can refresh its indicator for the new configuration.
        mDrawerToggle.onConfigurationChanged(configuration);
    }

    // *********************************************************************************************
    // Private methods
    // *********************************************************************************************

    private ActionBar getActionBar() { return ((AppCompatActivity) getActivity()).getSupportActionBar(); }
}
