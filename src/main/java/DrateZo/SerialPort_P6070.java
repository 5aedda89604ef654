/*
 * Talks to the UHF reader through the com.rscja deviceapi Module on /dev/ttyMT3 at 115200 baud.
 * Initializat_COMSR powers the reader on, opens the port and starts a thread that forwards each
 * non-empty receiveEx result to UHF_DataIn on the receiver held by UHFClient.mUHF.
 * SendToSerialPort sends through sendAndReceive and, for single commands, waits for
 * CommandType.CommandOK. CloseSerialPort powers off, closes the port and then stops the thread.
 */
package DrateZo;

import com.example.z_android_sdk.UHFClient;
import com.rscja.deviceapi.Module;
import com.rscja.deviceapi.RFIDWithUHF;

import uhf.api.CommandType;

public class SerialPort_P6070
{
	public RFIDWithUHF mReader;
	private Module mModule;
	RecvData_Thread recvdata_thread;
	
	public void Initializat_COMSR()
	{		
		try
		{
			mModule = Module.getInstance();
			RFIDWithUHF.getInstance().powerOn();
			mModule.openSerail("/dev/ttyMT3", 115200, 8, 1, 0);			
			recvdata_thread = new RecvData_Thread();
			recvdata_thread.start();
		}
		catch (Exception e)
		{
			// Any startup error is swallowed; its message is kept only in a local variable, so
			// callers see no failure.
			String PowerOnError = String.valueOf(e.getMessage());
		}
	}
	
	public void CloseSerialPort()
	{
		try
		{
			RFIDWithUHF.getInstance().powerOff();
			mModule.closeSerail();
			recvdata_thread.exit = true;
		}
		catch (Exception e)
		{

		}
	}
	
	class RecvData_Thread extends Thread
	{		
		public boolean exit = false;
		
		@Override
		public void run()
		{
			while(!exit)
			{				
			   try 
			   {
					 byte[] data = mModule.receiveEx();
					 if(data.length > 0)
					 {
						 String r = bytes2HexString(data);
						 UHFClient.mUHF.mReceiveThread.UHF_DataIn(data);
					 }
					 else
					 {
						 Thread.sleep(10);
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
			// Up to 3 sends with 30 checks 20 ms apart each: about 600 ms per send and 1.8 s
			// before returning false.
			for(int aa = 0;aa<3;aa++)
			{
				SendData(SendData);
				
				for(int i=0;i<30;i++)
				{
					try
					{
						Thread.sleep(20);
					}
					catch (InterruptedException e)
					{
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
    
    public void SendData(byte[] SendData)
    {
        try
        {
        	// Nothing in this class reads revBuff after the call, so replies handled here arrive
        	// through the reader thread.
        	byte[] revBuff = new byte[1024];
			
			mModule.sendAndReceive(SendData, revBuff);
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
