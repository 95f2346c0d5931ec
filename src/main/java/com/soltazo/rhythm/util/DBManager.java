/*
 * Copies a bundled SQLCipher database into the app's data directory on first use, opens it
 * read-only and answers rhyme searches from it. setContext must run before any search, since it
 * sets the directory, loads the native libraries and opens db. FindWord gets a word's rhyme keys
 * (yun) and tone key (diao) from WordApi, turns them into a paged SELECT with the builder methods,
 * and runs it in findWordWithSql, which hands a list of CNWord or null to the listener. The last
 * word's keys stay in fields so later pages can skip WordApi.
 */
package com.soltazo.rhythm.util;

import android.content.Context;
import android.database.DatabaseUtils;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.api.WordApi;
import com.soltazo.rhythm.model.CNWord;
import com.soltazo.rhythm.model.CNWordParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DBManager {

    private String filename = "my.db";
    /**
     * Replaced in setContext by the app's data directory plus /database before the database is
     * opened.
     */
    private String sdpath = "/data/data/com.soltazo.rhythm/database";
    private SQLiteDatabase db;
    /**
     * volatile so the double-checked locking in getInstance never hands a half-built instance to
     * another thread.
     */
    private static volatile DBManager manager;
    private Context context;
    /**
     * Rhyme keys and tone key from the last successful WordApi lookup, reused by the cached path
     * in FindWord.
     */
    private List<String> yunArray;
    private String diaoStr;
    /**
     * Word of the latest FindWord call that went to WordApi; compared with the new word to decide
     * whether the cached keys apply.
     */
    private String currentWord;

    public DBManager() {
    }

    public void setContext(Context context) {
        this.context = context;
        // Order matters: the path is set and the native libraries loaded before opensqlDatabase
        // opens the file.
        sdpath = context.getApplicationInfo().dataDir + "/database";
        SQLiteDatabase.loadLibs(context);
        db = opensqlDatabase();
    }

    public static DBManager getInstance() {
        if (manager == null) {
            synchronized (DBManager.class) {
                if (manager == null) {
                    manager = new DBManager();
                }
            }
        }
        return manager;
    }

    public SQLiteDatabase opensqlDatabase() {
        String destPath = "";
        File file = new File(sdpath);
        if (!file.exists()) {
            file.mkdir();
        }
        destPath = sdpath + "/" + filename;
        File f = new File(destPath);
        // Copy the bundled encrypted database on first use
        if (!f.exists()) {
            // The copy runs only when the file is missing, so an existing file is kept even if the
            // bundled resource changes. A copy that fails partway is removed, so the next start
            // copies again instead of keeping a partial file.
            try (InputStream is = context.getApplicationContext().getResources().openRawResource(R.raw.encrypted);
                 FileOutputStream fos = new FileOutputStream(f)) {
                int len = -1;
                byte[] buffer = new byte[8192];
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                f.delete();
            }
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(f.getPath(), "YOUR_DB_PASSWORD", null, SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    public void FindWord(String word, Integer ltype, Integer mode, Integer length, Integer page, DBResListener listener) {
        // page is 1-based; inPage is the 0-based page used for the offset, so page 3 gives LIMIT
        // 200,100.
        Integer inPage = page - 1;
        // Later pages of the same word reuse the cached rhyme data
        if (page > 1 && JJUserDefult.getUser(context).getIs_vip().equals("1") && currentWord != null && word.equals(currentWord) && yunArray != null) {
            String ystr = createYunSql(yunArray);
            String wordSql;
            // mode 0 skips the tone filter and length 0 skips the length filter; every remaining
            // combination reaches the last branch, which applies both.
            if (mode == 0 && length == 0) {
                wordSql = createWordSql(inPage, ystr);
            } else if (mode == 0 && length > 0) {
                wordSql = createWordSql(inPage, ystr, length);
            } else if (mode > 0 && length == 0) {
                wordSql = createWordSqlWithDiao(inPage, ystr, diaoStr);
            } else {
                wordSql = createWordSql(inPage, ystr, diaoStr, length);
            }
            findWordWithSql(wordSql, new DBResListener() {
                @Override
                public void onListener(List<CNWord> result) {
                    listener.onListener(result);
                }
            });
            return;
        }
        // currentWord changes here, while yunArray and diaoStr change only when the callback below
        // runs.
        currentWord = word;
        WordApi.localFindWord(context, word, mode, ltype, page, new HttpResListener() {
            @Override
            public void OnListener(Object o) {
                if (o == null) {
                    // The previous word's rhyme data must not answer this word's later pages.
                    yunArray = null;
                    listener.onListener(null);
                } else {
                    CNWordParam result = (CNWordParam) o;
                    yunArray = result.getYunArray();
                    diaoStr = result.getDiaoStr();
                    String ystr = createYunSql(yunArray);
                    String wordSql;
                    if (mode == 0 && length == 0) {
                        wordSql = createWordSql(inPage, ystr);
                    } else if (mode == 0 && length > 0) {
                        wordSql = createWordSql(inPage, ystr, length);
                    } else if (mode > 0 && length == 0) {
                        wordSql = createWordSqlWithDiao(inPage, ystr, diaoStr);
                    } else {
                        wordSql = createWordSql(inPage, ystr, diaoStr, length);
                    }
                    findWordWithSql(wordSql, new DBResListener() {
                        @Override
                        public void onListener(List<CNWord> words) {
                            listener.onListener(words);
                        }
                    });
                }
            }
        });
    }

    public String createWordSql(Integer inPage, String ystr, String diaoStr, Integer length) {
        // Example: ystr "yun LIKE '%,x' OR yun = 'x'", diaoStr "1", length 2, inPage 0 gives
        // LENGTH(word) = 2 AND ((diao LIKE '%,1' OR diao = '1')) ORDER BY rate DESC LIMIT 0,100,
        // so diao must equal the tone or end in a comma and the tone.
        String wordSql = "SELECT * FROM tb_word_new WHERE ((" + ystr + ")) AND LENGTH(word) = " + length + " AND ((diao LIKE " + quote("%," + diaoStr) + " OR diao = " + quote(diaoStr) + "))  ORDER BY rate DESC LIMIT " + inPage * 100 + ",100";
        return wordSql;
    }

    public String createWordSqlWithDiao(Integer inPage, String ystr, String diaoStr) {
        String wordSql = "SELECT * FROM tb_word_new WHERE (" + ystr + ") AND  (diao LIKE " + quote("%," + diaoStr) + " OR diao = " + quote(diaoStr) + ")  ORDER BY rate DESC LIMIT " + inPage * 100 + ",100";
        return wordSql;
    }

    public String createWordSql(Integer inPage, String ystr, Integer length) {
        String wordSql = "SELECT * FROM tb_word_new WHERE (" + ystr + ") AND LENGTH(word) = " + length + " ORDER BY rate DESC LIMIT " + inPage * 100 + ",100";
        return wordSql;
    }

    public String createWordSql(Integer inPage, String ystr) {
        String wordSql = "SELECT * FROM tb_word_new WHERE " + ystr + " ORDER BY rate DESC LIMIT " + inPage * 100 + ",100";
        return wordSql;
    }

    /**
     * Each key k becomes "yun LIKE '%,k' OR yun = 'k'", matching a yun value equal to k or ending
     * in a comma and k; the parts are joined with OR, and an empty list gives an empty string.
     */
    public String createYunSql(List<String> yunArray) {
        List<String> array = new ArrayList<>();
        for (int i = 0; i < yunArray.size(); i++) {
            array.add("yun LIKE " + quote("%," + yunArray.get(i)) + " OR yun = " + quote(yunArray.get(i)));
        }
        return JJStringUtil.joinStr(array, " OR ");
    }

    private static String quote(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles any inside, so it's becomes
        // 'it''s'; String.valueOf turns null into the text null.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void findWordWithSql(String sql, DBResListener listener) {
        // The query runs on the caller's thread; rows are read and the listener called on a new
        // thread, so a listener has to switch to the UI thread itself.
        Cursor cursor = db.rawQuery(sql, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cursor.getCount() != 0) {
                    List<CNWord> rawData = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        CNWord word = new CNWord();
                        // Column 0 is read as the id and column 1 as the word; String.valueOf
                        // turns a null column into the text null.
                        word.setId(String.valueOf(cursor.getString(0)));
                        word.setWord(String.valueOf(cursor.getString(1)));
                        word.setColor(getRandomHex());
                        rawData.add(word);
                    }
                    listener.onListener(rawData);
                } else {
                    listener.onListener(null);
                }
                cursor.close();
            }
        }).start();
    }

    public String getRandomHex() {
        String[] color_array = {"#262626", "#394D82", "#4F3A2B", "#8F725E", "#2C4F35", "#7E8B8C", "#26AD5F", "#8FB021", "#8E44AD", "#662521", "#16A185", "#2B3D4F", "#D45500", "#D45B9D", "#4F2B4F", "#9AACD6",
                "#5C48A3", "#BF392A", "#D6C396", "#2980BA", "#356273", "#D95559", "#BDC3C7", "#FFAA00"};
        // Math.random is in [0, 1), so the index runs from 0 to 23 across the 24 colors.
        double ran_float = Math.random() * color_array.length;
        int random = (int) ran_float;
        return color_array[random];
    }

    /**
     * Receives null when the query finds no rows or the WordApi lookup gives null.
     */
    public interface DBResListener {
        void onListener(List<CNWord> result);
    }
}
