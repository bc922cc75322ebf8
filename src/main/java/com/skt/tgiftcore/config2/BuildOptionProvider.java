/*
 * Reads developer build options from a content provider once, when the singleton is first created,
 * and copies them into static fields of AppConfig, ServiceConstants and ServerUrls. getInstance
 * builds the object, the constructor calls loadOptions, and loadOptions queries the provider with
 * optionNames as the projection, then maps each known column of the first row to a static setting.
 * Nothing is read again later, so a value changed in the provider takes effect only in a new
 * process. Failures while loading are swallowed. The statics keep their previous values, plus any
 * fields already assigned before the failure.
 */
package com.skt.tgiftcore.config2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.skt.common.config.ServiceConstants;
import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.ServerUrls;

public class BuildOptionProvider {
    private final Context context;

    /**
     * Authority queried by loadOptions. It is read only during construction, so changing this
     * public field after getInstance has no effect.
     */
    public Uri contentUri = Uri.parse("content://com.skt.MyContentProvider");
    /**
     * Projection passed to the query, and its order matters. loadOptions keeps SERVER_OP_MODE and
     * SERVER_IP_MODE in locals and SERVER_IP_NAME uses them, so those two must come earlier in the
     * cursor's columns.
     */
    public String optionNames[] = {
        "EMUL",
        "SHOW_LOG",
        "DATA_THREAD_LOG",
        "REDOWNLOAD",
        "UPDATE_CHECK",
        "BROWSING_TEST_MODE",
        "TGIFT_STAGING_SERVER",
        "TSTORE_STAGING_SERVER",
        "BROWSING_STAGING_SERVER",
        "AGREEMENT_BROWSING_STAGING_SERVER",
        "ADV_VDS",
        "SERVICE_CHECK",
        "VOD_PLAYER_LOG",
        "CONTINUEALLY_DOWN",
        "TSTORE_VOD_PLAYER",
        "SKT_INSTALLER",
        "FORGROUND_SERVICE",
        "CHECK_INTALLABLE_MEMORY",
        "UAPROFILE",
        "DOWN_COMPLETE_NOTIFICATION",
        "OTHER_CARRIER",
        "SSL_EXCEPTION_DOWN",
        "MEDIA_SCANNING",
        "EMUL_MDN",
        "EMUL_CARRIER",
        "EMUL_UACD",
        "EMUL_UACD_DATA",
        "SERVER_OP_MODE",
        "SERVER_IP_MODE",
        "SERVER_IP_NAME"
    };

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BuildOptionProvider instance = null;
    // Singleton
    public static BuildOptionProvider getInstance(Context context) {
        if(instance == null) {
            synchronized(BuildOptionProvider.class) {
                if(instance == null) instance = new BuildOptionProvider(context);
            }
        }
        return instance;
    }

    private BuildOptionProvider(Context context) {
        this.context = context;
        try {
            loadOptions();
        }
        catch (Exception e) {
            // build options are optional; missing provider is ignored
        }
    }

