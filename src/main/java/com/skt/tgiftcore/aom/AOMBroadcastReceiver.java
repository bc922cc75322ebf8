package com.skt.tgiftcore.aom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.preference.PreferenceStore;
import com.skt.tgiftcore.util.AomRegistration;
import com.skt.tgiftui.model.DigitKeypad;

public class AOMBroadcastReceiver extends BroadcastReceiver
{
    private Context         context         = null;
    private PreferenceStore settings        = null;
    
    private int             registerCount   = 0;
    
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== Private method
    
    
    private void registerIfInstalled()
    {
        LOG.verbose( ">> checkInstalledAOMClient()" );
        
        if( isAomClientInstalled( new Intent( "com.skt.aom.intent.send.REGISTER" ) ) )
            requestServiceAvailability();
    }


    private void saveToken(byte[] token)
    {
        LOG.verbose( ">> parseToken()" );
        
        String strHex       = "";
        String strToken     = "";
        
        int nTemp           = 0;
        int nLength         = 0;

        if (token != null)
        {
            //== convert token bytes to an upper-case hex string
            nLength = token.length;
            for (int i=0; i<nLength; i++)
            {
                nTemp = (token[i] & 0xFF);
                strHex = String.format("%02X", nTemp);
                strToken += strHex;
            }

            checkServiceStatus();

            //== store the token only when it is new or changed
            if( settings == null )
                settings = PreferenceStore.getNamed( context, "Settings" );

            String strSavedToken = settings.getString( "AOM_TOKEN", null );
            LOG.info( "++ Saved AOMC strToken = [%s]", TextUtil.isEmpty(strSavedToken) ? "" : "****" );

            if( TextUtil.isEmpty(strSavedToken) || (TextUtil.isEmpty(strSavedToken) == false && strToken.equals(strSavedToken) == false) )
                settings.putString( "AOM_TOKEN" , strToken);

            LOG.info( "++ New AOMC strToken = [%s]", "****" );

            if( FeatureFlags.isFeature( FeatureType.RUNNING_APP ) == true )
                AomRegistration.checkAomRegistration(context);
        }
    }


    private void handleMessage(String[] params)
    {
        LOG.verbose( ">> doMsgParse()" );
        
    
        //== Log Info
        LOG.info(" ++ AomMessageType = [" + params[0] + "]");

        //== reset values of the previous message
        AOMServiceManager.getInstance(context).resetVariables();

        try
        {
            AOMServiceManager.getInstance(context).setMessageType( params[0] );
            String[] strParams = params[3].split("&#xa;");
            if( strParams.length == 2 )
            {
                AOMServiceManager.getInstance(context).setTitle( strParams[0] );
                AOMServiceManager.getInstance(context).setSubText( strParams[1] );
            }
            else
            {
                int idx = params[3].indexOf("&#xa;");
                if( -1 != idx )
                {
                    String strTitle      = params[3].substring( 0, idx-1 );
                    String strSubText    = params[3].substring( idx + 5 );
                    AOMServiceManager.getInstance(context).setTitle( strTitle );
                    AOMServiceManager.getInstance(context).setSubText( strSubText );
                }
                else
                {
                    AOMServiceManager.getInstance(context).setSubText( params[3] );
                }
            }
            AOMServiceManager.getInstance(context).setImageName( params[1] );
            AOMServiceManager.getInstance(context).setProductId( params[2] );

            if( "IV".equals(params[0]) )
                AOMServiceManager.getInstance(context).postMobileWebUrl();
            else
                AOMServiceManager.getInstance(context).postImage();
        }
        catch( Exception ex )
        {
            LOG.warning( ex.getMessage() );
        }
    }


    private boolean isAomClientInstalled(Intent intent)
    {
        LOG.verbose( ">> hasAOMClient()" );
        boolean bHasAOMClient = false;
        
        int nTemp = context.getPackageManager().queryIntentServices(intent, 0).size();
        if( nTemp > 0 )
            bHasAOMClient = true;
        
        LOG.info( "-- return( bHasAOMClient = %b )", bHasAOMClient );
        return bHasAOMClient;
    }


    private boolean isMessageAllowed(String msgType)
    {
        return !msgType.equals("PD") || DigitKeypad.shouldUseNexusWorkaround();
    }


