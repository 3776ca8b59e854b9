/*
 * Opens the app's one OrmLite SQLite database and keeps a single shared helper in a static field.
 * On first creation it creates a table for each of the four entity classes in TABLES. On any
 * version change it drops those tables, discarding their rows, and then recreates them. Errors
 * while creating or dropping tables are printed and otherwise ignored.
 */
package com.lorleto.wangc.black.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorleto.wangc.black.db.data.CG_Default_Setting;
import com.lorleto.wangc.black.db.data.CG_LawPerson;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.db.data.CG_User;

import java.sql.SQLException;

/**
 * 数据库
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "cg_black.db";
    private static final int DB_VERSION = 1;
    /**
     * Tables are created and dropped in this order, and a new entity gets a table only if it is
     * listed here.
     */
    private static final Class<?>[] TABLES = {CG_User.class, CG_Ticket.class, CG_LawPerson.class, CG_Default_Setting.class};

    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the long-lived singleton does not hold on to
            // an Activity.
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so the drop goes on when a table does not exist.
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, connectionSource);
    }
}
