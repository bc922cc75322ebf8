/*
 * Declares a type with one method that returns an instance of a.
 */
package twitter4j.a;

public interface c {
	a a();
}
