/*
 * Base screen for a product detail page, with subclasses supplying view lookup, data loading and
 * the preview, series and recommendation lists. A bundle holding a request id and product id
 * clears the screen, updates the host title and posts a detail request chosen by that id. The
 * response arrives in onChangeData, which stores it in productDetailData and starts a grade check
 * with this fragment as listener. A success code in onMultimediaAreaChange then requests the
 * thumbnail and draws every area, and later clicks start purchases, open the share screen, expand
 * text, page the series list or open a recommendation popup. requestId, productDetailData and the
 * two helper objects are shared by all these steps; initialize3 and onDestroy detach and drop the
 * helpers.
 */
package com.skt.tgiftui.fragment.productdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.common.widget.view.HorizontalListView;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.product.model.ChapterInfo;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftcore.product.model.book.BookProduct;
import com.skt.tgiftcore.ebook2.EBookInfo;
import com.skt.tgiftcore.music.MusicInfo;
import com.skt.tgiftcore.video.VideoInfo;
import com.skt.tgiftcore.listener.AreaChangeListener;
import com.skt.tgiftcore.listener.DownloadEventListener;
import com.skt.tgiftcore.download2.GradeCheckManager;
import com.skt.tgiftcore.download2.PurchaseManager;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.adapter.ProductDetailPreviewAdapter;
import com.skt.tgiftui.adapter.RecommendPagerAdapter;
import com.skt.tgiftui.adapter.SeriesListRenderer;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.share.SnsShareFragment;
import com.skt.tgiftui.model.KeyValue;

import java.util.Vector;

/**
 * 멀티미디어 상품 상세보기 프래그먼트
 */
