/*
 * Adapts a Summary result callback to a list callback. A success is inserted first in the shared
 * list, followed by a reply with the full list. A failure replies with ResultUtils.failureList's
 * errors.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependCollectorR implements ResultUtils.ResultCallback<ResultUtils.Summary> {

  private final ArrayList<ResultUtils.Summary> results;
  private final Callbacks.ListCallback<ResultUtils.Summary> callback;

  public PrependCollectorR(ArrayList<ResultUtils.Summary> results, Callbacks.ListCallback<ResultUtils.Summary> callback) {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void onSuccess(ResultUtils.Summary response) {
    this.prepend(response);
  }

  @Override
  public void onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<ResultUtils.Summary>)((Object)errors));
  }

  public void prepend(ResultUtils.Summary response) {
    // [s1] becomes [s2, s1]; the list is mutated in place, so the caller's reference sees the
    // change.
    this.results.add(0, response);
    this.callback.reply(results);
  }

}
