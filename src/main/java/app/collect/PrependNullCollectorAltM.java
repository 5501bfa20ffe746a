/*
 * Adapts a no-result callback to a String list callback. A success prepends null and replies with
 * the list. A failure replies with the error list that ResultUtils.failureList returns.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependNullCollectorAltM implements ResultUtils.VoidCallback {

  private final ArrayList<String> results;
  private final Callbacks.ListCallback<String> callback;

  public
  PrependNullCollectorAltM(ArrayList<String> results,
                           Callbacks.ListCallback<String> callback)
  {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void
  onSuccess() {
    // ArrayList permits null, so this places a null placeholder first and shifts other entries
    // right.
    this.results.add(0, null);
    this.callback.reply(this.results);
  }

  @Override
  public void
  onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    this.callback.reply((ArrayList<String>)((Object)errors));
  }

}
