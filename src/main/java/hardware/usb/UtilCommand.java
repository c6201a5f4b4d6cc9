/*
 * Builds fixed-format command frames as byte arrays and computes their CRC. Each command method
 * fills one list held in the shared UtilContstant with ASCII entries, then calls CheckCRC with a
 * tag naming that list. CheckCRC appends the high CRC byte, the low CRC byte and the trailer
 * 'N','T','E'. The method then copies the list into a byte array and empties the list. Because the
 * lists and CRC result fields live on UtilContstant, one build must finish before another starts
 * on the same instance; the two check tags only store the CRC instead of appending.
 */
package hardware.usb;

import java.util.ArrayList;

public class UtilCommand {
    private UtilContstant utilContstant;
    AsciiTable asciiTable;

    /**
     * Keeps the caller's UtilContstant by reference, so the lists and CRC fields written here land
     * in the object other holders of it read.
     */
    UtilCommand(UtilContstant utilContstant) {
        this.utilContstant = utilContstant;
        asciiTable = new AsciiTable();
    }


    /**
     * Produces a 14-byte frame: the nine ASCII bytes 'NTSSTARTL', CRC high, CRC low, then 'NTE'.
     * The list is rebuilt first so leftovers from an earlier call cannot move the indices 9 and 10
     * that CheckCRC writes to.
     */
    public byte[] commandStartL() {
        utilContstant.commandStartL = new ArrayList<Integer>();
        utilContstant.commandStartL.add(0, (int) 'N');
        utilContstant.commandStartL.add(1, (int) 'T');
        utilContstant.commandStartL.add(2, (int) 'S');
        utilContstant.commandStartL.add(3, (int) 'S');
        utilContstant.commandStartL.add(4, (int) 'T');
        utilContstant.commandStartL.add(5, (int) 'A');
        utilContstant.commandStartL.add(6, (int) 'R');
        utilContstant.commandStartL.add(7, (int) 'T');
        utilContstant.commandStartL.add(8, (int) 'L');
        // Passing size() (9) makes the CRC cover exactly the header, and the "StartL" case appends
        // at indices 9 to 13, which works only because the list holds exactly nine entries here; a
        // shorter list would make those add calls throw IndexOutOfBoundsException and a longer one
        // would insert mid-list.
        CheckCRC("StartL", utilContstant.commandStartL.size(), utilContstant.commandStartL);
        byte[] byteArray = new byte[utilContstant.commandStartL.size()];
        // Masking with 0xFF keeps only the low byte of each entry; header letters and CRC bytes
        // are already in 0–255, so nothing is lost for this frame.
        for (int index = 0; index < utilContstant.commandStartL.size(); index++)
            byteArray[index] = (byte) (utilContstant.commandStartL.get(index).intValue() & 0xFF);
        // Leaves an empty list behind so no stale frame remains in the shared object.
        utilContstant.commandStartL = new ArrayList<Integer>();
        return byteArray;
    }

