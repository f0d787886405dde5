/*
 * An AdState holds no data; construction runs reset(), whose body is empty.
 */
package nordaria.platform;

public class AdState {

    public AdState() {
        reset();
    }

    public void reset() {

    }
}
