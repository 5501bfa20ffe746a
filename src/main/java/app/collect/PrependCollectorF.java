/*
 * Collects list-valued results newest-first in an outer list and replies with that outer list. A
 * failure replies with ResultUtils.failureList's Throwable list, cast to the callback's type.
 */
package app.collect;

import java.util.ArrayList;
import java.util.List;

import pa.Callbacks;

public class PrependCollectorF implements ResultUtils.ResultCallback<List<?>> {

  private final ArrayList<List<?>> results;
  private final Callbacks.ListCallback<List<?>> callback;

  public PrependCollectorF(ArrayList<List<?>> results, Callbacks.ListCallback<List<?>> callback) {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void onSuccess(List<?> response) {
    this.prepend(response);
  }

  @Override
  public void onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<List<?>>)((Object)errors));
  }

  public void prepend(List<?> response) {
    // The response list is added as one element, not flattened: [[x]] plus [y, z] becomes [[y, z],
    // [x]].
    this.results.add(0, response);
    this.callback.reply(results);
  }

}
