/*
 * Wraps the shared CommPort singleton: opening uses port index 3 at 115200 baud and drives the
 * _gpio pin high, and closing drives it low. The listener copies incoming bytes to
 * UHFClient.mUHF.mReceiveThread.UHF_DataIn. SendToSerialPort resends a command while polling the
 * static CommandType.CommandOK flag, which must be set elsewhere during the wait.
 */
package P6S;

import com.example.z_android_sdk.UHFClient;
import com.falconroid.comm.CommPort;
import com.falconroid.comm.ICommListener;
import com.falconroid.service.Platform;
import com.falconroid.utils.FalconException;

import java.io.IOException;

import uhf.api.CommandType;

/**
* 串口操作
* */
public class SerialPort_P6S {
    public  int _gpio=65;
    /**
     * 构造函数
     */
    public SerialPort_P6S(){
        try {
            // Field initializers run before the constructor body, so mListener already exists
            // here; a failed registration is swallowed and no data arrives.
            CommPort.getInstance().addListener(mListener);
        } catch (Exception e) {
        }
    }
   /**
    * 打开串口
    * */
   public void Initializat_COMSR(){
       int baudrate=115200;
       try {
           CommPort.getInstance().doActionOpen(3, baudrate);
       } catch (FalconException e) {
           e.printStackTrace();
       }
       Platform.SetGpioOutput(_gpio);
       Platform.SetGpioDataHigh(_gpio);
   }

    /**
     * 关闭串口
     * */
    public void CloseSerialPort(){
        CommPort.getInstance().doActionClose();
        Platform.SetGpioOutput(_gpio);
        Platform.SetGpioDataLow(_gpio);
    }
    /**
     * 更新串口设置
     * */
    public void UpdateSerialPort(String ChanelNameString,int temp_gpio)
    {
        // Closing first lowers the old pin, and only then are the port name and pin replaced and
        // the port reopened, so the old pin is not left high.
        CloseSerialPort();
        CommPort.getInstance().ComName=ChanelNameString;
            _gpio=temp_gpio;
            Initializat_COMSR();
    }

    /**
     * 向串口发送数据，忽略发送异常
     */
    public void MuiltEPCTags(byte[] m_ReBuffer){
        try {
            CommPort.getInstance().doActionSend(m_ReBuffer);
        } catch (FalconException e) {
        } catch (IOException e) {
        }
    }

    /**
     * 串口监听者
     */
    private ICommListener mListener = new ICommListener() {
        @Override
        public void onExceptionHappen(String arg0) {
        }

        @Override
        public void onCommDataIn(byte[] Buffer, int offset, int size) {
            if (size > 0){
                byte[] bs = new byte[size];
                System.arraycopy(Buffer,0,bs,0,size);
                bytes2HexString(bs);
                UHFClient.mUHF.mReceiveThread.UHF_DataIn(bs);
            }
        }
    };
    /**
     * 发送串口命令获取数据返回值
     * */
    public Boolean SendToSerialPort(byte[] URBufferComData) {
        // Each of up to three sends waits at most 30 polls of 15 ms (450 ms), so an unanswered
        // command returns false after about 1.35 s.
        int Serial_Port_Time=30;
        for (int i=0;i<3;i++){
            try {
                CommPort.getInstance().doActionSend(URBufferComData);
            } catch (FalconException e) {
            } catch (IOException e) {
            }
            int count = 0;
            while (count < Serial_Port_Time) {
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The result depends only on this static flag, not on bytes read here.
                if (CommandType.CommandOK) {
                    return true;
                }
                count++;
            }
        }
        return false;
    }
    /**
     * 截取返回值的值
     * */
    public int FilterMoudleHeart(byte[] data_byte){
        int num = 0;
        try {
            for (int i = 1; i < data_byte.length; i++) {
                // Returns the index just past a 0xBB 0xFB header whose 0x0D 0x0A sits four bytes
                // later; for BB FB a b c 0D 0A plus more bytes, i is 1 and the result is 7. An
                // exact seven-byte array, no match or reading past the end gives 0.
                if (data_byte[i] == (byte) 0xFB && data_byte[i - 1] == (byte) 0xBB && data_byte[i + 4] == 0x0D && data_byte[i + 5] == 0x0A) {
                    if (data_byte.length == 0x07) {
                        num = 0x00;
                        break;
                    }
                    num = i + 6;
                    break;
                }
            }
        } catch (Exception e)
        {
            num=0;
        }
        return  num;
    }
    /**
     * 串口截取成16进制数据
     * */
    public static String bytes2HexString(byte[] b) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking maps a negative byte to 0–255, so (byte)0xFB gives "FB" and 0x0A is padded
            // to "0A".
            String temp = Integer.toHexString((0x000000ff & b[i]));
            if (temp.length() == 1)
                temp = '0' + temp;
            buf.append(temp.toUpperCase());
        }
        return buf.toString();
    }
  public  char[] bytetochar(byte[] data_byte){
        char[] data_char=new char[data_byte.length];
        for (int i=0;i<data_byte.length;i++){
            data_char[i]=(char)data_byte[i];
        }
      return data_char;
  }
}
