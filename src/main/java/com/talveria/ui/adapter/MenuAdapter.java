/*
 * Supplies the six fixed rows of a menu list. Each row shows a label from a constant list, plus an
 * icon, background colour and description that getView chooses by position. Rows are recycled
 * through a ViewHolder stored in the view's tag, so child views are looked up only when a row is
 * first inflated.
 */
package com.talveria.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveria.R;

import java.util.Arrays;
import java.util.List;

/**
 * 个人中心布局config
 *
 *
 */
public class MenuAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> data;
    public MenuAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Fixed-size list whose order must match the position branches in getView, which pick the
        // icon and text for each label.
        data=Arrays.asList("首页","我的预约","个人信息","密码修改","意见反馈","关于港保险");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated with no parent, so layout attributes on the row's root element are not
            // applied by the list.
            convertView=mInflater.inflate(R.layout.item_menu, null);
            holder.icon= (ImageView) convertView.findViewById(R.id.icon);
            holder.title= (TextView) convertView.findViewById(R.id.title);
            holder.content= (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // Each branch below sets icon, background and description together, so a recycled row
        // never keeps values from the position it showed before.
        holder.title.setText(data.get(position));
        if(position==0){
            holder.icon.setImageResource(R.drawable.home);
            convertView.setBackgroundColor(Color.parseColor("#80A6A3"));
            holder.content.setText("选择你感兴趣的保险。");
        }
        if(position==1){
            holder.icon.setImageResource(R.drawable.order);
            convertView.setBackgroundColor(Color.parseColor("#82B289"));
            holder.content.setText("我的海外保险预约信息 ，\n在这里查看。");
        }
        if(position==2){
            holder.icon.setImageResource(R.drawable.person);
            convertView.setBackgroundColor(Color.parseColor("#80A6A3"));
            holder.content.setText("编辑你的姓名 ，地址\n出生年月,以及邮箱信息。");
        }
        if(position==3){
            holder.icon.setImageResource(R.drawable.password);
            convertView.setBackgroundColor(Color.parseColor("#B9CA6E"));
            // Cleared rather than left alone, because a recycled view may still hold another row's
            // description.
            holder.content.setText("");
        }
        if(position==4){
            holder.icon.setImageResource(R.drawable.opinon);
            convertView.setBackgroundColor(Color.parseColor("#E1D687"));
            holder.content.setText("有什么想法在这里告诉我们。");
        }
        if(position==5){
            holder.icon.setImageResource(R.drawable.about);
            convertView.setBackgroundColor(Color.parseColor("#95A5A6"));
            holder.content.setText("喜欢港保险,点击这里关注我们\n的公众号吧 ，也可以分享给好友哦。");
        }
        return convertView;
    }

    static class ViewHolder{
        TextView title;
        TextView content;
        ImageView icon;
    }
    private void refreshView(int position, ViewHolder holder){
    }
}
