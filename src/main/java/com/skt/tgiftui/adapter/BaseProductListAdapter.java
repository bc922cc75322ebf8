/*
 * Binds MenuItem entries, each carrying a MainProduct payload, to product rows in a list. Setters
 * supply the context, click listener, items, layout and group id before the list asks for rows.
 * getView inflates or reuses a row and gets a ProductViewHolder from the subclass's
 * createViewHolder. It then runs the bind steps in a fixed order: padding, listeners, product text
 * and thumbnail, keyed tags, rating. One click listener serves both the container and the detail
 * button, and the tags on both tell that listener which position, group and item was tapped.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.tgiftcore.model.main.MainProduct;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.MenuItem;

import java.util.ArrayList;

public abstract class BaseProductListAdapter extends BaseListAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private int layoutResId = 0;
    /**
     * Raw list of MenuItem entries that getCount and getItem read directly, so setItems must run
     * before the list asks for rows; while it is null, getCount throws.
     */
    private ArrayList items = null;
    /**
     * Written into key -2 of both clickable views of every row, so the shared click listener can
     * tell which group a tap came from.
     */
    private int groupId = 0;
    private View.OnClickListener clickListener = null;

    /**
     * Subclasses locate the row's child views and fill a holder here; the view passed in may be
     * null when inflation produced nothing.
     */
    protected abstract ProductViewHolder createViewHolder(View convertView);

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void setLayoutId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public void setGroupId(int groupId) {
        this.groupId = groupId;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LOG.verbose(">> getView()");
        LOG.info("++ position : " + position);
        View view = null;

        // A recycled row is reused as is; otherwise a fresh row is inflated from layoutResId with
        // no parent.
        if (convertView == null) {
            if (inflater == null) {
                view = View.inflate(this.context, this.layoutResId, null);
            } else {
                view = inflater.inflate(this.layoutResId, null);
            }
        } else {
            view = convertView;
        }

        ProductViewHolder holder;

        // A new holder is built whenever the view has nothing under tag key 0, and the holder is
        // stored and later read back under key -1.
        if (view == null || view.getTag(0) == null) {
            holder = createViewHolder(view);
            if (view != null) {
                view.setTag(-1, holder);
            }
        } else {
            holder = (ProductViewHolder)view.getTag(-1);
        }

        MenuItem entry = (MenuItem)getItem(position);
        // Rows whose entry or payload is null are returned unbound, so they keep whatever a
        // recycled view last showed.
        if(entry != null) {
            MainProduct data = (MainProduct)entry.getPayload();
            if(data != null) {
                bindGapView(holder, position);
                bindClickListeners(holder);
                bindProductInfo(holder, entry, data);
                bindTags(holder, position, entry);
                bindStatRing(holder, data.getRate());
            }
        }


        return view;
    }

    /**
     * The first row gets 15 px left padding and the last row a right padding of one sixth of the
     * container's current width (600 px wide gives 100; 0 before layout). Every other row is reset
     * to zero so recycled rows lose earlier padding. With a single item, position 0 wins and only
     * the left padding is set.
     */
    private void bindGapView(ProductViewHolder holder , int position) {
        LOG.verbose(">> setGapView()");

        int leftPadding = 0;
        int rightPadding = 0;

        if(holder.container != null) {
            if (position == 0) {
                leftPadding = 15;
            } else {
                if (position == getCount() - 1) {
                    int width = holder.container.getWidth();
                    rightPadding = width > 0 ? (width / 6) : 0;
                }
            }
            holder.container.setPadding(leftPadding, 0, rightPadding, 0);
        }
    }

    private void bindClickListeners(ProductViewHolder holder) {
        LOG.verbose(">> setListener()");

        UiUtils.setClickListener(holder.container, clickListener);
        UiUtils.setClickListener(holder.detailButton, clickListener);
    }

    /**
     * The boxed rate is unboxed for setRating, so a null rate throws.
     */
    private void bindStatRing(ProductViewHolder holder,Float fRate) {
        LOG.verbose(">> setStatRing()");

        if(holder != null && holder.ratingBar != null) {
            holder.ratingBar.setRating(fRate);
        }
    }

    private void bindProductInfo(ProductViewHolder holder, MenuItem item, MainProduct data) {
        // The entry's title is overwritten with the product id, not the display title.
        item.setTitle(data.getProductId());

        String chapterText = data.getTitle();
        int nChapter = data.getChapter();
        // A non-zero chapter prefixes the title, e.g. chapter 3 and title "X" give "3회 | X";
        // chapter 0 leaves the title unchanged.
        if(nChapter != 0) {
            chapterText = new StringBuilder(String.valueOf(nChapter)).append("회").append(" | ").append(chapterText).toString();
        }

        // The text view's width and the adapter's tag are pushed to the inherited setters before
        // the text is set.
        setTextViewWidth(holder.gradeText.getTextViewWidth());
        holder.gradeText.setTagToView(getTextViewTag());
        // Adult-grade products use the 19-grade text variant; all others get plain text.
        if(AppHelper.isAdultProduct2(data.getGrade())) {
            holder.gradeText.setTextWidth19Grade(chapterText);
        } else {
            holder.gradeText.setText(chapterText);
        }

        int nCount = data.getPurchaseCount();
        // The purchase count passes through FormatUtils.formatThousands with no unit suffix, while
        // price and point below add "원" and "P".
        UiUtils.setTextWithSelection(holder.countText, (new StringBuilder()).append(FormatUtils.formatThousands(Integer.toString(nCount))).toString());

        int nPrice = data.getTstorePrice();
        String sPrice = FormatUtils.formatThousands(Integer.toString(nPrice));
        UiUtils.setTextWithSelection(holder.priceText, new StringBuilder(sPrice).append("원").toString());

        int nPoint = data.getTfreemiumPrice();
        String sPoint = FormatUtils.formatThousands(Integer.toString(nPoint));
        UiUtils.setTextWithSelection(holder.pointText, new StringBuilder(sPoint).append("P").toString());

        Drawable drawable = item.getIcon();
        // A null icon explicitly clears the thumbnail so a recycled row does not keep the previous
        // product's image.
        if (drawable != null) {
            holder.thumbnail.setThumbnailDrawable(drawable);
        } else {
            holder.thumbnail.setThumbnailDrawable(null);
        }

        boolean isNew = data.isNew();
        if (isNew) {
            UiUtils.setVisibilityIfChanged(holder.badgeImage, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.badgeImage, View.GONE);
        }
    }

    private void bindTags(ProductViewHolder holder, int position, MenuItem item) {
        LOG.verbose(">> setTag()");

        // keyed tags: -1 position, -2 group number, -3 menu item
        try {
            holder.container.setTag(-1, Integer.valueOf(position));
            holder.container.setTag(-2, Integer.valueOf(this.groupId));
            holder.container.setTag(-3,item);

            holder.detailButton.setTag(-1, Integer.valueOf(position));
            holder.detailButton.setTag(-2, Integer.valueOf(this.groupId));
            holder.detailButton.setTag(-3, item);
        } catch (Exception e) {
            LOG.warning(e.getMessage());
        }
    }
}
