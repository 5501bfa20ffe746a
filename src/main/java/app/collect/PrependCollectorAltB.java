/*
 * Routes a single Record outcome into a list callback. A success is prepended to the list passed
 * in at construction, which is then replied. A failure replies with ResultUtils.failureList's list
 * for the error.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependCollectorAltB implements ResultUtils.ResultCallback<ResultUtils.Record> {

  private final ArrayList<ResultUtils.Record> results;
  private final Callbacks.ListCallback<ResultUtils.Record> callback;

  public
  PrependCollectorAltB(ArrayList<ResultUtils.Record> results, Callbacks.ListCallback<ResultUtils.Record> callback) {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void
  onSuccess(ResultUtils.Record response) {
    this.prepend(response);
  }

  @Override
  public void
  onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<ResultUtils.Record>)((Object)errors));
  }

  public void
  prepend(ResultUtils.Record response) {
    // The list is modified in place and not copied, so the caller's list and the callback's
    // argument are the same object.
    this.results.add(0, response);
    this.callback.reply(this.results);
  }

}
