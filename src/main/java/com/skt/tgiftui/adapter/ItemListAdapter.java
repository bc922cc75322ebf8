/*
 * Binds a list of GiftModel items to rows showing a thumbnail, badges, title, rating, counts,
 * prices and buttons. For each item, getView picks one info object based on the item's changed
 * flag and index code. It hands that object to bindItemInfo when it is an EBookComicProduct and
 * otherwise to bindObjectInfo, which casts it by index code, and it wires clicks through
 * bindButtons. Thumbnails come from the image cached on the model; when none is cached,
 * ThumbnailLoader2 fetches one, stores it on the model and triggers notifyDataSetChanged, so the
 * next getView finds it. items and selectedIndex are package-visible because the loader reads
 * them.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.phonetheme.PhoneThemeProduct;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.GiftModel;

import java.util.ArrayList;

public abstract class ItemListAdapter extends BaseInfoAdapter {
    /**
     * Starts at -1; ThumbnailLoader2 decodes this value as a drawable resource id when a row gets
     * no bitmap.
     */
    int selectedIndex;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener itemClickListener;
    /**
     * Maps a service id to a local drawable id for index 41056 rows; if this throws, the thumbnail
     * is left empty.
     */
    protected abstract int getThumbnailResId(String id);
    /**
     * Backing GiftModel list, shared by reference with ThumbnailLoader2, which writes images into
     * its entries.
     */
    ArrayList items;
    private ThumbnailLoader2 imageLoader;

    /**
     * Called only for freshly inflated rows. Reused rows read their holder back from the view's
     * tag, so this hook needs to store the holder there.
     */
    protected abstract void bindCategoryView(View view, ItemViewHolder holder, GiftModel data);

    /**
     * Fields are reset and then assigned. clickListener reaches left buttons and overlays, and
     * onButtonListener reaches the top layout and right button. The loader is created here and
     * tied to this adapter.
     */
    public ItemListAdapter(Context context, int layoutId, ArrayList items, View.OnClickListener clickListener, View.OnClickListener onButtonListener) {
        super(context, layoutId);
        this.itemClickListener = null;
        this.buttonClickListener = null;
        this.items = null;
        this.imageLoader = null;
        this.selectedIndex = -1;
        this.items = items;
        imageLoader = new ThumbnailLoader2(this);
        itemClickListener = clickListener;
        buttonClickListener = onButtonListener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        LOG.verbose(">> getView()");
        GiftModel item = (GiftModel) getItem(position);
        ItemViewHolder holder;

        if (contentView == null) {
            contentView = View.inflate(context, layoutId, null);
            holder = new ItemViewHolder(this);
            bindCategoryView(contentView, holder, item);
        } else {
            holder = (ItemViewHolder) contentView.getTag();
        }

        // A changed item takes its payload from a field chosen by index: 41056 uses the option,
        // 41059 the summary, 41043 the extra, and any other index the info. An unchanged item
        // always uses its detail. A null payload leaves the row unbound.
        Object info = null;
        if (item.isChanged()) {
            if (41056 == item.getIndex()) info = item.getOption();
            else if (41059 == item.getIndex()) info = item.getSummary();
            else if (41043 == item.getIndex()) info = item.getExtra();
            else info = item.getInfo();
        } else {
            info = item.getDetail();
        }

        if (info != null) {
            // E-book payloads have their own binder. Everything else is cast by index inside
            // bindObjectInfo, so a payload whose class does not match its index throws
            // ClassCastException.
            if (info instanceof EBookComicProduct) {
                bindItemInfo(holder, (EBookComicProduct) info, item.getIndex());
            } else {
                bindObjectInfo(holder, info, item.getIndex());
            }

            bindButtons(holder, item);
            // Thumbnails are handled only for enabled items. With no cached image the view is
            // cleared and a load is requested; the loader later stores the image on the model and
            // refreshes, and that rebind takes the cached branch.
            if (item.isEnabled()) {
                if (item.getImage() != null) {
                    holder.getThumbnail().setVisibility(View.VISIBLE);
                    holder.getThumbnail().setThumbnailDrawable(item.getImage());
                } else {
                    holder.getThumbnail().setThumbnailDrawable(null);
                    imageLoader.requestImage(position);
                }
            }
        }
        return contentView;
    }

    /**
     * Each clickable view gets the model as its tag, so listeners can read which item was tapped.
     * Index 41056 uses the overlay button and 41059 the overlay image, both with the item
     * listener. Other rows send top-layout and right-button taps to the button listener and
     * left-button taps to the item listener.
     */
    private void bindButtons(ItemViewHolder holder, GiftModel data) {
        if (41056 == data.getIndex()) {
            holder.getOverlayButton().setOnClickListener(itemClickListener);
            holder.getOverlayButton().setTag(data);
        } else if (41059 == data.getIndex()) {
            holder.getOverlayImage().setOnClickListener(itemClickListener);
            holder.getOverlayImage().setTag(data);
        } else {
            holder.getTopLayout().setOnClickListener(buttonClickListener);
            holder.getTopLayout().setTag(data);
            holder.getButtonLeft().setOnClickListener(itemClickListener);
            holder.getButtonLeft().setTag(data);
            holder.getButtonRight().setOnClickListener(buttonClickListener);
            holder.getButtonRight().setTag(data);
        }
    }

    /**
     * Fills locals for the index code, then applies them in one pass to the holder's views.
     * Defaults cover branches that set nothing: counts and prices are 0, both badges are hidden,
     * and the thumbnail container is gone.
     */
    private void bindObjectInfo(ItemViewHolder holder, Object info, int index) {
        boolean newFlag = false;
        int adultGrade = 0;
        float rate = 0.0F;
        int likeCount = 0;
        int count = 0;
        int price = 0;
        int point = 0;
        String title;
        String description;
        String label;
        int containerVisibility = View.GONE;
        int leftButtonVisibility;
        int rightButtonVisibility;
        int descriptionVisibility;

        // Index 41056 carries a BtvProduct: the channel name is the description, the program name
        // is the title, and the label joins the start and end times with " ~ ".
        if (41056 == index) {
            BtvProduct tmp = (BtvProduct) info;
            description = tmp.getChannelName();
            title = tmp.getProgramName();
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append(tmp.getProgramStartTime());
            timeBuilder.append(" ~ ");
            timeBuilder.append(tmp.getProgramEndTime());
            label = timeBuilder.toString();

            // This thumbnail comes from a local resource keyed by service id rather than from the
            // loader; any failure, including a missing resource, leaves it empty.
            try {
                int thumbnailResId = this.getThumbnailResId(tmp.getServiceId());
                holder.getThumbnail().setThumbnailDrawable(context.getResources().getDrawable(thumbnailResId));
            } catch (Exception e) {
                LOG.error(e);
                holder.getThumbnail().setThumbnailDrawable(null);
            }

            leftButtonVisibility = View.GONE;
            rightButtonVisibility = View.GONE;
            containerVisibility = View.VISIBLE;
            descriptionVisibility = View.VISIBLE;
        } else if (41059 == index) {
            SportsVodItem tmp = (SportsVodItem) info;
            title = tmp.getTitle();
            newFlag = "Y".equals(tmp.getSubtitle());
            description = "";
            label = "";
            leftButtonVisibility = View.GONE;
            rightButtonVisibility = View.GONE;
            descriptionVisibility = View.GONE;
        } else if (41043 == index) {
            PhoneThemeProduct tmp = (PhoneThemeProduct) info;
            newFlag = tmp.isNew();
            adultGrade = tmp.getGrade();
            title = tmp.getTitle();
            rate = tmp.getRate();
            likeCount = tmp.getValuerCount();
            count = tmp.getPurchaseCount();
            price = tmp.getTstorePrice();
            point = tmp.getTfreemiumPrice();
            description = tmp.getGenre();
            label = "";
            leftButtonVisibility = View.VISIBLE;
            rightButtonVisibility = View.GONE;
            descriptionVisibility = View.VISIBLE;
        } else {
            VodProduct tmp = (VodProduct) info;
            newFlag = tmp.isNew();
            adultGrade = tmp.getGrade();
            title = tmp.getTitle();
            rate = tmp.getRate();
            likeCount = tmp.getValuerCount();
            count = tmp.getPurchaseCount();
            price = tmp.getTstorePrice();
            point = tmp.getTfreemiumPrice();
            switch (index) {
                case 40976:
                case 40977:
                case 40978:
                case 41046:
                    // The description puts the series total into the vod_total_chapter_count_value
                    // string. The label is the release date rewritten with the dot symbol as
                    // separator, and the container is shown only when that label is non-empty.
                    description = String.format(context.getString(ResourceIds.vod_total_chapter_count_value), Integer.valueOf(tmp.getSeriesTotalCount()));
                    String releaseDate = tmp.getReleaseDate();
                    label = FormatUtils.convertDateWithToken(releaseDate, context.getString(ResourceIds.symbol_dot));
                    if (!TextUtils.isEmpty(label)) {
                        containerVisibility = View.VISIBLE;
                    }

                    // For 41046 the left button shows unless AppHelper marks the product
                    // restricted; the other three codes always get the right button.
                    if (41046 == index && !AppHelper.isRestrictedProduct(index, info)) {
                        leftButtonVisibility = View.VISIBLE;
                        rightButtonVisibility = View.GONE;
                    } else {
                        leftButtonVisibility = View.GONE;
                        rightButtonVisibility = View.VISIBLE;
                    }
                    descriptionVisibility = View.VISIBLE;
                    break;
                case 40979:
                    description = "";
                    label = "";
                    leftButtonVisibility = View.VISIBLE;
                    rightButtonVisibility = View.GONE;
                    descriptionVisibility = View.GONE;
                    break;
                case 40981:
                    description = tmp.getGenreName();
                    label = "";
                    leftButtonVisibility = View.GONE;
                    rightButtonVisibility = View.VISIBLE;
                    descriptionVisibility = View.VISIBLE;
                    break;
                default:
                    description = tmp.getGenreName();
                    label = "";
                    leftButtonVisibility = View.VISIBLE;
                    rightButtonVisibility = View.GONE;
                    descriptionVisibility = View.VISIBLE;
                    break;
            }
        }

        if (newFlag) {
            UiUtils.setVisibilityIfChanged(holder.getFirstBadge(), View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getFirstBadge(), View.GONE);
        }

        // The second badge follows AppHelper's adult check on the grade, which stays 0 in the
        // 41056 and 41059 branches.
        if (AppHelper.isAdultProduct2(adultGrade)) {
            UiUtils.setVisibilityIfChanged(holder.getSecondBadge(), View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getSecondBadge(), View.GONE);
        }

        UiUtils.setTextWithSelection(holder.getTitle(), title);
        holder.getTitle().setSelected(true);
        // Rating, counts and prices are written only for product rows; 41056 and 41059 rows leave
        // those views as they were.
        if (41056 != index && 41059 != index) {
            UiUtils.setRatingValue(holder.getRatingBar(), rate);
            // Each number becomes a decimal string, is grouped by FormatUtils.formatThousands, and
            // is then inserted into its format resource.
            UiUtils.setTextWithSelection(holder.getLikeCount(), String.format(context.getString(ResourceIds.valuer_count), FormatUtils.formatThousands(Integer.toString(likeCount))));
            UiUtils.setTextWithSelection(holder.getDownloadCount(), String.format(context.getString(ResourceIds.count), FormatUtils.formatThousands(Integer.toString(count))));
            UiUtils.setTextWithSelection(holder.getPriceView(), String.format(context.getString(ResourceIds.price), FormatUtils.formatThousands(Integer.toString(price))));
            UiUtils.setTextWithSelection(holder.getPointView(), String.format(context.getString(ResourceIds.point), FormatUtils.formatThousands(Integer.toString(point))));
        }

        UiUtils.setTextWithSelection(holder.getDescription(), description);
        UiUtils.setVisibilityIfChanged(holder.getDescription(), descriptionVisibility);

        // Every branch assigns a label, even if only an empty one, so a reused row never keeps a
        // label from a previous item.
        UiUtils.setTextWithSelection(holder.getLabel(), label);
        UiUtils.setVisibilityIfChanged(holder.getThumbnailContainer(), containerVisibility);
        UiUtils.setVisibilityIfChanged(holder.getButtonRight(), rightButtonVisibility);
        UiUtils.setVisibilityIfChanged(holder.getButtonLeft(), leftButtonVisibility);
    }

    /**
     * Binder for e-book payloads: badges, title, rating, counts and prices come straight from the
     * product, and the description line joins the writer and translator.
     */
    private void bindItemInfo(ItemViewHolder holder, EBookComicProduct info, int index) {
        if (info.isNew()) {
            UiUtils.setVisibilityIfChanged(holder.getFirstBadge(), View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getFirstBadge(), View.GONE);
        }

        if (AppHelper.isAdultProduct2(info.getGrade())) {
            UiUtils.setVisibilityIfChanged(holder.getSecondBadge(), View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getSecondBadge(), View.GONE);
        }

        String title = info.getTitle();
        UiUtils.setTextWithSelection(holder.getTitle(), title);
        UiUtils.setRatingValue(holder.getRatingBar(), info.getRate());
        int valuerCount = info.getValuerCount();
        UiUtils.setTextWithSelection(holder.getLikeCount(), String.format(context.getString(ResourceIds.valuer_count), FormatUtils.formatThousands(Integer.toString(valuerCount))));
        int purchaseCount = info.getPurchaseCount();
        UiUtils.setTextWithSelection(holder.getDownloadCount(), String.format(context.getString(ResourceIds.valuer_count), FormatUtils.formatThousands(Integer.toString(purchaseCount))));
        int price = info.getTstorePrice();
        UiUtils.setTextWithSelection(holder.getPriceView(), String.format(context.getString(ResourceIds.price), FormatUtils.formatThousands(Integer.toString(price))));
        int point = info.getTfreemiumPrice();
        UiUtils.setTextWithSelection(holder.getPointView(), String.format(context.getString(ResourceIds.point), FormatUtils.formatThousands(Integer.toString(point))));

        // Example: writer "A" and translator "B" give "A B"; a writer alone gives "A " with a
        // trailing space; with neither, the description is empty but still visible.
        StringBuilder labelBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(info.getWriter())) {
            labelBuilder.append(info.getWriter()).append(" ");
        }
        if (!TextUtils.isEmpty(info.getTranslator())) {
            labelBuilder.append(info.getTranslator());
        }

        UiUtils.setVisibilityIfChanged(holder.getDescription(), View.VISIBLE);
        UiUtils.setTextWithSelection(holder.getDescription(), labelBuilder.toString());

        // A restricted product shows only the right button, and any other only the left.
        boolean isComic = AppHelper.isRestrictedProduct(index, info);
        if (isComic) {
            UiUtils.setVisibilityIfChanged(holder.getButtonRight(), View.VISIBLE);
            UiUtils.setVisibilityIfChanged(holder.getButtonLeft(), View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getButtonRight(), View.GONE);
            UiUtils.setVisibilityIfChanged(holder.getButtonLeft(), View.VISIBLE);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
