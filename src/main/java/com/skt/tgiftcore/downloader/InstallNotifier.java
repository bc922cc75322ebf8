/*
 * Sends a one-shot install-completion notice on its own thread. complete2 stores the target URL,
 * user agent and MDN in static fields and starts the thread. run then builds a connection through
 * createHttpConnector2, writes the fixed "900 SUCCESS" message, reads and logs the reply, and
 * disconnects. The connector chooses its headers by connection type, and it encrypts the user
 * agent and MDN first when the URL's port is 9403. run catches and logs every failure, so the
 * caller learns nothing of the outcome.
 */
package com.skt.tgiftcore.downloader;

import android.os.Build;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.tgiftcore.util.ResultCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;

/**
 *  Sends an installation-complete notification to a server on a background thread.
 */
public class InstallNotifier extends Thread {

    //-------------------------------------------------------------------------
    // Member Variables
    //-------------------------------------------------------------------------
    private final int m_nPort = 9403;
    /**
     * Static, so all instances share them. run reads whatever the latest complete2 call stored,
     * and the encryption step rewrites these fields in place.
     */
    private static String	m_strURL = "";
    private static String 	m_strUA = "";
    private static String 	m_strMDN = "";
    
    /**
     * The body that run writes, the text "900 SUCCESS". Its length also goes into the
     * Content-Length line of the plain-HTTP header block.
     */
    private final byte[] m_aybyMessage = new byte[] {'9', '0', '0', ' ', 'S', 'U',
            'C', 'C', 'E', 'S', 'S'};
    
    private HttpURLConnection createHttpConnector2(String strURL) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        
        LOG.verbose(">> createHttpConnector()");
        LOG.debug("++ strURL=%s", strURL);
        
        // On platform versions before API 8, keep-alive is switched off through a process-wide
        // system property. It therefore affects every later HttpURLConnection in the process, not
        // only this one.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    
        URL url = new URL(strURL);

        LOG.debug("++ url.openConnection()");
        HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
        
        // Only HTTPS connections get this verifier, which decides exactly as the platform default
        // verifier does.
        if (httpConn instanceof HttpsURLConnection) {
            NotifierHostnameVerifier hostnameVerifier = new NotifierHostnameVerifier(this);
            ((HttpsURLConnection)httpConn).setHostnameVerifier(hostnameVerifier);
        }
        
        String strHost = FormatUtils.extractHostFromURL2(strURL);
        int nPort = FormatUtils.extractPortFromURL2(strURL);
        
        LOG.debug("++ strHost=" + strHost);
        LOG.debug("++ nPort=" + nPort);

        // this port expects encrypted header values
        if(nPort == 9403) {
            // The encrypted values replace the stored plain ones, so the logs below and the
            // headers show the encrypted form.
            m_strUA		= ResultCodes.encrypt2(m_strUA, "ENCRYPTION_KEY_PLACEHOLDER");
            m_strMDN	= ResultCodes.encrypt2(m_strMDN, "ENCRYPTION_KEY_PLACEHOLDER");    
            httpConn.setRequestProperty("Encrypt", "Y");		
        }
        
        LOG.debug("++ m_strUA = " + m_strUA);
        LOG.debug("++ m_strMDN = " + m_strMDN);

        httpConn.setDefaultUseCaches(false);
        httpConn.setDoInput(true);
        httpConn.setDoOutput(true);
        httpConn.setRequestMethod("GET");

        // HTTPS and plain HTTP carry the MDN differently. In both branches, extra header lines are
        // joined onto the Host value with CRLF separators.
        if(httpConn instanceof HttpsURLConnection) {
    
            httpConn.setRequestProperty("User-Agent", m_strUA);

            String strSubProp = "";
            strSubProp += "MDN: " + m_strMDN;
            // The Host value ends with a CRLF and an "MDN:" line, so the MDN travels inside the
            // Host header value.
            httpConn.setRequestProperty("Host", strHost + ":" + nPort + "\r\n" + strSubProp);                    
        } else {
            httpConn.setRequestProperty("Host", strHost + ":" + nPort);
            httpConn.setRequestProperty("User-Agent", m_strUA);
            
            String strSubProp = "";
            strSubProp += "Content-Length: " + m_aybyMessage.length + "\r\n";
            strSubProp += "User-Agent: " + m_strUA + "\r\n";
            strSubProp += "MDN: " + m_strMDN + "\r\n\r\n";
            strSubProp += new String(m_aybyMessage) + "\r\n";
            
            // Replaces the Host value set above with one that also holds Content-Length,
            // User-Agent and MDN lines, a blank line, and the same message text that run later
            // writes as the body.
            httpConn.setRequestProperty("Host", strHost + ":" + nPort + "\r\n" + strSubProp);                    
        }
        return httpConn;
    }
    
    //-------------------------------------------------------------------------
    // Creates an instance of the current class
    //-------------------------------------------------------------------------
    public InstallNotifier() {
    }
    
    //-------------------------------------------------------------------------
    // Stores the notification parameters and starts the sending thread
    //-------------------------------------------------------------------------
    public void complete2(String strURL, String strUA, String strMDN) {

        LOG.verbose(">> complete()");
        LOG.debug("++ strURL=" + strURL);
        LOG.debug("++ strUA=" + strUA);
        LOG.debug("++ strMDN=" + strMDN);

        // Because the fields are static, a complete2 call on another instance before this thread
        // reads them replaces these values.
        m_strURL = strURL;
        m_strUA = strUA;
        m_strMDN = strMDN;
        
        // Thread.start can succeed only once, so each instance sends a single notice; a second
        // complete2 on the same instance throws IllegalThreadStateException.
        start();
    }
    
    @Override
    public void run() {
        
        setName("InstallNotification");
        LOG.verbose(">> run()");
        LOG.debug("++ strURL=" + m_strURL);
        
        try {    
            HttpURLConnection httpConn = createHttpConnector2(m_strURL);
            
            try {
                // Both timeouts are 10 seconds and are set before getOutputStream, which opens the
                // connection.
                httpConn.setConnectTimeout(10 * 1000);
                httpConn.setReadTimeout(10 * 1000);

                LOG.debug("++ Client --> Server");
                OutputStream os = httpConn.getOutputStream();
                os.write(m_aybyMessage, 0, m_aybyMessage.length);
                os.flush();
                os.close();
            
            } catch(Exception ex) {
                LOG.error(ex);
            }
    
            LOG.debug("++ Client <-- Server");
            
            int nReadCount = 0;
            try {
                byte[] aybyTempBuf = new byte[4 * 1024];
                InputStream is = httpConn.getInputStream();
                // The reply is drained 4 KB at a time only for logging; nothing in it changes the
                // outcome.
                while( (nReadCount = is.read(aybyTempBuf)) != -1) {                   
                    LOG.debug("++ nReadCount=" + nReadCount);
                }
                LOG.debug("++ nReadCount=" + nReadCount);
                if(nReadCount > 0) {
                    LOG.debug("++ aybyTempBuf=" + new String(aybyTempBuf, 0, nReadCount));
                }
                is.close();
            } catch(Exception ex) {
                LOG.error(ex);
            }      
            
            // Runs even when writing or reading failed, because each of those steps catches its
            // own failures.
            httpConn.disconnect();
            
        } catch(Exception ex) {
            // Catches failures from createHttpConnector2, such as a malformed URL or an encryption
            // exception, which skip the write and read entirely.
            LOG.error(ex);
        }
    }
}
