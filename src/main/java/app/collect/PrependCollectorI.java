/*
 * Prepends a successful String to a shared list and passes the whole list to the callback. A
 * failure replies with the Throwable list from ResultUtils.failureList, cast to a String list.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependCollectorI implements ResultUtils.ResultCallback<String> {

  private final ArrayList<String> results;
  private final Callbacks.ListCallback<String> callback;

  public
  PrependCollectorI(ArrayList<String> results, Callbacks.ListCallback<String> callback) {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void
  onSuccess(String response) {
    this.prepend(response);
  }

  @Override
  public void
  onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<String>)((Object)errors));
  }

  public void
  prepend(String response) {
    // ["a"] becomes ["b", "a"]; a null String becomes a null first entry.
    this.results.add(0, response);
    this.callback.reply(results);
  }

}
