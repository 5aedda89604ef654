// Stand-in for the vendor's DrateZo.SerialPort_P6010G (absent from the sources): it reuses its near
// twin DrateZo.SerialPort_P6050G (same port and SendToSerialPort) and only adds the
// Initializat_COMSR(String) that com.example.z_android_sdk.Reader calls.
package DrateZo;

public class SerialPort_P6010G extends SerialPort_P6050G {

    /** Opens the UHF serial port as SerialPort_P6050G does; devType names the model and changes nothing. */
    public void Initializat_COMSR(String devType) {
        Initializat_COMSR();
    }
}
