/*
 * Adapts a Tag result callback to a list callback. A success puts the Tag first in the shared list
 * and replies with the whole list. A failure sends the error list from ResultUtils.failureList.
 */
package app.collect;

import java.util.ArrayList;

import pa.Callbacks;

public class PrependCollectorAltG implements ResultUtils.ResultCallback<ResultUtils.Tag> {

  private final ArrayList<ResultUtils.Tag> results;
  private final Callbacks.ListCallback<ResultUtils.Tag> callback;

  public
  PrependCollectorAltG(ArrayList<ResultUtils.Tag> results,
                       Callbacks.ListCallback<ResultUtils.Tag> callback)
  {
    this.results = results;
    this.callback = callback;
  }

  @Override
  public void
  onSuccess(ResultUtils.Tag response) {
    this.prepend(response);
  }

  @Override
  public void
  onFailure(Throwable error) {
    ArrayList<Throwable> errors = ResultUtils.failureList(error);
    // The cast passes through Object, so the callback receives Throwable elements under the Tag
    // list type.
    this.callback.reply((ArrayList<ResultUtils.Tag>)((Object)errors));
  }

  public void
  prepend(ResultUtils.Tag response) {
    this.results.add(0, response);
    this.callback.reply(this.results);
  }

}
