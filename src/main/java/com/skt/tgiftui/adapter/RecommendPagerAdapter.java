/*
 * Pages recommended ProductSummary items to a ViewPager, three per page. The constructor computes
 * the page count and posts an image download for each item. bindPage fills three
 * RecommendViewHolder slots for a page and either shows a cached bitmap or registers the thumbnail
 * to get one later. onChangeImage caches each arriving bitmap by item index and pushes it to the
 * registered thumbnail when that view's tag still matches the index. Taps reach the outer listener
 * only from views that carry a tag.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftcore.product.model.ProductSummary;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.listener.ImageChangeListener;

import java.util.Vector;

public class RecommendPagerAdapter extends PagerAdapter implements ImageChangeListener,
        View.OnClickListener {
    protected Context context = null;
    private View.OnClickListener clickListener = null;
    /**
     * 추천상품 목록
     */
    private Vector items = null;
    private ImageDownloaderManager imageManager = null;
    /**
     * 한 페이지에 아이템 3개, 실제 탭으로 구분되는 페이지 개수
     */
    private int pageCount = 2;
    /**
     * Item index mapped to the thumbnail waiting for its image; bitmaps maps item index to its
     * downloaded bitmap. Both are cleared and nulled by onDestroy2.
     */
    private SparseArray imageViews = null;
    private SparseArray bitmaps = null;

    public RecommendPagerAdapter(Context context, View.OnClickListener clickListener, Vector items) {

        this.context = context;
        this.clickListener = clickListener;
        this.items = items;

        // A null items vector throws inside calculatePageCount, where it is caught, so the count
        // stays 2 and loadImages then returns early.
        this.pageCount = calculatePageCount();

        imageViews = new SparseArray();
        bitmaps = new SparseArray();
        loadImages();
    }

    private ProductSummary getItemData(int nIndex) {
        ProductSummary oItemData = null;

        if (!XmlUtil.isValidVectorIndex2(items, nIndex)) {
            LOG.info("-- InterfaceRecommandProductData() return( invalid vector )");
            return null;
        }

        oItemData = (ProductSummary) items.get(nIndex);
        return oItemData;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void cacheBitmap(int index, Bitmap bmp) {
        LOG.verbose(">> putBitmapToMap()");

        if (bitmaps == null) {
            LOG.info("-- putBitmapToMap() return m_oBitmapSparseArray is null");
            return;
        }

        if (bitmaps.get(index) != null) {
            bitmaps.remove(index);
        }
        bitmaps.put(index, bmp);
    }

    private void registerImageView(int index, CustomThumbnailView v) {
        LOG.verbose(">> putImageViewToMap()");

        if (imageViews == null) {
            LOG.info("-- putImageViewToMap() return m_oImageViewSparseArray is null");
            return;
        }

        // The tag records which item the view now shows. If a view registered for item 1 is later
        // registered for item 4, its tag becomes 4, and a late bitmap for item 1 finds the view
        // under key 1 but is only cached.
        v.setTag(Integer.valueOf(index));
        if (imageViews.get(index) != null) {
            imageViews.remove(index);
        }

        imageViews.put(index, v);
    }

    private int calculatePageCount() {
        int nTabCount = 2;
        try {
            // Rounds up, e.g. 7 items give 3 pages, 6 give 2 and 0 give 0.
            nTabCount = (int) FloatMath.ceil(items.size() / (float) 3);
        } catch (Exception e) {
            /* ignore */
        }
        return nTabCount;
    }

    private Bitmap getBitmapFromMap2(int index) {
        LOG.verbose(">> getBitmapFromMap()");

        return (Bitmap) bitmaps.get(index);
    }

    private void setBitmapToImageView2(int index, Bitmap bitmap) {
        LOG.verbose(">> setBitmapToImageView()");

        if (imageViews == null) {
            LOG.info("-- setBitmapToImageView() return m_oImageViewSparseArray is null");
            return;
        }

        // The bitmap is cached even when no view is registered, so a later bindPage shows it
        // directly.
        cacheBitmap(index, bitmap);

        CustomThumbnailView v = null;
        v = (CustomThumbnailView) imageViews.get(index);
        if (v != null) {
            Object tag = v.getTag();
            if (tag != null) {
                int id = ((Integer) tag).intValue();
                if (index == id) {
                    v.setThumbnailBitmap(bitmap);
                }
            }
        }
    }

    private void loadImages() {
        LOG.verbose(">> postImage()");

        if (items == null) {
            LOG.info("-- postImage() (m_vecRecommand is null )");
            return;
        }

        ProductSummary oInterfacePreviewData;

        createImageManager();

        int nSize = items.size();
        for (int i = 0; i < nSize; i++) {
            oInterfacePreviewData = getItemData(i);
            if (oInterfacePreviewData == null) {
                LOG.info("-- continue( oInterfacePreviewData is null )");
                continue;
            }

            String imPath = oInterfacePreviewData.getImgUrl();

            if (!TextUtils.isEmpty(imPath) && !imPath.contains("http")) {
                imPath = "http://" + imPath;
            }

            // The item index i returns as nIndex in onChangeImage.
            imageManager.postImage4(imPath, 45057, i,
                    this);
        }
    }

    private void clearCaches() {
        LOG.verbose(">> removeHashMap()");

        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }

        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
    }

    private void createImageManager() {
        LOG.verbose(">> makeImageDownloaderManager()");

        if (imageManager == null) {
            imageManager = ImageDownloaderManager.getInstance(context);
        }
    }

    public void onDestroy2() {
        LOG.verbose(">> onDestroy()");

        clearCaches();
    }

    /**
     * drawRecommendItem 페이지 컨텐츠 그린다.
     */
    protected void bindPage(RecommendViewHolder[] oHolders, int nPage) {
        // Slot i of page p shows item p*3+i, e.g. page 2 slot 1 shows item 7; slots past the end
        // of the list are hidden.
        for (int i = 0; i < 3; i++) {
            int nDataIndex = nPage * 3 + i;

            ProductSummary oItemData = getItemData(nDataIndex);
            if (oItemData == null) {
                UiUtils.setVisibilityIfChanged(oHolders[i].root, View.GONE);
                continue;
            } else {
                UiUtils.setVisibilityIfChanged(oHolders[i].root, View.VISIBLE);
            }

            int nGrade = oItemData.getGrade();
            // Only grade 4 shows the sale badge.
            if (4 == nGrade) {
                UiUtils.setVisibilityIfChanged(oHolders[i].saleBadge, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(oHolders[i].saleBadge, View.GONE);
            }

            String sTitleString = oItemData.getTitle();
            UiUtils.setTextWithSelection(oHolders[i].titleText, sTitleString);

            int nTstorePrice = oItemData.getTstorePrice();
            String sTstorePrice = FormatUtils.formatThousands(String.valueOf(nTstorePrice));
            UiUtils.setTextWithSelection(oHolders[i].priceText,
                    new StringBuilder(sTstorePrice).append("원").toString());

            Bitmap bmp = getBitmapFromMap2(nDataIndex);

            // A thumbnail is registered only while no bitmap is cached; a null bitmap here clears
            // any image the recycled view held.
            if (bmp == null) {
                registerImageView(nDataIndex, oHolders[i].thumbnail);
            }
            oHolders[i].thumbnail.setThumbnailBitmap(bmp);

            // The page number in the root's tag is what lets onClick forward taps on this slot.
            oHolders[i].root.setTag(Integer.valueOf(nPage));
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public void onChangeImage(Bitmap bmp, int nImageToolCode, int nIndex, int nSubIndex) {
        LOG.verbose(">> onChangeImage( nIndex = %d )", nIndex);

        if (!XmlUtil.isValidVectorIndex2(items, nIndex)) {
            LOG.info("-- onChangeImage() return( invalid vector )");
            return;
        }

        // Null bitmaps are dropped, so an image already shown or cached is kept.
        if (bmp == null) {
            LOG.info("-- onChangeImage() return bitmap is null");
            return;
        }
        setBitmapToImageView2(nIndex, bmp);
    }

    @Override
    public void onClick(View v) {
        LOG.verbose(">> onClick()");

        if ((v.getTag() == null) || (clickListener == null)) {
            LOG.info("-- return( v.getTag() or m_lClickListener is null )");
            return;
        }

        clickListener.onClick(v);
    }

}
