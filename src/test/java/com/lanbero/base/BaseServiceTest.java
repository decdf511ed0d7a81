/*
 * Drives ExampleService through create, start, bind and destroy. It expects one log line per
 * callback under TAG.LIFE_CYCLE, in that order, each of the form "ExampleService-->callback".
 */
package com.lanbero.base;

import static org.junit.Assert.assertEquals;

import com.lanbero.base.example.ExampleService;
import com.lanbero.base.log.TAG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    @Test
    public void serviceLogsItsLifecycle() {
        Robolectric.buildService(ExampleService.class).create().startCommand(0, 1).bind().destroy();

        List<String> logged = new ArrayList<>();
        // Only messages logged under the lifecycle tag are collected; lines under other tags are
        // ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG.LIFE_CYCLE)) logged.add(item.msg);
        assertEquals(Arrays.asList("ExampleService-->onCreate", "ExampleService-->onStartCommand",
                "ExampleService-->onBind", "ExampleService-->onDestroy"), logged);
    }
}
