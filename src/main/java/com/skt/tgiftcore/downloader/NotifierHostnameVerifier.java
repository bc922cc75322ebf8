/*
 * Hostname verifier that InstallNotifier installs on its HTTPS connections. It keeps a reference
 * to that notifier and decides each hostname exactly as the platform default verifier does.
 */
package com.skt.tgiftcore.downloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class NotifierHostnameVerifier implements HostnameVerifier {
        
    final InstallNotifier installNotifier;

    NotifierHostnameVerifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
