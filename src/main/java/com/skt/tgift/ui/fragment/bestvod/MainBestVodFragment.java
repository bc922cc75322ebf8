/*
 * Builds one page of the best-VOD pager that shows three items. onCreateView first creates the
 * shared per-item view arrays, then inflates the page layout and fills the arrays from its three
 * item containers. Each array index matches one item slot, so index 0 always refers to the first
 * container. Rating bars get a listener that swallows touches, and the parent's findView3 runs
 * only after the arrays are filled.
 */
package com.skt.tgift.ui.fragment.bestvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.fragment.mainlist.bestvod.BestVodPageFragment;

/**
 * BestVOD Main Page Item Adding Fragment
 * 한 페이지에 VOD Item 3개를 표시하는 Fragment
 *
 */
public class MainBestVodFragment extends BestVodPageFragment {
	
	/**
	 * 	BestVod Page 생성시 필요한 기본 Component Init
	 */
	private void initPage2() {
		// The page number comes from the "page_no" argument, and falls back to 0 when no arguments
		// bundle was set. Every array gets three slots, one per item container, because findView3
		// writes indexes 0 to 2.
		LOG.verbose(">> initPage()");
		/** Page NO*/
        pageNo = (getArguments() != null ? getArguments().getInt("page_no") : 0);
		
        /** VOD Item Common Controller*/
		titleViews		= new CustomGradeTextView[3];
		thumbnailViews	= new CustomThumbnailView[3];
        countViews		= new TextView[3];
        priceViews		= new TextView[3];
        pointViews		= new TextView[3];
        adultIcons		= new ImageView[3];
        ratingBars		= new RatingBar[3];
        rootLayouts		= new LinearLayout[3];
        itemLayouts		= new RelativeLayout[3];
	}

    @Override
    protected void findView3(View view){
    	LOG.verbose(">> findView()");
    	/** VOD Item Common Controller*/
    	View vodView1 = view.findViewById(R.id.LAYOUT_MAIN_LL_BEST_VOD_BEST_1);
        View vodView2 = view.findViewById(R.id.LAYOUT_MAIN_LL_BEST_VOD_BEST_2);
        View vodView3 = view.findViewById(R.id.LAYOUT_MAIN_LL_BEST_VOD_BEST_3);

        // The same child ids repeat in every container, so each lookup is scoped to its own
        // container. Searching the whole page view would only find the first item's views.
        titleViews[0] 		= (CustomGradeTextView)vodView1.findViewById(R.id.VIEW_TV_BEST_VOD_TITLE);
        titleViews[1] 		= (CustomGradeTextView)vodView2.findViewById(R.id.VIEW_TV_BEST_VOD_TITLE);
        titleViews[2] 		= (CustomGradeTextView)vodView3.findViewById(R.id.VIEW_TV_BEST_VOD_TITLE);

        thumbnailViews[0] 	= (CustomThumbnailView)vodView1.findViewById(R.id.VIEW_CV_BEST_VOD_THUMBNAIL);
        thumbnailViews[1] 	= (CustomThumbnailView)vodView2.findViewById(R.id.VIEW_CV_BEST_VOD_THUMBNAIL);
        thumbnailViews[2] 	= (CustomThumbnailView)vodView3.findViewById(R.id.VIEW_CV_BEST_VOD_THUMBNAIL);

        countViews[0] 		= (TextView)vodView1.findViewById(R.id.VIEW_IV_BEST_VOD_DOWNLOAD_COUNT);
        countViews[1] 		= (TextView)vodView2.findViewById(R.id.VIEW_IV_BEST_VOD_DOWNLOAD_COUNT);
        countViews[2] 		= (TextView)vodView3.findViewById(R.id.VIEW_IV_BEST_VOD_DOWNLOAD_COUNT);

        priceViews[0] 		= (TextView)vodView1.findViewById(R.id.VIEW_IV_BEST_VOD_PRE_PRICE);
        priceViews[1] 		= (TextView)vodView2.findViewById(R.id.VIEW_IV_BEST_VOD_PRE_PRICE);
        priceViews[2] 		= (TextView)vodView3.findViewById(R.id.VIEW_IV_BEST_VOD_PRE_PRICE);

        pointViews[0] 		= (TextView)vodView1.findViewById(R.id.VIEW_IV_BEST_VOD_SALE_PRICE);
        pointViews[1] 		= (TextView)vodView2.findViewById(R.id.VIEW_IV_BEST_VOD_SALE_PRICE);
        pointViews[2] 		= (TextView)vodView3.findViewById(R.id.VIEW_IV_BEST_VOD_SALE_PRICE);

        adultIcons[0]		= (ImageView)vodView1.findViewById(R.id.VIEW_IV_BEST_VOD_NEW_DEFAULT);
        adultIcons[1]		= (ImageView)vodView2.findViewById(R.id.VIEW_IV_BEST_VOD_NEW_DEFAULT);
        adultIcons[2]		= (ImageView)vodView3.findViewById(R.id.VIEW_IV_BEST_VOD_NEW_DEFAULT);

        ratingBars[0]		= (RatingBar)vodView1.findViewById(R.id.RB_RATING_STAR);
        ratingBars[1]		= (RatingBar)vodView2.findViewById(R.id.RB_RATING_STAR);
        ratingBars[2]		= (RatingBar)vodView3.findViewById(R.id.RB_RATING_STAR);

        rootLayouts[0]		= (LinearLayout)vodView1.findViewById(R.id.VIEW_LL_BEST_VOD_CONTAINER);
        rootLayouts[1]		= (LinearLayout)vodView2.findViewById(R.id.VIEW_LL_BEST_VOD_CONTAINER);
        rootLayouts[2]		= (LinearLayout)vodView3.findViewById(R.id.VIEW_LL_BEST_VOD_CONTAINER);

        itemLayouts[0]		= (RelativeLayout)vodView1.findViewById(R.id.VIEW_RL_BEST_VOD_MORE);
        itemLayouts[1]		= (RelativeLayout)vodView2.findViewById(R.id.VIEW_RL_BEST_VOD_MORE);
        itemLayouts[2]		= (RelativeLayout)vodView3.findViewById(R.id.VIEW_RL_BEST_VOD_MORE);

        
        /** RatingBar touch 막음*/
    	for (RatingBar bar : ratingBars) {
    		// A container that lacks the rating bar id leaves a null slot, which is skipped here.
    		if (bar != null) {
    			// Each bar gets its own blocker, and each blocker holds a reference to this
    			// fragment.
    			bar.setOnTouchListener(new BestVodTouchBlocker(this));
    		}
		}

    	// The parent runs after all arrays are filled and the touch blockers are set, so it sees
    	// the complete set of views.
    	super.findView3(view);

    } 
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		
		// findView3 writes into the arrays created here, so this call has to come first.
		initPage2();

		// The layout is inflated without a parent, so the root element's XML layout parameters are
		// not applied. The fragment framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.view_best_vod_content_pager, null);

		findView3(v);

		return v;

	}
    
}
