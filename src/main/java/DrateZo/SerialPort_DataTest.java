/*
 * Feeds the given bytes straight to UHF_DataIn on the receiver held by UHFClient.mUHF and ignores
 * any exception.
 */
package DrateZo;

import com.example.z_android_sdk.UHFClient;

public class SerialPort_DataTest
{
	public void SendRespondData(byte[] recvByte)
	{
		try
		{
			UHFClient.mUHF.mReceiveThread.UHF_DataIn(recvByte);
		}
		catch (Exception e)
		{

		}
	}


}
