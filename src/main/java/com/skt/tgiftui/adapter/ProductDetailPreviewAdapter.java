/*
 * Shows a product's preview images in a list and, for video products with a low-quality preview
 * URL, turns the first row into a playable VOD entry. The constructor takes the product's preview
 * vector, inserts the VOD slot, then posts one image download per entry. onChangeImage stores each
 * arriving bitmap on its ImageItem and refreshes the list, and getView draws whatever bitmap is
 * present. Tapping play runs a GradeCheckManager check whose result goes to
 * PreviewVodClickListener, which reads context and vodUrl from this adapter. release cancels
 * pending downloads and drops references.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.tgiftcore.image.ImageItem;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftcore.music.MusicInfo;
import com.skt.tgiftcore.video.VideoInfo;
import com.skt.tgiftcore.download2.GradeCheckManager;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.listener.ImageChangeListener;

import java.util.ArrayList;
import java.util.Vector;

public abstract class ProductDetailPreviewAdapter extends BaseListAdapter implements View.OnClickListener,
        ImageChangeListener {
    protected Context context = null;
    protected ProductDetail productData = null;
    /**
     * Holds ImageItem entries; an entry's index is the value posted with its download and returned
     * as nIndex in onChangeImage.
     */
    protected Vector previewData = null;
    private ImageDownloaderManager imageManager = null;
    private boolean hasVodPreview = false;

    /**
     * Package-private so PreviewVodClickListener can read it; stays empty unless checkVodPreview
     * finds a preview URL.
     */
    String vodUrl = "";

    protected int layoutResId = 0;

    protected boolean isExtended = false;
    protected int[] sizes = null;

    private GradeCheckManager qualityChecker = null;

    public ProductDetailPreviewAdapter(Context context, int layoutResId, ProductDetail product_data) {
        LOG.verbose(">> ProductDetailPreviewAdapter()");

        this.context = context;
        this.layoutResId = layoutResId;
        this.productData = product_data;
        // product_data must be non-null, and its preview list is used directly as previewData.
        this.previewData = product_data.getPreviewProducts();

        if(productData instanceof MusicInfo)
            isExtended = true;

        // The VOD slot is inserted before downloads are posted, so download indices already
        // include the shifted positions.
        checkVodPreview();
        loadPreviewImages();
        qualityChecker = new GradeCheckManager(this.context);
    }

    protected abstract void bindViewHolder(View convertView, PreviewViewHolder viewHolder);

    /**
     * After this, onClick returns early because the context is null, and no download callbacks
     * remain registered for this adapter.
     */
    public void release() {
        LOG.verbose(">> initialize()");

        releaseImageManager();
        this.context = null;
        this.productData = null;

        if (this.previewData != null) {
            this.previewData.clear();
            this.previewData = null;
        }
    }

    public void releaseImageManager() {
        LOG.verbose(">> releaseImageDownloaderManager()");

        if (this.imageManager != null) {
            this.imageManager.cancelAllImageRequests(this);
            this.imageManager = null;
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The play button is the only clickable view here and always goes to this adapter.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        LOG.verbose(">> setOnClickListener()");
    }

    @Override
    public void setProgressBar(View view) {
        LOG.verbose(">> setProgressBar()");
    }

    @Override
    public void setItems(ArrayList items) {
        // The new items are copied into a fresh Vector; no VOD slot is inserted and no downloads
        // are posted for them.
        this.previewData = new Vector(items);
    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutResId = layoutId;
    }

    @Override
    public void setGroupId(int groupId) {
        LOG.verbose(">> setGroupId( groupId = %d )", groupId);
    }

    @Override
    public void doCategoryProgressBar(int categoryProgressBarType) {
        LOG.verbose(">> doCategoryProgressBar( categoryProgressBarType = %d )", categoryProgressBarType);
    }

    @Override
    public int getCount() {
        int nCount = 0;

        // A count is reported only when XmlUtil.isValidVectorIndex2 accepts index 0 of the vector;
        // otherwise it is 0.
        if (!XmlUtil.isValidVectorIndex2(previewData, 0)) {
            LOG.info("-- return( 0, invalid vector )");
        } else {
            nCount = previewData.size();
        }

        return nCount;
    }

    @Override
    public Object getItem(int position) {
        Object data = null;

        if (!XmlUtil.isValidVectorIndex2(previewData, 0)) {
            LOG.info("-- return( null, invalid vector )");
        } else {
            data = previewData.get(position);
        }

        return data;
    }

    /**
     * VOD 프리뷰 체크
     */
    private void checkVodPreview() {
        LOG.verbose(">> checkPreviewVod()");

        // When a VideoInfo has a non-empty low-quality URL, the last preview entry is also placed
        // at the front, e.g. [A, B, C] becomes [C, A, B, C]. Rows 0 and 3 then share one
        // ImageItem. This needs at least one preview entry.
        if (productData instanceof VideoInfo) {
            vodUrl = ((VideoInfo) productData).getPreviewUrlLq();

            if(!TextUtil.isEmpty(vodUrl)) {
                previewData.add(0, (ImageItem)previewData.get(previewData.size() - 1));
                hasVodPreview = true;
            }
        }
    }

    /**
     * 프리뷰 이미지 리스트 다운로드
     */
    private void loadPreviewImages() {
        LOG.verbose(">> postImage()");

        if (!XmlUtil.isValidVectorIndex2(previewData, 0)) {
            LOG.info("-- return( m_vPreviewData is invalid vector. )");
            return;
        }
        ImageItem oInterfacePreviewData;

        createImageManager();

        int nSize = previewData.size();
        for (int i = 0; i < nSize; i++) {
            oInterfacePreviewData = (ImageItem) previewData.get(i);
            if (oInterfacePreviewData == null) {
                LOG.info("-- continue( oInterfacePreviewData is null )");
                continue;
            }

            // Posts the image URL with the loop index i, which returns as nIndex in onChangeImage.
            imageManager
                    .postImage4(oInterfacePreviewData.getImageUrl(),
                            45056, i, this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LOG.verbose(">> getView( position = %d )", position);

        View targetView = convertView;

        // Only new rows get a holder, so bindViewHolder must tag the view with it for the getTag()
        // cast below to work.
        if (targetView == null) {
            targetView = View.inflate(context, layoutResId, null);
            bindViewHolder(targetView , new PreviewViewHolder(this));
        }

        drawPreviewImage2((PreviewViewHolder) targetView.getTag(), position);

        return targetView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void drawPreviewImage2(PreviewViewHolder oViewHolder, int nIndex) {
        LOG.verbose(">> drawPreviewImage( nIndex = %d )", nIndex);

        if (oViewHolder == null) {
            LOG.info("-- return( oViewHolder is null )");
            return;
        }

        if (!XmlUtil.isValidVectorIndex2(previewData, nIndex)) {
            LOG.info("-- return( m_vPreviewData[%d] is invalid )", nIndex);
            return;
        }

        ImageItem oItemData = (ImageItem) previewData.get(nIndex);
        if (oItemData == null) {
            LOG.info("-- return( oItemData is null )");
            return;
        }

        if (oViewHolder.thumbnail != null) {
            // A bitmap is shown only once the item is disabled and has a bitmap, which
            // onChangeImage sets together. Otherwise the thumbnail is cleared so a recycled row
            // does not show another item's image.
            if (oItemData.isEnabled() || (!oItemData.isEnabled() && oItemData.getBitmap() == null)) {
                oViewHolder.thumbnail.setThumbnailBitmap(null);
            } else {
                oViewHolder.thumbnail.setThumbnailBitmap(oItemData.getBitmap());
            }
        }

        // Only row 0 of a product with a VOD preview shows the play button; the listener is set on
        // every row's button, hidden or not.
        if( hasVodPreview && nIndex == 0 ) {
            UiUtils.setVisibilityIfChanged(oViewHolder.playButton, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(oViewHolder.playButton, View.GONE);
        }

        UiUtils.setClickListener(oViewHolder.playButton, this);
    }

    private void createImageManager() {
        LOG.verbose(">> makeImageDownloaderManager()");

        if (imageManager == null) {
            imageManager = ImageDownloaderManager.getInstance(context);
        }
    }

    @Override
    public void onChangeImage(Bitmap bmp, int which, int nIndex, int nSubIndex) {
        LOG.verbose(">> onChangeImage( nIndex = %d )", nIndex);

        if (!XmlUtil.isValidVectorIndex2(previewData, nIndex)) {
            LOG.info("-- return( invalid vector )");
            return;
        }

        ImageItem oSpaceItemData = (ImageItem) previewData.get(nIndex);
        if (oSpaceItemData == null) {
            LOG.info("-- return( m_vPreviewData.get(%d) is null )", nIndex);
            return;
        }

        // Disabling the item is what makes drawPreviewImage2 show the bitmap; notifyDataSetChanged
        // then redraws the rows. With a VOD slot, one download fills both rows sharing the
        // ImageItem.
        oSpaceItemData.setEnabled(false);
        oSpaceItemData.setBitmap(bmp);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        LOG.verbose(">> onClick()");

        if (this.context == null) {
            LOG.info("-- return ( m_oContext is null )");
            return;
        }

        if (productData != null && qualityChecker != null) {
            // Each tap installs a new result listener before the check runs with the product's
            // grade.
            qualityChecker.setResultListener( new PreviewVodClickListener( this ) );
            int nGrade = productData.getGrade();
            qualityChecker.performGradeCheckForDownload2(nGrade);
        }
    }
}
