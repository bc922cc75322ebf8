/*
 * Holds the type, text, image name and product id of the latest push message and turns them into a
 * system notification. AOMBroadcastReceiver.handleMessage calls resetVariables first, then the
 * setters, then postMobileWebUrl for "IV" messages or postImage for all others. postMobileWebUrl
 * asks InterfaceManager for a detail URL, and the answer comes back through onChangeData, which
 * stores it as the product id and goes on to postImage. postImage either shows the notification at
 * once or loads the image with AOMImageLoadTask, which also ends in showNotification.
 */
package com.skt.tgiftcore.aom;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.NotificationHelper;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomInvokeCommand;
import com.skt.tgiftcore.util.AppHelper;

public class AOMServiceManager implements DataChangeListener
{
    /**
     * A single shared instance holds all message state, so each new message overwrites the
     * previous one.
     */
    private static AOMServiceManager    instance    = null;     //==> Singleton
    
    private Context                     context     = null;
    
    private AOMBroadcastReceiver        receiver    = null;
    private ImageDownloaderManager      dataStore   = null;
    private InterfaceManager            cache       = null;
    
    private Bitmap  notificationImage   = null;
    private String  messageType         = "";
    private String  imageName           = "";
    private String  productId           = "";
    private String  subText             = "";
    private String  title               = "";
    
    private boolean notificationPending = false;

    /**
     * Private, so instances come only from getInstance; the receiver created here is a plain
     * object, not registered with the system, used only by startAOMProcess.
     */
    private AOMServiceManager(Context context) 
    {
        LOG.verbose( ">> AOMServiceManager()" );
        this.context = context;
        
        if( receiver == null )
            receiver = new AOMBroadcastReceiver();
        
        if( dataStore == null )
            dataStore = ImageDownloaderManager.getInstance(this.context);
        
        if( cache == null )
            cache = InterfaceManager.getInstance(this.context);
    }
    
    public static AOMServiceManager getInstance(Context context)
    {
        // Only the first caller's context is used, and it is converted to the application context
        // so the long-lived singleton holds no Activity.
        if( instance == null )
            instance = new AOMServiceManager(context.getApplicationContext());

        return instance;
    }
    
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== Private method
    
    private Intent buildLaunchIntent()
    {
        // Maps messageType to the action and extras of the intent the notification opens. Example:
        // type "NT" with productId "P1" gives action GOTO_PAGE, page_type "NT" and prod_id "P1";
        // "MN" gives GOTO_PAGE with an empty prod_id.
        LOG.verbose( ">> getConvertAomData()" );

        LOG.info( "++ m_strMgsType = %s", messageType );

        String     strCurrController = "com.skt.tgift.externalinterface.GOTO_PAGE";
        String     strPageType = "";
        String     strProdId   = "";
        
        Intent     externalIntent = new Intent();
        
        //== "NL" messages get an intent without action or extras
        if( !messageType.equals( "NL" ) )
        {
            if( messageType.equals( "MN" ) )
            {
                strCurrController = "com.skt.tgift.externalinterface.GOTO_PAGE";
                strPageType = messageType;
            }
            else if( messageType.equals( "NT" ) )
            {
                strCurrController = "com.skt.tgift.externalinterface.GOTO_PAGE";
                strPageType = messageType;
                strProdId = productId;
            }
            else if( (messageType.equals( "SS" ) && AppConfig.enableSsMessage) || messageType.equals( "MO" ) || messageType.equals( "DR" ) ||
                     messageType.equals( "ET" ) || messageType.equals( "MD" ) || messageType.equals( "MV" ) ||
                     messageType.equals( "SP" ) || messageType.equals( "EB" ) || messageType.equals( "CM" ) ||
                     messageType.equals( "PD" ) )
            {
               // These detail types open the detail page for productId. "SS" counts only when
               // AppConfig.enableSsMessage is set. An unlisted type, or "SS" with the flag off,
               // keeps GOTO_PAGE with an empty page_type and an empty prod_id.
               strCurrController = "com.skt.tgift.externalinterface.GOTO_DETAIL";
               strPageType = messageType;
               strProdId = productId;
            }
            else if( "IV".equals( messageType ) )
            {   
               // For "IV" the product id holds the URL stored by onChangeData, not the id parsed
               // from the message.
               strCurrController = "com.skt.tgift.externalinterface.GOTO_DETAIL";
               strPageType = messageType;
               strProdId = productId;
            }

            externalIntent.setAction( strCurrController );
            externalIntent.putExtra( "app_type", "AOM" );
            externalIntent.putExtra( "page_type", strPageType );
            externalIntent.putExtra( "prod_id", strProdId );
        }
        
        return externalIntent;
    }
   
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== Public method
    
    public String getProductId()
    {
        return productId;
    }
    
