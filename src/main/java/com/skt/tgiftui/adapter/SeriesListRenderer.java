/*
 * Renders the series entries of a product detail (video episodes, book chapters or e-book items)
 * as inflated rows appended to a LinearLayout, without an adapter. addViews adds rows from
 * renderedCount up to getDisplayCount, so raising maxCount and calling addViews again appends more
 * rows. The callbacks find a row with getChildAt(index), which matches the entry index while the
 * layout holds no other children. Chapter thumbnails arrive in onChangeImage, clicks start a
 * PurchaseManager flow, and a successful onDownloadEvent repaints the row as purchased. reset
 * releases the downloader and drops the data, after which onClick returns early.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.download2.PurchaseManager;
import com.skt.tgiftcore.listener.DownloadEventListener;
import com.skt.tgiftcore.listener.ImageChangeListener;
import com.skt.tgiftcore.product.model.ChapterInfo;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftcore.product.model.book.BookChapter;
import com.skt.tgiftcore.product.model.book.BookProduct;
import com.skt.tgiftcore.ebook2.EBookInfo;
import com.skt.tgiftcore.ebook2.EBookSubItem;
import com.skt.tgiftcore.video.VideoEpisode;
import com.skt.tgiftcore.video.VideoInfo;
import com.skt.tgiftcore.util.AppHelper;

import java.util.Vector;

public abstract class SeriesListRenderer implements View.OnClickListener, ImageChangeListener, DownloadEventListener {
	private Context		context = null;
	private int			itemLayoutId = 0;

	private ProductDetail productDetail = null;

	/**
	 * Raw Vector of ChapterInfo entries taken from the detail in the constructor; it stays null
	 * when the detail is none of the three handled types.
	 */
	private Vector		seriesItems = null;

	private ImageDownloaderManager	imageDownloader = null;


	/**
	 * defaultImageRes fills a thumbnail while no bitmap is stored; the other two are row
	 * backgrounds chosen by each entry's isPurchasable flag.
	 */
	private int		defaultImageRes = 0;
	private int		unpurchasedImageRes = 0;
	private int		purchasedImageRes = 0;


	/**
	 * Upper bound used by getDisplayCount. renderedCount counts the rows addViews has already
	 * appended, so later calls add only the rest.
	 */
	private int		maxCount = 10;
	private int		renderedCount = 0;

	private LinearLayout	listLayout = null;

	public SeriesListRenderer(Context context, ProductDetail productDetail, int ilayout, int defaultImageRes, int unpurchasedImageRes, int purchasedImageRes, LinearLayout listLayout) {
		this.context      = context;
		this.productDetail = productDetail;
		this.itemLayoutId = ilayout;
		this.defaultImageRes = defaultImageRes;
		this.unpurchasedImageRes = unpurchasedImageRes;
		this.purchasedImageRes = purchasedImageRes;
		this.listLayout = listLayout;


		// The first matching type supplies the entries; any other detail leaves seriesItems null.
		if (this.productDetail instanceof VideoInfo) {
			this.seriesItems = ((VideoInfo)this.productDetail).getSeriesProducts();
		} else if (this.productDetail instanceof BookProduct) {
			this.seriesItems = ((BookProduct)this.productDetail).getSeriesProducts();
		} else if (this.productDetail instanceof EBookInfo) {
			this.seriesItems = ((EBookInfo)this.productDetail).getSeriesProducts();
		}
	}

	/**
	 * Fills row nIndex in three steps: first the shared date, count and period texts and the
	 * background, then the panels for the entry's type, and last the gravity and visibilities
	 * computed along the way.
	 */
	private void drawItem2(SeriesViewHolder viewHolder, int nIndex) {
		LOG.verbose(">> drawItem( nIndex = %d )", nIndex);

		if (viewHolder == null) {
			LOG.info("-- return( oViewHolder is null )");
			return;
		}

		if (this.context == null) {
			LOG.info("-- return( m_oContext is null )");
			return;
		}

		if (XmlUtil.isValidVectorIndex2(this.seriesItems, nIndex) == false) {
			LOG.info("-- return( m_vSeriesItemData[%d] is invalid )", nIndex);
			return;
		}

		// The initial 0 equals View.VISIBLE, so a visibility that no branch changes shows its
		// view. The VideoEpisode branch relies on this to show the description.
		int							nGravity					= Gravity.LEFT;
		int							nComicLayoutVisibility		= 0;
		int							nPageLayoutVisibility		= 0;
		int							nDescriptionViewVisibility	= 0;
		ChapterInfo		oSeriesItem		= (ChapterInfo)this.seriesItems.get(nIndex);

		UiUtils.setTextWithSelection(viewHolder.titleView, FormatUtils.convertDateWithToken(oSeriesItem.getReleaseDate(), this.context.getString(ResourceIds.symbol_dot)));
		UiUtils.setTextWithSelection(viewHolder.countView, String.format(this.context.getString(ResourceIds.count), FormatUtils.formatThousands((Integer.toString(oSeriesItem.getDownloadCount())))));
		UiUtils.setTextWithSelection(viewHolder.infoView, AppHelper.convertDisplayPeriod2(this.context, oSeriesItem.getSeriesStartDate(), oSeriesItem.getSeriesEndDate()));

		//구매 상태에 따라서 배경설정하는 부분
		if (oSeriesItem.isPurchasable()) {
			UiUtils.setBackgroundResource(viewHolder.itemLayout, this.purchasedImageRes);
		} else{
			UiUtils.setBackgroundResource(viewHolder.itemLayout, this.unpurchasedImageRes);
		}

		// Book and e-book entries show the comic panel with its page layout and hide the
		// description. Video entries centre the content, hide the comic and page layouts and show
		// the vod panel. Any other type only hides the three layouts and leaves the panels and the
		// free label as they were.
		if (oSeriesItem instanceof BookChapter) {
			this.drawComicSeriesList2(viewHolder, (BookChapter) oSeriesItem, nIndex);

			nComicLayoutVisibility = View.VISIBLE;
			nPageLayoutVisibility = View.VISIBLE;
			nDescriptionViewVisibility = View.GONE;
			UiUtils.setVisibilityIfChanged(viewHolder.comicPanel, View.VISIBLE);
			UiUtils.setVisibilityIfChanged(viewHolder.vodPanel, View.GONE);
			this.drawFreeLabel( viewHolder, productDetail.getFreemiumPrice() );
		} else if (oSeriesItem instanceof EBookSubItem) {
			this.drawComicSeriesList2(viewHolder, (EBookSubItem) oSeriesItem, nIndex);

			nComicLayoutVisibility = View.VISIBLE;
			nPageLayoutVisibility = View.VISIBLE;
			nDescriptionViewVisibility = View.GONE;
			UiUtils.setVisibilityIfChanged(viewHolder.comicPanel, View.VISIBLE);
			UiUtils.setVisibilityIfChanged(viewHolder.vodPanel, View.GONE);
			this.drawFreeLabel( viewHolder, productDetail.getFreemiumPrice() );
		} else if (oSeriesItem instanceof VideoEpisode) {
			this.drawVodSeriesList2(viewHolder, (VideoEpisode) oSeriesItem);

			nGravity = Gravity.CENTER_HORIZONTAL;
			nComicLayoutVisibility = View.GONE;
			nPageLayoutVisibility = View.GONE;
			UiUtils.setVisibilityIfChanged(viewHolder.comicPanel, View.GONE);
			UiUtils.setVisibilityIfChanged(viewHolder.vodPanel, View.VISIBLE);
			this.drawFreeLabel( viewHolder, productDetail.getFreemiumPrice() );
		} else {
			nGravity = Gravity.NO_GRAVITY;
			nComicLayoutVisibility = View.GONE;
			nPageLayoutVisibility = View.GONE;
			nDescriptionViewVisibility = View.GONE;
		}

		// The gravity is written into the existing LayoutParams object without calling
		// setLayoutParams, so it takes effect at the next layout pass.
		if (viewHolder.contentLayout != null) {
			LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
			if (oLayoutParams != null) {
				oLayoutParams.gravity = nGravity;
			}
		}

		UiUtils.setVisibilityIfChanged(viewHolder.comicLayout, nComicLayoutVisibility);
		UiUtils.setVisibilityIfChanged(viewHolder.pageLayout, nPageLayoutVisibility);
		UiUtils.setVisibilityIfChanged(viewHolder.descriptionView, nDescriptionViewVisibility);


		// When the title text is empty, extraView is hidden; nothing in this class makes it
		// visible again.
		if("".equals(viewHolder.titleView.getText())){
			UiUtils.setVisibilityIfChanged(viewHolder.extraView, View.GONE);
		}
	}

	/**
	 * isEnabled works as an in-flight marker: requestImage sets it before posting, and
	 * onChangeImage clears it when it stores the bitmap. On the first draw it is false and there
	 * is no image, so the default is shown and a request is sent. A redraw before the reply shows
	 * the default again with no second request. After the reply, the bitmap is shown.
	 */
	private void drawComicSeriesList2(SeriesViewHolder viewHolder, BookChapter oItemData, int nIndex) {
		LOG.verbose(">> drawComicSeriesList( nIndex = %d )", nIndex);

		if (viewHolder == null) {
			LOG.info("-- return( oViewHolder is null )");
			return;
		}

		if (oItemData == null) {
			LOG.info("-- return( oItemData is null )");
			return;
		}

		if (this.context == null) {
			LOG.info("-- return( m_oContext is null )");
			return;
		}

		UiUtils.setTextWithSelection(viewHolder.nameView, oItemData.getTitle());
		UiUtils.setSelectedState(viewHolder.nameView, true);

		// The page count goes through formatThousands and then into the book_pages format string.
		UiUtils.setTextWithSelection(viewHolder.pagesView, String.format(this.context.getString(ResourceIds.book_pages), FormatUtils.formatThousands(Integer.toString(oItemData.getPageCount()))));

		if (oItemData.isEnabled()) {
			UiUtils.setBackgroundResource(viewHolder.thumbnailView, this.defaultImageRes);
		} else {
			if (oItemData.getImage() == null) {
				UiUtils.setBackgroundResource(viewHolder.thumbnailView, this.defaultImageRes);
				this.requestImage(nIndex);
			} else {
				UiUtils.setBackgroundBitmap(viewHolder.thumbnailView, oItemData.getImage());
			}
		}
	}

	/**
	 * Works like the BookChapter overload, with isSelected as the in-flight marker and getBitmap
	 * as the stored image.
	 */
	private void drawComicSeriesList2(SeriesViewHolder viewHolder, EBookSubItem oItemData, int nIndex) {
		LOG.verbose(">> drawComicSeriesList( nIndex = %d )", nIndex);

		if (viewHolder == null) {
			LOG.info("-- return( oViewHolder is null )");
			return;
		}

		if (oItemData == null) {
			LOG.info("-- return( oItemData is null )");
			return;
		}

		if (this.context == null) {
			LOG.info("-- return( m_oContext is null )");
			return;
		}

		UiUtils.setTextWithSelection(viewHolder.nameView, oItemData.getTitle());
		UiUtils.setSelectedState(viewHolder.nameView, true);

		UiUtils.setTextWithSelection(viewHolder.pagesView, String.format(this.context.getString(ResourceIds.book_pages), FormatUtils.formatThousands(Integer.toString(oItemData.getPageCount()))));

		if (oItemData.isSelected()) {
			UiUtils.setBackgroundResource(viewHolder.thumbnailView, this.defaultImageRes);
		} else {
			if (oItemData.getBitmap() == null) {
				UiUtils.setBackgroundResource(viewHolder.thumbnailView, this.defaultImageRes);
				this.requestImage(nIndex);
			} else {
				UiUtils.setBackgroundBitmap(viewHolder.thumbnailView, oItemData.getBitmap());
			}
		}
	}

	/**
	 * Fills the name, play time and description of a video row; it needs productDetail because
	 * untitled episodes borrow the product title.
	 */
	private void drawVodSeriesList2(SeriesViewHolder viewHolder, VideoEpisode oItemData) {
		LOG.verbose(">> drawVodSeriesList()");

		if (viewHolder == null) {
			LOG.info("-- return( oViewHolder is null )");
			return;
		}

		if (oItemData == null) {
			LOG.info("-- return( oItemData is null )");
			return;
		}

		if (this.productDetail == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}

		if (this.context == null) {
			LOG.info("-- return( m_oContext is null )");
			return;
		}

		String strPlayTime = "";

		// The play time goes through formatThousands and then into the play_time_value format
		// string.
		strPlayTime = String.format(this.context.getString(ResourceIds.play_time_value), FormatUtils.formatThousands(oItemData.getPlayTime()));

		// Episodes without their own title fall back to the product title
		if (TextUtils.isEmpty(oItemData.getTitle()) == true) {
			// The chapter unit follows after one space; for example, title "A" and unit "3" give
			// "A 3".
			UiUtils.setTextWithSelection(viewHolder.nameView, new StringBuilder(String.valueOf(productDetail.getTitle())).append(" ").append(oItemData.getChapterUnit()).toString());
		} else {
			UiUtils.setTextWithSelection(viewHolder.nameView, new StringBuilder(String.valueOf(oItemData.getTitle())).append(" ").append(oItemData.getChapterUnit()).toString());
		}
		UiUtils.setSelectedState(viewHolder.nameView, true);

		// pagesView, which holds the page count for book rows, holds the play time here.
		UiUtils.setTextWithSelection(viewHolder.pagesView, strPlayTime);

		String strDescription = oItemData.getDetailDescription();
		viewHolder.descriptionView.setText(strDescription);
		viewHolder.descriptionView.setEllipsisText("..");
	}

	/**
	 * Posts a download for entry nIndex with the index as the third argument, which onChangeImage
	 * reads back as the index. VideoEpisode and any other entry type get no request.
	 */
	private void requestImage(int nIndex) {
		LOG.verbose(">> postImage( nIndex = %d )", nIndex);

		if (XmlUtil.isValidVectorIndex2(this.seriesItems, nIndex) == false) {
			LOG.info("-- return( m_vSeriesItemData[%d] is invalid )", nIndex);
			return;
		}

		this.createImageDownloaderManager();

		ChapterInfo oSeriesItem = (ChapterInfo) this.seriesItems.get(nIndex);

		if (oSeriesItem instanceof BookChapter) {
			BookChapter oItemData = (BookChapter) this.seriesItems.get(nIndex);
			if (oItemData == null) {
				LOG.info("-- return( oItemData is null )");
				return;
			}

			// Marking the entry before posting stops drawComicSeriesList2 from posting again until
			// onChangeImage clears the flag.
			oItemData.setEnabled(true);
			this.imageDownloader.postImage4(oItemData.getImgUrl(), 40981, nIndex, this);
		} else if (oSeriesItem instanceof EBookSubItem) {
			EBookSubItem oItemData = (EBookSubItem) this.seriesItems.get(nIndex);
			if (oItemData == null) {
				LOG.info("-- return( oItemData is null )");
				return;
			}

			oItemData.setSelected(true);
			this.imageDownloader.postImage4(oItemData.getImageUrl(), 40980, nIndex, this);
		}
	}

	/**
	 * Receives the product-wide freemium price, so every drawn row shows the same state: zero
	 * shows the container with a fixed label, and any other value hides it.
	 */
	private void drawFreeLabel( SeriesViewHolder viewHolder, int freemiumPrice ){
		if (freemiumPrice == 0) {
			UiUtils.setVisibilityIfChanged(viewHolder.freeLabelContainer, View.VISIBLE);
			UiUtils.setTextWithSelection(viewHolder.freeLabel, "무료");
		} else {
			UiUtils.setVisibilityIfChanged(viewHolder.freeLabelContainer, View.GONE);
		}
	}

	/**
	 * Fetched lazily on the first image request, and again after releaseImageDownloader has
	 * cleared it.
	 */
	private void createImageDownloaderManager() {
		LOG.verbose(">> makeImageDownloaderManager()");
		if (this.imageDownloader == null) {
			this.imageDownloader = ImageDownloaderManager.getInstance(this.context);
		}
	}

	/**
	 * Cancels pending image requests for this listener before dropping context, detail and
	 * entries. renderedCount, maxCount and listLayout are kept, and rows already added stay in the
	 * layout.
	 */
	public void reset() {
		LOG.verbose(">> initialize()");
		this.releaseImageDownloader();

		this.context = null;
		this.productDetail = null;

		if (this.seriesItems != null) {
			this.seriesItems.clear();
			this.seriesItems = null;
		}
	}

	/**
	 * Called for each newly inflated row. Besides filling the holder and its itemLayout, it must
	 * set the holder as the row root's tag, because onChangeImage and onDownloadEvent read it
	 * through getChildAt(index).getTag().
	 */
	abstract protected void bindViewHolder(View convertView, SeriesViewHolder holder);

	/**
	 * Takes effect at the next addViews. Lowering it removes no rows, because renderedCount never
	 * decreases.
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	public void onDownloadEvent(int nResponseCode, String strProductId, int nChapter, int nIndex) {
		LOG.verbose(">> onPurchaseProcessResult( nResponseCode = %d, strProductId = %s, nChapter = %d, nIndex = %d )", nResponseCode, strProductId, nChapter, nIndex);

		if (nResponseCode != 0) {
			return;
		}

		if (XmlUtil.isValidVectorIndex2(this.seriesItems, nIndex) == false) {
			return;
		}

		((ChapterInfo)this.seriesItems.get(nIndex)).setPurchasable(true);

		if (this.listLayout == null) {
			LOG.info("-- return( m_llSeries is null )");
			return;
		}

		// Row nIndex is looked up as child nIndex, matching the order in which addViews appended
		// rows.
		View	vChild = this.listLayout.getChildAt(nIndex);
		if (vChild != null) {
			Object	oViewHolder = vChild.getTag();
			if((oViewHolder != null) && (oViewHolder instanceof SeriesViewHolder)) {
				UiUtils.setBackgroundResource(((SeriesViewHolder)oViewHolder).itemLayout, this.purchasedImageRes);
			}
		}
	}

	/**
	 * Returns the smaller of maxCount and the entry count, and 0 when index 0 is invalid, as it is
	 * for an empty list. For example, 25 entries with maxCount 10 give 10, and 7 entries give 7.
	 */
	public int getDisplayCount() {
		int nCount = 0;
		if(XmlUtil.isValidVectorIndex2(this.seriesItems, 0) == false) {
			return nCount;
		}
		if(this.maxCount < this.seriesItems.size()) {
			nCount = this.maxCount;
		} else {
			nCount = this.seriesItems.size();
		}

		LOG.info("-- return ( nCount = %d )", nCount);

		return nCount;
	}

	/**
	 * With 25 entries and maxCount 10, the first call adds rows 0 to 9 and sets renderedCount to
	 * 10; after setMaxCount(20), a second call adds rows 10 to 19.
	 */
	public void addViews() {
		LOG.verbose(">> addView()");
		if(this.listLayout != null) {
			int nLastItemIndex = this.getDisplayCount();

			for(int i = this.renderedCount; i < nLastItemIndex; i++){
				View			vChild				= View.inflate(this.context, this.itemLayoutId, null);
				SeriesViewHolder	oViewHolder			= null;

				// The row is added before it is bound, so row i becomes child i while the layout
				// started empty.
				this.listLayout.addView(vChild);

				oViewHolder = new SeriesViewHolder(this);

				this.bindViewHolder(vChild, oViewHolder);

				UiUtils.setClickListener(oViewHolder.itemLayout, this);

				this.drawItem2(oViewHolder, i);

				// This Integer index is what onClick reads back to find the entry.
				oViewHolder.itemLayout.setTag(i);
			}

			// Taking the max keeps renderedCount from falling when maxCount has been lowered, so
			// no row is added twice.
			this.renderedCount = Math.max(this.renderedCount, nLastItemIndex);
		} else {
			LOG.info("-- return( m_llSeries is null )");
		}
	}

	/**
	 * Cancels only the requests posted with this renderer as listener; the next requestImage
	 * fetches the manager again.
	 */
	public void releaseImageDownloader() {
		LOG.verbose(">> releaseImageDownloaderManager()");
		if (this.imageDownloader != null) {
			this.imageDownloader.cancelAllImageRequests(this);
			this.imageDownloader = null;
		}
	}

	@Override
	public void onChangeImage(Bitmap oBitmap,  int nInterfaceDataID,int nIndex, int nOrder) {
		LOG.verbose(">> onChangeImage( nIndex = %d )", nIndex);
		if (XmlUtil.isValidVectorIndex2(this.seriesItems, nIndex) == false) {
			LOG.info("-- return( m_vSeriesItemData[%d] is invalid )", nIndex);
			return;
		}

		ChapterInfo oSeriesItem = (ChapterInfo) this.seriesItems.get(nIndex);

		if (oSeriesItem instanceof BookChapter) {
			BookChapter oItemData = (BookChapter) this.seriesItems.get(nIndex);
			oItemData.setEnabled(false);
			oItemData.setImage(oBitmap);
		} else if (oSeriesItem instanceof EBookSubItem) {
			EBookSubItem oItemData = (EBookSubItem) this.seriesItems.get(nIndex);
			oItemData.setSelected(false);
			oItemData.setBitmap(oBitmap);
		}

		if (this.listLayout == null) {
			LOG.info("-- return( m_llSeries is null )");
			return;
		}

		View vChild = this.listLayout.getChildAt(nIndex);
		if (vChild == null) {
			LOG.info("-- return( vChild is null )");
			return;
		}

		if (oSeriesItem instanceof BookChapter) {
			BookChapter oItemData = (BookChapter) this.seriesItems.get(nIndex);
			// The cast relies on bindViewHolder having set the holder as the row root's tag.
			SeriesViewHolder viewHolder = (SeriesViewHolder) vChild.getTag();

			this.drawComicSeriesList2(viewHolder, oItemData, nIndex);
		} else if (oSeriesItem instanceof EBookSubItem) {
			EBookSubItem oItemData = (EBookSubItem) this.seriesItems.get(nIndex);
			SeriesViewHolder viewHolder = (SeriesViewHolder) vChild.getTag();

			this.drawComicSeriesList2(viewHolder, oItemData, nIndex);
		}
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		LOG.verbose(">> onClick()");
		if (this.context == null) {
			LOG.info("-- return ( m_oContext is null )");
			return;
		}

		// The clicked view is an itemLayout, whose tag addViews set to the row index.
		int nIndex	= (Integer) v.getTag();

		if (XmlUtil.isValidVectorIndex2(this.seriesItems, nIndex) == false) {
			LOG.info("-- return( m_vSeriesItemData[%d] is invalid )", nIndex);
			return;
		}

		ChapterInfo		oSeriesItem	= (ChapterInfo) this.seriesItems.get(nIndex);
		BitmapDrawable coverImage = null;
		// The cover is the chapter's stored bitmap for book and e-book entries and the product
		// image otherwise; the chapter bitmap may be null if its download has not finished.
		if (oSeriesItem instanceof BookChapter){
			coverImage = new BitmapDrawable(((BookChapter) oSeriesItem).getImage());
		} else if (oSeriesItem instanceof EBookSubItem){
			coverImage = new BitmapDrawable(((EBookSubItem) oSeriesItem).getBitmap());
		}else {
			coverImage = new BitmapDrawable(productDetail.getImage());
		}

		// A new PurchaseManager is made for each click, with this renderer, a
		// DownloadEventListener, registered as its result listener.
		PurchaseManager purchaseManager = new PurchaseManager(this.context);

		purchaseManager.setPurchaseResultListener(this);
		purchaseManager.performDownloadButtonClick3(productDetail, oSeriesItem.getChapter(), nIndex, coverImage);
	}
}
