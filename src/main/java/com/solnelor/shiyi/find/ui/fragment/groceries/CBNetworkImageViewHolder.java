/*
 * Builds and fills one banner page: createView inflates the page and keeps its image and title
 * views, then UpdateUI fills them from a map with the keys img and title built in
 * MainFindFragment.
 */
package com.solnelor.shiyi.find.ui.fragment.groceries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solnelor.shiyi.common.widget.XImageView;
import com.solnelor.shiyi.find.R;

import java.util.HashMap;

public class CBNetworkImageViewHolder implements Holder<HashMap<String, String>> {

    private XImageView imageView;
    private TextView title ;
    @Override
    public View createView(Context context) {
        // createView must run before UpdateUI, since UpdateUI uses the views found here.
        View convertView = LayoutInflater.from(context).inflate(R.layout.banner_item_main_find, null, false);

        imageView = (XImageView) convertView.findViewById(R.id.img_banner_item_main_find);
        title = (TextView) convertView.findViewById(R.id.title_banner_item_main_find);
        return convertView;
    }

    @Override
    public void UpdateUI(Context context, int position, HashMap<String, String> data) {
        imageView.load(data.get("img"),100,100);
        title.setText(data.get("title"));
    }
}
