/*
 * Routes fragment navigation through a registry that swaps a requested core fragment class for a
 * registered UI class before FragmentHelper starts or replaces it. addExtensionFragment fills a
 * static list. startFragment, startFragmentForResult, replaceTopFragment and
 * replaceTopFragmentForResult each pass the class through getUIFragmentClass exactly once.
 * getDepth ranks known fragment types into fixed levels from 0 to 10. initialize empties the list
 * and drops the singleton, so mappings must be added again after it, before the next navigation
 * that needs them.
 */
package com.skt.tgiftcore.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.skt.common.callback.FragmentResultListener;
import com.skt.common.fragment.FragmentExtention;
import com.skt.common.fragment.FragmentHelper;
import com.skt.common.trace.LOG;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.AuthenticationGuideFragment;
import com.skt.tgiftui.fragment.authentication.IpinAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.PhoneAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.RealNameAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.WebRealNameAuthenticationFragment;
import com.skt.tgiftui.fragment.category.CategoryFragment;
import com.skt.tgiftui.fragment.category.ProductPageL;
import com.skt.tgiftui.fragment.category.ProductPageM;
import com.skt.tgiftui.fragment.category.ProductPageN;
import com.skt.tgiftui.fragment.category.ProductPageO;
import com.skt.tgiftui.fragment.category.ProductPageP;
import com.skt.tgiftui.fragment.category.ProductPageQ;
import com.skt.tgiftui.fragment.category.ProductPageR;
import com.skt.tgiftui.fragment.category.ProductPageS;
import com.skt.tgiftui.fragment.category.ProductPageT;
import com.skt.tgiftui.fragment.giftbox.AomAgreeFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment2;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;
import com.skt.tgiftui.fragment.join.JoinFragment;
import com.skt.tgiftui.fragment.join.SingleButtonFragment;
import com.skt.tgiftui.fragment.join.WebConditionFragment;
import com.skt.tgiftui.fragment.login.AbstractLoginFragment;
import com.skt.tgiftui.fragment.login.MainCategoryFragment;
import com.skt.tgiftui.fragment.notice.BaseAltPageFragment;
import com.skt.tgiftui.fragment.notice.BasePageFragment;
import com.skt.tgiftui.fragment.notice.FaqDetailFragment;
import com.skt.tgiftui.fragment.notice.FaqListFragment;
import com.skt.tgiftui.fragment.notice.NotiDetailFragment;
import com.skt.tgiftui.fragment.notice.NotiListFragment;
import com.skt.tgiftui.fragment.notice.SimpleNoticeFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftui.fragment.share.SnsShareFragment;
import com.skt.tgiftui.fragment.web.AuthenticationOptionFragment;

import java.util.Vector;

public class FragmentNavigator extends FragmentHelper
{
    /**
     * Created lazily by getInstance and set back to null by initialize.
     */
    private static FragmentNavigator    instance = null; //==> Singleton

    /**
     * Static, so the registry is shared by every instance and lasts until initialize; it stays
     * null until the first addExtensionFragment call.
     */
    private static Vector<FragmentMapping>  fragmentMappings = null;
    
    protected FragmentNavigator(FragmentManager fm)
    {
        super(fm);
    }
    
    public static FragmentNavigator getInstance(FragmentManager fm)
    {
        LOG.verbose( ">> getInstance()" );
        
        // The FragmentManager is used only when no instance exists; later calls return the
        // existing navigator and ignore fm.
        if( instance == null )
            instance = new FragmentNavigator(fm);

        return instance;
    }
    
    public static FragmentNavigator dumpFragmentStack2()
    {
        // Returns the current instance without creating one, so the result is null before the
        // first getInstance or after initialize.
        LOG.verbose( ">> getInstance()" );
        return instance;
    }

    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== public methods
    
