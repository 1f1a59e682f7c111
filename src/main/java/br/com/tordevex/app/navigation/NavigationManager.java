/*
 * Keeps the ordered list of drawer entries and decides how fragments are shown in the main
 * container. The list starts with home, config and about; category items go between home and the
 * two trailing items. updateDrawer pushes the list to the drawer fragment, whose tap positions
 * index this same list. A selected entry either replaces the container with its fragment, handling
 * the back stack by fragment type, or forwards its action to the callbacks, which are also told
 * about each fragment before it is shown.
 */
package br.com.tordevex.app.navigation;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.tordevex.app.R;
import br.com.tordevex.app.config.ConfigFragment;
import br.com.tordevex.app.note.NoteDetailFragment;
import br.com.tordevex.app.note.NoteListFragment;
import br.com.tordevex.app.school.SchoolFragment;
import br.com.tordevex.app.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NavigationManager implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    // *********************************************************************************************
    // Constants
    // *********************************************************************************************
    private static final String TAG = "NavigationManager";


    // *********************************************************************************************
    // Private variables
    // *********************************************************************************************
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private FragmentManager mFragmentManager;
    private NavigationManagerCallbacks mCallbacks;
    /**
     * Order is an invariant: index 0 is home, the last two are config and about, and categories
     * sit in between. clearNavigationItems and addNavigationItem depend on it.
     */
    private List<NavigationMenuItem> mNavigationList;


    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************
    public NavigationManager(FragmentManager fragmentManager, DrawerLayout drawerLayout, Context context) {
        mFragmentManager = fragmentManager;
        mNavigationList = new ArrayList<>();
        // The fixed items hold single fragment instances that are reused on every selection, which
        // is why showFragment checks isAdded.
        mNavigationList.add(new NavigationMenuItem(new SchoolFragment(), ContextCompat.getDrawable(context, R.drawable.menu_home), context.getString(R.string.menu_home)));
        mNavigationList.add(new NavigationMenuItem(new ConfigFragment(), ContextCompat.getDrawable(context, R.drawable.menu_config), context.getString(R.string.menu_config)));
        mNavigationList.add(new NavigationMenuItem(NavigationMenuItem.ACTION_SHOW_ABOUT, ContextCompat.getDrawable(context, R.drawable.menu_about), context.getString(R.string.menu_about)));
        // The drawer fragment must already exist under R.id.navigation_drawer in this manager,
        // since the cast and the setUp call depend on it.
        setUpNavigationDrawer(fragmentManager, drawerLayout);
    }

    private void setUpNavigationDrawer(FragmentManager fragmentManager, DrawerLayout drawerLayout) {
        mNavigationDrawerFragment = (NavigationDrawerFragment) fragmentManager.findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
        mNavigationDrawerFragment.setDrawerMenuItems(mNavigationList);
        mNavigationDrawerFragment.setCallbacks(this);
    }

    // *********************************************************************************************
    // Public API
    // *********************************************************************************************

    // Removes the category items between the home item and the two trailing fixed items
    public void clearNavigationItems() {
        // Home, A, B, C, Config, About has size 6, so 3 removals at index 1 leave Home, Config,
        // About. With only the fixed items the count is 0 and nothing is removed.
        int countToRemove = mNavigationList.size() - 3;
        for (int i = 0; i < countToRemove; i++) {
            mNavigationList.remove(1);
        }
    }

    public void addNavigationItem(NavigationMenuItem navigationMenuItem) {
        // Inserting at size minus 2 places each item right before config, so consecutive calls
        // keep arrival order: Home, Config, About becomes Home, A, Config, About, then Home, A, B,
        // Config, About.
        mNavigationList.add(mNavigationList.size() - 2, navigationMenuItem);
    }

    /**
     * Changes to the list are not drawn until this is called.
     */
    public void updateDrawer() { mNavigationDrawerFragment.setDrawerMenuItems(mNavigationList);}

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Items with a fragment are shown. Items without one run their action, and ACTION_NONE
        // does nothing.
        Fragment fragment = mNavigationList.get(position).getFragment();

        if (fragment != null) {
            showFragment(fragment);
        } else {
            int action = mNavigationList.get(position).getAction();

            if (action != NavigationMenuItem.ACTION_NONE) {
                performAction(action);
            }
        }
    }

    public void showFragment(Fragment fragment) {

        // The callback runs before the isAdded check, so it fires even when the fragment is
        // already shown and nothing is committed.
        if (mCallbacks != null) {
            mCallbacks.willShowFragmentWithClass(fragment.getClass());
        }

        Log.d(TAG, "Called showFragment on " + fragment.getClass().getSimpleName());
        // Showing a fragment that is already added is skipped, for example picking home while home
        // is displayed.
        if (!fragment.isAdded()) {
            Log.d(TAG, "Adding fragment");
            FragmentTransaction ft = mFragmentManager.beginTransaction();

            ft.replace(R.id.container, fragment);

            // Note screens are pushed on the back stack so back returns to the previous screen. A
            // list opened while another list is visible clears the stack first, so switching
            // categories does not pile up lists. Any other fragment clears the stack entirely.
            if (fragment instanceof NoteDetailFragment || fragment instanceof NoteListFragment) {

                if (fragment instanceof NoteListFragment) {
                    Class<? extends Fragment> fragmentClass = getVisibleFragment();
                    if (fragmentClass == NoteListFragment.class) {
                        // popBackStack is queued, and it runs before the transaction committed
                        // below because the fragment manager runs pending operations in order.
                        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
                ft.addToBackStack(null);
            } else {
                mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            // commitAllowingStateLoss lets this run after state has been saved, but the change is
            // lost if the activity is then recreated.
            ft.commitAllowingStateLoss();
        } else {
            Log.d(TAG, "Fragment already added, skipping");
        }
    }

    public Class<? extends Fragment> getVisibleFragment() {
        // Returns the class of the last non-null fragment in the manager's list, or null when the
        // list holds none.
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        Fragment current = null;
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) != null) {
                current = fragmentList.get(i);
            }
        }

        return current != null ? current.getClass() : null;
    }

    public void performAction(int action) {
        if (mCallbacks != null) {
            mCallbacks.performAction(action);
        }
    }

    public void setCallbacks(NavigationManagerCallbacks callbacks) { mCallbacks = callbacks; }

    /**
     * Index 0 is the home item, added first in the constructor.
     */
    public void goToRootFragment() {
        onNavigationDrawerItemSelected(0);
    }

    public interface NavigationManagerCallbacks {
        void willShowFragmentWithClass(Class<? extends Fragment> _class);
        void performAction(int action);
    }
}
