/*
 * Renders each drawer menu row from a NavigationMenuItem and reuses row views through a holder
 * kept in the view tag. The icon comes either from a local drawable or from an image loaded from
 * the server by id. The new-messages badge appears only for a positive count, and rows alternate
 * between two background colors.
 */
package br.com.tordevex.app.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.network.NetworkApi;
import br.com.tordevex.app.util.GenericAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

public class MenuAdapter extends GenericAdapter<NavigationMenuItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled row already carries its holder in the tag, which was set when the row was
        // first inflated below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_item_menu, parent, false);
            viewHolder = new MenuAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final NavigationMenuItem item = getItem(position);

        // A local drawable takes priority. Category items load their image from the server by id.
        // A reused row's pending load is cancelled first so it cannot land on this item.
        Picasso.get().cancelRequest(viewHolder.menuImage);
        // Every branch sets the image, so a reused row never keeps the previous item's picture.
        if (item.getIcon() != null) {
            viewHolder.menuImage.setImageDrawable(item.getIcon());
        } else if (item.getIconId() != null) {
            String imageUrl = NetworkApi.RequestApi.CATEGORY_IMAGE.getPath(item.getIconId());
            Picasso.get().load(imageUrl).into(viewHolder.menuImage);
        } else {
            viewHolder.menuImage.setImageDrawable(null);
        }

        viewHolder.menuLabel.setText(item.getLabel());

        // The count arrives as a string and must parse as an integer, since Integer.parseInt
        // throws otherwise. A missing, zero or negative count hides the badge.
        if (item.getNewMessagesCount() != null) {
            int count = Integer.parseInt(item.getNewMessagesCount());
            if (count > 0) {
                // count is passed twice: once to pick the plural form and once as the format
                // argument, so 3 selects the form the current locale uses for that number and
                // inserts 3.
                String countText = parent.getContext().getResources().getQuantityString(R.plurals.new_messages_count,
                        count,
                        count);

                viewHolder.menuNewMessagesCount.setText(countText);
                viewHolder.menuNewMessagesCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.menuNewMessagesCount.setVisibility(View.GONE);
            }
        } else {
            viewHolder.menuNewMessagesCount.setVisibility(View.GONE);
        }

        int colorId;
        // Odd positions get color 1 and even positions color 2, so the first row, position 0, uses
        // menu_list_color_2.
        if (position % 2 != 0) {
            colorId = R.color.menu_list_color_1;
        } else {
            colorId = R.color.menu_list_color_2;
        }

        viewHolder.menuHolder.setBackgroundResource(colorId);

        return convertView;
    }


    /**
     * The holder's fields are filled by ButterKnife from the row view in the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.menu_holder)
        ViewGroup menuHolder;

        @BindView(R.id.menu_image)
        ImageView menuImage;

        @BindView(R.id.menu_label)
        TextView menuLabel;

        @BindView(R.id.menu_new_messages_count)
        TextView menuNewMessagesCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
