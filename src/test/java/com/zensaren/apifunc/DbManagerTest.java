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
}
