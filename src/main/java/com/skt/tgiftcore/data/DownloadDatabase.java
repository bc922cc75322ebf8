/*
 * Keeps one SQLite helper per process for the DOWN_ITEMS table in DOWN_LIST.db, which holds one
 * row per downloaded item keyed by key_pid. Callers obtain it through getInstance8 and name
 * columns with the COLUMN_ constants. The Android helper calls onCreate for a new file, or
 * onUpgrade when the stored schema version is below 4. The upgrade path renumbers category codes
 * coming from version 1 and adds the key_txid and key_dolby columns that versions 3 and 4
 * introduced.
 */
package com.skt.tgiftcore.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skt.common.trace.LOG;

public class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Shared by every caller of getInstance8; it is created lazily on the first call and never
     * cleared here.
     */
    private static DownloadDatabase instance;
    public static final String COLUMN_3G_DOWNLOAD = "key_3g_down";
    public static final String COLUMN_BILL_ID = "key_bill_id";
    public static final String COLUMN_CATEGORY_TYPE = "key_category_type";
    public static final String COLUMN_CHARGE_TYPE = "key_charge_type";
    public static final String COLUMN_CID = "key_cid";
    public static final String COLUMN_COMPLETE_TIME = "key_complete_time";
    public static final String COLUMN_CONTENT_VER = "key_content_ver";
    public static final String COLUMN_CURRENT_SIZE = "key_current_size";
    public static final String COLUMN_DOLBY = "key_dolby";
    public static final String COLUMN_DOWN_PATH = "key_down_path";
    public static final String COLUMN_DOWN_RATIO = "key_down_ratio";
    public static final String COLUMN_DOWN_STATE = "key_down_state";
    public static final String COLUMN_ERR_CODE = "key_err_code";
    public static final String COLUMN_IMAGE_PATH = "key_img_path";
    public static final String COLUMN_NOTIFY_URL = "key_notify_url";
    public static final String COLUMN_PACKAGE_NAME = "key_package_name";
    public static final String COLUMN_PID = "key_pid";
    public static final String COLUMN_QUALITY = "key_quality";
    public static final String COLUMN_SUB_ID = "key_sub_id";
    public static final String COLUMN_TITLE = "key_title";
    public static final String COLUMN_TOTAL_SIZE = "key_total_size";
    public static final String COLUMN_TXID = "key_txid";
    /**
     * Lists the 22 columns in the same order as CREATE_TABLE, so a projection built from this
     * array yields cursor columns at the same positions as the table definition.
     */
    public static final String[] COLUMNS = new String[]{COLUMN_PID, COLUMN_SUB_ID, COLUMN_TITLE, COLUMN_COMPLETE_TIME, COLUMN_DOWN_PATH, COLUMN_NOTIFY_URL, COLUMN_IMAGE_PATH, COLUMN_BILL_ID, COLUMN_CHARGE_TYPE, COLUMN_CONTENT_VER, COLUMN_CATEGORY_TYPE, COLUMN_DOWN_RATIO, COLUMN_DOWN_STATE, COLUMN_ERR_CODE, COLUMN_3G_DOWNLOAD, COLUMN_PACKAGE_NAME, COLUMN_QUALITY, COLUMN_TOTAL_SIZE, COLUMN_CURRENT_SIZE, COLUMN_CID, COLUMN_TXID, COLUMN_DOLBY};
    /**
     * Builds the newest schema directly, with key_txid and key_dolby already present, so a new
     * install needs no upgrade step.
     */
    private static final String CREATE_TABLE = "CREATE TABLE DOWN_ITEMS(key_pid TEXT PRIMARY KEY, key_sub_id TEXT, key_title TEXT, key_complete_time TEXT, key_down_path TEXT, key_notify_url TEXT, key_img_path TEXT, key_bill_id TEXT, key_charge_type TEXT, key_content_ver TEXT, key_category_type INTEGER, key_down_ratio INTEGER, key_down_state INTEGER, key_err_code INTEGER, key_3g_down INTEGER, key_package_name TEXT, key_quality TEXT, key_total_size INTEGER, key_current_size INTEGER, key_cid TEXT, key_txid TEXT, key_dolby TEXT);";
    private static final String DATABASE_NAME = "DOWN_LIST.db";

    protected DownloadDatabase(Context context) {
        // Version 4 is the schema this helper expects; a database stored with a lower version is
        // passed to onUpgrade when it is first opened.
        super(context, DATABASE_NAME, null, 4);
        LOG.info(">> DownloadDB()");
    }

    public static synchronized DownloadDatabase getInstance8(Context context) {
        DownloadDatabase downloadDatabase;
        synchronized (DownloadDatabase.class) {
        	LOG.info(">> getInstance()");
            if (instance == null) {
                LOG.debug("++ instance is null.. create now ");
                // The application context is held rather than the caller's, because the static
                // instance outlives any single component that asks for it.
                instance = new DownloadDatabase(context.getApplicationContext());
            }
            downloadDatabase = instance;
        }
        return downloadDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LOG.info(">> onCreate()");
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int nOldVersion, int nNewVersion) {
        LOG.info(">> onUpgrade()");
        LOG.info("++ nOldVersion=[%d], nNewVersion=[%d]", Integer.valueOf(nOldVersion), Integer.valueOf(nNewVersion));
        // From version 1 the category codes are renumbered before any column is added.
        if (nOldVersion == 1) {
            try {
                // Order matters: 1 moves to 100 before 2 becomes 1, and 4 becomes 3 before 5
                // becomes 4, so no row is remapped twice; for example, a row holding 2 ends as 1,
                // not 100.
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=100 WHERE key_category_type=1;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=1 WHERE key_category_type=2;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=3 WHERE key_category_type=4;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=4 WHERE key_category_type=5;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=101 WHERE key_category_type=6;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=5 WHERE key_category_type=7;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=6 WHERE key_category_type=8;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=7 WHERE key_category_type=9;");
                db.execSQL("UPDATE DOWN_ITEMS SET key_category_type=10 WHERE key_category_type=12;");
                // Columns are added only up to the target version, so 1 to 3 adds key_txid alone
                // and 1 to 4 adds both.
                if (nNewVersion >= 3) {
                    db.execSQL("ALTER TABLE DOWN_ITEMS ADD COLUMN key_txid TEXT");
                }
                if (nNewVersion >= 4) {
                    db.execSQL("ALTER TABLE DOWN_ITEMS ADD COLUMN key_dolby TEXT");
                }
                db.setVersion(nNewVersion);
                return;
            } catch (Exception e) {
            	LOG.error(e);
                return;
            }
        } else if (nOldVersion == 2 && nNewVersion == 3) {
            db.execSQL("ALTER TABLE DOWN_ITEMS ADD COLUMN key_txid TEXT");
            return;
        } else if (nOldVersion == 3 && nNewVersion == 4) {
            db.execSQL("ALTER TABLE DOWN_ITEMS ADD COLUMN key_dolby TEXT");
            return;
        } else if (nOldVersion == 2 && nNewVersion == 4) {
            db.execSQL("ALTER TABLE DOWN_ITEMS ADD COLUMN key_txid TEXT");
            db.execSQL("ALTER TABLE DOWN_ITEMS ADD COLUMN key_dolby TEXT");
            return;
        } else {
            return;
        }
    }
}
