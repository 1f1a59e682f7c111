/*
 * Describes one drawer entry, which either opens a fragment or triggers a numbered action. Fixed
 * entries carry a local drawable icon. Category entries instead take their label, server image id
 * and new-message count from a Category.
 */
package br.com.tordevex.app.navigation;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import br.com.tordevex.app.domain.model.Category;

public class NavigationMenuItem {

    // *********************************************************************************************
    // Constants
    // *********************************************************************************************
    public static final int ACTION_NONE = 0;
    /**
     * Passed to NavigationManagerCallbacks.performAction, and MainActivity opens the about page
     * for it.
     */
    public static final int ACTION_SHOW_ABOUT = 1;

    // *********************************************************************************************
    // Private variables
    // *********************************************************************************************
    private Fragment fragment;
    private Drawable icon;
    private String label;
    /**
     * Defaults to ACTION_NONE, so fragment items never trigger an action.
     */
    private int action = ACTION_NONE;
    private String iconId;
    private String newMessagesCount;

    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************
    public NavigationMenuItem(Fragment fragment, Drawable icon, String label) {
        this.fragment = fragment;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Leaves icon null, so MenuAdapter loads the image by iconId instead.
     */
    public NavigationMenuItem(Fragment fragment, Category category) {
        this.fragment = fragment;
        this.iconId = category.getImage();
        this.label = category.getName();
        this.newMessagesCount = category.getNewMessagesCount();
    }

    /**
     * Action items have no fragment, which is how NavigationManager tells them apart.
     */
    public NavigationMenuItem(int action, Drawable icon, String label) {
        this.action = action;
        this.icon = icon;
        this.label = label;
    }

    // *********************************************************************************************
    // Public API
    // *********************************************************************************************
    public Fragment getFragment() {
        return fragment;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getIconId() {
        return iconId;
    }

    public String getNewMessagesCount() {
        return newMessagesCount;
    }

    public int getAction() {
        return action;
    }
}
