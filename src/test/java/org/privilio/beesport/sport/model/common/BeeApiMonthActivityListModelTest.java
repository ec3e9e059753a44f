/*
 * Tests the static merge of two month activity models. The days of both inputs are appended in
 * order, as the same objects. The one merged summary sums the active counts and distances and
 * unites the active day names without repeats, in first-seen order. Neither input's summary is
 * changed. A month whose day list is empty adds nothing, not even its summary, and a null first
 * argument is accepted.
 */
package org.privilio.beesport.sport.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class BeeApiMonthActivityListModelTest {

    /**
     * Builds a month with one blank day and one summary. The active days sit in a mutable
     * ArrayList, so a change made in place by merge would show in the input rather than throw.
     */
    private static BeeApiMonthActivityListModel month(int count, int distance, String... activeDays) {
        BeeActivityMonthSummaryModel summary = new BeeActivityMonthSummaryModel();
        summary.setActiveCount(count);
        summary.setDistance(distance);
        summary.setActiveDays(new ArrayList<>(Arrays.asList(activeDays)));
        BeeApiMonthActivityListModel model = new BeeApiMonthActivityListModel();
        // The single day matters: the second test shows that a month with no days is skipped
        // whole.
        model.getDays().add(new BeeActivityDayModel());
        model.setSummaries(new ArrayList<>(Collections.singletonList(summary)));
        return model;
    }

    @Test
    public void mergeAddsDaysAndTotalsAndKeepsActiveDaysDistinct() {
        BeeApiMonthActivityListModel a = month(2, 5000, "d1", "d2");
        BeeApiMonthActivityListModel b = month(3, 7000, "d2", "d3");

        BeeApiMonthActivityListModel merged = BeeApiMonthActivityListModel.merge(a, b);

        assertEquals(2, merged.getDays().size());
        assertSame(a.getDays().get(0), merged.getDays().get(0));
        assertSame(b.getDays().get(0), merged.getDays().get(1));
        assertEquals(1, merged.getSummaries().size());
        BeeActivityMonthSummaryModel summary = merged.getSummaries().get(0);
        // The counts are 2 + 3 = 5 and the distances 5000 + 7000 = 12000; d2 is in both inputs but
        // appears once.
        assertEquals(5, summary.getActiveCount());
        assertEquals(12000, summary.getDistance());
        assertEquals(Arrays.asList("d1", "d2", "d3"), summary.getActiveDays());
        // the inputs stay as they were
        assertEquals(2, a.getSummaries().get(0).getActiveCount());
        assertEquals(Arrays.asList("d2", "d3"), b.getSummaries().get(0).getActiveDays());
    }

    @Test
    public void monthWithoutDaysAddsNothingNotEvenItsSummary() {
        BeeApiMonthActivityListModel empty = month(9, 9000, "d9");
        empty.getDays().clear();

        BeeApiMonthActivityListModel merged = BeeApiMonthActivityListModel.merge(null, empty);
        assertEquals(0, merged.getDays().size());
        // Merging null with a month that has no days still yields one summary, but its count is
        // zero and it has no active days, so the 9 and d9 are dropped.
        assertEquals(0, merged.getSummaries().get(0).getActiveCount());
        assertEquals(0, merged.getSummaries().get(0).getActiveDays().size());

        // With the empty month on the left, only the right month's count of 1 and its day d1 carry
        // through.
        merged = BeeApiMonthActivityListModel.merge(empty, month(1, 100, "d1"));
        assertEquals(1, merged.getSummaries().get(0).getActiveCount());
        assertEquals(Collections.singletonList("d1"), merged.getSummaries().get(0).getActiveDays());
    }
}
