/*
 * Keeps one private SQLite database named "zensaren" for the app's store mail, one-to-one chat,
 * multi and biz chat rooms, the single-row user profile, settings, server hosts and recorded
 * positions. Nearly every method builds one SQL statement, runs it with rawQuery or execSQL,
 * catches SQLException and reports failure as 0, -1, "", "1" or null rather than throwing. New row
 * keys usually come from max(idx)+1 on the same table, read just before the insert. The
 * chkCreateAllTable, reCreateAllTable and CreateAllTable entry points must run first, because they
 * create the tables the other helpers query. The myinfo row that two of them write is what getIdx
 * reads, and many chat writers use that value as the sender.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no cached data apart from BizCount, so every getter goes back to the database and sees the
 * latest writes made through any instance on the same file.
 */
public class DbManager {

    /**
     * Connection opened by either constructor and shared by every method; after Close the other
     * methods should not be called on this instance.
     */
    SQLiteDatabase Db = null;
    /**
     * Set only by the Activity constructor; it stays null when the instance is built from a
     * Service.
     */
    Activity Parent = null;
    /**
     * Side result of GetCountMultiBizReceiveChatData: the number of unsent, unread multichatdata
     * rows whose room has no multichatlist row. It is reset to 0 when no such rows exist at all,
     * and it keeps its last value between calls.
     */
    public int BizCount=0;

    /**
     * Opens the database through the Activity's context, creating the file on first use, and
     * remembers the Activity in Parent.
     */
    public DbManager(Activity parent) {
        Parent = parent;
        // MODE_PRIVATE keeps the file inside the app's own storage; both constructors use the same
        // name, so Activity and Service code see the same tables.
        Db = Parent.openOrCreateDatabase("zensaren", Activity.MODE_PRIVATE, null);
    }

    /**
     * Opens the same "zensaren" file as the Activity constructor, but through a Service context,
     * so background code reads and writes the same data.
     */
    public DbManager(Service parent) {
        Db = parent.openOrCreateDatabase("zensaren", Activity.MODE_PRIVATE, null);
    }

    /**
     * Releases the connection opened in the constructor.
     */
    public void Close() {
        Db.close();
    }

