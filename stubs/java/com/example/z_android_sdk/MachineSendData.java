// Stand-in for the vendor SDK's com.example.z_android_sdk.MachineSendData (no device here): the
// vendor files only construct it (com.example.z_android_sdk.Reader) and call none of its members.
package com.example.z_android_sdk;

public class MachineSendData {
}
