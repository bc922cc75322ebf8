/*
 * Downloads one image on a background thread and hands it to the owning AOMServiceManager, which
 * posts the notification with or without the image.
 */
package com.skt.tgiftcore.aom;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.skt.common.trace.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class AOMImageLoadTask extends AsyncTask<String, Void, Void>
{
    /**
     * The manager that receives the result; every run ends with a showNotification call on it,
     * made from the worker thread.
     */
    final AOMServiceManager owner;

    AOMImageLoadTask(AOMServiceManager manager)
    {
        owner = manager;
    }

    @Override
    protected Void doInBackground(String... sUrl)
    {
        Drawable oTempDrawable = null;
        
        //== get network resource
        try 
        {
            // Only sUrl[0] is read; any failure here, including an Error, is caught below so the
            // notification still goes out.
            InputStream is = (InputStream) new URL(sUrl[0]).getContent();

            if( is == null )
                LOG.warning( "-- return( null, oInputStream is null )" );
            
            oTempDrawable = BitmapDrawable.createFromStream(is, "urlImage");
        } 
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }

        // A failed load leaves oTempDrawable null, and the notification is still posted, just
        // without an image.
        if( oTempDrawable == null )
            owner.showNotification(null);
        else
            owner.showNotification(((BitmapDrawable)oTempDrawable).getBitmap());

        return null;
    }

}
