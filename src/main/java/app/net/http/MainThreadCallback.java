package app.net.http;

/**
 * Answer of an {@link ApiClient} request, called on the main thread.
 */
public abstract class MainThreadCallback {

    /** The response body of a request the server answered. */
    public abstract void onSuccess(String result);

    /** The request failed (no connection, or an HTTP error); by default handed to onFailure. */
    public void onError(String message) {
        onFailure(message);
    }

    /** Failure for the callers that only listen for this one. */
    public void onFailure(String message) {
    }
}
