/*
 * Supplies the app-specific parts of the best-VOD pager. A synchronized factory keeps one shared
 * controller in the inherited instance field, a page factory creates a MainBestVodFragment for
 * each page, and a view lookup binds the pager and its radio-group indicator. The first call to
 * getInstance5 fixes the activity and views. Later calls return that same controller and ignore
 * their arguments.
 */
package com.skt.tgift.ui.fragment.bestvod;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.ViewPagerWidget;
import com.skt.tgiftui.fragment.mainlist.bestvod.BestVodPageFragment;
import com.skt.tgiftui.fragment.mainlist.bestvod.BestVodViewPagerController;

import java.util.ArrayList;

/**
 * MainBestVodFragment 페이지를 관리하는 ViewPager Controller
 *
 */
public class MainBestVodViewPagerController extends BestVodViewPagerController {
	
	/**
	 * Constructor
	 * @param fa
	 * @param pagerView
	 * @param indicatorView
	 */
	protected MainBestVodViewPagerController(FragmentActivity fa, View pagerView, View indicatorView){
		super(fa, pagerView, indicatorView);
		LOG.verbose(">> MainBestVodViewPagerControllerExtention()");
	}
	
	/**
	 * Singleton instance
	 * @param fa
	 * @param pagerView
	 * @param indicatorView
	 * @return
	 */
	public static synchronized BestVodViewPagerController getInstance5(FragmentActivity fa, View pagerView, View indicatorView){
		LOG.verbose(">> getInstance()");
		// The check runs under the class lock, so concurrent first calls still create only one
		// controller.
		if(instance == null){
			instance = new MainBestVodViewPagerController(fa, pagerView, indicatorView);
		}

		return instance;
	}
	
	/**
     * Page Fragment 생성
     * @param pageId
     * @param tempList
     * @param clickListener
     * @param tabId
     * @return
     */
    @Override
    protected BestVodPageFragment makeMainBestVodFragment2(int pageId, ArrayList tempList, View.OnClickListener clickListener, int tabId){
    	
    	LOG.verbose(">> makeMainBestVodFragment()");
    	// The page id, item list, click listener and tab id are handed to the new fragment before
    	// it is returned.
    	BestVodPageFragment newFragment = new MainBestVodFragment();
    	newFragment.makeFragmentData2(pageId, tempList, clickListener, tabId);
    	return newFragment;
    }
	
    
	/**
	 * set Resource
	 */
	@Override
	protected void findView4(View bestVodView, View indicatorView) {
		// The pager comes from the best-VOD view and the indicator group from the separate
		// indicator view. Both fields are set before the parent findView4 runs.
		LOG.verbose(">> findView()");
    	/** VOD View Collection*/
    	viewPager 	= (ViewPagerWidget)bestVodView.findViewById(R.id.VIEW_MAIN_VP_BEST_VOD);
    	tabGroup  	= (RadioGroup)indicatorView.findViewById(R.id.VIEW_MAIN_RG_BEST_VOD_PAGE_INDICATOR);

    	super.findView4(bestVodView, indicatorView);

	}



}
