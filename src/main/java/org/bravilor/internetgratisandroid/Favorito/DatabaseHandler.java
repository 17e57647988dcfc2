/*
 * Keeps a local SQLite list of favourite tutorials in one table, "Favorito", whose columns map one
 * to one onto Pojo fields. AgregarFavorito inserts a row. listarFavoritos and obtenerFavXIDTuto
 * read rows back into Pojo objects by column position, and EliminarFav deletes rows by tutorial
 * id. Each method gets its connection from getWritableDatabase. DatabaseManager holds one helper
 * and one open connection behind an enum singleton with an explicit closed flag.
 */
package org.bravilor.internetgratisandroid.Favorito;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper{


    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
     private static final String DATABASE_NAME = "AddtoFav";

    // Favoritos table name
    private static final String TABLA_NOMBRE =  "Favorito";

    // Favoritos Table Columns names
    private static final String KEY_ID = "id";

    private static final String KEY_IDTUTO = "idtuto";

    private static final String KEY_IDPAIS = "idpais";

    private static final String KEY_NOMBRETUTO = "nombretuto";

    private static final String KEY_IMGTUTO = "imgtuto";

    private static final String KEY_DESCRIPCION = "descripcion";

    private static final String KEY_FECHA = "fecha";

    private static final String KEY_NCOMENTS = "ncoments";

    /**
     * Raising DATABASE_VERSION makes onUpgrade run on devices with an older file, and that wipes
     * their saved favourites.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out. Every
        // other column is TEXT, including the numeric ids and the comment count, and getInt
        // converts them back when read. The column order here fixes the indices 0 to 7 used by
        // both readers.
        String CREAR_FAV_TABLA = "CREATE TABLE " + TABLA_NOMBRE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_IDTUTO + " TEXT,"
                + KEY_IDPAIS + " TEXT,"
                + KEY_NOMBRETUTO + " TEXT,"
                + KEY_IMGTUTO + " TEXT,"
                + KEY_DESCRIPCION + " TEXT,"
                + KEY_FECHA + " TEXT,"
                + KEY_NCOMENTS  + " TEXT" +")";
        db.execSQL(CREAR_FAV_TABLA);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        try {
            // No rows are migrated, so every stored favourite is lost before onCreate rebuilds the
            // table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLA_NOMBRE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Create tables again
        onCreate(db);
    }


    /**
     * Nothing checks for duplicates, so adding the same idtuto twice creates two rows. id is left
     * out so that SQLite assigns it, and SQLite exceptions are logged and swallowed.
     */
    public void AgregarFavorito( Pojo favorito) {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_IDTUTO, favorito.getIdtuto());
            values.put(KEY_IDPAIS, favorito.getIdpais());
            values.put(KEY_NOMBRETUTO, favorito.getNombretuto());
            values.put(KEY_IMGTUTO, favorito.getImgtuto());
            values.put(KEY_DESCRIPCION, favorito.getDescripcion());
            values.put(KEY_FECHA, favorito.getFecha());
            values.put(KEY_NCOMENTS, favorito.getNcoments());

            // Inserting Row
            db.insert(TABLA_NOMBRE, null, values);
            // Closes the helper's shared connection; the next getWritableDatabase call reopens it.
            db.close();

        }catch (SQLiteException e)
        {
            Log.e("AgregarFavorito", e.getMessage());
            e.printStackTrace();
        }
    }

    /********** FAVORITOS LIST ********************************************************/
    public List<Pojo> listarFavoritos() {

        List<Pojo> favoritos = new ArrayList<Pojo>();

        try
        {
            String selectQuery = "SELECT * FROM " + TABLA_NOMBRE;

            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Pojo favorito = new Pojo();
                    // Indices follow the CREATE TABLE order. id comes back as text and is parsed
                    // to the same number.
                    favorito.setId(Integer.parseInt(cursor.getString(0)));
                    favorito.setIdtuto(cursor.getInt(1));
                    favorito.setIdpais(cursor.getInt(2));
                    favorito.setNombretuto(cursor.getString(3));
                    favorito.setImgtuto(cursor.getString(4));
                    favorito.setDescripcion(cursor.getString(5));
                    favorito.setFecha(cursor.getString(6));
                    favorito.setNcoments(cursor.getInt(7));
                    favoritos.add(favorito);
                } while (cursor.moveToNext());
            }
            // Only the cursor is closed; the connection stays open.
            cursor.close();
        }catch (SQLiteException e)
        {
            Log.e("listarFavoritos", e.getMessage());
            e.printStackTrace();
        }

        return favoritos;
    }

    public List<Pojo> obtenerFavXIDTuto(int idtuto) {
        List<Pojo> lista = new ArrayList<Pojo>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLA_NOMBRE + " WHERE " +KEY_IDTUTO+ " = " +idtuto;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Pojo favorito = new Pojo();
                    favorito.setId(Integer.parseInt(cursor.getString(0)));
                    favorito.setIdtuto(cursor.getInt(1));
                    favorito.setIdpais(cursor.getInt(2));
                    favorito.setNombretuto(cursor.getString(3));
                    favorito.setImgtuto(cursor.getString(4));
                    favorito.setDescripcion(cursor.getString(5));
                    favorito.setFecha(cursor.getString(6));
                    favorito.setNcoments(cursor.getInt(7));
                    lista.add(favorito);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (SQLiteException e)
        {
            Log.e("obtenerFavXIDTuto: ", e.getMessage());
            e.printStackTrace();
        }
        return lista;
    }



    /**
     * Removes every row whose idtuto matches, so duplicates go together. Only getIdtuto is read
     * from the argument.
     */
    public void EliminarFav(Pojo favorito) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_NOMBRE, KEY_IDTUTO + " = ?",
                new String[] { String.valueOf(favorito.getIdtuto()) });
        db.close();
    }


    /* *** INSTANCIAR FAVORITO ** SINGLETON */
    public enum DatabaseManager {

        INSTANCE;
        private boolean isDbClosed = true;
        DatabaseHandler dbHelper;
        private SQLiteDatabase db;

        /**
         * Creates a new helper on each call but opens a connection only while the flag says
         * closed, so repeated calls keep the connection from the first call.
         */
        public void init(Context ctx)
        {
            dbHelper = new DatabaseHandler(ctx);
            if (isDbClosed)
            {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }
        public boolean isDatabaseClosed(){
            return isDbClosed;
        }
        /**
         * Does nothing unless init opened a connection. After closing, a later init can open one
         * again.
         */
        public void closeDatabase()
        {
            if (!isDbClosed && db!=null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }
    }
}