    // CRC-16 (polynomial 0xA001) over the first length entries; the result is appended or stored according to Tag
    public void CheckCRC(String Tag, int length, ArrayList<Integer> Packet) {
        // Starts from all ones; the value is kept to 16 bits, though the short casts below can
        // leave it sign-extended and negative.
        int CRC = 0x0000ffff;
        int polynomial = 0x0000a001;
        short j;
        for (int i = 0; i < length; i++) {
            // XORs the next entry into the register; the short cast drops anything above 16 bits.
            CRC = (short) (CRC ^ Packet.get(i));
            for (j = 0; j < 8; j++) {
                utilContstant.CRCLSB = CRC & 0x0001;
                // The 0x7FFF mask clears the bit an arithmetic shift copies in from a negative,
                // sign-extended value, making this a logical right shift of the 16-bit register.
                CRC = (short) ((CRC >> 1) & 0x7FFF);
                // When the bit shifted out was 1 the polynomial is folded in; eight rounds consume
                // one entry, least significant bit first.
                if (utilContstant.CRCLSB == 1)
                    CRC = (short) (CRC ^ polynomial);
            }
        }
        // The masks strip sign extension, so both results fall in 0–255; high is stored first and
        // so is sent first.
        utilContstant.CRCHigh = (CRC >> 8) & 0xFF;
        utilContstant.CRCLow = CRC & 0xFF;
        // Each frame tag appends at fixed indices that assume its builder's exact header length;
        // an unknown tag leaves only CRCHigh and CRCLow set, and a null tag throws
        // NullPointerException.
        switch (Tag) {
            case "Start":
                utilContstant.commandStart.add(9, utilContstant.CRCHigh);
                utilContstant.commandStart.add(10, utilContstant.CRCLow);
                utilContstant.commandStart.add(11, (int) 'N');
                utilContstant.commandStart.add(12, (int) 'T');
                utilContstant.commandStart.add(13, (int) 'E');
                break;
            // The HAND error header has eight entries ('NTSERR', 'H', one count), so the CRC goes
            // at 8 and 9; the DATA form below carries one more count and shifts every index by
            // one.
            case "HandError":
                utilContstant.commandError.add(8, utilContstant.CRCHigh);
                utilContstant.commandError.add(9, utilContstant.CRCLow);
                utilContstant.commandError.add(10, (int) 'N');
                utilContstant.commandError.add(11, (int) 'T');
                utilContstant.commandError.add(12, (int) 'E');
                break;
            case "DataError":
                utilContstant.commandError.add(9, utilContstant.CRCHigh);
                utilContstant.commandError.add(10, utilContstant.CRCLow);
                utilContstant.commandError.add(11, (int) 'N');
                utilContstant.commandError.add(12, (int) 'T');
                utilContstant.commandError.add(13, (int) 'E');
                break;
            case "StartL":
                utilContstant.commandStartL.add(9, utilContstant.CRCHigh);
                utilContstant.commandStartL.add(10, utilContstant.CRCLow);
                utilContstant.commandStartL.add(11, (int) 'N');
                utilContstant.commandStartL.add(12, (int) 'T');
                utilContstant.commandStartL.add(13, (int) 'E');
                break;
            case "Stop":
                utilContstant.commandEnd.add(8, utilContstant.CRCHigh);
                utilContstant.commandEnd.add(9, utilContstant.CRCLow);
                utilContstant.commandEnd.add(10, (int) 'N');
                utilContstant.commandEnd.add(11, (int) 'T');
                utilContstant.commandEnd.add(12, (int) 'E');
                break;
            case "HandAcknowledgement":
                utilContstant.commandHandAcknowledgement.add(8, utilContstant.CRCHigh);
                utilContstant.commandHandAcknowledgement.add(9, utilContstant.CRCLow);
                utilContstant.commandHandAcknowledgement.add(10, (int) 'N');
                utilContstant.commandHandAcknowledgement.add(11, (int) 'T');
                utilContstant.commandHandAcknowledgement.add(12, (int) 'E');
                break;
            // The check tags append nothing; they copy the CRC into separate fields so a later
            // frame build, which overwrites CRCHigh and CRCLow, cannot disturb it.
            case "HandPacketCheck":
                utilContstant.calculateHandCrcHigh = utilContstant.CRCHigh;
                utilContstant.calculateHandCrcLow = utilContstant.CRCLow;
                break;
            case "PacketCheck":
                utilContstant.calculateCrcHigh = utilContstant.CRCHigh;
                utilContstant.calculateCrcLow = utilContstant.CRCLow;
                break;
        }
    }

    /**
     * Same layout as commandStartL but using the commandStart list with 'D' as the ninth byte,
     * giving 14 bytes.
     */
    public byte[] commandStartD() {
        utilContstant.commandStart = new ArrayList<Integer>();
        utilContstant.commandStart.add(0, (int) 'N');
        utilContstant.commandStart.add(1, (int) 'T');
        utilContstant.commandStart.add(2, (int) 'S');
        utilContstant.commandStart.add(3, (int) 'S');
        utilContstant.commandStart.add(4, (int) 'T');
        utilContstant.commandStart.add(5, (int) 'A');
        utilContstant.commandStart.add(6, (int) 'R');
        utilContstant.commandStart.add(7, (int) 'T');
        utilContstant.commandStart.add(8, (int) 'D');
        CheckCRC("Start", utilContstant.commandStart.size(), utilContstant.commandStart);
        byte[] byteArray = new byte[utilContstant.commandStart.size()];
        for (int index = 0; index < utilContstant.commandStart.size(); index++)
            byteArray[index] = (byte) (utilContstant.commandStart.get(index).intValue() & 0xFF);
        utilContstant.commandStart = new ArrayList<Integer>();
        return byteArray;
    }

