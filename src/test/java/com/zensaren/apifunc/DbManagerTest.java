package com.zensaren.apifunc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    // The login reply's member fields land in myinfo, and the app reads them back from there.
    @Test
    public void loginFieldsStandInMyinfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DbManager db = new DbManager(activity);
        assertEquals(0, db.IsExistTable("myinfo"));
        db.chkCreateAllTable("7", "kim", "Kim", "0", "dev-1", "01012345678", "0", "Seoul", "1", "0", "0",
                "0", "0", "0", "12", "0", "0", "0", "100", "2026-12-17", "0", "Kimmy", "0", "0");
        assertEquals(1, db.IsExistTable("myinfo"));
        assertEquals("01012345678", db.getTel());
        assertEquals("Kimmy", db.getNickName());
        assertEquals("12", db.getStoreidx());
        assertEquals(1, db.IsExistTable("chatdata"));
    }

    // A nickname with an apostrophe is stored whole at login.
    @Test
    public void loginKeepsNicknameWithApostrophe() {
        DbManager db = new DbManager(Robolectric.buildActivity(Activity.class).setup().get());
        db.chkCreateAllTable("7", "kim", "Kim", "0", "dev-1", "01012345678", "0", "Seoul", "1", "0", "0",
                "0", "0", "0", "12", "0", "0", "0", "100", "2026-12-17", "0", "Kim's", "0", "0");
        assertEquals("Kim's", db.getNickName());
    }

    // A message delivered twice is kept once, and the message whose local idx equals its server id stays.
    @Test
    public void messageDeliveredTwiceReplacesOnlyItsCopy() {
        DbManager db = new DbManager(Robolectric.buildActivity(Activity.class).setup().get());
        db.CreateChatTable();
        db.InsertChatData("20", "5", "7", "8", "first", "1", "0", "0", "", "2026-12-17", "1");
        db.InsertChatData("1", "5", "7", "8", "second", "1", "0", "0", "", "2026-12-17", "1");
        db.InsertChatData("1", "5", "7", "8", "second", "1", "0", "0", "", "2026-12-17", "1");
        assertEquals(2, db.GetChatDataCount());
        assertEquals(1, db.GetChatDataIdx(20));
    }
}
