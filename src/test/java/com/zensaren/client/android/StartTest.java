package com.zensaren.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zensaren.apifunc.HappyString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    // Job 1: a returning member's device logs in, takes the hosts from the reply and shows the main screen.
    @Test
    public void returningMemberReachesMainScreen() {
        HappyMainActivity main = AppHarness.member("dev-start-1");
        System.out.println("---- screen ----\n" + AppHarness.screen(main) + "----------------");
        assertEquals(AppHarness.HOST, HappyString.hString.chataddress);
        assertNotNull(main.Mainframe);
        assertTrue(main.dbManager.getIdx().length() > 0);
    }
}
