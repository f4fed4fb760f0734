/*
 * Checks how compliance JSON is parsed into IGGComplianceConfig, including absent, empty and
 * invalid blocks. It also checks how IGGComplianceStatus decides whether a time falls outside an
 * allowed daily window. violates pins the default zone to GMT+08:00 and sets the status timestamp
 * to a given number of minutes after midnight there, so each case reads as a clock time.
 * restoreTimeZone puts the JVM default back after every test.
 */
package com.syvitia.sdk.compliance.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplianceTest {
    /**
     * Captured when the class loads, before any test changes the default zone.
     */
    private static final TimeZone DEFAULT = TimeZone.getDefault();
    /** 2024-03-01 00:00 in UTC+8, the zone the tests set. */
    private static final long MIDNIGHT = 1709222400000L;
    private static final long MINUTE = 60_000L;

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(DEFAULT);
    }

    /**
     * minuteOfDay counts minutes after midnight, e.g. 23 * 60 + 30 is 23:30; the result is true
     * when that time lies outside start..end.
     */
    private static boolean violates(String start, String end, long minuteOfDay) {
        // Set on every call because MIDNIGHT is midnight only in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        IGGComplianceTimeRestriction time = new IGGComplianceTimeRestriction();
        time.setStart(start);
        time.setEnd(end);
        IGGComplianceStatus status = new IGGComplianceStatus();
        status.setTimestamp(MIDNIGHT + minuteOfDay * MINUTE);
        return status.checkViolation(time);
    }

    @Test
    public void parseFromJsonReadsEveryBlock() {
        IGGComplianceConfig config = IGGComplianceConfig.Companion.parseFromJson("{\"realname\":1,\"minors\":{"
                + "\"antiAddiction\":1,\"timeAllowed\":{\"text\":\"night\",\"from\":\"22:00\",\"to\":\"6:30\"},"
                + "\"durationAllowed\":{\"text\":\"1.5h\",\"general\":1.5,\"legal_holidays\":3},"
                + "\"stagedLimit\":{\"stage1\":{\"text\":\"under 16\",\"purchase\":{\"single\":50,\"monthly\":200}},"
                + "\"stage2\":{\"text\":\"under 18\",\"purchase\":{\"single\":-1}}}}}");
        IGGComplianceConfig.MinorsComplianceConfig minors = config.getMinorsComplianceConfig();
        assertTrue(config.getRealName());
        assertTrue(minors.getAntiAddiction());
        assertEquals("22:00", minors.getTimeAllowed().getFrom());
        assertEquals("6:30", minors.getTimeAllowed().getTo());
        assertEquals("night", minors.getTimeAllowed().getText());
        assertEquals(1.5, minors.getDurationAllowed().getGeneral(), 0);
        assertEquals(3.0, minors.getDurationAllowed().getLegalHolidays(), 0);
        assertEquals(2, minors.getStagedLimit().getStages().size());
        // Stages are looked up by number, so get(1) is stage1. Its missing daily limit reads as
        // UNLIMITED, and stage2's single of -1 reads as DISABLE.
        IGGComplianceConfig.Purchase first = minors.getStagedLimit().getStages().get(1).getPurchase();
        assertEquals(50.0, first.getSingle(), 0);
        assertEquals(200.0, first.getMonthly(), 0);
        assertEquals(IGGComplianceConfig.Purchase.UNLIMITED, first.getDaily(), 0);
        assertEquals(IGGComplianceConfig.Purchase.DISABLE,
                minors.getStagedLimit().getStages().get(2).getPurchase().getSingle(), 0);
    }

    @Test
    public void checkViolationAcrossMidnightAllowsOnlyTheWrappedRange() {
        // 22:00 to 6:00 wraps past midnight: 23:30 and 3:00 are allowed, and noon is not.
        assertFalse(violates("22:00", "6:00", 23 * 60 + 30));
        assertFalse(violates("22:00", "6:00", 3 * 60));
        assertTrue(violates("22:00", "6:00", 12 * 60));
    }

    @Test
    public void absentInvalidAndPartialBlocks() {
        // Text that isn't JSON, and a minors value that isn't an object, each give null for the
        // whole config.
        assertNull(IGGComplianceConfig.Companion.parseFromJson("not json"));
        assertNull(IGGComplianceConfig.Companion.parseFromJson("{\"minors\":7}"));

        // An empty realname string reads as false, and a null minors gives no minors config.
        IGGComplianceConfig absent = IGGComplianceConfig.Companion.parseFromJson("{\"realname\":\"\",\"minors\":null}");
        assertFalse(absent.getRealName());
        assertNull(absent.getMinorsComplianceConfig());

        // A missing from falls back to 0:00 and an empty to falls back to 24:00. An empty
        // durationAllowed gives UNLIMITED general. A missing stagedLimit gives null.
        IGGComplianceConfig.MinorsComplianceConfig partial = IGGComplianceConfig.Companion.parseFromJson(
                "{\"realname\":0,\"minors\":{\"antiAddiction\":\"\",\"timeAllowed\":{\"to\":\"\"},\"durationAllowed\":{}}}")
                .getMinorsComplianceConfig();
        assertFalse(partial.getAntiAddiction());
        assertEquals("0:00", partial.getTimeAllowed().getFrom());
        assertEquals("24:00", partial.getTimeAllowed().getTo());
        assertEquals(IGGComplianceConfig.DurationAllowed.UNLIMITED, partial.getDurationAllowed().getGeneral(), 0);
        assertNull(partial.getStagedLimit());

        IGGComplianceConfig.MinorsComplianceConfig invalid = IGGComplianceConfig.Companion.parseFromJson(
                "{\"minors\":{\"timeAllowed\":{\"from\":\"25:00\",\"to\":\"6:00\"}}}").getMinorsComplianceConfig();
        // An hour of 25 makes the whole timeAllowed block null.
        assertNull(invalid.getTimeAllowed());
    }

    @Test
    public void timeRangeRules() {
        // The end minute itself, 6:00, is allowed, but 6:01 is not.
        assertFalse(violates("22:00", "6:00", 6 * 60));
        assertTrue(violates("22:00", "6:00", 6 * 60 + 1));
        // Equal start and end allow the whole day; an end that can't be parsed counts as a
        // violation; a null restriction never violates.
        assertFalse(violates("8:00", "8:00", 15 * 60));
        assertTrue(violates("8:00", "20:00", 21 * 60));
        assertTrue(violates("8:00", "x:00", 9 * 60));
        assertFalse(new IGGComplianceStatus().checkViolation(null));
    }
}
