/*
 * Binds a list of ProductItem rows, each wrapping a DownloadProduct, into recycled row views whose
 * widgets a subclass finds in initViewHolder. getView reuses or inflates a row, then bindItem
 * fills the title, price, date, subtitle, download button and thumbnail. Missing thumbnails are
 * fetched by the ThumbnailLoader made in the constructor. It writes each image back into the
 * shared items list and triggers notifyDataSetChanged, which rebinds the row. A product whose
 * source type matches the one literal checked in isDownloadFromTstore gets a placeholder and a
 * hidden download button.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.protocol.data.download.DownloadProduct;
import com.skt.tgiftcore.util.TstoreLauncher;
import com.skt.tgiftui.model.ProductItem;

import java.util.ArrayList;

public abstract class ProductListAdapter extends BaseInfoAdapter {
	private View.OnClickListener	itemClickListener	= null;
	protected String			unavailableText;
	protected String			downloadableText;

	protected int				placeholderDrawableRes;
	/**
	 * Raw list of ProductItem, shared with ThumbnailLoader, which reads entries by position and
	 * writes images back into them.
	 */
	ArrayList					items				= null;
	private ThumbnailLoader		thumbnailLoader		= null;

	public ProductListAdapter(Context context, int resource, ArrayList items, View.OnClickListener clickListener) {
		super(context, resource);
		this.items = items;
		this.thumbnailLoader = new ThumbnailLoader(this);
		this.itemClickListener = clickListener;
	}

	/**
	 * Called once for each freshly inflated row. It must fill the holder's views and attach the
	 * holder as the row's tag, because getView reads it back with getTag when the row is recycled.
	 */
	protected abstract void initViewHolder(View convertView, ProductViewHolder2 holder);

	/**
	 * Returns false for a null or empty code and for category types 0, 5 and 100, and true for any
	 * other type. bindItem uses true to pick the large thumbnail layout; for example, a code whose
	 * getCategoryType2 gives 3 yields true.
	 */
	public boolean isValidCode(String code) {
		boolean valid = false;
		if (TextUtils.isEmpty(code) == false) {
			switch (TstoreLauncher.getCategoryType2(code)) {
			case 0:
			case 5:
			case 100:
				valid = false;
				break;
			default:
				valid = true;
				break;
			}
		}

		return valid;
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
	public long getItemId(int i) {
		return super.getItemId(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LOG.verbose(">> getView( position = %d )", position);
		ProductViewHolder2 viewHolder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and given
		// a new holder; otherwise the holder stored on the recycled row is reused.
		if (convertView == null) {
			convertView = View.inflate(this.context, this.layoutId, null);
			viewHolder = new ProductViewHolder2();
			this.initViewHolder(convertView, viewHolder);
		} else {
			viewHolder = (ProductViewHolder2) convertView.getTag();
		}

		ProductItem productItem = (ProductItem) this.getItem(position);
		// With no product, the row is returned without binding.
		if (productItem.getProduct() == null) {
			LOG.info("-- return( oDownloadProductData is null )");
		} else {
			bindItem(productItem, viewHolder, position);
		}
		return convertView;
	}

	/**
	 * Computes the source check once and uses it for both the subtitle and the thumbnail branch;
	 * the download button makes the same check again inside bindDownloadButton.
	 */
	private void bindItem(ProductItem productItem, ProductViewHolder2 viewHolder, int position) {
		boolean fromTstore = true;
		DownloadProduct product = productItem.getProduct();
		fromTstore = this.isDownloadFromTstore(product);
		String title = product.getTitle();
		UiUtils.setTextWithSelection(viewHolder.getTitleView(), title);
		this.bindDownloadButton(viewHolder, product, position);

		// A price of 0 is still shown; only a negative price hides the container. INVISIBLE keeps
		// its space in the row. For example, 12000 becomes formatThousands("12000") followed by
		// "P".
		if (product.getProductPrice() >= 0) {
			UiUtils.setVisibilityIfChanged(viewHolder.priceContainer, View.VISIBLE);
			String strPrice = FormatUtils.formatThousands(String.valueOf(product.getProductPrice())) + "P";
			UiUtils.setTextWithSelection(viewHolder.getPriceView(), strPrice);
		} else {
			UiUtils.setVisibilityIfChanged(viewHolder.priceContainer, View.INVISIBLE);
		}

		UiUtils.setTextWithSelection(viewHolder.getInfoView(), product.getDownloadDate());
		// A fromTstore value of true picks unavailableText, and false picks downloadableText.
		String subtitle = !fromTstore ? this.downloadableText : this.unavailableText;
		UiUtils.setTextWithSelection(viewHolder.getSubtitleView(), subtitle);

		if (fromTstore) {
			if (isValidCode(productItem.getCategoryType())) {
				viewHolder.getThumbnailView().applyLargeLayout();
			} else {
				viewHolder.getThumbnailView().applySmallLayout();
			}
			// isReady marks a request in flight. It is set just before requestThumbnail and
			// cleared by ThumbnailLoader.setThumbnail, so rebinding the same row while waiting
			// shows no image and sends no second request.
			if ((productItem.isReady()) || (productItem.isEmpty())) {
				viewHolder.getThumbnailView().setThumbnailDrawable(null);
			} else {
				viewHolder.getThumbnailView().setThumbnailDrawable(productItem.getImage());
				if (productItem.getImage() == null) {
					productItem.setReady(true);
					this.thumbnailLoader.requestThumbnail(position);
				}
			}
		} else {
			viewHolder.getThumbnailView().applySmallLayout();
			// The placeholder is set only with a context and a positive resource id; otherwise the
			// thumbnail keeps what a previous binding put there.
			if ((this.context != null) && (this.placeholderDrawableRes > 0)) {
				viewHolder.getThumbnailView().setThumbnailDrawable(this.context.getResources().getDrawable(this.placeholderDrawableRes));
			}
		}
	}

	/**
	 * The position tag lets the shared click listener tell which row's button was pressed. When
	 * the button is hidden, it is also made non-clickable, so a listener left over from an earlier
	 * binding cannot fire.
	 */
	private void bindDownloadButton(ProductViewHolder2 viewHolder, DownloadProduct product, int position) {
		int visibility;
		boolean clickable = false;
		if (this.isDownloadFromTstore(product)) {
			visibility = View.VISIBLE;
			clickable = true;

			viewHolder.getDownloadButton().setOnClickListener(this.itemClickListener);
			viewHolder.getDownloadButton().setTag(position);
		} else {
			visibility = View.INVISIBLE;
			clickable = false;
		}

		UiUtils.setVisibilityIfChanged(viewHolder.getDownloadButton(), visibility);
		UiUtils.setClickableIfChanged(viewHolder.getDownloadButton(), clickable);
	}

	/**
	 * Returns true for a null product and for any source type other than the literal below,
	 * ignoring case. A null source type also gives true, since equalsIgnoreCase(null) is false.
	 */
	private boolean isDownloadFromTstore(DownloadProduct oDownloadProductData) {
		String strProductSourceType;
		boolean bFromTstore = true;

		LOG.verbose(">> isDownloadProductFromTstore()");

		if (oDownloadProductData == null) {
			LOG.info("-- return( oDownloadProductData is null )");
			return bFromTstore;
		}

		strProductSourceType = oDownloadProductData.getProdSourceType();

		LOG.info("-- isDownloadProductFromTstore() strProductSourceType: " + strProductSourceType);

		if (("BTV").equalsIgnoreCase(strProductSourceType) == true) {
			bFromTstore = false;
		}

		return bFromTstore;
	}
}