    public Class getUIFragmentClass(Class gStartFragmentClass)
    {
        LOG.verbose( ">> getUIFragmentClass()" );

        // Scans mappings in insertion order and returns the UI class of the first one whose core
        // class equals the argument. Only one lookup is made, so with A mapped to B and B mapped
        // to C, A still gives B. Example: with A mapped to B, A gives B and an unmapped C gives C.
        Class gTtempUIFramentClass = null;
        FragmentMapping oTempFragmentMapping = null;
        
        int nTempSize = 0;
        
        //== check m_vFragmentMapping
        if( fragmentMappings == null )
        {
            // Returns null here, not gStartFragmentClass, so the fallback to the requested class
            // at the end applies only once the list holds at least one mapping.
            LOG.info( "-- return ( null, m_vFragmentMapping is null )" );
            return null;
        }
        
        //== get number of element
        nTempSize = fragmentMappings.size();
        if( nTempSize <= 0 )
        {
            LOG.info( "-- return ( null, m_vFragmentMapping.size() is %d )", nTempSize );
            return null;
        }
        
        //== find fragment mapping info
        for( int i = 0; i < fragmentMappings.size(); i++ )
        {
            //== get FragmentMapping object
            oTempFragmentMapping = (FragmentMapping)fragmentMappings.get(i);
            // Null entries and entries without a core class are skipped; they do not end the
            // search.
            if( oTempFragmentMapping == null )
            {
                LOG.info( "-- return ( continue, m_vFragmentMapping.get(%d) is null )", i );
                continue;
            }
            
            //== check m_gCoreClass
            if( oTempFragmentMapping.coreClass == null )
            {
                LOG.info( "-- return ( continue, m_vFragmentMapping.get(%d).m_gCoreClass is null )", i );
                continue;
            }
            
            //== compare to m_gCoreClass & gStartFragmentClass
            if( oTempFragmentMapping.coreClass.equals(gStartFragmentClass) == true )
            {
                // Stopping at the first match means that when one core class is registered twice,
                // the earlier registration wins.
                gTtempUIFramentClass = oTempFragmentMapping.uiClass;
                break;
            }
        }
        
        
        //== no mapping found: fall back to the requested class
        if( gTtempUIFramentClass == null )
        {
            LOG.info( "-- break ( it fail to find UI Fragment class )" );
            // A null argument never matches, since coreClass.equals(null) is false, so it also
            // ends here and null is returned.
            gTtempUIFramentClass = gStartFragmentClass;
        }
        
        LOG.info( "-- return ( gUIFragmentClass = %s )", gTtempUIFramentClass );
        return gTtempUIFramentClass;
    }
    
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== override
    
    @Override
    public void startFragmentForResult(Class fragment, int requestCode, Bundle extras, FragmentResultListener lstTemp)
    {
        LOG.verbose( ">> startFragmentForResult( gStartFragmentClass = %s )", fragment );
        // Because the parameter is reassigned, the base class only ever sees the substituted
        // class.
        fragment = getUIFragmentClass(fragment);
        super.startFragmentForResult(fragment, requestCode, extras, lstTemp);
    }
    
    @Override
    public void startFragment(Class fragment, Bundle extras)
    {
        LOG.verbose( ">> startFragment( gStartFragmentClass = %s, oBundle = %s )", fragment, extras );
        // Goes through the overridden startFragmentForResult with request code -1 and no listener,
        // so the mapping is applied there and not twice.
        startFragmentForResult(fragment, -1, extras, null);
    }
    
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== public methods
    
    public void addExtensionFragment(Class gCoreClass, Class gUIFragmentClass)
    {
        LOG.verbose( ">> addFinalExtentionFragmentClass()" );
        
        // Each mapping keeps a reference to this navigator as its owner.
        FragmentMapping oTempFragmentMapping = new FragmentMapping(this);
        
        oTempFragmentMapping.coreClass  = gCoreClass;
        oTempFragmentMapping.uiClass    = gUIFragmentClass;
        
        // Entries are appended without checking for an existing core class; getUIFragmentClass
        // decides which one wins.
        if( fragmentMappings == null )
            fragmentMappings = new Vector<FragmentMapping>();

        fragmentMappings.add(oTempFragmentMapping);
    }
    
