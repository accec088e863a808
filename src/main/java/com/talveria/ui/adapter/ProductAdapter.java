/*
 * Binds a list of ProductList items to rows that show a name, a title and a remotely loaded image,
 * with row backgrounds cycling through eight colours by position. The constructor takes the image
 * loader and display options from ImageManager once, and getView reuses them for every row. Rows
 * are recycled through a ViewHolder kept in the view's tag, and every bound field is rewritten on
 * each call so a reused row shows its new item.
 */
package com.talveria.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talveria.R;
import com.talveria.model.ProductList;
import com.talveria.network.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
    private List<ProductList> productLists;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Context context;

    public ProductAdapter(Context context, List<ProductList> productLists) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. The given
        // list is held by reference, so later changes to it appear after notifyDataSetChanged.
        if (productLists != null) {
            this.productLists = productLists;
        } else {
            this.productLists = new ArrayList<>();
        }
        this.context = context;
        this.imageLoader = ImageManager.getImageLoader();
        this.options = ImageManager.getDisplayOptions();
    }

    @Override
    public int getCount() {
        return productLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads items straight from the list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_productlist, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductList item = productLists.get(position);
        // The colour depends only on position, so a recycled row is recoloured for its new place.
        setBackGround(position, viewHolder.ll);
        viewHolder.tvTitle.setText(item.name);
        viewHolder.tvContent.setText(item.title);
        // Called on every bind so that the recycled ImageView is pointed at this item's image URL
        // with the shared options.
        imageLoader.displayImage(item.img, viewHolder.iv, options);
        return convertView;
    }

    public void setBackGround(int index, final LinearLayout view) {
        // Wraps positions into 0 to 7, so index 10 becomes 2. A negative index matches no case and
        // leaves the background unchanged.
        if (index >= 8) {
            index = index % 8;
        }
        switch (index) {
            case 0:
                view.setBackgroundColor(Color.parseColor("#D5526A"));
                break;
            case 1:
                view.setBackgroundColor(Color.parseColor("#E37967"));
                break;
            case 2:
                view.setBackgroundColor(Color.parseColor("#EC9F6C"));
                break;
            case 3:
                view.setBackgroundColor(Color.parseColor("#D7AE6C"));
                break;
            case 4:
                view.setBackgroundColor(Color.parseColor("#80A6A3"));
                break;
            case 5:
                view.setBackgroundColor(Color.parseColor("#82B289"));
                break;
            case 6:
                view.setBackgroundColor(Color.parseColor("#9BC86B"));
                break;
            case 7:
                view.setBackgroundColor(Color.parseColor("#B9CA6E"));
                break;
        }
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView iv;
        LinearLayout ll;
    }
}
