/*
 * Polls the UART descriptor copied from a UHF object in the background until one non-empty reply
 * arrives, narrows that reply to bytes into the start of RecvByteBuff, and then finishes. The
 * constructor sets isFlag so the loop runs, and clearing it stops polling.
 */
package Common;

import android.os.AsyncTask;

import jni.Linuxc;

public class ReceiveThread extends AsyncTask<Integer, String, Integer>
{
	public UHF mUHF;
	public boolean isFlag = false;
	public int com_fd = -1;
	public byte[] RecvByteBuff = new byte[512000];
	public int RecvLen = 0;
	
	public ReceiveThread(UHF mu)
	{
		this.mUHF = mu;
		com_fd = mUHF.com_fd;
		isFlag = true;
	}
	
	@Override
	protected Integer doInBackground(Integer... arg0)
	{		
		while(isFlag)
		{
			String RecvStr = Linuxc.receiveMsgUartHex(com_fd);
			if(RecvStr != null && RecvStr.length() != 0)
			{

				char[] chars = RecvStr.toCharArray();
				byte[] aa = chartobyte(chars);
				System.arraycopy(aa, 0, RecvByteBuff, 0, aa.length);
				
				break;
			}
		}
		return 1;
	}

	/**
	 * Keeps only the low 8 bits of each char, so a char above 0xFF loses its high byte.
	 */
	public byte[] chartobyte(char[] arr)
	{
		byte[] newArr = new byte[arr.length];
		for(int i=0;i<arr.length;i++){
			byte b = (byte) arr[i];
			newArr[i]=b;
		}
		return newArr;
	}
}