    private void requestServiceAvailability()
    {
        LOG.verbose( ">> requestAvailableAOMService()" );
        
        Intent oIntent = new Intent( "com.skt.aom.intent.send.CHECK_SERVICE_AVAILABILITY" );
        oIntent.putExtra("package", "com.skt.tgift");
        startAomClient( oIntent );
    }

    private boolean startAomClient(Intent oIntent)
    {
        LOG.verbose( ">> startAOMClient()" );
        
        boolean bResult = false;

        oIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if( isAomClientInstalled(oIntent) == false )
            return bResult;

        try
        {
            bResult = startAomService(oIntent);
        }
        catch( Exception ex )
        {
            LOG.warning( ex.getMessage() );
        }

        return bResult;
    }

    private void requestServiceRegistration()
    {
        LOG.verbose( ">> requestAOMServiceRegistration()" );

        Intent oIntent = new Intent( "com.skt.aom.intent.send.REGISTER" );
        oIntent.putExtra("appId", "YOUR_AOM_APP_ID");
        oIntent.putExtra("package", "com.skt.tgift");
        startAomClient( oIntent );
    }

    private void handleServiceAvailability(Intent oIntent)
    {
        LOG.verbose( ">> performAvailableAOMServiceAction()" );
        
        int nTemp = oIntent.getIntExtra("status", 0);
        
        if( nTemp == 1 )
            requestServiceRegistration();
    }

    private void checkServiceStatus()
    {
        LOG.verbose( ">> checkAOMC()" );

        Intent oIntent = new Intent(
                "com.skt.aom.intent.send.CHECK_STATUS_OF_SERVICE");
        oIntent.putExtra("appId", "YOUR_AOM_APP_ID");
        oIntent.putExtra("package", "com.skt.tgift");
        oIntent.putExtra("needSAEvent", true);
        startAomClient( oIntent );
    }

    private void handleRegistrationResult(Intent oIntent)
    {
        LOG.verbose( ">> performAOMServiceRegistrationAction()" );
        
        //== get "error" string
        String strTempError = oIntent.getStringExtra("error");
        if( TextUtil.isEmpty(strTempError) == false )
        {
            LOG.info( "-- return( strError = %s ", strTempError );
            if( registerCount < 4 )
            {
                registerCount++;
                registerIfInstalled();
            }
            else
            {
                AOMServiceManager.getInstance(context).showErrorToast(context, strTempError);
            }
        }
        else
        {
            saveToken( oIntent.getByteArrayExtra("token") );
            registerCount = 0;
        }

    }


    private void parseMessage(Intent oIntent)
    {
        LOG.verbose( ">> parseMessage()" );

        if( oIntent == null )
        {
            LOG.warning( " -- oIntent is null" );
            return;
        }
        
        char cTempMsgType           = oIntent.getCharExtra( "type", '\u0000' );
        byte[] bTempAomMessage      = oIntent.getByteArrayExtra( "message" );
        boolean bTempAoekAckNeeded  = oIntent.getBooleanExtra( "needAck", false );
        int nTempTransactionId      = oIntent.getIntExtra( "transactionId", 0 );

        String strAomMessage = new String( bTempAomMessage );
        LOG.verbose( "++ strAomMessage:[" + strAomMessage + "]" );

        if( strAomMessage.contains("/") )
        {
            //== parse message string into MessageType/ImageName/ProductId/Text
            String[] strParseMessage    = strAomMessage.split("/");
            int nParamCount             = strParseMessage.length;
            
            String[] strParams = new String[4];
            switch(nParamCount)
            {
                case 2 :
                {
                    strParams[0] = strParseMessage[0];
                    strParams[1] = "";
                    strParams[2] = "";
                    strParams[3] = strParseMessage[1];
                    break;
                }
                case 3 :
                {
                    strParams[0] = strParseMessage[0];
                    //== a 10-character value or a notice message carries a product id, not an image name
                    if( strParseMessage[1].length() == 10 || "NT".equals(strParseMessage[0]) )
                    {
                        strParams[1] = "";
                        strParams[2] = strParseMessage[1];
                    }
                    else
                    {
                        strParams[1] = strParseMessage[1];
                        strParams[2] = "";
                    }
                    strParams[3] = strParseMessage[2];
                    break;
                }
                case 4 :
                {
                    strParams[0] = strParseMessage[0];
                    strParams[1] = strParseMessage[1];
                    strParams[2] = strParseMessage[2];
                    strParams[3] = strParseMessage[3];
                    break;
                }
                default:
                {
                    return;
                }
            }
                
                
                
            if( TextUtil.isEmpty(strParams[0]) == false && isMessageAllowed(strParams[0]) )
                handleMessage(strParams);


            if( bTempAoekAckNeeded )
            {
                Intent oAckIntent = new Intent( "com.skt.aom.intent.send.ACK");
                oAckIntent.putExtra("appId", "YOUR_AOM_APP_ID");
                oAckIntent.putExtra("transactionId", nTempTransactionId);
                startAomService(oAckIntent);
            }

        }

    }


