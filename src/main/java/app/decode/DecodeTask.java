/*
 * Common contract for decode jobs: execute runs the job and returns its result.
 */
package app.decode;

public interface DecodeTask<T> {
    public T execute();
}
