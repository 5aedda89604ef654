/*
 * Front end for a UHF tag reader that hides several transports behind one API. The device type
 * string given to the constructor picks which serial-port or Bluetooth handler is created. From
 * then on, UHF_CMD, CloseSerialPort and the other calls branch on that same string. Every command
 * is built by UHFClient's singleton and sent with its length prefix removed. Before sending, the
 * command code sets the thread-mode flags that the send routines read.
 */
package com.example.z_android_sdk;

import BlueTooth.BlueToothHandlers;

import DrateZo.SerialPort_DataTest;
import DrateZo.SerialPort_P6010G;
import DrateZo.SerialPort_P6050;
import DrateZo.SerialPort_P6050G;
import DrateZo.SerialPort_P6070;

import P6S.SerialPort_P6S;

import android.content.Context;

import uhf.api.CommandType;
import uhf.api.MultiLableCallBack;

public class Reader 
{
	/**
	 * Holds the last full frame from UHFClient, including its leading length byte; GetSendData
	 * overwrites it on every call.
	 */
	public static byte[]UHFOutByteBuff=new byte[256];	
	public SerialPort_P6S _p6s;
	public SerialPort_DataTest _test;
	public SerialPort_P6050 _p6050;
	public SerialPort_P6050G _p6050g;
	public SerialPort_P6070 _p6070;
	public SerialPort_P6010G _p6010g;
	public BlueToothHandlers _bles;
	/**
	 * Static, so it is shared by all Reader instances, and the most recently constructed one
	 * decides the type for all of them.
	 */
	public static String _DevType;
	Context _handle;
	public MultiLableCallBack mc;
	/**
	 * When true, a Bluetooth send waits on RecvHandle for its result; JudgeThreadRemark_Ble clears
	 * it for commands 23 and 24.
	 */
	Boolean isCallBack=true;
	public Boolean _ThreadRemark=false;
	/**
	 * When set, the next Bluetooth send writes the frame twice, 500 ms apart, and then resets this
	 * flag.
	 */
	public Boolean BleBtnReadTags=false;
	public MachineSendData _senddata=new MachineSendData();
	/**
	 * UHFClient.getInstance() runs before LoadSerialPort so that UHFClient.mUHF exists before any
	 * later call uses it.
	 */
	public Reader(String mDev)
	{
		_DevType=mDev;
		UHFClient.getInstance();//單例模式
		LoadSerialPort();
	}
	/**
	 * Also passes the context to the Bluetooth handler when one was loaded.
	 */
	public void SetHandle(Context mHandle)
	{
		this._handle=mHandle;
		if(_bles!=null)
		{
			_bles._handle=mHandle;
		}
	}
	/**
	 * Device types that match none of these strings create no handler, so later sends on them
	 * return false.
	 */
	public void LoadSerialPort()
	{
		if (_DevType.equals("P6S")) {
			_p6s=new SerialPort_P6S();
			_p6s.Initializat_COMSR();
		} else if (_DevType.equals("Test")) {
			_test=new SerialPort_DataTest();
		} else if (_DevType.equals("BlueTooth")) {
			_bles=new BlueToothHandlers();
			_bles.LoadBle(_handle);

		} else if (_DevType.equals("P6010-G")) {
			_p6010g=new SerialPort_P6010G();
			_p6010g.Initializat_COMSR(_DevType);
		}else if (_DevType.equals("P6050-G")) {
			_p6050g=new SerialPort_P6050G();
			_p6050g.Initializat_COMSR();
		}else if (_DevType.equals("P6070")) {
			_p6070=new SerialPort_P6070();
			_p6070.Initializat_COMSR();
		}
		else if(_DevType.equals("P6050"))
		{
			_p6050=new SerialPort_P6050();
			_p6050.Initializat_COMSR();
		}
	}
	/**
	 * Only these four types are closed here; for any other type this does nothing.
	 */
	public void CloseSerialPort()
	{
		if (_DevType.equals("P6S")) {
			_p6s.CloseSerialPort();
		}else if(_DevType.equals("P6050"))
		{
			_p6050.CloseSerialPort();
		}else if(_DevType.equals("P6070"))
		{
			_p6070.CloseSerialPort();
		}else if(_DevType.equals("P6050-G"))
		{
			_p6050g.CloseSerialPort();
		}
	}
	public void SetCallBack(MultiLableCallBack mc)
	{
		UHFClient.mUHF.mReceiveThread.setCallfuc(mc);
	}
	//发送指令
	public Boolean UHF_CMD(byte commandType, Object mobject) {
		// Returns false for any device type not matched below, and for any exception on the
		// Bluetooth path.
		Boolean isSuccess=false;
		JudgeThreadRemark(commandType);
		byte[]UHFOutByteBuff=	GetSendData(commandType,mobject);
		bytes2HexString(UHFOutByteBuff);
		if(_DevType.equals("Test"))
		{
			SetCmdType(commandType,mobject);
		}else if(_DevType.equals("P6S"))
		{
            SetCmdType(commandType,mobject);
            // On this device, command 23 goes through MuiltEPCTags and is always reported as
            // successful.
            if(commandType==23)
            {
            	_p6s.MuiltEPCTags(UHFOutByteBuff);
            	isSuccess=true;
            }else{

            	isSuccess= _p6s.SendToSerialPort(UHFOutByteBuff);
            }	        
	    }else if(_DevType.equals("BlueTooth"))
	    {
	      
	    	try {
				SetCmdType(commandType,mobject);
				JudgeThreadRemark_Ble(commandType);
	    		_bles.writeRXCharacteristic(UHFOutByteBuff);
	    		if(BleBtnReadTags)
	    		{
	    			Thread.sleep(500);
		    		_bles.writeRXCharacteristic(UHFOutByteBuff);
		    		BleBtnReadTags=false;
	    		}
	    	
	    		if(isCallBack==true)
	    		{
					  isSuccess=_bles.RecvHandle();
	    		}else{
	    			isSuccess=true;
	    		}
	    		
			} catch (Exception e) {
				isSuccess=false;
			}		
	    }
        else if(_DevType.equals("P6010-G")){                           
            isSuccess= _p6010g.SendToSerialPort(UHFOutByteBuff,_ThreadRemark);     
        }
        else if(_DevType.equals("P6050-G")){            
            // Command 24 clears the static isStart flag before the frame is sent.
            if(commandType==24){
                SerialPort_P6050G.isStart=false;
            }        
            isSuccess= _p6050g.SendToSerialPort(UHFOutByteBuff,_ThreadRemark);     
        }else if(_DevType.equals("P6070"))
		{
        	isSuccess=_p6070.SendToSerialPort(UHFOutByteBuff,_ThreadRemark);
		}
        else if(_DevType.equals("P6050"))
		{
        	isSuccess=_p6050.SendToSerialPort(UHFOutByteBuff,_ThreadRemark);
		}
		return isSuccess;
	}
	/**
	 * 啟動進行多標籤連續讀取
	 */
	public void Muilt_Query_Epc()
	{			
			
            // Only has an effect for P6050-G; it sets isStart first, then starts the static query.
            if(_DevType.equals("P6050-G")){                           
            	  SerialPort_P6050G.isStart=true;
            	  SerialPort_P6050G.UHF_CMD_Query_Epc();
            }
        			
		
	}
	//獲取要發送的數據
	public static byte[] GetSendData(byte commandTyp, Object object) {
		byte[]temp=UHFClient.mUHF.command(commandTyp, object);
		UHFOutByteBuff=temp;
		// 第一個字節為數據長度
		int len=UHFOutByteBuff[0];
		byte[]mdata=new byte[len];
		System.arraycopy(UHFOutByteBuff, 1, mdata,0, len);
		return mdata;
	}
	
