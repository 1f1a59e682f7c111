/*
 * Base list adapter that keeps its items in a List; subclasses supply getView. addItems and
 * addItemOnFirstPosition skip items already present by equals, while setItems replaces the list
 * outright. None of these methods calls notifyDataSetChanged, so callers do that themselves.
 */
package br.com.tordevex.app.util;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericAdapter<T> extends BaseAdapter {

    private List<T> mItems = new ArrayList<>();

    public void setItems(List<T> items) {
        // The given list is kept, not copied, so later adds and clear here also change the
        // caller's list.
        mItems = items;
    }

    public void addItems(List<T> items) {
        for(T item : items) {
            if (!mItems.contains(item))
                mItems.add(item);
        }
    }

    public boolean addItemOnFirstPosition(T item) {
        if(!mItems.contains(item)) {
            mItems.add(0, item);
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts for every item whenever addItemOnFirstPosition
        // inserts at index 0.
        return position;
    }

    public void clear() {
        mItems.clear();
    }

}
