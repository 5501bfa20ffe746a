/*
 * Checks the collectors that put a callback's result at the front of the caller's list and reply
 * through a ListCallback. Each test gathers every reply in one list, so reply counts cover all the
 * collectors that a test builds. On success the caller's own list is changed and sent back. On
 * failure the reply is a list holding only the error, and the caller's list is left as it was.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CollectorsTest {

  /**
   * JUnit makes a new instance for each test method, so this list starts empty in each test and
   * holds only that test's replies.
   */
  private final List<ArrayList<?>> replies = new ArrayList<>();

  /**
   * The method reference fits because ListCallback has a single method that takes an ArrayList, so
   * each reply is stored as it arrives.
   */
  private <T> pa.Callbacks.ListCallback<T> caller() {
    return replies::add;
  }

  @Test
  public void successPutsTheResultAtTheFrontOfTheCallersListAndRepliesWithIt() {
    ResultUtils.Page a = new ResultUtils.Page();
    ResultUtils.Page b = new ResultUtils.Page();
    ResultUtils.Page c = new ResultUtils.Page();
    ArrayList<ResultUtils.Page> results = new ArrayList<>(Arrays.asList(a, b));

    new PrependCollectorD(results, caller()).onSuccess(c);

    assertEquals(Arrays.asList(c, a, b), results);
    assertEquals(1, replies.size());
    // assertSame rather than assertEquals, because the reply must be the caller's list object
    // itself and not an equal copy.
    assertSame(results, replies.get(0));
  }

  @Test
  public void voidSuccessPutsANullAtTheFront() {
    ArrayList<String> results = new ArrayList<>(Arrays.asList("a", "b"));

    new PrependNullCollectorE(results, caller()).onSuccess();

    assertEquals(Arrays.asList(null, "a", "b"), results);
    assertEquals(1, replies.size());
    assertSame(results, replies.get(0));
  }

  @Test
  public void failureRepliesWithTheErrorAndLeavesTheCallersListAlone() {
    Throwable error = new IllegalStateException("offline");
    ArrayList<String> results = new ArrayList<>(Arrays.asList("a"));
    ArrayList<ResultUtils.Record> records = new ArrayList<>();

    new PrependCollectorI(results, caller()).onFailure(error);
    new PrependNullCollectorAltE(results, caller()).onFailure(error);
    new PrependCollectorAltA(records, caller()).onFailure(error);

    assertEquals(Arrays.asList("a"), results);
    assertEquals(0, records.size());
    assertEquals(3, replies.size());
    for (ArrayList<?> reply : replies) {
      assertEquals(Arrays.asList(error), reply);
    }
  }
}