    private void loadOptions() {

        Cursor cur;
        // A null return means no provider answers the authority. An exception thrown here ends up
        // in the constructor's catch.
        cur = context.getContentResolver().query(contentUri, optionNames, null, null, null);
        if (cur == null) {
            Log.i("T freemium", "Cursor is NULL, Cannot find CP for BuildOption");
        } else {
            // Only the first row is read, and an empty cursor changes nothing.
            if (cur.moveToFirst()) {
                LOG.info("cur.getColumnCount()==>" + cur.getColumnCount());
                // These locals are carried across loop iterations so SERVER_IP_NAME can see the
                // values of earlier columns. Both default to 0, which leaves the IP override off
                // when those columns are absent.
                int serverUseIp = 0;
                int serverOpMode = 0;
                for (int i = 0; i < cur.getColumnCount(); i++) {
                    String colName = cur.getColumnName(i);
                    // Column names are matched case-insensitively, and a name with no branch is
                    // skipped. Boolean options are true only when the stored int is exactly 1, so
                    // 2 or -1 read as false.
                    if ("EMUL".equalsIgnoreCase(colName)){
                        AppConfig.emul = cur.getInt(i) == 1;

                    }
                    else if ("SHOW_LOG".equalsIgnoreCase(colName)) {
                        AppConfig.showLog = cur.getInt(i) == 1;
                    }
                    else if ("DATA_THREAD_LOG".equalsIgnoreCase(colName)) {
                        AppConfig.dataThreadLog = cur.getInt(i) == 1;
                    }
                    else if ("REDOWNLOAD".equalsIgnoreCase(colName)) {
                        AppConfig.redownload = cur.getInt(i) == 1;
                    }
                    else if ("UPDATE_CHECK".equalsIgnoreCase(colName)) {
                        AppConfig.updateCheck = cur.getInt(i) == 1;
                    }
                    else if ("TGIFT_STAGING_SERVER".equalsIgnoreCase(colName)) {
                       AppConfig.tgiftStagingServer = cur.getInt(i) == 1;
                    }
                    else if ("TSTORE_STAGING_SERVER".equalsIgnoreCase(colName)) {
                       AppConfig.tstoreStagingServer = cur.getInt(i) == 1;
                    }
                    else if ("SERVICE_CHECK".equalsIgnoreCase(colName)) {
                       AppConfig.serviceCheck = cur.getInt(i) == 1;
                    }

                    else if ("AGREEMENT_BROWSING_STAGING_SERVER".equalsIgnoreCase(colName)) {
                        AppConfig.agreementBrowsingStagingServer = cur.getInt(i) == 1;
                    }

                    else if("EMUL_MDN".equalsIgnoreCase(colName)) {
                       // String options are copied as given and are null when the provider stores
                       // null.
                       ServiceConstants.phoneNumber = cur.getString(i);
                    }
                    else if("EMUL_CARRIER".equalsIgnoreCase(colName)) {
                        ServiceConstants.carrierCode = cur.getString(i);
                    }
                    else if("EMUL_UACD".equalsIgnoreCase(colName)) {
                        ServiceConstants.ssnzCode = cur.getString(i);
                    }
                    else if("EMUL_UACD_DATA".equalsIgnoreCase(colName)) {
                        ServiceConstants.ssmfToken = cur.getString(i);
                    }
                    else if("SERVER_OP_MODE".equalsIgnoreCase(colName)) {
                        // A value other than 1 leaves the staging flags as earlier columns set
                        // them. Any nonzero value still blocks the IP override below.
                        serverOpMode = cur.getInt(i);
                        if (serverOpMode == 1)
                        {
                            // mode 1 switches every server to staging
                            AppConfig.tgiftStagingServer = true;
                            AppConfig.tstoreStagingServer = true;
                            AppConfig.browsingStagingServer = true;
                            AppConfig.agreementBrowsingStagingServer = true;
                        }
                    }
                    else if("SERVER_IP_MODE".equalsIgnoreCase(colName)) {
                        serverUseIp = cur.getInt(i) == 1 ? 1 : 0;
                    }
                    else if ("SERVER_IP_NAME".equalsIgnoreCase(colName)) {
                        int ip = cur.getInt(i);
                        // The override applies only when SERVER_IP_MODE was 1 and SERVER_OP_MODE
                        // was 0 or absent in earlier columns, and only for a positive ip.
                        if (serverUseIp != 0 && serverOpMode == 0) {
                            if (ip > 0) {
                                String serverIp;
                                if (ip < 7) {
                                    serverIp = String.format("203.0.113.3%d", ip);
                                } else if (ip == 7) {
                                    serverIp = "203.0.113.11";
                                } else {
                                    serverIp = "203.0.113.12";
                                }
                                // Both proxy URLs get the same address and port, replacing
                                // whatever ServerUrls held before.
                                ServerUrls.scProxyV2Http = "http://" + serverIp + ":8204/sc/v2/scproxy.tfs";
                                ServerUrls.scProxyV2Https = "http://" + serverIp + ":8204/sc/v2/scproxy.tfs";
                            }
                        }
                    }

                }
            }
        }
    }

}