    public void showErrorToast(Context context, String strError)
    {
        LOG.verbose( ">> showAOMErrorToast()" );
        
        int nTemp = 0;

        if( context == null )
        {
            LOG.info( "-- return ( oContext is null )" );
            return;
        }
        
        if( TextUtil.isEmpty(strError) )
        {
            LOG.info( "-- return ( strError is empty )" );
            return;
        }
        
        // Unknown codes keep this generic message; only the six codes listed below get a specific
        // string resource.
        nTemp = ResourceIds.error_unknown_error;
        
        if( strError.equals("NETWORK_ERROR") )
            nTemp = ResourceIds.error_network_error;
        
        else if( strError.equals("SERVER_ERROR") )
            nTemp = ResourceIds.error_server_error;
        
        else if( strError.equals("NOT_SUPPORTED_CONDITION") )
            nTemp = ResourceIds.error_not_supported_condition;
        
        else if( strError.equals("FAIL_TO_CREATE_TOKEN") )
            nTemp = ResourceIds.error_fail_to_create_token;
        
        else if( strError.equals("CONFIGURE_ERROR") )
            nTemp = ResourceIds.error_configure_error;
        
        else if( strError.equals("INTERNAL_ERROR") )
            nTemp = ResourceIds.error_internal_error;


        // Shows the raw code and the localized text. Example: "SERVER_ERROR" gives "[Error :
        // SERVER_ERROR]", a newline, then the error_server_error string.
        UiUtils.showToast( context, "[Error : " + strError + "]\n" + context.getString(nTemp) );
    }
    
    public void showNotification(Bitmap oBitmap)
    {
        LOG.verbose( ">> doAomNoitfication()" );
        
        notificationImage       = oBitmap;
        notificationPending     = true;
        
        // The intent is built from the current fields, so all of a message's setters must run
        // before this call.
        Intent oIntent = buildLaunchIntent();
        //== fall back to the default title when none was received
        if( TextUtils.isEmpty(getTitle()) == true )
            setTitle( "T freemium" );

        NotificationHelper.showNotification( context, getTitle(), getSubText(), AppHelper.getUserGrade2(), notificationImage, oIntent );
        // Title and sub text are cleared after posting, because resetVariables leaves the title as
        // it is. Without this, a later message with no title would reuse the old one instead of
        // getting the fixed default above.
        setTitle("");
        setSubText("");
    }

    public void setMessageType(String strMessageType)
    {
        this.messageType = strMessageType;
    }

    public String getSubText()
    {
        return subText;
    }

    public void setImageName(String strImageName)
    {
        this.imageName = strImageName;
    }

    public String getTitle()
    {
        return title;
    }

    public void setProductId(String strProductId)
    {
        this.productId = strProductId;
    }

    /**
     * Called by the receiver before each message. It clears every field except the title, which
     * showNotification clears after posting.
     */
    public void resetVariables()
    {
        LOG.verbose( ">> initVariable()" );
        
        notificationImage   = null;
        messageType         = "";
        imageName           = "";
        productId           = "";
        subText             = "";
        notificationPending = false;
    }

    public void setSubText(String strSubText)
    {
        this.subText = strSubText;
    }

    /**
     * Starts the receiver's chain of client checks and registration, passing the application
     * context stored in this singleton.
     */
    public void startAOMProcess()
    {
        LOG.verbose( ">> startAOMProcess()" );
        receiver.startAomProcess( context );
    }

    public void setTitle(String strTitle)
    {
        this.title = strTitle;
    }

    /**
     * Sends the product id to the server with this object as the listener. The answer arrives in
     * onChangeData, and postImage runs only if a usable URL comes back.
     */
    public void postMobileWebUrl()
    {
        LOG.verbose( ">> postMobileWebUrl()" );
        cache.postAOMDetail( getProductId(), this );
    }

    //== show the notification, loading the named image first if there is one
    public void postImage()
    {
        LOG.verbose( ">> postImage()" );
        if( TextUtil.isEmpty(imageName) == true )
        {
            showNotification(null);
            return;
        }

        // The URL is the chosen base followed by "/", the image name and ".png"; the test base is
        // used when AppConfig.isTestServer is set. Example: imageName "a1" gives the base plus
        // "/a1.png".
        StringBuffer sbUrl = new StringBuffer();
        if( AppConfig.isTestServer == true )
            sbUrl.append(ServerUrls.aomImageTestUrl);
        else
            sbUrl.append(ServerUrls.aomImageUrl);
        sbUrl.append("/");
        sbUrl.append(imageName);
        sbUrl.append(".png");
        LOG.verbose( "+++ sbUrl:" + sbUrl );
        // The load runs asynchronously, so this method returns before the notification is shown.
        new AOMImageLoadTask( this ).execute(sbUrl.toString());
    }
    
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== Override
    
    @Override
    public void onChangeData(BaseCommand oCmd, int nCmdId)
    {
        LOG.verbose( ">> onChangeData()" );
        
        String strTempAomInvokeUrl = "";
        
        if( oCmd == null )
            return;

        // Only the AomInvokeCommand result with id 41057 is handled; all other ids are ignored.
        switch (nCmdId)
        {
            case 41057:
            {
                strTempAomInvokeUrl = ((AomInvokeCommand)oCmd).getAomInvokeUrl();
                
                // An empty value and the literal text "null" in any case both count as missing,
                // and then no notification is shown for this message.
                if( TextUtils.isEmpty( strTempAomInvokeUrl ) == false && "null".equalsIgnoreCase( strTempAomInvokeUrl ) == false )
                {
                    // Replaces the parsed product id with the URL, which buildLaunchIntent then
                    // sends as prod_id.
                    setProductId( strTempAomInvokeUrl );    //== detail url 
                    postImage();                            //== proceed to receive image
                }
                break;
            }
        }
    }
    
    @Override
    public void onChangeError(int nCmdId, int nErrorCode)
    {
        // Errors are only logged, so a failed detail request ends without a notification.
        LOG.verbose( ">> onChangeError()" );
    }

}
