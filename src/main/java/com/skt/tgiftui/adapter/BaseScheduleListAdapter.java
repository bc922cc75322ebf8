/*
 * Lists ListingHolder entries as schedule rows that show a notice's title and date plus a "new"
 * badge. Rows are inflated from the layoutId inherited from BaseInfoAdapter, and the subclass's
 * bindViewHolder locates their views. Reuse reads the holder back from the view's plain tag. The
 * badge shows only when DateUtil.isBeforeDate2 reports today as before the notice date and
 * NoticeManager has no read record for the notice number.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.notice.NoticeItem;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.NoticeManager;
import com.skt.tgiftui.model.ListingHolder;

import java.util.ArrayList;

public abstract class BaseScheduleListAdapter extends BaseInfoAdapter {
    /**
     * Entries are cast to ListingHolder in getView, so every element must be one.
     */
    private ArrayList items = null;

    protected abstract void bindViewHolder(View convertView , ScheduleViewHolder viewHolder);

    public BaseScheduleListAdapter(Context context, int layoutResId, ArrayList items, View.OnClickListener clickListener) {
        super(context, layoutResId);
        this.items = items;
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
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ScheduleViewHolder viewHolder = null;

        if (convertView == null) {
            view = View.inflate(context, layoutId, null);
            viewHolder = new ScheduleViewHolder(this);
            // Reuse reads the holder from view.getTag(), so bindViewHolder has to store viewHolder
            // as the view's tag.
            bindViewHolder(view , viewHolder);
        } else {
            view = convertView;
            viewHolder = (ScheduleViewHolder)view.getTag();
        }

        ListingHolder context = (ListingHolder)items.get(position);

        NoticeItem item = context.getListing();
        if(item != null) {
            String strDate = item.getDate();
            UiUtils.setTextWithSelection(viewHolder.nameText, item.getTitle());
            UiUtils.setTextWithSelection(viewHolder.dateText, strDate);
            // Dots are stripped so a date in yyyy.MM.dd form becomes yyyyMMdd, the format of
            // today's date in updateBadgeVisibility; a null date throws here.
            String curDate = strDate.replace(".", "");
            updateBadgeVisibility(viewHolder.badgeImage, item.getNumber(), curDate);
        }

        return view;
    }

    private void updateBadgeVisibility(ImageView imageView , int nNum, String strDate){
        // 일표 데이터가 최신일 경우 뱃지를 붙여준다.
        String curDate =  DateUtil.getCurTime2("yyyyMMdd");
        // Today is the first argument and the notice date the second; when the check is false, the
        // badge is hidden without consulting NoticeManager.
        boolean isBefore = DateUtil.isBeforeDate2(curDate,strDate);
        if(isBefore) {
            String notice = NoticeManager.getInstance(this.context).getReadNotice(Integer.toString(nNum));
            if(hasValue(notice)) {
                UiUtils.setVisibilityIfChanged(imageView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(imageView, View.VISIBLE);
            }
        } else {
            UiUtils.setVisibilityIfChanged(imageView, View.GONE);
        }
    }

    /**
     * An empty string, null, "N" or the literal text "null" all count as no read record, which
     * keeps the badge visible.
     */
    private boolean hasValue(String value){
        if(TextUtils.isEmpty(value) || "N".equals(value) || "null".equals(value)) return false;
        return true;
    }
}
