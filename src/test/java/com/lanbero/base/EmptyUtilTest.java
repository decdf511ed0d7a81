/*
 * EmptyUtil.isEmpty treats null and zero-length lists and strings as empty; one element or one
 * character is not empty.
 */
package com.lanbero.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbero.base.util.EmptyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmptyUtilTest {

    @Test
    public void nullAndEmptyAreEmpty() {
        // The casts choose the List and String overloads, since a bare null would be ambiguous.
        assertTrue(EmptyUtil.isEmpty((List<?>) null));
        assertTrue(EmptyUtil.isEmpty(Collections.emptyList()));
        assertFalse(EmptyUtil.isEmpty(Collections.singletonList("a")));
        assertTrue(EmptyUtil.isEmpty((String) null));
        assertTrue(EmptyUtil.isEmpty(""));
        assertFalse(EmptyUtil.isEmpty("a"));
    }
}
