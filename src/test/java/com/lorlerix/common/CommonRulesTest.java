/*
 * Pins down helper behaviour that screens and the network layer depend on, one helper per test,
 * each called directly with fixed inputs. The helpers cover how StringUtils builds a query string
 * and how Global tells image from video URLs. They also cover how TimeUtil words elapsed time, how
 * NumberFormatUtil writes numbers in Chinese numerals, and how DataCleanManager sizes and clears
 * the cache.
 */
package com.lorlerix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.utils.NumberFormatUtil;
import com.lorlerix.common.util.DataCleanManager;
import com.lorlerix.common.util.StringUtils;
import com.lorlerix.common.util.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rules of the shared helpers that the screens and the network layer rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void getUrlPathEncodesEachParameterAndJoinsThem() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Each value is form-encoded: the space becomes +, & becomes %26 and each Chinese
        // character becomes its UTF-8 percent bytes.
        params.put("keyword", "PP 塑料&颗粒");
        params.put("pageIndex", 2);
        // A null value still yields its key with nothing after the =, as in areaId=.
        params.put("areaId", null);
        assertEquals("http://host/list?keyword=PP+%E5%A1%91%E6%96%99%26%E9%A2%97%E7%B2%92&pageIndex=2&areaId=",
                StringUtils.getUrlPath("http://host/list?", params));
        // With no parameters the base comes back unchanged, with no separator added.
        assertEquals("http://host/list?", StringUtils.getUrlPath("http://host/list?", new LinkedHashMap<>()));
    }

    @Test
    public void uploadedFilesAreToldApartByTheirType() {
        // The extension match ignores case and any query string after it.
        assertTrue(Global.isImageUri("http://host/upload/a.JPG"));
        assertTrue(Global.isImageUri("http://host/upload/a.png?w=100"));
        assertFalse(Global.isImageUri("http://host/upload/a.mp4"));
        assertTrue(Global.isVideoUri("http://host/upload/a.mp4"));
        // mp4 inside the name but not as the extension does not count as video.
        assertFalse(Global.isVideoUri("http://host/upload/mp4.jpg"));
        // A null URI is simply not an image.
        assertFalse(Global.isImageUri(null));
    }

    @Test
    public void passedTimeTakesTheLargestUnitExceeded() {
        long now = 1_000_000_000_000L;
        // 7,200,000 ms is exactly two hours and is written in hours.
        assertEquals("2小时", TimeUtil.testPassedTime(now, now - 7200_000L));
        // Exactly one hour (3,600,000 ms) stays in minutes: hours are used only once one hour is
        // exceeded.
        assertEquals("60分钟", TimeUtil.testPassedTime(now, now - 3600_000L));
        // Three days and one second rounds down to 3 days.
        assertEquals("3天", TimeUtil.testPassedTime(now, now - 3 * 86400_000L - 1000));
        // Under a minute is written in seconds.
        assertEquals("5秒", TimeUtil.testPassedTime(now, now - 5000));
    }

    @Test
    public void monthsAreWrittenInChineseNumerals() {
        assertEquals("一", NumberFormatUtil.toDate(1));
        assertEquals("十", NumberFormatUtil.toDate(10));
        // Twelve is written as ten then two; ten alone is a single numeral.
        assertEquals("十二", NumberFormatUtil.toDate(12));
        // For 31, the tens digit is written before the ten sign.
        assertEquals("三十一", NumberFormatUtil.toDate(31));
    }

    @Test
    public void cacheSizeCountsTheCacheAndClearingEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            // 3 × 1024 bytes is reported as 3.00K, with two decimals.
            out.write(new byte[3 * 1024]);
        }
        assertEquals("3.00K", DataCleanManager.getTotalCacheSize(context));
        DataCleanManager.clearAllCache(context);
        // Once cleared the size reads 0K, with no decimals.
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
    }
}
