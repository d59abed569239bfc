/* Plain stand-in for the app's backend: waybills and each action on them (J35–J51). */
package backend;

public class WaybillArea implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
