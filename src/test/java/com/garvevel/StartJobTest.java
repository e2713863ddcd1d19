package com.garvevel;

import android.app.Activity;
import android.widget.TextView;

import com.garvevel.activity.MainActivity;
import com.garvevel.stubs.Phone;
import com.garvevel.view.BaseControlLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.shutDown();
    }

    @Test
    public void launcherOpensLinkTuningScreenWithFreshConfig() {
        Activity main = phone.launch();
        assertTrue(main instanceof MainActivity);
        BaseControlLayout up = main.findViewById(R.id.up_control_layout);
        assertEquals("OFF", ((TextView) up.findViewById(R.id.layout_control_zeng_yi_tv)).getText().toString());
        assertEquals("0.00cm", ((TextView) up.findViewById(R.id.layout_control_yan_shi_tv)).getText().toString());
        assertNotNull(phone.service());
    }
}
