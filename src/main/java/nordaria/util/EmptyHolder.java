/*
 * Class with no members, holding no state and defining no behavior.
 */
package nordaria.util;

public class EmptyHolder {
}
