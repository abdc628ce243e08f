/*
 * Opens a user's SQLite file at schema version 5, creates every table the adapters use on first
 * open, and runs per-version upgrade classes when the stored version is lower. Upgrade classes are
 * found by reflection from the version number, so a new version needs both a higher constant and a
 * matching Upgrade class with a no-argument constructor that implements DatabaseUpgrade. A failure
 * during table creation resets DBManager.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class manages creating database when first initialize and upgrading it when needed.
 * <p/>
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Constructor should be called with the database name and the supplied version.
     *
     * @param context The Android {@link Context} to use to open or create the database
     * @param name    of the database file, or null for an in-memory database
     */
    public DatabaseHelper(Context context, String name) {
        // A null CursorFactory selects the default cursors; 5 is the schema version compared with
        // the one stored in the file to choose between onCreate and onUpgrade.
        super(context, name, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        // SQLiteOpenHelper calls this only for a file with no stored version, on DBManager's first
        // getWritableDatabase.
        createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Runs one step per missing version in ascending order; e.g. a file at version 3 opened
        // with 5 runs Upgrade4, then Upgrade5.
        for (int v = oldVersion + 1; v <= newVersion; v++) {

            // The class name is built from the step number, so each step needs a class named
            // Upgrade plus that number in the upgrade package.
            String upgradeClassName = "cn.talnerex.fengwo.service.data.db.upgrade.Upgrade" + v;
            try {
                Class<?> upgradeClass = Class.forName(upgradeClassName);
                // Each step receives the overall old and new versions, not its own step number, so
                // in the example above Upgrade4 sees 3 and 5.
                Object upgrade = upgradeClass.getConstructor().newInstance();
                ((DatabaseUpgrade) upgrade).onUpgrade(database, oldVersion, newVersion);
            } catch (Exception e) {
                // A missing class, a failed cast or an exception inside a step becomes a
                // RuntimeException carrying only the message; SQLiteOpenHelper runs onUpgrade
                // inside a transaction, so the stored version is not raised and the next open
                // tries again.
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Create database tables.
     */
    private void createTables(SQLiteDatabase database) {
        // Every statement uses IF NOT EXISTS, so running them on a file that already has some
        // tables only adds the missing ones.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS TMasterInfo (_id INTEGER PRIMARY KEY,email TEXT,user_id INTEGER,phone_number TEXT,assist TEXT);");
            // Contacts are keyed by the phone number and type pair, so one number may appear once
            // per type.
            database.execSQL("CREATE TABLE IF NOT EXISTS TPNContact (sys_id INTEGER,name TEXT,phone_number TEXT,type INTEGER,PRIMARY KEY (phone_number,type));");
            // friend_id is UNIQUE, so a second insert with the same id fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS TFriendTemp (_id INTEGER PRIMARY KEY,friend_id INTEGER UNIQUE,friend_type INTEGER,friend_name TEXT,add_time INTEGER,friend_group_id SHORT);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TUserDetail (_id INTEGER PRIMARY KEY,user_id INTEGER,avatar INTEGER,birthday INTEGER,client_version INTEGER,gender INTEGER,net_status INTEGER,online_status INTEGER,device_type INTEGER,switch_flag INTEGER,token INTEGER,product_id INTEGER,name TEXT,address TEXT,company TEXT,duty TEXT,email TEXT,qq TEXT,rr TEXT,sina TEXT,signature TEXT,tel TEXT,location TEXT,login_time LONG,level INTEGER,star_level INTEGER,sch TEXT,often TEXT,like TEXT,sexu INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TFriend (_id INTEGER PRIMARY KEY,user_id INTEGER,avatar INTEGER,birthday INTEGER,client_version INTEGER,gender INTEGER,net_status INTEGER,online_status INTEGER,device_type INTEGER,switch_flag INTEGER,token INTEGER,product_id INTEGER,name TEXT,address TEXT,company TEXT,duty TEXT,email TEXT,qq TEXT,rr TEXT,sina TEXT,signature TEXT,tel TEXT,location TEXT,login_time LONG,sort_key TEXT,remark TEXT,friend_type SHORT,friend_group_id SHORT,level INTEGER,star_level INTEGER,sch TEXT,often TEXT,like TEXT,sexu INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TPNMessage (_id INTEGER PRIMARY KEY,group_id TEXT,seq_id INTEGER,media_type INTEGER,short_message_type INTEGER,sms_id LONG,time_stamp LONG,friend_state LONG,content TEXT,sender_name TEXT,small_file_url TEXT,small_file_path TEXT,large_file_url TEXT,large_file_path TEXT,int_id INTEGER,string_id TEXT,sms_type SHORT,state SHORT,direction SHORT,assist TEXT,voice_file_url TEXT,voice_file_path TEXT,time INTEGER,read_state SHORT,sms_json TEXT,title TEXT,need_show_date SHORT);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TPNMessageTemp (_id INTEGER PRIMARY KEY,group_id TEXT,seq_id INTEGER,media_type INTEGER,short_message_type INTEGER,sms_id LONG,time_stamp LONG,friend_state LONG,content TEXT,sender_name TEXT,small_file_url TEXT,small_file_path TEXT,large_file_url TEXT,large_file_path TEXT,int_id INTEGER,string_id TEXT,sms_type SHORT,state SHORT,direction SHORT,assist TEXT,voice_file_url TEXT,voice_file_path TEXT,time INTEGER,read_state SHORT,sms_json TEXT,need_show_date SHORT);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TMessageItem (_id INTEGER PRIMARY KEY,groupid TEXT,title TEXT,content TEXT,assist TEXT,timestamp LONG,sms_type SHORT,send_state SHORT,sms_id LONG,int_id INTEGER,seq_id INTEGER,un_read_count INTEGER,draft_content TEXT,flag INTEGER,direction SHORT);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TNewFriendBase (_id INTEGER PRIMARY KEY,userid INTEGER,read_state INTEGER,state INTEGER,name TEXT);");
            // TUserConfig, TUserHoney and TZoneBackground use user_id itself as the primary key,
            // giving one row per user.
            database.execSQL("CREATE TABLE IF NOT EXISTS TUserConfig (user_id INTEGER PRIMARY KEY,from_type INTEGER,friends_state INTEGER,intimacy INTEGER,message_bg_path TEXT,meet_time LONG,short_message_type INTEGER,is_refuse_friend_rq INTEGER,is_first_chat SHORT,show_send_state INTEGER,call_count INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS THttpOperation (_id INTEGER PRIMARY KEY,flag INTEGER,url TEXT,filepath TEXT,assist TEXT);");
            // This column order is the order that PublicAccountInfoColumns lists and that
            // BasePublicAccountInfoAdapter.fromCursor reads by index.
            database.execSQL("CREATE TABLE IF NOT EXISTS TPublicAccountInfo (_id INTEGER PRIMARY KEY,account_id INTEGER,avatar_state INTEGER,last_upd_dt INTEGER,insert_dt INTEGER,sub_state INTEGER,account_type INTEGER,cancel_sub_state INTEGER,remind_state INTEGER,account_name TEXT,account_desc TEXT,sortkey TEXT);");
            // The same holds for PublicAccountMsgColumns and BasePublicAccountMsgAdapter; seq_id
            // holds the message's sort state.
            database.execSQL("CREATE TABLE IF NOT EXISTS TPublicAccountMsg (_id INTEGER PRIMARY KEY,account_id INTEGER,top INTEGER,insert_dt INTEGER,order_id INTEGER,read_state INTEGER,seq_id INTEGER,sms_id TEXT,title TEXT,url TEXT,file_name TEXT);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TDynamicEmoji (_id INTEGER PRIMARY KEY,pack TEXT,name TEXT,insert_dt LONG);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TUserHoney (user_id INTEGER PRIMARY KEY,level INTEGER,experience INTEGER,honey INTEGER,star_level INTEGER,change_time LONG);");
            database.execSQL("CREATE TABLE IF NOT EXISTS TZoneBackground (user_id INTEGER PRIMARY KEY,filepath TEXT);");
            // task_id is UNIQUE, so there is one row per task.
            database.execSQL("CREATE TABLE IF NOT EXISTS THoneyTask (_id INTEGER PRIMARY KEY,task_id INTEGER UNIQUE,experience INTEGER,honey INTEGER,progress INTEGER,current_progress INTEGER);");

        } catch (Exception e) {
            e.printStackTrace();
            // Statements after the failing one are skipped and the exception is not rethrown;
            // DBManager.reset drops the manager, its helper and its cached adapters.
            DBManager.reset();
        }
    }

}
