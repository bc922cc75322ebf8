/*
 * Abstract list adapter that draws a Vector of ContentInfo download items into recycled rows.
 * getView inflates a row, gets or builds its ViewHolder through the subclass's newHolder, and
 * binds it in setItemData2. That method picks the icon, thumbnail, progress bar, labels and
 * buttons from the item's status and product type. Row buttons carry their position as a tag, so
 * ActionClickListener and CancelClickListener can look the item up in the shared items Vector and
 * call the DownloadItemListener. When a progress bar has no width yet, a RefreshRunnable redraws
 * the list 50 ms later.
 */
package com.skt.tgiftcore.downloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.util.ErrorMessages;

import java.util.Vector;

public abstract class DownloadListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Shared with the click listeners in this package, which index it by the position tag;
	 * getCount reports null as an empty list.
	 */
	Vector items = null;
	/**
	 * Receives the action and cancel clicks forwarded by the package's click listeners.
	 */
	DownloadItemListener listener = null;
	private Handler handler = null;
	/**
	 * Runs the delayed redraws posted by setItemWidth; built in the constructor, so it binds to
	 * that thread's Looper.
	 */
	private Handler refreshHandler = null;
	private Runnable refreshRunnable;
	/**
	 * Button captions cached lazily by getButtonText; each stays null until first needed.
	 */
	private String executeLabel;
	private String installLabel;
	private String watchLabel;
	private String playLabel;
	private int layoutResId;

	public void setDefaultBackground(int defaultBackground) {
		this.defaultBackground = defaultBackground;
	}

	/**
	 * Applied to the action button on every bind before status-specific changes; -1 until set.
	 */
	private int defaultBackground = -1;
	private int installBackground = -1;
	/**
	 * Fallback drawable resource for createThumbImage2; it is passed straight to getDrawable, so
	 * it must name a real resource before any row without a loadable image binds.
	 */
	private int defaultThumbResId = -1;

	public DownloadListAdapter(Context context, int layoutId, Vector items, DownloadItemListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutId;
		handler = new Handler();
		refreshHandler = new Handler();
	}

	/**
	 * Subclasses build the holder from the inflated row. setItemData2 dereferences actionButton,
	 * actionLayout, progressLayout and statusLabel without null checks, and some statuses also
	 * dereference actionText and the size and percent texts, so these must be set.
	 */
	protected abstract ViewHolder newHolder(View view);

	/**
	 * Stores the drawable on the item, so later binds reuse it instead of reloading it from disk.
	 */
	public void setItemThumbnail(int listId, Drawable value) {
		((ContentInfo) items.get(listId)).setIcon(value);
	}

	public void setInstallBackground(int resId) {
		installBackground = resId;
	}

	public ContentInfo getDownloadItem(int listId) {
		return items == null ? null : (ContentInfo)items.get(listId);
	}

	/**
	 * Decodes the image file whose path is held in the item's errorMessage value. Returns null
	 * when items is null, the path is empty, decoding yields nothing, or an exception or
	 * OutOfMemoryError occurs; the caller then uses the default thumbnail.
	 */
	public Drawable loadThumbnail(int position) {
		Drawable thumb = null;
		
		if(null != items) {
			try {
				ContentInfo target = (ContentInfo)items.get(position);
				String imagePath = target.getErrorMessage();
				if(!TextUtil.isEmpty(imagePath)) {
					thumb = Drawable.createFromPath(imagePath);
				}
			}
			catch(OutOfMemoryError oomEx) {
				// Asks for a collection after an out-of-memory decode; the row then falls back to
				// the default image.
				System.gc();
				LOG.error(oomEx);
			}
			catch(Exception ex) {
				LOG.error(ex);
			}
		}
		
		return thumb;
	}

	public Drawable getThumbnail(int listId) {
		return ((ContentInfo) items.get(listId)).getIcon();
	}

	public void setThumbnailResId(int resId) {
		defaultThumbResId = resId;
	}

	/**
	 * Reads the item's installState, which setItemData2 compares with error codes for failed
	 * items.
	 */
	public int getErrorCode(int listId) {
		return ((ContentInfo) items.get(listId)).getInstallState();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDownloadItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int listId, View convertView, ViewGroup parent) {

		// Reuses the recycled row when the list offers one, so the holder kept in its tag
		// survives.
		View rowView = convertView;

		if (rowView == null) {
			rowView = inflater.inflate(layoutResId, parent, false);
		}

		// A new long-click consumer is attached on every bind.
		rowView.setOnLongClickListener(new LongClickListener(this));

		ViewHolder holder = createHolder2(rowView, listId);
		setItemData2(holder, listId);

		return rowView;
	}

	/**
	 * These accessors read ContentInfo getters as follows: product name from getContentName,
	 * package name from getDescription, product type from getState, progress percent from
	 * getRetryCount, total size from getStartTime, downloaded size from getEndTime and download
	 * status from getFlags.
	 */
	public String getProductName(int listId) {
		return ((ContentInfo) items.get(listId)).getContentName();
	}

	public String getPackageName(int listId) {
		return ((ContentInfo) items.get(listId)).getDescription();
	}

	public int getProductType(int listId) {
		return ((ContentInfo) items.get(listId)).getState();
	}

	public int getProgressPercent(int listId) {
		return ((ContentInfo) items.get(listId)).getRetryCount();
	}

	public long getTotalSize(int listId) {
		return ((ContentInfo) items.get(listId)).getStartTime();
	}

	public long getDownloadedSize(int listId) {
		return ((ContentInfo) items.get(listId)).getEndTime();
	}

	public int getDownloadStatus(int listId) {
		return ((ContentInfo) items.get(listId)).getFlags();
	}

	/**
	 * Returns the holder kept in the row's tag and creates it once per row view. On the first bind
	 * it calls newHolder, wires the cancel listener to actionButton and the action listener to
	 * actionLayout, and stores the holder as the tag, so recycled rows skip this work.
	 */
	private ViewHolder createHolder2(View convertView, int listId) {
		LOG.verbose(">> createHolder()");

		ViewHolder holder = null;

		if (convertView == null) {
			holder = null;
		} else {
			if (convertView.getTag() == null) {
				holder = newHolder(convertView);
				holder.actionButton.setOnClickListener(new CancelClickListener(this));
				holder.actionLayout.setOnClickListener(new ActionClickListener(this));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		}

		return holder;
	}

	/**
	 * Returns the loaded drawable, or the defaultThumbResId resource when it is null.
	 */
	private Drawable createThumbImage2(Drawable original, int pType) {
		LOG.verbose(">> createThumbImage()");

		Drawable adjusted = null;

		if (null == original) {
			Resources res = context.getResources();
			adjusted = (Drawable)res.getDrawable(defaultThumbResId);
		} else {
			adjusted = original;
		}

		return adjusted;
	}

	/**
	 * Gives 0 for a null view or for one that has not been laid out yet; calcBackgroundWidth
	 * treats 0 as an unknown width.
	 */
	private float getViewWidth(View view) {
		float result = 0.0f;

		if (view != null) {
			result = (float) view.getWidth();
		}

		return result;
	}

	/**
	 * Converts a percentage into pixels of the container's width, rounding up. For example, width
	 * 250 at 33 percent gives 8250 / 100 = 82.5, which rounds up to 83. Returns -1 when the width
	 * is 0 or less.
	 */
	private float calcBackgroundWidth(View view, int nStatus, int listId) {
		int percent = 0;

		// status 4 (download complete) always fills the whole bar
		if (4 == nStatus) {
			percent = 100;
		} else {
			percent = getProgressPercent(listId);
		}

		View resView = (View) view;

		float fBgWidth = getViewWidth(resView);
		LOG.info("++ fBgWidth = [%f]", fBgWidth);

		if (0 >= fBgWidth) {
			fBgWidth = -1.0f;
		} else {
			fBgWidth = (float) percent * fBgWidth;
			fBgWidth = (float) FloatMath.ceil(fBgWidth / 100.0f);
		}

		return fBgWidth;
	}

	/**
	 * Sizes imageView to the computed bar width. If the container has no width yet, it posts a
	 * RefreshRunnable 50 ms later so the list rebinds and tries again after layout. Every bind
	 * that still sees no width posts again.
	 */
	private void setItemWidth(View view, View imageView, int nStatus, int listId) {
		float fBgWidth = -1.0f;
		fBgWidth = calcBackgroundWidth(view, nStatus, listId);

		if (0 <= fBgWidth) {
			imageView.getLayoutParams().width = (int) fBgWidth;
		} else {
			// 일정간급으로 반복 실행하여 프로그레스 바의 값을 넣어준다.
			if (refreshRunnable != null) {
				refreshRunnable = null;
			}

			refreshRunnable = new RefreshRunnable(this);

			if (refreshHandler != null) {
				refreshHandler.postDelayed(refreshRunnable, 50);
			}
		}
	}
	
	private void setItemData2(ViewHolder holder, int listId) {
		LOG.verbose(">> setItemData()");

		// Positions at or past the end of items are left unbound.
		if ((null != items) && (items.size() > listId)) {
			int nProductType = getProductType(listId);
			int nDownStatus = getDownloadStatus(listId);
			LOG.debug("++ nProductType = [%d]", nProductType);
			LOG.debug("++ nDownStatus = [%d]", nDownStatus);

			if (holder != null) {
				// The icon variant must be chosen first, because the thumbnail below is drawn into
				// whichever view setIconView2 assigned to iconImage.
				setIconView2(holder, nProductType);

				Drawable imageDrawable = null;
				
				imageDrawable = getThumbnail(listId);

				// Only the first bind of an item loads from disk; the result, or the default
				// image, is stored back on the item.
				if (null == imageDrawable) {
					imageDrawable = loadThumbnail(listId);
					imageDrawable = createThumbImage2(imageDrawable, nProductType);
					
					setItemThumbnail(listId, imageDrawable);
				}

				UiUtils.setBackgroundDrawable(holder.iconImage, imageDrawable);

				String statusText = "";

				if (holder.statusText != null) {
					statusText = getProductName(listId);

					if (null != statusText) {
						// Removes every square bracket from the product name, so "[HD] Movie"
						// becomes "HD Movie".
						statusText = statusText.replaceAll("\\[|\\]", "");
					}

					holder.statusText.setText(statusText);
				}

				// Rows are recycled, so every status-dependent widget is reset to a hidden default
				// here, and each case below turns on only what it needs.
				holder.actionButton.setBackgroundResource(defaultBackground);
				UiUtils.setVisibilityIfChanged(holder.actionButton, View.INVISIBLE);
				UiUtils.setVisibilityIfChanged(holder.actionLayout, View.INVISIBLE);
				UiUtils.setVisibilityIfChanged(holder.infoLayout, View.GONE);

				// The listeners find the item through this position tag, so it is refreshed on
				// each bind because a recycled row can change position.
				holder.actionButton.setTag(listId);
				holder.actionLayout.setTag(listId);

				UiUtils.setVisibilityIfChanged(holder.progressLayout, View.INVISIBLE);
				UiUtils.setVisibilityIfChanged(holder.progressImage, View.GONE);
				UiUtils.setVisibilityIfChanged(holder.completeImage, View.GONE);
				UiUtils.setVisibilityIfChanged(holder.errorImage, View.GONE);
				UiUtils.setVisibilityIfChanged(holder.retryImage, View.GONE);

				statusText = "";

				int nErrCode = getErrorCode(listId);
				String statusLabel = "";
				// Default opaque ARGB label color; some cases replace it.
				int statusLabelColor = 0xffcccccc;
				int statusLabelVisibility = View.VISIBLE;

				switch (nDownStatus) {
				case 0: // waiting
					statusText = "다운로드 준비중";
					holder.progressLayout.setVisibility(View.VISIBLE);
					statusLabel = statusText;
					statusLabelColor = 0xffcccccc;

					break;
				// Shows the percent and the downloaded and total sizes, fills completeImage to the
				// progress width and shows the action button; the status label is hidden.
				case 1: // downloading
					UiUtils.setVisibilityIfChanged(holder.infoLayout, View.VISIBLE);
					UiUtils.setVisibilityIfChanged(holder.progressLayout, View.VISIBLE);

					int currentBar = getProgressPercent(listId);
					String percent = String.valueOf(currentBar) + "%";
					holder.percentText.setText(percent);

					long downSize = getDownloadedSize(listId);
					long totalSize = getTotalSize(listId);
					holder.sizeText.setText(FormatUtils.formatFileSize(context, downSize));
					holder.totalSizeText.setText(FormatUtils.formatFileSize(context, totalSize));

					setItemWidth(holder.progressLayout, holder.completeImage, nDownStatus, listId);

					UiUtils.setVisibilityIfChanged(holder.completeImage, View.VISIBLE);
					UiUtils.setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
					statusText = "다운로드 완료";
					statusLabel = statusText;
					statusLabelColor = 0xffcccccc;
					statusLabelVisibility = View.GONE;

					break;
				// Statuses 2 and 3 draw the retry image at the progress width and show the action
				// button.
				case 2: // paused
				case 3:
					setItemWidth(holder.progressLayout, holder.retryImage, nDownStatus, listId);
					UiUtils.setVisibilityIfChanged(holder.progressLayout, View.VISIBLE);
					UiUtils.setVisibilityIfChanged(holder.retryImage, View.VISIBLE);
					UiUtils.setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
					statusText = "다운로드 일시 정지됨";
					statusLabel = statusText;
					statusLabelColor = 0xffcccccc;

					break;
				// Shows the action layout and sets its caption by product type: install for 0 or
				// 7, play for 1 or 6, watch for 3, 4 or 10. Other types leave actionText as it
				// was.
				case 4: // download complete
					statusText = "다운로드 완료";

					if (4 == nDownStatus) {
						UiUtils.setVisibilityIfChanged(holder.actionLayout, View.VISIBLE);
					}

					if ((0 == nProductType)
							|| (7 == nProductType)) {
						holder.actionText.setText(getButtonText(ResourceIds.download_list_download_install));
					} else if ((1 == nProductType)
							|| (6 == nProductType)) {
						holder.actionText.setText(getButtonText(ResourceIds.download_list_download_play));
					} else if ((3 == nProductType)
							|| (4 == nProductType)
							|| (10 == nProductType)) {
						holder.actionText.setText(getButtonText(ResourceIds.download_list_download_watch));
					}

					statusLabel = statusText;
					statusLabelColor = 0xffcccccc;

					break;
				case 5: // installing
					// When isForeignDevice2 is false, this shows progressImage, the action button
					// with installBackground and a different label color. Otherwise the row reads
					// as complete and the label is hidden.
					if (!DeviceUtility.isForeignDevice2(context)) {
						statusText = "설치중";
						UiUtils.setVisibilityIfChanged(holder.progressLayout, View.VISIBLE);
						UiUtils.setVisibilityIfChanged(holder.progressImage, View.VISIBLE);
						UiUtils.setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
						holder.actionButton.setBackgroundResource(installBackground);
						statusLabel = statusText;
						statusLabelColor = 0xff2ccfd5;
					} else {
						statusText = "다운로드 완료";
						statusLabel = statusText;
						statusLabelColor = 0xffcccccc;
						statusLabelVisibility = View.GONE;
					}

					break;
				case 6: // installed
					statusText = "설치완료";

					if ((0 == nProductType)
							|| (7 == nProductType)) {
						holder.actionText.setText(getButtonText(ResourceIds.download_list_download_excute));
					}

					// Types 1 and 6 keep the action layout hidden. Other types show it only when
					// the package name (the item description) is non-empty and PackageManager
					// returns a launch intent for it.
					if ((1 != nProductType)
							&& (6 != nProductType)) {
						UiUtils.setVisibilityIfChanged(holder.actionLayout, View.VISIBLE);

						try {
							String packageName = getPackageName(listId);

							if (!TextUtil.isEmpty(packageName)) {
								PackageManager pm = context.getPackageManager();
								Intent intent = pm.getLaunchIntentForPackage(packageName);

								if (intent == null) {
									UiUtils.setVisibilityIfChanged(holder.actionLayout, View.INVISIBLE);
								}
							} else {
								UiUtils.setVisibilityIfChanged(holder.actionLayout, View.INVISIBLE);
							}
						} catch (Exception e) {
							LOG.error(e);
						}
					}

					statusLabel = statusText;
					statusLabelColor = 0xffcccccc;

					break;
				// Three codes select the error_toast_message_file_short_storage_install string and
				// -601 selects the cancel-by-user string; any other code gets the generic
				// install-failure string.
				case 8: // failed
					if ((58386 == nErrCode)
							|| (58435 == nErrCode)
							|| (58436 == nErrCode)) {
						statusText = ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_short_storage_install);
					} else if (-601 == nErrCode) {
						statusText = ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_cancel_install_by_user);
					} else {
						statusText = ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_install_fail);
					}

					// Product types 0, 5, 100 and 7 pass status 4, so the error bar fills 100
					// percent; other types draw it at the item's progress percent.
					if ((0 == nProductType)
							|| (5 == nProductType)
							|| (100 == nProductType)
							|| (7 == nProductType)) {
						setItemWidth(holder.progressLayout, holder.errorImage, 4, listId);
					} else {
						setItemWidth(holder.progressLayout, holder.errorImage, nDownStatus, listId);
					}

					UiUtils.setVisibilityIfChanged(holder.progressLayout, View.VISIBLE);
					UiUtils.setVisibilityIfChanged(holder.errorImage, View.VISIBLE);
					UiUtils.setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
					statusLabel = statusText;
					statusLabelColor = 0xffff5a5a;
					
					break;

				default:
					UiUtils.setVisibilityIfChanged(holder.actionButton, View.VISIBLE);
					statusText = "다운로드 완료";
					statusLabel = statusText;
					statusLabelColor = 0xffcccccc;
					statusLabelVisibility = View.GONE;

					break;
				}

				// Applied after the switch, so each branch's label text, color and visibility take
				// effect together.
				UiUtils.setVisibilityIfChanged(holder.statusLabel, statusLabelVisibility);
				holder.statusLabel.setText(statusLabel);
				holder.statusLabel.setTextColor(statusLabelColor);

			} // if(holder != null)
		}
	}

	/**
	 * Hides stateIconA and frames B and C, then points iconImage and iconFrame at the variant for
	 * the type. Types 1 or 6 use B; 3, 4, 10 or 101 use C; any other type uses A with no frame.
	 * The chosen pair is then made visible.
	 */
	private void setIconView2(ViewHolder holder, int nProductType) {
		LOG.verbose(">> setIconView()");

		if (holder != null) {
			UiUtils.setVisibilityIfChanged(holder.stateIconA, View.GONE);
			UiUtils.setVisibilityIfChanged(holder.iconFrameB, View.GONE);
			UiUtils.setVisibilityIfChanged(holder.iconFrameC, View.GONE);

			switch (nProductType) {
			case 1:
			case 6:
				holder.iconImage = holder.stateIconB;
				holder.iconFrame = holder.iconFrameB;
				break;

			case 3:
			case 4:
			case 10:
			case 101:
				holder.iconImage = holder.stateIconC;
				holder.iconFrame = holder.iconFrameC;
				break;

			default:
				holder.iconImage = holder.stateIconA;
				holder.iconFrame = null;;
				break;
			}

			UiUtils.setVisibilityIfChanged(holder.iconImage, View.VISIBLE);
			UiUtils.setVisibilityIfChanged(holder.iconFrame, View.VISIBLE);
		}
	}

	/**
	 * Returns the cached caption for one of four known label ids and reads it from resources on
	 * first use; any other id gives an empty string.
	 */
	private String getButtonText(int labelResId) {
		String labelText = "";
		Resources res = context.getResources();

		if (labelResId == ResourceIds.download_list_download_excute) {
			if (executeLabel == null) {
				executeLabel = res.getString(labelResId);
			}

			labelText = executeLabel;
		} else if (labelResId == ResourceIds.download_list_download_install) {
			if (installLabel == null) {
				installLabel = res.getString(labelResId);
			}

			labelText = installLabel;
		} else if (labelResId == ResourceIds.download_list_download_watch) {
			if (watchLabel == null) {
				watchLabel = res.getString(labelResId);
			}

			labelText = watchLabel;
		} else if (labelResId == ResourceIds.download_list_download_play) {
			if (playLabel == null) {
				playLabel = res.getString(labelResId);
			}

			labelText = playLabel;
		}

		return labelText;
	}
}
