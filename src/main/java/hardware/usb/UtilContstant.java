/*
 * Holds the mutable state shared by the USB code: the working lists UtilCommand fills to build
 * frames, the CRC bytes CheckCRC leaves behind, and defaults and counters for serial settings,
 * packet tracking, timing, sensor values and status. Every field is public and non-final, so any
 * holder of the instance can read or change it, and nothing here orders or guards that access.
 */
package hardware.usb;

import java.util.ArrayList;

public class UtilContstant {
    //Declare Array
    public ArrayList<Integer> commandStartL;
    /**
     * These lists are null until a UtilCommand builder creates them; CheckCRC's frame tags call
     * add on them, so the matching builder must create the list first.
     */
    public ArrayList<Integer> commandStart;
    public ArrayList<Integer> commandEnd;
    public ArrayList<Integer> commandError;
    public ArrayList<Integer> commandHandAcknowledgement;

    /**
     * Overwritten by every CheckCRC call with the high and low CRC bytes, each in 0–255.
     */
    public int CRCHigh;
    public int CRCLow;
    public int packetCrcHigh;
    public int packetCrcLow;
    public int packetHandCrcHigh;
    public int packetHandCrcLow;
    /**
     * Set only by CheckCRC's "PacketCheck" tag, and the hand pair below only by "HandPacketCheck".
     */
    public int calculateCrcHigh;
    public int calculateCrcLow;
    public int calculateHandCrcHigh;
    public int calculateHandCrcLow;
    public int Value1;
    public int Value2;
    public int Value3;
    public int Accelerator_X;
    public int Accelerator_Y;
    public int Accelerator_Z;

    /**
     * Scratch bit, 0 or 1, rewritten on each of CheckCRC's shift steps.
     */
    public int CRCLSB;
    public int count = 6;
    public int countRight = 0;
    public int countLeft = 0;
    /**
     * Serial defaults: 9600 baud, 8 data bits, 1 stop bit, parity 0.
     */
    public int baudrate = 9600;
    public int dataBits = 8;
    public int stopBits = 1;
    public int parity = 0;
    public int packetCount = 0;
    public int packetDeviceCount = 0;
    public int packetPreviousDeviceCount = 0;

    public int countZeroPos;
    public int countOnePos;
    public int numberOfByteRead = -1;
    public int readedInt;
    public int concatIntData;

    public int FstartCheck = 0;
    public int startCheck = 0;
    public int FendCheck = 0;
    public int endCheck = 0;
    public int packetPosition = 0;
    public long currentTime;
    public long currentTimeStart;
    public long currentTimeStop;
    public long firstPacketTime;
    public long secondPacketTime;
    public long startTime;
    public long endTime;
    public long totalTime;

    /**
     * These start as empty lists rather than null, unlike the command lists above.
     */
    public ArrayList<Integer> arraylistPacketByte = new ArrayList<Integer>();
    public ArrayList<Integer> arraylistHandPacketByte = new ArrayList<Integer>();
    public String zeroPosString;
    public String onePosString;
    public String finalPosString;
    public double Temperature;
    public long runningTime = 3 * 60000;    //180000
    public boolean appTimeOut = false;
    public boolean PacketFirst = true;
    public Number[] getData;
    public boolean StartStop = false;
    public boolean StartD = false;
    public String HandDoctor = "";
    public boolean graphDisplay = false;
    public byte[] byteData;
    public boolean mIsRunningDevice = true;
    public boolean packetFlag = true;
    public int seconds = 0;
    public int batteryStatus = 0;

    public String TAG_COUNT = "Count";
    public String TAG_SENSOR_1 = "Sensors_1";
    public String TAG_SENSOR_2 = "Sensors_2";
    public String TAG_SENSOR_3 = "Sensors_3";
    public String TAG_ACCELERATOR_X = "Accelerator_X";
    public String TAG_ACCELERATOR_Y = "Accelerator_Y";
    public String TAG_ACCELERATOR_Z = "Accelerator_Z";
    public String TAG_TEMPERATURE = "Temperature";
}