	/**
	 * 獲取寫面板是否是單一指令
	 * @param command
	 */
	public void JudgeThreadRemark(byte command)
	{
		// Commands 23, -11 and -10 set the flag to true; every other command resets it to false.
		if(command==23||command==-11||command==-10)
		{
			this._ThreadRemark=true;
		}else 
		{
			this._ThreadRemark=false;
		}		
	}
	
	public void JudgeThreadRemark_Ble(byte command)
	{
	
		// Any exception here is swallowed, for example when _bles was never created. In that case
		// isCallBack may already have been changed.
		try {
			if(command==23)
			{
				if(isCallBack) { isCallBack=false;}
				_bles.isMuiltTags=true;
			}else if(command==24)
			{
				if(isCallBack) { isCallBack=false;}
				BlueToothHandlers.isRecvCmd=null;
				_bles.isMuiltTags=false;
			}else{
				BlueToothHandlers.isRecvCmd=null;
				isCallBack=true;
			}
		}catch(Exception ex)
		{
			
		}
	

	}
	public void SetCmdType(byte command,Object MParober)
	{
		// Saves the command code and its parameter into shared static state, then pauses 50 ms. If
		// that pause is interrupted, the exception is printed and the send still goes ahead.
		CommandType.LastCommand = command;
	    UHFClient.mUHF.mObject=MParober;
        try {  
            Thread.sleep(50);  
        } catch (InterruptedException e) {  
        	
            e.printStackTrace();  
        }
	}
	/**
	 * 设置回传数据的设备类型
	 * @param dev 设备类型
	 * @return 是否设置成功
	 */
	public boolean SetDevType(int dev) {  
		 try {
				// Any exception while setting the type makes this return false instead of
				// throwing.
				UHFClient.mUHF.mReceiveThread.DevType = dev;
				return true;
			} catch (Exception e) {
                return false;
			}
	}  
	
	public void SetHeartThread(boolean isopen)
	{
        // Depends on _bles, which only exists for the BlueTooth device type.
        if(isopen){
            
            	_bles.HeaerThread_start();
            
        }else{
            
            	_bles.HeaerThread_stop();
            
        }
    	
    }
	/**
	 * 字節數組轉16進制字符串
	 * byte[] b
	 */
	public static String bytes2HexString(byte[] b) {
	    String ret = "";
	    for (int i = 0; i < b.length; i++) {
	        // Masking with 0xFF keeps negative bytes from sign-extending, and single digits get a
	        // leading zero, so {0x0A, (byte)0xFF} gives "0AFF".
	        String hex = Integer.toHexString(b[i] & 0xFF);
	        if (hex.length() == 1) {
	            hex = '0' + hex;
	        }
	        ret += hex.toUpperCase();
	    }
	    return ret;
	}

}