public abstract class ProductDetailFragment extends BaseFragment implements AreaChangeListener,
		DownloadEventListener {

	/**
	 * Number of series items shown at first, and also the step the more button adds: 10, then 20,
	 * then 30.
	 */
	private final int initialSeriesCount = 10;
	private final int gridColumnCount = 4;
	private final int maxListSize = 100;
	/**
	 * Bytes per megabyte, 1,048,576; the gigabyte unit below is 1,073,741,824, which still fits in
	 * an int.
	 */
	private final int megabyteUnit = 1024 * 1024;
	private final int gigabyteUnit = 1024 * megabyteUnit;

	/**
	 * Filled only by onChangeData from a server response; stays null until then, which is why each
	 * draw method checks it first.
	 */
	protected ProductDetail productDetailData = null;
	/**
	 * Code read from the bundle's KeyValue; it picks the post method, the host layout, the share
	 * category code and the description labels.
	 */
	protected int requestId = 0;
	// 구매 및 다운로드 처리를 위한 객체

	protected PurchaseManager purchaseHelper = null;
	/**
	 * Created in onChangeData after a successful response and dropped in onMultimediaAreaChange
	 * once its result arrives.
	 */
	protected GradeCheckManager gradeCheckHelper = null;
	/**
	 * How many series items are shown; compared with the series vector size to decide whether the
	 * more button stays visible.
	 */
	protected int seriesVisibleCount = initialSeriesCount;
	protected int[] itemIds=null;

	protected ScrollView scrollView = null;

	// 상단 디스플레이 정보 영역 관련 리소스 아이디 필드
	protected View displayInfoArea = null;
	protected View badgeView =null;
	protected CustomThumbnailView thumbnailView =null;
	protected View gradeView = null;
	protected TextView titleView = null;
	protected TextView chapterCountView = null;
	protected RatingBar ratingBar = null;
	protected TextView valuerCountView = null;
	protected TextView countView = null;
	protected TextView extraInfoView = null;
	protected TextView priceView = null;
    protected TextView pointView = null;
	protected View purchaseView = null;
	protected View discountView =null;
	protected Button buyButton = null;
	protected Button giftButton = null;
	protected Button downloadButton = null;

	// 곡리스트 영역 관련 리소스 아이디 필드
	protected View previewArea = null;
	protected HorizontalListView previewList = null;

	// 상단 디스플레이 컨텐츠 정보 영역 관련 리소스 아이디 필드
	protected View contentInfoArea = null;
	protected View directorRow = null;
	protected TextView teacherLabel=null;
	protected TextView directorValue=null;
	protected View writerRow = null;
	protected TextView writerLabel=null;
	protected TextView writerValue=null;
	protected TextView subLabel=null;
	protected TextView subValue = null;
	protected TextView publisherLabel=null;
	protected TextView publisherValue = null;
	protected TextView dataSizeLabel = null;
	protected TextView dataSizeValue = null;
	protected View playTimeRow =null;
	protected TextView producerValue = null;
	protected TextView playTimeValue = null;
	protected TextView supplyInfoView = null;
	protected View sectionRow = null;
	protected TextView sectionValue=null;

	// 상품설명 영역 관련 리소스 아이디 필드
	protected TextView descriptionView = null;
	protected Button expandButton=null;

	// 시리즈컨텐츠 영역 관련 리소스 아이디 필드
	protected View seriesArea = null;
	protected TextView seriesCountView= null;
	protected LinearLayout recommendLayout = null;

	protected Button seriesMoreButton = null;
	protected SeriesListRenderer seriesAdapter = null;

	// 추천 상품 영역
	protected View recommendArea = null;
	protected ViewPager imagePager = null;
	protected LinearLayout dotLayout = null;
	/**
	 * Index of the recommended item whose popup is being shown, stored before the popup opens.
	 */
	int pendingPosition = 0;

	protected Button scrollTopButton = null;

	// resource id
	protected int labelTextSizeId =  -1;
	protected int labelColorId = -1;
	/**
	 * Background resource ids for the discount view: the on id is used while the product is
	 * purchasable, the off id otherwise.
	 */
	protected int discountOffId = -1;
	protected int discountOnId = -1;
	/**
	 * The expand button's current background is compared by identity with collapsedBackground to
	 * tell whether the description is expanded.
	 */
	protected Drawable collapsedBackground = null;
	protected Drawable expandedBackground = null;
	// 추천 상품 항목 뷰 아이디
	protected int firstTabId = -1;
	protected int secondTabId = -1;
	protected int thirdTabId = -1;

	// 추천 상품 팝업 응답 리스너
	private PopupResponseListener popupListener = new RecommendPopupListener(this);

	/**
	 * 파일 크기 텍스트를 반환한다.
	 *
	 * @param fileSize
	 * @return
	 */
	private String formatSize(float fileSize) {
		// Returned unchanged if formatting throws.
		String strSize = "-1 KB";
		try {
			// Comparisons are strict, so exactly 1,048,576 bytes falls to the KB branch and shows
			// as 1024.0 KB, while 5,242,880 bytes becomes 5.0 and is formatted with " MB".
			if (fileSize > gigabyteUnit) {
				fileSize = fileSize / gigabyteUnit;
				strSize = FormatUtils.formatThousandsDecimal("" + fileSize)
						+ " GB";
			} else if (fileSize > megabyteUnit) {
				fileSize = fileSize / megabyteUnit;
				strSize = FormatUtils.formatThousandsDecimal("" + fileSize)
						+ " MB";
			} else {
				fileSize = fileSize / 1024;
				strSize = FormatUtils.formatThousandsDecimal("" + fileSize)
						+ " KB";
			}
		} catch (Exception e) {
		}

		return strSize;
	}

	/**
	 * 컨텐츠 정보 태그 텍스트를 반환한다.
	 *
	 * @param strTitle
	 * @param strValue
	 * @param strPreviousText
	 * @return
	 */
	private String getTaggedDescription2(String strTitle, String strValue,
										 String strPreviousText) {

		// Builds one HTML section: a colored title and, on the next line, the gray value; the
		// caller joins sections and renders them with Html.fromHtml.
		LOG.verbose(">> getTaggedDescription( strTitle = %s, strValue = %s )",
				strTitle, strValue);

		// 내용이 없으면 종료
		if (TextUtil.isEmpty(strValue))
		{
			LOG.info("-- return( strValue is null )");
			// An empty value drops the whole section, title included.
			return "";
		}

		// 이전 태그에 따라 개행문자 추가
		String strLineSepXml = "";

		// Passing the text built so far as strPreviousText puts two line breaks only before the
		// second and later non-empty sections.
		if (!TextUtil.isEmpty(strPreviousText)) {
			strLineSepXml = "<br><br>";
		}

		// 태그 반환
		String strTitleXml = "<font color='#2CCFD5'>" + strTitle + "</font>";
		String strValueXml = "<br><font color='#999999'>" + strValue
				+ "</font>";

		return (strLineSepXml + strTitleXml + strValueXml);
	}

	/**
	 * 패킷을 전송한다.
	 *
	 * @param nRequestId
	 * @param strProductId
	 */
	private void postProductDetail2(int nRequestId, String strProductId) {
		// The answer comes back through onChangeData or onChangeError, which handle the same nine
		// request ids that are posted here.
		LOG.verbose(">> postProductDetail( nRequestId = %d, strProductId = %s )",
				nRequestId, strProductId);

		// Ensures the inherited m_oInterfaceDataManager exists before it is used.
		makeInterfaceDataManager();

		switch (nRequestId) {
			case 40969:
			case 40976:
			case 40977:
			case 40978:
			case 40979:
			case 41046:
				m_oInterfaceDataManager.postVODProductDetail(nRequestId, strProductId, this);
				break;
			case 40980:
				m_oInterfaceDataManager.postEBookProductDetail(strProductId, this);
				break;
			case 40981:
				m_oInterfaceDataManager.postComicProductDetail(strProductId, this);
				break;
			case 41043:
				m_oInterfaceDataManager.postPhoneThemeProductDetail(strProductId, this);
				break;
			default:
				// Any other id, such as 40968 that getCategoryCode knows, sends no request and
				// shows a popup that finishes the fragment.
				showPopupForFinishFragment(PopupResourceIds.popup_invalid_detail_request_category);
				return;
		}
	}

	/**
	 * Clears the previous product first, then checks the bundle and its KeyValue, and only then
	 * updates the title and posts the request; either missing piece shows a popup that finishes
	 * the fragment.
	 */
	private void performBundleReceipt2(Bundle oBundle) {
		LOG.verbose(">> performBundleReceipt()");

		// 뷰 초기화: 이전 정보들을 초기화 한다.
		initialize3();

		// 데이터 번들 체크
		if (oBundle == null) {
			showPopupForFinishFragment(PopupResourceIds.popup_invalid_detail_request_bundle);
			LOG.info("-- return ( oBundle is null )");
			return;
		}

		// 상품 정보 체크
		KeyValue oProductDetailData = (KeyValue) oBundle
				.getSerializable("BUNDLE_KEY_START_PRODUCT_DETAIL");
		if (oProductDetailData == null) {
			showPopupForFinishFragment(PopupResourceIds.popup_invalid_detail_request_data);
			LOG.info("-- return ( oProductDetailData is null )");
			return;
		}

		// 데이터 처리 정보
		requestId = oProductDetailData.getCode();
		// The KeyValue code becomes requestId and its text is the product id sent to the server.
		String strProductId = oProductDetailData.getText();
		LOG.info("++ m_nRequestId = %d, strProductId = %s", requestId,
				strProductId);

		changeDetailTitle2(requestId);

		postProductDetail2(requestId, strProductId);
	}

	/**
	 * 상품 프래그먼트를 시작한다.
	 */
	private void startProductFragment(String productTitle, String productCategory1, final String productId){

		makeFragmentHelperExtention();

		if ((m_oFragmentHelperExtention.getTopFragment()) == null) {
			LOG.warning("-- oTopFragment is null");
		}

		Bundle oExtras = new Bundle();
		oExtras.putString("product_id",productId);
		oExtras.putString("product_title_name",productTitle);
		oExtras.putString("product_category_type",productCategory1);

		startFragment(SnsShareFragment.class, oExtras);
	}

	/**
	 * The position is stored first so the popup listener can tell which recommendation was chosen.
	 */
	private void showRecommendPopup(int position) {
		pendingPosition = position;
		PopupUtility.getInstance3().showButtonPopup(getActivity(),popupListener, 33,
				PopupResourceIds.popup_recommand_product);

	}

	/**
	 * Does nothing while detached, and only a RootActivity host gets its layout switched for the
	 * request id.
	 */
	private void changeDetailTitle2(int nRequestId) {

		LOG.verbose(">> changeDetailTitle()");

		if (getActivity() == null) {
			return;
		}

		if ((getActivity() instanceof RootActivity)) {

			((RootActivity) getActivity()).setLayoutResource(nRequestId);
		}


	}

	/**
	 * Maps a request id to the two-letter category code given to the share screen; an unknown id
	 * yields an empty string.
	 */
	private String getCategoryCode(int requestId){
		String category = "";
		switch (requestId) {
			case 40968:
				category = "EC";
				break;
			case 40969:
				category = "MO";
				break;
			case 40976:
				category = "DR";
				break;
			case 40977:
				category = "ET";
				break;
			case 40978:
				category = "MD";
				break;
			case 40979:
				category = "MV";
				break;
			case 40980:
				category = "EB";
				break;
			case 40981:
				category = "CM";
				break;
			case 41043:
				category = "PD";
				break;
			case 41046:
				category = "SS";
				break;
			case 41049:
				category = "BT";
				break;
			default:
				break;
		}

		return category;


	}
	/**
	 * 콘텐츠를 화면에 출력한다.
	 */
	private void draw2() {
		LOG.verbose(">> draw()");

		// 시리즈 타입에 따른 구매 버튼 및 시리즈 영역 표시/숨김 처리
		drawBySeriesType2();

		// 디스플레이 정보 영역
		drawDisplayInfoArea2();

		// 곡리스트 영역
		drawPreviewArea2();

		// 컨텐츠 정보 영역
		drawContentInfoArea2();

		// 상품설명 영역
		drawDescriptionArea2();

		// 추천 상품 영역
		drawRecommendProductsArea2();
	}

	/**
	 * 상품 타입에 따라 구매 버튼, 다운로드 버튼, 시리즈 등의 표시/숨김 처리 한다.
	 */
	private void drawBySeriesType2() {
		// Decides series mode: ids 40976 to 40978 always, 40980 and 40981 when the total count is
		// positive, and 41046 when the series vector is non-empty; a failed cast or a null vector
		// is logged and counts as zero.
		LOG.verbose(">> drawBySeriesType()");

		// 상품 타입에 따라 구매 버튼 및 시리즈 영역 표시/숨김 처리
		boolean bIsSeries = false;
		switch (productDetailData.getRequestCommandID()) {

			case 40980:
				if ((productDetailData instanceof EBookInfo) && (((EBookInfo) productDetailData).getTotalCount() > 0)) {
					bIsSeries = true;
				}
				break;
			case 40981:
				if ((productDetailData instanceof BookProduct) && (((BookProduct) productDetailData).getTotalCount() > 0)) {
					bIsSeries = true;
				}
				break;
			case 40976:
			case 40977:
			case 40978:
				bIsSeries = true;
				break;
			case 41046:
				int nSeriesCount = 0;
				try {
					// 시리즈 회수 체크
					nSeriesCount = ((VideoInfo) productDetailData)
							.getSeriesProducts().size();
				} catch (Exception e) {
					LOG.error(e);
				}
				if (nSeriesCount > 0) {
					bIsSeries = true;
				}

				break;
		}

		// Series products hide the purchase view and show the download button; others show the
		// purchase view and the gift button. Both buttons open the share screen in onClick.
		UiUtils.setVisibilityIfChanged(purchaseView, (bIsSeries)? View.GONE:View.VISIBLE);

		if (bIsSeries) {
			UiUtils.setVisibilityIfChanged( downloadButton, View.VISIBLE);
		} else {
			UiUtils.setVisibilityIfChanged( giftButton, View.VISIBLE);
		}

		if (bIsSeries) {
			drawSeriesArea2();
		}
	}

	/**
	 * 디스플레이 정보 영역에 대한 처리를 한다.
	 */
	private void drawDisplayInfoArea2() {

		LOG.verbose(">> drawDisplayInfoArea()");

		if (productDetailData == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}


		//  NEW
		UiUtils.setVisibilityIfChanged(badgeView, (productDetailData.isNew()) ? View.VISIBLE : View.INVISIBLE);

		//  19금
		int nVisibility = View.GONE;
		if (AppHelper.isAdultProduct2(productDetailData.getGrade())) {
			nVisibility = View.VISIBLE;
		}
		UiUtils.setVisibilityIfChanged(gradeView, nVisibility);

		// 타이틀
		UiUtils.setTextWithSelection(titleView, productDetailData.getTitle());
		if (titleView != null)
		{
			// Selection is what lets a TextView with marquee ellipsizing scroll.
			titleView.setSelected(true);
		}



		// 별점
		UiUtils.setVisibilityIfChanged(ratingBar, View.VISIBLE);
		UiUtils.setRatingValue(ratingBar, productDetailData.getRate());

		// 평가자수
		UiUtils.setTextWithSelection(valuerCountView,
				String.format(getString(ResourceIds.valuer_count),
						FormatUtils.formatThousands(Integer.toString(productDetailData.getValuerCount()))));

		// 판매수
		UiUtils.setTextWithSelection(countView, String.format(getString(ResourceIds.count),
						FormatUtils.formatThousands(Integer.toString(productDetailData.getDownloadCount()))));

		// 가격
		UiUtils.setTextWithSelection(priceView, String.format(getString(ResourceIds.price),
				FormatUtils.formatThousands(Integer.toString(productDetailData.getTstorePrice()))));

        // 포인트
        UiUtils.setTextWithSelection(pointView,String.format(getString(ResourceIds.point),
                FormatUtils.formatThousands(Integer.toString(productDetailData.getFreemiumPrice()))));

		// 가격할인
        if(productDetailData.isPurchasable()){
		// Reflects the purchasable flag; onDownloadEvent later switches to the on background after
		// a successful purchase.
		UiUtils.setBackgroundResource(discountView,discountOnId);}
        else{
		UiUtils.setBackgroundResource(discountView,discountOffId);
        }

		// 추가 정보
		switch (productDetailData.getRequestCommandID()) {
			//장르
			case 40969:
				// Id 40969 shows the genre from VideoInfo, and 41043 shows the genre from
				// MusicInfo.
				UiUtils.setVisibilityIfChanged(extraInfoView, View.VISIBLE);
				UiUtils.setTextWithSelection(extraInfoView, ((VideoInfo)productDetailData).getGenreName());

				break;

			//장르
			case 41043:
				UiUtils.setVisibilityIfChanged(extraInfoView, View.VISIBLE);
				UiUtils.setTextWithSelection(extraInfoView, ((MusicInfo)productDetailData).getGenre());

				break;

			//방영일
			case 41046:
				UiUtils.setVisibilityIfChanged(extraInfoView, View.VISIBLE);

				String releaseDate = ((VideoInfo) productDetailData).getReleaseDate();
				// An empty release date leaves extraInfoView showing whatever drawSeriesArea2 put
				// there, such as the first chapter date.
				if(releaseDate == null || "".equals(releaseDate)){
					break;
				} else {

					UiUtils.setTextWithSelection(extraInfoView, FormatUtils.convertDate2(releaseDate, true));
				}

				break;
			default:
				break;
		}

		UiUtils.setVisibilityIfChanged(displayInfoArea, View.VISIBLE);
	}

	/**
	 * 곡리스트 영역에 대한 처리를 한다.
	 */
	private void drawPreviewArea2() {
		// Only ids 40969, 40976 to 40978, 41043 and 41046 show the preview area and call the
		// subclass drawPreviewItems; for the rest it stays hidden from initialize3.
		LOG.verbose(">> drawPreviewArea()");

		if (productDetailData == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}

		// 이미지 미리 보기 영역
		switch (productDetailData.getRequestCommandID()) {
			case 40969:
			case 40976:
			case 40977:
			case 40978:
			case 41043:
			case 41046:
				UiUtils.setVisibilityIfChanged(previewArea, View.VISIBLE);
				drawPreviewItems();
				break;

			default:

				break;
		}
	}


	protected abstract void drawPreviewItems();

	/**
	 * 컨텐츠 정보 영역에 대한 처리를 한다.
	 */
	private void drawContentInfoArea2() {
		LOG.verbose(">> drawContentInfoArea()");

		if (productDetailData == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}

		// 상품 타입에 따라 아이템 처리
		int grade = ResourceIds.grade;
		switch (productDetailData.getRequestCommandID()) {
			case 40969:
				VideoInfo oTempProduct = (VideoInfo) productDetailData;
				UiUtils.setVisibilityIfChanged(directorRow,View.VISIBLE);
				UiUtils.setTextWithSelection(directorValue, oTempProduct.getArtist());

				// 감독
				UiUtils.setTextWithSelection(publisherLabel, getString(ResourceIds.director));
				UiUtils.setTextWithSelection(publisherValue, oTempProduct.getArtist2());

				//playTimeRow
				UiUtils.setVisibilityIfChanged(playTimeRow,View.VISIBLE);

				// 개봉일자
				String strPublishDate= oTempProduct.getReleaseDate();
				UiUtils.setTextWithSelection(producerValue, strPublishDate);

				// 재생시간
				UiUtils.setTextWithSelection(playTimeValue, String.format(getString(ResourceIds.play_time_value),oTempProduct.getPlayTime()));

				break;

			case 40976:
			case 40977:
			case 40978:
				VideoInfo oMediaTempProduct = (VideoInfo) productDetailData;

				UiUtils.setVisibilityIfChanged(directorRow,View.VISIBLE);
				UiUtils.setTextWithSelection(directorValue, oMediaTempProduct.getArtist());

				// 방송사
				UiUtils.setTextWithSelection(publisherLabel, getString(ResourceIds.broadcaster));
				UiUtils.setTextWithSelection(publisherValue, oMediaTempProduct.getProvider());
				break;

			case 40979:
				VideoInfo oArtistProduct = (VideoInfo) productDetailData;

				// 아티스트
				UiUtils.setTextWithSelection(publisherLabel, getString(ResourceIds.artist));
				UiUtils.setTextWithSelection(publisherValue, oArtistProduct.getArtist2());
				break;

			//작가정보, 등급,  크기 : ebook
			case 40980:
				EBookInfo oEbook = (EBookInfo) productDetailData;

				// 작가정보
				UiUtils.setVisibilityIfChanged(writerRow,View.VISIBLE);
				//저자
				UiUtils.setTextWithSelection(writerLabel,getString(ResourceIds.writer));
				UiUtils.setTextWithSelection(writerValue, oEbook.getWriter());
				//역자
				UiUtils.setTextWithSelection(subLabel,getString(ResourceIds.translator));
				UiUtils.setTextWithSelection(subValue, oEbook.getTranslator());

				// An empty translator hides only the label with INVISIBLE, keeping its space; the
				// comic case below uses GONE for an empty illustrator.
				if(TextUtil.isEmpty(oEbook.getTranslator())){
					UiUtils.setVisibilityIfChanged(subLabel,View.INVISIBLE);
				}else{
					UiUtils.setVisibilityIfChanged(subLabel,View.VISIBLE);}

				grade = ResourceIds.ebook_release_date;

				//출판사
				UiUtils.setTextWithSelection(publisherLabel,getString(ResourceIds.publisher));
				UiUtils.setTextWithSelection(publisherValue, oEbook.getPublisher());
				break;

			//작가정보, 등급,  크기 : comic
			case 40981:
				BookProduct oComic = (BookProduct) productDetailData;

				// 작가정보
				//작가
				UiUtils.setVisibilityIfChanged(writerRow,View.VISIBLE);
				UiUtils.setTextWithSelection(writerLabel, getString(ResourceIds.writer));
				UiUtils.setTextWithSelection(writerValue,oComic.getWriter());
				//그림
				UiUtils.setTextWithSelection(subLabel,getString(ResourceIds.illustrator));
				UiUtils.setTextWithSelection(subValue,oComic.getIllustrator());
				if(TextUtil.isEmpty(oComic.getIllustrator())){
					UiUtils.setVisibilityIfChanged(subLabel,View.GONE);
				}else{
				UiUtils.setVisibilityIfChanged(subLabel,View.VISIBLE);}

				//출판사
				UiUtils.setTextWithSelection(publisherLabel, getString(ResourceIds.publisher));
				UiUtils.setTextWithSelection(publisherValue, oComic.getPublisher());

				break;

			case 41043:
				MusicInfo oMusic = (MusicInfo) productDetailData;
				//작가정보
				UiUtils.setVisibilityIfChanged(writerRow,View.VISIBLE);
				//제공사
				UiUtils.setTextWithSelection(writerLabel,getString(ResourceIds.seller));
				// For 41043 the rows are relabeled as seller, registration date and grade, and the
				// data-size row gets the file size, so the shared block below skips this id.
				UiUtils.setTextWithSelection(writerValue,oMusic.getGbnName());
				//등록일
				UiUtils.setTextWithSelection(subLabel, getString(ResourceIds.string_customer_center_qna_regdate));
				UiUtils.setTextWithSelection(subValue,oMusic.getRegistrationDate());
				//등급
				UiUtils.setTextWithSelection(publisherLabel, getString(ResourceIds.grade));
				UiUtils.setTextWithSelection(publisherValue, AppHelper.convertGradeToString2(getActivity(), productDetailData.getGrade()));

				// 음원 크기
				UiUtils.setTextWithSelection(dataSizeLabel, getString(ResourceIds.data_size));

				// 음원 크기
				UiUtils.setTextWithSelection(dataSizeValue, formatSize(oMusic.getFileSize()));
				break;

			//강사, section
			case 41046:
				// 강사
				VideoInfo oVideo = (VideoInfo) productDetailData;
				UiUtils.setVisibilityIfChanged(directorRow,View.VISIBLE);
				UiUtils.setTextWithSelection(teacherLabel, getString(ResourceIds.teacher));
				UiUtils.setTextWithSelection(directorValue, oVideo.getArtist());

				//과목
				UiUtils.setTextWithSelection(publisherLabel, getString(ResourceIds.section));
				UiUtils.setTextWithSelection(publisherValue, oVideo.getProvider());

				UiUtils.setVisibilityIfChanged(sectionRow,View.VISIBLE);
				// Fixed text shown in the section row for 41046 only.
				UiUtils.setTextWithSelection(sectionValue,"구매일로부터 6개월");

				break;

			default:
				break;
		}

		// For all ids other than 41043 the data-size row shows either the grade text or, when
		// grade was switched (only the 40980 case), the e-book publishing date joined with the dot
		// symbol.
		if(productDetailData.getRequestCommandID() != 41043) {
			UiUtils.setTextWithSelection(dataSizeLabel, getString(grade));
			if(ResourceIds.grade ==grade)
				UiUtils.setTextWithSelection(dataSizeValue, AppHelper.convertGradeToString2(getActivity(),productDetailData.getGrade()));
			else
				UiUtils.setTextWithSelection(dataSizeValue, FormatUtils.convertDateWithToken(((EBookInfo)productDetailData).getPublishingDate(), getString(ResourceIds.symbol_dot)));

		}

		// 제공 기간
		UiUtils.setTextWithSelection(supplyInfoView,AppHelper.convertDisplayPeriod2(getActivity(),productDetailData.getStartDate(),productDetailData.getEndDate()));

		UiUtils.setVisibilityIfChanged(contentInfoArea, View.VISIBLE);
	}

	/**
	 * 상품설명 영역에 대한 처리를 한다.
	 */
	private void drawDescriptionArea2() {
		LOG.verbose(">> drawDescriptionArea()");

		if (productDetailData == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}

		// 태그 추가
		UiUtils.setVisibilityIfChanged(descriptionView, View.VISIBLE);

		// Uses requestId from the bundle rather than the response's command id.
		int nRequestCommandId = requestId;
		String strTaggedDescription = "";

		//  상품 설명
		if (nRequestCommandId == 41043) {
			strTaggedDescription = getTaggedDescription2(
					getString(ResourceIds.product_explain),
					productDetailData.getDescription(), "");
		} else if (nRequestCommandId != 40979) {
			strTaggedDescription = getTaggedDescription2(getString(ResourceIds.story),
					productDetailData.getDescription(), "");
		}

		// DRM 고지
		if (productDetailData instanceof VideoInfo) {
			// 41046 uses its own usage-period string inside the DRM text; other video ids use the
			// normal one.
			String strPeriod = getString((requestId == 41046) ? ResourceIds.drm_use_of_period_sericeo
					: ResourceIds.drm_use_of_period_normal);
			String strContent = String
					.format(getString(ResourceIds.drm_description),
							strPeriod);

			strTaggedDescription += getTaggedDescription2(
					getString(ResourceIds.drm_notify), strContent,
					strTaggedDescription);
		} else if (productDetailData instanceof EBookInfo) {
			EBookInfo oEBookInfo = (EBookInfo) productDetailData;

			// 작가 소개
			strTaggedDescription += getTaggedDescription2(
					getString(ResourceIds.writer_introduction),
					oEBookInfo.getDescription2(),
					strTaggedDescription);

			// 목차
			strTaggedDescription += getTaggedDescription2(
					getString(ResourceIds.index),
					oEBookInfo.getIndex(),
					strTaggedDescription);
		}

		// DATA 이용 안내
		strTaggedDescription += getTaggedDescription2(
				getString(ResourceIds.detail_download_data_title),

				getString(ResourceIds.data_description),

				strTaggedDescription);

		// VOD 이용 가이드
		if (productDetailData instanceof VideoInfo) {
			strTaggedDescription += getTaggedDescription2(
					getString(ResourceIds.detail_download_vod_data_title),
					getString(ResourceIds.vod_guide),
					strTaggedDescription);
		}

		if (descriptionView != null) {
			// Trimmed before rendering so stray whitespace at the edges is dropped.
			descriptionView.setText(Html.fromHtml(strTaggedDescription.trim()));
		}

		// more
		UiUtils.setBackgroundDrawable(expandButton, collapsedBackground);
	}

	/**
	 * 시리즈 영역에 대한 처리를 한다.
	 */
	private void drawSeriesArea2() {
		// Reads the total count, count label and chapter vector for the product type, then fills
		// the series header and lets the subclass draw the items.
		LOG.verbose(">> drawSeriesArea()");

		if (productDetailData == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}

		int nTotalCount = 0;
		int nTitleResId = 0;

		// 시리즈 전체 수량 처리
		Vector<ChapterInfo> oSeriesVector = null;
		switch (productDetailData.getRequestCommandID()) {
			case 40976:
			case 40977:
			case 40978:
			case 41046:
				if (productDetailData instanceof VideoInfo) {
					nTotalCount = ((VideoInfo) productDetailData).getSeriesTotalCount();
					nTitleResId = ResourceIds.vod_total_chapter_count_value;
					oSeriesVector = ((VideoInfo) productDetailData).getSeriesProducts();
				}
				break;
			case 40980:
				if (productDetailData instanceof EBookInfo) {
					nTotalCount = ((EBookInfo) productDetailData).getTotalCount();
					nTitleResId = ResourceIds.book_total_chapter_count_value;
					oSeriesVector = ((EBookInfo) productDetailData).getSeriesProducts();
				}
				break;
			case 40981:
				if (productDetailData instanceof BookProduct) {
					nTotalCount = ((BookProduct) productDetailData).getTotalCount();
					nTitleResId = ResourceIds.book_total_chapter_count_value;
					oSeriesVector = ((BookProduct) productDetailData).getSeriesProducts();
				}
				break;
			default:
				break;
		}

		if (nTotalCount > 0) {
			// 첫 회차의 업데이트 일자
			if (oSeriesVector != null && XmlUtil.isValidVectorIndex2(oSeriesVector, 0)){
				UiUtils.setVisibilityIfChanged(extraInfoView, View.VISIBLE);
				UiUtils.setTextWithSelection(extraInfoView, FormatUtils.convertDate2(((ChapterInfo)oSeriesVector.get(0)).getReleaseDate(), true));
			}

			// 개수 표시 텍스트
			String strTitleText = String.format(getString(nTitleResId),
					nTotalCount);

			// 시리즈 텍스트
			UiUtils.setVisibilityIfChanged(seriesArea, View.VISIBLE);
			UiUtils.setTextWithSelection(seriesCountView, strTitleText);

			// 회차 표시 갯수
			UiUtils.setVisibilityIfChanged(chapterCountView,View.VISIBLE);
			UiUtils.setTextWithSelection(chapterCountView,
					getString(ResourceIds.symbol_left_bracket)
							+ strTitleText
							+ getString(ResourceIds.symbol_right_bracket));

			// 시리즈 리스트 그리기
			drawSeriesItems();
		}

		// 시리즈 더보기 버튼 표현 여부
		setSeriesMoreVisibility2();
	}

	/**
	 * 시리즈 보기 버튼 표시여부를 설정한다.
	 */
	private void setSeriesMoreVisibility2() {
		// With 25 chapters the button shows at 10 and 20 visible items and hides once 30 are
		// allowed; a product with no series vector always hides it.
		LOG.verbose(">> setSeriesMoreVisibility()");

		Vector<ChapterInfo> oVector = null;
		if (productDetailData instanceof VideoInfo)
		{
			oVector = ((VideoInfo) productDetailData).getSeriesProducts();
		} else if (productDetailData instanceof BookProduct)
		{
			oVector = ((BookProduct) productDetailData).getSeriesProducts();
		} else if (productDetailData instanceof EBookInfo)
		{
			oVector = ((EBookInfo) productDetailData).getSeriesProducts();
		}

		if (oVector != null && seriesVisibleCount < oVector.size()) {
			UiUtils.setVisibilityIfChanged(seriesMoreButton, View.VISIBLE);
		} else {
			UiUtils.setVisibilityIfChanged(seriesMoreButton, View.GONE);
		}
	}


	protected abstract void drawSeriesItems();

	/**
	 * 추천 상품 영역에 대한 처리를 한다.
	 */
	private void drawRecommendProductsArea2() {
		LOG.verbose(">> drawRecommendProductsArea()");

		// 상품 정보 확인
		if (productDetailData == null) {
			LOG.info("-- return( m_oInterfaceProductDetailData is null )");
			return;
		}

		// A missing or empty recommendation list leaves the area hidden.
		if (productDetailData.getRecommendList() == null || productDetailData.getRecommendList().size() == 0) {
			LOG.info("-- return( m_oInterfaceProductDetailData.getRecommandProductVec() is null )");
			return;
		}

		// 추천 상품 영역 처리
		switch (productDetailData.getRequestCommandID()) {
			case 40969:
			case 40976:
			case 40977:
			case 40978:
			case 40980:
			case 40981:
			case 41043:
			case 41046:
				UiUtils.setVisibilityIfChanged(recommendArea, View.VISIBLE);

				drawRecommendItems();

				break;
			default:
				break;
		}
	}

	protected abstract void drawRecommendItems();

	protected abstract void findViews();

	/**
	 * 리스너를 설정한다.
	 */
	private void setListener2() {
		// Registers this fragment for the fixed buttons; findViews must run first because these
		// fields are filled there.
		LOG.verbose(">> setListener()");


		UiUtils.setClickListener(purchaseView, this);
		UiUtils.setClickListener(buyButton, this);
		UiUtils.setClickListener(giftButton, this);
		UiUtils.setClickListener(downloadButton, this);

		// 상세설명 펼치기/접기 버튼
		UiUtils.setClickListener(expandButton, this);

		UiUtils.setClickListener(seriesMoreButton, this);

		UiUtils.setClickListener(scrollTopButton, this);

	}

	/**
	 * 초기화 한다.
	 */
	private void initialize3() {
		// Puts every area back to its pre-draw state so a fragment reused through onNewBundle
		// shows nothing of the previous product.
		LOG.verbose(">> initialize()");

		// 스크롤 위치 초기화
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}



		// 상단 디스플레이 정보 영역 관련 초기화
		UiUtils.setVisibilityIfChanged( displayInfoArea,View.GONE);

		if (thumbnailView != null) {
			// Clears the old thumbnail before the next image request.
			thumbnailView.setThumbnailDrawable(null);
		}

		UiUtils.setVisibilityIfChanged(badgeView, View.INVISIBLE);

		UiUtils.setVisibilityIfChanged(gradeView,View.GONE);
		UiUtils.setVisibilityIfChanged(ratingBar,View.GONE);
		UiUtils.setVisibilityIfChanged(chapterCountView,View.GONE);
		UiUtils.setVisibilityIfChanged(extraInfoView,View.GONE);


		// 하단 구매 버튼 관련 초기화
		UiUtils.setVisibilityIfChanged(purchaseView, View.GONE);
		UiUtils.setVisibilityIfChanged(buyButton, View.GONE);
		UiUtils.setVisibilityIfChanged(giftButton, View.GONE);
		UiUtils.setVisibilityIfChanged(downloadButton, View.GONE);

		// 콘텐츠 정보 영역 초기화
		UiUtils.setVisibilityIfChanged( contentInfoArea,View.GONE);

		// 콘텐츠 정보 타입별 초기화

		UiUtils.setVisibilityIfChanged(directorRow,View.GONE);

		UiUtils.setVisibilityIfChanged(playTimeRow,View.GONE);

		UiUtils.setVisibilityIfChanged(writerRow, View.GONE);

		// 미리 보기 영역 초기화
		UiUtils.setVisibilityIfChanged( previewArea,View.GONE);
		// The preview adapter is released only when it is a ProductDetailPreviewAdapter.
		if (previewList != null && previewList.getAdapter() != null && previewList.getAdapter() instanceof ProductDetailPreviewAdapter) {
			((ProductDetailPreviewAdapter) previewList.getAdapter()).release();
		}

		// 상품설명 영역 관련 초기화
		UiUtils.setVisibilityIfChanged(descriptionView,View.GONE);

		// Four lines is the collapsed height that the expand toggle in onClick also uses.
		UiUtils.setMaxLinesValue(descriptionView, 4);

		UiUtils.setBackgroundDrawable(expandButton,null);


		// 시리즈 영역 관련 초기화
		UiUtils.setVisibilityIfChanged( seriesArea,View.GONE);

		UiUtils.setVisibilityIfChanged(seriesMoreButton, View.GONE);

		// 추천 상품 영역 관련 초기화
		UiUtils.setVisibilityIfChanged( recommendArea,View.GONE);
		if ((recommendLayout) != null) {
			recommendLayout.removeAllViews();
		}

		// The series adapter is reset and dropped.
		if ((seriesAdapter) != null) {
			seriesAdapter.reset();
			seriesAdapter = null;
		}




		// The series page size restarts at its first step for the next product.
		seriesVisibleCount = initialSeriesCount;



		/*
		 * 기타 변수 관련 초기화
		 */
		if (gradeCheckHelper != null) {
			// Detaches this fragment as listener before dropping each helper.
			gradeCheckHelper.setResultListener(null);
			gradeCheckHelper = null;
		}
		if (purchaseHelper != null) {
			purchaseHelper.setPurchaseResultListener(null);
			purchaseHelper = null;
		}

	}

	/**
	 * 이미지를 요청한다.
	 */
	private void requestImage3() {
		LOG.verbose(">> requestImage()");

		// 썸네일 이미지를 서버에 요청한다.
		if (productDetailData == null) {
			LOG.info("-- return ( m_oInterfaceProductDetailData is null )");
			return;
		}

		// 매니저 생성 및 요청
		makeImageDownloaderManager();
		// The bitmap comes back through onChangeImage, which stores it and shows it in the
		// thumbnail.
		m_oImageDownloaderManager.postImage5(productDetailData
						.getImgUrl(), productDetailData
						.getRequestCommandID(), this
		);
	}

	/**
	 * Only logs the response code.
	 */
	@Override
	public void onStorageAreaChange(int nResponseCode) {
		LOG.verbose(
				">> onGradeCheckResultForDownload( nResponseCode = %d )");
	}

	@Override
	public void onDownloadEvent(int nResponseCode, String strProductId, int nChapter, int nIndex) {
		LOG.verbose(">> onPurchaseProcessResult( nResponseCode = %d, strProductId = %s, nChapter = %d, nIndex = %d )",
				nResponseCode, strProductId, nChapter, nIndex);


		// 구매 완료
		if (nResponseCode == 0) {
			if (productDetailData != null) {
				productDetailData.setPurchasable(true);

				UiUtils.setBackgroundResource(discountView,discountOnId);
			}
		}

		// The helper is dropped after any response, so the next purchase click builds a new one.
		purchaseHelper = null;
	}

	/**
	 * 상품 정보를 불러 온다.
	 */
	protected abstract void loadProductData();

	@Override
	public void onMultimediaAreaChange(int nResponseCode) {
		// Result of the grade check started in onChangeData: code 0 requests the thumbnail, draws
		// all areas and closes the progress popup, and any other code finishes the fragment or
		// activity.
		LOG.verbose(
				">> onGradeCheckResultForDisplay( nResponseCode = %d )",
				nResponseCode);

		// 성공
		if (nResponseCode == 0) {
			// 이미지 요청
			requestImage3();
			// 데이터 그리기
			draw2();

			closePopup();
		}
		// 실패
		else {
			doFinishFragmentOrActivity();
		}

		gradeCheckHelper = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Shows progress, finds views, then wires listeners and loads data; listeners depend on
		// the views found just before.
		LOG.verbose(">> onActivityCreated()");

		super.onActivityCreated(savedInstanceState);



		// 진행 팝업 표시
		showProgressPopup(this, 1);

		// 뷰 검색 수행
		findViews();

		// 각각 리스너 연결
		setListener2();

		// 데이터 로딩 처리
		loadProductData();
	}

	@Override
	public void onChangeData(BaseCommand oData, int nInterfaceDataID) {
		LOG.verbose(">> onChangeData()");

		// 예외 처리
		if (oData == null) {
			super.onChangeData(oData, nInterfaceDataID);
			return;
		}

		// 무시 조건
		if (this.isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		switch (nInterfaceDataID) {

			case 40969:
			case 40976:
			case 40977:
			case 40978:
			case 40979:
			case 40980:
			case 40981:
			case 41043:
	    	case 41046: {
				if (oData instanceof ProductDetail) {
					// The response replaces productDetailData before the result code is checked,
					// so an error response still becomes the current data.
					productDetailData = (ProductDetail) oData;

					// 요청 결과 에러
					if (oData.getResultCode() != 0) {

						// A non-zero result code shows a server error popup and returns early,
						// skipping both the grade check and the superclass call.
						showServerErrorPopup(6, oData.getResultCode(), true);
						// 이하 작업은 수행하지 않는다.
						return;
					}

					// 요청 결과 성공: 등급 체크 요청
					if (productDetailData != null) {
						// Starts the grade check with this fragment as result listener; drawing
						// waits for that result.
						gradeCheckHelper = new GradeCheckManager(
								getActivity());
						gradeCheckHelper.setResultListener(this);
						gradeCheckHelper.performGradeCheckForDisplay2(
								productDetailData.getGrade());
					}
				} else {
					// A non-ProductDetail result for these ids only closes the progress popup.
					closePopup();
				}
				break;
			}
			default: {
				break;
			}
		}

		super.onChangeData(oData, nInterfaceDataID);
	}

	@Override
	public void onChangeError(int nInterfaceDataID, int nResultCode) {
		LOG.verbose(">> onChangeError()");

		// 무시 조건
		if (this.isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		// 패킷 종류 확인
		switch (nInterfaceDataID) {

			case 40969:
			case 40976:
			case 40977:
			case 40978:
			case 40979:
			case 40980:
			case 40981:
			case 41043:
	    	case 41046: {
				// Closes the progress popup for a failed detail request before the superclass
				// handles the error.
				closePopup();
				break;
			}

			default:
				break;
		}

		super.onChangeError(nInterfaceDataID, nResultCode);
	}

	@Override
	public void onChangeImage(Bitmap oBitmap, int nInterfaceDataID, int nWidth,
			int nHeight) {
		LOG.verbose(
				">> onChangeImage( bitmap = %d, nInterfaceDataID = %d )",
				oBitmap, nInterfaceDataID);

		switch (nInterfaceDataID) {
			default: {
				// Both branches store the bitmap on the product, which a later purchase click
				// wraps in a BitmapDrawable, and show it in the thumbnail view.
				if (productDetailData != null) {
					productDetailData.setImage(oBitmap);
				}
				if (thumbnailView != null) {
					thumbnailView.setThumbnailBitmap(oBitmap);
				}
			}
			break;

			case 41043:
				if (productDetailData != null) {
					productDetailData.setImage(oBitmap);
				}

				if (thumbnailView != null)
				{
					thumbnailView.setThumbnailBitmap(oBitmap);
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> onClick()");

		// Views are matched by id through UiUtils.getViewId, in a fixed order of checks, with
		// recommendation columns last.
		if (view.getId() == UiUtils.getViewId(purchaseView)) {
			BitmapDrawable purchase_ta_image = null;
			if (productDetailData != null) {
				// The product image may still be null if the thumbnail has not arrived yet.
				purchase_ta_image = new BitmapDrawable(getActivity().getResources(), productDetailData.getImage());
			}
			purchaseHelper = new PurchaseManager(getActivity());
			purchaseHelper.setPurchaseResultListener(this);
			// A 40979 video product goes through the download path with fixed arguments; all
			// others use the single-product path.
			if (requestId == 40979 && productDetailData instanceof VideoInfo){

				purchaseHelper.performDownloadButtonClick3(productDetailData, 1, 0, purchase_ta_image);

			} else {
				purchaseHelper.performDownloadButtonClickForSingle3(productDetailData, purchase_ta_image);
			}
		} else if (view.getId() == UiUtils.getViewId(buyButton)) {
			// 구매 버튼은 처리하지 않는다.
		} else if (view.getId() == UiUtils.getViewId(giftButton) || view.getId() == UiUtils.getViewId(downloadButton)) {

					// Gift and download both open the share screen with the title, product id and
					// category code of the current request.
					String categoryTitle = productDetailData.getTitle();
					String productId = productDetailData.getProductId();

					String id = getCategoryCode(requestId);
					startProductFragment(categoryTitle, id, productId);

		} else if (view.getId() == UiUtils.getViewId(expandButton)) {
			int maxLines = 4;
			// Toggles between 4 and 100 lines; API 16 and later use setBackground, earlier
			// versions the older setBackgroundDrawable.
			if (expandButton.getBackground() == collapsedBackground) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					expandButton.setBackground(expandedBackground);
				} else {
					expandButton.setBackgroundDrawable(expandedBackground);
				}
				maxLines = 100;

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					expandButton.setBackground(collapsedBackground);
				} else {
					expandButton.setBackgroundDrawable(collapsedBackground);
				}
			}
			UiUtils.setMaxLinesValue(descriptionView, maxLines);
		} else if (view.getId() == UiUtils.getViewId(seriesMoreButton)) {
			// 개수 증가
			seriesVisibleCount += initialSeriesCount;

			// 항목 표시
			if ((seriesAdapter) != null) {
				seriesAdapter.setMaxCount(seriesVisibleCount);
				seriesAdapter.addViews();
			}

			// 시리즈 더보기 버튼 표현 여부
			setSeriesMoreVisibility2();
		} else if (UiUtils.getViewId(scrollTopButton) == view.getId()) {
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);
			}
		} else {
			// 추천 상품 항목: 행(tag) * 3 + 열
			int index = -1;
			if (view.getId() == firstTabId) {
				index = 0;
			} else if (view.getId() == secondTabId) {
				index = 1;
			} else if (view.getId() == thirdTabId) {
				index = 2;
			}
			if (index >= 0) {
				// The view's Integer tag is its row, so row 2 in the second column gives position
				// 2 * 3 + 1 = 7.
				showRecommendPopup((Integer) view.getTag() * 3 + index);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Handles the arguments bundle here, before onActivityCreated finds views, and returns no
		// view of its own.
		LOG.verbose(">> onCreateView()");

		// 데이터 번들 체크
		performBundleReceipt2(getArguments());

		return null;
	}

	@Override
	public void onDestroy() {
		LOG.verbose(">> onDestroy()");

		// 이전 객체 설정 해제

		if (gradeCheckHelper != null) {
			gradeCheckHelper.setResultListener(null);
			gradeCheckHelper = null;
		}

		if (purchaseHelper != null) {
			purchaseHelper.setPurchaseResultListener(null);
			purchaseHelper = null;
		}

		// 추천이미지 스크롤 해제
		if (imagePager != null) {
			// Assumes the pager's adapter is a RecommendPagerAdapter and tells it to stop.
			RecommendPagerAdapter adapter = (RecommendPagerAdapter) imagePager.getAdapter();
			if(adapter != null) {
				adapter.onDestroy2();
			}
		}

		super.onDestroy();
	}

	@Override
	public void onNewBundle(int nRequestCode, Bundle oBundle) {
		LOG.verbose(">> onNewBundle( nRequestCode = %d )", nRequestCode);

		// 무시 조건
		if (this.isAdded() == false || getActivity() == null) {
			LOG.info("-- return ( null, this fragment isn't added )");
			return;
		}

		// The fragment is reused for a new product. The open popup is closed and the progress
		// popup shown before performBundleReceipt2 clears and reloads the screen.
		if (getActivity() instanceof RootActivity) {
			((RootActivity)getActivity()).closePopup();
		}
		// 진행 팝업 표시
		showProgressPopup(this, 1);
		/*
		 * 패킷 요청 처리.
		 */
		performBundleReceipt2(oBundle);
		// The superclass sees the bundle only after the reload request has been posted.
		super.onNewBundle(nRequestCode, oBundle);
	}

	@Override
	public void onResume() {
		LOG.verbose(">> onResume()");

		super.onResume();
		// Reapplies the host layout for requestId whenever this fragment is on top at resume.
		if ((isTopFragment()))
		{
			changeDetailTitle2(requestId);
		}
	}
}
