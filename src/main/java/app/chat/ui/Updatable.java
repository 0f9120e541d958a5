/*
 * Lets a view receive a new backing value of type T.
 */
package app.chat.ui;

public interface Updatable<T> {

    void update(T t);
}
