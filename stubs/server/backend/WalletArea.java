/* Plain stand-in for the app's backend: account, withdrawal, bank cards and certification (J58–J65). */
package backend;

public class WalletArea implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
