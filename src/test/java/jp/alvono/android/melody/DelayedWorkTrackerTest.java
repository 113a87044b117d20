/*
 * Checks DelayedWorkTracker against a RunnableScheduler that only records calls. Each scheduled
 * token gets one timeout runnable with a 90-minute delay, and cancel hands that token's runnable
 * to the scheduler. A timeout that fires reports a WorkCancellationException to the listener only
 * while its token is still tracked.
 */
package jp.alvono.android.melody;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.scheduler.DelayedWorkTracker;
import app.scheduler.WorkCancellationException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import tasks.RunnableScheduler;
import tasks.WorkToken;

public class DelayedWorkTrackerTest {

  @Test
  public void timeoutIsReportedUnlessCancelled() {
    List<Runnable> scheduled = new ArrayList<>();
    List<Long> delays = new ArrayList<>();
    List<Runnable> cancelled = new ArrayList<>();
    List<String> reported = new ArrayList<>();
    RunnableScheduler scheduler = new RunnableScheduler() {
      @Override
      public void schedule(Runnable runnable, long delayMillis) {
        scheduled.add(runnable);
        delays.add(delayMillis);
      }

      @Override
      public void cancel(Runnable runnable) {
        cancelled.add(runnable);
      }
    };
    DelayedWorkTracker tracker = new DelayedWorkTracker(scheduler, (token, exception) -> {
      assertTrue(exception instanceof WorkCancellationException);
      reported.add(token.getId());
    });

    tracker.schedule(new WorkToken("a"));
    tracker.schedule(new WorkToken("b"));
    tracker.cancel(new WorkToken("b"));
    // A token that was never scheduled reaches the scheduler with nothing, as the single entry in
    // cancelled shows.
    tracker.cancel(new WorkToken("never scheduled"));
    // 90 × 60 × 1000 = 5,400,000 ms, one entry for each schedule call.
    assertEquals(asList(90L * 60 * 1000, 90L * 60 * 1000), delays);
    assertEquals(asList(scheduled.get(1)), cancelled);

    // The timeouts run anyway (a scheduler may lose the race with cancel): only "a" is reported,
    // and only once.
    scheduled.get(0).run();
    scheduled.get(1).run();
    // Running a's timeout a second time adds nothing, so the first run stopped tracking a.
    scheduled.get(0).run();
    assertEquals(asList("a"), reported);
  }
}
