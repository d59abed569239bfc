/* Plain stand-in for the app's backend: the home tab, freight index, messages, car sources and image upload (J10–J14, J80, J81). */
package backend;

public class HomeArea implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
