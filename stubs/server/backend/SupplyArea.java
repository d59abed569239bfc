/* Plain stand-in for the app's backend: publishing goods sources, their pickers and my goods sources (J15–J34). */
package backend;

public class SupplyArea implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