    /**
     * The stop header 'NTSSTOPD' is eight entries, so the frame is 13 bytes with the CRC at
     * indices 8 and 9.
     */
    public byte[] commandStop() {
        utilContstant.commandEnd = new ArrayList<Integer>();
        utilContstant.commandEnd.add(0, (int) 'N');
        utilContstant.commandEnd.add(1, (int) 'T');
        utilContstant.commandEnd.add(2, (int) 'S');
        utilContstant.commandEnd.add(3, (int) 'S');
        utilContstant.commandEnd.add(4, (int) 'T');
        utilContstant.commandEnd.add(5, (int) 'O');
        utilContstant.commandEnd.add(6, (int) 'P');
        utilContstant.commandEnd.add(7, (int) 'D');
        CheckCRC("Stop", utilContstant.commandEnd.size(), utilContstant.commandEnd);
        byte[] byteArray = new byte[utilContstant.commandEnd.size()];
        for (int index = 0; index < utilContstant.commandEnd.size(); index++)
            byteArray[index] = (byte) (utilContstant.commandEnd.get(index).intValue() & 0xFF);
        utilContstant.commandEnd = new ArrayList<Integer>();
        return byteArray;
    }

    /**
     * After the 'NTSERR' prefix, "HAND" adds 'H' and countZero (13 bytes total) and "DATA" adds
     * 'D', countZero and countOne (14 bytes). Any other Type gets no CRC and returns just the six
     * prefix bytes; a null Type throws NullPointerException at equals. Only the low 8 bits of each
     * count are sent, so 300 goes out as 44.
     */
    public byte[] commandError(String Type, int countZero, int countOne) {
        utilContstant.commandError = new ArrayList<Integer>();
        utilContstant.commandError.add(0, (int) 'N');
        utilContstant.commandError.add(1, (int) 'T');
        utilContstant.commandError.add(2, (int) 'S');
        utilContstant.commandError.add(3, (int) 'E');
        utilContstant.commandError.add(4, (int) 'R');
        utilContstant.commandError.add(5, (int) 'R');
        if (Type.equals("HAND")) {
            utilContstant.commandError.add(6, (int) 'H');
            utilContstant.commandError.add(7, countZero);
            CheckCRC("HandError", utilContstant.commandError.size(), utilContstant.commandError);
        } else if (Type.equals("DATA")) {
            utilContstant.commandError.add(6, (int) 'D');
            utilContstant.commandError.add(7, countZero);
            utilContstant.commandError.add(8, countOne);
            CheckCRC("DataError", utilContstant.commandError.size(), utilContstant.commandError);
        }
        byte[] byteArray = new byte[utilContstant.commandError.size()];
        for (int index = 0; index < utilContstant.commandError.size(); index++)
            byteArray[index] = (byte) (utilContstant.commandError.get(index).intValue() & 0xFF);
        utilContstant.commandError = new ArrayList<Integer>();
        return byteArray;
    }

    /**
     * The hand value sits at index 3, inside the header, so the CRC covers it; eight header
     * entries make a 13-byte frame, and only its low 8 bits are sent.
     */
    public byte[] commandHandAcknowledgement(int hand) {
        utilContstant.commandHandAcknowledgement = new ArrayList<Integer>();
        utilContstant.commandHandAcknowledgement.add(0, (int) 'N');
        utilContstant.commandHandAcknowledgement.add(1, (int) 'T');
        utilContstant.commandHandAcknowledgement.add(2, (int) 'S');
        utilContstant.commandHandAcknowledgement.add(3, hand);
        utilContstant.commandHandAcknowledgement.add(4, (int) 'A');
        utilContstant.commandHandAcknowledgement.add(5, (int) 'C');
        utilContstant.commandHandAcknowledgement.add(6, (int) 'K');
        utilContstant.commandHandAcknowledgement.add(7, (int) 'H');
        CheckCRC("HandAcknowledgement", utilContstant.commandHandAcknowledgement.size(), utilContstant.commandHandAcknowledgement);
        byte[] byteArray = new byte[utilContstant.commandHandAcknowledgement.size()];
        for (int index = 0; index < utilContstant.commandHandAcknowledgement.size(); index++)
            byteArray[index] = (byte) (utilContstant.commandHandAcknowledgement.get(index).intValue() & 0xFF);
        // Unlike the other builders this empties the existing list in place instead of replacing
        // it, so any other reference to that list also sees it empty.
        utilContstant.commandHandAcknowledgement.clear();
        return byteArray;
    }
}
