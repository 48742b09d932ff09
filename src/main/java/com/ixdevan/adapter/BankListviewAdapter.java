/*
 * Shows bank cards in a swipe-to-reveal list; each row gives the bank name, the card number passed
 * through a masking helper, and an icon chosen from the bank name. Deletion is not done here:
 * tapping the revealed menu sends a message to the handler passed in by the owner, with what 100,
 * the row position in arg1 and the card id in obj. generateView builds a row and its click
 * listener, and fillValues binds the data and sets the position tag that the listener reads on
 * each tap.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_bankBean;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import java.util.List;

import swipe.SwipeLayout;
import swipe.adapters.BaseSwipeAdapter;

/**
 * 银行卡适配器
 */

public class BankListviewAdapter extends BaseSwipeAdapter {
    public Context context;
    public List<SS_bankBean> list;
    /**
     * Supplied by the owner and used only to send delete requests, so that code 100 must be
     * handled by the owner.
     */
    public Handler mHandler;

    public BankListviewAdapter(Context context, List<SS_bankBean> list, Handler mHandler) {
        this.context = context;
        this.list = list;
        this.mHandler = mHandler;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same swipe layout id is used for every position.
        return R.id.bank_item_swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_mybank_list_item, parent, false);
        // Captured so the click listener can close this row's swipe after each tap, whether or not
        // a delete message was sent.
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        v.findViewById(R.id.bank_item_ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检查网络
                if (!NetworkUtils.isConnect(context)) {
                    UIHelper.showToast("请检查您的网络连接状态");
                } else {
                    // The progress dialog is shown before the message is sent; nothing in this
                    // adapter dismisses it.
                    UIHelper.showProDialog(context, "删除中");
                    // The position comes from the tag set in fillValues rather than from
                    // generateView's argument, so a view reused for another row sends the position
                    // it currently shows.
                    int pos = (Integer) view.getTag();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 100;
                    msg.arg1 = pos;
                    msg.obj = list.get(pos).getId();
                    mHandler.sendMessage(msg);
                }
                swipeLayout.close();
            }
        });
        
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // 控件
        ImageView bank_img = (ImageView) convertView.findViewById(R.id.bank_item_img);
        TextView name_tv = (TextView) convertView.findViewById(R.id.bank_item_name);
        TextView nickname_tv = (TextView) convertView.findViewById(R.id.bank_item_nickname);
        convertView.findViewById(R.id.bank_item_ll_menu).setTag(position);

        name_tv.setText(list.get(position).getBankname());

        // The range passed to the masking helper ends four characters before the end; for a
        // 16-character card number that is 0 to 12.
        int len_str = list.get(position).getCardnum().length() - 4;
        nickname_tv.setText("(" + StringUtils.getMaskStr(list.get(position).getCardnum(), 0, len_str) + ")");

        // The bank name is matched by substring in this order, and the first match wins. If no
        // name matches, the icon background is cleared.
        if (list.get(position).getBankname().contains("农业")) {
            // 农业银行
            bank_img.setBackgroundResource(R.drawable.bank_img_d);
        } else if (list.get(position).getBankname().contains("招商")) {
            // 招商银行
            bank_img.setBackgroundResource(R.drawable.bank_img_o);
        } else if (list.get(position).getBankname().contains("建设")) {
            // 建设银行
            bank_img.setBackgroundResource(R.drawable.bank_img_c);
        } else if (list.get(position).getBankname().contains("工商")) {
            // 工商银行
            bank_img.setBackgroundResource(R.drawable.bank_img_b);
        } else if (list.get(position).getBankname().contains("交通")) {
            // 交通银行
            bank_img.setBackgroundResource(R.drawable.bank_img_h);
        } else if (list.get(position).getBankname().contains("广发")) {
            // 广发银行
            bank_img.setBackgroundResource(R.drawable.bank_img_f);
        } else if (list.get(position).getBankname().contains("中国银行")) {
            // 中国银行
            bank_img.setBackgroundResource(R.drawable.bank_img_a);
        } else if (list.get(position).getBankname().contains("光大")) {
            // 光大银行
            bank_img.setBackgroundResource(R.drawable.bank_img_l);
        } else if (list.get(position).getBankname().contains("浦发")) {
            // 浦发银行
            bank_img.setBackgroundResource(R.drawable.bank_img_k);
        } else if (list.get(position).getBankname().contains("邮政")) {
            // 邮政银行
            bank_img.setBackgroundResource(R.drawable.bank_img_e);
        } else if (list.get(position).getBankname().contains("民生")) {
            // 民生银行
            bank_img.setBackgroundResource(R.drawable.bank_img_i);
        } else if (list.get(position).getBankname().contains("华夏")) {
            // 华夏银行
            bank_img.setBackgroundResource(R.drawable.bank_img_g);
        } else if (list.get(position).getBankname().contains("中信")) {
            // 中信银行
            bank_img.setBackgroundResource(R.drawable.bank_img_m);
        } else if (list.get(position).getBankname().contains("平安")) {
            // 平安银行
            bank_img.setBackgroundResource(R.drawable.bank_img_j);
        } else if (list.get(position).getBankname().contains("北京")) {
            // 北京银行
            bank_img.setBackgroundResource(R.drawable.bank_img_n);
        } else {
            // Reached only when none of the substrings above match. Because the checks run in
            // order, a name containing "中国建设银行" matches "建设" first and never reaches the "中国银行"
            // check.
            bank_img.setBackgroundResource(0);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

}
