/*
 * Checks how the float manager singleton parses its JSON config, using generated config strings;
 * each test starts from a cleared config list.
 */
package com.ixbevel.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatConfigTest {

    static String config(String isShow, String... names) {
        StringBuilder sb = new StringBuilder("{\"floatWindow\":{\"isShow\":\"" + isShow + "\",\"components\":[");
        for (int i = 0; i < names.length; i++) {
            // A comma goes before every object but the first, keeping the array valid JSON.
            sb.append(i > 0 ? "," : "").append("{\"name\":\"").append(names[i]).append("\",\"desc\":\"")
                    .append(names[i]).append(" desc\",\"url\":\"http://127.0.0.1/").append(names[i])
                    .append("\",\"openType\":\"1\"}");
        }
        return sb.append("]}}").toString();
    }

    /**
     * One instance shared by every test, so its state must be reset.
     */
    private final GDFloatViewManager manager = GDFloatViewManager.getInstance();

    @Before
    public void reset() {
        manager.mCustomerFloatConfigs = null;
    }

    @Test
    public void parseFillsConfigsAndShowsFloat() {
        assertFalse(manager.isShowFloat());
        manager.parseCustomerConfig(config("1", "mibao", "phone"));
        assertTrue(manager.isShowFloat());
        assertEquals(2, manager.mCustomerFloatConfigs.size());
        // Components keep their JSON order, so index 1 is the second name.
        assertEquals("phone", manager.mCustomerFloatConfigs.get(1).getName());
        assertEquals("phone desc", manager.mCustomerFloatConfigs.get(1).getDesc());
        assertEquals("http://127.0.0.1/phone", manager.mCustomerFloatConfigs.get(1).getUrl());
    }

    @Test
    public void missingOrEmptyConfigKeepsPreviousListAndNewParseReplacesIt() {
        manager.parseCustomerConfig(config("1", "mibao", "phone"));
        // A config without floatWindow, an empty string and null each leave the earlier list
        // untouched.
        manager.parseCustomerConfig("{\"other\":{}}");
        manager.parseCustomerConfig("");
        manager.parseCustomerConfig(null);
        assertEquals(2, manager.mCustomerFloatConfigs.size());
        assertEquals("mibao", manager.mCustomerFloatConfigs.get(0).getName());

        // A valid parse replaces the list instead of appending: two entries become one.
        manager.parseCustomerConfig(config("1", "repair"));
        assertEquals(1, manager.mCustomerFloatConfigs.size());
        assertEquals("repair", manager.mCustomerFloatConfigs.get(0).getName());
    }
}
