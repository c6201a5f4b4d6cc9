/*
 * Rebuilds 16-bit readings that arrive one byte at a time into the shared UtilContstant. For each
 * field, the caller puts the first byte in readedInt and calls AddZeroPosition. It then puts the
 * second byte there and calls AddOnePosition with the same tag, which joins both bytes as hex into
 * concatIntData. Sensors_3 and Temperature close a group by appending a sample row, so that
 * group's other fields must be decoded first.
 */
package hardware.usbold;

public class UtilDataStore   {
	
	private UtilContstant utilContstant=null;
	UtilDataStore(UtilContstant utilContstant){
		this.utilContstant=utilContstant;
		
	}
	public void AddZeroPosition(final String Tag) {
		// Masks the high byte per tag: six bits for sensors, four for temperature and
		// acceleration, and all eight for Count and CRC; any other tag leaves zeroPosString
		// unchanged.
		switch (Tag) {

		case "Count":
			utilContstant.countZeroPos = utilContstant.readedInt & 0xFF;
			utilContstant.zeroPosString = Integer.toHexString(utilContstant.readedInt&0xFF);
			break;

		case "Sensors_1":
		case "Sensors_2":
		case "Sensors_3":
			utilContstant.zeroPosString = Integer.toHexString(utilContstant.readedInt &0x3F);
			break;

		case "CRC":
			utilContstant.zeroPosString = Integer.toHexString(utilContstant.readedInt &0xFF);
			break;
		case "Temperature":
		case "Accelerator_X":
		case "Accelerator_Y":
		case "Accelerator_Z":
			utilContstant.zeroPosString=Integer.toHexString(utilContstant.readedInt &0xF);	
		}

	}

	
	public void AddOnePosition(final String Tag) {

		utilContstant.onePosString = Integer.toHexString(utilContstant.readedInt & 0xFF);
		// Keeps the low byte at two digits; otherwise high 0x1 and low 0x5 would join as "15" (21)
		// instead of "105" (261).
		if (utilContstant.onePosString.length() == 1) {
			utilContstant.onePosString = "0" + utilContstant.onePosString;
		}
		
		utilContstant.finalPosString=utilContstant.zeroPosString+utilContstant.onePosString;
		// Example: Sensors_1 bytes 0xC5 then 0x0A give "5" and "0a", and "50a" parses to 1290.
		utilContstant.concatIntData = Integer.parseInt(utilContstant.finalPosString, 16);
		
		switch (Tag) {

		case "Count":			
			// In BOTH mode bit 0 picks the side, clear for right and set for left; the printed
			// number is the counter before its increment.
			if(utilContstant.HandDoctor.equals("BOTH") && ((utilContstant.concatIntData & (1 << 0)) == 0)) {
				System.out.println("Both :  RIGHT = "+utilContstant.countRight++);	
			}else if(utilContstant.HandDoctor.equals("BOTH") && ((utilContstant.concatIntData & (1 << 0)) != 0)){
				System.out.println("Both : LEFT = "+utilContstant.countLeft++);
			}
			
			utilContstant.countOnePos = utilContstant.readedInt & 0xFF;

			utilContstant.packetDeviceCount = utilContstant.concatIntData;
			// A zero count or a set packetFlag restarts timing with previous one below current, so
			// the check below then sees a gap of 1 and records secondPacketTime in the same call.
			if (utilContstant.packetDeviceCount == 0
					|| (utilContstant.packetDeviceCount != 0 && utilContstant.packetFlag)) {
				utilContstant.packetPreviousDeviceCount = utilContstant.packetDeviceCount - 1;
				utilContstant.firstPacketTime = System.currentTimeMillis();
				utilContstant.packetFlag = false;
			}
			
			
			
			if ((utilContstant.packetDeviceCount - utilContstant.packetPreviousDeviceCount) == 1) {
				utilContstant.secondPacketTime = System.currentTimeMillis();
				utilContstant.packetFlag = true;
			} 

			break;
			
		
		case "Accelerator_X":
			
			utilContstant.Accelerator_X = utilContstant.concatIntData;
			
			break; 
		
		case "Accelerator_Y":
			utilContstant.Accelerator_Y = utilContstant.concatIntData;
			break;
			
		case "Accelerator_Z":
			utilContstant.Accelerator_Z = utilContstant.concatIntData;
			break;
			
		case "Temperature":
			
			// Each raw unit is 0.3225, so 100 becomes 32.25, stored as 32 by the cast below.
			utilContstant.Temperature = utilContstant.concatIntData*0.3225;
			insertIntoAccFileArray(0, utilContstant.packetDeviceCount);
			insertIntoAccFileArray(1, utilContstant.Accelerator_X);
			insertIntoAccFileArray(2, utilContstant.Accelerator_Y);
			insertIntoAccFileArray(3, utilContstant.Accelerator_Z);
			insertIntoAccFileArray(4, (int)utilContstant.Temperature);
			
			break; 
			
		case "Sensors_1":
			
			utilContstant.Value1 = utilContstant.concatIntData;
			
			break;

		case "Sensors_2":
			
			utilContstant.Value2 = utilContstant.concatIntData;
			
			break;

		case "Sensors_3":
			
			utilContstant.Value3 = utilContstant.concatIntData;
			
			insertIntoFileArray(0, utilContstant.packetDeviceCount);
			insertIntoFileArray(1, utilContstant.Value1);
			insertIntoFileArray(2, utilContstant.Value2);
			insertIntoFileArray(3, utilContstant.Value3);
			
			break;

		case "CRC":
			break;

		}

	}
	
	
	/**
	 * Value and position are appended together, so index i in fileByte and fileBytePositon
	 * describes one cell; 42 is stored as 42.0.
	 */
	private void insertIntoFileArray(int postion,int intReadedData){

		utilContstant.fileByte.add(Double.parseDouble(String.valueOf(intReadedData)));
		utilContstant. fileBytePositon.add(postion);
	}
	
	private void insertIntoAccFileArray(int postion,int intReadedData){

		utilContstant.fileByteAcc.add(Double.parseDouble(String.valueOf(intReadedData)));
		utilContstant.fileBytePositonAcc.add(postion);
	}
}
