/*
 * Prepends each successful String value to a caller-owned list and replies with that list. A
 * failure replies with the error list that ResultUtils.failureList returns for the Throwable.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependCollectorO implements ResultUtils.ResultCallback<String> {

  private final ArrayList<String> results;
  private final Callbacks.ListCallback<String> callback;

  public PrependCollectorO(ArrayList<String> results, Callbacks.ListCallback<String> callback) {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String x509Certificate) {
    this.prepend(x509Certificate);
  }

  @Override
  public void onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<String>)((Object)errors));
  }

  public void prepend(String x509Certificate) {
    // The newest String always lands at index 0, and the same list object is replied.
    this.results.add(0, x509Certificate);
    this.callback.reply(results);
  }

}
