/*
 * Tests the game's SQLite store of levels and download records, and the XML handler that reads
 * level requirements. Each database test opens PigrunDatabase on the application context, so its
 * constructor creates, seeds or upgrades the database file before any query runs. Results are read
 * through the database's own methods and cross-checked with raw SQL through the rows helper.
 * Unlocks must survive closing and reopening the database. An upgrade from a hand-built version 2
 * file must rebuild the levels table but keep its unlock flags and download rows. The last two
 * tests work on LevelData and LevelsXmlHandler alone, with no database.
 */
package com.mellavex.game.pigrun.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavex.game.pigrun.gameplay.LevelData;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PigrunDatabaseTest {
    /**
     * Every PigrunDatabase in a test is built on this one context, so two instances opened in the
     * same test read and write the same database file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The rows of a query, each "column|column", joined by ", ". */
    private static String rows(final PigrunDatabase database, final String sql) {
        // Each column is read with getString, so a COUNT(*) comes back as "72" and an SQL NULL
        // appends as the text "null" (see the upgrade test).
        final Cursor cursor = database.getReadableDatabase().rawQuery(sql, null);
        final StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            // The separator is written only before rows after the first; a query with no rows
            // gives "".
            out.append(out.length() == 0 ? "" : ", ").append(cursor.getString(0));
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                out.append('|').append(cursor.getString(i));
            }
        }
        cursor.close();
        return out.toString();
    }

    @Test
    public void firstStartSeedsEveryLevelWithOnlyTheFirstOfEachChapterOpen() {
        final PigrunDatabase database = new PigrunDatabase(context);
        // Three chapters of 24 levels each make 72 rows, and the download table starts empty.
        assertEquals("72", rows(database, "SELECT COUNT(*) FROM levels"));
        assertEquals("0", rows(database, "SELECT COUNT(*) FROM pigrun_adrecord"));
        for (int chapter = 1; chapter <= 3; chapter++) {
            for (int level = 1; level <= 24; level++) {
                // The message names the chapter and level; only level 1 of each chapter (1/1, 2/1,
                // 3/1) may be open.
                assertEquals(chapter + "/" + level, level > 1, database.isLevelLocked(chapter, level));
            }
        }
    }

    @Test
    public void loadLevelGivesTheRequirementsOfLevelsXml() {
        // Level 9 is not the first of its chapter, so it loads as locked.
        final LevelData level = new PigrunDatabase(context).loadLevel(2, 9);
        // levels.xml: nuts 11, bolts 9, distance 40, energy 2; the HUD shows bolts, nuts, energy, distance
        assertEquals("2 9 true", level.getChapter() + " " + level.getLevel() + " " + level.isLocked());
        // The required counts come out in HUD order: first is bolts (9), second nuts (11), third
        // energy (2), fourth distance (40).
        assertEquals("9 11 2 40", level.getRequiredFirstCount() + " " + level.getRequiredSecondCount() + " "
                + level.getRequiredThirdCount() + " " + level.getRequiredFourthCount());
    }

    @Test
    public void unlockedLevelStaysUnlockedAfterARestart() {
        final PigrunDatabase database = new PigrunDatabase(context);
        // The return value is the number of rows changed; 1 means only the row for 3/2 matched.
        assertEquals(1, database.unlockLevel(3, 2));
        // Closing here makes the next instances reopen the file instead of sharing an open
        // connection.
        database.close();
        assertFalse(new PigrunDatabase(context).isLevelLocked(3, 2));
        // Level 3/3 is still locked, so the unlock touched no other row.
        assertTrue(new PigrunDatabase(context).isLevelLocked(3, 3));
    }

    @Test
    public void upgradeRebuildsLevelsAndKeepsUnlocksAndDownloads() {
        // A version 2 file with the same name is written by hand before PigrunDatabase opens it,
        // so the helper finds an older version and takes its upgrade path.
        final SQLiteDatabase old = context.openOrCreateDatabase(PigrunDatabase.DATABASE_NAME, 0, null);
        old.execSQL("CREATE TABLE levels(id INTEGER PRIMARY KEY,chapter TEXT,levelNo TEXT,locked TEXT,nuts TEXT,bolts TEXT,distance TEXT,energy TEXT)");
        // Level 1/5 is open but holds requirements of 99; 2/3 is locked.
        old.execSQL("INSERT INTO levels(chapter,levelNo,locked,nuts,bolts,distance,energy) VALUES"
                + " ('1','5','0','99','99','99','99'), ('2','3','1','1','1','1','1')");
        old.execSQL("CREATE TABLE pigrun_adrecord (id INTEGER PRIMARY KEY,filePath TEXT,fileName TEXT,packageName TEXT,isInstalled TEXT,dlUrl TEXT)");
        old.execSQL("INSERT INTO pigrun_adrecord(filePath,fileName,packageName,isInstalled,dlUrl) VALUES"
                + " ('/dl','a.apk','com.example.a','yes','http://a'), ('/dl','b.apk','com.example.b',NULL,NULL)");
        // The version set here is the user_version that the helper compares with its own.
        old.setVersion(2);
        old.close();

        final PigrunDatabase database = new PigrunDatabase(context);
        // The levels table is rebuilt to all 72 rows, not just the two old ones.
        assertEquals("72", rows(database, "SELECT COUNT(*) FROM levels"));
        assertFalse(database.isLevelLocked(1, 5));
        assertTrue(database.isLevelLocked(2, 3));
        // The unlock is kept but the requirements are reseeded, so nuts is 3 and not the old 99.
        assertEquals(3, database.loadLevel(1, 5).getNuts());
        // The old value 'yes' becomes 'installed', and the NULL columns stay NULL.
        assertEquals("/dl|a.apk|com.example.a|installed|http://a, /dl|b.apk|com.example.b|null|null",
                rows(database, "SELECT filePath, fileName, packageName, isInstalled, dlUrl FROM pigrun_adrecord"));
    }

    @Test
    public void downloadRecordsOneAPackageAndThePendingOneIsNotYetInstalled() {
        final PigrunDatabase database = new PigrunDatabase(context);
        database.addDownloadRecord("/dl", "a.apk", "com.example.a");
        // A second file for the same package is expected to add no row; only the first record of a
        // package is kept.
        database.addDownloadRecord("/dl", "a2.apk", "com.example.a");
        database.addDownloadRecord("/dl", "b.apk", "com.example.b");
        assertTrue(database.isRecordDownloaded("com.example.a"));
        assertFalse(database.isRecordDownloaded("com.example.c"));
        assertEquals("a.apk, b.apk", rows(database, "SELECT fileName FROM pigrun_adrecord"));
        // With nothing installed, the pending record is a.apk's.
        assertEquals("/dl a.apk", database.getPendingAdRecord().getDirectory() + " " + database.getPendingAdRecord().getFileName());

        final PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.a";
        // Robolectric's package manager now reports com.example.a as installed, so the pending
        // record moves on to b.
        shadowOf(context.getPackageManager()).installPackage(installed);
        assertEquals("com.example.b", database.getPendingAdRecord().getPackageName());
    }

    @Test
    public void goalNeedsEveryCountAndAZeroRequirementAsksNothing() {
        // Energy is left unset, and a requirement of zero is met by any count.
        final LevelData level = new LevelData();
        level.setBolts(3);
        level.setNuts(2);
        level.setDistance(50);
        // first (bolts), second (nuts), fourth (distance), third (energy, asked 0)
        assertTrue(level.isGoalReached(3, 2, 50, 0));
        // Nuts 1 is under the 2 asked, so the goal fails even though the distance of 60 is more
        // than 50.
        assertFalse(level.isGoalReached(3, 1, 60, 0));
        // A distance of 49 is one short; the 5 energy do not make up for it.
        assertFalse(level.isGoalReached(3, 2, 49, 5));
    }

    @Test
    public void levelsXmlHandlerReadsLevelsAndLocksAllButTheFirst() throws Exception {
        final String xml = "<levels><level id=\"1\" chapter=\"2\"><nuts>4</nuts><bolts>5</bolts><distance>60</distance>"
                + "<energy>1</energy></level><level id=\"2\" chapter=\"3\"><nuts>7</nuts><bolts>8</bolts>"
                + "<distance>0</distance><energy>3</energy></level></levels>";
        final LevelsXmlHandler handler = new LevelsXmlHandler();
        // The handler is driven by the JDK's SAX parser straight from the string, with no
        // database.
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        final StringBuilder levels = new StringBuilder();
        for (final LevelData l : handler.getLevels()) {
            levels.append(l.getChapter() + "/" + l.getLevelNumber() + " " + l.isLocked() + " " + l.getBolts() + " "
                    + l.getNuts() + " " + l.getDistance() + " " + l.getEnergy() + ", ");
        }
        // The first level read is open and the next locked, whatever their chapters. Bolts print
        // before nuts, and a distance of 0 is kept.
        assertEquals("2/1 false 5 4 60 1, 3/2 true 8 7 0 3, ", levels.toString());
    }
}
