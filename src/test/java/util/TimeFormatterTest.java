package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
    @Test
    public void formatsMinutesThenHours() {
        assertEquals("0:59", TimeFormatter.format(59_999));
        assertEquals("59:00", TimeFormatter.format(3_540_000));
        assertEquals("1:01:05", TimeFormatter.format(3_665_000));
    }

    @Test
    public void makesResourceSafeNames() {
        assertEquals("google_maps", TimeFormatter.toDrawableName(" Google  Maps!"));
        assertEquals("maps_2", TimeFormatter.toDrawableName("2 Maps-2"));
        assertEquals("", TimeFormatter.toDrawableName("--"));
        assertEquals("", TimeFormatter.toDrawableName(null));
    }
}