    /**
     * Reports 1 when sqlite_master lists an entry whose tbl_name equals the argument, otherwise 0.
     * Indexes carry their table's tbl_name, so the raw count can be above 1, but any positive
     * count still maps to 1, which is the value the create and drop helpers compare against.
     */
    public int IsExistTable(String tbl_name) {
        Cursor cursor = null;
        // The name is placed between single quotes, so it is matched as a text literal against
        // tbl_name.
        String sql = "SELECT count(tbl_name) FROM sqlite_master WHERE tbl_name='"
                + tbl_name + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            stx.printStackTrace();
        }
        // count() yields exactly one row even when nothing matches, so this branch normally runs
        // and the count decides the result.
        if (cursor.moveToNext() == true) {
            int cnt = cursor.getInt(0);
            cursor.close();
            if (cnt > 0)
                return 1;
            else
                return 0;
        }
        cursor.close();
        return 0;
    }

    /**
     * Appends a text to chattext under the key max(idx)+1 and returns 1, or 0 when a statement
     * fails. On an empty table max(idx) is NULL, getInt reads it as 0, and the first row gets idx
     * 1; with rows 1 to 4 present the next gets 5.
     */
    public int SaveChatText(String data) {//저장할 글을 저장한다.
        String sql;
        Cursor cursor = null;
        sql = "select max(idx) from chattext";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            stx.printStackTrace();
        }
        if (cursor.moveToNext() == false) {
            return 0;
        } else {
            int idx = cursor.getInt(0);
            idx++;
            sql = "insert into chattext(idx,data)"
                    + "values(?,?)";
            try {
                // The key and the text are bound as arguments, so any characters in the text are
                // stored as they are.
                Db.execSQL(sql, new Object[]{idx, data});
            } catch (SQLException stx) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Creates the chattext table read by getSaveText and getChatText. execSQL throws when the
     * table already exists, so this returns 0 in that case, and the setup helpers test
     * IsExistTable first.
     */
    public int CreateTextSaveTable() {//저장할 글을 저장하는 테블을 만든다.
        String sql = "create table chattext(idx int primary key,"
                + "data varchar(200))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }

        return 1;
    }

    /**
     * Creates a separate chat table under a caller-chosen name; its columns are the ones used by
     * InsertChatData(String tablename, ...), getRecord, setChatSended and getChatnosendData. The
     * name is concatenated into the statement as it is, so it must be a plain SQLite identifier.
     */
    public int CreateChatTable(String tablename) {
        String sql = "create table "
                + tablename
                + "(idx int primary key,"
                + "smemberidx varchar(15),"
                + //발신자 idx
                "rstoreidx varchar(15),"
                + //수신자 idx
                "cstyle varchar(15),"
                + "cdate varchar(15),"
                + //날자
                "objnum varchar(15),"
                + "sendstyle varchar(15),"
                + "readflag varchar(4),"
                + "delflag varchar(4),"
                + "content text(2048),"
                + "sendflag varchar(4)" + ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {

            return 0;
        }
        return 1;
    }

    /**
     * Creates storemail, which holds one row per received store mail. readflag '0' marks a mail as
     * unread; SetReadmail and SetReadmail2 change it to '1', and the unread counters filter on it.
     */
    public int CreateStoreMailTable() {
        String sql = "create table storemail(idx int primary key,storeidx varchar(20),sendidx varchar(20),title varchar(200),info varchar(20),idate varchar(20),photo varchar(20),sendname varcahr(20),readflag varchar(20))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateStoreMailTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Looks up the store name stored on the mailbox row for a store. It returns null when the
     * query throws, the string "0" when no mailbox row matches, and otherwise the stored value.
     * The int is quoted, so storeidx 12 is compared as '12' against the text column.
     */
    public String getStorename(int storeidx) {
        Cursor cursor = null;
        String sql = "select storename from mailbox where storeidx='"
                + storeidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        // The cursor's first moveToNext both tests for a match and positions it on that row for
        // getString.
        if (cursor.moveToNext() == false) {
            return "0";
        }

        return cursor.getString(0);
    }

    /**
     * Same lookup pattern as getStorename, but for the mailbox photo column: null when the query
     * throws, "0" when the store has no mailbox row.
     */
    public String getStoreManPhoto(int storeidx) {
        Cursor cursor = null;
        String sql = "select photo from mailbox where storeidx='" + storeidx
                + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return "0";
        }

        return cursor.getString(0);
    }

    /**
     * Counts a store's unread storemail rows (readflag '0'). It returns -1 only when the query
     * throws or yields no row, so 0 really means that store has no unread mail.
     */
    public int getMustReadMail(String storeidx) {
        Cursor cursor = null;
        // String.format with %s puts the store id inside the quotes, giving the same text
        // comparison as the concatenated queries.
        String sql = String.format(
                "select count(idx) from storemail where storeidx='%s' AND "
                        + "readflag='0'", storeidx);
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return -1;
        }
        if (cursor.moveToNext() == false) {
            return -1;
        }
        return cursor.getInt(0);
    }

    /**
     * Marks one storemail row as read, then returns how many unread rows are left for that mail's
     * store. For example, a store with three unread mails returns 2 after one of them is marked. A
     * failure also returns 0, which looks the same as "none left".
     */
    public int SetReadmail2(int idx) {
        String sql = "update storemail set readflag='1' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMailboxTable ");
            return 0;
        }
        String sql2 = "select storeidx from storemail where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql2, null);
        } catch (SQLException stx) {
            return 0;
        }
        // The storemail row for idx is assumed to exist here: the first row is read without
        // checking moveToNext, so idx must name a stored mail.
        cursor.moveToNext();
        String storeidx = cursor.getString(0);

        // The recount runs after the update above, so the mail just marked is no longer counted.
        String sql3 = String
                .format("select count(idx) from storemail where storeidx='%s' AND "
                        + "readflag='0'", storeidx);
        cursor = null;
        try {
            cursor = Db.rawQuery(sql3, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Marks a storemail row as read and moves one unit from the store's mailbox counter mreadnum
     * to readednum. For example, readednum "4" with mreadnum "2" becomes "5" and "1". The current
     * readflag is not checked, so each call moves one unit. Returns 1 on success and 0 at the
     * first failing step.
     */
    public int SetReadmail(int idx) {
        String sql = "select storeidx from storemail where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        // The mail must exist; the first row is read without checking moveToNext.
        cursor.moveToNext();
        String storeidx = cursor.getString(0);

        String sql2 = "select readednum,mreadnum from mailbox where storeidx='"
                + storeidx + "'";
        cursor = null;
        try {
            cursor = Db.rawQuery(sql2, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        String readednum = cursor.getString(0);
        String mreadnum = cursor.getString(1);

        // The counters are text columns; parseInt turns a missing or non-numeric value into -1, so
        // an empty readednum becomes 0 after the increment below.
        int readcount = parseInt(readednum);
        int mreadcount = parseInt(mreadnum);

        readcount++;
        mreadcount--;

        readednum = "" + readcount;
        mreadnum = "" + mreadcount;

        // The counters are written back as decimal strings, the same text form UpdateMailbox and
        // InsertMailbox store.
        sql = "update mailbox set readednum='" + readednum + "',mreadnum='"
                + mreadnum + "' where storeidx='" + storeidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMailboxTable ");
            return 0;
        }

        // The mail's flag is set only after the counters are saved; if the counter update fails,
        // the mail stays unread and nothing has changed.
        sql = "update storemail set readflag='1' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMailboxTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Returns a cursor already positioned on the storemail row with this idx, or null when the
     * query throws or no row matches. Callers read columns right away without calling moveToNext,
     * and the caller owns the returned cursor.
     */
    public Cursor Loadmail(int idx) {
        Cursor cursor = null;
        String sql = "select * from storemail where idx='" + idx + "'";

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Returns all of a store's mail, newest idx first, with the cursor already on the first row. A
     * caller's loop must read before it advances (do/while); otherwise that row is skipped.
     * Returns null when there is no mail.
     */
    public Cursor LoadStoremail(int storeidx) {
        Cursor cursor = null;
        String sql = "select * from storemail where storeidx='" + storeidx
                + "' order by idx desc";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Returns every mailbox row (one per store), highest idx first, as a cursor already on its
     * first row, or null when the table is empty or the query fails.
     */
    public Cursor LoadMailbox() {
        Cursor cursor = null;
        String sql = "select * from mailbox order by idx desc";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Creates mailreplay, which holds one row per mail, keyed by the mail's info value
     * (UpdateMailbox and InsertMailbox insert mail[6] as its idx). answernum keeps the last answer
     * count that was applied, and readnum builds up the increases until SetReadedAnswer resets it
     * to 0.
     */
    public int CreateReplayTable() {
        String sql = "create table mailreplay(idx int primary key,storeidx varchar(20),answernum varchar(20),readnum int,etc varchar(20),delflag varchar(20))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateReplayTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Creates the same mailbox schema as CreateMailboxTable; it returns 0 when mailbox already
     * exists, because execSQL throws then.
     */
    public int rboxTable() {
        String sql = "create table mailbox(idx int primary key,sendidx varchar(20),storeidx varchar(20),storename varchar(80),storephoto varchar(20),sendname varchar(80),photo varchar(30),title varchar(200),info varchar(20),idate varchar(20),readednum varchar(20),total varchar(20),mreadnum varchar(20),readflag varchar(10))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMailboxTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Returns the photo of the newest storemail row from one sender: "" when the query throws, "0"
     * when that sender has no mail, otherwise the stored value.
     */
    public String getPhotonum(String sendidx) {
        String sql = "select photo from storemail where sendidx='" + sendidx
                + "' order by idx desc";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        // An empty result is answered with "0" here, before any move.
        if (cursor.getCount() == 0)
            return "0";

        if (cursor.moveToNext() == false) {
            return "0";
        }

        return cursor.getString(0);
    }

    /**
     * Returns the storephoto stored on the store's mailbox row; "" on a query error and "0" when
     * the store has no row, matching getPhotonum's conventions.
     */
    public String getStorePhotonum(String storeidx) {
        String sql = "select storephoto from mailbox where storeidx='"
                + storeidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }

        return cursor.getString(0);
    }

    /**
     * Empties mailbox and then storemail, and returns 1 only when both deletes succeed; if the
     * first one fails, the second is not attempted. mailreplay rows are left as they are.
     */
    public int DeleteMailBox() {
        String sql = "delete from mailbox";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMailBox ");
            return 0;
        }

        sql = "delete from storemail";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMailBox ");
            return 0;
        }

        return 1;
    }

    /**
     * Counts storemail rows whose info equals the argument; info is bound, so any characters match
     * literally. UpdateMailbox treats a positive count as "this mail is already stored".
     */
    public int FindMailInfo(String info) {
        String sql = "select count(idx) from storemail where info=?";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, new String[]{info});
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false)
            return 0;

        return cursor.getInt(0);
    }

    /**
     * Resets readnum to 0 on the mailreplay row linked to a mail. The link goes from the mail's
     * storemail.info to mailreplay.idx. Returns 0 when the mail is missing or a statement fails,
     * and 1 otherwise, even if no mailreplay row had that idx.
     */
    public int SetReadedAnswer(int idx) {
        String sql = "select info from storemail where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        String info = cursor.getString(0);

        // readnum is an int column; the quoted '0' is converted to the integer 0 by column
        // affinity, so later sums treat it as a number.
        String sql2 = "update mailreplay set readnum='0' where idx='" + info
                + "'";
        try {
            Db.execSQL(sql2);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMailbox ");
            return 0;
        }
        return 1;
    }

    /**
     * Follows the same storemail.info to mailreplay.idx link and returns that row's readnum. It
     * returns 0 when the mail, the mailreplay row or a query result is missing, so 0 means either
     * "no new answers" or "not found".
     */
    public int GetReplaynum(String idx) {
        String sql = "select info from storemail where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        String info = cursor.getString(0);

        // This count separates "no mailreplay row" from a real readnum of 0 before the value
        // itself is read.
        sql = "select count(idx) from mailreplay where idx='" + info + "'";
        cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false)
            return 0;
        if (cursor.getInt(0) == 0)
            return 0;
        sql = "select readnum from mailreplay where idx='" + info + "'";
        cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Returns the cursor over all mailreplay rows before its first move, unlike most loaders here,
     * so callers start with moveToNext; returns null only when the query throws.
     */
    public Cursor GetReplayList() {
        Cursor cursor = null;
        String sql = "select * from mailreplay";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        return cursor;
    }

    /**
     * Adds up readnum over every mailreplay row. sum() over an empty table is NULL, which getInt
     * reads as 0, so "no rows" and "all zero" both return 0.
     */
    public int GetTotalAns() {// 전체 메일함안의 답변합을 얻는다.
        Cursor cursor = null;
        String sql = "select sum(readnum) from mailreplay";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false)
            return 0;

        return cursor.getInt(0);
    }

    /**
     * The same sum limited to one storeidx. It returns -1 only when the query fails; a store with
     * no rows gives a NULL sum and so 0.
     */
    public int GetStoreAnstotal(String storeidx) {
        String sql = "select sum(readnum) from mailreplay where storeidx='"
                + storeidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return -1;
        }
        if (cursor.moveToNext() == false)
            return -1;
        return cursor.getInt(0);
    }

    /**
     * Applies a newly reported answer count to mailreplay row idx and adds the increase to
     * readnum. For example, stored answernum "3" and readnum 1 with a new answernum "5" gives
     * 1+5-3 = 3, which is written together with answernum "5" and returned. Returns 0 without
     * writing when the row is missing, the count is unchanged, a statement fails, or the new total
     * would be 0 or less.
     */
    public int SetReplayReadnum(String idx, String answernum) {// 답변읽기통계값 변데이트
        Cursor cursor = null;
        String sql3 = "select count(idx) from mailreplay where idx='" + idx
                + "'";

        try {
            cursor = Db.rawQuery(sql3, null);
        } catch (SQLException stx) {
            return 0;
        }

        // The existence check comes first so that a missing row returns 0 before the answernum and
        // readnum columns are read.
        if (cursor.moveToNext() == false)
            return 0;
        if (cursor.getInt(0) == 0)
            return 0;

        String sql2 = "select answernum,readnum from mailreplay where idx='"
                + idx + "'";

        try {
            cursor = Db.rawQuery(sql2, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false)
            return 0;

        String recentnum = cursor.getString(0);
        int recentreadnum = cursor.getInt(1);

        // An unchanged count leaves both columns untouched and reports 0 new answers.
        if (recentnum.contentEquals(answernum) == true)
            return 0;
        // parseInt turns a non-numeric count into -1, so such a value shifts the result by one per
        // side instead of throwing.
        recentreadnum = recentreadnum + parseInt(answernum)
                - parseInt(recentnum);

        // A result of 0 or below, for example after the reported count dropped, is not stored;
        // answernum also keeps its old value then.
        if (recentreadnum <= 0)
            return 0;

        // Both the count and the room id are formatted into quoted literals; readnum is written as
        // a decimal number in quotes and stored as an integer by column affinity.
        String sql = String
                .format("update mailreplay set answernum='%s',readnum='%d' where idx='%s'",
                        answernum, recentreadnum, idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMailbox ");
            return 0;
        }
        return recentreadnum;
    }

    /**
     * Records one more mail for a store that already has a mailbox row. The array layout is shared
     * with InsertMailbox: [1] idx, [2] sendidx, [3] storeidx, [4] storename, [5] title, [6] info,
     * [7] idate, [8] sendname, [9] photo, [10] storephoto; [0] is not read, so at least 11 entries
     * are needed. Returns 0 without writing when info is already stored or the store has no
     * mailbox row.
     */
    public int UpdateMailbox(String[] mail) {
        String sql = "select total,mreadnum from mailbox where storeidx=?";
        // The check on info runs before anything else, so a mail delivered twice is recognised and
        // changes no counter.
        if (FindMailInfo(mail[6]) > 0) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, new String[]{mail[3]});
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false)
            return 0;

        String total = cursor.getString(0);
        String mreadnum = cursor.getString(1);

        int totalcount = parseInt(total);
        int mreadcount = parseInt(mreadnum);

        // A negative unread counter, such as -1 from an unparsable value, is reset to 0 before
        // this mail is counted, so it ends at 1.
        if (mreadcount < 0)
            mreadcount = 0;

        // Each new mail raises both the store's total and its unread count by one; SetReadmail
        // later moves the unread unit to readednum.
        totalcount++;
        mreadcount++;

        total = "" + totalcount;
        mreadnum = "" + mreadcount;

        // The mailbox row is refreshed to show this latest mail's title, date, sender and photos,
        // and storephoto and storename are replaced with the values carried by the mail.
        sql = "update mailbox set storephoto=?,photo=?,title=?,idate=?,mreadnum=?,sendname=?,total=?,storename=? where storeidx=?";
        try {
            Db.execSQL(sql, new Object[]{mail[10], mail[9], mail[5], mail[7], mreadnum,
                    mail[8], total, mail[4], mail[3]});
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMailbox ");
            return 0;
        }

        // The new mail is stored with readflag '0', so the unread counters include it until it is
        // marked read.
        String values = "values(?,?,?,?,?,?,?,?,'0')";

        sql = "insert into storemail(idx,storeidx,sendidx,title,info,idate,photo,sendname,readflag)"
                + values;
        try {
            Db.execSQL(sql, new Object[]{mail[1], mail[3], mail[2], mail[5], mail[6], mail[7], mail[9], mail[8]});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMailbox ");
            return 0;
        }

        // The mail's info value becomes the mailreplay key, which is what SetReadedAnswer and
        // GetReplaynum look up; answernum and readnum start at '0'.
        sql = "insert into mailreplay(idx,storeidx,answernum,readnum,etc,delflag)values(?,?,'0','0','0','0')";

        // The three writes run one after another without a transaction; if a later one fails, the
        // earlier changes stay and the method returns 0.
        try {
            Db.execSQL(sql, new Object[]{mail[6], mail[3]});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMailbox ");
            return 0;
        }

        return 1;
    }

    /**
     * Counts unread storemail rows across all stores; 0 also stands for a failed query.
     */
    public int CountNoreadMessage() {
        Cursor cursor = null;
        String sql = "select count(idx) from storemail where readflag='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Creates a store's mailbox row for its first mail, with readednum '0', total '1' and mreadnum
     * '1', then adds the same storemail and mailreplay rows that UpdateMailbox writes. It uses the
     * same mail[] layout and does not check FindMailInfo; a second call with the same mail[1]
     * fails on the mailbox primary key and returns 0.
     */
    public int InsertMailbox(String[] mail) {

        // Ten bound values fill the first ten columns; the three counter literals at the end start
        // the store with one mail, all of it unread.
        String values = "values(?,?,?,?,?,?,?,?,?,?,'0','1','1')";

        String sql = "insert into mailbox(idx,sendidx,storeidx,storename,storephoto,sendname,photo,title,info,idate,readednum,total,mreadnum)"
                + values;
        try {
            Db.execSQL(sql, new Object[]{mail[1], mail[2], mail[3], mail[4], mail[10], mail[8], mail[9], mail[5], mail[6], mail[7]});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMailbox ");
            return 0;
        }

        values = "values(?,?,?,?,?,?,?,?,'0')";

        sql = "insert into storemail(idx,storeidx,sendidx,title,info,idate,photo,sendname,readflag)"
                + values;

        try {
            Db.execSQL(sql, new Object[]{mail[1], mail[3], mail[2], mail[5], mail[6], mail[7], mail[9], mail[8]});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMailbox ");
            return 0;
        }

        sql = "insert into mailreplay(idx,storeidx,answernum,readnum,etc,delflag)values(?,?,'0','0','0','0')";

        try {
            Db.execSQL(sql, new Object[]{mail[6], mail[3]});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMailbox ");
            return 0;
        }

        return 1;
    }

    /**
     * Counts mailbox rows for a store id, which tells whether UpdateMailbox (row present) or
     * InsertMailbox (row absent) can record its mail; returns 0 on failure too.
     */
    public int FindMailBox(String storeidx) {
        String sql = String.format(
                "select count(idx) from mailbox where storeidx='%s'", storeidx);
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Creates myinfo, which the getters and setters below treat as a one-row table: every setter
     * updates without a where clause, and every getter reads the first row returned.
     */
    public int CreateMyInfoTable() {
        try {
            Db.execSQL("create table myinfo(" +
                    "idx int primary key," +
                    "name varchar(20), " +
                    "id varchar(20), " +
                    "password varchar(20), " +
                    "deviceid varchar(20)," +
                    "htel varchar(20)," +
                    "postcode varchar(20)," +
                    "address varchar(200)," +
                    "sex varchar(4)," +
                    "job varchar(100)," +
                    "marry varchar(2)," +
                    "study varchar(100)," +
                    "birthday varchar(20)," +
                    "storechk varchar(2)," + //가게주인인지
                    "storeidx varchar(20)," + //가게고유번호
                    "cooperchk varchar(2)," + //제휴계약자인지
                    "cooperidx varchar(20), " + //제휴계약고유번호
                    "visitstore varchar(20)," +
                    "happycoin varchar(20)," +
                    "idate varchar(10)," +
                    "delflag varchar(2), " +
                    "photo varchar(20), " +
                    "nickname varchar(20)," +
                    "staff varchar(20)" +
                    ")");
        } catch (SQLException stx) {
            Log.e("TAG", "createMyInfoTable error");
            return 0;
        }
        return 1;
    }

    /**
     * Inserts the profile row with idx '0' and copies the name into nickname as well. A second
     * call fails on the primary key and returns 0, and the existing row stays.
     */
    public int InsertInfoTable(String name, String id, String tel, String password, String deviceid)//인서트를 진행
    {
        String sql = "insert into myinfo(idx," +
                "name," +
                "id," +
                "htel," +
                "password," +
                "deviceid," +
                "nickname)values('0','"
                + name + "','"
                + id + "','"
                + tel + "','"
                + password + "','"
                + deviceid + "','"
                + name + "'" +
                ")";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "InsertInfoTable error");
            return 0;
        }
        return 1;
    }

    /**
     * Sets study on every myinfo row; with the one-row profile table this is the user's value.
     */
    public int UpdateStudy(String study)
    {
        String sql = "update myinfo " +
                " set study='" + study + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateInfoTable error");
            return 0;
        }
        return 1;
    }

    /**
     * The two values are written without quotes, so they must be numeric literals for the
     * statement to parse; for example "3" and "150" give set visitstore=3 , happycoin=150.
     */
    public int UpdateInfoTable(String visit, String money)
    {
        String sql = "update myinfo " +
                " set visitstore=" + visit + " , happycoin=" + money;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateInfoTable error");
            return 0;
        }
        return 1;
    }

    /**
     * Writes the same statement as setUserPassword; it updates every myinfo row.
     */
    public int UpdatePassword(String password)
    {
        String sql = "update myinfo set password='" + password + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateInfoTable error");
            return 0;
        }
        return 1;
    }

    /**
     * Returns the stored password, or "" both when the query fails and when no profile row exists.
     */
    public String GetPassword() {
        String password = "";
        Cursor cursor = null;
        String sql = "select password from myinfo";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        } else {
            password = cursor.getString(0);
        }
        return password;
    }

    /**
     * Returns the cursor over every shopvideo row before its first move, or null only when the
     * query throws.
     */
    public Cursor getShopList() {
        Cursor cursor = null;
        String sql = "select * from shopvideo";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        return cursor;
    }

    /**
     * Upsert keyed by shopidx: when no shopvideo row has this shopidx it inserts one with a new
     * idx; otherwise it overwrites the existing row's fields. It returns the result of whichever
     * branch ran, or 0 when the lookup fails.
     */
    public int SetShopData(String shopidx,
                           String name,
                           String tel,
                           String address,
                           String path,
                           String filename, String idate, String upload) {
        String sql = "select * from shopvideo where shopidx='" + shopidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        // getCount on the fresh cursor tells whether any row matched without moving it.
        if (cursor.getCount() == 0)
            return InsertShopView(shopidx, name, tel, address, path, filename, idate, upload);

        return UpdateShopView(shopidx, name, tel, address, path, filename, idate, upload);
    }

    /**
     * Deletes by the table's own idx, not by shopidx, so callers need the key from a getShopList
     * row.
     */
    public int DeleteShopView(int idx) {
        String sql = "delete from shopvideo where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteShopView error");
            return 0;
        }
        return 1;
    }

    /**
     * Sets upload to '1' on the shop's rows, the same flag InsertShopView and UpdateShopView take
     * as their last argument.
     */
    public int UpdateShopUpload(String shopidx) {
        String sql = "update shopvideo set upload='1' where shopidx='" + shopidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateShopUpload error");
            return 0;
        }
        return 1;
    }

    /**
     * Overwrites every editable column of the rows with this shopidx; style and idx are left as
     * they are.
     */
    public int UpdateShopView(String shopidx,
                              String name,
                              String tel,
                              String address,
                              String path,
                              String filename, String idate, String upload) {
        String sql = "update shopvideo set name='" + name + "',tel='" + tel + "',address='" + address + "',path='"
                + path + "',filename='" + filename + "',idate='" + idate + "',upload='" + upload + "' where shopidx='"
                + shopidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateShopView error");
            return 0;
        }
        return 1;
    }

    /**
     * Inserts a shopvideo row keyed by getMaxIdxNumber("shopvideo")+1, with style fixed at '0'. On
     * an empty table max(idx) reads as 0, so the first key is 1; if the max query itself fails,
     * -1+1 gives key 0.
     */
    public int InsertShopView(String shopidx,
                              String name,
                              String tel,
                              String address,
                              String path,
                              String filename, String idate, String upload) {
        String sql = "insert into shopvideo(idx,shopidx,name,tel,address,style,path,filename,idate,upload)values('"
                + (getMaxIdxNumber("shopvideo") + 1) + "','" + shopidx + "','" + name + "','" + tel + "','" + address + "','0','" + path + "','" + filename + "','" + idate + "','" + upload + "'" +
                ")";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "InsertShopView error");
            return 0;
        }
        return 1;
    }

    /**
     * Creates shopvideo, whose shopidx column is the lookup key used by SetShopData and
     * UpdateShopUpload.
     */
    public int CreateShopVideo() {
        try {
            Db.execSQL("create table shopvideo(idx int primary key,shopidx int,name varchar(80),tel varchar(80),address varchar(200),style int,path varchar(200),filename varchar(80),idate int,upload int)");
        } catch (SQLException stx) {
            Log.e("TAG", "CreateShopVideo ");
            return 0;
        }
        return 1;
    }

    /**
     * Drops the chat text, one-to-one chat, mail and profile tables. DropTable logs and returns 0
     * for a missing table, so one absent table does not stop the rest. Tables such as setup,
     * mailreplay and shopvideo are kept.
     */
    public void DropAllTable()
    {
        DropTable("chattext");
        DropTable("chatdata");
        DropTable("chatlist");
        DropTable("storemail");
        DropTable("mailbox");
        DropTable("myinfo");
    }

    /**
     * Creates each listed table that is missing and leaves existing tables and their rows alone.
     * It returns 1 whatever the individual create calls report.
     */
    public int chkCreateAllTable() {
        // checkPush queries setup before the existence check below; on a database without setup,
        // that query throws and checkPush returns without writing, and CreateSetupTable then seeds
        // rows 1 and 3 itself.
        checkPush();
        if (IsExistTable("shopvideo") == 0) {
            CreateShopVideo();
        }
        if (IsExistTable("roominfo") == 0) {
            CreateChatInfoTable();
        }
        if (IsExistTable("mailreplay") == 0) {
            CreateReplayTable();
        }
        if (IsExistTable("setup") == 0) {
            CreateSetupTable();
        }
        if (IsExistTable("chattext") == 0) {
            CreateTextSaveTable();
        }
        if (IsExistTable("chatdata") == 0) {
            CreateChatTable();
        }
        if (IsExistTable("chatlist") == 0) {
            CreateChatListTable();
        }
        if (IsExistTable("storemail") == 0) {
            CreateStoreMailTable();
        }
        if (IsExistTable("mailbox") == 0) {
            CreateMailboxTable();
        }
        if (IsExistTable("myinfo") == 0) {
            CreateMyInfoTable();
        }
        if (IsExistTable("storeall") == 0) {
            CreateStoreallTable();
        }

        return 1;
    }

    /**
     * Ensures a wider set of tables exists (route, talk, read-status, multi and biz chat, option,
     * photo, bedal, server and room tables as well as those of the no-argument version), seeds
     * setup rows, and then replaces the myinfo content with one row built from the 24 arguments.
     * Chat and mail rows are kept; only myinfo is cleared. Returns 0 only when the myinfo delete
     * or insert fails.
     */
    public int chkCreateAllTable(String idx,
                                 String id,
                                 String name,
                                 String password,
                                 String deviceid,
                                 String htel, String postcode, String address, String sex, String job, String marry,
                                 String study, String birthday, String storechk, String storeidx, String cooperchk, String cooperidx, String visitstore, String happycoin,
                                 String idate, String delflag, String nickname, String photo, String staff) {
        if (IsExistTable("roadinfo") == 0) {
            CreateRoadInfo();
        }
        if (IsExistTable("roadcrossinfo") == 0) {
            CreateRoadCrossInfo();
        }
        if (IsExistTable("mtalk") == 0) {
            CreateMTalk();
        }
        if (IsExistTable("mchatreadinfo") == 0) {
            CreateMchatReadInfo();
        }
        if (IsExistTable("shopvideo") == 0) {
            CreateShopVideo();
        }
        if (IsExistTable("mchatreadstatus") == 0) {
            CreateMchatReadstatus();
        }
        if (IsExistTable("bizchatlist") == 0) {
            CreateBizChatlistTable();
        }
        if (IsExistTable("multichatlist") == 0) {
            CreateMultiChatlistTable();
        }
        if (IsExistTable("multichatdata") == 0) {
            CreateMultiChatData();
        }
        if (IsExistTable("moption") == 0) {
            CreateOptionTable();
        }
        if (IsExistTable("memphotolist") == 0) {
            CreateMemberPhotoList();
        }
        if (IsExistTable("bedal") == 0) {
            CreateBedalTable();
        }

        // On a database without setup, checkPush and CheckAlarmSoundFile both throw inside their
        // queries and return early, so setup row 6 is added only by a later call, once setup
        // exists.
        checkPush();
        // CreateServerTable checks for serverinfo itself, which is why it is called here without
        // an IsExistTable guard.
        CreateServerTable();
        CheckAlarmSoundFile();
        if (IsExistTable("roomlist") == 0) {
            CreateRoomListTable();
        }
        if (IsExistTable("memphoto") == 0) {
            CreateMemberPhoto();
        }
        if (IsExistTable("memberserver") == 0) {
            CreateServerInfo();
        }
        if (IsExistTable("roominfo") == 0) {
            CreateChatInfoTable();
        }
        if (IsExistTable("mailreplay") == 0) {
            CreateReplayTable();
        }
        if (IsExistTable("setup") == 0) {
            CreateSetupTable();
        }
        if (IsExistTable("chattext") == 0) {
            CreateTextSaveTable();
        }
        if (IsExistTable("chatdata") == 0) {
            CreateChatTable();
        }
        if (IsExistTable("chatlist") == 0) {
            CreateChatListTable();
        }
        if (IsExistTable("storemail") == 0) {
            CreateStoreMailTable();
        }
        if (IsExistTable("mailbox") == 0) {
            CreateMailboxTable();
        }
        if (IsExistTable("myinfo") == 0) {
            CreateMyInfoTable();
        }
        if (IsExistTable("storeall") == 0) {
            CreateStoreallTable();
        }

        try {
            // myinfo is emptied before the insert so the table ends with exactly one profile row.
            Db.execSQL("delete from myinfo");
        } catch (SQLException stx) {
            Log.e("TAG", "reCreateAllTable delete myinfo");
            return 0;
        }
        String sql = "insert into myinfo(idx,name,id,password,deviceid,htel,postcode,address,sex,job,marry,study," +
                "birthday,storechk,storeidx,cooperchk,cooperidx,visitstore,happycoin,idate,delflag,photo,nickname," +
                "staff)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            // The arguments are bound in the insert's column order, which differs from the
            // parameter order: name comes before id here.
            Db.execSQL(sql, new Object[]{idx, name, id, password, deviceid, htel, postcode, address, sex, job, marry, study,
                    birthday, storechk, storeidx, cooperchk, cooperidx, visitstore, happycoin, idate, delflag, photo, nickname, staff});
        } catch (SQLException stx) {
            Log.e("TAG", "reCreateAllTable delete myinfo");
            return 0;
        }
        return 1;
    }

    /**
     * Works like the 24-argument chkCreateAllTable, but drops and recreates roominfo, mailreplay,
     * setup, chattext, chatdata, chatlist, storemail, mailbox and myinfo, so their rows are lost.
     * The multi-chat, biz-chat, option, server, roomlist and memphoto tables are only created when
     * missing. It ends by inserting the new myinfo row.
     */
    public int reCreateAllTable(String idx,
                                String id,
                                String name,
                                String password,
                                String deviceid,
                                String htel, String postcode, String address, String sex, String job, String marry,
                                String study, String birthday, String storechk, String storeidx, String cooperchk, String cooperidx, String visitstore, String happycoin,
                                String idate, String delflag, String nickname, String photo, String staff) {
        if (IsExistTable("mchatreadinfo") == 0) {
            CreateMchatReadInfo();
        }
        if (IsExistTable("mchatreadstatus") == 0) {
            CreateMchatReadstatus();
        }
        if (IsExistTable("bizchatlist") == 0) {
            CreateBizChatlistTable();
        }
        if (IsExistTable("multichatdata") == 0) {
            CreateMultiChatData();
        }
        if (IsExistTable("multichatlist") == 0) {
            CreateMultiChatlistTable();
        }
        if (IsExistTable("moption") == 0) {
            CreateOptionTable();
        }
        CreateServerTable();
        // CheckAlarmSoundFile runs before setup is dropped and recreated below, so the recreated
        // setup holds only the rows 1 and 3 seeded by CreateSetupTable.
        CheckAlarmSoundFile();
        if (IsExistTable("memberserver") == 0)
            CreateServerInfo();
        if (IsExistTable("roomlist") == 0) {
            CreateRoomListTable();
        }
        if (IsExistTable("memphoto") == 0) {
            CreateMemberPhoto();
        }
        // Each existing table is dropped and created again rather than emptied, so a changed
        // schema in its create method takes effect here.
        if (IsExistTable("roominfo") == 0) {
            CreateChatInfoTable();
        } else {
            DropTable("roominfo");
            CreateChatInfoTable();
        }

        if (IsExistTable("mailreplay") == 0) {
            CreateReplayTable();
        } else {
            DropTable("mailreplay");
            CreateReplayTable();
        }
        if (IsExistTable("setup") == 0) {
            CreateSetupTable();
        } else {
            DropTable("setup");
            CreateSetupTable();
        }

        if (IsExistTable("chattext") == 0) {
            CreateTextSaveTable();
        } else {
            DropTable("chattext");
            CreateTextSaveTable();
        }
        if (IsExistTable("chatdata") == 0) {
            CreateChatTable();
        } else {
            DropTable("chatdata");
            CreateChatTable();
        }
        if (IsExistTable("chatlist") == 0) {
            CreateChatListTable();
        } else {
            DropTable("chatlist");
            CreateChatListTable();
        }
        if (IsExistTable("storemail") == 0) {
            CreateStoreMailTable();
        } else {
            DropTable("storemail");
            CreateStoreMailTable();
        }
        if (IsExistTable("mailbox") == 0) {
            CreateMailboxTable();
        } else {
            DropTable("mailbox");
            CreateMailboxTable();
        }

        if (IsExistTable("myinfo") == 0) {
            CreateMyInfoTable();
        } else {
            DropTable("myinfo");
            CreateMyInfoTable();
        }

        String sql = "insert into myinfo(idx,name,id,password,deviceid,htel,postcode,address,sex,job,marry,study," +
                "birthday,storechk,storeidx,cooperchk,cooperidx,visitstore,happycoin,idate,delflag,photo,nickname," +
                "staff)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            Db.execSQL(sql, new Object[]{idx, name, id, password, deviceid, htel, postcode, address, sex, job, marry, study,
                    birthday, storechk, storeidx, cooperchk, cooperidx, visitstore, happycoin, idate, delflag, photo, nickname, staff});
        } catch (SQLException stx) {
            Log.e("TAG", "reCreateAllTable delete myinfo");
            return 0;
        }
        return 1;
    }

    /**
     * Drops the named table; it returns 0 and logs when the table does not exist, because execSQL
     * throws then.
     */
    public int DropTable(String tablename) {
        String sql = "drop table " + tablename;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DropTable error");
            return 0;
        }
        return 1;
    }

    /**
     * Drops and recreates mailreplay, storemail, mailbox, chatdata and myinfo, discarding their
     * rows, and returns 1 regardless of how each step went. The no-argument CreateChatTable is the
     * one that builds chatdata; the String overload builds a differently shaped table.
     */
    public int CreateAllTable() {

        if (IsExistTable("mailreplay") == 1)
            DropTable("mailreplay");
        CreateReplayTable();

        if (IsExistTable("storemail") == 1)
            DropTable("storemail");
        CreateStoreMailTable();//상점메일을 만든다.

        if (IsExistTable("mailbox") == 1) {
            DropTable("mailbox");
        }
        CreateMailboxTable();//메일뚜껑을 만든다.

        if (IsExistTable("chatdata") == 1)
        {
            DropTable("chatdata");
        }
        CreateChatTable();

        if (IsExistTable("myinfo") == 1) {
            DropTable("myinfo");
        }
        CreateMyInfoTable();

        return 1;
    }

    /**
     * Reads visitstore from the profile row; "" when the query throws, "0" when there is no
     * profile row.
     */
    public String getVisitstore() {
        String sql = "select visitstore from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads study; "" on a query error, "0" when no profile row exists.
     */
    public String getStudy() {
        String sql = "select study from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads happycoin; "" on a query error, "0" when no profile row exists, the same pair as
     * getVisitstore.
     */
    public String getHappycoin() {
        String sql = "select happycoin from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads the profile photo file name; "0" when no profile row exists, the same value
     * delPhotoInof writes, so both cases look like "no photo".
     */
    public String getPhoto() {
        String sql = "select photo from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads cooperidx; "" on a query error, "0" when no profile row exists.
     */
    public String getCooperidx() {
        String sql = "select cooperidx from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads storeidx; unlike the getters above, a missing profile row gives "" rather than "0".
     */
    public String getStoreidx() {
        String sql = "select storeidx from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads storechk; "" both on a query error and when no profile row exists.
     */
    public String getStorechk() {
        String sql = "select storechk from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads the phone number stored in htel; "" on an error or when no profile row exists.
     */
    public String getTel() {
        String sql = "select htel from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads nickname; "" on a query error, "0" when no profile row exists.
     */
    public String getNickName() {
        String sql = "select nickname from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads name; "" on a query error, "0" when no profile row exists.
     */
    public String getUserName() {
        String sql = "select name from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }


    /**
     * Runs the same query as getPhoto and returns the same results, including "0" when no profile
     * row exists.
     */
    public String getMemberPhoto() {
        String sql = "select photo from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads the login id; "" on a query error, "0" when no profile row exists.
     */
    public String getId() {
        String sql = "select id from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "0";
        }
        return cursor.getString(0);
    }

    /**
     * Reads postcode; "" on an error or when no profile row exists.
     */
    public String getPostcode() {
        String sql = "select postcode from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads address; "" on an error or when no profile row exists.
     */
    public String getAddress() {
        String sql = "select address from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads staff; "" on an error or when no profile row exists.
     */
    public String getStaff() {
        String sql = "select staff from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Returns the user's own member id from the profile row, or "" when there is none. The chat
     * writers store it as sendidx, getCountAskconnect matches it against visitidx, and
     * GetFriendIdx uses it to tell the user's own side of a message from the other party's.
     */
    public String getIdx() {
        String sql = "select idx from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads birthday; "" on an error or when no profile row exists.
     */
    public String getBirthday() {
        String sql = "select birthday from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Reads sex; "" on an error or when no profile row exists.
     */
    public String getSex() {
        String sql = "select sex from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Sets cooperchk and cooperidx together on every myinfo row; returns 0 when the update throws.
     */
    public int setCooper(String check, String cooperidx) {
        String sql = "update myinfo set cooperchk='" + check + "' , cooperidx='" + cooperidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setCooper");
            return 0;
        }
        return 1;
    }

    /**
     * Sets storechk and storeidx together on every myinfo row; getStorechk and getStoreidx read
     * them back.
     */
    public int setStoreinfo(String check, String storeidx) {
        String sql = "update myinfo set storechk='" + check + "' , storeidx='" + storeidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setDetail");
            return 0;
        }
        return 1;
    }

    /**
     * Sets birthday and sex on every myinfo row.
     */
    public int setDetail(String birthday, String sex) {
        String sql = "update myinfo set birthday='" + birthday + "' , sex='" + sex + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setDetail");
            return 0;
        }
        return 1;
    }

    /**
     * Binds the nickname, so any characters are stored as they are; it updates every myinfo row.
     */
    public int setUserNickName(String nickname) {
        String sql = "update myinfo set nickname=?";
        try {
            Db.execSQL(sql, new Object[]{nickname});
        } catch (SQLException stx) {
            Log.e("TAG", "setUserNickName");
            return 0;
        }
        return 1;
    }

    /**
     * Sets postcode and address together on every myinfo row.
     */
    public int setUserAddress(String postcode, String address) {
        String sql = "update myinfo set postcode='" + postcode + "' , address='" + address + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setUserAddress");
            return 0;
        }
        return 1;

    }

    /**
     * Replaces the login id on every myinfo row.
     */
    public int setUserId(String id) {
        String sql = "update myinfo set id='" + id + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setUserPassword");
            return 0;
        }
        return 1;
    }

    /**
     * Replaces the stored password on every myinfo row; same statement as UpdatePassword.
     */
    public int setUserPassword(String password) {
        String sql = "update myinfo set password='" + password + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setUserPassword");
            return 0;
        }
        return 1;
    }

    /**
     * Replaces htel, the value getTel returns.
     */
    public int setUserTel(String tel) {
        String sql = "update myinfo set htel='" + tel + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setUserTel");
            return 0;
        }
        return 1;
    }

    /**
     * Replaces name only; the nickname written by InsertInfoTable keeps its old copy.
     */
    public int setUserName(String name) {
        String sql = "update myinfo set name='" + name + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setUserName");
            return 0;
        }
        return 1;
    }

    /**
     * Writes '0' as the photo name, the same value getPhoto returns when there is no profile row.
     */
    public int delPhotoInof() {
        String sql = "update myinfo set photo='0'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "delPhotoInof");
            return 0;
        }
        return 1;
    }

    /**
     * Names the photo after the user's id: an id of "57" stores mem57.jpg. getIdx runs first, so
     * the value comes from the same myinfo row this updates.
     */
    public int setPhotoInfo() {
        String sql = "update myinfo set photo='" + "mem" + getIdx() + ".jpg'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setPhotoInfo");
            return 0;
        }
        return 1;
    }

    /**
     * Reads deviceid; "" on an error or when no profile row exists.
     */
    public String getDeviceId() {
        String sql = "select deviceid from myinfo ";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Drops a table by name like DropTable, but without logging; returns 0 when the table is
     * missing.
     */
    public int DeleteChatTable(String tablename) {
        String sql = "drop table " + tablename;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the largest idx in a table, or -1 when the query fails. max() over an empty table is
     * NULL and getInt reads it as 0, so callers that add 1 get key 1 on an empty table and key 0
     * after a failed query.
     */
    public int getMaxIdxNumber(String tablename)//테블의 최대 Idx를 얻는다
    {
        Cursor cursor = null;
        String sql = "select max(idx) from " + tablename;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return -1;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Sets sendflag '1' on one row of a per-conversation table created by CreateChatTable(String);
     * idx is written unquoted as a number.
     */
    public int setChatSended(String tablename, int idx)//전송완료 표식화
    {
        String sql = "update " + tablename + " set sendflag='1' where idx=" + idx;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "setChatSended error");

            return 0;
        }
        return 1;
    }

    /**
     * Finds rows of a per-conversation table by sendstyle and objnum and returns a cursor already
     * on the first match, or null when none match or the query fails.
     */
    public Cursor getRecord(String tablename, int objnum, int sendstyle) //objnum,sendstyle
    {
        Cursor cursor = null;
        String sql = "select * from " + tablename + " where " +
                "sendstyle='" + sendstyle + "' " +
                "And " +
                "objnum='" + objnum + "'";

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            Log.e("TAG", "getRecord rawQuery");
            return null;
        }
        if (cursor.moveToNext() == false) {

            return null;
        }
        return cursor;
    }

    /**
     * Counts rows of a per-conversation table whose sendflag is still '0'; 0 also stands for any
     * failure.
     */
    public int getChatnosendDataCount(String tablename) {
        Cursor cursor = null;
        String sql = "select count(idx) from " + tablename + " where " +
                "sendflag='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            Log.e("TAG", "getChatnosendDataCount rawQuery");
            return 0;
        }
        if (cursor.moveToNext() == false) {
            Log.e("TAG", "getChatnosendDataCount moveToNext");
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Turns the first row with sendflag '0' into one string: the integer idx, then every further
     * column as text, each preceded by "</>", and a final "</>". A row with idx 5 and columns "a",
     * "b" gives "5</>a</>b</>". A null column shows up as the text null, because Java string
     * concatenation does that. Returns null when nothing is pending or the query fails.
     */
    public String getChatnosendData(String tablename)//전송되지 않은 문자렬을 얻는다.
    {
        Cursor cursor = null;
        String sql = "select * from " + tablename + " where " +
                "sendflag='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }

        int cnt = cursor.getColumnCount();
        String data = cursor.getInt(0) + "";
        // Column 0 was already added as an int, so the loop starts at column 1.
        for (int i = 1; i < cnt; i++) {
            data = data + "</>" + cursor.getString(i);
        }

        data = data + "</>";

        return data;
    }

    /**
     * Inserts into a per-conversation table under that table's max(idx)+1 key, with the current
     * "yyyy-MM-dd HH:mm" time as cdate. The two member ids and the content are bound; the numeric
     * fields are formatted into quoted literals. Returns 1 or 0.
     */
    public int InsertChatData(String tablename,
                              int objnum,
                              String smemberidx,//////sender memberidx
                              String rstoreidx,///////receiver storeidx
                              int cstyle,
                              int sendstyle,
                              String content,
                              int readflag,
                              int delflag,
                              int sendflag) {
        String sql = "";

        // The key is read from the target table itself, so each per-conversation table numbers its
        // rows on its own, starting at 1.
        int maxidx = getMaxIdxNumber(tablename) + 1;

        sql = "insert into " + tablename + "(idx," +
                "smemberidx," +
                "rstoreidx," +
                "cstyle," +
                "cdate," +
                "objnum," +
                "sendstyle," +
                "readflag," +
                "delflag," +
                "content," +
                "sendflag)values('" +
                maxidx + "'," +
                "?," +
                "?,'" +
                cstyle + "','" +
                getCurrentTime() + "','" +
                objnum + "','" +
                sendstyle + "','" +
                readflag + "','" +
                delflag + "'," +
                "?,'" +//대화내용
                sendflag + "'" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{smemberidx, rstoreidx, content});

        } catch (SQLException stx) {
            Log.e("TAG", "insertchatdata error");
            return 0;
        }
        return 1;
    }

    /**
     * Short timestamp of month, day, hour and minute without the year, in the device's default
     * time zone; SetRoomText stores it as a chatlist room's idate.
     */
    @SuppressLint("SimpleDateFormat")
    String getCurrentTime2()//현재 날자 Get
    {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        return format.format(date);
    }

    /**
     * Timestamp with four-digit year, month, day, hour and minute in the device's default time
     * zone; the chatdata writers store it as idate.
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime()//현재 날자 Get
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        return format.format(date);
    }

    /**
     * Marks a chatlist room as connected (connect '2') and records which member joined it as
     * visitidx.
     */
    public int SetConnect(String idx, String visitidx) {
        String sql = String.format("update chatlist set connect='2',visitidx='%s' where idx='%s'", visitidx, idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }

        return 1;
    }

    /**
     * Soft-deletes a chatlist room by setting delflag '1', which hides it from GetChatList and
     * GetChatListCount without removing its row.
     */
    public int ChatDelCheck(String idx) {
        String sql = "update chatlist set delflag='1' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }
        return 1;
    }

    /**
     * Counts rooms still waiting for a connection (connect '0') that are not soft-deleted.
     */
    public int FindWaitChatRoom() {
        Cursor cursor = null;
        String sql = "select count(idx) from chatlist where connect='0' AND delflag='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) return 0;
        return cursor.getInt(0);
    }

    /**
     * Removes every chatdata message of a room; the room's chatlist row stays.
     */
    public int DeleteChatRoom(String idx) {
        String sql = ("delete from chatdata where roomidx='" + idx + "'");
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteChatRoom error");
            return 0;
        }
        return 1;
    }

    /**
     * Returns visible rooms (delflag '0') ordered by idate ascending, as a cursor already on its
     * first row. idate is a text column, so the order is string order; for the month-day values
     * SetRoomText writes, that sorts by month, then day, then time.
     */
    public Cursor GetChatList() {
        Cursor cursor = null;
        String sql = "select * from chatlist where delflag='0' order by idate asc";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;

        return cursor;

    }

    /**
     * Counts rooms that are not soft-deleted, the same set GetChatList returns.
     */
    public int GetChatListCount() {
        Cursor cursor = null;
        String sql = "select count(idx) from chatlist where delflag='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) return 0;
        return cursor.getInt(0);
    }

    /**
     * Returns the cursor already positioned on the chatlist row with this idx, or null.
     */
    public Cursor GetChatListinfo(int idx) {
        Cursor cursor = null;
        String sql = "select * from chatlist where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Sets both nickname and name of a room to the same value; all three values are bound.
     */
    public int UpdateRoomNickname(String idx, String nickname) {
        String sql = ("update chatlist set nickname=?,name=? where idx=?");
        try {
            Db.execSQL(sql, new Object[]{nickname, nickname, idx});

        } catch (SQLException stx) {
            Log.e("TAG", "UpdateRoomNickname");
            return 0;
        }
        return 1;
    }

    /**
     * Adds a chatlist room unless the idx exists: it returns 2 for an existing room, 1 after
     * inserting, 0 on a failure. The room is stored with delflag '1', so GetChatList hides it
     * until SetChatConnect sets delflag back to '0'.
     */
    @SuppressLint("DefaultLocale")
    public int AddChatRoom2(int idx,
                            String makeidx,
                            String visitidx,
                            String name,
                            String title,
                            String connect,
                            String idate,
                            String readflag,
                            String style,
                            String storeidx,
                            String nickname) {

        String sql;
        Cursor cursor = null;
        sql = "select count(idx) from chatlist where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }


        // count() returns a row even for zero matches, so this exit is only taken in unusual
        // cases; the count itself decides between 2 and inserting.
        if (cursor.moveToNext() == false) return 0;

        int nCount = cursor.getInt(0);
        if (nCount > 0) return 2;


        // The int key is formatted in with %d; the other ten values are bound, and delflag is the
        // literal '1'.
        sql = String.format("insert into chatlist(idx,makeidx,visitidx,name,title,connect,idate,readflag,style,storeidx,delflag,nickname)"
                + "values('%d',?,?,?,?,?,?,?,?,?,'1',?)", idx);
        try {
            Db.execSQL(sql, new Object[]{makeidx, visitidx, name, title, connect, idate, readflag, style, storeidx, nickname});
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }
        return 1;
    }

    /**
     * Same duplicate check and results as AddChatRoom2 (2 for an existing room, 1 after
     * inserting), but the room is stored with delflag '0', so it is visible in GetChatList right
     * away.
     */
    @SuppressLint("DefaultLocale")
    public int AddChatRoom(int idx,
                           String makeidx,
                           String visitidx,
                           String name,
                           String title,
                           String connect,
                           String idate,
                           String readflag,
                           String style,
                           String storeidx,
                           String nickname) {

        String sql;
        Cursor cursor = null;
        sql = "select count(idx) from chatlist where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }


        if (cursor.moveToNext() == false) return 0;

        int nCount = cursor.getInt(0);
        if (nCount > 0) return 2;


        sql = String.format("insert into chatlist(idx,makeidx,visitidx,name,title,connect,idate,readflag,style,storeidx,delflag,nickname)"
                + "values('%d',?,?,?,?,?,?,?,?,?,'0',?)", idx);
        try {
            Db.execSQL(sql, new Object[]{makeidx, visitidx, name, title, connect, idate, readflag, style, storeidx, nickname});
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }
        return 1;
    }

    /**
     * Replaces a chatlist room: an existing row with this idx is deleted and a fresh one inserted
     * with delflag '0'. The delete and insert are separate statements, so when the insert fails
     * the old row is already gone and 0 is returned.
     */
    public int AddChatRoomUpdate(int idx,
                                 String makeidx,
                                 String visitidx,
                                 String name,
                                 String title,
                                 String connect,
                                 String idate,
                                 String readflag,
                                 String style,
                                 String storeidx,
                                 String nickname) {


        String sql;
        Cursor cursor = null;
        sql = "select count(idx) from chatlist where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }

        if (cursor.moveToNext() == false) {
            return 0;
        }
        int cnt = cursor.getInt(0);
        if (cnt > 0) {
            sql = "delete from chatlist where idx='" + idx + "'";
            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "AddChatRoomUpdate error");
                return 0;
            }
        }

        sql = String.format("insert into chatlist(idx,makeidx,visitidx,name,title,connect,idate,readflag,style,storeidx,delflag,nickname)"
                + "values('%d',?,?,?,?,?,?,?,?,?,'0',?)", idx);
        try {
            Db.execSQL(sql, new Object[]{makeidx, visitidx, name, title, connect, idate, readflag, style, storeidx, nickname});
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }
        return 1;
    }


    /**
     * Sets connect '2' and clears the soft-delete flag, which is what makes a room added by
     * AddChatRoom2 show up in GetChatList.
     */
    public int SetChatConnect(int idx) {
        String sql = "update chatlist set connect='2',delflag='0' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }


        return 1;
    }

    /**
     * Marks every chatlist room as read; there is no filter by room.
     */
    public int SetChatRoomRead() {
        String sql = "update chatlist set readflag='1'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "AddChatRoom error");
            return 0;
        }
        return 1;
    }

    /**
     * Counts unread rooms in which this user is the visitor, using getIdx for the match; with no
     * profile row, the comparison is against ''.
     */
    public int getCountAskconnect() {
        String sql;
        Cursor cursor = null;

        sql = "select count(idx) from chatlist where readflag='0' AND visitidx='" + getIdx() + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false) {

            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Returns the idx of a room where the given member is the visitor, or 0 when there is none. If
     * several rooms match, it takes the first row SQLite returns, since the query has no order.
     */
    public int getChatVisitidx(String idx) {
        String sql;
        Cursor cursor = null;
        sql = String.format("select count(idx) from chatlist where visitidx='%s'", idx);

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false) {

            return 0;
        }

        int cnt = cursor.getInt(0);
        // The count first separates "no room" from a room whose idx might itself be 0.
        if (cnt > 0) {

            sql = String.format("select idx from chatlist where visitidx='%s'", idx);

            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {

                return 0;
            }

            if (cursor.moveToNext() == false) {

                return 0;
            }

            return cursor.getInt(0);

        }

        return 0;
    }

    /**
     * Same lookup as getChatVisitidx, but for rooms the member created (makeidx); 0 when there is
     * none.
     */
    public int getChatMakeidx(String idx) {
        String sql;
        Cursor cursor = null;
        sql = String.format("select count(idx) from chatlist where makeidx='%s'", idx);

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }

        if (cursor.moveToNext() == false) {

            return 0;
        }

        int cnt = cursor.getInt(0);
        if (cnt > 0) {

            sql = String.format("select idx from chatlist where makeidx='%s'", idx);

            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {

                return 0;
            }

            if (cursor.moveToNext() == false) {
                return 0;
            }

            return cursor.getInt(0);

        }

        return 0;
    }

    /**
     * Finds a room the member takes part in: it tries visitidx first and falls back to makeidx
     * when no visitor row is found. Returns the room idx or 0.
     */
    public int getChatUserConnect(String idx) {
        String sql;
        Cursor cursor = null;
        sql = String.format("select idx from chatlist where visitidx='%s'", idx);

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }

        // This fallback runs the same makeidx query as the empty-result branch below.
        if (cursor == null) {
            sql = String.format("select idx from chatlist where makeidx='%s'", idx);
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {

                return 0;
            }
            if (cursor.moveToNext() == false) return 0;
            return cursor.getInt(0);

        }

        if (cursor.moveToNext() == false) {

            sql = String.format("select idx from chatlist where makeidx='%s'", idx);
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {

                return 0;
            }
            if (cursor.moveToNext() == false) return 0;
            return cursor.getInt(0);
        }

        return cursor.getInt(0);
    }

    /**
     * Returns the idx of the first chatlist room tied to a store id, or 0 when there is none or
     * the query fails.
     */
    public int getStoreConnect(String idx) {
        String sql;
        Cursor cursor = null;

        sql = String.format("select idx from chatlist where storeidx='%s'", idx);

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }

        if (cursor.moveToNext() == false) {

            return 0;
        }
        return cursor.getInt(0);

    }

    /**
     * Counts chatlist rooms tied to a store id; 0 also stands for a failure.
     */
    public int CountChatStoreConnect(String idx) {
        String sql;
        Cursor cursor = null;

        sql = String.format("select count(idx) from chatlist where storeidx='%s'", idx);

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }

        if (cursor.moveToNext() == false) {

            return 0;
        }
        return cursor.getInt(0);

    }

    /**
     * Deletes every room where the member is visitor, then every room the member created; if the
     * first delete fails, the second is skipped and 0 is returned.
     */
    public int DeleteNotChatroom(String idx) {
        String sql;
        sql = String.format("delete from chatlist where visitidx='%s'", idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedData ");
            return 0;
        }
        sql = String.format("delete from chatlist where makeidx='%s'", idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedData ");
            return 0;
        }
        return 1;
    }

    /**
     * Counts rooms with the member as visitor and adds rooms the member created only when that
     * first count is 0. For example, 0 visitor rooms and 2 created rooms give 2, while 1 visitor
     * room and 3 created rooms give 1.
     */
    public int CountChatUserConnect(String idx) {
        String sql;
        Cursor cursor = null;
        sql = String.format("select count(idx) from chatlist where visitidx='%s'", idx);

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.moveToNext() == false) {
            return 0;
        }

        int cnt = cursor.getInt(0);
        if (cnt == 0) {
            sql = String.format("select count(idx) from chatlist where makeidx='%s'", idx);
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return 0;
            }
            if (cursor.moveToNext() == false) {
                return 0;
            }
            int cnt2 = cursor.getInt(0);
            cnt = cnt + cnt2;
        }

        return cnt;

    }

    /**
     * Returns this user's chatdata rows that still carry sendflag '1' (queued by SendText,
     * SendObject and SendLargeText), oldest idx first, as a cursor already on its first row, or
     * null when there are none.
     */
    public Cursor getSendData() {
        Cursor cursor = null;
        String sql = "select count(idx) from chatdata where sendflag='1' AND sendidx='" + getIdx() + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }
        int cnt = cursor.getInt(0);
        // The count is read first so an empty queue returns null before the full select runs.
        if (cnt == 0) return null;
        String sql1 = "select * from chatdata where sendflag='1' AND sendidx='" + getIdx() + "' order by idx asc";
        try {
            cursor = Db.rawQuery(sql1, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor == null) return null;
        if (cursor.getCount() == 0) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Returns the other party of a chatdata message: the receiver when this user sent it,
     * otherwise the sender. Returns null when the message is missing or the query fails.
     */
    public String GetFriendIdx(int idx) {
        String sql;
        String sendidx;
        String receiveidx;
        Cursor cursor = null;

        sql = "select sendidx,receiveidx from chatdata where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;

        sendidx = cursor.getString(0);
        receiveidx = cursor.getString(1);
        String friend;

        // contentEquals compares text exactly, so ids must be stored in the same form getIdx
        // returns.
        if (getIdx().contentEquals(sendidx) == true)
            friend = receiveidx;
        else
            friend = sendidx;

        return friend;
    }

    /**
     * Queues a large text for sending as a chatdata row with style 2, readflag '1', sendflag '1'
     * and delflag '0', with etc set to the new idx. Sender, receiver and content are bound.
     * Returns the new idx, or 0 when a statement fails.
     */
    @SuppressLint("DefaultLocale")
    public int SendLargeText(int roomidx,
                             String sendidx,
                             String receiveidx,
                             String content) {
        String sql, values;
        String idate = getCurrentTime();
        Cursor cursor = null;
        sql = "select max(idx) from chatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        // max(idx) yields one row even for an empty table, where getInt reads the NULL as 0 and
        // the first key becomes 1; the "no row" branch gives the same 1.
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        // Only the numbers and the timestamp are formatted in; the three ? placeholders are filled
        // from the bound array in the order sendidx, receiveidx, content.
        values = (String.format("values('%d','%d',?,?,?,'%d','1','0','%d','%s','1','0')", idx, roomidx, 2, idx, idate));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql, new Object[]{sendidx, receiveidx, content});
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * chatdata's delflag column serves as a second key here: InsertChatData(String idx, ...)
     * stores the incoming message id there and SendedData stores its second argument there. This
     * deletes every row whose delflag equals the given value.
     */
    public int DeleteChatDataGetRoom(String roomidx) {
        String sql = String.format("delete from chatdata where delflag='%s'", roomidx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteChatData ");
            return 0;
        }
        return 1;
    }

    /**
     * Deletes one chatdata row by its local idx.
     */
    public int DeleteChatData(String idx) {
        String sql = String.format("delete from chatdata where idx='%s'", idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteChatData ");
            return 0;
        }
        return 1;
    }

    /**
     * Marks a queued message as sent (sendflag '0') and records the given value in delflag, which
     * GetReceiveData, GetChatDataIdx and DeleteChatDataGetRoom later match on.
     */
    public int SendedData(String idx, String roomidx, String etc) {
        String sql = String.format("update chatdata set delflag='%s',sendflag='0' where idx='%s'", roomidx, idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedData ");
            return 0;
        }
        return 1;
    }

    /**
     * Only clears the pending flag; delflag keeps what the insert wrote.
     */
    public int SendedData2(String idx) {
        String sql = String.format("update chatdata set sendflag='0' where idx='%s'", idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedData ");
            return 0;
        }
        return 1;
    }

    /**
     * Shows a message on a chatlist room: its title becomes the text and idate the short month-day
     * time from getCurrentTime2. The text is bound, so quotes are kept.
     */
    @SuppressLint("DefaultLocale")
    public int SetRoomText(int roomidx, String text) {
        String sql = String.format("update chatlist set title=?,idate=? where idx='%d'", roomidx);
        try {
            Db.execSQL(sql, new Object[]{text, getCurrentTime2()});
        } catch (SQLException stx) {
            Log.e("TAG", "SendedData ");
            return 0;
        }
        return 1;
    }

    /**
     * Deletes one chatdata row and then queues a style-14 message to the same receiver whose
     * content is the deleted row's delflag value, sent from this user. Returns the new message
     * idx, or 0 when the row is missing or a statement fails.
     */
    public int DeleteTextObject(int idx) {
        Cursor cursor = null;
        String sql;
        String roomidx;
        String receiveidx;
        String delflag;

        sql = "select roomidx,receiveidx,delflag from chatdata where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        roomidx = cursor.getString(0);
        receiveidx = cursor.getString(1);
        delflag = cursor.getString(2);
        // roomidx is stored as text; parseInt turns a non-numeric value into -1, which is then
        // passed on as the room.
        int roomno = parseInt(roomidx);

        sql = "delete from chatdata where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        String sender = getIdx();
        // An empty text argument leaves the room title unchanged.
        return SendObject(roomno, sender, receiveidx, delflag, 14,"");

    }

    /**
     * Queues an outgoing chatdata row with the given style, readflag '1' and sendflag '1', so
     * getSendData picks it up. Content is bound and stored unchanged. When text is non-empty, it
     * first becomes the room's title through SetRoomText. Returns the new idx, or 0 on a failure.
     */
    @SuppressLint("DefaultLocale")
    public int SendObject(int roomidx,
                          String sendidx,
                          String receiveidx,
                          String content,
                          int style,
                          String text) {
        if(text.length()>0)
            SetRoomText(roomidx,text);

        String sql, values;
        String idate = getCurrentTime();
        Cursor cursor = null;
        sql = "select max(idx) from chatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        // etc is set to the same number as idx, so the row carries its own key in that column as
        // well.
        values = (String.format("values('%d','%d',?,?,?,'%d','1','0','%d','%s','1','0')", idx, roomidx, style, idx, idate));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql, new Object[]{sendidx, receiveidx, content});
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * Removes every chatlist room; chatdata messages are not touched.
     */
    public int DeleteAllRoom() {

        String sql = "delete from chatlist";
        try {

            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }


        return 1;
    }

    public int SendedObject(int roomidx,
                            String receiveidx,
                            String data,
                            int style) {
        String sql, values;
        String sendidx = getIdx();


        String content = data.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");
        String idate = getCurrentTime();

        Cursor cursor = null;
        sql = "select max(idx) from chatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        // All values are formatted into the statement text, so the quote replacement above is what
        // keeps a quote in the content from ending the literal.
        values = (String.format("values('%d','%d','%s','%s','%s','%d','1','0','%d','%s','0','%s')", idx, roomidx, sendidx, receiveidx, content, style, idx, idate, idx));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * Same as SendedObject with style fixed at 1: the text is stored with quotes replaced by the
     * markers, sendflag '0', and delflag equal to the new idx.
     */
    public int SendedText(int roomidx,
                          String receiveidx,
                          String text) {


        String sql, values;
        String sendidx = getIdx();


        String content = text.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");

        String idate = getCurrentTime();

        Cursor cursor = null;
        sql = "select max(idx) from chatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        values = (String.format("values('%d','%d','%s','%s','%s','%d','1','0','%d','%s','0','%s')", idx, roomidx, sendidx, receiveidx, content, 1, idx, idate, idx));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * Queues a pending chatdata row whose content is "close", with style 10 and sendflag '1'; the
     * sender stored is getIdx, and delflag equals the new idx.
     */
    public int SendText(int roomidx,
                        String sender,
                        String receiveidx,
                        int off) {
        String sql, values;
        String sendidx = getIdx();


        String content = "close";

        String idate = getCurrentTime();

        Cursor cursor = null;
        sql = "select max(idx) from chatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        values = (String.format("values('%d','%d','%s','%s','%s','%d','1','0','%d','%s','1','%s')", idx, roomidx, sendidx, receiveidx, content, 10, idx, idate, idx));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * Same "close" row as the four-argument overload, but with style 9.
     */
    public int SendText(int roomidx,
                        String sender,
                        String receiveidx) {
        String sql, values;
        String sendidx = getIdx();


        String content = "close";

        String idate = getCurrentTime();

        Cursor cursor = null;
        sql = "select max(idx) from chatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        values = (String.format("values('%d','%d','%s','%s','%s','%d','1','0','%d','%s','1','%s')", idx, roomidx, sendidx, receiveidx, content, 9, idx, idate, idx));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * Stores an incoming message under the remote idx, which serves as both the primary key and
     * etc. sendflag is '0' and readflag '1', so the unread counters do not include it. A repeated
     * idx fails on the primary key and returns 0. For style 1 the room title is set to the text,
     * quotes included.
     */
    public int ReceiveText(int roomidx,
                           String idx,
                           String sendidx,
                           String receiveidx,
                           String text,
                           String idate,
                           int style) {
        String sql, values;


        // The stored copy has its quotes replaced by the markers, while SetRoomText below receives
        // the original text.
        String content = text.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");
        if (style == 1) {
            SetRoomText(roomidx, text);
        }

        values = (String.format("values(?,'%d',?,?,?,'%d','1','0',?,?,'0','0')",
                roomidx, style));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql, new Object[]{idx, sendidx, receiveidx, content, idx, idate});
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Queues a typed text message: the room title becomes the original text, and the chatdata row
     * gets style 1, sendflag '1', content with quotes replaced by the markers, and delflag equal
     * to the new idx. Returns the new idx or 0.
     */
    @SuppressLint("DefaultLocale")
    public int SendText(int roomidx,
                        String sender,
                        String receiveidx,
                        String text) {
        String sql, values;
        String sendidx = getIdx();


        String content = text.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");
        SetRoomText(roomidx, text);
        String idate = getCurrentTime();
        Cursor cursor = null;
        sql = "select max(idx) from chatdata";

        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0);
            idx++;
        }

        values = (String.format("values('%d','%d','%s','%s','%s','%d','1','0','%d','%s','1','%s')", idx, roomidx, sendidx, receiveidx, content, 1, idx, idate, idx));
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return idx;
    }

    /**
     * Counts a room's chatdata rows with idx below end, which tells a pager how many older
     * messages remain before end.
     */
    public int GetPrevDataBlockCount(int idx, int end) {
        String sql;
        Cursor cursor = null;
        sql = "select count(idx) from chatdata where roomidx=" + idx + " AND idx < '" + end + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Same count as GetPrevDataBlockCount, but over multichatdata.
     */
    public int GetMultiPrevDataBlockCount(int idx, int end) {
        String sql;
        Cursor cursor = null;
        sql = "select count(idx) from multichatdata where roomidx=" + idx + " AND idx < '" + end + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Loads the multichatdata rows older than end in a room, newest first. When count is below
     * limit, every such row is returned; otherwise at most limit rows. For example, count 30 with
     * limit 50 returns all 30, while count 120 returns the 50 just below end. The cursor comes
     * back already on its first row, or null.
     */
    public Cursor GetMultiPrevDataBlock(int idx, int end, int count, int limit) {
        Cursor cursor = null;
        String sql;
        if (count < limit) {
            sql = "select * from multichatdata where roomidx=" + idx + " AND idx < '" + end + "' order by idx desc";
        } else {
            sql = "select * from multichatdata where roomidx=" + idx + " AND idx < '" + end + "' order by idx desc limit " + limit;
        }
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Same paging rule as GetMultiPrevDataBlock, applied to chatdata: all older rows when count <
     * limit, otherwise the limit newest rows below end.
     */
    public Cursor GetPrevDataBlock(int idx, int end, int count, int limit) {
        Cursor cursor = null;
        String sql;
        if (count < limit) {
            sql = "select * from chatdata where roomidx=" + idx + " AND idx < '" + end + "' order by idx desc";
        } else {
            sql = "select * from chatdata where roomidx=" + idx + " AND idx < '" + end + "' order by idx desc limit " + limit;
        }
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Counts all chatdata messages of a room; callers pass this as count to GetChatDataInroom.
     */
    public int GetChatDataCountInroom(int roomidx) {
        Cursor cursor;
        String sql = "select count(idx) from chatdata where roomidx=" + roomidx;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) return 0;
        return cursor.getInt(0);
    }

    /**
     * Returns a room's newest messages, highest idx first: all of them when count < limit,
     * otherwise the first limit. The cursor is already positioned on the newest row.
     */
    public Cursor GetChatDataInroom(int roomidx, int count, int limit) {
        Cursor cursor = null;
        String sql;
        if (count < limit) {
            sql = "select * from chatdata where roomidx=" + roomidx + " order by idx desc";
        } else {
            sql = "select * from chatdata where roomidx=" + roomidx + " order by idx desc limit " + limit;
        }
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Returns the local idx of the chatdata row whose delflag holds the given value, or 0 when
     * none matches.
     */
    public int GetChatDataIdx(int roomidx) {
        Cursor cursor;
        String sql = "select idx from chatdata where delflag='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) return 0;
        return cursor.getInt(0);
    }

    /**
     * Counts every chatdata row across all rooms.
     */
    public int GetChatDataCount() {
        Cursor cursor;
        String sql = "select count(idx) from chatdata";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) return 0;
        return cursor.getInt(0);
    }

    /**
     * Returns every chatdata row as a cursor already on its first row, or null when the table is
     * empty.
     */
    public Cursor GetChatData() {
        Cursor cursor;
        String sql = "select * from chatdata";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;

    }

    /**
     * Returns the multichatdata row with this local idx, positioned on it, after a count query
     * rules out a missing row; null otherwise.
     */
    public Cursor GetReceiveDataMulti(int idx) {
        Cursor cursor;
        String sql = "select count(idx) from multichatdata where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }
        int nCnt = cursor.getInt(0);
        if (nCnt == 0) return null;

        String sqq = "select * from multichatdata where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sqq, null);
        } catch (SQLException stx) {
            return null;
        }


        if (cursor.moveToNext() == false) {
            return null;
        }

        return cursor;
    }

    /**
     * Returns the chatdata rows whose delflag equals the given value, positioned on the first, or
     * null when there are none. The argument is matched against delflag, not against roomidx.
     */
    public Cursor GetReceiveData(int roomidx) {
        Cursor cursor;
        String sql = "select count(idx) from chatdata where delflag='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }
        int nCnt = cursor.getInt(0);
        if (nCnt == 0) return null;
        sql = "select * from chatdata where delflag='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Marks every chatdata row with sendflag '0' as read, across all rooms.
     */
    public int SetTotalReaded() {//채팅데터욜람을 모두 읽는다.
        String sql = "update chatdata set readflag='1' where sendflag='0'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Marks every multichatdata row read (readnum '1') in all rooms.
     */
    public int SetAllRoomReaded() {
        String sql = "update multichatdata set readnum='1' ";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SetAllRoomReaded ");
            return 0;
        }
        return 1;
    }

    /**
     * Marks all multichatdata rows of one room as read.
     */
    public int SetAllReadMulti(int roomidx) {
        String sql = "update multichatdata set readnum='1' where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SetAllReadMulti ");
            return 0;
        }
        return 1;
    }


    /**
     * Marks as read the chatdata rows with sendflag '0' in one room, which is the set
     * GetCountReceiveChat counts.
     */
    public int SetAllRead(int roomidx) //해당 room 의 데이터를 다읽었다고 표식한다.
    {
        String sql = "update chatdata set readflag='1' where sendflag='0' AND roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Counts a room's chatdata rows with sendflag '0' that are still unread; SetAllRead clears
     * exactly this set.
     */
    public int GetCountReceiveChat(int roomidx) {
        Cursor cursor = null;
        String sql = "select count(idx) from chatdata where sendflag='0' AND readflag='0' AND roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Marks one chatdata row read by its local idx.
     */
    public int UpdateReceiveData(int idx) {
        String sql = "update chatdata set readflag='1' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Returns how many chatlist rows have this idx; with idx as the primary key the result is 1 or
     * 0.
     */
    public int FindRoom(String roomidx) {
        String sql = "select count(idx) from chatlist where idx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Counts chatdata rows with sendflag '0' that are still unread, across all rooms.
     */
    public int GetCountReceiveChatData() {
        Cursor cursor = null;
        String sql = "select count(idx) from chatdata where sendflag='0' AND readflag='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Stores a message arriving with remote id idx. The local key is max(idx)+1, the remote id
     * goes into delflag, and any rows already holding that remote id are deleted first, so a
     * message delivered again replaces the old copy instead of appearing twice. Quotes in content
     * are swapped for the markers; sendflag is '0'. Returns 1 or 0.
     */
    public int InsertChatData(String idx,
                              String roomidx,
                              String sendidx,
                              String receiveidx,
                              String content,
                              String style,
                              String readflag,
                              String askdel,
                              String etc,
                              String idate,
                              String sended) {
        String sql, values;
        Cursor cursor = null;
        sql = "select max(idx) from chatdata";

        int newidx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        // The new key is taken before the duplicate delete below, so a replaced message gets a key
        // one above the highest key that existed before the delete.
        if (cursor.moveToNext() == false) {
            newidx = 1;
        } else {
            newidx = cursor.getInt(0);
            newidx++;
        }


        sql = "select count(idx) from chatdata where delflag=?";
        cursor = null;
        try {
            // A failure of this check is logged nowhere and the method carries on to the cursor
            // check.
            cursor = Db.rawQuery(sql, new String[]{idx});
        } catch (SQLException stx) {
        }
        if (cursor.moveToNext() == true) {
            int cnt = cursor.getInt(0);
            if (cnt > 0) {
                sql = "delete from chatdata where delflag=?";
                try {
                    Db.execSQL(sql, new Object[]{idx});
                } catch (SQLException stx) {
                    Log.e("TAG", "CreateChatTable ");
                    return 0;
                }
            }
        }

        content = content.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");

        // All values except sendflag are bound; the last placeholder receives the remote id and
        // stores it as delflag.
        values = "values(?,?,?,?,?,?,?,?,?,?,'0',?)";
        sql = "insert into chatdata(idx,roomidx,sendidx,receiveidx,content,style,readflag,askdel,etc,idate,sendflag,delflag)" +
                values;
        try {
            Db.execSQL(sql, new Object[]{String.valueOf(newidx), roomidx, sendidx, receiveidx, content, style, readflag, askdel, etc, idate, idx});
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Returns the next free chatdata key (max+1), or 1 when the query fails. Unlike
     * getMaxIdxNumber, it already adds the one.
     */
    public int getMaxChatDataidx() {
        String sql;
        Cursor cursor = null;
        sql = "select max(idx) from chatdata";

        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 1;
        }

        if (cursor.moveToNext() == false) {
            return 1;
        }
        idx = cursor.getInt(0);
        idx++;
        return idx;
    }

    /**
     * Returns the next free multichatlist key, max+1, or 1 on failure; InsertMultichatlist uses it
     * directly.
     */
    public int getMaxMultichatlistidx() {
        String sql;
        Cursor cursor = null;
        sql = "select max(idx) from multichatlist";

        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 1;
        }

        if (cursor.moveToNext() == false) {
            return 1;
        }
        idx = cursor.getInt(0);
        idx++;
        return idx;
    }

    /**
     * Returns the next free bizchatlist key, max+1, or 1 on failure; InsertBizchatlist uses it
     * directly.
     */
    public int getMaxBizchatlistidx() {
        String sql;
        Cursor cursor = null;
        sql = "select max(idx) from bizchatlist";

        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 1;
        }

        if (cursor.moveToNext() == false) {
            return 1;
        }
        idx = cursor.getInt(0);
        idx++;
        return idx;
    }

    /**
     * Returns the next free multichatdata key, max+1, or 1 on failure; every multi-chat insert
     * takes its key from here.
     */
    public int getMaxMultichatdataidx() {
        String sql;
        Cursor cursor = null;
        sql = "select max(idx) from multichatdata";
        int idx = 0;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 1;
        }
        if (cursor.moveToNext() == false) {
            return 1;
        }
        idx = cursor.getInt(0);
        idx++;
        return idx;
    }

    /**
     * Looks up a multi room by its roomidx, the external room id rather than the local idx; ""
     * when the room is missing or the query fails.
     */
    public String GetMultiRoomTitle(String roomidx) {
        Cursor cursor = null;
        String sql = "select title from multichatlist where roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) return "";
        return cursor.getString(0);
    }

    /**
     * Returns the bizchatlist row for an external room id, already positioned, or null.
     */
    public Cursor GetBizRoomData(String roomidx) {
        String sql = "select * from bizchatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }

        return cursor;
    }

    /**
     * Returns the multichatlist row for an external room id, already positioned, or null.
     */
    public Cursor GetMultiRoomData(String roomidx) {
        String sql = "select * from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }

        return cursor;
    }

    /**
     * Changes a multi room's owner id and nickname; all values are bound.
     */
    public int UpdateMultiRoomOwner(String roomidx, String makeidx, String nickname) {
        String sql = "update multichatlist set makeidx=?, nickname=? where roomidx=?";
        try {
            Db.execSQL(sql, new Object[]{makeidx, nickname, roomidx});
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateRoomContent ");
            return 0;
        }
        return 1;

    }

    /**
     * Overwrites the listed columns of a multi room in one bound update; the colour, text and
     * backimage settings are not touched.
     */
    public int UpdateMultiRoomContent(String roomidx, String content, String idate, String totalmember, String title, String invite, String capture, String nickname, String photo) {
        String sql = "update multichatlist set content=?, idate=?, totalmember=?" +
                ",title=?,invite=?,capture=?,nickname=?" +
                ",photo=? where roomidx=?";
        try {
            Db.execSQL(sql, new Object[]{content, idate, totalmember, title, invite, capture, nickname, photo, roomidx});
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateRoomContent ");
            return 0;
        }
        return 1;
    }

    /**
     * Same column update as UpdateMultiRoomContent, applied to bizchatlist.
     */
    public int UpdateBizRoomContent(String roomidx, String content, String idate, String totalmember, String title, String invite, String capture, String nickname, String photo) {
        String sql = "update bizchatlist set content=?, idate=?, totalmember=?" +
                ",title=?,invite=?,capture=?,nickname=?" +
                ",photo=? where roomidx=?";
        try {
            Db.execSQL(sql, new Object[]{content, idate, totalmember, title, invite, capture, nickname, photo, roomidx});
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateRoomContent ");
            return 0;
        }
        return 1;
    }

    /**
     * Returns the sender nickname of a multichatdata row, with a stored NULL turned into "" so
     * callers always get a string.
     */
    public String GetMChatDataSendNickname(String idx) {
        String sql = "select snickname from multichatdata where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        }
        String str = cursor.getString(0);
        if (str == null) str = "";
        return str;
    }

    /**
     * Returns the sender id of a multichatdata row, or "" when the row is missing.
     */
    public String GetMChatDataSendidx(String idx) {
        String sql = "select sendidx from multichatdata where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Counts multichatdata rows that are both sent (sended '0') and unread (readnum '0'), over all
     * rooms.
     */
    public int GetCountMultiReceiveChatData() {
        Cursor cursor = null;
        String sql = "select count(idx) from multichatdata where sended='0' AND readnum='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Returns how many multichatlist rows carry this external room id, used to tell multi rooms
     * from biz rooms.
     */
    public int GetInMultiRoom(String roomidx) {
        Cursor cursor = null;
        String sql = "select count(idx) from multichatlist where roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Splits the sent, unread multichatdata rows by whether their room has a multichatlist row: it
     * returns the count of rows that have one and stores the rest in BizCount. For example, five
     * such rows of which three belong to listed rooms return 3 and set BizCount to 2. Each row
     * costs one extra GetInMultiRoom query.
     */
    public int GetCountMultiBizReceiveChatData() {
        Cursor cursor = null;
        String sql = "select roomidx from multichatdata where sended='0' AND readnum='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            BizCount=0;
            return 0;
        }
        int cnt = cursor.getCount();

        int inroomcnt=0;
        int ourroomcnt=0;
        // The cursor already sits on the first row, so each pass reads and then advances, and the
        // loop stops at the last row.
        for(int i=0;i<cnt;i++)
        {
            String roomidx = cursor.getString(0);
            if(GetInMultiRoom(roomidx)>0)
                inroomcnt++;
            else
                ourroomcnt++;

            if(cursor.moveToNext()==false) break;
        }
        BizCount=ourroomcnt;
        return inroomcnt;
    }

    public int GetCountMultiRoomReceive(String roomidx) {
        Cursor cursor = null;
        // The room id is appended without quotes, so it must be a numeric string for the statement
        // to parse.
        String sql = "select count(idx) from multichatdata where sended='0' AND readnum='0' AND roomidx=" + roomidx;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Returns the room's totalmember as an int, or 0 when the room is missing.
     */
    public int GetMultiMemberCount(String roomidx) {
        Cursor cursor = null;
        String sql = "select totalmember from multichatlist where roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Returns the capture column of a multi room, or "" when the room is missing.
     */
    public String GetMultiCapture(String roomidx) {
        Cursor cursor = null;
        String sql = "select capture from multichatlist where roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Returns the invite column of a multi room, or "" when the room is missing.
     */
    public String GetMultiInvite(String roomidx) {
        Cursor cursor = null;
        String sql = "select invite from multichatlist where roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    public String GetMultiOwnerIdx(String roomidx)//방주인의 idx얻기
    {
        Cursor cursor = null;
        String sql = "select makeidx from multichatlist where roomidx='" + roomidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        }
        return cursor.getString(0);
    }

    /**
     * Adds a multi room under the next local key from getMaxMultichatlistidx; the ten values are
     * bound in the order of the column list, which differs from the parameter order (idate and
     * content come before totalmember). Returns 1 or 0.
     */
    public int InsertMultichatlist(String roomidx,//방번호
                                   String makeidx,//방주인
                                   String nickname,
                                   String title,
                                   String photo,
                                   String capture,
                                   String invite,
                                   String totalmember,//방총원수
                                   String idate,
                                   String content) {
        String sql = "insert into multichatlist(idx,roomidx,makeidx,nickname,title,photo,idate,content,totalmember,capture,invite)values('" +
                getMaxMultichatlistidx() + "'," +
                "?,?,?,?,?,?,?,?,?,?" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{roomidx, makeidx, nickname, title, photo, idate, content, totalmember, capture, invite});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMultichatlist ");
            return 0;
        }
        return 1;
    }

    /**
     * Adds a biz room the same way as InsertMultichatlist, and stores orderno in extra1 and pstyle
     * in extra2.
     */
    public int InsertBizchatlist(String roomidx,//방번호
                                 String makeidx,//방주인
                                 String nickname,
                                 String title,
                                 String photo,
                                 String capture,
                                 String invite,
                                 String totalmember,//방총원수
                                 String idate,
                                 String content,
                                 String orderno,
                                 String pstyle) {
        String sql = "insert into bizchatlist(idx,roomidx,makeidx,nickname,title,photo,idate,content,totalmember,capture,invite,extra1,extra2)values('" +
                getMaxBizchatlistidx() + "'," +
                "?,?,?,?,?,?,?,?,?,?,?,?" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{roomidx, makeidx, nickname, title, photo, idate, content, totalmember, capture, invite, orderno, pstyle});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMultichatlist ");
            return 0;
        }
        return 1;
    }

    /**
     * Counts all multichatdata messages of a room; callers pass this as count to
     * GetMultiChatDataInroom.
     */
    public int GetMultiChatDataCountInroom(int idx) {
        String sql;
        Cursor cursor = null;
        sql = "select count(idx) from multichatdata where roomidx=" + idx;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Returns a room's newest multi-chat messages, highest idx first: all of them when count <
     * limit, otherwise the first limit. The cursor is already on the newest row.
     */
    public Cursor GetMultiChatDataInroom(int idx, int count, int limit) {
        Cursor cursor = null;
        String sql;
        if (count < limit) {
            sql = "select * from multichatdata where roomidx=" + idx + " order by idx desc";
        } else {
            sql = "select * from multichatdata where roomidx=" + idx + " order by idx desc limit " + limit;
        }
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Returns the owner id (makeidx) of a biz room, or "" when the room is missing.
     */
    public String GetBizChatOwner(String roomidx) {
        String sql = "select makeidx from bizchatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;

        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) return "";
        return cursor.getString(0);
    }

    /**
     * Removes a biz room: first its messages from multichatdata, which biz and multi rooms share,
     * then its bizchatlist row. If the first delete fails, the room row stays.
     */
    public int DeleteBizChatRoom(String roomidx) {
        //multichatdata 테블에서 삭제한다.
        String sql = "delete from multichatdata where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMultiChatRoom");
            return 0;
        }
        //bizchatlist 테블에서 삭제한다.
        sql = "delete from bizchatlist where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMultiChatRoom");
            return 0;
        }

        return 1;
    }

    /**
     * Removes a multi room's messages and then its multichatlist row, in the same order as
     * DeleteBizChatRoom.
     */
    public int DeleteMultiChatRoom(String roomidx) {
        //multichatdata 테블에서 삭제한다.
        String sql = "delete from multichatdata where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMultiChatRoom");
            return 0;
        }
        //multichatlist 테블에서 삭제한다.
        sql = "delete from multichatlist where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMultiChatRoom");
            return 0;
        }

        return 1;
    }

    /**
     * Deletes the messages in one room that carry a given server-side sidx.
     */
    public int DeleteMChatData(String roomidx, String sidx) {
        String sql = "delete from multichatdata where sidx='" + sidx + "' AND roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "DeleteMChatData");
            return 0;
        }
        return 1;
    }

    /**
     * Adds a multi-chat message under the next local key and returns that key, or 0 when the
     * insert fails. readnum is formatted in as a literal; the other values are bound in column
     * order.
     */
    public int InsertMultiChatData(String roomidx,
                                   String sendidx,//사용자번호
                                   String snickname,//사용자nickname
                                   String content,//내용
                                   String style,//메시지형식
                                   String idate, String sended,
                                   String sidx,//메시지번호
                                   String fileaddress, int readnum) {
        int idx = getMaxMultichatdataidx();
        String sql = "insert into multichatdata(idx,roomidx,sendidx,content,style,idate,sidx,snickname,sended,fileaddress,readnum)values(" +
                idx + "," +//발급번호
                "?,?,?,?,?,?,?,?,?,'" +
                readnum + "'" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{roomidx, sendidx, content, style, idate, sidx, snickname, sended, fileaddress});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertMultiChatData");
            return 0;
        }
        return idx;
    }


    /**
     * Records the server-side sidx for a local message and marks it sent (sended '0').
     */
    public int SendedDataMulti(String idx, String sidx) {
        String sql = String.format("update multichatdata set sidx='%s',sended='0' where idx='%s'", sidx, idx);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedDataMulti ");
            return 0;
        }
        return 1;
    }

    /**
     * Refreshes a multi room's preview: the text goes into content, and idate becomes the current
     * Unix time in seconds.
     */
    public int UpdateRoomDataMulti(String roomidx, String title) {
        String idate = "" + System.currentTimeMillis() / 1000;
        String sql = "update multichatlist set content=?,idate=? where roomidx=?";
        try {
            Db.execSQL(sql, new Object[]{title, idate, roomidx});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Sets a multi room's title and nickname and stamps idate with the current Unix time in
     * seconds.
     */
    public int UpdateRoomDataMulti(String roomidx, String title, String nickname) {
        String idate = "" + System.currentTimeMillis() / 1000;
        String sql = "update multichatlist set title=?,nickname=?" +
                ",idate=?" +
                " where roomidx=?";
        try {
            Db.execSQL(sql, new Object[]{title, nickname, idate, roomidx});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Same update as the three-argument overload, but keeps the caller's idate instead of the
     * clock.
     */
    public int UpdateRoomDataMulti(String roomidx, String title, String nickname, String idate) {
        String sql = "update multichatlist set title=?,nickname=?" +
                ",idate=?" +
                " where roomidx=?";
        try {
            Db.execSQL(sql, new Object[]{title, nickname, idate, roomidx});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Stores a text already sent to a multi room: style 1, readnum '1', sended '0', sender from
     * getIdx, and quotes replaced by the markers. Returns the new local key or 0.
     */
    public int SendedTextMultiTotalk(int roomidx,
                                     String text) {
        String sql;
        String sendidx = getIdx();

        String content = text.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");

        String idate = "" + System.currentTimeMillis() / 1000;

        int idx = getMaxMultichatdataidx();
        // Style is formatted unquoted and idx as a bare number, while roomidx, sender and content
        // are quoted text literals.
        String values = (String.format("values(%d,'%d','%s','%s',%d,'1','%s','0')", idx, roomidx, sendidx, content, 1, idate));
        sql = "insert into multichatdata(idx,roomidx,sendidx,content,style,readnum,idate,sended)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedTextMulti ");
            return 0;
        }

        return idx;
    }

    /**
     * Stores an object message as already sent (sended '0') with the current Unix time in seconds;
     * roomidx, sender and content are bound. Returns the new key or 0.
     */
    public int SendMultiObjectOff(String roomidx,
                                  String content,
                                  int style)//그림을 보낸다.
    {
        String sql;
        String sendidx = getIdx();


        String idate = "" + System.currentTimeMillis() / 1000;

        int idx = getMaxMultichatdataidx();
        String values = (String.format("values(%d,?,?,?,%d,'1','%s','0')", idx, style, idate));
        sql = "insert into multichatdata(idx,roomidx,sendidx,content,style,readnum,idate,sended)" +
                values;
        try {
            Db.execSQL(sql, new Object[]{roomidx, sendidx, content});
        } catch (SQLException stx) {
            Log.e("TAG", "SendedTextMulti ");
            return 0;
        }

        return idx;
    }

    /**
     * Same as SendMultiObjectOff except sended is '1', which queues the message for
     * getMultiSendData.
     */
    public int SendMultiObject(String roomidx,
                               String content,
                               int style)//그림을 보낸다.
    {
        String sql;
        String sendidx = getIdx();


        String idate = "" + System.currentTimeMillis() / 1000;

        int idx = getMaxMultichatdataidx();
        String values = (String.format("values(%d,?,?,?,%d,'1','%s','1')", idx, style, idate));
        sql = "insert into multichatdata(idx,roomidx,sendidx,content,style,readnum,idate,sended)" +
                values;
        try {
            Db.execSQL(sql, new Object[]{roomidx, sendidx, content});
        } catch (SQLException stx) {
            Log.e("TAG", "SendedTextMulti ");
            return 0;
        }

        return idx;
    }

    /**
     * Same statement as SendedTextMultiTotalk: a sent style-1 text with quotes replaced by the
     * markers.
     */
    public int SendedTextMulti(int roomidx,
                               String text) {
        String sql;
        String sendidx = getIdx();
        String content = text.replace("'", "$@lt");
        content = content.replace("\"", "$@lp");
        String idate = "" + System.currentTimeMillis() / 1000;

        int idx = getMaxMultichatdataidx();
        String values = (String.format("values(%d,'%d','%s','%s',%d,'1','%s','0')", idx, roomidx, sendidx, content, 1, idate));
        sql = "insert into multichatdata(idx,roomidx,sendidx,content,style,readnum,idate,sended)" +
                values;
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SendedTextMulti ");
            return 0;
        }

        return idx;
    }

    /**
     * Stores a multi room's three colour values as quoted numbers.
     */
    public int UpdateMultiRoominfo(String roomidx, int backcolor, int mycolor, int youcolor)//정보를 갱신한다.
    {
        String sql = "update multichatlist set backcolor='" + backcolor + "',mycolor='" + mycolor + "',youcolor='" + youcolor + "' where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMultiRoominfo");
            return 0;
        }
        return 1;
    }

    /**
     * Stores a multi room's wallpaper path, which GetMultiBackImage reads back.
     */
    public int UpdateMultiRoomBackImage(String roomidx, String backimage)//정보를 갱신한다.
    {
        String sql = "update multichatlist set backimage='" + backimage + "' where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMultiRoominfo");
            return 0;
        }
        return 1;
    }

    /**
     * Stores a multi room's text size and line spacing.
     */
    public int UpdateMultiRoomTextInfo(String roomidx, int textsize, int textspacing)//글자크기를 설정한다.
    {
        String sql = "update multichatlist set textsize='" + textsize +
                "',textspacing='" + textspacing +
                "' where roomidx='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMultiRoominfo");
            return 0;
        }
        return 1;
    }

    /**
     * Returns the room's mycolor as an int; 0 when the room is missing, and also for a NULL value,
     * since getInt reads NULL as 0.
     */
    public int GetMultiMyColor(String roomidx) {
        String sql = "select mycolor from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }
        if (cursor.moveToNext() == false) {

            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Returns youcolor as an int; 0 when missing. youcolor is a varchar column, so a non-numeric
     * value also reads as 0.
     */
    public int GetMultiYouColor(String roomidx) {
        String sql = "select youcolor from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }
        if (cursor.moveToNext() == false) {

            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Returns backcolor as an int, or 0 when the room is missing or the value is NULL.
     */
    public int GetMultiBackColor(String roomidx) {
        String sql = "select backcolor from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }
        if (cursor.moveToNext() == false) {

            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * A stored NULL is turned into "" so callers can test the wallpaper path by its length.
     */
    public String GetMultiBackImage(String roomidx)//대화방 벽지 file address 읽기
    {
        String backimg;
        String sql = "select backimage from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";

        }
        backimg = cursor.getString(0);
        if (backimg == null) backimg = "";

        return backimg;
    }

    /**
     * Returns the stored text size, or 0 when the room is missing or unset.
     */
    public int GetMultiTextSize(String roomidx)//글자크기 설정
    {
        String sql = "select textsize from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }
        if (cursor.moveToNext() == false) {

            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Returns the stored line spacing as an int, or 0 when missing or unset.
     */
    public int GetMultiTextSpacing(String roomidx)//글자빈칸 높이설정
    {
        String sql = "select textspacing from multichatlist where roomidx='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return 0;
        }
        if (cursor.moveToNext() == false) {

            return 0;
        }

        return cursor.getInt(0);
    }

    /**
     * Counts mchatreadstatus rows for one message id; InsertReadStatus uses it to avoid
     * duplicates.
     */
    public int GetReadStatus(String idx) {
        Cursor cursor = null;
        String sql = "select count(idx) from mchatreadstatus where mchatidx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Records that a message was read, once per message id: an existing record returns 1 without
     * writing. A new record gets key max+1 and sended '0', which puts it in the GetNotSendStatus
     * queue.
     */
    public int InsertReadStatus(String mchatidx) {
        int cnt = GetReadStatus(mchatidx);
        if (cnt > 0) return 1;


        int idx = getMaxIdxNumber("mchatreadstatus") + 1;

        String sql = "insert into mchatreadstatus(idx,mchatidx,sended)values('" +
                idx + "','" +
                mchatidx + "','" +
                "0" + "'" +
                ")";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "InsertReadStatus");
            return 0;
        }

        return 1;
    }

    /**
     * Returns the read records still waiting to be reported (sended '0'), already positioned, or
     * null.
     */
    public Cursor GetNotSendStatus() {
        Cursor cursor = null;
        String sql = "select * from mchatreadstatus where sended='0'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Marks every pending read record as reported at once, including any added after the caller
     * read GetNotSendStatus.
     */
    public int UpdateSendedStatus() {
        String sql = "update mchatreadstatus set sended='1' where sended='0'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateSendedStatus");
            return 0;
        }

        return 1;
    }

    /**
     * Returns the mchatreadinfo rows for a message, positioned on the first, or null when there
     * are none.
     */
    public Cursor GetMchatReadInfoData(String mchatidx) {
        Cursor cursor = null;
        String sql = "select * from mchatreadinfo where mchatidx='" + mchatidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;

        int cnt = cursor.getCount();
        if (cnt == 0) return null;
        return cursor;
    }

    /**
     * Counts mchatreadinfo rows for one message id.
     */
    public int GetMchatReadInfo(String mchatidx) {
        Cursor cursor = null;
        String sql = "select count(idx) from mchatreadinfo where mchatidx='" + mchatidx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        return cursor.getInt(0);
    }

    /**
     * Replaces the readmember value of a message's read info; both values are bound.
     */
    public int UpdateMchatReadinfo(String mchatidx, String readmember) {
        String sql = "update mchatreadinfo set readmember=? where mchatidx=?";
        try {
            Db.execSQL(sql, new Object[]{readmember, mchatidx});
        } catch (SQLException stx) {
            Log.e("TAG", "UpdateMchatReadinfo");
            return 0;
        }

        return 1;
    }

    /**
     * Upsert of a message's read info: when a row exists, only readmember is updated (from
     * readnum), and sidx, total and idate are ignored. Otherwise a row is inserted with key max+1
     * and newdata '0'. Returns 1 or 0.
     */
    public int InsertMchatReadInfo(String sidx,
                                   String mchatidx,
                                   String total,
                                   String readnum,
                                   String idate) {
        int cnt = GetMchatReadInfo(mchatidx);
        if (cnt > 0) {
            UpdateMchatReadinfo(mchatidx, readnum);
            return 1;
        }

        int idx = getMaxIdxNumber("mchatreadinfo") + 1;

        String sql = "insert into mchatreadinfo(idx,sendidx,mchatidx,totalmember,readmember,idate,newdata)values('" +
                idx + "'," +
                "?,?,?,?,?,'" +
                "0" + "'" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{sidx, mchatidx, total, readnum, idate});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertReadStatus");
            return 0;
        }

        return 1;
    }

    /**
     * Returns every recorded position in roadinfo in insertion-key order, already positioned, or
     * null.
     */
    public Cursor GetRoadData() {
        Cursor cursor = null;
        String sql = "select * from roadinfo order by idx asc";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Counts stored positions inside a box around (lat, lng). The bounds are strict, so a point
     * exactly on an edge is excluded. The latitude and longitude half-widths are separate fixed
     * constants. Returns 0 when nothing lies inside.
     */
    public int CheckRoadPos(double lat, double lng) {
        Cursor cursor = null;

        double minlat = lat - 1.8002733453549202e-05;
        double maxlat = lat + 1.8002733453549202e-05;

        double minlng = lng - 2.2540938415902e-05;
        double maxlng = lng + 2.2540938415902e-05;

        // Java's Double-to-String conversion writes the bounds, so very small values could be
        // written in exponent form, which SQLite also accepts.
        String sql = "select idx from roadinfo where lat > " + minlat + " AND lat < " + maxlat + " AND lng > " + minlng + " AND lng <" + maxlng;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) return 0;
        // The count of the whole result is returned, not just the row the cursor sits on.
        return cursor.getCount();
    }

    /**
     * Records a position with key max+1 and the current Unix time in seconds; the coordinates go
     * in as quoted decimal strings that the double columns convert.
     */
    public int AddRoadPos(double lat, double lng) {
        long idate = System.currentTimeMillis() / 1000;
        String sql = "insert into roadinfo(idx,lat,lng,idate)values('" +
                (getMaxIdxNumber("roadinfo") + 1) + "','" +
                lat + "','" +
                lng + "','" +
                idate + "')";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "AddRoadPos ");
            return 0;
        }
        return 1;
    }

    /**
     * Creates roadinfo, which holds the positions written by AddRoadPos and tested by
     * CheckRoadPos.
     */
    public int CreateRoadInfo() {
        String sql = "create table roadinfo(idx int primary key,lat double,lng double,idate int)";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateRoadInfo");
            return 0;
        }
        return 1;
    }

    /**
     * Marks every mtalk row as played, across all styles.
     */
    public void setTalked()//다 읽었다고 표식하기
    {
        String sql = "update mtalk set played='1' ";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "InsertTalk ");
            return;
        }
    }

    /**
     * Takes the oldest unplayed mtalk row of a style, marks it played and returns its vpath
     * (column 2 in the table's declared order). Each call therefore hands out the next row.
     * Returns "" when none is left or a statement fails.
     */
    public String getTalk(int style) {
        Cursor cursor = null;
        int idx;
        String vpath;
        String sql = "select * from mtalk where played = '0' AND style='" + style + "' order by idx asc";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.getCount() == 0) return "";
        if (cursor.moveToNext() == false) {
            return "";
        }
        idx = cursor.getInt(0);
        vpath = cursor.getString(2);
        sql = "update mtalk set played='1' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "InsertTalk ");

            return "";
        }
        return vpath;
    }

    /**
     * Adds an mtalk row with key max+1 and played '0', so getTalk will hand it out; the six values
     * are bound.
     */
    public int InsertTalk(String useridx,
                          String vpath,
                          String sended,
                          String idate,
                          String nickname,
                          String style) {
        String sql = "insert into mtalk(idx,useridx,vpath,sended,idate,nickname,style,played)values('" +
                (getMaxIdxNumber("mtalk") + 1) + "'," +
                "?,?,?,?,?,?,'" +
                "0" + "'" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{useridx, vpath, sended, idate, nickname, style});
        } catch (SQLException stx) {
            Log.e("TAG", "InsertTalk ");
            return 0;
        }
        return 1;
    }

    /**
     * Creates mtalk, the queue of entries read one at a time by getTalk.
     */
    public int CreateMTalk() {
        String sql = "create table mtalk(idx int primary key,useridx int,vpath varchar(300),sended int,idate int,nickname varchar(100),style int,played int)";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMTalk");
            return 0;
        }
        return 1;
    }

    /**
     * Creates roadcrossinfo with coordinates and four rectangle sides; it only runs when the table
     * is missing.
     */
    public int CreateRoadCrossInfo() {
        String sql = "create table roadcrossinfo(idx int primary key,lat double,lng double,rleft int,rtop int,rright int,rbottom int,idate int)";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateRoadCrossInfo");
            return 0;
        }
        return 1;
    }

    /**
     * Creates mchatreadinfo, which holds per-message read counts written by InsertMchatReadInfo.
     */
    public int CreateMchatReadInfo() {
        String sql = "create table mchatreadinfo(idx int primary key,sendidx varchar(80),mchatidx varchar(80),totalmember int,readmember int,idate int,newdata int)";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMchatReadInfo");
            return 0;
        }
        return 1;
    }

    /**
     * Creates mchatreadstatus, the queue of read records with a sended flag.
     */
    public int CreateMchatReadstatus() {
        String sql = "create table mchatreadstatus(idx int primary key,mchatidx varchar(80),sended int)";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMchatReadInfo");
            return 0;
        }
        return 1;
    }

    /**
     * Creates bizchatlist with the same columns as multichatlist, so the two room kinds can be
     * read the same way.
     */
    public int CreateBizChatlistTable() {
        String sql = "create table bizchatlist(idx int primary key,roomidx varchar(40),makeidx varchar(40),nickname varchar(80),title varchar(200),photo varchar(80),userphoto varchar(80),idate int,content varchar(200),backimage varchar(100),backcolor int(11),mycolor int(11),youcolor varchar(11),textsize int(11),textspacing int(11),totalmember int,readnum varchar(20),capture varchar(40),invite varchar(40),extra1 varchar(80),extra2 varchar(80),extra3 varchar(80))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreatMultiChatlistTable");
            return 0;
        }

        return 1;
    }

    /**
     * Creates multichatlist; the colour, text and backimage columns start as NULL until the
     * UpdateMultiRoom setters run.
     */
    public int CreateMultiChatlistTable() {
        String sql = "create table multichatlist(idx int primary key,roomidx varchar(40),makeidx varchar(40),nickname varchar(80),title varchar(200),photo varchar(80),userphoto varchar(80),idate int,content varchar(200),backimage varchar(100),backcolor int(11),mycolor int(11),youcolor varchar(11),textsize int(11),textspacing int(11),totalmember int,readnum varchar(20),capture varchar(40),invite varchar(40),extra1 varchar(80),extra2 varchar(80),extra3 varchar(80))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreatMultiChatlistTable");
            return 0;
        }

        return 1;
    }

    /**
     * Returns the queued multi-chat messages (sended '1'), oldest first, as a cursor already on
     * its first row, or null when none are queued.
     */
    public Cursor getMultiSendData() {
        Cursor cursor = null;
        int cnt = 0;
        String sql = "select count(idx) from multichatdata where sended='1'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }
        cnt = cursor.getInt(0);
        if (cnt == 0) return null;

        String sql1 = "select * from multichatdata where sended='1' order by idx asc";
        try {
            cursor = Db.rawQuery(sql1, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor == null) return null;
        if (cursor.getCount() == 0) {
            return null;
        }

        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Replaces a message's content with a file path.
     */
    public int UpdateMultiImagePath(int idx, String path) {
        String sql = "update multichatdata set content='" + path + "' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SenedMulti");
            return 0;
        }

        return 1;
    }

    /**
     * Stores the server-side sidx on a message without changing sended, unlike SendedDataMulti.
     */
    public int SenedMulti(int idx, String sidx) {
        String sql = "update multichatdata set sidx='" + sidx + "' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SenedMulti");
            return 0;
        }

        return 1;
    }

    /**
     * Clears the queued flag (sended '0') on one message without recording an sidx.
     */
    public int SenedMultiTry(int idx) {
        String sql = "update multichatdata set sended='0' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SenedMultiTry");
            return 0;
        }

        return 1;
    }

    /**
     * Creates multichatdata, which holds the messages of both multi and biz rooms.
     */
    public int CreateMultiChatData() {
        String sql = "create table multichatdata(idx int primary key,roomidx varchar(80),sendidx varchar(80),content text,style varchar(40),idate varchar(40),sidx int,snickname varchar(80),sended int,fileaddress varchar(80),readnum int,extra1 varchar(80),extra2 varchar(80))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMultiChatData");
            return 0;
        }

        return 1;
    }

    /**
     * Creates chatdata, the one-to-one message table. Its delflag and etc columns carry message
     * ids as described at the writers above.
     */
    public int CreateChatTable() {
        String sql = "create table chatdata(idx int primary key," +
                "roomidx varchar(20)," +
                "sendidx varchar(20)," +
                "receiveidx varchar(200)," +
                "content text," +
                "style varchar(20)," +
                "readflag varchar(20)," +
                "askdel varchar(20)," +
                "etc varchar(80)," +
                "idate varchar(20)," +
                "sendflag varchar(20)," +
                "delflag varchar(20)" + ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Creates the storeall table; it only runs when the table is missing.
     */
    public int CreateStoreallTable() {
        String sql = "create table storeall(idx int primary key," +
                "storeidx varchar(20)," +
                "photo varchar(10)," +
                "info varchar(20)," +
                "infocode varchar(20)," +
                "infophoto varchar(10)," +
                "upload varchar(10)" +
                ")";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateStoreallTable");
            return 0;
        }

        return 1;
    }

    /**
     * Reads setup row 1's asound. A missing row or a failed query gives "1", and so does a NULL
     * value.
     */
    public String getAsound()//알림설정
    {
        String asound = "";
        String sql = "select asound from setup where idx='1'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        asound = cursor.getString(0);
        if (asound == null) asound = "1";

        return asound;
    }

    /**
     * Reads setup row 1's vb, defaulting to "1" in the same cases as getAsound.
     */
    public String getVb()//알림진동 설정
    {
        String vb = "";
        String sql = "select vb from setup where idx='1'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        vb = cursor.getString(0);
        if (vb == null) vb = "1";

        return vb;
    }

    /**
     * Reads setup row 3's vb column; PushSetup writes the same value to both columns of that row.
     * Defaults to "1".
     */
    public String getPush() {
        String push = "";
        String sql = "select vb from setup where idx='3'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        push = cursor.getString(0);
        if (push == null) push = "1";

        return push;
    }

    /**
     * Reads setup row 4, written by SetupDaytime. A missing row or failed query gives "1", but a
     * NULL value gives "0".
     */
    public String getDaytime() {
        String daytime = "";
        String sql = "select asound from setup where idx='4'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        daytime = cursor.getString(0);
        if (daytime == null) daytime = "0";

        return daytime;
    }

    /**
     * Reads setup row 5's asound. A missing row gives "1", a NULL value "0"; SetModupoint seeds
     * the row with '0'.
     */
    public String getModupoint() {
        String modupoint = "";
        String sql = "select asound from setup where idx='5'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        modupoint = cursor.getString(0);
        if (modupoint == null) modupoint = "0";

        return modupoint;
    }


    /**
     * Adds setup row 3 with '1','1' when it is missing and leaves an existing row alone. When
     * setup itself does not exist, the query throws and nothing happens.
     */
    public void checkPush()//휴대전화통보 check하기
    {
        String sql;
        Cursor cursor = null;
        sql = "select asound from setup where idx='3'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return;
        }

        if (cursor.getCount() == 0) {
            sql = String.format("insert into setup(idx,asound,vb)"
                    + "values('3','1','1')");
            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatListTable ");
                return;
            }
        }
    }

    /**
     * Updates setup row 6 only; when that row is missing nothing changes and 1 is still returned,
     * so CheckAlarmSoundFile must have created it.
     */
    public int SetAlarmSoundFile(String path) {
        String sql;

        sql = "update setup set asound='" + path + "' where idx='6'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");

            return 0;
        }

        return 1;
    }

    /**
     * Returns setup row 6's asound (column 1 of select *), or "1" when the row is missing or the
     * query fails.
     */
    public String GetAlarmSoundFile() {
        String sql;
        Cursor cursor = null;
        sql = "select * from setup where idx='6'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "1";
        }


        if (cursor.getCount() == 0) {
            return "1";
        }
        if (cursor.moveToNext() == false) {
            return "1";
        }
        return cursor.getString(1);
    }

    /**
     * Adds setup row 6 with '1','1' when missing; returns 0 when setup does not exist or the
     * insert fails.
     */
    public int CheckAlarmSoundFile() {
        String sql;
        Cursor cursor = null;
        sql = "select * from setup where idx='6'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.getCount() == 0) {
            sql = String.format("insert into setup(idx,asound,vb)"
                    + "values('6','1','1')");
            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatListTable ");
                return 0;
            }
        }

        return 1;
    }

    /**
     * Updates setup row 5 only; SetModupoint creates that row when it is missing.
     */
    public int SetModupointvalue(String value) {
        String sql;

        sql = "update setup set asound='" + value + "' where idx='5'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");

            return 0;
        }

        return 1;
    }

    /**
     * Adds setup row 5 with '0','0' when missing and keeps an existing value.
     */
    public int SetModupoint() {
        String sql;
        Cursor cursor = null;
        sql = "select asound from setup where idx='5'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }


        if (cursor.getCount() == 0) {
            sql = String.format("insert into setup(idx,asound,vb)"
                    + "values('5','0','0')");
            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatListTable ");
                return 0;
            }
        }

        return 1;
    }

    /**
     * Replaces setup row 4 by deleting it and inserting the time into both columns; if the insert
     * fails, the row is gone.
     */
    public int SetupDaytime(String time)//시간설정
    {
        String sql;

        sql = "delete from setup where idx='4'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SetupHost ");
            return 0;
        }
        sql = String.format("insert into setup(idx,asound,vb)"
                + "values('4','%s','%s')", time, time);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Replaces setup row 1 with the sound and vibration values by delete and insert.
     */
    public int SetupData(String asound, String vb) {
        String sql;

        sql = "delete from setup where idx='1'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        sql = String.format("insert into setup(idx,asound,vb)"
                + "values('1','%s','%s')", asound, vb);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Replaces setup row 3 with the push value in both columns, which is why getPush can read vb.
     */
    public int PushSetup(String push) //휴대전화통보
    {
        String sql;

        sql = "delete from setup where idx='3'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        sql = String.format("insert into setup(idx,asound,vb)"
                + "values('3','%s','%s')", push, push);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Reads serverinfo row 1's fileserver: "1" when the row is missing or the query fails, "0"
     * when the value is NULL.
     */
    public String getFileHost() {
        String fhost = "";
        String sql = "select fileserver from serverinfo where idx='1'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        fhost = cursor.getString(0);
        if (fhost == null) fhost = "0";
        return fhost;
    }

    /**
     * Reads serverinfo row 1's server, with the same defaults as getFileHost.
     */
    public String getHost() {
        String host = "";
        String sql = "select server from serverinfo where idx='1'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {

            return "1";
        }

        if (cursor.moveToNext() == false) {

            return "1";
        }
        host = cursor.getString(0);
        if (host == null) host = "0";
        return host;
    }

    /**
     * Returns the moption value stored under subject 'token', or "" when absent.
     */
    public String getTocken() {
        String token = "";

        String sql = "select data from moption where subject='token'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }

        if (cursor.moveToNext() == false) {
            return "";
        }
        token = cursor.getString(0);
        if (token == null) token = "";
        return token;
    }

    /**
     * Replaces the token by deleting every 'token' row and inserting one under key max+1, so
     * moption holds at most one token row after a successful call.
     */
    public int SetTocken(String token) {
        String sql;

        try {
            Db.execSQL("delete from moption where subject='token'");
        } catch (SQLException stx) {
            Log.e("TAG", "SetupHost ");
            return 0;
        }

        int idx = getMaxIdxNumber("moption") + 1;

        sql = "insert into moption(idx,subject,data)values('" +
                idx + "','" +
                "token','" +
                token +
                "')";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SetupHost ");
            return 0;
        }

        return 1;
    }

    /**
     * Replaces serverinfo row 1 with both hosts by delete and insert.
     */
    public int SetupHost(String host, String fhost)//Server정보저장
    {
        String sql;

        sql = "delete from serverinfo where idx='1'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "SetupHost ");
            return 0;
        }
        sql = String.format("insert into serverinfo(idx,server,fileserver)"
                + "values('1','%s','%s')", host, fhost);
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Returns 1 at once when serverinfo exists, so callers can run it unconditionally, as both
     * setup methods do.
     */
    public int CreateServerTable() {
        if (IsExistTable("serverinfo") == 1) return 1;
        String sql = "create table serverinfo(idx int primary key," +
                "server varchar(40)," +
                "fileserver varchar(40)" + ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateServerTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Creates moption, a subject/data store used for the token.
     */
    public int CreateOptionTable()//옵션테블 만들기
    {
        String sql = "create table moption(idx int primary key," +
                "subject varchar(20)," +
                "data varchar(200)" + ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Creates bedal, a keyword/data/data2 store; UpdateGpsInfo keeps a 'gps' row in it.
     */
    public int CreateBedalTable()//추가적인 정보를 담는다.
    {
        String sql = "create table bedal(idx int primary key," +
                "keyword varchar(60)," +
                "data varchar(200)," +
                "data2 varchar(200)" + ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Upsert of the 'gps' row in bedal: it inserts with key max+1 when GetGpsInfo finds none, and
     * otherwise updates data and data2 on every 'gps' row. Coordinates are stored as the given
     * strings.
     */
    public int UpdateGpsInfo(String lat, String lng) {
        Cursor cursor = null;
        String sql;

        // A null cursor means no 'gps' row exists, and also covers a failed query, which then
        // leads to an insert.
        cursor = GetGpsInfo();
        int idx = getMaxIdxNumber("bedal") + 1;

        if (cursor == null) {
            sql = "insert into bedal(idx,keyword,data,data2)values('" +
                    idx + "','" +
                    "gps" + "','" +
                    lat + "','" +
                    lng + "')";
            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatListTable ");
                return 0;
            }

            return 1;
        }


        sql = "update bedal set data='" + lat + "',data2='" + lng + "' where keyword='gps'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Returns the 'gps' row, already positioned, with the latitude in data and the longitude in
     * data2; null when absent.
     */
    public Cursor GetGpsInfo() {
        Cursor cursor = null;
        String sql = "select * from bedal where keyword = 'gps'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.getCount() == 0)
        {
            return null;
        }

        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Creates setup and seeds row 1 (sound, vibration) and row 3 (push) with '1'. Rows 4, 5 and 6
     * are added later by SetupDaytime, SetModupoint and CheckAlarmSoundFile.
     */
    public int CreateSetupTable() {
        String sql = "create table setup(idx int primary key," +
                "asound varchar(20)," +
                "vb varchar(20)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        sql = "insert into setup(idx,asound,vb)values('1','1','1')";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }

        sql = "insert into setup(idx,asound,vb)values('3','1','1')";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Inserts a chatlist room from a 12-entry array in column order, msg[0] idx to msg[11]
     * nickname; all values are bound. Returns 0 when the idx exists or the insert fails.
     */
    public int InsertChatList(String[] msg) {
        String sql;
        sql = "insert into chatlist(idx,makeidx,visitidx,name,title,connect,idate,readflag,style,storeidx,delflag,nickname)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            Db.execSQL(sql, new Object[]{msg[0], msg[1],
                    msg[2], msg[3], msg[4], msg[5], msg[6], msg[7], msg[8], msg[9], msg[10], msg[11]});
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");

            return 0;
        }
        return 1;
    }

    /**
     * Creates chatlist, the one-to-one room list whose delflag and connect values the room methods
     * above filter on.
     */
    public int CreateChatListTable() {
        String sql = "create table chatlist(idx int primary key," +
                "makeidx varchar(20)," +
                "visitidx varchar(20)," +
                "name varchar(100)," +
                "title varchar(200)," +
                "connect varchar(20)," +
                "idate varchar(20)," +
                "readflag varchar(20)," +
                "style varchar(20)," +
                "storeidx varchar(20)," +
                "delflag varchar(20)," +
                "nickname varchar(80)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Creates roomlist, the room table read by GetRoomList and written by AddRoomData.
     */
    public int CreateRoomListTable() {
        String sql = "create table roomlist(" +
                "idx int primary key," +
                "memberidx varchar(40)," +
                "idate int(11)," +
                "photo varchar(40)," +
                "title varchar(80)," +
                "nickname varchar(80)," +
                "newop int(11)," +
                "fileaddress varchar(80)," +
                "style varchar(20)," +
                "chattime int(11)," +
                "deviceid varchar(80)," +
                "storeidx varchar(40)," +
                "important int(12)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Creates memberserver, which maps a user id to a server address.
     */
    public int CreateServerInfo() {
        String sql = "create table memberserver(" +
                "useridx int primary key," +
                "server varchar(80)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns 1 when memberserver has a row for the user id, else 0, so a caller can choose
     * InsertMemberServer or UpdateMemberServer.
     */
    public int FindMemberServer(String idx) {
        Cursor cursor = null;
        String sql = "select * from memberserver where useridx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }

        if (cursor.getCount() == 0)
        {
            return 0;
        }

        if (cursor.moveToNext() == false) return 0;
        return 1;
    }

    /**
     * Adds a user's server row; a second insert for the same user fails on the primary key and
     * returns 0.
     */
    public int InsertMemberServer(String idx, String server) {
        String sql = "insert into memberserver(useridx,server)values('" + idx + "','" + server + "')";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Changes the server of an existing user row; when no row matches, nothing changes and 1 is
     * still returned.
     */
    public int UpdateMemberServer(String idx, String server) {
        String sql = "update memberserver set server='" + server + "' where useridx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Creates memphoto, which holds one photo count per user id.
     */
    public int CreateMemberPhoto() {
        String sql = "create table memphoto(" +
                "useridx int primary key," +
                "photonum int(11)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Creates memphotolist, which maps user ids to photo paths.
     */
    public int CreateMemberPhotoList() {
        String sql = "create table memphotolist(" +
                "idx int primary key," +
                "useridx varchar(40)," +
                "photopath varchar(200)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * The id is appended unquoted and matched against the integer key, so it must be numeric text;
     * returns the positioned row or null.
     */
    public Cursor getMemberPhotonum(String userIdx) {
        Cursor cursor = null;
        String sql = "select * from memphoto where useridx=" + userIdx;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.getCount() == 0)
        {
            return null;
        }

        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Adds a user's photo count row; fails on the primary key when one exists.
     */
    public int AddMemPhoto(String userIdx, String photoCount) {
        String sql = "insert into memphoto(useridx,photonum)values('" + userIdx + "','" + photoCount + "')";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Sets a user's photo count on an existing row.
     */
    public int UpdateMemPhoto(String userIdx, String photoCount) {
        String sql = "update memphoto set photonum='" + photoCount + "' where useridx='" + userIdx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Appends the caller's clause to "select * from bizchatlist ", for example "order by idate
     * desc"; an empty string selects every room. Returns the cursor before its first move, or null
     * on error.
     */
    public Cursor GetBizRoomList(String sql) {
        String query = "select * from bizchatlist " + sql;
        try {
            return Db.rawQuery(query, null);
        } catch (SQLException stx) {
            return null;
        }
    }

    /**
     * Same clause-appending query for multichatlist.
     */
    public Cursor GetMultiRoomList(String sql) {
        String query = "select * from multichatlist " + sql;
        try {
            return Db.rawQuery(query, null);
        } catch (SQLException stx) {
            return null;
        }
    }

    /**
     * Same clause-appending query for roomlist.
     */
    public Cursor GetRoomList(String sql) {
        String query = "select * from roomlist " + sql;
        try {
            return Db.rawQuery(query, null);
        } catch (SQLException stx) {
            return null;
        }
    }

    /**
     * Returns the roomlist row with this idx, already positioned, or null.
     */
    public Cursor GetRoomData(String idx) {
        String sql = "select * from roomlist where idx='" + idx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Returns every roomlist row before its first move, or null on error.
     */
    public Cursor GetRoomTotal() {
        String sql = "select * from roomlist";
        try {
            return Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
    }

    /**
     * Inserts a roomlist row with all thirteen values bound in column order; a repeated idx fails
     * and returns 0.
     */
    public int AddRoomData(String idx, String memberidx, String idate, String photo, String title, String nickname,
                           String newop, String fileaddress, String style, String chattime, String deviceid,
                           String storeidx, String important) {
        String sql = "insert into roomlist(idx,memberidx,idate,photo,title,nickname,newop,fileaddress,style,chattime,deviceid,storeidx,important)" +
                "values(" +
                "?,?,?,?,?,?,?,?,?,?,?,?,?" +
                ")";
        try {
            Db.execSQL(sql, new Object[]{idx, memberidx, idate, photo, title, nickname, newop, fileaddress, style,
                    chattime, deviceid, storeidx, important});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Sets a room's title and stamps idate with the current Unix time in seconds.
     */
    public int UpdateRoomData(String idx, String title) {
        String idate = "" + System.currentTimeMillis() / 1000;
        String sql = "update roomlist set title=?,idate=? where idx=?";
        try {
            Db.execSQL(sql, new Object[]{title, idate, idx});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Sets title and nickname and stamps idate with the current Unix time in seconds.
     */
    public int UpdateRoomData(String idx, String title, String nickname) {
        String idate = "" + System.currentTimeMillis() / 1000;
        String sql = "update roomlist set title=?,nickname=?,idate=? where idx=?";
        try {
            Db.execSQL(sql, new Object[]{title, nickname, idate, idx});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Same update as the three-argument overload, but uses the caller's idate.
     */
    public int UpdateRoomData(String idx, String title, String nickname, String idate) {
        String sql = "update roomlist set title=?,nickname=?,idate=? where idx=?";
        try {
            Db.execSQL(sql, new Object[]{title, nickname, idate, idx});
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Sets a room's chattime.
     */
    public int UpdateRoomSetTime(String idx, String time) {
        String sql = "update roomlist set chattime='" + time + "' where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;
    }

    /**
     * Deletes one roomlist row.
     */
    public int DeleteRoomData(String idx) {
        String sql = "delete from roomlist where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            return 0;
        }
        return 1;

    }

    /**
     * Creates roominfo, the per-room display settings keyed by roomnum and filled with defaults by
     * the getRoominfo and UpdateRoom helpers.
     */
    public int CreateChatInfoTable() {
        String sql = "create table roominfo(idx int primary key," +
                "roomnum int(11)," +
                "backcolor int(11)," +
                "mycolor int(11)," +
                "youcolor int(11)," +
                "backimage varchar(120)," +
                "textsize int(11)," +
                "textspacing varchr(20)," +
                "copymode int(11)" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatListTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Returns a room's display settings, creating a default row first when none exists: backcolor
     * 10, mycolor 6, youcolor 11, backimage '0', textsize 18, textspacing "3.0", and copymode set
     * to mode. mode is only used when the row is created. Returns the positioned cursor, or null
     * on a failure.
     */
    public Cursor getRoominfo(int roomnum, int mode) {
        Cursor cursor = null;
        String sql = "select count(idx) from roominfo where roomnum='" + roomnum + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) {
            return null;
        }

        // 0x00 is zero; this branch runs only when the room has no settings row yet.
        if (cursor.getInt(0) == 0x00) {
            sql = "select max(idx) from roominfo";
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return null;
            }
            // A new key starts at 1 and becomes max+1 when the max query returns a row; an empty
            // table reads NULL as 0, which also gives 1.
            int idx = 1;
            if (cursor.moveToNext() == true)
                idx = cursor.getInt(0) + 1;
            sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                    "values('" +
                    idx + "','" +
                    roomnum + "','" +
                    "10" + "','" +
                    "6" + "','" +
                    "11" + "','" +
                    "0" + "','" +
                    18 + "','" +
                    3.0F + "','" +
                    mode + "'" +
                    ")";

            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatTable ");
                return null;
            }
        }

        sql = "select * from roominfo where roomnum=" + roomnum;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) return null;
        return cursor;
    }

    /**
     * Returns a room's settings row when it exists, without creating one; null otherwise.
     */
    public Cursor getRoominfo(int roomnum) {
        String sql = "select * from roominfo where roomnum=" + roomnum;
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }

        if (cursor.moveToNext() == false) return null;
        return cursor;

    }

    /**
     * Adds a settings row for a room only when none exists, and returns 1 in both cases. The key
     * is max+1, computed before the existence check; the float spacing is written in Java's text
     * form, so 2.5f is stored as "2.5".
     */
    public int AddRoomInfo(int roomidx, int bgcolor, int mycolor, int youcolor, String backimage, int textsize, float textspacing, int mode) {
        int idx = 0;
        String sql;
        sql = "select count(idx) from roominfo where roomnum='" + roomidx + "'";

        Cursor cursor = null;
        try {
            cursor = Db.rawQuery("select max(idx) from roominfo", null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            idx = 1;
        } else {
            idx = cursor.getInt(0) + 1;
        }

        cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        int cnt = cursor.getInt(0);

        if (cnt > 0) return 1;

        sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                "values('" +
                idx + "','" +
                roomidx + "','" +
                bgcolor + "','" +
                mycolor + "','" +
                youcolor + "','" +
                backimage + "','" +
                textsize + "','" +
                textspacing + "','" +
                mode + "'" +
                ")";

        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Sets copymode: a missing room gets a default row with copymode equal to mode and returns
     * right after, while an existing row has only copymode updated.
     */
    public int UpdateRoominfo(int roomidx, int mode) {
        String sql = "select count(idx) from roominfo where roomnum='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        if (cursor.getInt(0) == 0) {
            sql = "select max(idx) from roominfo";
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return 0;
            }
            int newidx;
            if (cursor.moveToNext() == false) {
                newidx = 1;
            } else {
                newidx = cursor.getInt(0) + 1;
            }
            sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                    "values('" +
                    newidx + "','" +
                    roomidx + "','" +
                    10 + "','" +
                    6 + "','" +
                    11 + "','" +
                    0 + "','" +
                    18 + "','" +
                    3.0F + "','" + mode + "'" +
                    ")";

            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatTable ");
                return 0;
            }

            return 1;
        }


        sql = "update roominfo set copymode='" + mode + "' where roomnum='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Sets the three colours: a missing room gets a row with these colours and the other defaults,
     * otherwise the existing row's colours are updated.
     */
    public int UpdateRoominfo(int roomidx, int backcolor, int mycolor, int youcolor) {
        String sql = "select count(idx) from roominfo where roomnum='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        if (cursor.getInt(0) == 0) {
            sql = "select max(idx) from roominfo";
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return 0;
            }
            int newidx;
            if (cursor.moveToNext() == false) {
                newidx = 1;
            } else {
                newidx = cursor.getInt(0) + 1;
            }
            sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                    "values('" +
                    newidx + "','" +
                    roomidx + "','" +
                    backcolor + "','" +
                    mycolor + "','" +
                    youcolor + "','" +
                    0 + "','" +
                    18 + "','" +
                    3.0F + "','" + 0 + "'" +
                    ")";

            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatTable ");
                return 0;
            }

            return 1;
        }


        sql = "update roominfo set backcolor='" + backcolor + "',mycolor='" + mycolor + "',youcolor='" +
                youcolor + "'" + " where roomnum='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Sets line spacing. Unlike the copymode and colour overloads, a missing row is first created
     * with defaults and the update below then runs as well, so both paths end with the given
     * spacing.
     */
    public int UpdateRoomTextSpacing(int roomidx, float textspacing) {
        String sql = "select count(idx) from roominfo where roomnum='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        // Creating the row here does not return; control falls through to the update.
        if (cursor.getInt(0) == 0) {
            sql = "select max(idx) from roominfo";
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return 0;
            }
            int newidx;
            if (cursor.moveToNext() == false) {
                newidx = 1;
            } else {
                newidx = cursor.getInt(0) + 1;
            }
            sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                    "values('" +
                    newidx + "','" +
                    roomidx + "','" +
                    "10" + "','" +
                    "6" + "','" +
                    "11" + "','" +
                    "0" + "','" +
                    18 + "','" +
                    3.0F + "','0" + "'" +
                    ")";

            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatTable ");
                return 0;
            }
        }


        // The float is written in Java's text form, for example 1.5f becomes '1.5'.
        sql = "update roominfo set textspacing='" + textspacing + "' where roomnum='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Sets text size with the same create-then-update flow as UpdateRoomTextSpacing.
     */
    public int UpdateRoomTextSize(int roomidx, int textsize) {
        String sql = "select count(idx) from roominfo where roomnum='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        if (cursor.getInt(0) == 0) {
            sql = "select max(idx) from roominfo";
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return 0;
            }
            int newidx;
            if (cursor.moveToNext() == false) {
                newidx = 1;
            } else {
                newidx = cursor.getInt(0) + 1;
            }
            sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                    "values('" +
                    newidx + "','" +
                    roomidx + "','" +
                    "10" + "','" +
                    "6" + "','" +
                    "11" + "','" +
                    "0" + "','" +
                    18 + "','" +
                    3.0F + "','0" + "'" +
                    ")";

            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatTable ");
                return 0;
            }
        }


        sql = "update roominfo set textsize='" + textsize + "' where roomnum='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }

    /**
     * Sets the wallpaper path; a missing row is created already holding the path, and the
     * following update writes the same value again.
     */
    public int UpdateRoominfo(int roomidx, String filepath)//변경한 그림file address를 갱신한다.
    {
        String sql = "select count(idx) from roominfo where roomnum='" + roomidx + "'";
        Cursor cursor = null;
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return 0;
        }
        if (cursor.moveToNext() == false) {
            return 0;
        }
        if (cursor.getInt(0) == 0) {
            sql = "select max(idx) from roominfo";
            try {
                cursor = Db.rawQuery(sql, null);
            } catch (SQLException stx) {
                return 0;
            }
            int newidx;
            if (cursor.moveToNext() == false) {
                newidx = 1;
            } else {
                newidx = cursor.getInt(0) + 1;
            }
            sql = "insert into roominfo(idx,roomnum,backcolor,mycolor,youcolor,backimage,textsize,textspacing,copymode)" +
                    "values('" +
                    newidx + "','" +
                    roomidx + "','" +
                    "10" + "','" +
                    "6" + "','" +
                    "11" + "','" +
                    filepath + "','" +
                    18 + "','" +
                    3.0F + "','0" + "'" +
                    ")";

            try {
                Db.execSQL(sql);
            } catch (SQLException stx) {
                Log.e("TAG", "CreateChatTable ");
                return 0;
            }
        }

        sql = "update roominfo set backimage='" + filepath + "' where roomnum='" + roomidx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }

        return 1;
    }


    /**
     * Returns every saved chattext row, already positioned on the first, or null when none exist.
     */
    public Cursor getSaveText()//저장된 글들을 다 얻는다.
    {
        Cursor cursor = null;
        String sql = "select * from chattext";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return null;
        }
        if (cursor.moveToNext() == false) {
            return null;
        }
        return cursor;
    }

    /**
     * Returns the saved text (column 1 of select *) for one idx, or "" when it is missing.
     */
    public String getChatText(int idx) {
        Cursor cursor = null;
        String sql = "select * from chattext where idx='" + idx + "'";
        try {
            cursor = Db.rawQuery(sql, null);
        } catch (SQLException stx) {
            return "";
        }
        if (cursor.moveToNext() == false) {
            return "";
        }

        return cursor.getString(1);
    }

    /**
     * Deletes one saved chattext row by idx.
     */
    public int delChatText(int idx) {
        String sql = "delete from chattext where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Deletes one chatdata row by local idx, as DeleteChatData does for a string idx.
     */
    public int delChatData(int idx) {
        String sql = "delete from chatdata where idx='" + idx + "'";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateChatTable ");
            return 0;
        }
        return 1;
    }

    /**
     * Parses a decimal integer and returns -1 for anything that does not parse, including "" and
     * null, since Integer.parseInt throws NumberFormatException for both. A stored "-1" therefore
     * cannot be told apart from bad input.
     */
    public int parseInt(String str) {
        int value = -1;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
        }
        return value;
    }

    /**
     * Creates mailbox, which holds one row per store with the latest mail's details and the text
     * counters readednum, total and mreadnum that SetReadmail and UpdateMailbox adjust.
     */
    public int CreateMailboxTable() {
        String sql = "create table mailbox(idx int primary key,sendidx varchar(20),storeidx varchar(20),storename varchar(80),storephoto varchar(20),sendname varchar(80),photo varchar(30),title varchar(200),info varchar(20),idate varchar(20),readednum varchar(20),total varchar(20),mreadnum varchar(20),readflag varchar(10))";
        try {
            Db.execSQL(sql);
        } catch (SQLException stx) {
            Log.e("TAG", "CreateMailboxTable ");
            return 0;
        }
        return 1;
    }


}
