/*
 * Declares a serializable type whose implementations answer a single boolean query.
 */
package twitter4j.a;

import java.io.Serializable;

public interface a extends Serializable {
	boolean a();
}