    public int getDepth(FragmentExtention oFragmentExtention)
    {
        LOG.verbose( ">> getDepth( oFragmentExtention = %s )", oFragmentExtention );
        // Stays -1 for any type not listed below.
        int nDepth = -1;
        
        
        // The tests run in order and the first match decides, so a class that extends two listed
        // types gets the lower depth. Example: a ProductDetailFragment gives 4 and a
        // FaqDetailFragment gives 6.
        if( oFragmentExtention instanceof AbstractLoginFragment )
            nDepth = 0;
        
        
        
        else if( oFragmentExtention instanceof JoinFragment ||
                 oFragmentExtention instanceof SingleButtonFragment ||
                 oFragmentExtention instanceof WebConditionFragment)
            nDepth = 1;
        
        
        
        else if( oFragmentExtention instanceof MainCategoryFragment )
            nDepth = 2;
        
        
        
        else if( oFragmentExtention instanceof ProductPageM ||
                 oFragmentExtention instanceof ProductPageN ||
                 oFragmentExtention instanceof ProductPageO ||
                 oFragmentExtention instanceof ProductPageQ ||
                 oFragmentExtention instanceof ProductPageP ||
                 oFragmentExtention instanceof ProductPageS ||
                 oFragmentExtention instanceof ProductPageT ||
                 oFragmentExtention instanceof ProductPageR ||
                 oFragmentExtention instanceof ProductPageL ||
                 oFragmentExtention instanceof CategoryFragment )
            nDepth = 3;
        
        
        
        else if( oFragmentExtention instanceof ProductDetailFragment)
            nDepth = 4;
        

        
        else if( oFragmentExtention instanceof DownloadListFragment2 ||
                 oFragmentExtention instanceof DownloadListFragment ||
                 oFragmentExtention instanceof AomAgreeFragment ||
                 oFragmentExtention instanceof StorageSettingFragment ||
                 oFragmentExtention instanceof NotiListFragment ||
                 oFragmentExtention instanceof FaqListFragment ||
                 oFragmentExtention instanceof BasePageFragment ||
                 oFragmentExtention instanceof BaseAltPageFragment )
            nDepth = 5;


        
        else if( oFragmentExtention instanceof NotiDetailFragment ||
                 oFragmentExtention instanceof FaqDetailFragment  ||
                 oFragmentExtention instanceof SimpleNoticeFragment )
            nDepth = 6;


        
        else if( oFragmentExtention instanceof AuthenticationFragment ||
                 oFragmentExtention instanceof SnsShareFragment ||
                 oFragmentExtention instanceof AuthenticationOptionFragment)
            nDepth = 7;
        
        
        
        else if( oFragmentExtention instanceof IpinAuthenticationFragment ||
                 oFragmentExtention instanceof RealNameAuthenticationFragment ||
                 oFragmentExtention instanceof WebRealNameAuthenticationFragment )
            nDepth = 8;
        
        
        
        else if( oFragmentExtention instanceof PhoneAuthenticationFragment)
            nDepth = 9;


        
        else if( oFragmentExtention instanceof AuthenticationGuideFragment)
            nDepth = 10;
        
        
        LOG.info( "-- return( nDepth = %d )", nDepth );
        return nDepth;
    }
    
    
    @Override
    public void initialize()
    {
        LOG.verbose( ">> initialize()" );
        
        // Clears and drops the static list, so every registered mapping is lost and
        // addExtensionFragment must run again.
        if( fragmentMappings != null )
        {
            //== clear fragment mapping
            fragmentMappings.clear();
            fragmentMappings = null;
        }
        
        // The next getInstance call creates a new navigator with the FragmentManager it is given
        // then.
        instance = null;
        
        // The base class state is reset last, after this class's own registry and singleton.
        super.initialize();
    }

    @Override
    public void replaceTopFragmentForResult(Class fragment, int requestCode, Bundle extras, FragmentResultListener lstTemp)
    {
        LOG.verbose( ">> replaceTopFragmentForResult()" );
        // Applies the same substitution as startFragmentForResult before the top fragment is
        // replaced.
        fragment = getUIFragmentClass(fragment);
        super.replaceTopFragmentForResult(fragment, requestCode, extras, lstTemp);
    }

    @Override
    public void replaceTopFragment(Class fragment, Bundle extras)
    {
        LOG.verbose( ">> replaceTopFragment()" );
        // Delegates with request code -1 and no listener, so the mapping runs once in
        // replaceTopFragmentForResult.
        replaceTopFragmentForResult(fragment, -1, extras, null);
    }
}
