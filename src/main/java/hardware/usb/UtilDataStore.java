/*
 * Rebuilds a multi-byte reading from two bytes that arrive one at a time in
 * utilContstant.readedInt, and files the result by tag. For each tag, AddZeroPosition must run on
 * the high byte before AddOnePosition runs on the low byte, because the second call joins the hex
 * string the first one left behind. Finished values are stored back into utilContstant. Completed
 * sensor and accelerometer/temperature groups are appended to the JSON arrays held by
 * comPortSendReceive.jsonSensorData. The Count tag also tracks the device's packet sequence
 * number.
 */
package hardware.usb;

import org.json.JSONException;

public class UtilDataStore {

    private ComPortSendReceive comPortSendReceive;
    private UtilContstant utilContstant;

    UtilDataStore(UtilContstant utilContstant, ComPortSendReceive comPortSendReceive) {
        this.utilContstant = utilContstant;
        this.comPortSendReceive = comPortSendReceive;
    }


    /**
     * Masks the high byte by tag: sensors keep 6 bits, accelerometer and temperature keep 4, and
     * Count and CRC keep all 8; e.g. 0x4A & 0x3F gives "a". For an unknown tag, zeroPosString
     * keeps whatever the previous tag left.
     */
    public void AddZeroPosition(String Tag) {
        switch (Tag) {

            case "Sensors_1":
            case "Sensors_2":
            case "Sensors_3":
                utilContstant.zeroPosString = Integer.toHexString(utilContstant.readedInt & 0b00111111);
                break;

            case "Accelerator_X":
            case "Accelerator_Y":
            case "Accelerator_Z":
            case "Temperature":
                utilContstant.zeroPosString = Integer.toHexString(utilContstant.readedInt & 0b00001111);
                break;

            case "Count":
                // The Count high byte is also kept as a plain int, next to its hex form.
                utilContstant.countZeroPos = utilContstant.readedInt & 0b11111111;
                utilContstant.zeroPosString = Integer.toHexString( utilContstant.readedInt & 0b11111111);
                break;

            case "CRC":
                utilContstant.zeroPosString = Integer.toHexString( utilContstant.readedInt & 0b11111111);
                break;

            default:
                //not for specific tag
                break;
        }

    }


    public void AddOnePosition(String Tag) throws JSONException {

        // The low byte always uses the full 8 bits.
        utilContstant.onePosString = Integer.toHexString(utilContstant.readedInt & 0b11111111);
        // Padding keeps the low byte exactly two hex digits wide, so the joined string equals
        // high*256+low; e.g. high "1" and low 0x0 give "100" = 256, where unpadded "10" would give
        // 16.
        if (utilContstant.onePosString.length() == 1) {
            utilContstant.onePosString = "0" + utilContstant.onePosString;
        }
        utilContstant.finalPosString = utilContstant.zeroPosString + utilContstant.onePosString;
        // Example: "a" + "05" = "a05", which parses to 2565.
        utilContstant.concatIntData = Integer.parseInt(utilContstant.finalPosString, 16);

        // JSON Key Value Settings according to sensor
        switch (Tag) {

            case "Sensors_1":
                utilContstant.Value1 = utilContstant.concatIntData;
                break;

            case "Sensors_2":
                utilContstant.Value2 = utilContstant.concatIntData;
                break;

            case "Sensors_3":
                // Sensors_3 completes the triple, so all three values are appended together; the
                // three arrays stay index-aligned only if the tags arrive in order 1, 2, 3.
                utilContstant.Value3 = utilContstant.concatIntData;

                //ADD VATA_PITTA_KAPHA VALUES TO JSON ARRAY
                comPortSendReceive.jsonSensorData.getJsonSensorVata().put(utilContstant.Value1);
                comPortSendReceive.jsonSensorData.getJsonSensorPitta().put(utilContstant.Value2);
                comPortSendReceive.jsonSensorData.getJsonSensorKapha().put(utilContstant.Value3);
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
                // Scales the raw count, e.g. 1000 * 0.3225 = 322.5, which the cast below truncates
                // to 322 for the JSON array.
                utilContstant.Temperature = utilContstant.concatIntData * 0.3225;

                //ADD ACCELORATOR AND TEMP VALUES TO INDIVIDUAL JSON ARRAY
                comPortSendReceive.jsonSensorData.getJsonAcceleratoTemp().put((int)utilContstant.Temperature);
                comPortSendReceive.jsonSensorData.getJsonAcceleratoX().put(utilContstant.Accelerator_X);
                comPortSendReceive.jsonSensorData.getJsonAcceleratoY().put(utilContstant.Accelerator_Y);
                comPortSendReceive.jsonSensorData.getJsonAcceleratoZ().put(utilContstant.Accelerator_Z);
                break;

            case "CRC":
                break;

            case "Count":

                // Calculate the count
                if (utilContstant.HandDoctor.equals("BOTH") && (utilContstant.concatIntData & 1) == 0) {
                    System.out.println("Both :  RIGHT = " + utilContstant.countRight++);
                } else if (utilContstant.HandDoctor.equals("BOTH") && (utilContstant.concatIntData & 1) != 0) {
                    System.out.println("Both : LEFT = " + utilContstant.countLeft++);
                }

                utilContstant.countOnePos = utilContstant.readedInt & 0b11111111;
                utilContstant.packetDeviceCount = utilContstant.concatIntData;

                // Check for the packet drop
                if ((utilContstant.packetDeviceCount == 0) || (utilContstant.packetDeviceCount != 0 && utilContstant.packetFlag)) {
                    utilContstant.packetPreviousDeviceCount = (utilContstant.packetDeviceCount - 1);
                    utilContstant.firstPacketTime = System.currentTimeMillis();
                    utilContstant.packetFlag = false;
                }

                // When the reset above has just run, the difference is always 1, so this block
                // also runs and sets packetFlag again for the next packet.
                if ((utilContstant.packetDeviceCount - utilContstant.packetPreviousDeviceCount) == 1) {
                    utilContstant.secondPacketTime = System.currentTimeMillis();
                    utilContstant.packetFlag = true;
                }

                break;

            default:
                break;
        }


    }
}
