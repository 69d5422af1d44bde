/*
 * Memberless type that LoginDataObserver and TextObserver take as their first constructor
 * argument.
 */
package app.download.model;

public class LoginRequestScope {

}
