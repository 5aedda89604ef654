/*
 * Drives a serial port at 230400 baud whose reader thread reads only while the static isStart flag
 * is true. It polls every 20 ms and forwards a copy of each read to UHF_DataIn on the receiver
 * held by UHFClient.mUHF. UHF_CMD_Query_Epc builds a command-0x17 frame through
 * UHFClient.mUHF.command and writes it without waiting for a reply. SendToSerialPort ignores
 * isMultiCMD and reads replies itself while waiting for CommandType.CommandOK, so it and the
 * reader thread can both consume the same input stream and share UHFInByteBuff. CloseSerialPort
 * interrupts the thread and releases the port.
 */
package DrateZo;

import Common.ShellUtils;

import cn.pda.yuzu.serialport.SerialPort;

import com.example.z_android_sdk.UHFClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import uhf.api.CommandType;
import uhf.api.Multi_query_epc;

public class SerialPort_P6050G 
{
	public SerialPort mSerialPort;
	public static FileOutputStream mOutputStream;
	public static FileInputStream mInputStream;
	public static byte[] UHFOutByteBuff = new byte[256];
	public static byte[] UHFInByteBuff = new byte[512000];
	public static Boolean isStart = false;
	private UHFRxThread UhfRxthread;
	
	public void Initializat_COMSR()
	{		
		ShellUtils.checkRootPermission();
		try
		{
			mSerialPort = new SerialPort(13, 230400, 0);
			mOutputStream = (FileOutputStream) mSerialPort.getOutputStream();
			mInputStream = (FileInputStream) mSerialPort.getInputStream();
			mSerialPort.rfid_poweron();
		}
		catch (Exception e)
		{
			return;
		}
		
		UhfRxthread = new UHFRxThread();
		UhfRxthread.start();
	}

	private class UHFRxThread extends Thread 
	{
		@Override
		public void run() 
		{
			// An interrupt, from CloseSerialPort, ends the thread.
			while (true) 
			{
				try 
				{
					// The inner loop is the one that actually runs. An InterruptedException from
					// sleep escapes it and the catch returns, so the outer loop never repeats.
					while (true) 
					{
						Thread.sleep(20);					
						if (isStart) 
						{						
							int size = 0;
							try 
							{
								size = mInputStream.read(UHFInByteBuff);
							} 
							catch (IOException e) 
							{
								e.printStackTrace();
							}

							if (size > 0) 
							{
								byte[] data = new byte[size];// 因读到的数据可能一直变，所以要用数组从缓存区拷贝出来
								System.arraycopy(UHFInByteBuff, 0, data, 0, size);
								UHFClient.mUHF.mReceiveThread.UHF_DataIn(data);
							}
						}
					}
				}
				catch (InterruptedException e) 
				{
					e.printStackTrace();
					return;
				}
			}
		}
	}
	
	public static Boolean UHF_CMD_Query_Epc()
	{
		Multi_query_epc command = new Multi_query_epc();				
		command.query_total = 0;
		byte[] CMD_Data = UHFClient.mUHF.command((byte) 0x17, command);
		UHFOutByteBuff = CMD_Data; 
		// The first byte of the built frame is its length and the frame follows it; for example
		// {3, a, b, c} sends a, b, c. A length byte above 127 reads as negative and makes the
		// array allocation throw.
		int cmdLen = CMD_Data[0];
		byte[] SendByte = new byte[cmdLen];
		System.arraycopy(UHFOutByteBuff, 1, SendByte, 0, cmdLen);
		try 
		{
			mOutputStream.write(SendByte);
			mOutputStream.flush();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return true;
		
	}
    
	public Boolean SendToSerialPort(byte[] SendData,Boolean isMultiCMD)
    {
		int RecvLen = 0;
		
		// Each of up to 3 tries writes the frame, then makes 30 rounds of a blocking read,
		// forwarding any bytes, followed by a 15 ms sleep before checking CommandOK. Write or read
		// errors are logged and the rounds continue.
		for(int aa = 0;aa<3;aa++)
		{
			try
			{
				mOutputStream.write(SendData);
		        mOutputStream.flush();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
			
			for(int i=0;i<30;i++)
			{
				try 
				{
					RecvLen = mInputStream.read(UHFInByteBuff);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					RecvLen = 0;
				}
				
				if(RecvLen > 0)
				{
					byte[] RecvData = new byte[RecvLen];				
					System.arraycopy(UHFInByteBuff, 0, RecvData, 0, RecvLen);
					
					UHFClient.mUHF.mReceiveThread.UHF_DataIn(RecvData);
				}
				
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
    	
		return false;
    }
    
    public void CloseSerialPort()
	{
		UhfRxthread.interrupt();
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
    
    public static String bytes2HexString(byte[] b) 
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) 
        {
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() == 1)
                plainText = "0" + plainText;
            buffer.append(plainText.toUpperCase());
        }

        return buffer.toString();
    }
}
