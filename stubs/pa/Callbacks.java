// Stand-in for the pa library's Callbacks, which no registry here serves: only the ListCallback
// that the collectors in app.collect reply through. Their caller hands it in.
package pa;

import java.util.ArrayList;

public final class Callbacks {

  public interface ListCallback<T> {
    void reply(ArrayList<T> result);
  }

}
