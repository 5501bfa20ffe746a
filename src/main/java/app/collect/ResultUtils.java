package app.collect;

import java.util.ArrayList;

/**
 * The callbacks that the collectors implement, the results they collect, and the list that a
 * failure replies with.
 */
public final class ResultUtils {

  public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
  }

  public interface VoidCallback {
    void onSuccess();

    void onFailure(Throwable error);
  }

  public static class Page {
  }

  public static class Record {
  }

  public static class Tag {
  }

  public static class Summary {
  }

  /**
   * The reply of a failed call: a new list holding only the error.
   */
  public static ArrayList<Throwable>
  failureList(Throwable error) {
    ArrayList<Throwable> errors = new ArrayList<>();
    errors.add(error);
    return errors;
  }

}
