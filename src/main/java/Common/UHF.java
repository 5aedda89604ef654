/*
 * Wraps a native UART reached through jni.Linuxc. transfer_open opens and configures the port and
 * starts a reader thread. That thread polls transfer_recv, narrows each received char to a byte
 * and passes the bytes to UHF_DataIn on the receiver held by UHFClient.mUHF. transfer_close stops
 * that thread and closes the port, so it must follow transfer_open. UHF_CMD sends a frame and, for
 * single commands, waits for CommandType.CommandOK to be set elsewhere.
 */
package Common;

import android.util.Log;

import jni.Linuxc;

import uhf.api.CommandType;

public class UHF
{
	public int com_fd;
	public String com_name;
	public int com_baudrate;
	public int returntimeout;
	public int returnminlen;
	RecvTagsData_thread recvtagsdata_thread;
	public Object mObject;
	public ReceiveThread mReceiveThread;
	
	
	public UHF(){}
	
	public UHF(String name, int baudrate, int timeout, int minLen)
	{
		this.com_name = name;
		this.com_baudrate = baudrate;
		this.returntimeout = timeout;
		this.returnminlen = minLen;
	}
	
	/**
	 * Opens the port named by the argument, not by this object, and writes the descriptor back
	 * into the argument's com_fd. Only a positive descriptor gets configured and a reader thread;
	 * zero or a negative value is returned unchanged.
	 */
	public int transfer_open(UHF mUHF)
	{
		mUHF.com_fd = Linuxc.openUart(mUHF.com_name);
		if(mUHF.com_fd > 0)
		{
		    Linuxc.setUart(mUHF.com_fd,mUHF.com_baudrate,mUHF.returntimeout,mUHF.returnminlen);
		    recvtagsdata_thread = new RecvTagsData_thread(mUHF.com_fd);
		    recvtagsdata_thread.start();
		}
		
		Log.e("TAG", "COM_FD:" + mUHF.com_fd + ",ErrorResult:");
		
		return mUHF.com_fd;
	}
	
	public void transfer_close(UHF mUHF)
	{
		recvtagsdata_thread.exit = true;
		Linuxc.closeUart(mUHF.com_fd);
	}
	
	
	public void transfer_send(int fd, char[] data, int len)
	{
		
		char SendArry[] = new char[len];
		System.arraycopy(data, 0, SendArry, 0, len);
		String SendStr = String.valueOf(SendArry);
		
		// Logs the first SendArry[2]+6 chars as two-digit hex; for example SendArry[2] = 4 logs 10
		// chars, and a len smaller than that count throws out of bounds.
		for(int i = 0; i<SendArry[2]+6 ; i++)
		{
			Log.e("", change(Integer.toHexString(SendArry[i])) + " ");
		}
		Linuxc.sendMsgUartHex(fd, SendStr, SendStr.length());
	}
	
	public String transfer_recv(int fd)
	{
		String RecvStr = Linuxc.receiveMsgUartHex(fd);		
		return RecvStr;		
	}
	
	public Boolean UHF_CMD(int fd,char[] SendArry,int len,Boolean isMultiCMD)
	{
		if(isMultiCMD == true)
		{
			transfer_send(fd, SendArry, len);
			return true;
		}
		else
		{
			// A single command is sent up to 3 times. After each send, CommandType.CommandOK is
			// checked every 15 ms for 30 checks, about 450 ms per try, so false comes after
			// roughly 1.35 s without success.
			for(int aa = 0;aa<3;aa++)
			{
				transfer_send(fd, SendArry, len);
				
				for(int i=0;i<30;i++)
				{
					try {
						Thread.sleep(15);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					if(CommandType.CommandOK == true)
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	
	private static String change(String in) {
		if (in.length() < 2) {
			return "0" + in;
		}
		return in;
	}
	
	
	class RecvTagsData_thread extends Thread
	{
		int com_fd;
		public RecvTagsData_thread(int thread_com_id)
		{
			com_fd = thread_com_id;
		}
		
		public boolean exit = false;
		String RecvStr = "";
		
		@Override
		public void run()
		{
			// An empty or null read sleeps 50 ms before polling again. Any exception, including
			// one from UHF_DataIn, is swallowed, so the loop keeps running until exit is set.
			while(!exit)
			{
				try
				{
				    RecvStr = transfer_recv(com_fd);
				    if(RecvStr == null || RecvStr.length() == 0)
				    {
				    	Thread.sleep(50);
				    }
				    else
				    {
				    	if(RecvStr != null && (RecvStr.length()) > 0)
						{

						char[] chars = RecvStr.toCharArray();
						byte[] aa = chartobyte(chars);
							
			            com.example.z_android_sdk.UHFClient.mUHF.mReceiveThread.UHF_DataIn(aa);
						}						
				    }

				}
				catch (Exception e)
				{

				}
			}
		}
	}

    public byte[] chartobyte(char[] arr){
        byte[] newArr=new byte[arr.length];
        for(int i=0;i<arr.length;i++){
            byte b=(byte) arr[i];
            newArr[i]=b;
        }
        return newArr;
    }
    

    public static String bytes2HexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() == 1)
                plainText = "0" + plainText;
            buffer.append(plainText.toUpperCase());
        }

        return buffer.toString();
    }

    
}
