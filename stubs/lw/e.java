package lw;

/**
 * Stand-in for the Zendesk SDK's callback (ZendeskCallback, under the packed name the code calls):
 * a query answers once, with its result or with an error.
 */
public abstract class e<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(a_2 error);
}
