/*
 * Keeps game progress and ad download records in a SQLite database with two tables, levels and
 * pigrun_adrecord. On first creation, the levels table is seeded from the levels.xml asset through
 * LevelsXmlHandler. When the version rises, both tables are read, dropped and rebuilt, and then
 * unlocked levels and ad rows are written back. Level lock state is read and written by chapter
 * and level number. Ad records are added once per package name and later searched for one still
 * pending.
 */
package com.mellavex.game.pigrun.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mellavex.game.pigrun.gameplay.AdRecord;
import com.mellavex.game.pigrun.gameplay.LevelData;
import com.mellavex.util.AppInstallChecker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class PigrunDatabase
  extends SQLiteOpenHelper
{
  public static final String DATABASE_NAME = "PigrunDB";
  private static final int DATABASE_VERSION = 3;
  private static final String KEY_BOLTS = "bolts";
  private static final String KEY_CHAPTER = "chapter";
  private static final String KEY_DISTANCE = "distance";
  private static final String KEY_ENERGY = "energy";
  private static final String KEY_FILE_NAME = "fileName";
  private static final String KEY_FILE_SAVE_PATH = "filePath";
  private static final String KEY_ID = "id";
  private static final String KEY_IS_INSTALLED = "isInstalled";
  private static final String KEY_LOCKED = "locked";
  private static final String KEY_NUMBER = "levelNo";
  private static final String KEY_NUTS = "nuts";
  private static final String KEY_PACKAGE_NAME = "packageName";
  private static final String KEY_PACKAGE_URL = "dlUrl";
  private static final String TABLE_AD_DOWNLOAD = "pigrun_adrecord";
  private static final String TABLE_LEVELS = "levels";
  private Context context;
  
  public PigrunDatabase(Context context)
  {
    // Raising the version runs onUpgrade, which rebuilds both tables.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }
  
  /**
   * Reads each ad row by column position, following the CREATE order: 1 filePath, 2 fileName, 3
   * packageName, 4 isInstalled, 5 dlUrl. Any non-null isInstalled value counts as installed. Any
   * exception is printed, and the rows read so far are returned.
   */
  private static ArrayList<AdRecord> loadAdRecords(SQLiteDatabase database)
  {
    ArrayList<AdRecord> records = new ArrayList<AdRecord>();
    try
    {
      Cursor cursor = database.rawQuery("SELECT  * FROM pigrun_adrecord", null);
      if (cursor != null)
      {
        if (cursor.moveToFirst()) {
          do
          {
            AdRecord record = new AdRecord();
            record.setFilePath(cursor.getString(1));
            record.setFileName(cursor.getString(2));
            record.setPackageName(cursor.getString(3));
            record.setInstalled(cursor.getString(4) != null);
            record.setDownloadUrl(cursor.getString(5));
            records.add(record);
          }
          while (cursor.moveToNext());
        }
        cursor.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return records;
  }
  
  /**
   * Parses the XML with a SAX reader and LevelsXmlHandler. SAX and parser-setup errors are logged
   * and replaced by a single IOException, and the finally block closes the stream in every case.
   */
  private static ArrayList<LevelData> loadLevels(InputStream stream)
    throws IOException
  {
    IOException exception = new IOException("loadLevelsFromStream excpetion");
    try
    {
      LevelsXmlHandler handler = new LevelsXmlHandler();
      XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      reader.setContentHandler(handler);
      BufferedInputStream bufferedStream = new BufferedInputStream(stream);
      reader.parse(new InputSource(bufferedStream));
      return handler.getLevels();
    }
    catch (SAXException e)
    {
      Debug.e(e);
      throw exception;
    }
    catch (ParserConfigurationException e)
    {
      Debug.e(e);
      throw exception;
    }
    finally
    {
      StreamUtils.close(stream);
    }
  }
  
  /**
   * A level counts as unlocked only when a matching row exists and its locked value reads as zero
   * or less; when no row matches, this returns true.
   */
  public static boolean queryLevelLocked(int chapter, int levelNumber, SQLiteDatabase database)
  {
    Cursor cursor = database.query("levels", new String[] { "locked" }, "chapter = ? AND levelNo = ?", new String[] { String.valueOf(chapter), String.valueOf(levelNumber) }, null, null, null, null);
    if ((cursor.moveToFirst()) && (cursor.getInt(0) <= 0))
    {
      cursor.close();
      return false;
    }
    cursor.close();
    return true;
  }
  
  /**
   * Returns the number of rows updated, which is zero when no row has that chapter and level
   * number. The database is passed in so that onUpgrade can use the one it is rebuilding.
   */
  private static int setLevelUnlocked(int chapter, int levelNumber, SQLiteDatabase database)
  {
    ContentValues values = new ContentValues();
    values.put("locked", false);
    return database.update("levels", values, "chapter = ? AND levelNo = ?", new String[] { String.valueOf(chapter), String.valueOf(levelNumber) });
  }
  
  /**
   * Scans ad rows in query order and returns the first one whose isInstalled is null and whose
   * package AppInstallChecker reports as not installed. Only the file path, file name and package
   * name are filled in. Returns null when no row qualifies, or on any exception, which is printed.
   */
  public final AdRecord getPendingAdRecord()
  {
    try
    {
      String[] columns = { "isInstalled", "filePath", "fileName", "packageName" };
      SQLiteDatabase database = getReadableDatabase();
      Cursor cursor = database.query("pigrun_adrecord", columns, null, null, null, null, null, null);
      if (cursor == null)
      {
        database.close();
        return null;
      }
      if (cursor.moveToFirst())
      {
        do
        {
          String installed = cursor.getString(0);
          String packageName = cursor.getString(3);
          if ((installed == null) && (!AppInstallChecker.isAppInstalled(this.context, packageName)))
          {
            AdRecord record = new AdRecord();
            record.setFilePath(cursor.getString(1));
            record.setFileName(cursor.getString(2));
            record.setPackageName(cursor.getString(3));
            cursor.close();
            database.close();
            return record;
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
      database.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public final LevelData loadLevel(int chapter, int levelNumber)
  {
    SQLiteDatabase database = getReadableDatabase();
    LevelData level = null;
    // Numbers are read with getString and parsed; locked is read with getInt, and any value above
    // zero means locked.
    Cursor cursor = database.query("levels", new String[] { "chapter", "levelNo", "locked", "nuts", "bolts", "distance", "energy" }, "chapter = ? AND levelNo = ?", new String[] { String.valueOf(chapter), String.valueOf(levelNumber) }, null, null, null, null);
    if (cursor != null)
    {
      cursor.moveToFirst();
      level = new LevelData();
      level.setChapter(Integer.parseInt(cursor.getString(0)));
      level.setLevelNumber(Integer.parseInt(cursor.getString(1)));
      if (cursor.getInt(2) > 0) {
        level.setLocked(true);
      } else {
        level.setLocked(false);
      }
      level.setNuts(Integer.parseInt(cursor.getString(3)));
      level.setBolts(Integer.parseInt(cursor.getString(4)));
      level.setDistance(Integer.parseInt(cursor.getString(5)));
      level.setEnergy(Integer.parseInt(cursor.getString(6)));
      cursor.close();
    }
    return level;
  }
  
  public final void addDownloadRecord(String filePath, String fileName, String packageName)
  {
    // The package name is the duplicate key, so a second call for the same package inserts
    // nothing. isInstalled and dlUrl are left empty in the new row.
    if (!isRecordDownloaded(packageName))
    {
      Log.e("DatabaseHandler", "addDownloadRecord : " + packageName);
      SQLiteDatabase database = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("filePath", filePath);
      values.put("fileName", fileName);
      values.put("packageName", packageName);
      database.insert("pigrun_adrecord", null, values);
      database.close();
    }
  }
  
  public final boolean isRecordDownloaded(String packageName)
  {
    boolean downloaded = false;
    Log.e("DatabaseHandler", "isRecordDownload : " + packageName);
    // A null package name returns false without opening the database.
    if (packageName != null)
    {
      SQLiteDatabase database = getReadableDatabase();
      Cursor cursor = database.rawQuery("SELECT * FROM pigrun_adrecord WHERE packageName = ?", new String[] { packageName });
      int count = cursor.getCount();
      cursor.close();
      database.close();
      Log.e("DatabaseHandler", "i is " + count);
      if (count > 0) {
        downloaded = true;
      }
    }
    return downloaded;
  }
  
  public final boolean isLevelLocked(int chapter, int levelNumber)
  {
    return queryLevelLocked(chapter, levelNumber, getReadableDatabase());
  }
  
  public final int unlockLevel(int chapter, int levelNumber)
  {
    return setLevelUnlocked(chapter, levelNumber, getWritableDatabase());
  }
  
  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    // Every column is declared TEXT; the integer and boolean values put below are stored under
    // that affinity and parsed back when read.
    database.execSQL("CREATE TABLE levels(id INTEGER PRIMARY KEY,chapter TEXT,levelNo TEXT,locked TEXT,nuts TEXT,bolts TEXT,distance TEXT,energy TEXT)");
    try
    {
      // If the asset cannot be read or parsed, the IOException is logged and the levels table
      // stays empty, while the ad table below is still created.
      for (LevelData level : loadLevels(this.context.getAssets().open("levels.xml")))
      {
        ContentValues values = new ContentValues();
        values.put("chapter", level.getChapter());
        values.put("levelNo", level.getLevelNumber());
        values.put("locked", level.isLocked());
        values.put("nuts", level.getNuts());
        values.put("bolts", level.getBolts());
        values.put("distance", level.getDistance());
        values.put("energy", level.getEnergy());
        database.insert("levels", null, values);
      }
    }
    catch (IOException e)
    {
      Debug.e(e);
    }
    String sql = String.format("CREATE TABLE %s (id INTEGER PRIMARY KEY,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)", "pigrun_adrecord", "filePath", "fileName", "packageName", "isInstalled", "dlUrl");
    Log.e("DatabaseHandler", "strSql is " + sql);
    database.execSQL(sql);
  }
  
  // Rebuilds both tables, keeping unlocked levels and ad download records.
  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    ArrayList<LevelData> levels = new ArrayList<LevelData>();
    // Old rows are read by position (0 is id, then 1 chapter through 7 energy) before the tables
    // are dropped.
    Cursor cursor = database.rawQuery("SELECT  * FROM levels", null);
    if (cursor.moveToFirst())
    {
      do
      {
        LevelData level = new LevelData();
        level.setChapter(Integer.parseInt(cursor.getString(1)));
        level.setLevelNumber(Integer.parseInt(cursor.getString(2)));
        if (cursor.getInt(3) <= 0) {
          level.setLocked(false);
        } else {
          level.setLocked(true);
        }
        level.setNuts(Integer.parseInt(cursor.getString(4)));
        level.setBolts(Integer.parseInt(cursor.getString(5)));
        level.setDistance(Integer.parseInt(cursor.getString(6)));
        level.setEnergy(Integer.parseInt(cursor.getString(7)));
        levels.add(level);
      }
      while (cursor.moveToNext());
    }
    cursor.close();
    // Ad rows are read from the old table before it is dropped.
    ArrayList<AdRecord> records = loadAdRecords(database);
    database.execSQL("DROP TABLE IF EXISTS levels");
    database.execSQL("DROP TABLE IF EXISTS pigrun_adrecord");
    // onCreate reseeds the levels from the asset with their default lock state, so only unlocks
    // are carried over below; nuts, bolts, distance and energy come from the asset again.
    onCreate(database);
    for (LevelData level : levels)
    {
      if (!level.isLocked()) {
        setLevelUnlocked(level.getChapter(), level.getLevelNumber(), database);
      }
    }
    for (AdRecord record : records)
    {
      Log.e("DatabaseHandler", "addAdPackage : " + record.getPackageName());
      ContentValues values = new ContentValues();
      values.put("filePath", record.getFilePath());
      values.put("fileName", record.getFileName());
      values.put("packageName", record.getPackageName());
      // isInstalled is written back as the text installed or as null, which matches how
      // loadAdRecords reads it.
      values.put("isInstalled", record.isInstalled() ? "installed" : null);
      values.put("dlUrl", record.getDownloadUrl());
      database.insert("pigrun_adrecord", null, values);
    }
  }
}