    private boolean startAomService(Intent intent)
    {
        LOG.verbose( ">> startAOMService()" );

        if( context != null )
        {
            try
            {
                // service intents must name their package from Android 5.0 on
                intent.setPackage("com.skt.skaf.OA00199800");
                context.startService(intent);
                return true;
            }
            catch( Exception e )
            {
                LOG.warning( e.getMessage() );
            }
        }
        return false;
    }

  //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== Public method
    
    public void startAomProcess(Context context)
    {
        LOG.verbose( ">> startAOMProcess()" );
        
        this.context = context;
        registerIfInstalled();
    }
    
    //==/////////////////////////////////////////////////////////////////////////////////////////////
    //== override
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        LOG.verbose( ">> onReceive()" );
        
        this.context = context;
        
        if( settings == null )
            settings = PreferenceStore.getNamed(this.context, "Settings");

        String strAction = intent.getAction();
        LOG.info( "++ strAction = %s", strAction );
        
        //== run cases for strAction
        if( strAction.equals(Intent.ACTION_BOOT_COMPLETED ) )
            registerIfInstalled();

        else if( strAction.equals( "com.skt.aom.intent.receive.SERVICE_AVAILABILITY" ) )
            handleServiceAvailability(intent);
        
        else if( strAction.equals( "com.skt.aom.intent.receive.REGISTRATION" ) )
            handleRegistrationResult(intent);
        
        else if( strAction.equals( "com.skt.aom.intent.receive.MESSAGE" ) ||
                 strAction.equals( "IV" ) )
            parseMessage(intent);
        
        else if( "com.skt.aom.intent.receive.STATUS_OF_SERVICE".equals( strAction ) )
        {
            //== nothing to do
        }
        
        else if( "com.skt.aom.intent.receive.STATUS_OF_MY_PUSH".equals(strAction) )
        {
            int nTemp = intent.getIntExtra("status", 0);
                
            try
            {
                settings.putString("AOM_STATUS", String.valueOf(nTemp));
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
        
        else if( "com.skt.aom.intent.receive.SERVICE_AVAILABLE".equals(strAction) )
        {
            String strAomStatus = null;
            
            try
            {
                strAomStatus = settings.getString("AOM_STATUS", null);
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }

            if( strAomStatus != null && strAomStatus.equals("1") )
                checkServiceStatus();
            else
                requestServiceRegistration();
        }
        else if( "com.skt.aom.intent.receive.RE_REGISTER".equals(strAction) )
            requestServiceRegistration();
        
        else if( "com.skt.aom.intent.receive.SERVICE_UNAVAILABLE".equals(strAction) )
            settings.putString("AOM_STATUS", null);

        else if( Intent.ACTION_SHUTDOWN.equals(strAction) )
            settings.putString("AOM_STATUS", null);
        
        //== the AOM client package was installed or updated
        else if( (Intent.ACTION_PACKAGE_ADDED.equals(strAction) || Intent.ACTION_PACKAGE_REPLACED.equals(strAction) ) &&
                 AomRegistration.isLegacyDevice() == false )
        {
            Uri oTempUri = intent.getData();
            String strTempPackageName = oTempUri.getSchemeSpecificPart();
            if( strTempPackageName.equals("com.skt.skaf.OA00199800") )
                requestServiceAvailability();
        }
    }

}
