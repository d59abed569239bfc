/* Plain stand-in for the app's backend: the rest of the personal center (J66–J79). */
package backend;

public class CenterArea implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
