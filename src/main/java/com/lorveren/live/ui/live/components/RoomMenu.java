/*
 * Shows the host's live-room menu as a list of three toggles, beauty, mute and mirror, and passes
 * each toggle to the delegate. MenuAdapter owns the MenuItem list and draws each row's icon from
 * that item's checked flag. onItemClick flips an item, calls the delegate setter for its type,
 * refreshes the list and asks the delegate to close the menu. syncVolumeItem resets the volume
 * toggle from outside the list.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;

import java.util.ArrayList;
import java.util.List;

public class RoomMenu extends Component implements AdapterView.OnItemClickListener {
    MenuAdapter adapter;
    @BindView(R.id.menu_list)
    ListView mMenuList;

    public RoomMenu(Context context) {
        super(context);
    }

    public RoomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_host_menu;
    }

    @Override
    void onInit(Context context) {
        adapter = new MenuAdapter(context);
        mMenuList.setAdapter(adapter);
        mMenuList.setOnItemClickListener(this);
    }

    public void syncVolumeItem() {
        for (MenuItem item : adapter.getItems()) {
            // Only the first volume item matters; the loop breaks there whether or not the item
            // was changed.
            if (item.type == MenuType.volume) {
                // Acts only when mute is on: it flips checked to false, calls setMute(false) and
                // redraws; an unchecked item causes no delegate call.
                if (item.checked) {
                    item.checked = !item.checked;
                    delegate.setMute(item.checked);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = (MenuItem) adapter.getItem(position);
        if (item != null) {
            // The flag is flipped before the delegate call, so each branch sees the new state;
            // beauty and mirror pass its inverse, volume passes it directly, e.g. a first tap on
            // beauty gives checked true and setBeauty(false).
            item.checked = !item.checked;

            if (item.type == MenuType.beauty) {
                delegate.setBeauty(!item.checked);
            } else if (item.type == MenuType.volume) {
                delegate.setMute(item.checked);
            } else if (item.type == MenuType.mirror) {
                delegate.setMirror(!item.checked);
            }

            adapter.notifyDataSetChanged();
            // Any valid row tap closes the menu after the state change is shown.
            delegate.showMenu(false);
        }
    }

    static enum MenuType {
        beauty, volume, mirror
    }

    static class MenuItem {
        boolean checked = false;
        MenuType type;
        String label;
        /**
         * Holds two drawable ids: index 0 is shown while unchecked and index 1 while checked.
         */
        int[] iconIds;

        public MenuItem(MenuType type, String lbl, int[] icons) {
            this.type = type;
            label = lbl;
            iconIds = icons;
        }
    }

    static class MenuAdapter extends BaseAdapter {
        List<MenuItem> items;
        Context context;

        /**
         * The list starts with beauty, volume and mirror in that order, all unchecked; positions
         * in the ListView follow this order.
         */
        public MenuAdapter(Context ctx) {
            context = ctx;
            items = new ArrayList<>();
            items.add(new MenuItem(MenuType.beauty, "美颜", new int[]{R.drawable.icon_zhibo_meiyan_kai, R.drawable.icon_zhibo_meiyan_guan}));
            items.add(new MenuItem(MenuType.volume, "静音", new int[]{R.drawable.icon_zhibo_shengyin_kai, R.drawable.icon_zhibo_shengyin_guan}));
            items.add(new MenuItem(MenuType.mirror, "镜像", new int[]{R.drawable.icon_zhibo_jingxiang_kai, R.drawable.icon_zhibo_jingxiang_guan}));
        }

        public List<MenuItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its child views in
            // the tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_host_menu, parent, false);
                holder = new MenuItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.menu_icon);
                holder.name = (TextView) convertView.findViewById(R.id.menu_name);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }

            MenuItem item = (MenuItem) getItem(position);
            boolean checked = item.checked;
            // Rebinding both icon and label on every call matters because a recycled row may still
            // show another item's state.
            holder.icon.setImageResource(checked ? item.iconIds[1] : item.iconIds[0]);
            holder.name.setText(item.label);

            return convertView;
        }

        static class MenuItemViewHolder {
            ImageView icon;
            TextView name;
        }
    }
}
