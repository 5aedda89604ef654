// Stand-in for the UHF protocol SDK's uhf.api.MultiLableCallBack (no device here): the vendor
// files only pass it through (com.example.z_android_sdk.Reader.SetCallBack) and call none of its
// members, so it declares none.
package uhf.api;

public interface MultiLableCallBack {
}
