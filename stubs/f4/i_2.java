/*
 * Stand-in for the SDK's task type, not to be had under this name: a task of a result, named by
 * app.identity.IdProvider.
 */
package f4;

public interface i_2<TResult> {
}
