/*
 * Drives a serial port at 115200 baud with RFID power switched on. Initializat_COMSR checks root,
 * opens the port and starts a reader thread. That thread copies each chunk read from the static
 * input stream and passes it to UHF_DataIn on the receiver held by UHFClient.mUHF.
 * SendToSerialPort writes a command and, for single commands, waits on CommandType.CommandOK,
 * which is set outside this class. CloseSerialPort stops the thread, powers RFID off and closes
 * both streams, so it needs a prior successful Initializat_COMSR.
 */
package DrateZo;

import Common.ShellUtils;

import cn.pda.yuzu.serialport.SerialPort;

import com.example.z_android_sdk.UHFClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import uhf.api.CommandType;

public class SerialPort_P6050
{
	public SerialPort mSerialPort;
	public static FileOutputStream mOutputStream;
	public static FileInputStream mInputStream;
	public static byte[] UHFOutByteBuff = new byte[256];
	public static byte[] UHFInByteBuff = new byte[512000];
	
	RecvCmdRespondData_Thread recvdata_thread;
	
	public void Initializat_COMSR()
	{		
		ShellUtils.checkRootPermission();
		try
		{
			mSerialPort = new SerialPort(13, 115200, 0);
			mOutputStream = (FileOutputStream) mSerialPort.getOutputStream();
			mInputStream = (FileInputStream) mSerialPort.getInputStream();
			mSerialPort.rfid_poweron();
		}
		catch (Exception e)
		{
			// When opening fails, the reader thread is not started.
			return;
		}
		
		recvdata_thread = new RecvCmdRespondData_Thread();
		recvdata_thread.start();
	}
	
	public void CloseSerialPort()
	{
		recvdata_thread.exit = true;
		mSerialPort.rfid_poweroff();
		try
		{
			mInputStream.close();
			mOutputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	class RecvCmdRespondData_Thread extends Thread
	{		
		public boolean exit = false;
		String RecvStr = "";		
		int com_fd;
		@Override
		public void run()
		{
			while(!exit)
			{				
			   try 
			   {
				   int RecvLen = 0;
				   try 
				   {
					   RecvLen = mInputStream.read(UHFInByteBuff);
					} 
				    catch (IOException e) 
				    {
					 e.printStackTrace();
					}
				   
				   // A fresh array of exactly RecvLen bytes is handed on because the shared buffer
				   // is overwritten by the next read. A zero or failed read sleeps 20 ms instead.
				   if(RecvLen > 0)
				   {				   
					   byte[] recvByte = new byte[RecvLen];				   
					   System.arraycopy(UHFInByteBuff, 0, recvByte, 0, RecvLen);
					   String r = bytes2HexString(recvByte);
					   
					   UHFClient.mUHF.mReceiveThread.UHF_DataIn(recvByte);	
				   }
				   else
				   {
					   Thread.sleep(20);
				   }
				} 
				catch (Exception e) 
				{
				}
	
			}
		}
	}    

    public Boolean SendToSerialPort(byte[] SendData,Boolean isMultiCMD)
    {
		if(isMultiCMD == true)
		{
			SendData(SendData);
			return true;
		}
		else
		{
			// Up to 3 sends, each followed by 30 checks 15 ms apart: about 450 ms per send and
			// 1.35 s in all before returning false.
			for(int aa = 0;aa<3;aa++)
			{
				SendData(SendData);
				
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
    
    /**
     * Write failures are ignored, so a caller of SendToSerialPort sees them only as CommandOK
     * never being set.
     */
    public void SendData(byte[] SendData)
    {
        try
        {
        	mOutputStream.write(SendData);
        	mOutputStream.flush();
        }
        catch (Exception e)
        {
        	
        }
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
