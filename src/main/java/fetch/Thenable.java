/*
 * A callback-style promise shape: then receives polyglot resolve and reject functions.
 */
package fetch;

import org.graalvm.polyglot.Value;

@FunctionalInterface
public interface Thenable {
    public void then(Value resolve, Value reject);
}
