/*
 * Shared mutable state for the USB command code, held as public fields with no methods, so any
 * holder of the instance reads and writes them directly. UtilCommand fills the command lists and
 * CRC fields, and the initializers here give serial settings, counters and flags their starting
 * values.
 */
package hardware.usbold;

import java.util.ArrayList;

import org.json.JSONArray;

public class UtilContstant
{

    public JSONArray vattaArray;
    public JSONArray PittaArray;
    public JSONArray KaphaArray;
    /**
     * These lists are null until a UtilCommand builder assigns them, and empty again after each
     * build.
     */
    public ArrayList<Integer> commandStartL,commandStart,commandEnd, commandError, commandHandAcknowledgement;
    /**
     * CRCHigh and CRCLow hold the latest CheckCRC result for any tag; the calculate pairs keep
     * only the results of the two check tags.
     */
    public int CRCHigh, CRCLow, packetCrcHigh,packetCrcLow,packetHandCrcHigh,packetHandCrcLow,calculateCrcHigh, calculateCrcLow,calculateHandCrcHigh,calculateHandCrcLow;
    public int Value1,Value2,Value3;
    public int Accelerator_X,Accelerator_Y,Accelerator_Z;
    public int count = 6,CRCLSB,countRight=0,countLeft=0;
    public ArrayList<Double> fileByte;
    public ArrayList<Integer> fileBytePositon;
    public ArrayList<Double> fileByteAcc;
    public ArrayList<Integer> fileBytePositonAcc;
    public int baudrate = 9600,dataBits = 8, stopBits = 1,parity = 0,packetCount = 0,packetDeviceCount = 0,packetPreviousDeviceCount = 0;
    public int countZeroPos, countOnePos;
    public int numberOfByteRead =-1,readedInt,concatIntData;
    public int FstartCheck = 0,startCheck = 0,FendCheck = 0,endCheck = 0,packetPosition = 0;
    public String TAG_COUNT ="Count", TAG_SENSOR_1="Sensors_1", TAG_SENSOR_2="Sensors_2", TAG_SENSOR_3="Sensors_3", TAG_ACCELERATOR_X="Accelerator_X", TAG_ACCELERATOR_Y="Accelerator_Y", TAG_ACCELERATOR_Z="Accelerator_Z", TAG_TEMPERATURE = "Temperature";
    public long currentTime,currentTimeStart,currentTimeStop,firstPacketTime,secondPacketTime,startTime,endTime,totalTime;
    public ArrayList<Integer> arraylistPacketByte = new ArrayList<>();
    public ArrayList<Integer> arraylistHandPacketByte = new ArrayList<>();
    public String zeroPosString, onePosString, finalPosString;
    public double Temperature;
    /**
     * 5 * 60 * 1000 evaluates to 300000 in int arithmetic before widening to long.
     */
    public long runningTime = 5 * 60 * 1000;
    public boolean appTimeOut = false,PacketFirst = true;
    public Number [] getData;
    public boolean StartStop = false,StartD = false;
    public String HandDoctor = "";
    public boolean graphDisplay = false;
    public byte [] byteData;
    public boolean mIsRunningDevice = true;
    public boolean packetFlag = true;
    public int seconds = 0;
    public int batteryStatus;

}
