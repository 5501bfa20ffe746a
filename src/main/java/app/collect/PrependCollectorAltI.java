/*
 * Collects Page results at the front of a shared list and replies with the whole list after each
 * success. A failure replies with ResultUtils.failureList's output, cast to the Page list type.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependCollectorAltI implements ResultUtils.ResultCallback<ResultUtils.Page> {

  private final ArrayList<ResultUtils.Page> results;
  private final Callbacks.ListCallback<ResultUtils.Page> callback;

  public PrependCollectorAltI(ArrayList<ResultUtils.Page> results,
                              Callbacks.ListCallback<ResultUtils.Page> callback)
  {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void
  onSuccess(ResultUtils.Page response) {
    this.prepend(response);
  }

  @Override
  public void
  onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<ResultUtils.Page>)((Object)errors));
  }

  public void
  prepend(ResultUtils.Page response) {
    // Index 0 insertion means the most recent Page is always first; [p1, p2] becomes [p3, p1, p2].
    this.results.add(0, response);
    this.callback.reply(this.results);
  }

}
